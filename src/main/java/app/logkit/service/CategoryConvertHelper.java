/*
 * Maps the debug-log system properties to the scene and log configurations held by
 * ScenesConfigRepository, and writes a chosen scene back. getInfoFromProp and
 * getScenesConfigFromProp both read the config type and scene id properties, each defaulting to
 * empty, and resolve them through the repository. saveCurrentScenesConfig stores a scene's id and
 * feature into properties, including the scene id property those readers use, so a saved scene is
 * found again on the next read.
 */
package app.logkit.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.PropertyUtil;

import app.log.LogKit;

import com.oplus.logkit.dependence.corelog.LogInfo;
import com.oplus.logkit.dependence.data.ScenesConfig;
import com.oplus.logkit.dependence.repository.ScenesConfigRepository;

import java.util.Objects;

public final class CategoryConvertHelper {
    @NonNull
    public static final String TAG = "LogKit.CategoryConvertHelper";
    @NonNull
    public static final String CATEGORY_ID = "99";
    @NonNull
    public static final CategoryConvertHelper INSTANCE = new CategoryConvertHelper();

    @Nullable
    public final LogInfo getInfoFromProp() {
        String type = PropertyUtil.getPropertyOrDefault("persist.sys.debuglog.config", "");
        String scenesId = PropertyUtil.getPropertyOrDefault("persist.sys.debuglog.config.scenes", "");
        LogKit.info(TAG, "getInfoFromProp type " + type + " scenesId " + scenesId);
        // Returns null only when both the type and the scene id are empty; if either one is set,
        // the lookup goes on.
        if (type == null || type.length() == 0) {
            if (scenesId == null || scenesId.length() == 0) {
                LogKit.error(TAG, "getInfoFromProp is null");
                return null;
            }
        }
        // When the repository has no scene data loaded, no lookup is tried and null is returned.
        if (!ScenesConfigRepository.Companion.getInstance().hasScenesConfigData()) {
            return null;
        }
        Objects.requireNonNull(scenesId);
        ScenesConfig scenes = ScenesConfigRepository.Companion.getInstance().getScenesOfId(scenesId);
        LogKit.info(TAG, "getInfoFromProp scenes " + scenes);
        LogInfo logInfoFromScenes = ScenesConfigRepository.Companion.getInstance().getLogInfoOfConfig(scenesId);
        LogKit.info(TAG, "getInfoFromProp logInfoFromScenes " + logInfoFromScenes);
        // The scene's own log info is used only when its type equals the type property. Otherwise
        // the result comes from a lookup by type; for example, a set scene id with an empty type
        // leads to getLogInfo being called with the empty type.
        if (logInfoFromScenes != null && Objects.equals(logInfoFromScenes.getType(), type)) {
            return logInfoFromScenes;
        } else {
            return ScenesConfigRepository.Companion.getInstance().getLogInfo(type, true);
        }
    }

    @Nullable
    public final ScenesConfig getScenesConfigFromProp() {
        String mScenesId = PropertyUtil.getPropertyOrDefault("persist.sys.debuglog.config.scenes", "");
        String type = PropertyUtil.getPropertyOrDefault("persist.sys.debuglog.config", "");
        LogKit.info(TAG, "getScenesConfigProp scenesId " + mScenesId + " type " + type);
        // The scene id takes precedence over the type; the lookup by type happens only when the id
        // is empty.
        if (mScenesId != null && mScenesId.length() != 0) {
            return ScenesConfigRepository.Companion.getInstance().getScenesOfId(mScenesId);
        }
        if (type != null && type.length() != 0) {
            return ScenesConfigRepository.Companion.getInstance().getScenesConfigByType(type);
        }
        LogKit.error(TAG, "getScenesConfigProp is null");
        return null;
    }

    public final void saveCurrentScenesConfig(@Nullable ScenesConfig logInfoConfig) {
        LogKit.info(TAG, "saveCurrentScenesConfig");
        // A null config leaves both properties unchanged.
        if (logInfoConfig != null) {
            PropertyUtil.setProperty("persist.sys.debuglog.config.scenes", logInfoConfig.getMId());
            PropertyUtil.setProperty("persist.sys.debuglog.config.feature", logInfoConfig.getMFeature());
        } else {
            LogKit.error(TAG, "saveCurrentScenesConfig log info config is null");
        }
    }
}
