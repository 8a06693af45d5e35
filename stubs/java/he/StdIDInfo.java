// Stand-in for the device-id SDK's result object (StdIDInfo): udid = UDID-like id, duid = DUID-like id;
// FLAG_UDID and FLAG_DUID are the request flags for them.
package he;

public class StdIDInfo {
    public static final int FLAG_UDID = 1;
    public static final int FLAG_DUID = 1 << 3;

    public String udid;
    public String duid;
}
