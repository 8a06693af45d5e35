/*
 * An abstract base for fragment pager adapters; getItemPosition(int) always returns 0 for every
 * position.
 */
package app.ui.tabs;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;

import androidx.annotation.NonNull;

public abstract class TabPagerAdapter extends FragmentStatePagerAdapter {
    public TabPagerAdapter(@NonNull FragmentManager manager) {
        super(manager);
    }

    public int getItemPosition(int position) {
        return 0;
    }
}
