/*
 * Gives the app one static entry point for module routing. Init and log setup go straight to
 * StitchCore and LogKit, and page jumps go to Navigator. Component actions follow a shared
 * pipeline: resolve the class in ClassRegistry, let InterceptorChain stop the call, find the
 * action method through StitchCore, then invoke it reflectively, either statically or on an
 * instance from ComponentInstanceCache. The four execute variants differ only in threading and
 * generics: two launch on GlobalScope and report through a ResultCallback, and two return the
 * RouteResult directly. Failures along the pipeline are recorded as an integer state on that
 * RouteResult.
 */
package stitch

import android.content.Context
import app.init.AppInitCenter
import app.interceptor.InterceptorChain
import app.router.ClassRegistry
import app.router.ComponentInstanceCache
import app.router3.ActionRequest
import app.router3.ClassRequest
import app.router3.ResultCallback
import app.router3.RouteResult
import navigation.AgentRegistry
import navigation.JumpRequest
import navigation.Navigator
import route.RouteQuery
import app.log.LogKit
import manager.StitchCore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import kotlin.jvm.JvmStatic

object StitchManager {

    @JvmStatic
    @Deprecated("only init api and page router", replaceWith = ReplaceWith("init include autoModule", "com.inno.ostitch.OStitch.init(app Context)"))
    fun initLegacy() = StitchCore.initRouter()

    @JvmStatic
    fun init(app: Context) = StitchCore.initModules(app)

    @JvmStatic
    fun initPlugin(app: Context, pluginInitClassName: String) = StitchCore.initPluginRouter(app, pluginInitClassName)

    @JvmStatic
    fun setLogLevel(level: Int = 5) = LogKit.setLevel(level)

    @JvmStatic
    fun clearCache() {
        // The only work done is AppInitCenter.onInit(), and this object keeps no state of its own
        // to reset.
        AppInitCenter.onInit()
    }

    @JvmStatic
    fun navigate(request: JumpRequest) = Navigator.navigate(request)

    @JvmStatic
    fun dispatch(request: JumpRequest) = Navigator.dispatch(request)

    @Deprecated("in kotlin", replaceWith = ReplaceWith("", "com.inno.ostitch.OStitch.async()"))
    @JvmStatic
    fun <P> executeAsyncLegacy(requestValues: ActionRequest, useCaseCallback: ResultCallback<RouteResult<P>>): Job {
        // launch with no dispatcher runs on Dispatchers.Default, outside any lifecycle scope, so
        // the returned Job is the caller's only way to cancel.
        return GlobalScope.launch {
            val c = ClassRegistry.findClass(requestValues.componentName)
            val result = RouteResult<P>()
            // leaving the lookup early still reports the result to the callback
            if (!InterceptorChain.checkInterceptors(requestValues, result)) run lookup@{
                var actionMethod = StitchCore.findActionMethod(c, requestValues.actionName)
                if (actionMethod != null) {
                    var instance: Any? = null
                    // A static action needs no receiver, so instance stays null and the reflective
                    // call ignores it.
                    if (!Modifier.isStatic(actionMethod.modifiers)) {
                        // Instances are cached per componentName, so repeated actions on one
                        // component share one object.
                        instance = ComponentInstanceCache.getInstance(requestValues.componentName, c!!)
                        if (instance == null) {
                            result.state = -2
                            LogKit.debug("StitchManager", "instance is null execptoin, return")
                            // This exits only the run block, so the callback below still fires,
                            // here with state -2.
                            return@lookup
                        }
                    }
                    try {
                        if (useCaseCallback == null) {
                            // With params the call goes through StitchCore.invokeAction with no
                            // callback; without params the method is invoked with no arguments.
                            val v = if (requestValues.params != null) StitchCore.invokeAction(actionMethod, instance, requestValues.params!!, null) else actionMethod.invoke(instance)
                            if (v != null) {
                                // P is erased in this non-inline function, so the cast is
                                // unchecked and a wrong type surfaces only later, where the value
                                // is used.
                                result.value = v as P
                                result.state = 0
                            } else {
                                // Method.invoke returns null for void methods, so a void action
                                // with no callback ends here with -3.
                                result.state = -3
                            }
                        } else {
                            // In this branch the action receives the callback itself, and result
                            // gets no value or state from the invocation.
                            if (requestValues.params != null) {
                                StitchCore.invokeAction(actionMethod, instance, requestValues.params!!, useCaseCallback)
                            } else {
                                // The callback is passed as the sole argument, so without params
                                // the action method must take exactly that one parameter.
                                actionMethod.invoke(instance, useCaseCallback)
                            }
                        }
                    } catch (e: IllegalAccessException) {
                        // The catches are ordered from specific to general; IllegalAccessException
                        // from reflective access maps to -101.
                        result.state = -101
                        LogKit.error("StitchManager", "execute", e)
                    } catch (e: InvocationTargetException) {
                        // InvocationTargetException wraps whatever the action itself threw, so the
                        // action's own failures land on -102 rather than -999.
                        result.state = -102
                        LogKit.error("StitchManager", "execute", e)
                    } catch (e: Exception) {
                        // Anything else, such as IllegalArgumentException from a direct invoke
                        // with mismatched arguments, maps to -999.
                        result.state = -999
                        LogKit.error("StitchManager", "execute", e)
                    }

                } else {
                    LogKit.warn("StitchManager", "actionMethod is null " + requestValues.componentName + ",action = " + requestValues.actionName)
                    // No matching action method on the resolved class yields -100.
                    result.state = -100
                }
            }
            // Only the -998 state suppresses the callback, and none of the branches in this
            // function assign it.
            if (useCaseCallback != null && result.state != -998) {
                useCaseCallback.onResult(result)
            }
        }
    }

