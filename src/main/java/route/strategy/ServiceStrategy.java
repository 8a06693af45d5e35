/*
 * Handles a jump request by starting or binding a Service for the class registered under the
 * request's path. Interceptors get the request first through dispatch. Otherwise the path is
 * resolved through AgentRegistry, and -1002 is reported when no route or class is found. The
 * result listener hears onResult once the call returns, or onError with -1003 if it throws.
 */
package route.strategy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.chain.JumpStrategy;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.log.LogKit;

import org.jetbrains.annotations.NotNull;

import route.RouteMeta;
import route.RouteQuery;

import app.agent.AgentRegistry;
import router.JumpRequest;
import router.JumpResultListener;

public final class ServiceStrategy extends JumpStrategy {

    public static final String TAG = "InnerServiceStrategy";
    @NotNull
    public static final Companion Companion = new Companion(null);

    @Override
    public boolean handle(@NotNull JumpRequest r) {

        JumpResultListener resultListener = r.getResultListener();

        // 拦截器处理了该请求时不再启动服务
        if (dispatch(r)) {
            LogKit.debug(TAG, "startUri interceptor");

            return true;
        }

        Context context = r.getContext();
        Bundle extras = r.getExtras();

        final RouteMeta routeMeta = AgentRegistry.find(new RouteQuery(r.getPath()));
        if (null == routeMeta) {
            if (null != resultListener) {
                resultListener.onError(r, -1002);
            }
            return false;
        }

        final Class<?> serviceClass = routeMeta.getTargetClass();

        if (null == serviceClass) {
            if (null != resultListener) {
                resultListener.onError(r, -1002);
            }
            return false;
        }

        Intent intent = new Intent(context, serviceClass).putExtras(extras);

        // The request's flags are used only as bindService's binding flags. startService takes
        // none, so the flags have no effect when no connection is set.
        int flags = r.getFlags();
        try {
            // A ServiceConnection on the request selects binding over starting. onResult follows
            // once the call returns without throwing, whatever bindService returns.
            if (null != r.getServiceConnection()) {
                context.bindService(intent, r.getServiceConnection(), flags);
            } else {
                context.startService(intent);
            }
            if (null != resultListener) {
                resultListener.onResult(r);
            }
            return true;
        } catch (Exception e) {
            if (null != resultListener) {
                resultListener.onError(r, -1003);
            }
            LogKit.error(TAG, "handler", e);
        }

        return false;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
