/*
 * Routes component actions and instance lookups by reflection. initRouter and initModules each
 * load a generated init class once. ClassRegistry maps a component name to a class,
 * findActionMethod picks the annotated method for an action, and execute invokes it, reporting the
 * outcome as a numeric state in a RouteResult. Both execute and findInstance pass the request
 * through InterceptorChain first, which can end the call early. Instances for non-static actions
 * come from ComponentInstanceCache, and isReady reads the init flag that both init calls set.
 */
package stitch.manager

import android.content.Context
import android.util.Log
import app.agent.AgentRegistry
import app.annotation.ActionRoute
import app.annotation.RouteAction
import app.interceptor.InterceptorChain
import app.log.LogKit
import app.router.ClassRegistry
import app.router.ComponentInstanceCache
import app.router3.ActionRequest
import app.router3.ClassRequest
import app.router3.ResultCallback
import app.router3.RouteResult
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 负责实际执行的manager
 */
@SuppressWarnings("all")
object StitchManager {

    const val TAG: String = "StitchManager"
    /**
     * Name of the static method the loaded init classes must expose; initRouter looks it up with
     * no parameters, initModules and initPluginRouter with a single Context.
     */
    private const val INIT_METHOD = "init"
    /**
     * Set by either initRouter or initModules and never cleared in this object, so once either has
     * run isReady returns true.
     */
    private var initialized: Boolean = false
    private var routerInitialized: Boolean = false
    private var modulesInitialized: Boolean = false
    /**
     * Loaded by name at runtime; if the class is absent, Class.forName throws and initRouter only
     * logs it.
     */
    private const val ROUTER_INIT_CLASS_NAME =
        "com.inno.ostitch.generated.RouterAgentInit"
    private const val MODULE_INIT_CLASS_NAME =
        "com.inno.ostitch.generated.ModuleAgentInit"


    /**
     * 通过反射调用指定类的init方法，初始化插件路由
     * @param initClassName 类全限定名
     */
    @JvmStatic
    fun initPluginRouter(app: Context, initClassName: String) {
        Log.d(TAG, "addPluginRouter $initClassName --start ")
        try {
            // 调用指定类的init(Context)
            val clazz = Class.forName(initClassName)
            // getMethod finds only public methods, inherited ones included, whose single parameter
            // is a Context.
            val method = clazz.getMethod(INIT_METHOD, Context::class.java)
            // The null receiver means init must be static; an instance method, or any exception
            // init throws, is caught below and only logged, so callers get no sign of failure.
            method.invoke(null, app)

        } catch (e: Exception) {
            LogKit.error(TAG, "initIncludeAutoModule", e)
        }
        Log.d(TAG, "-addPluginRouter  $initClassName -end")
    }


    /**
     * 根据当前action获取要执行的方法，优先匹配RouteAction注解，其次匹配ActionRoute注解
     */
    @JvmStatic
    fun findActionMethod(clazz: Class<*>?, actionName: String?): Method? {
        // A null class, such as an unregistered component, yields no method.
        val methods: Array<Method> = clazz?.declaredMethods ?: return null
        try {
            // declaredMethods has only methods declared on this class, not inherited ones, in no
            // guaranteed order, so if two methods share a RouteAction value either may win.
            for (method1 in methods) {
                if (method1.isAnnotationPresent(RouteAction::class.java)) {
                    val anno: RouteAction? = method1.getAnnotation(RouteAction::class.java)
                    if (actionName == anno?.value) {
                        return method1
                    }
                }
            }

            // Reached only when no RouteAction matched, so a RouteAction match wins over an
            // ActionRoute with the same value.
            for (method1 in methods) {
                if (method1.isAnnotationPresent(ActionRoute::class.java)) {
                    val anno: ActionRoute? = method1.getAnnotation(ActionRoute::class.java)
                    if (actionName == anno?.value) {
                        return method1
                    }
                }
            }
        } catch (e: Exception) {
            LogKit.error(TAG, "getMethodByAction", e)
        }

        return null
    }

