/*
 * Loads scene definitions from a JSON asset in the background, links each scene to its father and
 * children, and publishes the resulting id-keyed map through LiveData, an EventBus event and
 * ScenesConfigHelper. Until that map arrives, every query sees a null or empty value and returns
 * its default. Most lookups read the map by id. Several walk up the mFather chain so a scene
 * inherits a setting or type from its nearest ancestor that defines it. A second cache keyed by
 * type and feature backs getScenesConfigByType and getLogInfo. The single instance from
 * getInstance starts loading in init, so the first call begins the load.
 */
package com.oplus.logkit.dependence.repository

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.logkit.service.ScenesConfigHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oplus.logkit.dependence.R
import com.oplus.logkit.dependence.base.BaseRepository
import com.oplus.logkit.dependence.corelog.LogInfo
import com.oplus.logkit.dependence.data.ScenesConfig
import com.oplus.logkit.dependence.event.BaseEvent
import org.greenrobot.eventbus.EventBus
import app.executor.TaskExecutor
import kotlin.jvm.JvmStatic
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.LogKit
import pinyin.PinyinUtils
import app.util.FoldingUtil
import app.util.AppUtils.getAppContext
import app.util.AppUtils.getLocalizedString
import app.util.AppUtils.getStringByName
import app.util.AppUtils.getStringResourceId

class ScenesConfigRepository : BaseRepository() {
    /**
     * Id-to-scene map. It stays null until init posts the parsed result, so readers treat null and
     * empty alike as not loaded. Keys are nullable because each entry is stored under the scene's
     * raw mId.
     */
    private val scenesConfigLiveData = MutableLiveData<ConcurrentHashMap<String?, ScenesConfig>?>()
    /**
     * Filled with every parsed scene under both its mType and its mFeature, before the fold filter
     * runs, so it can hold scenes the id map leaves out. A later scene with the same key replaces
     * the earlier one.
     */
    private val scenesConfigCache = ConcurrentHashMap<String, ScenesConfig>()

    /**
     * Takes its name from the scene itself but its type and feature from the nearest scene up the
     * father chain (itself included) that has a non-empty mType. It returns null when the map
     * isn't loaded, the id is unknown or no such ancestor exists.
     */
    fun getLogInfoOfConfig(id: String): LogInfo? {
        LogKit.info(TAG, "getLogInfoOfConfig")
        if (scenesConfigLiveData.value.isNullOrEmpty()) {
            LogKit.error(TAG, "getLogInfoOfConfig mScenesConfigLiveData is empty")
            return null
        }

        val scenesConfig = scenesConfigLiveData.value!![id]
        if (scenesConfig == null) {
            LogKit.error(TAG, "getLogInfoOfConfig scenesConfig is null")
            return null
        }

        val scenesConfigRoot = getScenesConfigOfType(scenesConfig.mId)
        if (scenesConfigRoot?.mType.isNullOrEmpty()) {
            LogKit.error(TAG, "getLogInfoOfConfig scenesConfigRoot is null")
            return null
        }
        val info = LogInfo()
        info.type = scenesConfigRoot!!.mType
        info.feature = scenesConfigRoot.mFeature
        info.setIsScreenRecording(false)
        // isSupportLao is true when either the typed ancestor's mType or its optional
        // mAbandonedType is accepted by LogCategoryRepository.
        info.isSupportLao = LogCategoryRepository.getInstance()
            .isSupportLaoType(scenesConfigRoot.mType)
        scenesConfigRoot.mAbandonedType?.let {
            info.isSupportLao = (info.isSupportLao || LogCategoryRepository.getInstance()
                .isSupportLaoType(it))
        }
        info.nameId = getStringResourceId(scenesConfig.mNameRes)
        return info
    }

    fun getScenesOfId(id: String): ScenesConfig? {
        LogKit.info(TAG, "getScenesOfId $id")
        if (scenesConfigLiveData.value.isNullOrEmpty()) {
            LogKit.info(TAG, "getScenesOfId mScenesConfigLiveData is empty")
            return null
        }
        return scenesConfigLiveData.value!![id]
    }

