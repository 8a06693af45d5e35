/*
 * Fetches the DynamicModel from the log service, publishes it through dynamicModels, and copies
 * its flags into per-group checkbox states. getModelState loads the model via loadModels and fills
 * stateMap with one Boolean list per group, keyed by the group's localized title. It then posts
 * the model. requestModels fetches the model through a LogModelTypesSerializedOrder and leaves
 * stateMap untouched. updateData pushes stateMap into a LogGroupAdapter, so it shows correct
 * checks only after getModelState has succeeded, and sendModels writes the held model back to the
 * service.
 */
package logkit.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.log.LogKit
import app.logkit.service.LogServiceHelper
import app.logkit.service.PlatformHelper
import base.BaseViewModel
import app.ui.loglist.LogGroupAdapter
import app.util.AppUtils
import com.oplus.logkit.dependence.corelog.LogModels
import com.oplus.logkit.dependence.corelog.LogOrder
import com.oplus.logkit.dependence.logmodel.DynamicModel
import com.oplus.logkit.setting.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DynamicViewModel : BaseViewModel() {
    /**
     * Holds the last model received from either fetch path; sendModels reads it, so nothing can be
     * sent until a fetch has succeeded.
     */
    var dynamicModels = MutableLiveData<DynamicModel>()

    fun requestModels() {
        // Asks the service by model type rather than by instance; this order carries only the
        // DynamicModel class.
        val order = LogOrder.obtainOrder(LogOrder.LogModelTypesSerializedOrder::class.java)
        order.addModelType(DynamicModel::class.java)
        LogServiceHelper.getInstance()
            .getLogModels(order, object : LogServiceHelper.ResultCallback<LogModels> {
                override fun onError(s: String?) {
                    LogKit.error(s)
                }

                override fun onSuccess(result: LogModels?) {
                    // A null result, or a result without a DynamicModel, is dropped silently, and
                    // the previous value stays in place.
                    result?.getModel(DynamicModel::class.java)?.let {
                        dynamicModels.value = it
                    }
                }
            })
    }

    fun getModelState() {
        viewModelScope.launch {
            val modelClasses: ArrayList<Class<*>> = ArrayList()
            modelClasses.add(DynamicModel::class.java)
            loadModels(modelClasses, object : LogServiceHelper.ResultCallback<LogModels> {
                override fun onError(s: String?) {
                    LogKit.error(s)
                }

                override fun onSuccess(result: LogModels?) {
                    // stateMap is refreshed before the LiveData is set, so an observer that calls
                    // updateData in response reads the new flags rather than stale ones.
                    result?.getModel(DynamicModel::class.java)?.let {
                        updateStateMap(it)
                        dynamicModels.value = it
                    }
                }
            })
        }
    }

    /**
     * Maps each group's localized title to its children's checked states in display order; the
     * keys must equal the LogGroupAdapter group names for updateData to find them.
     */
    private val stateMap = HashMap<String, ArrayList<Boolean>>()
    /**
     * Rebuilds every group's list on each call and replaces earlier entries under the same keys. A
     * flag's position in its list is the index of the child it drives, so reordering these adds
     * changes which checkbox gets which flag.
     */
    fun updateStateMap(model: DynamicModel) {
        val resources = AppUtils.getAppContext().resources
        // activity
        val activityItems = ArrayList<Boolean>()
        activityItems.add(model.isActivityLife)
        activityItems.add(model.isActivityVisibility)
        activityItems.add(model.isActivityConfig)
        activityItems.add(model.isActivityTask)
        activityItems.add(model.isActivityBroadcast)
        activityItems.add(model.isActivityService)
        activityItems.add(model.isActivityProvider)
        activityItems.add(model.isActivityBackup)
        activityItems.add(model.isActivityOther)
        activityItems.add(model.isActivityProcess)
        stateMap[resources.getString(R.string.setting_dev_dynamic_activity)] = activityItems

        // window
        val windowItems = ArrayList<Boolean>()
        windowItems.add(model.isWindowWindow)
        windowItems.add(model.isWindowAnim)
        windowItems.add(model.isWindowWallpaper)
        windowItems.add(model.isWindowConfig)
        windowItems.add(model.isWindowSurface)
        windowItems.add(model.isWindowLayer)
        windowItems.add(model.isWindowPolicy)
        windowItems.add(model.isWindowLocal)
        stateMap[resources.getString(R.string.setting_dev_dynamic_window)] = windowItems

        // power
        val powerItems = ArrayList<Boolean>()
        powerItems.add(model.isPowerAll)
        stateMap[resources.getString(R.string.setting_dev_dynamic_power)] = powerItems

        // input
        val inputItems = ArrayList<Boolean>()
        inputItems.add(model.isInputAll)
        stateMap[resources.getString(R.string.setting_dev_dynamic_input)] = inputItems

        // fingerprint
        val fingerprintItems = ArrayList<Boolean>()
        fingerprintItems.add(model.isFingerprintAll)
        stateMap[resources.getString(R.string.setting_dev_dynamic_fingerprint)] =
            fingerprintItems

        // input method
        val inputMethodItems = ArrayList<Boolean>()
        inputMethodItems.add(model.isInputMethodAll)
        stateMap[resources.getString(R.string.setting_dev_dynamic_input_method)] =
            inputMethodItems

        // package
        val packageItems = ArrayList<Boolean>()
        // The package group's shape depends on the platform: under isMediaTek it holds the single
        // isMTKPackageAll flag, otherwise thirteen separate flags. So package child 1 reads
        // isPackageRemove only on other platforms.
        if (PlatformHelper.getInstance().isMediaTek()) {
            packageItems.add(model.isMTKPackageAll)
        } else {
            packageItems.add(model.isPackageInstall)
            packageItems.add(model.isPackageRemove)
            packageItems.add(model.isPackageSettings)
            packageItems.add(model.isPackageScan)
            packageItems.add(model.isPackageVerify)
            packageItems.add(model.isPackageAbi)
            packageItems.add(model.isPackageOpt)
            packageItems.add(model.isPackageMatch)
            packageItems.add(model.isPackageInfo)
            packageItems.add(model.isPackagePreferred)
            packageItems.add(model.isPackageUpgrade)
            packageItems.add(model.isPackageBroadcast)
            packageItems.add(model.isPackageShowInfo)
        }
        stateMap[resources.getString(R.string.setting_dev_dynamic_package)] = packageItems

        // systemui
        val systemUIItems = ArrayList<Boolean>()
        systemUIItems.add(model.isSystemUIStatusbar)
        systemUIItems.add(model.isSystemUIKeyguard)
        systemUIItems.add(model.isSystemUINotification)
        systemUIItems.add(model.isSystemUIOthers)
        systemUIItems.add(model.isSystemUIInternal)
        systemUIItems.add(model.isSystemUITrace)
        stateMap[resources.getString(R.string.setting_dev_dynamic_systremui)] = systemUIItems

        // Fusion light
        val fusionLightItems = ArrayList<Boolean>()
        fusionLightItems.add(model.isFusionLightDebug)
        stateMap[resources.getString(R.string.setting_dev_dynamic_fusion_light)] = fusionLightItems

        // display
        val displayItems = ArrayList<Boolean>()
        displayItems.add(model.isDisplayAll)
        displayItems.add(model.isDisplayHal)
        stateMap[resources.getString(R.string.setting_dev_dynamic_display)] = displayItems

        // surfaceflinger
        val sfLightItems = ArrayList<Boolean>()
        sfLightItems.add(model.isSurfaceFlingerAll)
        stateMap[resources.getString(R.string.setting_dev_dynamic_surface_flinger)] = sfLightItems

        // alarm
        val alarmItems = ArrayList<Boolean>()
        alarmItems.add(model.isAlarmAll)
        stateMap[resources.getString(R.string.setting_dev_dynamic_alarm)] = alarmItems

        // screen mode
        val screenItems = ArrayList<Boolean>()
        screenItems.add(model.isScreenModeAll)
        stateMap[resources.getString(R.string.setting_dev_dynamic_screen_mode)] = screenItems
    }

    /**
     * Copies stateMap into each adapter child's isChecked, matched by group name and child index,
     * off the main thread, then refreshes the adapter once. A group with no stateMap entry, for
     * example before getModelState has succeeded, has every child set to false.
     */
    fun updateData(dynamicAdapter: LogGroupAdapter) {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                for (groupItem in dynamicAdapter.groups) {
                    val childInfo = stateMap[groupItem.name]
                    for (i in 0 until groupItem.children.size) {
                        // Example: for the group titled by setting_dev_dynamic_display, child 0
                        // gets isDisplayAll and child 1 gets isDisplayHal.
                        groupItem.children[i].isChecked = childInfo?.get(i) ?: false
                    }
                }
            }
            // Runs after withContext returns, back on viewModelScope's main dispatcher, because
            // adapter notifications must come from the UI thread.
            dynamicAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing while dynamicModels is empty. Otherwise it wraps the held model itself in a
     * LogModelsSerializedOrder, whereas requestModels sends only types.
     */
    fun sendModels() {
        dynamicModels.value?.let {
            val order = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder::class.java)
            order.addModel(it)
            LogServiceHelper.getInstance().updateLogModelsOrder(order)
        }
    }

}
