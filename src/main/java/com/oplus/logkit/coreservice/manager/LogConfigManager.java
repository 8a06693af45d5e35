/*
 * Serves get_config and update_config requests against one JSON configuration held in shared
 * preferences. load reads the stored string once into the config field, and every later read or
 * merge works on that cached object. updateConfig changes the cache in place and then writes the
 * whole object back with apply, so the next read sees the change even before the write reaches
 * disk. All access to the cache goes through methods synchronized on the singleton or blocks on
 * it, which keeps merges and reads from interleaving.
 */
package com.oplus.logkit.coreservice.manager;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.oplus.logkit.coreservice.request.LogActionRequest;

import java.util.Collection;

import androidx.core.util.Consumer;

/**
 * The log core's configuration, a LogConfig in JSON form ({"logModels": {name: model},
 * "logSetting": {...}, "logDir": {...}}) kept in the app's shared preferences.
 * get_config with a JSON array of model names answers those models; with no argument the whole
 * config. update_config merges the given models one by one and replaces the setting and dir.
 */
public class LogConfigManager implements Consumer<LogActionRequest> {
    private static final String TAG = "LogConfigManager";
    private static final String PREFS = "log_core_config";
    private static final String KEY_CONFIG = "config";
    static final String LOG_MODELS = "logModels";
    private static final String LOG_SETTING = "logSetting";
    private static final String LOG_DIR = "logDir";

    /**
     * Double-checked singleton; volatile makes the fully built instance visible to threads that
     * skip the lock.
     */
    private static volatile LogConfigManager instance;

    /**
     * Parsed configuration cached after the first load and null before it; guarded by this
     * instance's lock.
     */
    private JSONObject config;

    private LogConfigManager() {
    }

    public static LogConfigManager getInstance() {
        if (instance == null) {
            synchronized (LogConfigManager.class) {
                if (instance == null) {
                    instance = new LogConfigManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void accept(LogActionRequest request) {
        // Actions other than the two below get no reply at all.
        String action = request.getAction();
        if ("get_config".equals(action)) {
            try {
                // A parse failure of the args, such as args that are not a JSON array of strings,
                // lands in the catch and answers RESULT_FAILED with the exception message.
                request.reply(LogActionRequest.RESULT_SUCCESS, getConfig(request.getArgs()).toJSONString());
            } catch (Exception e) {
                Log.e(TAG, "get_config failed: " + e.getMessage());
                request.reply(LogActionRequest.RESULT_FAILED, e.getMessage());
            }
        } else if ("update_config".equals(action)) {
            try {
                // An exception from parsing or merging replies RESULT_FAILED; the cache only
                // changes once the args have been parsed.
                updateConfig(JSON.parseObject(request.getArgs()));
                request.reply(LogActionRequest.RESULT_SUCCESS, "");
            } catch (Exception e) {
                Log.e(TAG, "update_config failed: " + e.getMessage());
                request.reply(LogActionRequest.RESULT_FAILED, e.getMessage());
            }
        }
    }

    private JSONObject getConfig(String args) {
        if (TextUtils.isEmpty(args)) {
            synchronized (this) {
                // The round trip through a JSON string hands back a deep copy, so the caller can't
                // change the cached config by editing the result.
                return JSON.parseObject(load().toJSONString());
            }
        }
        JSONObject result = new JSONObject();
        // Example: args ["a","b"] with only a stored gives {"logModels":{"a":{...}}}; names that
        // are not stored are left out rather than mapped to null.
        result.put(LOG_MODELS, getModels(JSONArray.parseArray(args).toList(String.class)));
        return result;
    }

    /**
     * The stored models named in names, as JSON objects keyed by model name.
     */
    synchronized JSONObject getModels(Collection<String> names) {
        JSONObject stored = load().getJSONObject(LOG_MODELS);
        JSONObject models = new JSONObject();
        // A missing logModels section or null names give an empty object.
        if (stored != null && names != null) {
            for (String name : names) {
                if (stored.containsKey(name)) {
                    models.put(name, stored.get(name));
                }
            }
        }
        return models;
    }

    synchronized void updateConfig(JSONObject update) {
        if (update == null) {
            return;
        }
        JSONObject current = load();
        JSONObject models = update.getJSONObject(LOG_MODELS);
        if (models != null) {
            JSONObject stored = current.getJSONObject(LOG_MODELS);
            // The section is created and attached to the cache on first use, so the putAll below
            // lands in the config that gets saved.
            if (stored == null) {
                stored = new JSONObject();
                current.put(LOG_MODELS, stored);
            }
            // A model in the update replaces the stored model of the same name as a whole, with no
            // field-by-field merge; models not named in the update stay as they were.
            stored.putAll(models);
        }
        // Setting and dir are replaced whole when present; a missing or null key leaves the stored
        // one.
        if (update.get(LOG_SETTING) != null) {
            current.put(LOG_SETTING, update.get(LOG_SETTING));
        }
        if (update.get(LOG_DIR) != null) {
            current.put(LOG_DIR, update.get(LOG_DIR));
        }
        // apply writes asynchronously; the cache was already changed in place, so readers in this
        // process see the update at once.
        prefs().edit().putString(KEY_CONFIG, current.toJSONString()).apply();
    }

    private JSONObject load() {
        if (config == null) {
            String saved = prefs().getString(KEY_CONFIG, null);
            // When nothing is stored yet the config starts empty, and every section reads as null.
            config = TextUtils.isEmpty(saved) ? new JSONObject() : JSON.parseObject(saved);
        }
        return config;
    }

    private static SharedPreferences prefs() {
        // Uses the current application's context, so no Context has to be passed in, but the
        // application must already exist.
        return ActivityThread.currentApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
