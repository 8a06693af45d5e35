// Stand-in for the vendor UI library's list preference whose choices open in a full-screen
// dialog (a ListPreference).
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

public class COUIActivityDialogPreference extends ListPreference {
    public COUIActivityDialogPreference(Context context) {
        super(context);
    }

    public COUIActivityDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
