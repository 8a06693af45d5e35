/*
 * Reads and writes Android system properties through a SystemProperties wrapper, and reports which
 * user the calling process runs as. The batch getter and setter walk two parallel lists by index
 * and skip blank keys. They hand each pair to the single-key getPropertyOrDefault or setProperty,
 * so a blank entry does not stop the rest.
 */
package app.util;

import android.annotation.SuppressLint;
import android.os.Process;
import android.text.TextUtils;

import app.log.LogKit;

import com.oplus.wrapper.os.SystemProperties;
import com.oplus.wrapper.os.UserHandle;

import java.util.ArrayList;

public class PropertyUtil {
    public static final String TAG = "PropertyUtil";

    /**
     * An unset key yields the empty default passed here.
     */
    public static String getProperty(String key) {
        return SystemProperties.get(key, "");
    }

    public static String getPropertyOrDefault(String key, String defValue) {
        return SystemProperties.get(key, defValue);
    }

    public static boolean getBooleanProperty(String key, boolean defValue) {
        return SystemProperties.getBoolean(key, defValue);
    }

    public static int getIntProperty(String key, int defValue) {
        return SystemProperties.getInt(key, defValue);
    }

    /** 批量获取属性
     * @param keyList 属性名称
     * @param defValueList 默认值
     * @return 返回获取的属性
     */
    public static ArrayList<String> getProperties(ArrayList<String> keyList, ArrayList<String> defValueList) {
        // Both lists must be non-null, non-empty and the same length. Otherwise null is returned
        // instead of an empty list, so callers must null-check the result.
        if (keyList == null || defValueList == null || keyList.isEmpty() || defValueList.isEmpty()
                || keyList.size() != defValueList.size()) {
            return null;
        }

        ArrayList<String> resultList = new ArrayList<>();
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            // 跳过为空的
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            String value = getPropertyOrDefault(key, defValueList.get(i));
            LogKit.debug(TAG, "getProperties: get res " + value);
            resultList.add(value);
        }
        LogKit.debug(TAG, "getProperties: res = " + resultList);
        return resultList;
    }

    @SuppressLint("NewApi")
    public static int getCurrentUserId() {
        return UserHandle.myUserId();
    }

    public static boolean isSystemUser() {
        // Compares the caller's own user handle with the system user's, so a secondary user gets
        // false.
        return Process.myUserHandle().equals(UserHandle.SYSTEM);
    }

    public static void setProperty(String key, String value) {
        // Any exception from the write is logged and swallowed, so the caller gets no return value
        // or exception to show the write failed.
        try {
            SystemProperties.set(key, value);
        } catch (Exception e){
            LogKit.error(TAG, "set failed: " + key + ", " + value + ", " + e.getMessage(), e);
        }
    }

    /**
     * 批量设置属性
     * @param keyList 属性名称
     * @param valueList 属性值
     */
    public static void setProperties(ArrayList<String> keyList, ArrayList<String> valueList) {
        if (keyList == null || valueList == null || keyList.isEmpty() || valueList.isEmpty()
                || keyList.size() != valueList.size()) {
            // Mismatched or empty input is only logged at debug level, and nothing is written.
            LogKit.debug(TAG, "setProperties keys and value error");
            return;
        }

        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            // 跳过为空的
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            setProperty(key, valueList.get(i));
        }
    }
}
