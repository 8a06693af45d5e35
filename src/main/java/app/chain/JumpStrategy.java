/*
 * Defines a prioritised routing step that runs a request through interceptors. Strategies compare
 * by their priority field, and subclasses decide in handle whether a request is theirs. dispatch
 * builds a fresh interceptor chain from the strategy's own handlers followed by the request's
 * interceptors and runs it. When the chain reports interception, it tells the request's result
 * listener either the recorded state or -1001 if no state was set.
 */
package app.chain;

import router.JumpRequest;
import router.JumpResultListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.router3.RouteResult;

import androidx.annotation.NonNull;

import app.interceptor.Interceptor;
import app.interceptor.InterceptorChain;

import kotlin.jvm.internal.Intrinsics;

/**
 * 跳转策略
 */
public abstract class JumpStrategy implements Comparator<JumpStrategy> {

    /**
     * 优先级
     */
    public int priority;

    /**
     * 处理者
     */
    @NonNull
    public final List<Interceptor> handlers = new ArrayList<>();

    @Override
    public int compare(@NonNull JumpStrategy jumpStrategy1, @NonNull JumpStrategy jumpStrategy2) {
        Intrinsics.checkNotNullParameter(jumpStrategy1, "jumpStrategy1");
        Intrinsics.checkNotNullParameter(jumpStrategy2, "jumpStrategy2");

        int priority1 = jumpStrategy1.priority;
        int priority2 = jumpStrategy2.priority;

        // Orders ascending by priority using comparisons rather than subtraction, so extreme
        // values such as Integer.MIN_VALUE cannot overflow; priorities 5 and 3 give 1, so a sort
        // puts 3 first.
        return priority1 > priority2 ? 1 : (priority1 == priority2 ? 0 : -1);
    }

    /**
     * 获取优先级
     */
    public final int getPriority() {
        return priority;
    }

    /**
     * 获取处理者列表
     */
    @NonNull
    public final List<Interceptor> getHandlers() {
        // Returns the live list, so interceptors added through it are used by later dispatch
        // calls.
        return handlers;
    }

    /**
     * 处理逻辑捕获
     */
    public abstract boolean handle(@NonNull final JumpRequest request);

    /**
     * 派发
     */
    public final boolean dispatch(@NonNull final JumpRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");

        // 时序分发链
        InterceptorChain chain = new InterceptorChain();
        chain.addInterceptors(handlers);
        // Strategy handlers go in before the request's interceptors, which fixes their relative
        // order in the chain.
        chain.addInterceptors(request.getInterceptors());

        RouteResult<JumpRequest> result = new RouteResult<>();
        result.setValue(request);

        final boolean intercepted = chain.proceed(request, result);

        // The listener hears nothing when the chain does not intercept; only an intercepted
        // request triggers a callback.
        if (intercepted) {
            if (!result.isUninitialized()) {
                JumpResultListener resultListener = request.getResultListener();
                if (null != resultListener) {
                    resultListener.onResult(request, result.getState());
                }
            } else {
                JumpResultListener resultListener = request.getResultListener();
                if (null != resultListener) {
                    resultListener.onResult(request, -1001);
                }
            }
        }

        return intercepted;
    }
}
