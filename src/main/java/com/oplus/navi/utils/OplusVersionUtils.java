/*
 * Computes once, at class load, whether the running OS version reaches the version held in a
 * platform constant, reading both values through reflection.
 */
package com.oplus.navi.utils;

import com.oplus.navi.Navi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OplusVersionUtils {

    public static final boolean IS_OS_VERSION_11_3;

    static {
        IS_OS_VERSION_11_3 = isOsVersion_11_3();
    }

    private static boolean isOsVersion_11_3() {
        try {
            Class<?> buildForOSClass = Class.forName("com.oplus.os.OplusBuild");
            Field osVersionField = buildForOSClass.getField("OplusOS_11_3");
            // Both the field and the method are static, hence the null receivers.
            int osVersion = (Integer) osVersionField.get(null);
            Method getOSVersionMethod = buildForOSClass.getMethod("getOplusOSVERSION");
            int currentVersion = (Integer) getOSVersionMethod.invoke(null);
            if (currentVersion >= osVersion) {
                return true;
            }
        } catch (Exception e) {
            Navi.getLogger().error("Get OsVersion Exception : " + e.toString());
        }

        return false;
    }
}
