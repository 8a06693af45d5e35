/*
 * Map from a class's simple name to a model object. After JSON parsing a value may be a
 * JSONObject, which getModel converts to the requested class. getOrCreateModel falls back to
 * ServiceFactory and stores what it creates.
 */
package com.oplus.logkit.dependence.corelog;

import com.alibaba.fastjson2.JSONObject;

import androidx.annotation.NonNull;

import java.util.HashMap;

import service.ServiceFactory;

public class LogModels extends HashMap<String, Object> {

    public void addModel(Object model) {
        if (model == null) {
            return;
        }
        // Keyed by simple name, so classes sharing a simple name in different packages replace
        // each other.
        put(model.getClass().getSimpleName(), model);
    }

    public <T> T getOrCreateModel(Class<?> modelClass) {
        if (modelClass == null) {
            return null;
        }
        Object value = getModel(modelClass);
        if (!modelClass.isInstance(value)) {
            value = ServiceFactory.of(modelClass).create();
            addModel(value);
        } else {
            // Stores the converted instance in place of the JSONObject, so later lookups return it
            // directly.
            put(modelClass.getSimpleName(), value);
        }
        return (T) value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getModel(@NonNull Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        Object value = get(clazz.getSimpleName());
        if (JSONObject.class.isInstance(value)) {
            return ((JSONObject) value).toJavaObject(clazz); // 还原成对应的bean类
        } else if (clazz.isInstance(value)) {
            return (T) value;
        } else {
            return null;
        }
    }
}
