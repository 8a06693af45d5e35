// Stand-in for the device framework's log-core manager: raiseException keeps the raised
// exceptions so a host can read them back.
package android.os.olc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OlcManager {
    private static final List<ExceptionInfo> RAISED = Collections.synchronizedList(new ArrayList<>());

    private OlcManager() {}

    public static int raiseException(ExceptionInfo info) {
        RAISED.add(info);
        return 0;
    }

    public static List<ExceptionInfo> getRaisedExceptions() {
        synchronized (RAISED) {
            return new ArrayList<>(RAISED);
        }
    }
}
