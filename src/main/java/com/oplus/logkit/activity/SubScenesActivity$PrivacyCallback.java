package com.oplus.logkit.activity;

import com.garberex.appcompat.panel.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import app.log.LogKit;

import app.history.SecurityNoticePanel;

import app.util.PrivacyInfoHelper;

/**
 * Notice panel listener. Confirm saves the privacy consent, and the log page opens from the result
 * task. Cancel closes the panel without running callback.
 */
public final class SubScenesActivity$PrivacyCallback implements SecurityNoticePanel.PanelListener {
    public final Ref.BooleanRef saveEnabled;
    public final SubScenesActivity activity;
    public final Function0<Unit> callback;

    public SubScenesActivity$PrivacyCallback(Ref.BooleanRef booleanRef, SubScenesActivity activity, Function0<Unit> callback) {
        this.saveEnabled = booleanRef;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        Ref.BooleanRef booleanRef = saveEnabled;
        // A confirm while the flag is false starts no save.
        if (booleanRef.element) {
            PrivacyInfoHelper.INSTANCE.savePrivacy(new SubScenesActivity$PrivacyCallback$PrivacyResultTask(booleanRef, activity, callback));
        }
    }

    @Override
    public void onCancel() {
        LogKit.debug("SubScenesActivity", "disagree privacy");
        // callback is never invoked on this path.
        b_2 panel = SubScenesActivity.access$getMDialog$p(activity);
        if (panel != null) {
            panel.dismiss();
        }
    }
}
