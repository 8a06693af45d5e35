/*
 * Handles the log service's reply for QXDMDataHelper: errors are only logged, and a returned
 * QXDMModel is pushed into the helper's liveData.
 */
package qxdm.helper

import app.log.LogKit
import app.logkit.service.LogServiceHelper
import com.oplus.logkit.dependence.corelog.LogModels
import com.oplus.logkit.dependence.logmodel.QXDMModel

class QxdmDataCallback(private val helper: QXDMDataHelper) : LogServiceHelper.ResultCallback<LogModels> {
    override fun onError(errMsg: String?) {
        LogKit.error(errMsg)
    }

    override fun onSuccess(t: LogModels?) {
        LogKit.debug("LogKit.QXDMDataHelper", "getData onSuccess data = $t")
        val qxdmModel = t?.getModel(QXDMModel::class.java)
        // A null reply, or one without a QXDMModel, leaves the previous liveData value unchanged.
        if (qxdmModel != null){
            helper.liveData.value = qxdmModel
        }
    }
}
