/*
 * Scroll listener for the installed grid. Each time a scroll begins settling, it refreshes the
 * fragment's installedAdapter if the app list has changed size since the last check.
 */
package galvera

import androidx.recyclerview.widget.RecyclerView
import app.info.AppInfoLocal

class IdleScrollListener(
    private var appList: MutableList<AppInfoLocal>,
    private val fragment: GalveRaContentFragment
) : RecyclerView.OnScrollListener() {
    /**
     * Starts at the list size at construction: if 20 apps grow to 24, the next settle triggers one
     * refresh and stores 24.
     */
    private var lastSize = 0

    init {
        lastSize = appList.size
    }

    /**
     * 滚动状态变化的回调
     *
     * @param recyclerView recyclerView
     * @param newState     state
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            if (lastSize != appList.size) {
                fragment.installedAdapter?.notifyDataSetChanged()
                lastSize = appList.size
            }
        }
    }
}
