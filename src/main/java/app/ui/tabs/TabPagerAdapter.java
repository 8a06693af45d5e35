package app.ui.tabs;

import androidx.fragment.app.h0_2;
import androidx.fragment.app.w_2;

import annotation.NonNull;

public abstract class TabPagerAdapter extends h0_2 {
    public TabPagerAdapter(@NonNull w_2 manager) {
        super(manager);
    }

    /**
     * Returns 0 for every position and never reads the argument.
     */
    public int getItemPosition(int position) {
        return 0;
    }
}
