/*
 * Builds and shows the app's alert dialogs through AlertDialogBuilder: a non-cancelable
 * rotating-style dialog, multi-choice and single-choice lists, one- and two-field text input, and
 * a two-button confirm dialog. Helpers pick the animation style and gravity from the smallest
 * screen width. Multi-choice results build up in the instance's shared selectedIndices list:
 * applySelectionStates seeds it from the initial flags, updateSelection adds or removes one index,
 * and the confirm handlers pass the whole list to StatusListenerAdapter.onSelectionChanged. Text
 * and single-choice dialogs report through ResultCallback.onResult, and confirm choices through
 * onEnabledChanged. Because the list lives on the instance, reusing one DialogUtil carries earlier
 * selections forward.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.edittext.COUIEditText;
import com.oplus.logkit.dependence.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ChoiceListAdapter;
import app.log.LogKit;
import app.securitydialog.AlertDialogBuilder;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DialogUtil {

    @NonNull
    public static final Companion Companion = new Companion(null);
    /**
     * Threshold in dp for isLargeScreen: a smallest width of 480 or more counts as large, so a
     * 600dp screen is large and a 360dp screen is not.
     */
    public static final int SMALL_SCREEN_WIDTH_DP = 480;

    @NonNull
    public Context mContext;

    /**
     * Indices checked in multi-choice dialogs, in the order they were first checked; an index
     * appears at most once because updateSelection checks contains before adding.
     */
    @Nullable
    public ArrayList<Integer> selectedIndices;

    @NonNull
    public static final String TAG = "DialogUtil";

    /**
     * The selection list starts empty, so a dialog opened without initial flags reports an empty
     * list if nothing is checked.
     */
    public DialogUtil(@NonNull Context context) {
        this.mContext = context;
        this.selectedIndices = new ArrayList<>();
    }

    /**
     * Auto-show-keyboard style applies only when it is requested and no anchor view is given.
     * Otherwise large screens use the popup style for an anchored dialog and the alpha style for a
     * free one, and small screens use the plain dialog style. For example, (true, someView) on a
     * 600dp screen skips the first branch and yields the popup style.
     */
    public final int resolveThemeStyle(boolean isAutoShowKeyboardEnabled, @Nullable View view) {
        if (isAutoShowKeyboardEnabled && view == null) {
            return R.style.Animation_COUI_Dialog_AutoShowKeyboard;
        }
        if (isLargeScreen()) {
            return view != null ? R.style.Animation_COUI_PopupListWindow : R.style.Animation_COUI_Dialog_Alpha;
        }
        return R.style.Animation_COUI_Dialog;
    }

    /**
     * Bit 1 of the mask resets z to false and bit 2 resets view to null before delegating, so mask
     * 3 gives resolveThemeStyle(false, null).
     */
    public static int resolveThemeStyle$default(DialogUtil dialogUtil, boolean z, View view, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        if ((i & 2) != 0) {
            view = null;
        }
        return dialogUtil.resolveThemeStyle(z, view);
    }

    /**
     * Uses the same screen split as resolveThemeStyle: on large screens 51 for an anchored dialog
     * and 17 otherwise, and 80 on any small screen regardless of view.
     */
    public final int resolveGravity(@Nullable View view) {
        if (isLargeScreen()) {
            return view != null ? 51 : 17;
        }
        return 80;
    }

    /**
     * Bit 1 of the mask drops the view, which yields 17 on a large screen and 80 on a small one.
     */
    public static int resolveGravity$default(DialogUtil dialogUtil, View view, int i, Object obj) {
        if ((i & 1) != 0) {
            view = null;
        }
        return dialogUtil.resolveGravity(view);
    }

    public final boolean isLargeScreen() {
        return this.mContext.getResources().getConfiguration().smallestScreenWidthDp >= SMALL_SCREEN_WIDTH_DP;
    }

    @Nullable
    public final ArrayList<Integer> getSelectedIndices() {
        return this.selectedIndices;
    }

    public final void setSelectedIndices(@Nullable ArrayList<Integer> arrayList) {
        this.selectedIndices = arrayList;
    }

    /**
     * Adds a checked index only if absent and removes an unchecked one by value. remove is given a
     * boxed Integer, so it removes the element equal to index, not the element at that position:
     * with [3, 0], unchecking 0 leaves [3], not [0].
     */
    public final void updateSelection(boolean isChecked, int index) {
        if (isChecked) {
            if (!this.selectedIndices.contains(index)) {
                this.selectedIndices.add(Integer.valueOf(index));
            }
        } else {
            if (this.selectedIndices.contains(index)) {
                this.selectedIndices.remove(Integer.valueOf(index));
            }
        }
    }

    /**
     * Applies each flag to its own position: true adds i, false removes it. Starting from [5],
     * applying [true, false, true] gives [5, 0, 2]; index 5 lies past the array and stays
     * untouched.
     */
    public final void applySelectionStates(@NonNull boolean[] booleanArray) {
        int length = booleanArray.length;
        for (int i = 0; i < length; i++) {
            updateSelection(booleanArray[i], i);
        }
    }

    @NonNull
    public final AlertDialog showRotatingDialog(@Nullable String str) {
        AlertDialog alertDialogCreate = new AlertDialogBuilder(this.mContext, R.style.COUIAlertDialog_Rotating).create();
        Window window = alertDialogCreate.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.addOnWindowAttachListener(new WindowAttachListener(alertDialogCreate));
                }
            }
        }
        if (str != null) {
            alertDialogCreate.setTitle(str);
        }
        // Non-cancelable, so back presses and outside taps cannot close it; only a dismiss on the
        // returned dialog does.
        alertDialogCreate.setCancelable(false);
        alertDialogCreate.show();
        return alertDialogCreate;
    }

    /**
     * Seeds selectedIndices from zArr, then each checkbox toggle updates the list at once through
     * onMultiChoiceChanged, and the positive button reports the list. The negative button has no
     * listener, so toggles made before cancelling remain in selectedIndices.
     */
    public final void showMultiChoiceDialog(@NonNull String title, @Nullable String[] strArr, @Nullable boolean[] zArr, @Nullable final StatusListenerAdapter statusListenerAdapter) {
        if (zArr != null) {
            applySelectionStates(zArr);
        }
        Dialog alertDialogCreate = new AlertDialogBuilder(this.mContext).setWindowGravity(Gravity.BOTTOM)
                .setMultiChoiceItems((CharSequence[]) strArr, zArr,
                        (dialogInterface, i, z) -> onMultiChoiceChanged(this, dialogInterface, i, z))
                .setTitle(title)
                .setPositiveButton(R.string.sure,
                        (dialogInterface, i) -> onMultiChoiceConfirmed(statusListenerAdapter, this, dialogInterface, i))
                .setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null).setCancelable(false).create();
        alertDialogCreate.show();
    }

    public static final void onMultiChoiceChanged(DialogUtil this$0, DialogInterface dialogInterface, int i, boolean z) {
        this$0.updateSelection(z, i);
    }

    /**
     * Dismisses, then hands over the instance's own list object rather than a copy, so later
     * changes to selectedIndices are visible to the receiver.
     */
    public static final void onMultiChoiceConfirmed(StatusListenerAdapter statusListenerAdapter, DialogUtil this$0, DialogInterface dialog, int i) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (statusListenerAdapter != null) {
            statusListenerAdapter.onSelectionChanged(this$0.selectedIndices);
        }
    }

    /**
     * Unlike showMultiChoiceDialog, toggles here stay inside the ChoiceListAdapter and reach
     * selectedIndices only on confirm. Cancelling leaves the list as seeded from zArr.
     */
    public final void showMultiChoiceBottomDialog(@NonNull String title, @Nullable String[] strArr, @Nullable boolean[] zArr, @Nullable final StatusListenerAdapter statusListenerAdapter) {
        if (zArr != null) {
            applySelectionStates(zArr);
        }
        final ChoiceListAdapter choiceListAdapter = new ChoiceListAdapter(this.mContext, R.layout.coui_select_dialog_multichoice, (CharSequence[]) strArr, null, zArr, true);
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.mContext, R.style.COUIAlertDialog_BottomAssignment);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage((CharSequence) null);
        alertDialogBuilder.setAdapter(choiceListAdapter, (DialogInterface.OnClickListener) null);
        alertDialogBuilder.setPositiveButton(R.string.sure,
                (dialogInterface, i) -> onMultiChoiceBottomConfirmed(strArr, choiceListAdapter, this, statusListenerAdapter, dialogInterface, i));
        alertDialogBuilder.setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }

    /**
     * Copies the adapter's checkbox states into a Boolean list and replays them through
     * applySelectionStates. When strArr is null the list stays null and nothing is applied, yet
     * the dialog is still dismissed and the seeded selection is still reported.
     */
    public static final void onMultiChoiceBottomConfirmed(String[] strArr, ChoiceListAdapter multiChoiceListAdapter, DialogUtil this$0, StatusListenerAdapter statusListenerAdapter, DialogInterface dialog, int i) {
        ArrayList arrayList = strArr != null ? new ArrayList(strArr.length) : null;
        boolean[] checkBoxStates = multiChoiceListAdapter.getCheckBoxStates();
        for (boolean z : checkBoxStates) {
            if (arrayList != null) {
                arrayList.add(Boolean.valueOf(z));
            }
        }
        LogKit.d(TAG, "createMultiChoiceBottomDialog: choice" + arrayList);
        if (arrayList != null) {
            this$0.applySelectionStates(CollectionsKt.toBooleanArray(arrayList));
        }
        dialog.dismiss();
        if (statusListenerAdapter != null) {
            statusListenerAdapter.onSelectionChanged(this$0.selectedIndices);
        }
    }

    /**
     * Fills both fields of the two-field layout with the given hints and texts. No negative button
     * is set and the dialog is not cancelable, so the positive button is the only way these
     * dialogs close themselves.
     */
    public final void showTwoInputDialog(int i, @NonNull String hint1, @NonNull String hint2, @NonNull String content1, @NonNull String content2, @NonNull final ResultCallback listener) {
        View viewInflate = View.inflate(this.mContext, R.layout.multiply_input_alert_dialog, null);
        final COUIEditText edtOne = viewInflate.findViewById(R.id.et_input_box1);
        final COUIEditText edtTwo = viewInflate.findViewById(R.id.et_input_box2);
        edtOne.setHint(hint1);
        edtTwo.setHint(hint2);
        edtOne.setText(content1);
        edtTwo.setText(content2);
        new AlertDialogBuilder(this.mContext).setTitle(i).setView(viewInflate)
                .setPositiveButton(R.string.sure,
                        (dialogInterface, i2) -> onTwoInputConfirmed(listener, edtOne, edtTwo, dialogInterface, i2))
                .setCancelable(false).create().show();
    }

    /** The two-input dialog with empty hints and contents. */
    public final void showTwoInputDialog(int i, @NonNull ResultCallback callback) {
        showTwoInputDialog(i, "", "", "", "", callback);
    }

    /**
     * Dismisses before reporting. The callback receives the button code handed to the click
     * listener plus each field's text converted with String.valueOf.
     */
    public static final void onTwoInputConfirmed(ResultCallback listener, COUIEditText edtOne, COUIEditText edtTwo, DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        listener.onResult(which, String.valueOf(edtOne.getText()), String.valueOf(edtTwo.getText()));
    }

    /**
     * Uses the same layout as showTwoInputDialog with the second field set to GONE, so it takes no
     * space. The dialog is returned so the caller can dismiss it.
     */
    @NonNull
    public final AlertDialog showSingleInputDialog(int i, @NonNull String hint, @NonNull String content, @NonNull final ResultCallback listener) {
        View viewInflate = View.inflate(this.mContext, R.layout.multiply_input_alert_dialog, null);
        final COUIEditText edtOne = viewInflate.findViewById(R.id.et_input_box1);
        ((COUIEditText) viewInflate.findViewById(R.id.et_input_box2)).setVisibility(View.GONE);
        edtOne.setHint(hint);
        edtOne.setText(content);
        AlertDialog alertDialogCreate = new AlertDialogBuilder(this.mContext).setTitle(i).setView(viewInflate)
                .setPositiveButton(R.string.sure,
                        (dialogInterface, i2) -> onSingleInputConfirmed(listener, edtOne, dialogInterface, i2))
                .setCancelable(false).create();
        alertDialogCreate.show();
        return alertDialogCreate;
    }

    /**
     * Bit 2 of the mask blanks the hint and bit 4 blanks the content, so mask 6 shows an empty
     * field with no hint.
     */
    public static AlertDialog showSingleInputDialog$default(DialogUtil dialogUtil, int i, String hint, String content, ResultCallback listener, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            hint = "";
        }
        if ((i2 & 4) != 0) {
            content = "";
        }
        return dialogUtil.showSingleInputDialog(i, hint, content, listener);
    }

    /**
     * Reports null as the second text, since this dialog has only one field.
     */
    public static final void onSingleInputConfirmed(ResultCallback listener, COUIEditText edtOne, DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        listener.onResult(which, String.valueOf(edtOne.getText()), null);
    }

    /**
     * Despite the name, this only builds the dialog: the caller must call show on the returned
     * AlertDialog. Each button is added only when its label is non-null; the negative one reports
     * onEnabledChanged(false) and the positive one true, each after dismissing. With both labels
     * null there is no button, and since the dialog is neither cancelable nor closed by outside
     * touches, only the caller can dismiss it.
     */
    @NonNull
    public final AlertDialog showConfirmDialog(@Nullable String str, @Nullable String str2, @Nullable String str3, @Nullable String str4, @Nullable final StatusListenerAdapter statusListenerAdapter) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.mContext);
        if (str != null) {
            alertDialogBuilder.setTitle(str);
        }
        if (str2 != null) {
            alertDialogBuilder.setMessage(str2);
        }
        if (str3 != null) {
            alertDialogBuilder.setNegativeButton(str3, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                    if (statusListenerAdapter != null) {
                        statusListenerAdapter.onEnabledChanged(false);
                    }
                }
            });
        }
        if (str4 != null) {
            alertDialogBuilder.setPositiveButton(str4, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                    if (statusListenerAdapter != null) {
                        statusListenerAdapter.onEnabledChanged(true);
                    }
                }
            });
        }
        alertDialogBuilder.setCancelable(false);
        AlertDialog alertDialogCreate = alertDialogBuilder.create();
        alertDialogCreate.setCanceledOnTouchOutside(false);
        return alertDialogCreate;
    }

    /**
     * Builds two flag arrays as long as contentList: the first marks row i as checked, the second
     * marks row i2 for the adapter. An index out of range, such as -1, marks no row. With three
     * items and i = 1, the first array is [false, true, false]. Tapping a row dismisses the dialog
     * and reports the row index with null texts.
     */
    @NonNull
    public final AlertDialog showSingleChoiceDialog(@NonNull String[] contentList, int i, @NonNull String title, @NonNull final ResultCallback listener, boolean z, int i2) {
        LogKit.d(TAG, "createSingleListDialog : contentList.size = " + contentList.length);
        List<Boolean> arrayList = new ArrayList<>();
        List<Boolean> arrayList2 = new ArrayList<>();
        int length = contentList.length;
        for (int i3 = 0; i3 < length; i3++) {
            String item = contentList[i3];
            if (i3 == i) {
                arrayList.add(true);
            } else {
                arrayList.add(false);
            }
        }
        int length2 = contentList.length;
        for (int i4 = 0; i4 < length2; i4++) {
            String item = contentList[i4];
            if (i4 == i2) {
                arrayList2.add(true);
            } else {
                arrayList2.add(false);
            }
        }
        ChoiceListAdapter choiceListAdapter = new ChoiceListAdapter(this.mContext, R.layout.coui_select_dialog_singlechoice, (CharSequence[]) contentList, null, CollectionsKt.toBooleanArray(arrayList), CollectionsKt.toBooleanArray(arrayList2), false);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int i5) {
                LogKit.d("DialogUtil", "createSingleChoiceBottomDialog: chick which = " + i5);
                dialog.dismiss();
                listener.onResult(i5, null, null);
            }
        };
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.mContext, R.style.COUIAlertDialog_BottomAssignment);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage((CharSequence) null);
        alertDialogBuilder.setAdapter(choiceListAdapter, onClickListener);
        alertDialogBuilder.setNegativeButton(android.R.string.cancel, (DialogInterface.OnClickListener) null);
        AlertDialog alertDialogCreate = alertDialogBuilder.create();
        // When z is true, every dismissal, including the one after a row tap, also calls onResult
        // with all nulls, so the callback can see both a row index and an all-null result.
        if (z) {
            alertDialogCreate.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    listener.onResult(null, null, null);
                }
            });
        }
        alertDialogCreate.show();
        return alertDialogCreate;
    }

    /** The single-choice dialog with z false and no row flagged by i2 (-1). */
    @NonNull
    public final AlertDialog showSingleChoiceDialog(@NonNull String[] contentList, int i, @NonNull String title, @NonNull ResultCallback listener) {
        return showSingleChoiceDialog(contentList, i, title, listener, false, -1);
    }

    /**
     * Bits 16 and 32 of the mask restore the defaults for z and i2, false and -1, matching the
     * four-argument overload.
     */
    public static AlertDialog showSingleChoiceDialog$default(DialogUtil dialogUtil, String[] strArr, int i, String str, ResultCallback resultCallback, boolean z, int i2, int i3, Object obj) {
        if ((i3 & 16) != 0) {
            z = false;
        }
        if ((i3 & 32) != 0) {
            i2 = -1;
        }
        return dialogUtil.showSingleChoiceDialog(strArr, i, str, resultCallback, z, i2);
    }

    /**
     * Holds no members; the constructor taking a marker only delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
