/*
 * Runs a request through an ordered list of interceptors until one reports that it has handled the
 * request. Each call to the static intercept or to Companion.execute builds a fresh chain. It puts
 * ClassExistenceInterceptor first, appends the request's own interceptors, then proceed asks each
 * in list order and returns true at the first true. No chain state survives between calls, so
 * interceptors never pile up across requests.
 */
package app.interceptor;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.JvmStatic;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.router3.BaseRequest;
import app.router3.RouteResult;

/**
 * InterceptorChain
 */
public final class InterceptorChain {

    /**
     * Insertion order is execution order; the list is public and mutable, so anything added here
     * also runs.
     */
    public final List<Interceptor> interceptors = new ArrayList<>();

    public static final @NonNull Companion COMPANION = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */  Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * execute
         *
         * @param request       request
         * @param responseValue responseValue
         * @return true if intercepted
         */
        @JvmStatic
        public final <P> boolean execute(@NonNull BaseRequest request, @NonNull RouteResult<P> responseValue) {
            Intrinsics.checkNotNullParameter(request, "values");
            Intrinsics.checkNotNullParameter(responseValue, "responseValue");

            InterceptorChain interceptorChain = new InterceptorChain();
            // Added first so that a missing target class sets state -1 before any request-supplied
            // interceptor sees the request.
            interceptorChain.addInterceptor(new ClassExistenceInterceptor());

            interceptorChain.addInterceptors(request.getInterceptors());

            return interceptorChain.proceed(request, responseValue);
        }
    }

    @JvmStatic
    public static final <P> boolean intercept(@NonNull BaseRequest request, @NonNull RouteResult<P> responseValue) {

        return COMPANION.execute(request, responseValue);
    }


    /**
     * A null list is ignored rather than treated as an error; an empty list adds nothing.
     */
    public final void addInterceptors(@Nullable List<? extends Interceptor> interceptors) {
        if (interceptors != null) {
            this.interceptors.addAll(interceptors);
        }
    }

    public final void addInterceptor(@NonNull Interceptor interceptor) {
        Intrinsics.checkNotNullParameter(interceptor, "interceptor");
        interceptors.add(interceptor);
    }

    public final <P> boolean proceed(@NonNull BaseRequest request, @NonNull RouteResult<P> responseValue) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(responseValue, "responseValue");

        for (Interceptor interceptor : interceptors) {
            boolean interceptResult = interceptor.intercept(request, responseValue);

            if (interceptResult) {
                return true;
            }
        }
        return false;
    }
}
