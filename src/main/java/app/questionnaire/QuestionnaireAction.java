/*
 * Routes three actions (init, inject and show) to the component registered as "Questionnaire".
 * Each call first checks the cached enabled flag, and the inject and show calls also require the
 * default locale's country to be CN. Each call builds an ActionRequest and offers it to
 * InterceptorChain. If no interceptor claims it, the call finds the action method through
 * StitchManager and invokes it reflectively, on a cached component object when the method is not
 * static. Every outcome, failures included, is only logged and written as a state code into a
 * local RouteResult; all three methods return nothing and catch reflection errors.
 */
package app.questionnaire;

import android.text.TextUtils;

import androidx.activity.ComponentActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Locale;

import app.interceptor.InterceptorChain;
import app.router.ClassRegistry;
import app.router.ComponentInstanceCache;
import app.router3.ActionRequest;
import app.router3.RouteResult;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.log.LogKit;

import org.jetbrains.annotations.NotNull;

import stitch.manager.StitchManager;

public final class QuestionnaireAction {
    /**
     * Kotlin's default lazy evaluates IsEnabledInitializer once, so the flag stays fixed for the
     * process even if the component class registers later.
     */
    public static final Lazy enabled = LazyKt.lazy(IsEnabledInitializer.INSTANCE);

    @NotNull
    public static final String ACTION_INJECT = "InjectQuestionnaire";

    @NotNull
    public static final String ACTION_SHOW_VIEW = "ShowView";

    @NotNull
    public static final String ACTION_INIT = "InitQuestionnaire";
    public static final QuestionnaireAction INSTANCE = new QuestionnaireAction();
    /**
     * Used both as the ClassRegistry key for the enabled check and as the component name of every
     * request.
     */
    public static final String MODULE_NAME = "Questionnaire";

    public final boolean isEnabled() {
        // The lazy is declared without a type, so its value is cast back to Boolean.
        return ((Boolean) enabled.getValue()).booleanValue();
    }

    /**
     * Sends appId, appSecret and appCode, in that order, as the InitQuestionnaire arguments;
     * unlike the other two actions it has no locale check.
     */
    public final void initialize(String appId, String appSecret, String appCode) {
        if (isEnabled()) {
            ActionRequest actionRequestBuildActionRequest = new ActionRequest.ActionRequestBuilder(MODULE_NAME, ACTION_INIT).withParams(appId, appSecret, appCode).build();
            StitchManager stitchManager = StitchManager.INSTANCE;
            Class<?> componentClassFindClass = ClassRegistry.findClass(actionRequestBuildActionRequest.getComponentName());
            // Collects the outcome as a state code: -100 no action method, -2 no component object,
            // 0 or -3 after the call, and -101, -102 or -999 for failures.
            RouteResult routeResult = new RouteResult();
            // A true result from InterceptorChain.intercept ends processing here without calling
            // the action.
            if (!InterceptorChain.intercept(actionRequestBuildActionRequest, routeResult)) {
                Method methodFindActionMethod = StitchManager.findActionMethod(componentClassFindClass, actionRequestBuildActionRequest.getActionName());
                // With no matching action method, the call only logs at debug level and records
                // -100.
                if (methodFindActionMethod == null) {
                    LogKit.debug("StitchManager", "actionMethod is null " + actionRequestBuildActionRequest.getComponentName() + ",action = " + actionRequestBuildActionRequest.getActionName());
                    routeResult.setState(-100);
                } else {
                    boolean z = false;
                    // Static action methods are invoked with a null receiver, and other methods
                    // need the component object as the receiver.
                    if ((methodFindActionMethod.getModifiers() & Modifier.STATIC) != 0) {
                        z = true;
                    }
                    Object objectInvokeAction = null;
                    if (!z) {
                        String componentName = actionRequestBuildActionRequest.getComponentName();
                        // Fetches or creates the shared component object through
                        // ComponentInstanceCache; null means neither an annotated singleton method
                        // nor the no-argument constructor produced one.
                        Object instance = ComponentInstanceCache.getInstance(componentName, componentClassFindClass);
                        if (instance == null) {
                            routeResult.setState(-2);
                            LogKit.error("StitchManager", "instance is null execptoin, return");
                            return;
                        }
                        objectInvokeAction = instance;
                    }
                    try {
                        // Requests that carry parameters go through StitchManager.invokeAction; a
                        // null parameter array falls back to a plain reflective call with no
                        // arguments.
                        if (actionRequestBuildActionRequest.getParams() != null) {
                            Object[] params = actionRequestBuildActionRequest.getParams();
                            objectInvokeAction = stitchManager.invokeAction(methodFindActionMethod, objectInvokeAction, params, null);
                        } else {
                            objectInvokeAction = methodFindActionMethod.invoke(objectInvokeAction, new Object[0]);
                        }
                        // Only a result that is an instance of Void records state 0 and stores
                        // that value; any other result, including null, records -3.
                        if (objectInvokeAction instanceof Void) {
                            routeResult.setValue(objectInvokeAction);
                            routeResult.setState(0);
                        } else {
                            routeResult.setState(-3);
                        }
                    } catch (IllegalAccessException e) {
                        routeResult.setState(-101);
                        LogKit.logException("StitchManager", "execute", e);
                    } catch (InvocationTargetException e2) {
                        routeResult.setState(-102);
                        LogKit.logException("StitchManager", "execute", e2);
                    } catch (Exception e3) {
                        routeResult.setState(-999);
                        LogKit.logException("StitchManager", "execute", e3);
                    }
                }
            }
        }
    }

