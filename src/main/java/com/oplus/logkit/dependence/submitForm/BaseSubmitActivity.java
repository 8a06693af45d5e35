/*
 * Base activity for a submit form. It forwards each media-picking, permission and commit callback
 * of SubmitProxy to one optional delegate set through setListener. Every forwarding method reads
 * the delegate through getListener and does nothing when it is null, so calls made before
 * setListener are dropped, not queued. The two activity-result callbacks run the superclass
 * handling first and only then forward. The hooks initView, initData, onFormReady, onFormSubmit
 * and onFormReset are empty, so a subclass overrides only what it needs.
 */
package com.oplus.logkit.dependence.submitForm;

import android.content.Intent;

import app.util.ActivityHelper;

import com.oplus.logkit.dependence.base.BaseCompatActivity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;

import feedback.attachment.SubmitProxy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BaseSubmitActivity extends BaseCompatActivity implements SubmitProxy {
    /**
     * Delegate that receives the forwarded calls; null means they are ignored. setListener
     * replaces it rather than adding to it, so only one delegate is active at a time.
     */
    @Nullable
    public SubmitProxy listener;

    /**
     * Never assigned in this class; it stays 0 unless a subclass or outside caller writes it, and
     * getSubmitStep returns it as it is.
     */
    public int submitStep;

    /**
     * Same constant for every instance; getFormType returns it unchanged.
     */
    public final int formType = 1;

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    public int getFormType() {
        return formType;
    }

    public int getSubmitStep() {
        return submitStep;
    }

    @Nullable
    public SubmitProxy getListener() {
        return listener;
    }

    public void onFormReady() {
    }

    public void onFormSubmit() {
    }

    public void onFormReset() {
    }

    public void setListener(@Nullable SubmitProxy listener) {
        this.listener = listener;
    }

    @Override
    public void onCommitClicked() {
        // Reads through getListener rather than the field, so a subclass that overrides the getter
        // can supply a different delegate to every forwarding method.
        SubmitProxy proxy = getListener();
        if (proxy != null) {
            proxy.onCommitClicked();
        }
    }

    @Override
    public void showSelectMediaDialog() {
        SubmitProxy proxy = getListener();
        if (proxy != null) {
            proxy.showSelectMediaDialog();
        }
    }

    @Override
    public void showStoragePermissionDialog() {
        SubmitProxy proxy = getListener();
        if (proxy != null) {
            proxy.showStoragePermissionDialog();
        }
    }

    @Override
    public void showCameraPermissionDialog() {
        SubmitProxy proxy = getListener();
        if (proxy != null) {
            proxy.showCameraPermissionDialog();
        }
    }

    @Override
    public void launchPickMultipleMedia(@NotNull ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia) {
        SubmitProxy proxy = getListener();
        if (proxy != null) {
            proxy.launchPickMultipleMedia(pickMultipleMedia);
        }
    }

    @Override
    public void pickMediaFromGallery() {
        SubmitProxy proxy = getListener();
        if (proxy != null) {
            proxy.pickMediaFromGallery();
        }
    }

    @Override
    public void showSelectMediaBottomDialog() {
        // prepareActivity runs before the null check, so it happens even when no delegate is set.
        // No other forwarding method has an extra step like this.
        ActivityHelper.INSTANCE.prepareActivity(this);
        SubmitProxy proxy = getListener();
        if (proxy != null) {
            proxy.showSelectMediaBottomDialog();
        }
    }

    @Override
    public void checkMediaAndProceed() {
        SubmitProxy proxy = getListener();
        if (proxy != null) {
            proxy.checkMediaAndProceed();
        }
    }

    @Override
    public void proceedWithMedia() {
        SubmitProxy proxy = getListener();
        if (proxy != null) {
            proxy.proceedWithMedia();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The superclass handling runs first, so the delegate sees the result only after the
        // activity's own processing.
        super.onActivityResult(requestCode, resultCode, data);
        SubmitProxy proxy = getListener();
        if (proxy != null) {
            proxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NotNull String[] permissions, @NotNull int[] grantResults) {
        // Same order as onActivityResult: the superclass first, then the delegate if one is set.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SubmitProxy proxy = getListener();
        if (proxy != null) {
            proxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
