/*
 * Keeps a global map from component key to class, which routing code reads with findClass to
 * locate the class an action targets.
 */
package app.router;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.JvmStatic;

public final class ClassRegistry {
    public static final ClassRegistry INSTANCE = new ClassRegistry();
    /**
     * A plain HashMap, so registering a key twice keeps only the last class, and findClass returns
     * null for an unknown key.
     */
    public static final Map<String, Class<? extends Object>> classes = new HashMap();

    public static final Map<String, Class<? extends Object>> getClasses() {
        return classes;
    }

    @JvmStatic
    public static final Class<? extends Object> findClass(String key) {
        return classes.get(key);
    }

    @JvmStatic
    public static final void registerClass(String key, Class<? extends Object> classzz) {
        classes.put(key, classzz);
    }
}
