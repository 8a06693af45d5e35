/*
 * Maps numeric log types to string ids and records which type ids have been loaded, answering
 * get_support_log_info with them. The set is guarded by the resolver's lock and keeps the order in
 * which ids were first added.
 */
package com.oplus.logkit.coreservice.manager;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.oplus.logkit.coreservice.request.LogActionRequest;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import androidx.core.util.Consumer;

/**
 * Log types of the log core: turns the numeric type of a broadcast into the type id string, and
 * answers get_support_log_info with the types loaded so far (JSON {"laoType": "[...]"}, the array
 * held as a string, as the clients parse it).
 */
public class LogTypeResolver implements Consumer<LogActionRequest> {
    private static volatile LogTypeResolver instance;

    /**
     * Insertion-ordered and free of duplicates: adding "3" twice keeps one entry at its first
     * position.
     */
    private final Set<String> loadedTypes = new LinkedHashSet<>();

    private LogTypeResolver() {
    }

    public static LogTypeResolver getInstance() {
        if (instance == null) {
            synchronized (LogTypeResolver.class) {
                if (instance == null) {
                    instance = new LogTypeResolver();
                }
            }
        }
        return instance;
    }

    /**
     * Type ids are the decimal digits of the number; 0 and below (no type given) resolve to "".
     */
    public String resolveType(int type) {
        // Example: 12 gives "12", while 0 and -4 both give the empty string.
        return type > 0 ? String.valueOf(type) : "";
    }

    synchronized void addLoadedType(String type) {
        // Null and empty ids are dropped, so the unresolved empty type never shows up in the list.
        if (type != null && !type.isEmpty()) {
            loadedTypes.add(type);
        }
    }

    @Override
    public void accept(LogActionRequest request) {
        // Other actions are left to other handlers and get no reply here.
        if (!"get_support_log_info".equals(request.getAction())) {
            return;
        }
        JSONObject info = new JSONObject();
        synchronized (this) {
            // The ids are copied under the lock and serialized to a string first, so with ids 3
            // and 7 the field holds the text ["3","7"] rather than a nested JSON array.
            info.put("laoType", JSON.toJSONString(new ArrayList<>(loadedTypes)));
        }
        request.reply(LogActionRequest.RESULT_SUCCESS, info.toJSONString());
    }
}
