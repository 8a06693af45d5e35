// Stand-in for the device-id SDK entry point (StdIDSDK): isSupported() = is the id service supported (from the
// system property "persist.stub.stdid.supported"), getStdIds(ctx, flags) = the ids requested by flags, read from
// system properties "persist.stub.stdid.udid" / "persist.stub.stdid.duid" (null when unsupported).
package ie;

import android.content.Context;

public final class StdIDSDK {
    private StdIDSDK() {}

    public static boolean isSupported() {
        return android.os.SystemProperties.getBoolean("persist.stub.stdid.supported", false);
    }

    public static he.StdIDInfo getStdIds(Context context, int flags) {
        if (!isSupported()) {
            return null;
        }
        he.StdIDInfo info = new he.StdIDInfo();
        if ((flags & he.StdIDInfo.FLAG_UDID) != 0) {
            info.udid = android.os.SystemProperties.get("persist.stub.stdid.udid", "");
        }
        if ((flags & he.StdIDInfo.FLAG_DUID) != 0) {
            info.duid = android.os.SystemProperties.get("persist.stub.stdid.duid", "");
        }
        return info;
    }
}
