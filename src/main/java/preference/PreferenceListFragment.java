/*
 * Keeps no state of its own; the list, the preference manager and screen handling all come from
 * PreferenceFragmentCompat.
 */
package preference;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

/**
 * The list fragment the app's preference pages extend: androidx's PreferenceFragmentCompat. A page
 * adds its preferences in onCreatePreferences; by default it adds none.
 */
public class PreferenceListFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }
}