    @JvmStatic
    inline fun <reified P> executeAsync(requestValues: ActionRequest, useCaseCallback: ResultCallback<RouteResult<P>>): Job {
        return GlobalScope.launch {
            val c = ClassRegistry.findClass(requestValues.componentName)
            val result = RouteResult<P>()
            // leaving the lookup early still reports the result to the callback
            if (!InterceptorChain.checkInterceptors(requestValues, result)) run lookup@{
                var actionMethod = StitchCore.findActionMethod(c, requestValues.actionName)
                if (actionMethod != null) {
                    var instance: Any? = null
                    if (!Modifier.isStatic(actionMethod.modifiers)) {
                        instance = ComponentInstanceCache.getInstance(requestValues.componentName, c!!)
                        if (instance == null) {
                            result.state = -2
                            LogKit.debug("StitchManager", "instance is null execptoin, return")
                            return@lookup
                        }
                    }
                    try {
                        if (useCaseCallback == null) {
                            val v = if (requestValues.params != null) StitchCore.invokeAction(actionMethod, instance, requestValues.params!!, null) else actionMethod.invoke(instance)
                            if (v != null) {
                                // With reified P the cast is checked: an action returning a String
                                // to executeAsync<Int> throws ClassCastException, which the
                                // Exception catch turns into state -999 with no value.
                                result.value = v as P
                                result.state = 0
                            } else {
                                result.state = -3
                            }
                        } else {
                            if (requestValues.params != null) {
                                StitchCore.invokeAction(actionMethod, instance, requestValues.params!!, useCaseCallback)
                            } else {
                                actionMethod.invoke(instance, useCaseCallback)
                            }
                        }
                    } catch (e: IllegalAccessException) {
                        result.state = -101
                        LogKit.error("StitchManager", "execute", e)
                    } catch (e: InvocationTargetException) {
                        result.state = -102
                        LogKit.error("StitchManager", "execute", e)
                    } catch (e: Exception) {
                        result.state = -999
                        LogKit.error("StitchManager", "execute", e)
                    }

                } else {
                    LogKit.warn("StitchManager", "actionMethod is null " + requestValues.componentName + ",action = " + requestValues.actionName)
                    result.state = -100
                }
            }
            if (useCaseCallback != null && result.state != -998) {
                useCaseCallback.onResult(result)
            }
        }
    }

