/*
 * Turns a settings view model's reads and writes into LogOrder requests sent through the
 * LogServiceHelper singleton: loadModels asks for models by class, and saveModel sends one model
 * back.
 */
package base

import androidx.lifecycle.ViewModel
import app.logkit.service.LogServiceHelper
import com.oplus.logkit.dependence.corelog.LogModels
import com.oplus.logkit.dependence.corelog.LogOrder

/**
 * Base of the settings view models: reads log models from the log core service (get_config) and
 * writes one back (update_config). Subclasses keep their own LiveData.
 */
abstract class BaseViewModel : ViewModel() {

    /**
     * Asks the service for the given model classes; the result or the error arrives on callback.
     */
    protected fun loadModels(
        modelClasses: List<Class<*>>,
        callback: LogServiceHelper.ResultCallback<LogModels>?
    ) {
        // Every requested class goes into one order, so a single request fetches several models;
        // an empty list still sends an order.
        val order = LogOrder.obtainOrder(LogOrder.LogModelTypesSerializedOrder::class.java)
        for (modelClass in modelClasses) {
            order.addModelType(modelClass)
        }
        LogServiceHelper.getInstance().getLogModels(order, callback)
    }

    /**
     * Sends the model to the service. A null model (nothing loaded yet) sends nothing.
     */
    fun saveModel(model: Any?) {
        if (model == null) {
            return
        }
        val order = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder::class.java)
        order.addModel(model)
        // No callback is passed, so the caller is not told whether the update took.
        LogServiceHelper.getInstance().updateLogModelsOrder(order)
    }
}
