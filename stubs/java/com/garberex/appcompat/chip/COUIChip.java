// Stand-in for the vendor UI library's chip (a material Chip).
package com.garberex.appcompat.chip;

import android.content.Context;
import android.util.AttributeSet;

public class COUIChip extends com.google.android.material.chip.Chip {
    public COUIChip(Context context) {
        super(context);
    }

    public COUIChip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
