/*
 * Loads the WLAN log model into wlanModelState and can check for and open a separate sniffer app.
 * isSnifferInstalled asks the package manager for that app, and when it is found it fills
 * snifferPackage and snifferActivity. launchSniffer uses those fields to build an explicit MAIN
 * intent. Because launchSniffer runs the check first, both nullable fields are set before they are
 * dereferenced with !!.
 */
package logkit.setting.viewmodel

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.logkit.service.LogServiceHelper
import app.log.LogKit
import base.BaseViewModel
import com.oplus.logkit.dependence.corelog.LogModels
import com.oplus.logkit.dependence.logmodel.WLanModel
import kotlinx.coroutines.launch

class WifiViewModel : BaseViewModel() {

    var wlanModelState = MutableLiveData<WLanModel>()
    /**
     * Stays null until isSnifferInstalled finds the package, and is never cleared after that.
     */
    var snifferPackage: String? = null
    var snifferActivity: String? = null

    fun loadModelState() {
        viewModelScope.launch {
            val classList = ArrayList<Class<*>>()
            classList.add(WLanModel::class.java)
            loadModels(classList, WifiModelCallback(this@WifiViewModel))
        }
    }

    fun isSnifferInstalled(context: Context): Boolean {
        var info: PackageInfo?
        try {
            info = context.packageManager.getPackageInfo(SNIFFER_PACKAGE, 0)
            snifferPackage = SNIFFER_PACKAGE
            snifferActivity = SNIFFER_ACTIVITY
        } catch (e: Exception) {
            LogKit.error(TAG, e.message, e)
            info = null
        }
        return info != null
    }

    fun launchSniffer(context: Context) {
        if (isSnifferInstalled(context)) {
            try {
                val component = ComponentName(snifferPackage!!, snifferActivity!!)
                val intent = Intent(ACTION_MAIN)
                intent.component = component
                context.startActivity(intent)
            } catch (e: Exception) {
                LogKit.error(TAG, e.message, e)
            }
        }
    }

    class WifiModelCallback(val viewModel: WifiViewModel):
        LogServiceHelper.ResultCallback<LogModels> {
        override fun onError(message: String?) {
            LogKit.error(message)
        }

        override fun onSuccess(result: LogModels?) {
            val model = result?.getModel(WLanModel::class.java)
            // Only a present model is posted, so otherwise wlanModelState keeps its last value.
            if (model != null) {
                viewModel.wlanModelState.value = model
            }
        }
    }

    companion object {
        const val TAG = "WifiViewModel"
        const val SNIFFER_PACKAGE = "com.oplus.wifisniffer"
        const val SNIFFER_ACTIVITY = "com.oplus.wifisniffer.OplusWiFiSnifferMainActivity"
        const val ACTION_MAIN = "android.intent.action.MAIN"
    }
}
