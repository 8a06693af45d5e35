/*
 * Handles a jump request by creating an instance of the routed class and showing it as a
 * DialogFragment. If interceptors decline the request through dispatch, the path is resolved
 * through AgentRegistry, and a missing route or target class reports -1002. The instance is shown
 * only when it is a DialogFragment and the request is a FragmentRouteRequest, which supplies the
 * FragmentManager and the dialog tag.
 */
package route.strategy;

import androidx.fragment.app.DialogFragment;

import app.chain.JumpStrategy;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.log.LogKit;

import org.jetbrains.annotations.NotNull;

import route.RouteMeta;
import route.RouteQuery;

import app.agent.AgentRegistry;
import router.FragmentRouteRequest;
import router.JumpRequest;
import router.JumpResultListener;

public final class DialogStrategy extends JumpStrategy {
    public static final String TAG = "InnerCommonStrategy";
    @NotNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public boolean handle(@NotNull JumpRequest r) {
        JumpResultListener jumpResultListener = r.getResultListener();
        // 拦截器处理了该请求时不再显示
        if (dispatch(r)) {
            LogKit.debug(TAG, "startUri interceptor");
            return true;
        }

        final RouteMeta routeMeta = AgentRegistry.find(new RouteQuery(r.getPath()));

        if (null == routeMeta) {
            if (null != jumpResultListener) {
                jumpResultListener.onError(r, -1002);
            }
            return false;
        }

        Class<?> targetClass = routeMeta.getTargetClass();
        if (null == targetClass) {
            if (null != jumpResultListener) {
                jumpResultListener.onError(r, -1002);
            }
            return false;
        }
        try {
            // newInstance needs an accessible no-argument constructor. A failure here or in show
            // is caught and reported as -1003.
            Object instance = targetClass.newInstance();
            if (instance instanceof DialogFragment && r instanceof FragmentRouteRequest) {
                ((DialogFragment) instance).show(((FragmentRouteRequest) r).getFragmentManager(), ((FragmentRouteRequest) r).getDialogTag());

                if (null != jumpResultListener) {
                    jumpResultListener.onResult(r);
                }
            } else {
                if (null != jumpResultListener) {
                    jumpResultListener.onError(r, -2);
                }
            }

            // Returns true whenever instantiation succeeded, including the case that reported -2
            // because the instance or the request had the wrong type.
            return true;
        } catch (Exception e) {
            if (null != jumpResultListener) {
                jumpResultListener.onError(r, -1003);
            }
            LogKit.error(TAG, "handler", e);
        }
        return false;
    }
}
