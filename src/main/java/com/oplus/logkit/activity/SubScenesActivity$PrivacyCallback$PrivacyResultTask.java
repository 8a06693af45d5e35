package com.oplus.logkit.activity;

import com.garberex.appcompat.panel.b_2;
import com.oplus.logkit.dependence.model.CommonResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.Nullable;

import app.util.AppUtils;
import app.util.ToastUtils;

/**
 * Handles the result of the privacy save, which may arrive off the main thread, and moves all UI
 * work onto the UI thread.
 */
public final class SubScenesActivity$PrivacyCallback$PrivacyResultTask extends Lambda implements Function1 {
    public final Ref.BooleanRef saveEnabled;
    public final SubScenesActivity activity;
    public final Function0<Unit> callback;

    public SubScenesActivity$PrivacyCallback$PrivacyResultTask(
            Ref.BooleanRef booleanRef, SubScenesActivity activity, Function0<Unit> callback) {
        super(1);
        this.saveEnabled = booleanRef;
        this.activity = activity;
        this.callback = callback;
    }

    public static final void onPrivacyResult(
            CommonResult commonResult, SubScenesActivity this$0, Function0 callback) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        // On a null result or a code other than SUCCESS_CODE, the panel stays open so the user can
        // confirm again.
        if (commonResult != null && commonResult.getMCode() == SubScenesActivity.SUCCESS_CODE) {
            // Persisted so later calls to showPrivacyDialogIfNeeded run the callback directly.
            AppUtils.setFingerprintFaceEnabled(this$0, true);
            b_2 panel = SubScenesActivity.access$getMDialog$p(this$0);
            if (panel != null) {
                panel.dismiss();
            }
            callback.invoke();
        } else {
            ToastUtils toastUtils = ToastUtils.INSTANCE;
            String string = this$0.getResources().getString(com.oplus.logkit.R.string.check_network_or_retry);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            ToastUtils.showText$default(toastUtils, string, 0, 2, null);
        }
    }

    public final void onResultReceived(@Nullable CommonResult result) {
        // Called on the UI thread, runOnUiThread runs onPrivacyResult immediately, so the flag is
        // false for its whole run. From another thread, the flag is false only while the work is
        // posted. It is set back right after, so a later confirm can retry.
        saveEnabled.element = false;
        SubScenesActivity subScenesActivity = this.activity;
        subScenesActivity.runOnUiThread(() -> onPrivacyResult(result, subScenesActivity, this.callback));
        saveEnabled.element = true;
    }

    @Override
    public Object invoke(Object obj) {
        onResultReceived((CommonResult) obj);
        return Unit.INSTANCE;
    }
}
