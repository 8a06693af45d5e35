/*
 * Loads either the network or the modem log model through the inherited loadModels and publishes
 * it through LiveData. It also keeps an ordered list of device type names and converts between
 * names and positions in that list. loadModelState picks one model class from a platform check,
 * and ModelStateCallback later posts whichever models the result holds. Both lookup helpers turn
 * unknown or out-of-range input into entry 0, so they keep working after resetDeviceTypes shrinks
 * the list to two entries.
 */
package logkit.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.logkit.service.LogServiceHelper
import app.logkit.service.PlatformHelper
import app.log.LogKit
import base.BaseViewModel
import com.oplus.logkit.dependence.corelog.LogModels
import com.oplus.logkit.dependence.logmodel.ModemModel
import com.oplus.logkit.dependence.logmodel.NetworkModel
import kotlinx.coroutines.launch

class NetworkViewModel : BaseViewModel() {

    var networkModelState = MutableLiveData<NetworkModel>()
    var modemModelState = MutableLiveData<ModemModel>()
    /**
     * A name's position in this list is what indexOfDeviceType and deviceTypeAt convert between,
     * and entry 0 ("none") is their fallback.
     */
    val deviceTypes = ArrayList<String>()

    init {
        deviceTypes.add("none")
        deviceTypes.add("modem_custom")
        deviceTypes.add("modem_voice")
        deviceTypes.add("modem_simcard")
        deviceTypes.add("modem_data")
        deviceTypes.add("modem_rf")
        deviceTypes.add("customConfig")
        deviceTypes.add("modem_call_pb")
        deviceTypes.add("modem_custom_pb")
        deviceTypes.add("custom_power")
        deviceTypes.add("gps_modem")
    }

    fun loadModelState() {
        viewModelScope.launch {
            val classList = ArrayList<Class<*>>()
            // Only one class is requested, ModemModel when the platform check is true and
            // NetworkModel otherwise, so usually only one of the two LiveData fields receives a
            // value.
            if (PlatformHelper.getInstance().isMediaTek()) {
                classList.add(ModemModel::class.java)
            } else {
                classList.add(NetworkModel::class.java)
            }
            loadModels(classList, ModelStateCallback(this@NetworkViewModel))
        }
    }

    fun indexOfDeviceType(deviceType: String): Int {
        // indexOf returns -1 for a name not in the list, so an unknown name such as "wifi" maps to
        // 0.
        var index = deviceTypes.indexOf(deviceType)
        if (index < 0 || index >= deviceTypes.size) {
            index = 0
        }
        return index
    }

    fun deviceTypeAt(position: Int): String {
        return if (position < 0 || position >= deviceTypes.size) {
            deviceTypes[0]
        } else {
            deviceTypes[position]
        }
    }

    /**
     * After this call, positions above 1 fall back to "none", and "customConfig" moves from index
     * 6 to index 1.
     */
    fun resetDeviceTypes() {
        deviceTypes.clear()
        deviceTypes.add("none")
        deviceTypes.add("customConfig")
    }

    class ModelStateCallback(val viewModel: NetworkViewModel) :
        LogServiceHelper.ResultCallback<LogModels> {
        override fun onError(message: String?) {
            LogKit.error(message)
        }

        /**
         * Each model is posted only when it is present, so a null result or a missing model leaves
         * that field's previous value unchanged.
         */
        override fun onSuccess(result: LogModels?) {
            val networkModel = result?.getModel(NetworkModel::class.java)
            if (networkModel != null) {
                viewModel.networkModelState.value = networkModel
            }
            val modemModel = result?.getModel(ModemModel::class.java)
            if (modemModel != null) {
                viewModel.modemModelState.value = modemModel
            }
        }
    }

}
