/*
 * Requests a QXDMModel from the log service and publishes it through liveData. Construction starts
 * the fetch. Off MediaTek, an IO coroutine builds a serialized order holding the requested model
 * types and sends it with a QxdmDataCallback bound to this helper. That callback later writes any
 * returned model into liveData.
 */
package qxdm.helper

import androidx.lifecycle.MutableLiveData
import app.log.LogKit
import app.logkit.service.LogServiceHelper
import app.logkit.service.PlatformHelper
import com.oplus.logkit.dependence.corelog.LogModels
import com.oplus.logkit.dependence.corelog.LogOrder
import com.oplus.logkit.dependence.logmodel.QXDMModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class QXDMDataHelper {
    var liveData: MutableLiveData<QXDMModel> = MutableLiveData()

    init {
        // The request starts as soon as the object exists, so observers may see a value at any
        // time after construction.
        fetchQxdmData()
    }

    private fun requestModels(
        models: ArrayList<Class<*>>,
        callback: LogServiceHelper.ResultCallback<LogModels>?
    ) {
        val modelLogModelTypesSerializedOrder =
            LogOrder.obtainOrder(LogOrder.LogModelTypesSerializedOrder::class.java)
        for (model in models) {
            modelLogModelTypesSerializedOrder.addModelType(model)
        }
        LogServiceHelper.getInstance().getLogModels(modelLogModelTypesSerializedOrder!!, callback)
    }

    fun fetchQxdmData() {
        // On MediaTek no request is sent, so liveData keeps no value.
        if (PlatformHelper.getInstance().isMediaTek) {
            LogKit.debug(TAG,"getQXDMData device is MTK,return")
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            val models = ArrayList<Class<*>>()
            models.add(QXDMModel::class.java)
            requestModels(models, QxdmDataCallback(this@QXDMDataHelper))
        }
    }

    companion object {
        const val TAG = "LogKit.QXDMDataHelper"
    }
}
