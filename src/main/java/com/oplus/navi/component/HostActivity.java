/*
 * Host container activity whose behaviour is delegated to an ActivityDelegate built from its
 * launching intent. Until onCreate runs, it returns a private theme made from the host's own
 * resources and ignores setTheme, so theme requests made before onCreate never reach the
 * superclass. After onCreate, both calls go to the superclass.
 */
package com.oplus.navi.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.oplus.navi.Navi;
import com.oplus.navi.activity.GenHostActivity;
import com.oplus.navi.activity.GenIPluginActivity;
import com.oplus.navi.delegate.ActivityDelegate;

public class HostActivity extends GenHostActivity {
    private Resources.Theme mHostTheme = null;

    private boolean mIsBeforeOnCreate = true;

    @Override
    public GenIPluginActivity createDelegate() {
        return new ActivityDelegate(this, getIntent());
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Resources.Theme getTheme() {
        if (mIsBeforeOnCreate) {
            if (mHostTheme == null) {
                mHostTheme = superGetResources().newTheme();
            }
            return mHostTheme;
        }
        return super.getTheme();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The early theme is dropped and the flag cleared before super.onCreate, so theme calls
        // made inside the superclass's onCreate already reach the real theme.
        mHostTheme = null;
        mIsBeforeOnCreate = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLoadCompleted(Context context) {
        Navi.getLogger().info("onLoadCompleted");
    }

    @Override
    public void setTheme(int resid) {
        if (!mIsBeforeOnCreate) {
            super.setTheme(resid);
        }
    }

    @Override
    public Resources superGetResources() {
        return super.getResources();
    }

}