    /**
     * 判断以下内容是否初始化完成，
     * 初始化成功后，该方法将始终返回true
     *
     * @return 是否已经初始化完成
     */
    @JvmStatic
    fun isReady(): Boolean {
        // Any one source suffices, so a non-empty ClassRegistry or a registered agent counts as
        // ready even if neither init has run.
        return initialized
                || !ClassRegistry.getClasses().isEmpty()
                || AgentRegistry.hasAgent()
    }

    /**
     * 添加路由路径配置，调用生成的RouterAgentInit类的init方法
     */
    @JvmStatic
    fun initRouter() {
        Log.d(TAG, "init --start")
        if (routerInitialized){
            Log.d(TAG, "init already")
            return
        }
        // The flag is set before the reflective call, so a failed init still counts as done;
        // initRouter and initModules each keep their own flag.
        initialized = true
        routerInitialized = true
        try {
            // 调用生成类的init()
            val clazz = Class.forName(ROUTER_INIT_CLASS_NAME)
            // No parameter types, so this matches a public no-arg init, unlike the Context variant
            // initModules looks up.
            val method = clazz.getMethod(INIT_METHOD)
            method.invoke(null)
        } catch (e: Exception) {
            LogKit.error(TAG, "init", e)
        }
        Log.d(TAG, "-init -end")
    }


    /**
     * 初始化模块配置，调用生成的ModuleAgentInit类的init方法
     *
     * @param app 上下文对象
     */
    @JvmStatic
    fun initModules(app: Context) {
        Log.d(TAG, "init --start")
        if (modulesInitialized) {
            Log.d(TAG, "init already")
            return
        }
        // Set before the call, as in initRouter, so a missing ModuleAgentInit is not retried.
        initialized = true
        // Independent of routerInitialized, so calling both inits runs each generated class once.
        modulesInitialized = true
        try {
            // 调用生成类的init(Context)
            val clazz = Class.forName(MODULE_INIT_CLASS_NAME)
            val method = clazz.getMethod(INIT_METHOD, Context::class.java)
            method.invoke(null, app)

        } catch (e: Exception) {
            LogKit.error(TAG, "initIncludeAutoModule", e)
        }
        Log.d(TAG, "-init -end")
    }

    /**
     * 同步执行action，结果状态写入返回的RouteResult
     */
    inline fun <reified P : Any?> execute(requestValues: ActionRequest, callback: ResultCallback<RouteResult<P>>?): RouteResult<P> {
        // Null for an unknown component; findActionMethod then returns null, which ends the call
        // with -100 before clazz!! below is reached.
        val clazz = ClassRegistry.findClass(requestValues.componentName)
        val result = RouteResult<P>()

        // An interceptor returning true ends the call here with whatever it wrote into result.
        if (InterceptorChain.intercept(requestValues, result)) {
            return result
        }

        val actionMethod: Method = findActionMethod(clazz, requestValues.actionName)
            ?: run {
                LogKit.warn(TAG, "actionMethod is null ${requestValues.componentName},action = ${requestValues.actionName}")
                result.state = -100
                return result
            }

        var instance: Any? = null

        // Static action methods need no instance and are invoked with a null receiver.
        if ((actionMethod.modifiers and Modifier.STATIC) == 0) {
            instance = ComponentInstanceCache.getInstance(requestValues.componentName, clazz!!)
            if (instance == null) {
                result.state = -2
                LogKit.debug(TAG, "instance is null execptoin, return")
                return result
            }
        }
        try {
            if (callback == null) {
                var value: Any? = null
                // Null params invoke with no arguments; an empty array goes to invokeAction,
                // which also invokes with no arguments.
                if (requestValues.params != null) {
                    value = invokeAction<P>(actionMethod, instance, requestValues.params!!, null)
                } else {
                    value = actionMethod.invoke(instance)
                }
                // Example: an action returning "ok" with P as String gives value "ok" and state 0,
                // and a null return gives -3. Because P is reified the cast is checked, so a value
                // of another type throws ClassCastException and ends as -999.
                if (value != null) {
                    result.value = value as P
                    result.state = 0
                } else {
                    result.state = -3
                }
            } else {
                // In callback mode the return value is ignored and success writes no state; the
                // action receives the callback as its last argument and can report through it.
                if (requestValues.params != null) {
                    invokeAction(actionMethod, instance, requestValues.params!!, callback)
                } else {
                    actionMethod.invoke(instance, callback)
                }
            }
        } catch (e: IllegalAccessException) {
            // -101 when reflection denies access to the method; -102 when the action method itself
            // throws.
            result.state = -101
            LogKit.error(TAG, "execute", e)
        } catch (e: InvocationTargetException) {
            result.state = -102
            LogKit.error(TAG, "execute", e)
        } catch (e: Exception) {
            // IllegalArgumentException from a wrong argument count or type, including more than 5
            // params, lands here as -999.
            result.state = -999
            LogKit.error(TAG, "execute", e)
        }
        return result
    }