    @SuppressLint("DiscouragedApi")
    fun getScenesSubtitle(id: String): String? {
        if (scenesConfigLiveData.value.isNullOrEmpty() || scenesConfigLiveData.value!![id] == null) {
            LogKit.info(TAG, "getScenesSubtitle is empty $id")
            return null
        }
        val stringBuilder = StringBuilder()
        // When the lookup returns the key name itself, the resource is treated as absent and a
        // plain comma is used.
        var separate = getStringByName(COMMA_CONNECTOR_KEY)
        if (TextUtils.equals(separate, COMMA_CONNECTOR_KEY)) {
            separate = COMMA_SEPARATOR
        }
        // Only direct children are joined, and abandoned ones are skipped. For example, two kept
        // children named X and Y with separator "," give "X,Y". A scene with no children yields an
        // empty string, not null.
        scenesConfigLiveData.value?.get(id)?.mChildren?.forEachIndexed { index, child ->
            if (!child.mAbandoned) {
                val subtitle = getStringByName(child.mNameRes)
                if (index == 0) {
                    stringBuilder.append(subtitle)
                } else {
                    stringBuilder.append(separate)
                    stringBuilder.append(subtitle)
                }
            }
        }
        return stringBuilder.toString()
    }

    @SuppressLint("DiscouragedApi")
    fun getScenesSubtitleOfChild(id: String?, subTitle: String, split: String, locale: Locale?): String? {
        LogKit.info(TAG, "getScenesSubtitleOfChild")
        if (scenesConfigLiveData.value.isNullOrEmpty()
            || id.isNullOrEmpty()
            || scenesConfigLiveData.value!![id] == null
        ) {
            LogKit.info(TAG, "getScenesSubtitleOfChild subTitle is empty")
            return subTitle
        }

        var sb = StringBuilder()
        // A null locale is passed through to getLocalizedString, which is how
        // getParentScenesSubtitle calls this.
        val name = scenesConfigLiveData.value?.get(id)?.let { getLocalizedString(it.mNameRes, locale) }
        sb = sb.append(name)
        if (!TextUtils.isEmpty(subTitle)) {
            sb = sb.append(split)
            sb = sb.append(subTitle)
        }

        LogKit.info(TAG, "getScenesSubtitleOfChild subTitle sb $sb")
        scenesConfigLiveData.value?.get(id)?.mFather?.let { mFather ->
            return getScenesSubtitleOfChild(mFather, sb.toString(), split, locale) ?: sb.toString()
        }
        return sb.toString()
    }

    @SuppressLint("DiscouragedApi")
    fun getScenesTitle(id: String?): String? {
        LogKit.info(TAG, "getScenesTitle")
        if (id.isNullOrEmpty() || scenesConfigLiveData.value.isNullOrEmpty() || scenesConfigLiveData.value!![id] == null) {
            return null
        }

        scenesConfigLiveData.value!![id]?.let {
            // A scene whose name resource is "log_item_other" is prefixed with the name of its
            // father scene. This gives "Parent-Other".
            if (it.mNameRes == "log_item_other") {
                // If the father is not in the map, the plain name of the scene is returned with no
                // prefix.
                val other = scenesConfigLiveData.value?.get(it.mFather)
                if (other != null) {
                    return getStringByName(other.mNameRes) + DASH_SEPARATOR + getStringByName(it.mNameRes)
                }
            }
            return getStringByName(it.mNameRes)
        }
        return null
    }

    fun hasScenesConfigData(): Boolean {
        return !scenesConfigLiveData.value.isNullOrEmpty()
    }

    fun isScenesLog(id: String): Boolean {
        LogKit.info(TAG, "isScenesLog")
        return scenesConfigLiveData.value?.get(id) != null
    }

    /**
     * A null mProblemScenes counts as false. Unlike the support checks below, this value is never
     * inherited from the father.
     */
    fun isProblemScenes(id: String): Boolean {
        if (scenesConfigLiveData.value.isNullOrEmpty() || TextUtils.isEmpty(id)) {
            return false
        }
        val scenesConfig = scenesConfigLiveData.value!![id] ?: return false

        return scenesConfig.mProblemScenes?.also { result ->
            LogKit.info(TAG, "scenesConfig.mProblemScenes $result")
        } ?: false
    }

