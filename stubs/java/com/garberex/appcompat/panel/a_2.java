// Stand-in for the vendor UI library's panel dialog created by the panel fragment (b_2): a
// COUIBottomSheetDialog.
package com.garberex.appcompat.panel;

import android.content.Context;

public class a_2 extends COUIBottomSheetDialog {
    public a_2(Context context) {
        super(context);
    }

    public a_2(Context context, int theme) {
        super(context, theme);
    }
}
