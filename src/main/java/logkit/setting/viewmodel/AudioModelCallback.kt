/*
 * Handles a model fetch result for AudioViewModel. On success it extracts the AudioModel from
 * LogModels and publishes it to the LiveData, leaving the LiveData unchanged if the model is null;
 * errors are only logged.
 */
package logkit.setting.viewmodel

import com.oplus.logkit.dependence.corelog.LogModels
import com.oplus.logkit.dependence.logmodel.AudioModel
import app.log.LogKit
import app.logkit.service.LogServiceHelper

class AudioModelCallback(private val audioViewModel: AudioViewModel) :
    LogServiceHelper.ResultCallback<LogModels> {
    override fun onSuccess(value: LogModels?) {
        val audioModel: AudioModel? = value?.getModel(AudioModel::class.java)
        if (audioModel != null) {
            audioViewModel.audioModel.value = audioModel
        }
    }

    override fun onError(error: String?) {
        LogKit.error(error)
    }
}