    @Deprecated("in kotlin", replaceWith = ReplaceWith("", "com.inno.ostitch.OStitch.execute()"))
    @JvmStatic
    fun <P> executeLegacy(requestValues: ActionRequest): RouteResult<P> {
        val c = ClassRegistry.findClass(requestValues.componentName)
        val result = RouteResult<P>()
        if (!InterceptorChain.checkInterceptors(requestValues, result)) {
            val actionMethod = StitchCore.findActionMethod(c, requestValues.actionName)
            if (actionMethod != null) {
                var instance: Any? = null
                if (!Modifier.isStatic(actionMethod.modifiers)) {
                    instance = ComponentInstanceCache.getInstance(requestValues.componentName, c!!)
                    if (instance == null) {
                        result.state = -2
                        LogKit.debug("StitchManager", "instance is null execptoin, return")
                        // This returns the whole RouteResult at once, with state -2 and no value.
                        return result
                    }
                }
                try {
                    // Same branch as the async no-callback path: params go through invokeAction,
                    // otherwise the method is invoked with no arguments.
                    val v = if (requestValues.params != null) StitchCore.invokeAction(actionMethod, instance, requestValues.params!!, null) else actionMethod.invoke(instance)
                    if (v != null) {
                        result.value = v as P
                        result.state = 0
                    } else {
                        result.state = -3
                    }
                } catch (e: IllegalAccessException) {
                    result.state = -101
                    LogKit.error("StitchManager", "execute", e)
                } catch (e: InvocationTargetException) {
                    result.state = -102
                    LogKit.error("StitchManager", "execute", e)
                } catch (e: Exception) {
                    result.state = -999
                    LogKit.error("StitchManager", "execute", e)
                }

            } else {
                LogKit.warn("StitchManager", "actionMethod is null " + requestValues.componentName + ",action = " + requestValues.actionName)
                result.state = -100
            }
        }
        // If the interceptors stopped the call, result is returned with whatever state it held
        // when they did.
        return result
    }

    @JvmStatic
    inline fun <reified P> executeSync(requestValues: ActionRequest): RouteResult<P> {
        val c = ClassRegistry.findClass(requestValues.componentName)
        val result = RouteResult<P>()
        if (!InterceptorChain.checkInterceptors(requestValues, result)) {
            val actionMethod = StitchCore.findActionMethod(c, requestValues.actionName)
            if (actionMethod != null) {
                var instance: Any? = null
                if (!Modifier.isStatic(actionMethod.modifiers)) {
                    instance = ComponentInstanceCache.getInstance(requestValues.componentName, c!!)
                    if (instance == null) {
                        result.state = -2
                        LogKit.debug("StitchManager", "instance is null execptoin, return")
                        return result
                    }
                }
                try {
                    val v = if (requestValues.params != null) StitchCore.invokeAction(actionMethod, instance, requestValues.params!!, null) else actionMethod.invoke(instance)
                    if (v != null) {
                        // The reified cast is checked here as well, so a type mismatch ends with
                        // state -999 instead of an unchecked value.
                        result.value = v as P
                        result.state = 0
                    } else {
                        result.state = -3
                    }
                } catch (e: IllegalAccessException) {
                    result.state = -101
                    LogKit.error("StitchManager", "execute", e)
                } catch (e: InvocationTargetException) {
                    result.state = -102
                    LogKit.error("StitchManager", "execute", e)
                } catch (e: Exception) {
                    result.state = -999
                    LogKit.error("StitchManager", "execute", e)
                }

            } else {
                LogKit.warn("StitchManager", "actionMethod is null " + requestValues.componentName + ",action = " + requestValues.actionName)
                result.state = -100
            }
        }
        return result
    }

    @JvmStatic
    fun <T> executeRequest(requestValues: ClassRequest<T>): T? = StitchCore.findInstance(requestValues)

    /**
     * judge component or api exist or not
     * @param component  class path
     */
    @JvmStatic
    fun hasComponent(component: String): Boolean = ClassRegistry.findClass(component) != null

    /**
     * judge schema can jump to or not
     * @param uri  schema uri in module
     */
    @JvmStatic
    fun canHandleUri(uri: String) = AgentRegistry.find(RouteQuery(uri))?.let { it.target != null } ?: false
}
