/*
 * Small command objects that turn log data to and from JSON with fastjson2. Each Order is
 * configured through setters or adders and then run with execute, which reads only the state set
 * before it; obtainOrder builds an order through ServiceFactory. Serializing orders wrap models or
 * settings in a LogConfig, so the text carries the logModels or logSetting key. The matching
 * deserializing orders parse a whole LogConfig and return just that section.
 */
package com.oplus.logkit.dependence.corelog;

import android.text.TextUtils;
import android.util.ArraySet;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;

import app.log.LogKit;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import service.ServiceFactory;

public class LogOrder {

    /**
     * A single operation whose result comes from execute, computed from the fields set so far.
     */
    public interface Order<T> {
        T execute();
    }

    /**
     * Returns null for a null class; otherwise the instance comes from ServiceFactory rather than
     * a direct constructor call.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Order> T obtainOrder(@NonNull Class<T> clazz) {
        if (clazz != null) {
            return ServiceFactory.of(clazz).create();
        } else {
            return null;
        }
    }

    public static class LogInfoJSONDeserializedOrder implements Order<JSONObject> {
        private String mLogInfoJSON;

        public LogInfoJSONDeserializedOrder() {

        }

        public LogInfoJSONDeserializedOrder(String content) {
            mLogInfoJSON = content;
        }

        /**
         * Returns a generic JSONObject, leaving any conversion to a bean to the caller.
         */
        @Override
        public JSONObject execute() {
            return JSON.parseObject(mLogInfoJSON);
        }