    /**
     * Defaults to true while the map is not loaded or the id is empty.
     */
    fun isSupportProblematicApp(id: String): Boolean {
        LogKit.info(TAG, "isSupportProblematicApp")
        return if (scenesConfigLiveData.value.isNullOrEmpty() || TextUtils.isEmpty(id)) {
            true
        } else {
            isSupportProblematicAppImpl(id)
        }
    }

    /**
     * Walks up the father chain and returns the first non-null mProblematicApp it finds. An
     * unknown id or a topmost scene with no value gives true. Example: a child with null whose
     * father has false returns false.
     */
    private fun isSupportProblematicAppImpl(id: String?): Boolean {
        LogKit.info(TAG, "isSupportProblematicAppImpl")
        val scenesConfig = scenesConfigLiveData.value!![id] ?: return true

        return if (scenesConfig.mProblematicApp != null) {
            LogKit.info(TAG, "isSupportProblematicAppImpl scenesConfig.mProblematicApp " + scenesConfig.mProblematicApp)
            scenesConfig.mProblematicApp!!
        } else if (!scenesConfig.mFather.isNullOrEmpty()) {
            isSupportProblematicAppImpl(scenesConfig.mFather)
        } else {
            LogKit.info(TAG, "isSupportProblematicAppImpl mFather.isNullOrEmpty return true")
            true
        }
    }

    /**
     * Defaults to true while the map is not loaded or the id is empty.
     */
    fun isSupportScreenRecord(id: String): Boolean {
        LogKit.info(TAG, "isSupportScreenRecord")
        return if (scenesConfigLiveData.value.isNullOrEmpty() || TextUtils.isEmpty(id)) {
            true
        } else {
            isSupportScreenRecordImpl(id)
        }
    }

    /**
     * Same upward inheritance as isSupportProblematicAppImpl, applied to mIsSupportScreenRecord,
     * with true as the fallback.
     */
    private fun isSupportScreenRecordImpl(id: String?): Boolean {
        LogKit.info(TAG, "isSupportScreenRecordImpl")
        val scenesConfig = scenesConfigLiveData.value!![id] ?: return true

        return if (scenesConfig.mIsSupportScreenRecord != null) {
            LogKit.info(TAG, "isSupportScreenRecordImpl scenesConfig.mIsSupportScreenRecord " + scenesConfig.mIsSupportScreenRecord)
            scenesConfig.mIsSupportScreenRecord!!
        } else if (!scenesConfig.mFather.isNullOrEmpty()) {
            isSupportScreenRecordImpl(scenesConfig.mFather)
        } else {
            LogKit.info(TAG, "isSupportScreenRecordImpl mFather.isNullOrEmpty return true}")
            true
        }
    }

    /**
     * Writes the full pinyin and the initials of each display name into the scene objects in
     * place. init calls this after posting the map, so an observer can see scenes whose pinyin
     * fields are not yet set.
     */
    private fun refreshPinYinNamesOfAll(scenes: Map<String?, ScenesConfig>) {
        scenes.forEach {
            val name = getStringByName(it.value.mNameRes)
            it.value.mNamePinYin = PinyinUtils.toPinyin(name)
            it.value.mNamePinYinHeadChar = PinyinUtils.toInitials(name)
        }
    }

    fun getParentScenesSubtitle(id: String?): String? {
        // Uses ">" between levels and a null locale, e.g. "A>B>C".
        return getScenesSubtitleOfChild(id, "", ">", null)
    }

    fun getBracketedScenesSubtitle(id: String?): String? {
        // Uses "-" between levels and the Chinese locale, wrapped in corner brackets, e.g.
        // "【A-B】". stripBracketPrefix removes this prefix again.
        return "【" + getScenesSubtitleOfChild(id, "", "-", Locale.CHINESE) + "】"
    }

    /**
     * Always returns a new list, never null. Order is kept and abandoned scenes are dropped.
     */
    fun filterAbandonedScenes(scenesList: ArrayList<ScenesConfig>?): ArrayList<ScenesConfig> {
        val filterSceneList = arrayListOf<ScenesConfig>()
        if (scenesList.isNullOrEmpty()) {
            return filterSceneList
        }
        scenesList.forEach {
            if (!it.mAbandoned) {
                filterSceneList.add(it)
            }
        }
        return filterSceneList
    }

