/*
 * Holds Bluetooth and WLAN settings state: loadModelState asks for both models in one request, and
 * ModelCallback fills each LiveData with whichever model arrives.
 */
package logkit.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.oplus.logkit.dependence.logmodel.BluetoothModel
import com.oplus.logkit.dependence.logmodel.WLanModel
import kotlinx.coroutines.launch

class BluetoothViewModel : BaseViewModel() {

    var bluetoothModel = MutableLiveData<BluetoothModel>()
    var wlanModel = MutableLiveData<WLanModel>()

    fun loadModelState() {
        // Launched in viewModelScope, so the request coroutine is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            val fetchModels = ArrayList<Class<*>>()
            fetchModels.add(BluetoothModel::class.java)
            fetchModels.add(WLanModel::class.java)
            loadModels(fetchModels, ModelCallback(this@BluetoothViewModel))
        }
    }
}
