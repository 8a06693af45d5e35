package app.logkit.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Parameter auxiliary entity.
 *
 * @param <T> Specifies the parameter type.
 */
public final class TypedArg<T> {
    public final Class<T> type;
    public final T value;

    public TypedArg(@NonNull Class<T> type, @Nullable T value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Returns types in the same order as getValues, so the two arrays line up as reflective
     * parameter types and arguments. A null element throws.
     */
    public static Class[] getTypes(@NonNull TypedArg[] typedArgs) {
        int len = typedArgs.length;
        Class[] classes = new Class[len];
        for (int i = 0; i < len; i++) {
            classes[i] = typedArgs[i].type;
        }
        return classes;
    }

    public static Object[] getValues(@NonNull TypedArg[] typedArgs) {
        int len = typedArgs.length;
        Object[] values = new Object[len];
        for (int i = 0; i < len; i++) {
            values[i] = typedArgs[i].value;
        }
        return values;
    }

    /**
     * Use the type parameter to obtain TypedArg.
     */
    public static <T> TypedArg<T> of(@NonNull Class<T> type, @Nullable T value) {
        return new TypedArg<>(type, value);
    }

    /**
     * We can only obtain the first level of TypedArg by value, not the second level of typearg.
     *  TypedArg<List< T >> = TypedArg.ofValue(String);
     * The obtained type is List.class instead of List<String>.class.
     * For the second-level of the container, use the of interface.
     */
    public static <T> TypedArg<T> ofValue(@NonNull T value) {
        // Uses the runtime class. For example, a new ArrayList gives ArrayList.class, not
        // List.class, which may not match a method declared with the interface type.
        return new TypedArg<T>((Class<T>) value.getClass(), value);
    }


    /**
     * Use the variable class name to obtain the TypedArg.
     */
    public static <T> TypedArg<T> ofClassName(@NonNull String className, @Nullable T value) {
        // Raw construction. The looked-up class is not checked against the value's type.
        return new TypedArg(ClassHelper.forName(className), value);
    }
}
