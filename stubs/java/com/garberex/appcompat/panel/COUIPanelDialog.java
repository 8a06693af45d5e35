// Stand-in for the vendor UI library's panel dialog (COUIPanelDialog) created by the panel fragment
// (COUIBottomSheetDialogFragment): a COUIBottomSheetDialog.
package com.garberex.appcompat.panel;

import android.content.Context;

public class COUIPanelDialog extends COUIBottomSheetDialog {
    public COUIPanelDialog(Context context) {
        super(context);
    }

    public COUIPanelDialog(Context context, int theme) {
        super(context, theme);
    }
}
