/*
 * Wraps one Class for reflective use. newInstance builds an object through the no-argument
 * constructor, even a private one. invoke finds a public method by name and by the exact types
 * carried in TypedArg, then calls it on the instance set through withInstance. Every reflection
 * failure comes out as an IllegalStateException; when the constructor or method itself throws, its
 * own exception becomes the cause.
 */
package app.logkit.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection over one class: builds an instance with the no-argument constructor and calls a
 * method by name and parameter types (TypedArg) on the instance it is given.
 */
public final class Reflector {
    private final Class<?> mClass;
    /**
     * Null by default, which suits static methods; an instance method called with a null instance
     * makes Method.invoke throw NullPointerException, which is not caught here.
     */
    private Object mInstance;

    private Reflector(Class<?> clazz) {
        mClass = clazz;
    }

    public static Reflector forClass(@NonNull Class<?> clazz) {
        return new Reflector(clazz);
    }

    public Reflector withInstance(@Nullable Object instance) {
        mInstance = instance;
        return this;
    }

    public Object newInstance() {
        try {
            Constructor<?> constructor = mClass.getDeclaredConstructor();
            // Needed so private or package-private no-argument constructors can be called.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + mClass.getName(), e);
        } catch (InvocationTargetException e) {
            // The cause is unwrapped so callers see the constructor's own exception, not the
            // reflection wrapper.
            throw new IllegalStateException("cannot create " + mClass.getName(), e.getCause());
        }
    }

    public Object invoke(@NonNull String methodName, TypedArg... args) {
        try {
            // getMethod finds only public methods, inherited ones included, and the types must
            // match exactly: a parameter declared as int is not found through Integer.
            Method method = mClass.getMethod(methodName, TypedArg.getTypes(args));
            return method.invoke(mInstance, TypedArg.getValues(args));
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException("cannot call " + mClass.getName() + "." + methodName, e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("cannot call " + mClass.getName() + "." + methodName, e.getCause());
        }
    }
}