    /**
     * Passes the activity reference and the type as the InjectQuestionnaire arguments. The
     * activity arrives as a WeakReference and is not stored in this class. Outside the CN country,
     * or without the module, the call silently does nothing.
     */
    public final void injectQuestionnaire(WeakReference<ComponentActivity> activity, int type) {
        // The locale is read again on every call, so a change of default locale takes effect on
        // the next call, unlike the cached enabled flag.
        if (isEnabled() && TextUtils.equals(Locale.getDefault().getCountry(), "CN")) {
            // The type is boxed so it can travel with the activity in the request's object
            // parameters.
            ActionRequest actionRequestBuildActionRequest = new ActionRequest.ActionRequestBuilder(MODULE_NAME, ACTION_INJECT).withParams(activity, Integer.valueOf(type)).build();
            StitchManager stitchManager = StitchManager.INSTANCE;
            Class<?> componentClassFindClass = ClassRegistry.findClass(actionRequestBuildActionRequest.getComponentName());
            RouteResult routeResult = new RouteResult();
            // From here on the dispatch matches initialize step for step, with the same state
            // codes.
            if (!InterceptorChain.intercept(actionRequestBuildActionRequest, routeResult)) {
                Method methodFindActionMethod = StitchManager.findActionMethod(componentClassFindClass, actionRequestBuildActionRequest.getActionName());
                if (methodFindActionMethod == null) {
                    LogKit.debug("StitchManager", "actionMethod is null " + actionRequestBuildActionRequest.getComponentName() + ",action = " + actionRequestBuildActionRequest.getActionName());
                    routeResult.setState(-100);
                } else {
                    boolean z = false;
                    if ((methodFindActionMethod.getModifiers() & Modifier.STATIC) != 0) {
                        z = true;
                    }
                    Object objectInvokeAction = null;
                    if (!z) {
                        String componentName = actionRequestBuildActionRequest.getComponentName();
                        Object instance = ComponentInstanceCache.getInstance(componentName, componentClassFindClass);
                        if (instance == null) {
                            routeResult.setState(-2);
                            LogKit.error("StitchManager", "instance is null execptoin, return");
                            // The early return leaves -2 as the final state, and the action is not
                            // invoked.
                            return;
                        }
                        objectInvokeAction = instance;
                    }
                    try {
                        if (actionRequestBuildActionRequest.getParams() != null) {
                            Object[] params = actionRequestBuildActionRequest.getParams();
                            objectInvokeAction = stitchManager.invokeAction(methodFindActionMethod, objectInvokeAction, params, null);
                        } else {
                            objectInvokeAction = methodFindActionMethod.invoke(objectInvokeAction, new Object[0]);
                        }
                        if (objectInvokeAction instanceof Void) {
                            routeResult.setValue(objectInvokeAction);
                            routeResult.setState(0);
                        } else {
                            routeResult.setState(-3);
                        }
                    } catch (IllegalAccessException e) {
                        routeResult.setState(-101);
                        LogKit.logException("StitchManager", "execute", e);
                    } catch (InvocationTargetException e2) {
                        routeResult.setState(-102);
                        LogKit.logException("StitchManager", "execute", e2);
                    } catch (Exception e3) {
                        routeResult.setState(-999);
                        LogKit.logException("StitchManager", "execute", e3);
                    }
                }
            }
        }
    }