    /**
     * Drops everything up to and including the first "】", but only when both brackets are present.
     * Example: "【A-B】Title" becomes "Title". A null title becomes "".
     */
    fun stripBracketPrefix(title: String?): String? {
        if (title == null) return ""
        var filterTitle = title
        if (title.contains("【") && title.contains("】")) {
            filterTitle = title.substring(title.indexOf("】") + 1)
        }
        return filterTitle
    }

    /**
     * Descends through the first child at each level until it reaches a scene with no children,
     * and returns that scene.
     */
    private fun getRootScenes(scenes: ScenesConfig): ScenesConfig {
        val children = scenes.mChildren
        if (children.isNullOrEmpty()) {
            return scenes
        }
        return getRootScenes(children[0])
    }

    fun getScenesConfigByType(type: String?): ScenesConfig? {
        // A null or empty type falls back to the "other" entry. The cache entry is then replaced
        // by its first-child leaf.
        val key = if (type.isNullOrEmpty()) "other" else type
        val config = scenesConfigCache[key]
        return config?.let { getRootScenes(it) }
    }

    /**
     * When no config is found, a non-empty type returns null unless feedback is set. Otherwise the
     * result uses the generic log_scenes_other name with isSupportLao false. Example:
     * getLogInfo("x") is null, while getLogInfo("x", true) gives type "x" with that generic name.
     */
    fun getLogInfo(type: String?, feedback: Boolean = false): LogInfo? {
        val key = if (type.isNullOrEmpty()) "other" else type
        val info = LogInfo()
        val config = getScenesConfigByType(key)
        info.setIsScreenRecording(false)
        info.type = key
        info.feature = config?.mFeature
        if (config == null) {
            if (!type.isNullOrEmpty() && !feedback) {
                return null
            }
            info.isSupportLao = false
            info.nameId = R.string.log_scenes_other
        } else {
            // The typed ancestor is searched from the leaf's mId through the id map, so a scene
            // missing from that map gives no root, and isSupportLao keeps its default.
            val root = getScenesConfigOfType(config.mId)
            if (root != null) {
                info.isSupportLao = LogCategoryRepository.getInstance().isSupportLaoType(root.mType)
                root.mAbandonedType?.let {
                    info.isSupportLao = (info.isSupportLao ||
                        LogCategoryRepository.getInstance().isSupportLaoType(it))
                }
            }
            info.nameId = getStringResourceId(config.mNameRes)
        }
        return info
    }

    /**
     * Unlike getLogInfoOfConfig, feature comes from the given scene rather than from its typed
     * ancestor. The given scene does not have to be in the map, but its mId must be.
     */
    fun getLogInfoOfScenesConfig(scenesConfig: ScenesConfig): LogInfo? {
        LogKit.info(TAG, "getLogInfoOfConfig")
        val scenesConfigRoot = getScenesConfigOfType(scenesConfig.mId) ?: return null
        if (scenesConfigRoot.mType == null) {
            LogKit.info(TAG, "getLogInfoOfConfig is null")
            return null
        }

        val info = LogInfo()
        info.type = scenesConfigRoot.mType
        info.feature = scenesConfig.mFeature
        info.setIsScreenRecording(false)
        info.isSupportLao = LogCategoryRepository.getInstance().isSupportLaoType(scenesConfigRoot.mType)
        scenesConfigRoot.mAbandonedType?.let {
            info.isSupportLao = (info.isSupportLao ||
                LogCategoryRepository.getInstance().isSupportLaoType(it))
        }
        info.nameId = getStringResourceId(scenesConfig.mNameRes)
        return info
    }

    /**
     * Returns 0 while the map is not loaded or the id is empty.
     */
    fun getSettingsMode(id: String): Int {
        LogKit.info(TAG, "getLogInfoSettingsMode")
        return if (scenesConfigLiveData.value.isNullOrEmpty() || TextUtils.isEmpty(id)) {
            0
        } else {
            getSettingsModeImpl(id)
        }
    }

