/*
 * Handles a jump request by starting an Activity for the route registered under the request's
 * path. Interceptors run first through dispatch. If none consumes the request, the path is
 * resolved through AgentRegistry, and an Intent is built from the target class, extras, flags,
 * data and type, then launched from the request's Context. The result listener, if set, gets
 * onResult on launch, onError with -1003 when the launch throws, or -1002 when no route or target
 * class is found.
 */
package route.strategy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public final class CommonStrategy extends JumpStrategy {

    public static final String TAG = "InnerCommonStrategy";
    @NotNull
    public static final Companion Companion = new Companion(null);

    @Override
    public boolean handle(@NotNull JumpRequest r) {

        JumpResultListener resultListener = r.getResultListener();
        // 拦截器处理了该请求时不再跳转
        if (dispatch(r)) {
            LogKit.debug(TAG, "startUri interceptor");

            return true;
        }

        Context context = r.getContext();
        Bundle extras = r.getExtras();

        final RouteMeta routeMeta = AgentRegistry.find(new RouteQuery(r.getPath()));

        if (routeMeta != null) {
            final Class<?> targetClass = routeMeta.getTargetClass();

            if (targetClass != null) {
                Intent intent = new Intent(context, targetClass).putExtras(extras);

                // 从 Application 启动时需要新任务栈
                if (context instanceof Application) {
                    // The flag is written into the request itself, not only into the Intent, so
                    // the request keeps it after this call.
                    r.setFlags(r.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                intent.addFlags(r.getFlags());

                Uri data = r.getData();
                String type = r.getType();

                // Data and type are set together because setting one alone on an Intent clears the
                // other.
                intent.setDataAndType(data, type);

                try {
                    if (context instanceof Activity) {
                        // The transition is applied only when an enter animation is given, and
                        // before the launch. A Context that is not an Activity skips the
                        // animation, the request code and the options.
                        if (r.getEnterAnim() != 0) {
                            ((Activity) context).overridePendingTransition(r.getEnterAnim(), r.getExitAnim());
                        }

                        ((Activity) context).startActivityForResult(intent, r.getRequestCode(), null != r.getOptions() ? r.getOptions().toBundle() : null);

                    } else {
                        context.startActivity(intent);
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
                    return false;
                }
            }
        }

        // Reached when the route lookup returns null or the route has no target class.
        LogKit.warn(TAG, "handler no router " + r.getPath() + ",may not kapt module");
        if (null != resultListener) {
            resultListener.onError(r, -1002);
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
