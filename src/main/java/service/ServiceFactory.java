/*
 * Creates instances of one class reflectively through its no-argument constructor; of binds the
 * class, and each create call returns a new instance.
 */
package service;

import java.lang.reflect.Constructor;

/**
 * Builds instances of one class with its no-argument constructor (the log models and orders are
 * plain beans). Failures are rethrown unchecked with the reflective cause.
 */
public final class ServiceFactory<T> {
    private final Class<T> clazz;

    private ServiceFactory(Class<T> clazz) {
        this.clazz = clazz;
    }

    public static <T> ServiceFactory<T> of(Class<T> clazz) {
        return new ServiceFactory<>(clazz);
    }

    public T create() {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            // setAccessible lets a private or package-private constructor be called too.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            // A class without a no-argument constructor, an abstract class, or a constructor that
            // throws all end up here.
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }
}
