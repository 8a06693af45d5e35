// Stand-in for the vendor UI library's tab/pager link (COUITabLayoutMediator):
// new COUITabLayoutMediator(tabs, pager, strategy).attach() keeps the tabs in step with the pager's
// pages (one tab per page, set up by the strategy) and each other's selection; NO_OP_STRATEGY is the
// strategy that leaves tabs as made.
package com.garberex.appcompat.tablayout;

import com.garberex.appcompat.viewpager.COUIViewPager2;
import com.google.android.material.tabs.TabLayoutMediator;

public class COUITabLayoutMediator {
    /** Sets up the tab for a page. */
    public interface TabConfigurationStrategy {
        void onConfigureTab(COUITabLayout.Tab tab, int position);
    }

    public static final TabConfigurationStrategy NO_OP_STRATEGY = (tab, position) -> { };

    private final TabLayoutMediator mediator;

    public COUITabLayoutMediator(COUITabLayout tabLayout, COUIViewPager2 viewPager, TabConfigurationStrategy strategy) {
        mediator = new TabLayoutMediator(tabLayout, viewPager.getViewPager(),
                (tab, position) -> strategy.onConfigureTab((COUITabLayout.Tab) tab, position));
    }

    /** Attaches the tabs to the pager. */
    public void attach() {
        mediator.attach();
    }

    public void detach() {
        mediator.detach();
    }
}
