/*
 * Keeps one EventBus together with the Application it was made for, in two static fields, and
 * hands that bus out from getDefault until RuntimeEnvironment reports a different Application.
 */
package host;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's process boundary for the app's event bus. On a device each start of the app is a new
 * process with a new default EventBus; under Robolectric every test creates the Application again
 * in the same JVM, where the app's singletons would register on the bus of an earlier run a second
 * time. So the default bus belongs to the current Application: a new Application gets a new bus.
 */
@Implements(EventBus.class)
public class ShadowEventBus {
    private static Application owner;
    private static EventBus bus;

    @Implementation
    protected static synchronized EventBus getDefault() {
        Application app = RuntimeEnvironment.getApplication();
        // The comparison is by identity, so a new Application object of the same class still gets
        // a new bus. The method is synchronized so two threads asking at the switch receive the
        // same new bus.
        if (bus == null || owner != app) {
            owner = app;
            bus = new EventBus();
        }
        return bus;
    }
}
