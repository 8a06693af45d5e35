/*
 * Requests only the QXDMModel through the inherited loadModels. RechargeModelCallback passes the
 * result to qxdmModelState, and errors are only logged at info level.
 */
package logkit.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.logkit.service.LogServiceHelper
import app.log.LogKit
import base.BaseViewModel
import com.oplus.logkit.dependence.corelog.LogModels
import com.oplus.logkit.dependence.logmodel.QXDMModel
import kotlinx.coroutines.launch

class RechargeViewModel : BaseViewModel() {

    var qxdmModelState: MutableLiveData<QXDMModel> = MutableLiveData<QXDMModel>()

    fun loadModelState() {
        viewModelScope.launch {
            val classList = ArrayList<Class<*>>()
            classList.add(QXDMModel::class.java)
            loadModels(classList, RechargeModelCallback(this@RechargeViewModel))
        }
    }

    class RechargeModelCallback(val viewModel: RechargeViewModel) : LogServiceHelper.ResultCallback<LogModels> {
        override fun onError(message: String?) {
            LogKit.info("RechargeViewModel", "getModelState error=$message")
        }

        override fun onSuccess(result: LogModels?) {
            val qxdmModel: QXDMModel? = result?.getModel(QXDMModel::class.java)
            // Unlike the other callbacks in this package, this one also posts a null result or a
            // missing model as null, so observers of qxdmModelState must accept null.
            viewModel.qxdmModelState.value = qxdmModel
        }
    }
}
