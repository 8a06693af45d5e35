// Stand-in for the device-id SDK's result object: a = UDID-like id, d = DUID-like id; g and i are
// the request flags for them.
package he;

public class a_2 {
    public static final int g = 1;
    public static final int i = 1 << 3;

    public String a;
    public String d;
}
