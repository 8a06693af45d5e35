/*
 * Holds the classes that startup creates by reflection and initializes with a Context; initAll
 * walks the list in insertion order and passes each class to initClass. The list is static and
 * filled in the static block, currently with AutoClearManager.
 */
package app.startup;

import android.content.Context;

import app.logkit.service.Reflector;
import app.logkit.service.TypedArg;

import com.oplus.logkit.component.AutoClearManager;

import java.util.ArrayList;

public final class AutoClearRegistry {
    public static final AutoClearRegistry INSTANCE = new AutoClearRegistry();

    /** 启动时需要实例化并调用 {@code init(Context)} 的类列表。 */
    public static final ArrayList<Class<?>> classes = new ArrayList<Class<?>>();

    static {
        classes.add(AutoClearManager.class);
    }

    public final void init(Context context) {
        initAll(context);
    }

    public final void initAll(final Context context) {
        classes.forEach((clazz) -> initClass(context, clazz));
    }

    // 通过反射创建实例，再调用它的 init(Context)
    public static final void initClass(final Context context, final Class clazz) {
        // A new instance is created through Reflector, then its init method is invoked with the
        // context passed as a Context-typed argument.
        Reflector.forClass(clazz)
            .withInstance(Reflector.forClass(clazz).newInstance())
            .invoke("init", TypedArg.of(Context.class, context));
    }
}
