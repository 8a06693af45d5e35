// Stand-in for the vendor log utility: a tagged logger writing to android.util.Log; EMPTY drops
// everything.
package com.oplus.utils.log;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Logger {
    public static final Logger EMPTY = new Logger(null);
    private static final Map<String, Logger> LOGGERS = new ConcurrentHashMap<>();

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static void init(Context context, String tag) {
        LOGGERS.putIfAbsent(tag, new Logger(tag));
    }

    public static Logger getLogger(String tag) {
        return LOGGERS.get(tag);
    }

    public void info(String msg) {
        if (tag != null) {
            Log.i(tag, msg);
        }
    }

    public void error(String msg) {
        if (tag != null) {
            Log.e(tag, msg);
        }
    }
}
