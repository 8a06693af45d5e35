// Stand-in for the vendor responsive-UI library's screen-state source: one per application,
// publishing the UIConfig (and its fold status) as LiveData, updated from configuration changes.
// A device counts as foldable when the feature "oplus.hardware.type.fold" is enabled
// (OplusFeatureConfigManager); it is then UNFOLD at 600dp width or more, else FOLD. Other devices
// report UNKNOWN.
package com.garberex.responsiveui.config;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.oplus.content.OplusFeatureConfigManager;

public class ResponsiveUIConfig {
    private static volatile ResponsiveUIConfig instance;

    private final MutableLiveData<UIConfig> uiConfig = new MutableLiveData<>();
    private final MutableLiveData<UIConfig.Status> uiStatus = new MutableLiveData<>();

    private ResponsiveUIConfig(Context context) {
        update(context.getResources().getConfiguration());
    }

    public static ResponsiveUIConfig getDefault(Context context) {
        if (instance == null) {
            synchronized (ResponsiveUIConfig.class) {
                if (instance == null) {
                    instance = new ResponsiveUIConfig(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public LiveData<UIConfig> getUiConfig() {
        return uiConfig;
    }

    public LiveData<UIConfig.Status> getUiStatus() {
        return uiStatus;
    }

    public void onActivityConfigChanged(Configuration configuration) {
        update(configuration);
    }

    private void update(Configuration configuration) {
        UIConfig.Status status;
        if (!OplusFeatureConfigManager.getInstance().hasFeature("oplus.hardware.type.fold")) {
            status = UIConfig.Status.UNKNOWN;
        } else {
            status = configuration.screenWidthDp >= 600 ? UIConfig.Status.UNFOLD : UIConfig.Status.FOLD;
        }
        UIConfig config = new UIConfig(status, configuration.orientation);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            uiConfig.setValue(config);
            uiStatus.setValue(status);
        } else {
            uiConfig.postValue(config);
            uiStatus.postValue(status);
        }
    }
}
