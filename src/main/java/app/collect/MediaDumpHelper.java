/*
 * Shows a privacy dialog before media dump files are packed. The message is content1 with content2
 * formatted into it, and the content2 part becomes a tappable link that opens
 * MediaDumpFileActivity with the image map as JSON. Tapping the positive button asks the log
 * service to pack the files and closes the dialog, while the negative button only closes it.
 * Nothing is shown when the image map is empty.
 */
package app.collect;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.log.LogKit;
import app.logkit.service.LogServiceHelper;
import app.securitydialog.AlertDialogBuilder;
import util.ColorUtil;

import com.google.gson.Gson;
import com.oplus.logkit.collect.R;
import com.oplus.logkit.collect.activity.MediaDumpFileActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MediaDumpHelper {
    @NotNull
    public static final MediaDumpHelper INSTANCE = new MediaDumpHelper();
    @NotNull
    public static final String TAG = "MediaDumpHelper";

    /**
     * Passes imagePath and imageDumpFilePath in that order, so the dump path arrives as the
     * filePath parameter of packSelectedFiles.
     */
    public static final void onPositiveClick(String imagePath, String imageDumpFilePath, DialogInterface dialogInterface, int which) {
        INSTANCE.packSelectedFiles(imagePath, imageDumpFilePath);
        dialogInterface.dismiss();
    }

    public static final void onNegativeClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    public final void showPrivacyNotice(@NotNull Map<String, ? extends List<String>> imageMap, @NotNull String imageDumpFilePath, @NotNull String imagePath, @NotNull Context context) {
        if (imageMap.isEmpty()) {
            LogKit.debug(TAG, "imageMap is empty, return");
            return;
        }
        String string = context.getString(R.string.add_image_processing_data_privacy_title);
        String string2 = context.getString(R.string.add_image_processing_data_privacy_content1);
        String string3 = context.getString(R.string.add_image_processing_data_privacy_content2);
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        // content1 must hold one format placeholder; content2 fills it, and the span range below
        // is found by searching the formatted result for content2.
        String format = String.format(string2, Arrays.copyOf(new Object[]{string3}, 1));
        // Finds the first case-sensitive occurrence: if content1 is "See %s." and content2 is
        // "details", start is 4 and end is 11, covering exactly the inserted word. If content2 is
        // not found, start is -1.
        int start = StringsKt.indexOf((CharSequence) format, string3, 0, false);
        int end = string3.length() + start;
        SpannableString spannableString = new SpannableString(format);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NotNull View widget) {
                // The map is serialized when the link is tapped, not when the notice is built, and
                // it reaches the activity as the imageFileMap extra.
                String json = new Gson().toJson((Object) imageMap);
                Intent intent = new Intent(context, MediaDumpFileActivity.class);
                intent.putExtra("imageFileMap", json);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NotNull TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default link underline and colors the link with the theme's primary
                // color attribute.
                ds.setUnderlineText(false);
                ds.setColor(ColorUtil.getAttrColor(context, com.support.appcompat.R.attr.couiColorPrimary));
            }
        }, start, end, 33);
        showPrivacyDialog(string, spannableString, imageDumpFilePath, imagePath, context);
    }

    public final void packSelectedFiles(@NotNull String imagePath, @NotNull String filePath) {
        LogKit.debug(TAG, "packSelectedFiles: " + imagePath + ", " + filePath);
        // Success and failure are only logged here, so callers of packSelectedFiles learn nothing
        // about the outcome.
        LogServiceHelper.Companion.getInstance().sendMediaFileName(imagePath, filePath, new LogServiceHelper.ResultCallback<Object>() {
            @Override
            public void onSuccess(@Nullable Object result) {
                LogKit.debug(TAG, "send pack message success");
            }

            @Override
            public void onError(@Nullable String error) {
                LogKit.debug(TAG, "failed to send pack message");
            }
        });
    }

    public final void showPrivacyDialog(String title, SpannableString content, String imageDumpFilePath, String imagePath, Context context) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        alertDialogBuilder.setTitle(title);
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_media_dump_file_privacy_text, (ViewGroup) null);
        TextView textView = (TextView) inflate.findViewById(R.id.dialog_text_view);
        textView.setText(content);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the link
        // text would be drawn but do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Only the TextView, not the inflated root, is set as the dialog's view.
        alertDialogBuilder.setView(textView);
        alertDialogBuilder.setPositiveButton(context.getString(R.string.permission_alert_positive_text), (dialogInterface, which) -> onPositiveClick(imagePath, imageDumpFilePath, dialogInterface, which));
        alertDialogBuilder.setNegativeButton(context.getString(R.string.permission_alert_negative_text), (dialogInterface, which) -> onNegativeClick(dialogInterface, which));
        alertDialogBuilder.create().show();
    }
}
