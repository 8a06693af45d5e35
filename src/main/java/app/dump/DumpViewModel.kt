/*
 * Keeps one DumpModel in LiveData and converts between the UI's selection indices (the TYPE_
 * constants, 0 to 4) and the model's reboot dump type flags. loadDumpModel asks loadModels for the
 * model, and ModelLoadCallback publishes it into modelState on success. readDumpTypes and
 * applyDumpTypes both act on that published value, so until it arrives a read yields all false.
 */
package app.dump

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.log.LogKit
import app.logkit.service.LogServiceHelper
import com.oplus.logkit.dependence.corelog.LogModels
import com.oplus.logkit.dependence.logmodel.DumpModel
import kotlinx.coroutines.launch

class DumpViewModel : BaseViewModel() {

    public var modelState: MutableLiveData<DumpModel> = MutableLiveData()

    companion object {
        const val TYPE_MODEM = 0
        const val TYPE_ADSP = 1
        const val TYPE_WLAN = 2
        const val TYPE_CDSP = 3
        const val TYPE_SLPI = 4
    }

    fun loadDumpModel() {
        viewModelScope.launch {
            val modelList = arrayListOf<Class<*>>(
                DumpModel::class.java
            )
            loadModels(
                modelList, ModelLoadCallback(this@DumpViewModel)
            )
        }
    }

    /**
     * Builds a fresh flag set from scratch, so any type missing from selectList ends up unset;
     * unknown indices are ignored and repeats are harmless. Example: [0, 2] sets modem and wlan
     * only.
     */
    fun applyDumpTypes(selectList: ArrayList<Int>) {
        var types = DumpModel.NoreBootDumpType()
        for (select in selectList) {
            when (select) {
                TYPE_MODEM -> {
                    types.setModem(true)
                }
                TYPE_ADSP -> {
                    types.setAdsp(true)
                }
                TYPE_WLAN -> {
                    types.setWlan(true)
                }
                TYPE_CDSP -> {
                    types.setCdsp(true)
                }
                TYPE_SLPI -> {
                    types.setSlpi(true)
                }
            }
        }
        // Skips the save when the stored flags already compare equal to the new set.
        if (modelState.value?.qcomNoreBootDumpType == types) {
            return
        }
        modelState.value?.qcomNoreBootDumpType = types
        saveModel(modelState.value)
    }

    /**
     * Writes into the caller's array in place, so it must hold at least five entries because index
     * TYPE_SLPI (4) is written; with no loaded model every entry becomes false.
     */
    fun readDumpTypes(selectList: BooleanArray) {
        val types = modelState.value?.qcomNoreBootDumpType
        selectList[TYPE_MODEM] =
            types?.isModem ?: false
        selectList[TYPE_ADSP] =
            types?.isAdsp ?: false
        selectList[TYPE_WLAN] =
            types?.isWlan ?: false
        selectList[TYPE_CDSP] =
            types?.isCdsp ?: false
        selectList[TYPE_SLPI] =
            types?.isSlpi ?: false
    }

    class ModelLoadCallback(val viewModel:DumpViewModel): LogServiceHelper.ResultCallback<LogModels> {
        override fun onSuccess(result: LogModels?) {
            val dumpModel = result?.getModel(
                DumpModel::class.java
            )
            // A null result, or a result without a DumpModel, leaves the current value untouched.
            if (dumpModel != null)  viewModel.modelState.value = dumpModel
        }

        override fun onError(msg: String?) {
            LogKit.error(msg)
        }
    }
}
