/*
 * Loads the GPS log model, plus the QXDM model off isMediaTek platforms, and publishes each
 * through its own LiveData. getModelState builds the class list and hands it to loadModels, and
 * the callback routes each returned model to gpsModels or qxdmModels.
 */
package logkit.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.log.LogKit
import app.logkit.service.LogServiceHelper
import app.logkit.service.PlatformHelper
import base.BaseViewModel
import com.oplus.logkit.dependence.corelog.LogModels
import com.oplus.logkit.dependence.logmodel.GPSModel
import com.oplus.logkit.dependence.logmodel.QXDMModel
import kotlinx.coroutines.launch

class GpsViewModel : BaseViewModel() {
    var gpsModels: MutableLiveData<GPSModel> = MutableLiveData()
    var qxdmModels: MutableLiveData<QXDMModel> = MutableLiveData()

    fun getModelState() {
        viewModelScope.launch {
            val modelClasses: ArrayList<Class<*>> = ArrayList()
            modelClasses.add(GPSModel::class.java)
            // On isMediaTek platforms QXDMModel is not requested, so this call gives qxdmModels no
            // value.
            if (!PlatformHelper.getInstance().isMediaTek) {
                modelClasses.add(QXDMModel::class.java)
            }
            loadModels(modelClasses, object : LogServiceHelper.ResultCallback<LogModels> {
                override fun onError(s: String?) {
                    LogKit.error(s)
                }

                override fun onSuccess(result: LogModels?) {
                    result?.getModel(GPSModel::class.java)?.let {
                        gpsModels.value = it
                    }
                    // Each model is looked up on its own, so a missing one leaves only its own
                    // LiveData unchanged.
                    result?.getModel(QXDMModel::class.java)?.let {
                        qxdmModels.value = it
                    }
                }
            })
        }
    }
}
