/*
 * Delivers a fetch result to BluetoothViewModel: the Bluetooth and WLAN models are each checked
 * independently and published to their own LiveData when present, and errors are only logged.
 */
package logkit.setting.viewmodel

import com.oplus.logkit.dependence.corelog.LogModels
import com.oplus.logkit.dependence.logmodel.BluetoothModel
import com.oplus.logkit.dependence.logmodel.WLanModel
import app.log.LogKit
import app.logkit.service.LogServiceHelper

class ModelCallback(private val bluetoothViewModel: BluetoothViewModel) :
    LogServiceHelper.ResultCallback<LogModels> {
    override fun onSuccess(value: LogModels?) {
        val bluetoothModel = value?.getModel(BluetoothModel::class.java)
        // Assigning value rather than postValue requires this callback to run on the main thread.
        if (bluetoothModel != null) bluetoothViewModel.bluetoothModel.value = bluetoothModel
        val wlanModel = value?.getModel(WLanModel::class.java)
        if (wlanModel != null) bluetoothViewModel.wlanModel.value = wlanModel
    }

    override fun onError(error: String?) {
        LogKit.error(error)
    }
}
