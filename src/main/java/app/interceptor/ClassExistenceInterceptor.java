/*
 * Stops routing when a request's component name cannot be resolved to a class. It asks
 * ClassRegistry.findClass for the name. A null result is logged, sets the RouteResult state to -1
 * and returns true, so the chain runs no later interceptor. A found class returns false and lets
 * the chain continue.
 */
package app.interceptor;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.router.ClassRegistry;
import app.router3.BaseRequest;
import app.router3.RouteResult;

import app.log.LogKit;

/**
 * class existence interceptor
 */
public final class ClassExistenceInterceptor implements Interceptor {

    public static final String TAG = "ClassInterceptor";

    /**
     * companion object
     */
    public static final @NonNull Companion COMPANION = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * intercept logic
     *
     * @param request       request
     * @param responseValue responseValue
     * @return true if intercepted
     */
    @Override
    public <P> boolean intercept(@NonNull BaseRequest request, @NonNull RouteResult<P> responseValue) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(responseValue, "responseValue");

        String componentName = request.getComponentName();
        Class<?> cls = ClassRegistry.findClass(componentName);
        if (cls == null) {
            LogKit.error(TAG, "execute " + request.getComponentName() + " classzz == null");
            // -1 is the state left on the result for a route whose target class could not be
            // found.
            responseValue.setState(-1);
            return true;
        }
        return false;
    }
}
