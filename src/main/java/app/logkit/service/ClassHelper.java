/*
 * Wraps Class.forName so callers get an unchecked IllegalArgumentException, with the original as
 * its cause, instead of a checked exception.
 */
package app.logkit.service;

/**
 * Looks a class up by its name; an unknown name is rethrown unchecked.
 */
public final class ClassHelper {
    private ClassHelper() {
    }

    public static Class<?> forName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no class " + className, e);
        }
    }
}
