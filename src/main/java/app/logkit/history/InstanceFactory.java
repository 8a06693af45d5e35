/*
 * A Kotlin zero-argument lambda singleton whose invoke builds a new LogProgressSmoothManager on
 * every call, for use wherever a Function0 supplier is expected.
 */
package app.logkit.history;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstanceFactory extends Lambda<LogProgressSmoothManager>
        implements Function0<LogProgressSmoothManager> {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    @Override
    public final LogProgressSmoothManager invoke() {
        return new LogProgressSmoothManager();
    }

    public InstanceFactory() {
        super(0);
    }
}