    /**
     * Uses the same gating as injectQuestionnaire and sends the same activity and type arguments,
     * but targets the ShowView action.
     */
    public final void showView(WeakReference<ComponentActivity> activity, int type) {
        if (isEnabled() && TextUtils.equals(Locale.getDefault().getCountry(), "CN")) {
            // Only the action name differs from the inject request, so both actions resolve
            // against the same component class and share one cached component object.
            ActionRequest actionRequestBuildActionRequest = new ActionRequest.ActionRequestBuilder(MODULE_NAME, ACTION_SHOW_VIEW).withParams(activity, Integer.valueOf(type)).build();
            StitchManager stitchManager = StitchManager.INSTANCE;
            Class<?> componentClassFindClass = ClassRegistry.findClass(actionRequestBuildActionRequest.getComponentName());
            RouteResult routeResult = new RouteResult();
            if (!InterceptorChain.intercept(actionRequestBuildActionRequest, routeResult)) {
                Method methodFindActionMethod = StitchManager.findActionMethod(componentClassFindClass, actionRequestBuildActionRequest.getActionName());
                if (methodFindActionMethod == null) {
                    LogKit.debug("StitchManager", "actionMethod is null " + actionRequestBuildActionRequest.getComponentName() + ",action = " + actionRequestBuildActionRequest.getActionName());
                    routeResult.setState(-100);
                } else {
                    boolean z = false;
                    if ((methodFindActionMethod.getModifiers() & Modifier.STATIC) != 0) {
                        z = true;
                    }
                    Object objectInvokeAction = null;
                    if (!z) {
                        String componentName = actionRequestBuildActionRequest.getComponentName();
                        Object instance = ComponentInstanceCache.getInstance(componentName, componentClassFindClass);
                        if (instance == null) {
                            routeResult.setState(-2);
                            LogKit.error("StitchManager", "instance is null execptoin, return");
                            return;
                        }
                        objectInvokeAction = instance;
                    }
                    try {
                        if (actionRequestBuildActionRequest.getParams() != null) {
                            Object[] params = actionRequestBuildActionRequest.getParams();
                            objectInvokeAction = stitchManager.invokeAction(methodFindActionMethod, objectInvokeAction, params, null);
                        } else {
                            objectInvokeAction = methodFindActionMethod.invoke(objectInvokeAction, new Object[0]);
                        }
                        if (objectInvokeAction instanceof Void) {
                            routeResult.setValue(objectInvokeAction);
                            routeResult.setState(0);
                        } else {
                            routeResult.setState(-3);
                        }
                    } catch (IllegalAccessException e) {
                        routeResult.setState(-101);
                        LogKit.logException("StitchManager", "execute", e);
                    } catch (InvocationTargetException e2) {
                        routeResult.setState(-102);
                        LogKit.logException("StitchManager", "execute", e2);
                    } catch (Exception e3) {
                        routeResult.setState(-999);
                        LogKit.logException("StitchManager", "execute", e3);
                    }
                }
            }
        }
    }
}
