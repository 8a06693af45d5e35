package com.oplus.logkit.collect.fragment

// Callback that runs the refresh task of the given fragment.
class CollectFragmentAction(private val fragment: CollectFragment) : () -> Unit {

    /**
     * Keeps a reference to the fragment for as long as this callback is held.
     */
    override fun invoke() {
        fragment.refreshViewWithLogInfo()
    }
}
