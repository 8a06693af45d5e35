/*
 * Exposes the add-on SDK level and sub-level straight from OplusBuild, and derives the OS skin's
 * major version by parsing a property string.
 */
package app.version;

import app.util.PropertyUtil;
import com.oplus.os.OplusBuild;

/**
 * The major version of the device's OS skin, from its ROM version property (e.g. "V14.0" gives 14);
 * 0 when the property is unset or unreadable.
 */
public final class SdkVersion {
    public static final String ROM_VERSION_PROP = "ro.build.version.oplusrom";

    private SdkVersion() {
    }

    /** The framework SDK level (e.g. 34) and its minor level, as the device's build reports them. */
    public static int getLevel() {
        return OplusBuild.VERSION.SDK_VERSION;
    }

    public static int getMinorLevel() {
        return OplusBuild.VERSION.SDK_SUB_VERSION;
    }

    public static int getOsVersion() {
        String version = PropertyUtil.getProperty(ROM_VERSION_PROP);
        // Keeps only the first run of digits: "V13.1.0" gives 13, and an empty property gives no
        // digits and so 0.
        StringBuilder digits = new StringBuilder();
        for (char c : version.toCharArray()) {
            if (Character.isDigit(c)) {
                digits.append(c);
            } else if (digits.length() > 0) {
                break;
            }
        }
        try {
            return digits.length() > 0 ? Integer.parseInt(digits.toString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
