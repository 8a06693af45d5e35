/*
 * One callback with no return value; every argument is nullable, so implementations check each
 * before use.
 */
package listener

/**
 * A problem app was chosen in the app picker panel: its package, label, version and the name of
 * the store it was installed from (each may be missing).
 */
interface AppSelectListener {
    fun onAppSelected(packageName: String?, appName: String?, versionName: String?, installSource: String?)
}
