/*
 * Bridges typed LogModels and the JSON configuration. Reads fetch the named models through
 * LogConfigManager.getModels into a new LogModels. Writes turn each model into JSON and pass them
 * to updateConfig as one logModels update, which replaces each named stored model whole.
 */
package com.oplus.logkit.coreservice.manager;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.oplus.logkit.dependence.corelog.LogModels;

import java.util.Map;
import java.util.Set;

/**
 * Reads and writes log models in the log core's configuration (LogConfigManager). Models come
 * back as JSON objects keyed by model name, which LogModels.getModel turns into the bean.
 */
public class LogModelManager {
    private static volatile LogModelManager instance;

    private LogModelManager() {
    }

    public static LogModelManager getInstance() {
        if (instance == null) {
            synchronized (LogModelManager.class) {
                if (instance == null) {
                    instance = new LogModelManager();
                }
            }
        }
        return instance;
    }

    public LogModels getLogModels(Set<String> names) {
        LogModels models = new LogModels();
        // Names absent from the stored config are simply missing from the result, and a null set
        // gives an empty LogModels.
        models.putAll(LogConfigManager.getInstance().getModels(names));
        return models;
    }

    public void updateLogModels(LogModels models) {
        if (models == null) {
            return;
        }
        JSONObject update = new JSONObject();
        JSONObject modelsJson = new JSONObject();
        for (Map.Entry<String, Object> entry : models.entrySet()) {
            Object value = entry.getValue();
            // Values that are already JSON objects go in as they are; others, such as beans, are
            // converted by fastjson so the stored config holds plain JSON.
            modelsJson.put(entry.getKey(), value instanceof JSONObject ? value : JSON.toJSON(value));
        }
        update.put(LogConfigManager.LOG_MODELS, modelsJson);
        // Runs under LogConfigManager's lock and saves the whole config; an empty LogModels still
        // causes a save with nothing changed.
        LogConfigManager.getInstance().updateConfig(update);
    }
}
