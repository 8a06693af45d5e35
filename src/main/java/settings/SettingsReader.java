/*
 * Reads a Settings.Global string and returns defValue when the key is unset; for example, an unset
 * key with default "0" gives "0".
 */
package settings;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Reads the device-wide settings (Settings.Global) the platform keeps for the app, with a default
 * for an unset key.
 */
public final class SettingsReader {
    private SettingsReader() {
    }

    public static String getString(ContentResolver resolver, String key, String defValue) {
        String value = Settings.Global.getString(resolver, key);
        return value != null ? value : defValue;
    }
}
