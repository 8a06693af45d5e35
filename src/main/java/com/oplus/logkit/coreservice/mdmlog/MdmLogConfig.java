/*
 * Keeps the modem log mode, file count and file size as one JSON object in a persist property.
 * Every setter reads the whole object, changes one key and writes it all back. This happens under
 * the instance lock, so two setters in this process don't lose each other's change.
 */
package com.oplus.logkit.coreservice.mdmlog;

import android.os.SystemProperties;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

/**
 * Modem log settings the diag logger reads from persist.sys.mdmlog.config, a JSON object with
 * logMode, logNum and logSize (defaults 2, 5 and 100 as the modem log broadcast has them).
 */
public class MdmLogConfig {
    static final String CONFIG_PROP = "persist.sys.mdmlog.config";
    private static final int DEFAULT_MODE = 2;
    private static final int DEFAULT_NUM = 5;
    private static final int DEFAULT_SIZE = 100;

    private static volatile MdmLogConfig instance;

    private MdmLogConfig() {
    }

    public static MdmLogConfig getInstance() {
        if (instance == null) {
            synchronized (MdmLogConfig.class) {
                if (instance == null) {
                    instance = new MdmLogConfig();
                }
            }
        }
        return instance;
    }

    public void setLogMode(int mode) {
        put("logMode", mode);
    }

    public void setLogNum(int num) {
        put("logNum", num);
    }

    public void setLogSize(int size) {
        put("logSize", size);
    }

    /**
     * Puts the mode back to the default once the session that set mode is over; a mode set since
     * by someone else is left alone.
     */
    public synchronized void resetLogMode(int mode) {
        // Example: a session sets mode 1 and later calls resetLogMode(1); if the property still
        // says 1 it becomes 2, but if another caller has since set 3 it stays 3. A missing logMode
        // counts as 2.
        if (read().getIntValue("logMode", DEFAULT_MODE) == mode) {
            put("logMode", DEFAULT_MODE);
        }
    }

    private synchronized void put(String key, int value) {
        JSONObject config = read();
        // Because the whole object is rewritten, setLogNum(10) on an unset property stores logMode
        // 2, logNum 10 and logSize 100.
        config.put(key, value);
        SystemProperties.set(CONFIG_PROP, config.toJSONString());
    }

    private JSONObject read() {
        JSONObject config = null;
        try {
            config = JSON.parseObject(SystemProperties.get(CONFIG_PROP, ""));
        } catch (Exception ignored) {
            // unreadable value: start from the defaults
        }
        // Defaults fill in only when no object can be read; a stored object that lacks some keys
        // keeps lacking them.
        if (config == null) {
            config = new JSONObject();
            config.put("logMode", DEFAULT_MODE);
            config.put("logNum", DEFAULT_NUM);
            config.put("logSize", DEFAULT_SIZE);
        }
        return config;
    }
}