        public void setLogInfoContent(String content) {
            mLogInfoJSON = content;
        }
    }

    public static class LogInfosSerializedOrder implements Order<String> {
        private ArrayList<LogInfo> mLogInfos;

        {
            mLogInfos = new ArrayList<>();
        }

        @Override
        public String execute() {
            return JSON.toJSONString(mLogInfos);
        }

        public void addLogInfo(LogInfo logInfo) {
            if (logInfo != null) {
                mLogInfos.add(logInfo);
            }
        }

        public void setLogInfos(ArrayList<LogInfo> infos) {
            // Copies the list, so later changes to the caller's list do not reach the order; a
            // null list throws NullPointerException from the ArrayList copy constructor.
            mLogInfos = new ArrayList<>(infos);
        }
    }

    public static class LogInfosDeserializedOrder implements Order<ArrayList<LogInfo>> {
        private String mLogInfosContent;

        public LogInfosDeserializedOrder() {
        }

        public LogInfosDeserializedOrder(String content) {
            mLogInfosContent = content;
        }

        @Override
        public ArrayList<LogInfo> execute() {
            // The anonymous TypeReference subclass keeps the generic type, so elements parse into
            // LogInfo rather than JSONObject.
            return JSON.parseObject(mLogInfosContent, new TypeReference<ArrayList<LogInfo>>() {
            });
        }

        public void setLogInfoContent(String content) {
            mLogInfosContent = content;
        }
    }


    public static class LogInfoMapSerializedOrder implements Order<String> {
        private LinkedHashMap<LogInfo, ArrayList<LogInfo>> mLogInfoMap;

        {
            mLogInfoMap = new LinkedHashMap<>();
        }

        @Override
        public String execute() {
            return JSON.toJSONString(mLogInfoMap);
        }

        public void setLogInfoMap(LinkedHashMap<LogInfo, ArrayList<LogInfo>> logInfo) {
            mLogInfoMap = new LinkedHashMap<>(logInfo);
        }
    }

    public static class LogSettingSerializedOrder implements Order<String> {

        private LogConfig mLogConfig;

        {
            mLogConfig = new LogConfig();
        }

        @Override
        public String execute() {
            // Returns an empty string, not JSON, when no setting was supplied.
            if (mLogConfig.getLogSetting() == null) {
                return "";
            }
            return JSON.toJSONString(mLogConfig);
        }

        public void setLogSetting(@NonNull LogSetting logSetting) {
            mLogConfig.setLogSetting(logSetting);
        }
    }

    public static class LogModelsSerializedOrder implements Order<String> {
        private LogConfig mLogConfig;

        {
            // Starts with an empty LogModels and no setting, so addModel works without a prior
            // setLogModels and the written JSON carries the models section.
            mLogConfig = new LogConfig();
            mLogConfig.setLogModels(new LogModels());
            mLogConfig.setLogSetting(null);
        }

        @Override
        public String execute() {
            if (mLogConfig == null) {
                return null;
            }
            return JSON.toJSONString(mLogConfig);
        }

        public void addModel(Object model) {
            mLogConfig.getLogModels().addModel(model);
        }

        public <T> T getOrCreateModel(Class<?> modelClass) {
            if (modelClass == null) {
                return null;
            }
            // A model created here is added to the LogModels this order serializes, so it appears
            // in the output of a later execute.
            return (T) mLogConfig.getLogModels().getOrCreateModel(modelClass);
        }

        public void setLogModels(@NonNull LogModels models) {
            // Null is ignored, keeping the current models.
            if (models == null) {
                return;
            }
            mLogConfig.setLogModels(models);
        }
    }

    public static class LogModelsDeserializedOrder implements Order<LogModels> {
        private String mLogModelsContent;

        @Override
        public LogModels execute() {
            if (TextUtils.isEmpty(mLogModelsContent)) {
                return null;
            }
            // Expects the whole config JSON, such as the output of LogModelsSerializedOrder, not a
            // bare models map. Nested models parse as JSONObject values, which LogModels.getModel
            // turns back into beans.
            LogConfig logConfig = JSON.parseObject(mLogModelsContent, LogConfig.class);
            return logConfig != null ? logConfig.getLogModels() : null;
        }

        public void setModelsContent(String content) {
            mLogModelsContent = content;
        }
    }

    public static class LogSettingDeserializedOrder implements Order<LogSetting> {
        private String mLogSettingContent;

        @Override
        public LogSetting execute() {
            if (TextUtils.isEmpty(mLogSettingContent)) {
                return null;
            }
            // As with the models order, the text must be a full LogConfig JSON, and only its
            // setting section is returned.
            LogConfig logConfig = JSON.parseObject(mLogSettingContent, LogConfig.class);
            return logConfig != null ? logConfig.getLogSetting() : null;
        }

        public void setLogSettingContent(String content) {
            mLogSettingContent = content;
        }
    }

    public static class LogModelTypesSerializedOrder implements Order<String> {
        private ArraySet<String> mTypes;

        {
            // A set of simple names, so adding the same class twice stores one entry.
            mTypes = new ArraySet<>();
        }

        @Override
        public String execute() {
            return JSON.toJSONString(mTypes);
        }

        public void addModelType(Class<?> modelType) {
            if (modelType != null) {
                mTypes.add(modelType.getSimpleName());
            }
        }
    }

    public static class LogModelTypesDeserializedOrder implements Order<ArraySet<String>> {
        private String mTypesContent;

        @Override
        public ArraySet<String> execute() {
            if (TextUtils.isEmpty(mTypesContent)) {
                return null;
            }
            return JSON.parseObject(mTypesContent, new TypeReference<ArraySet<String>>() {
            });
        }

        public void setTypesContent(@NonNull String typeContent) {
            mTypesContent = typeContent;
        }
    }

    public static class LogConfigSerializedOrder implements Order<String> {

        private LogConfig mLogConfig;

        {
            mLogConfig = new LogConfig();
        }

        @Override
        public String execute() {
            return JSON.toJSONString(mLogConfig);
        }

        public void setLogConfig(LogConfig logConfig) {
            if (logConfig == null) {
                return;
            }
            // Replaces the config object itself rather than copying it, so later setLogModels or
            // setLogSetting calls change the caller's LogConfig. Call this first, since replacing
            // the object drops whatever the setters put into the old one.
            mLogConfig = logConfig;
        }

        public void setLogModels(LogModels models) {
            mLogConfig.setLogModels(models);
        }

        public void setLogSetting(LogSetting logSetting) {
            mLogConfig.setLogSetting(logSetting);
        }
    }


    public static class LogConfigDeserializedOrder implements Order<LogConfig> {

        private String mLogConfigContent;

        @Override
        public LogConfig execute() {
            if (TextUtils.isEmpty(mLogConfigContent)) {
                return null;
            }
            return JSON.parseObject(mLogConfigContent, LogConfig.class);
        }

        public void setLogConfigContent(String content) {
            mLogConfigContent = content;
        }
    }

    public static class LogStateDeserializedOrder implements Order<LogState> {

        private String mLogStateContent;

        @Override
        public LogState execute() {
            if (TextUtils.isEmpty(mLogStateContent)) {
                return null;
            }
            LogState logState = JSON.parseObject(mLogStateContent, LogState.class);
            // A current log info whose type is null or empty is replaced by null, so callers see
            // no current item rather than a blank one.
            if (logState != null && logState.getCurrentLogInfo() != null &&
                    TextUtils.isEmpty(logState.getCurrentLogInfo().getType())) {
                LogKit.debug("LogStateDeserializedOrder", "logstate.currentloginfo.type is empty,set to null");
                logState.setCurrentLogInfo(null);
            }
            return logState;
        }

        public void setLogStateContent(String content) {
            mLogStateContent = content;
        }
    }
}
