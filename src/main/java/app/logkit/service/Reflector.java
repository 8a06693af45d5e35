package app.logkit.service;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflective access to one class: builds an instance with its no-argument constructor and calls a
 * method by name on a given instance, with the parameter types and values TypedArg carries. The
 * method is looked up in the class and then its superclasses. Failures are rethrown unchecked,
 * with the reflective cause.
 */
public final class Reflector {
    private final Class<?> clazz;
    private Object instance;

    private Reflector(Class<?> clazz) {
        this.clazz = clazz;
    }

    public static Reflector forClass(Class<?> clazz) {
        return new Reflector(clazz);
    }

    public Reflector withInstance(Object instance) {
        this.instance = instance;
        return this;
    }

    public Object newInstance() {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e.getCause());
        }
    }

    public Object invoke(String name, TypedArg... args) {
        Class<?>[] types = TypedArg.getTypes(args);
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method.invoke(instance, TypedArg.getValues(args));
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot call " + clazz.getName() + "." + name, e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("cannot call " + clazz.getName() + "." + name, e.getCause());
            }
        }
        throw new IllegalStateException("no method " + clazz.getName() + "." + name);
    }
}
