/*
 * Fragment hosting a tab strip and a pager whose pages and tab look come from a
 * MultiTabAdapter.TableItemData. The owner provides the item through setItem before the view
 * exists; after recreation it is restored from the saved-state bundle under DATA_KEY.
 * onViewCreated binds the pager adapter, pads the root view and styles the tab layout from the
 * item. It then builds a tab mediator whose callback sets each tab's label, icon, selection and
 * red dot. The mediator is attached only when an adapter was set, but it is stored in
 * tabLayoutMediator either way.
 */
package multitab.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.viewpager.COUIViewPager2;
import com.support.nearx.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MultiTabFragment extends Fragment {

    /**
     * Bundle key under which item is saved and restored.
     */
    public static final String DATA_KEY = "data";
    public COUIViewPager2 viewpager;
    public COUITabLayout tabLayout;

    @Nullable
    public com.garberex.appcompat.tablayout.COUITabLayoutMediator tabLayoutMediator;

    @Nullable
    public MultiTabAdapter.TableItemData item;

    public final void setItem(@NotNull MultiTabAdapter.TableItemData item) {
        this.item = item;
    }

    public final void setTabLayoutMediator(@Nullable com.garberex.appcompat.tablayout.COUITabLayoutMediator tabLayoutMediator) {
        this.tabLayoutMediator = tabLayoutMediator;
    }

    @Nullable
    public final com.garberex.appcompat.tablayout.COUITabLayoutMediator getTabLayoutMediator() {
        return tabLayoutMediator;
    }

    @NotNull
    public final COUITabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.coui_multi_tab_layout_item, container);
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-null item is saved, so a fragment recreated without one shows no pages.
        if (item != null) {
            outState.putParcelable(DATA_KEY, item);
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewpager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tab_layout);
        // Keeps one page on each side of the current page alive off screen.
        viewpager.setOffscreenPageLimit(1);

        // An item set through setItem takes precedence; saved state is read only when none was
        // set.
        if (item == null && savedInstanceState != null) {
            item = savedInstanceState.getParcelable(DATA_KEY);
        }

        if (item != null) {
            viewpager.setAdapter(new MultiTabAdapter(this, item));
            // Left, top, right and bottom padding come from getTabStyle, getSelectedTab,
            // getContentWidth and getTabPosition, in that order.
            view.setPadding(item.getTabStyle(), item.getSelectedTab(), item.getContentWidth(), item.getTabPosition());

            // The non-short-circuit & evaluates both getters; the call runs only when neither
            // index is -1.
            if (item.getItemIndex() != -1 & item.getPageIndex() != -1) {
                tabLayout.z0(item.getItemIndex(), item.getPageIndex());
            }

            // Background 使用 Icon
            Drawable icon = item.getIcon();
            if (icon != null) {
                tabLayout.setBackground(icon);
            }

            // SelectedTabIndicatorColor 使用 MaxWidth
            if (item.getMaxWidth() != -1) {
                tabLayout.setSelectedTabIndicatorColor(item.getMaxWidth());
            }

            // TabTextSize (tab 文本的大小)
            if (item.getTextSize() >= 0f) {
                tabLayout.setTabTextSize(item.getTextSize());
            }
        }

        Object tabConfigurationStrategy = com.garberex.appcompat.tablayout.COUITabLayoutMediator.NO_OP_STRATEGY;
        // The callback reads item when each tab is configured, not when the mediator is built.
        com.garberex.appcompat.tablayout.COUITabLayoutMediator mediator = new com.garberex.appcompat.tablayout.COUITabLayoutMediator(tabLayout, viewpager, (tab, position) -> {
            if (item == null) {
                return;
            }
            List<MultiTabAdapter.TabData> tabs = item.getTabNames();
            if (tabs == null) {
                return;
            }
            // The tab list needs an entry for every pager position; a shorter list makes List.get
            // throw IndexOutOfBoundsException.
            MultiTabAdapter.TabData tabData = tabs.get(position);
            if (tabData == null) {
                return;
            }
            // A positive resource id takes precedence: it goes to tab.s and tab.B gets an empty
            // string. Otherwise the plain name goes to tab.B.
            if (tabData.getResourceId() > 0) {
                tab.s(tabData.getResourceId());
                tab.B("");
            } else {
                tab.B(tabData.getName());
            }
            Drawable icon = tabData.getIcon();
            if (icon != null) {
                tab.k().setBackground(icon);
            }
            tab.p(item.getSelected());
            // Maps the point count to a red-dot mode: 0 gives mode 1, a negative count gives mode
            // 0, and a positive count gives mode 2 plus the number. For example, 5 gives mode 2
            // showing 5.
            if (tabData.getPointNum() == 0) {
                COUIHintRedDot redDot = tab.g();
                if (redDot != null) {
                    redDot.setPointMode(1);
                }
            } else if (tabData.getPointNum() < 0) {
                COUIHintRedDot redDot = tab.g();
                if (redDot != null) {
                    redDot.setPointMode(0);
                }
            } else if (tabData.getPointNum() > 0) {
                COUIHintRedDot redDot = tab.g();
                if (redDot != null) {
                    redDot.setPointMode(2);
                }

                COUIHintRedDot dot = tab.g();
                if (dot != null) {
                    dot.setPointNumber(tabData.getPointNum());
                }
            }
            tab.C();
        });

        // Attaching needs an adapter, which exists only when item was present; the stored mediator
        // lets the owner attach it later.
        if (viewpager.getAdapter() != null) {
            mediator.attach();
        }
        tabLayoutMediator = mediator;
    }
}
