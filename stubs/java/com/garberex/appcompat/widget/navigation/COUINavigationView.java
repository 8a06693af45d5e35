// Stand-in for the vendor UI library's bottom tool bar (older package), a material
// NavigationBarView laid out as a bottom bar; its item-selected listener is c_2 (or the
// named OnNavigationItemSelectedListener, which is a c_2).
package com.garberex.appcompat.widget.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.navigation.NavigationBarMenuView;
import com.google.android.material.navigation.NavigationBarView;

public class COUINavigationView extends NavigationBarView {
    /** Told the tapped item; true keeps it selected. */
    public interface c_2 {
        boolean a(MenuItem item);
    }

    /** The same callback under a descriptive name. */
    public interface OnNavigationItemSelectedListener extends c_2 {
        boolean onNavigationItemSelected(MenuItem item);

        @Override
        default boolean a(MenuItem item) {
            return onNavigationItemSelected(item);
        }
    }

    public COUINavigationView(Context context) {
        this(context, null);
    }

    public COUINavigationView(Context context, AttributeSet attrs) {
        super(context, attrs, com.google.android.material.R.attr.bottomNavigationStyle,
                com.google.android.material.R.style.Widget_Design_BottomNavigationView);
    }

    public void setOnNavigationItemSelectedListener(c_2 listener) {
        setOnItemSelectedListener(listener == null ? null : listener::a);
    }

    @Override
    public int getMaxItemCount() {
        return 5;
    }

    @Override
    protected NavigationBarMenuView createNavigationBarMenuView(Context context) {
        return new BottomNavigationMenuView(context);
    }
}