    /**
     * An mSettingsMode of -1 means unset, so the value is inherited from the father. An unknown id
     * or a topmost unset scene gives 0.
     */
    private fun getSettingsModeImpl(id: String?): Int {
        LogKit.info(TAG, "getLogInfoSettingsModeImpl")
        val scenesConfig = scenesConfigLiveData.value!![id] ?: return 0

        return if (scenesConfig.mSettingsMode != -1) {
            LogKit.info(TAG, "getLogInfoSettingsMode scenesConfig.mSettingsMode ${scenesConfig.mSettingsMode}")
            scenesConfig.mSettingsMode
        } else if (!scenesConfig.mFather.isNullOrEmpty()) {
            getSettingsModeImpl(scenesConfig.mFather)
        } else {
            LogKit.info(TAG, "getLogInfoSettingsMode mFather.isNullOrEmpty 0")
            0
        }
    }

    /**
     * Despite the parameter name, the argument is a scene id; the result is the first scene up the
     * father chain with a non-empty mType.
     */
    private fun getScenesConfigOfType(type: String?): ScenesConfig? {
        LogKit.info(TAG, "getLogInfoType")
        return if (scenesConfigLiveData.value.isNullOrEmpty() || TextUtils.isEmpty(type)) {
            null
        } else {
            getScenesConfigOfTypeImpl(type)
        }
    }

    private fun getScenesConfigOfTypeImpl(id: String?): ScenesConfig? {
        LogKit.info(TAG, "getLogInfoTypeImpl")
        val scenesConfig = scenesConfigLiveData.value!![id] ?: return null

        return if (scenesConfig.mType.isNullOrEmpty().not()) {
            scenesConfig
        } else if (!scenesConfig.mFather.isNullOrEmpty()) {
            getScenesConfigOfTypeImpl(scenesConfig.mFather)
        } else {
            null
        }
    }

    /**
     * Exposes the mutable holder itself. Observers receive the map once init posts it, and init
     * also posts through this getter.
     */
    fun getScenesConfigLiveData(): MutableLiveData<ConcurrentHashMap<String?, ScenesConfig>?> {
        return scenesConfigLiveData
    }

    /**
     * Resolves each entry of mProblemScenesList through getStringByName. The result is empty while
     * the map is not loaded or the id is unknown.
     */
    fun getProblemScenesList(id: String): ArrayList<String?> {
        val problemScenesList = arrayListOf<String?>()
        if (scenesConfigLiveData.value.isNullOrEmpty() || scenesConfigLiveData.value!![id] == null) {
            LogKit.info(TAG, "getProblemScenesList is empty $id")
            return problemScenesList
        }
        scenesConfigLiveData.value?.get(id)?.mProblemScenesList?.forEach {
            problemScenesList.add(getStringByName(it))
        }
        return problemScenesList
    }

    /**
     * get dependence config map;
     *
     * @return the dependence configuration
     */
    fun getScenesConfigMap(): ConcurrentHashMap<String?, ScenesConfig>? {
        LogKit.info(TAG, "getScenesConfig")
        return if (scenesConfigLiveData.value.isNullOrEmpty()) {
            null
        } else {
            scenesConfigLiveData.value
        }
    }