    /**
     * 在协程中执行action，执行完成后（状态不为-998时）回调结果
     */
    inline fun <reified P : Any?> executeAsync(requestValues: ActionRequest, callback: ResultCallback<RouteResult<P>>?): Job {
        // GlobalScope with no dispatcher runs on Dispatchers.Default, tied to no lifecycle; the
        // returned Job is the only handle for cancelling it.
        return GlobalScope.launch {
            val result = execute<P>(requestValues, callback)
            // execute already handed this callback to the action method, so it can be called
            // twice, once by the action and once here, unless the result carries -998.
            if (callback != null && result.state != -998)
                callback.onResult(result)
        }
    }

    /**
     * 根据componentName查找实例，实例不是目标类型时返回null
     */
    fun <T> findInstance(values: ClassRequest<T>): T? {
        val clazz = ClassRegistry.findClass(values.componentName)

        // Gives the interceptor somewhere to write; its contents are discarded, and an intercepted
        // request just yields null.
        val result = RouteResult<T>()

        if (InterceptorChain.intercept(values, result)) {
            return null
        }

        val valueClass: Class<*> = values.targetClass
        // An unknown component gives null without touching the cache.
        val obj: Any? = clazz?.let { ComponentInstanceCache.getInstance(values.componentName, it) }

        // isInstance is false for null, so a missing instance and one of the wrong type both give
        // null; the cast to T is unchecked and relies on this test.
        if (valueClass.isInstance(obj) && obj != null) {
            return obj as T
        }
        return null
    }

    /**
     * 按参数个数反射调用方法，最多支持5个参数，callback不为空时追加在最后
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun <P> invokeAction(actionMethod: Method, instance: Any?, param: Array<Any>, callback: ResultCallback<RouteResult<P>>?): Any? {
        if (callback != null) {
            // Example: params ["a", 1] with callback c invokes the method with ("a", 1, c); its
            // parameter count must match or Method.invoke throws IllegalArgumentException.
            when (param.size) {
                0 -> return actionMethod.invoke(instance, callback)
                1 -> return actionMethod.invoke(instance, param[0], callback)
                2 -> return actionMethod.invoke(instance, param[0], param[1], callback)
                3 -> return actionMethod.invoke(instance, param[0], param[1], param[2], callback)
                4 -> return actionMethod.invoke(instance, param[0], param[1], param[2], param[3], callback)
                5 -> return actionMethod.invoke(instance, param[0], param[1], param[2], param[3], param[4], callback)
                else ->
                    LogKit.info(TAG, "more than 5 param,please use hashMap instead")
            }
        } else {
            when (param.size) {
                0 -> return actionMethod.invoke(instance)
                1 -> return actionMethod.invoke(instance, param[0])
                2 -> return actionMethod.invoke(instance, param[0], param[1])
                3 -> return actionMethod.invoke(instance, param[0], param[1], param[2])
                4 -> return actionMethod.invoke(instance, param[0], param[1], param[2], param[3])
                5 -> return actionMethod.invoke(instance, param[0], param[1], param[2], param[3], param[4])
                else ->
                    LogKit.info(TAG, "more than 5 param,please use hashMap instead")
            }
        }
        // Reached only for more than 5 params, which execute reports as an invocation failure.
        throw IllegalArgumentException("more than 5 param")
    }
}
