// Stand-in for the vendor UI library's tab/pager link (older package): new c_2(tabs, pager,
// strategy).a() keeps the tabs in step with the ViewPager2's pages, the strategy a_2 setting up
// each page's tab.
package com.garberex.appcompat.widget.tablayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;

public class c_2 {
    /** Sets up the tab for a page. */
    public interface a_2 {
        void a(COUITabLayout.Tab tab, int position);
    }

    private final TabLayoutMediator mediator;

    public c_2(COUITabLayout tabLayout, ViewPager2 viewPager, a_2 strategy) {
        mediator = new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> strategy.a((COUITabLayout.Tab) tab, position));
    }

    /** Attaches the tabs to the pager. */
    public void a() {
        mediator.attach();
    }

    public void detach() {
        mediator.detach();
    }
}
