/*
 * Supplies one object per component key for non-static action methods. getInstance first returns
 * any cached object, then tries the class's static method annotated with FeedbackStatus. Only when
 * that gives null does it fall back to the no-argument constructor, and only an object built that
 * way is cached.
 */
package app.router;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import annotations.FeedbackStatus;

import kotlin.jvm.JvmStatic;

import app.log.LogKit;

public final class ComponentInstanceCache {
    public static final ComponentInstanceCache INSTANCE = new ComponentInstanceCache();
    public static final String TAG = "ComponentInstants";
    /**
     * Keyed by component name; removeInstance drops an entry, so the next getInstance looks the
     * object up or builds it again.
     */
    public static final Map<String, Object> instances = new HashMap();

    @JvmStatic
    public static final Object getInstance(String key, Class<? extends Object> classzz) {
        Object instance;
        Object obj;
        // containsKey is checked rather than a null result, so a key stored with a null value
        // would still return null here.
        if (instances.containsKey(key)) {
            return instances.get(key);
        }
        Object singleton = INSTANCE.getSingleton(classzz);
        if (singleton == null) {
            LogKit.warn(TAG, "The router " + key + " is not contain static Singleton method, and will use Class.newInstance create instance!!!");
            try {
                obj = classzz.newInstance();
                instance = obj;
                instances.put(key, obj);
            } catch (InstantiationException e) {
                LogKit.logException(TAG, "get", e);
                // singleton is null on this path, so a failed construction returns null and caches
                // nothing, which lets a later call try again.
                instance = singleton;
            } catch (IllegalAccessException e2) {
                LogKit.logException(TAG, "get", e2);
                instance = singleton;
            }
        } else {
            // The annotated method's result is returned but not stored, so that method runs again
            // on every call for this key.
            instance = singleton;
        }
        return instance;
    }

    public final Object getSingleton(Class<? extends Object> clz) {
        // Takes the first static, FeedbackStatus-annotated method in declared-method order and
        // returns the result of calling it with no arguments. Annotated methods that are not
        // static are skipped, and access or invocation failures return null.
        for (Method method : clz.getDeclaredMethods()) {
            if (method.isAnnotationPresent(FeedbackStatus.class)) {
                if ((method.getModifiers() & Modifier.STATIC) != 0) {
                    LogKit.debug(TAG, "success for get singleton method");
                    try {
                        return method.invoke(null, new Object[0]);
                    } catch (IllegalAccessException e) {
                        LogKit.logException(TAG, "getSingleton", e);
                        return null;
                    } catch (InvocationTargetException e2) {
                        LogKit.logException(TAG, "getSingleton", e2);
                        return null;
                    }
                }
            }
        }
        return null;
    }

    public final void removeInstance(String componentName) {
        instances.remove(componentName);
    }
}
