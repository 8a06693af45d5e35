// Stand-in for the vendor UI library's tab/pager link: new a_2(tabs, pager, strategy).a()
// keeps the tabs in step with the pager's pages (one tab per page, set up by the strategy) and
// each other's selection; q is the strategy that leaves tabs as made.
package com.garberex.appcompat.tablayout;

import com.garberex.appcompat.viewpager.COUIViewPager2;
import com.google.android.material.tabs.TabLayoutMediator;

public class a_2 {
    /** Sets up the tab for a page. */
    public interface TabConfigurationStrategy {
        void a(COUITabLayout.Tab tab, int position);
    }

    public static final TabConfigurationStrategy q = (tab, position) -> { };

    private final TabLayoutMediator mediator;

    public a_2(COUITabLayout tabLayout, COUIViewPager2 viewPager, TabConfigurationStrategy strategy) {
        mediator = new TabLayoutMediator(tabLayout, viewPager.getViewPager(),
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
