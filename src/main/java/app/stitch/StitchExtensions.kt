/*
 * Routes a Request to a component action, either inside this process or, when the request's
 * package name differs from the current process name, through a ContentProvider call to that
 * package. execute is the core path. Locally it finds the class, runs the interceptors, invokes
 * the action by reflection and maps each outcome to a numeric state. Remotely it forwards the
 * names in the extras and returns the reply Bundle. async and hasComponent reuse the same split,
 * and the callback always receives the result before it is returned.
 */
package app.stitch

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.interceptor.InterceptorChain
import app.log.LogKit
import stitch.manager.StitchManager
import app.request.Request
import app.router.ClassRegistry
import app.router.ComponentInstanceCache
import app.router3.RouteResult
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Stitch扩展方法
 */
object StitchExtensions {
    const val TAG = "StitchExtensions"
    /**
     * 请求[ExtensionsProvider.call]的返回参数，StatusCode
     */
    const val RESPONSE_ERROR_CODE_KEY = "response_error_code"
    /**
     * ExtensionsProvider的METHOD，RouterPredict
     */
    const val METHOD_ROUTER_PREDICT = "method_router_predict"
    /**
     * ExtensionsProvider的METHOD，RouterExecute
     */
    const val METHOD_ROUTER_EXECUTE = "method_router_execute"

    /**
     * 远程调用，ComponentName
     */
    const val EXTRAS_COMPONENT_NAME = "extras_component_name"
    /**
     * 远程调用，ActionName
     */
    const val EXTRAS_ACTION_NAME = "extras_action_name"
    /**
     * 远程调用，PredictResult
     */
    const val EXTRAS_PREDICT_RESULT = "extras_predict_result"

    /**
     * ExtensionsProvider的AUTHORITY，相对路径，调用者需要补全前缀
     */
    const val PROVIDER_AUTHORITY_SUFFIX = ".ostitch.extensions.ExtensionsProvider"

    /**
     * 异步模式连接Action
     */
    @JvmStatic
    fun async(request: Request): Job {
        // GlobalScope ties the job to no lifecycle, and the RouteResult from execute is dropped,
        // so the caller only sees it through request.callback, which runs on a Dispatchers.Default
        // thread.
        return GlobalScope.launch {
            execute(request)
        }
    }

    /**
     * 同步模式连接Action
     */
    @JvmStatic
    fun execute(request: Request): RouteResult<Bundle> {
        // Only an exact match runs locally: package com.example.app in process com.example.app
        // stays local, but the same package in process com.example.app:remote goes through the
        // provider.
        if (TextUtils.equals(request.packageName, getProcessName(request.context))) {
            // 同一个App
            LogKit.debug(TAG, "execute in the same process")
            val componentClass = ClassRegistry.findClass(request.componentName)
            val result = RouteResult<Bundle>()
            // 拦截器处理
            val isIntercept = InterceptorChain.intercept(request, result)
            // Single-pass loop: every path ends in break, so early exits still reach the shared
            // callback and return below.
            do {
                if (isIntercept) {
                    break
                }
                // 2.执行，执行action确定具体哪个Handler执行
                val actionMethod = StitchManager.findActionMethod(componentClass, request.actionName)
                if (actionMethod == null) {
                    LogKit.debug(
                        "StitchManager",
                        "actionMethod is null ${request.componentName},action = ${request.actionName}"
                    )
                    // States used here: 0 success, -100 no action, -2 no instance, -3 non-Bundle
                    // return, -101 access denied, -102 action threw, -999 anything else.
                    result.setState(-100)
                    break
                }
                var instance: Any? = null
                // 静态方法不需要实例对象
                if (!Modifier.isStatic(actionMethod.modifiers)) {
                    instance = ComponentInstanceCache.getInstance(request.componentName, componentClass!!)
                    if (instance == null) {
                        result.setState(-2)
                        LogKit.warn("StitchManager", "instance is null execptoin, return")
                        break
                    }
                }
                try {
                    val invokeResult = if (request.params != null) {
                        StitchManager.invokeAction<Bundle>(actionMethod, instance, request.params!!, null)
                    } else {
                        actionMethod.invoke(instance)
                    }
                    // A null return, such as from a void method, also counts as a mismatch.
                    if (invokeResult is Bundle) {
                        // 3.执行成功
                        result.setValue(invokeResult)
                        result.setState(0)
                    } else {
                        // 3.执行失败，返回结果类型不匹配
                        // 4.任务执行完成，交付上层处理即可
                        result.setState(-3)
                    }
                } catch (e1: IllegalAccessException) {
                    result.setState(-101)
                    LogKit.error("StitchManager", "execute", e1)
                } catch (e2: InvocationTargetException) {
                    result.setState(-102)
                    LogKit.error("StitchManager", "execute", e2)
                } catch (e3: Exception) {
                    // 其他错误
                    result.setState(-999)
                    LogKit.error("StitchManager", "execute", e3)
                }
                break
            } while (true)
            request.callback?.onResult(result)
            return result
        }
        // 同一部机器不同App
        request.extras.putString(EXTRAS_COMPONENT_NAME, request.componentName)
        request.extras.putString(EXTRAS_ACTION_NAME, request.actionName)
        // 执行Action
        var callResult: Bundle? = null
        try {
            callResult = request.context.contentResolver.call(
                Uri.parse("content://" + request.packageName + PROVIDER_AUTHORITY_SUFFIX),
                METHOD_ROUTER_EXECUTE, null, request.extras
            )
        } catch (e: java.lang.Exception) {
            LogKit.error(TAG, "execute", e)
        }
        val result = RouteResult<Bundle>()
        if (callResult == null) {
            // 3.执行失败，远程调用没有返回结果
            // 4.任务执行完成，交付上层处理即可
            result.setState(-999)
            request.callback?.onResult(result)
            return result
        }
        // Bundle.getInt returns 0 for a missing key, so a reply without an error code reads as
        // success.
        result.setState(callResult.getInt(RESPONSE_ERROR_CODE_KEY))
        result.setValue(callResult)
        request.callback?.onResult(result)
        return result
    }

    /**
     * 获取进程名
     */
    @JvmStatic
    fun getProcessName(context: Context): String? {
        return Application.getProcessName()
    }

    /**
     * 判断组件是否有效，支持跨进程
     */
    @JvmStatic
    fun hasComponent(context: Context, packageName: String, component: String): Boolean {
        if (TextUtils.equals(packageName, getProcessName(context))) {
            // 同一个App
            return ClassRegistry.findClass(component) != null
        }
        // 同一部机器不同App
        val extras = Bundle()
        extras.putString(EXTRAS_COMPONENT_NAME, component)
        var callResult: Bundle? = null
        try {
            callResult = context.contentResolver.call(
                Uri.parse("content://" + packageName + PROVIDER_AUTHORITY_SUFFIX),
                METHOD_ROUTER_PREDICT, null, extras
            )
        } catch (e: java.lang.Exception) {
            LogKit.error(TAG, "hasComponent", e)
        }
        // False when the call throws, returns null or lacks the predict flag.
        return callResult?.getBoolean(EXTRAS_PREDICT_RESULT, false) ?: false
    }


}
