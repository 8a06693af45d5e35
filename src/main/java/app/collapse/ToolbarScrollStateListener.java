package app.collapse;

/**
 * AppBar or ToolbarLayout scroll status.
 * Callback when changes.
 */
public interface ToolbarScrollStateListener {
    /**
     * Expand or Full mode
     */
    int STATE_EXPANDED = 0;

    /**
     * Collapsed or Exit mode
     */
    int STATE_COLLAPSED = 1;

    /**
     * Any other mode between the two.
     */
    int STATE_INTERMEDIATE = 2;

    /**
     * scrollY is the raw AppBarLayout offset; scrollStatus is one of the STATE_ constants above.
     */
    void onScrollStateChanged(int scrollY, int totalScrollRange,  int scrollStatus);
}
