/*
 * Builds the dialogs and the tappable tip text that let a user either keep an upload task delayed
 * or send it now. createUploadDialog shows a confirm dialog wired to ContinueUploadCallback.
 * createEnvTips formats a tip string and makes the continue label in it clickable through
 * EnvTipsSpan, which opens the bottom sheet built by showUploadConfirm. On a go-ahead, both paths
 * call UploadTaskManager.updateDelayTask with the task form and send a LogStatistics report.
 */
package app.logkit.service;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.callback.UploadTaskManager;
import app.log.LogKit;
import app.securitydialog.AlertDialogBuilder;
import app.util.DialogUtil;
import app.util.LogStatistics;
import app.util.StatusListenerAdapter;

import com.oplus.logkit.dependence.R;
import com.oplus.logkit.dependence.model.TaskForm;

import java.util.Arrays;
import java.util.function.Consumer;

import kotlin.text.StringsKt;

public final class EnvironmentDelayFeedbackHelper {
    @NonNull
    public static final String TAG = "EnvironmentDelayFeedbackHelper";
    /**
     * All the behaviour lives in the nested DialogHelper rather than in the outer class. Callers
     * and EnvTipsSpan reach it through this shared instance.
     */
    @NonNull
    public static final DialogHelper INSTANCE = new DialogHelper();

    public static final class DialogHelper {
        public DialogHelper() { }

        @Nullable
        public final AlertDialog createUploadDialog(@NonNull Context context, @Nullable TaskForm model) {
            DialogUtil dialogUtil = new DialogUtil(context);
            // The form may be null; it is passed unchanged to updateDelayTask.
            return dialogUtil.showConfirmDialog(context.getString(R.string.feedback_delay_upload), context.getString(R.string.feedback_decs_waiting_temp), context.getString(R.string.envir_dialog_continue), context.getString(R.string.envir_dialog_knew), new ContinueUploadCallback(model, context));
        }

        @NonNull
        public final SpannableStringBuilder createEnvTips(@NonNull Context context, @Nullable TaskForm model, int color) {
            String string = context.getString(R.string.envir_detail_tips);
            // The continue label is substituted into the tips template as its only format
            // argument.
            String format = String.format(string, Arrays.copyOf(new Object[]{context.getString(R.string.envir_dialog_continue)}, 1));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(format);
            // The span covers the first occurrence of the continue label in the formatted text,
            // from its index to that index plus the label's length. The label is fetched three
            // times from the same resource id.
            spannableStringBuilder.setSpan(new EnvTipsSpan(context, model, color), StringsKt.indexOf(spannableStringBuilder, context.getString(R.string.envir_dialog_continue), 0, false), StringsKt.indexOf(spannableStringBuilder, context.getString(R.string.envir_dialog_continue), 0, false) + context.getString(R.string.envir_dialog_continue).length(), 33);
            return spannableStringBuilder;
        }

        public final class ContinueUploadCallback extends StatusListenerAdapter {
            private final TaskForm form;

            private final Context context;

            public ContinueUploadCallback(TaskForm form, Context context) {
                this.form = form;
                this.context = context;
            }

            @Override
            public void onEnabledChanged(boolean enabled) {
                // Only false updates the delayed task. This matches the span path, which also
                // reports false when the user confirms. The value is reported to statistics in
                // both cases.
                if (!enabled) {
                    UploadTaskManager.Companion.getInstance().updateDelayTask(form);
                }
                LogStatistics.reportDelayLog(context, enabled);
            }
        }

        private final class EnvTipsSpan extends ClickableSpan {
            private final TaskForm form;

            private final Context context;
            private final int color;

            public EnvTipsSpan(Context context, TaskForm form, int color) {
                this.context = context;
                this.form = form;
                this.color = color;
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Cancelling only logs a message and leaves the task untouched.
                INSTANCE.showUploadConfirm(this.context, sure -> {
                    if (sure) {
                        LogKit.debug(TAG, "createEnvTips, continue upload " + form);
                        UploadTaskManager.Companion.getInstance().updateDelayTask(form);
                        LogStatistics.reportDelayLog(context, false);
                    } else {
                        LogKit.debug(TAG, "createEnvTips, waiting!");
                    }
                });
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the clickable label in the given colour, without the default link
                // underline.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }

        public final void showUploadConfirm(Context context, Consumer<Boolean> consumer) {
            AlertDialogBuilder builder = new AlertDialogBuilder(context, R.style.COUIAlertDialog_Bottom);
            builder.setTitle(R.string.envir_continue_upload_sure);
            builder.setPositiveButton(R.string.sure, (dialogInterface, i) -> {
                // The consumer may be null, in which case either button does nothing more.
                if (consumer != null) {
                    consumer.accept(true);
                }
            });
            builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                if (consumer != null) {
                    consumer.accept(false);
                }
            });
            // Anchors the dialog at the bottom, in line with the bottom dialog style passed to the
            // builder.
            builder.setWindowGravity(Gravity.BOTTOM);
            builder.show();
        }
    }
}