    /**
     * read the scenes config from the assets;
     *
     * @return the scenes configs keyed by id
     */
    private fun getScenesConfigFromConfig(): ConcurrentHashMap<String?, ScenesConfig> {
        LogKit.info(TAG, "getScenesConfigFromConfig start")
        // A read failure leaves an empty string. Gson parses empty input to null, so the loop is
        // skipped and an empty map is returned.
        val scenesJson: String = try {
            getAppContext().assets.open(SCENES_CONFIG_FILE_NAME).use { return@use it.bufferedReader().readText() }
        } catch (ex: IOException) {
            LogKit.error(TAG, "getScenesConfigFromConfig failed io")
            ""
        }
        val scenesConfigMap = ConcurrentHashMap<String?, ScenesConfig>()

        try {
            val scenesConfigers: List<ScenesConfig>? =
                Gson().fromJson(scenesJson, object : TypeToken<List<ScenesConfig>>() {}.type)
            LogKit.info(TAG, "getScenesConfigFromConfig size " + scenesConfigers?.size)
            scenesConfigers?.forEach sceneeach@{
                // The type and feature cache is filled before the fold filter, so filtered scenes
                // stay reachable through getScenesConfigByType.
                it.mType.takeIf { type -> type.isNullOrEmpty().not() }?.let { type ->
                    scenesConfigCache[type] = it
                }
                it.mFeature.takeIf { feature -> feature.isNullOrEmpty().not() }?.let { feature ->
                    scenesConfigCache[feature] = it
                }
                // On devices without the fold feature, scenes matching any of these three values
                // are skipped, so they never enter the id map or any children list.
                if (!FoldingUtil.hasFoldFeature() &&
                    (TextUtils.equals(it.mType, "fold_screen") ||
                        TextUtils.equals(it.mFather, "12") ||
                        TextUtils.equals(it.mId, "1312"))
                ) {
                    return@sceneeach
                }
                scenesConfigMap[it.mId] = it
                // A child is linked only if its father was already added. A father that appears
                // later in the JSON, or that was filtered out, leaves the child unlinked even
                // though the child stays in the id map by its own id.
                if (it.mFather != null) {
                    scenesConfigMap[it.mFather]?.mChildren?.add(it) ?: run {
                        val list = arrayListOf(it)
                        scenesConfigMap[it.mFather]?.mChildren = list
                    }
                }
            }
        } catch (ex: com.alibaba.fastjson2.JSONException) {
            LogKit.error(TAG, "getScenesConfigFromConfig failed")
        }

        return scenesConfigMap
    }

    /**
     * Returns an already completed future when the map is loaded. Otherwise it parses in a
     * GlobalScope coroutine. An empty result or an uncaught exception completes the future with
     * null, so callers are never left waiting.
     */
    private fun getScenesConfigSync(): CompletableFuture<ConcurrentHashMap<String?, ScenesConfig>?> {
        LogKit.info(TAG, "getScenesConfigSync")
        val future = CompletableFuture<ConcurrentHashMap<String?, ScenesConfig>?>()
        if (scenesConfigLiveData.value.isNullOrEmpty().not()) {
            LogKit.info(TAG, "getScenesConfigSync is exist")
            future.complete(scenesConfigLiveData.value)
            return future
        }

        GlobalScope.launch(
            CoroutineExceptionHandler { _, exception ->
                LogKit.error(
                    TAG,
                    "getScenesConfigSync() request error: " + exception.message
                )
                future.complete(null)
            }
        ) {
            val configs = getScenesConfigFromConfig()
            if (configs.isNullOrEmpty().not()) {
                future.complete(configs)
            } else {
                future.complete(null)
            }
        }

        return future
    }

    companion object {
        private const val TAG = "ScenesConfigRepository"

        private const val SCENES_CONFIG_FILE_NAME = "scenes_config.json"

        private const val COMMA_SEPARATOR = ","

        private const val LEFT_BRACKET = "【"

        private const val RIGHT_BRACKET = "】"

        private const val DASH_SEPARATOR = "-"

        private const val ARROW_SEPARATOR = ">"

        private const val COMMA_CONNECTOR_KEY = "comma_connector"

        // === Singleton Instance ===
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ScenesConfigRepository() }

        @JvmStatic
        fun getInstance(): ScenesConfigRepository = instanceLazy.value
    }

    /**
     * The load is scheduled on TaskExecutor, and the follow-up runs on the future's async pool.
     * The order is: post to LiveData, send the event, save to ScenesConfigHelper, then fill pinyin
     * names. A null result posts nothing, so all queries keep returning their defaults.
     */
    init {
        TaskExecutor.getInstance().execute {
            LogKit.debug(TAG, "start to init ScenesConfigRepository data")

            getScenesConfigSync()?.thenApplyAsync {
                if (it != null) {
                    getScenesConfigLiveData().postValue(it)
                    EventBus.getDefault().post(ScenesConfigEvent(it))
                    ScenesConfigHelper.INSTANCE.saveToCache(it)
                    refreshPinYinNamesOfAll(it)
                }
            }
        }
    }

    /**
     * Carries the same map instance that is posted to the LiveData.
     */
    class ScenesConfigEvent(val scenesConfigs: ConcurrentHashMap<String?, ScenesConfig>) : BaseEvent()
}
