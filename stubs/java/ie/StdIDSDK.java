// Stand-in for the device-id SDK entry point: m() = is the id service supported (from the system
// property "persist.stub.stdid.supported"), k(ctx, flags) = the ids requested by flags, read from
// system properties "persist.stub.stdid.udid" / "persist.stub.stdid.duid" (null when unsupported).
package ie;

import android.content.Context;

public final class b_2 {
    private b_2() {}

    public static boolean m() {
        return android.os.SystemProperties.getBoolean("persist.stub.stdid.supported", false);
    }

    public static he.a_2 k(Context context, int flags) {
        if (!m()) {
            return null;
        }
        he.a_2 info = new he.a_2();
        if ((flags & he.a_2.g) != 0) {
            info.a = android.os.SystemProperties.get("persist.stub.stdid.udid", "");
        }
        if ((flags & he.a_2.i) != 0) {
            info.d = android.os.SystemProperties.get("persist.stub.stdid.duid", "");
        }
        return info;
    }
}
