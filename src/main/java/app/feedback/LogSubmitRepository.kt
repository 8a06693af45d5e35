/*
 * Builds the app lists for a picker: recently used apps from the last day of usage stats, and
 * every launcher activity's app with two fixed packages placed first. refreshAsync runs both
 * queries on TaskExecutor and posts one map, keyed "recentData" and "installedData", into a
 * MutableLiveData. That LiveData is held per locale language in a ConcurrentHashMap.
 * cacheAndRefresh hands back the current LiveData and starts a refresh, while userCache only hands
 * it back. One shared instance is created lazily through getInstance.
 */
package app.feedback

import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.MutableLiveData
import app.executor.TaskExecutor
import app.info.AppInfoLocal
import app.log.LogKit
import app.util.AppUtils
import app.util.DrawableBitmapUtil
import com.oplus.logkit.dependence.base.BaseRepository
import androidx.annotation.WorkerThread
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

class LogSubmitRepository : BaseRepository() {
    /**
     * Keyed by userKey, so labels loaded under one locale language are kept apart from those
     * loaded under another.
     */
    private var userCaches = ConcurrentHashMap<String, MutableLiveData<Map<String, List<AppInfoLocal>>>>()

    // Fixed packages that are always listed ahead of the installed apps
    private val defaultPackages: List<String> = listOf("com.android.launcher", "com.heytap.quicksearchbox")

    /**
     * Returns at once, so observers may first see the previous map or no value at all; the
     * refreshed map arrives later through postValue.
     */
    val cacheAndRefresh: MutableLiveData<Map<String, List<AppInfoLocal>>>
        get() {
            val cache = userCaches.computeIfAbsent(userKey) { MutableLiveData() }
            refreshAsync()
            return cache
        }

    val userCache: MutableLiveData<Map<String, List<AppInfoLocal>>>
        get() = userCaches.computeIfAbsent(userKey) { MutableLiveData() }

    /**
     * A null language falls back to a single shared key.
     */
    private val userKey: String
        get() = AppUtils.getLocaleLanguage(AppUtils.getAppContext()) ?: ""

    /**
     * Every activity matching MAIN/LAUNCHER yields an entry, so an app with two launcher
     * activities appears twice; icons are redrawn as ICON_SIZE bitmaps.
     */
    @WorkerThread
    fun getInstalledApps(): List<AppInfoLocal> {
        val appInfoList: MutableList<AppInfoLocal> = ArrayList()
        val intent = Intent()
        intent.setAction(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)

        val resolveInfos = AppUtils.getAppContext().packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES)
        val pm = AppUtils.getAppContext().packageManager
        for (info in resolveInfos) {
            // An entry that throws is logged and skipped, so the list can be shorter than
            // resolveInfos.
            try {
                val label = info.loadLabel(pm).toString()
                val packageName = info.activityInfo.packageName
                val drawable = info.loadIcon(pm)
                appInfoList.add(
                    AppInfoLocal(
                        BitmapDrawable(DrawableBitmapUtil.drawableToBitmap(drawable, ICON_SIZE)),
                        label,
                        packageName
                    )
                )
            } catch (e: IOException) {
                LogKit.debug(
                    TAG,
                    "getPackageInstalled throws Exception IOException ${info?.activityInfo?.packageName}"
                )
            } catch (e: PackageManager.NameNotFoundException) {
                LogKit.debug(
                    TAG,
                    "getPackageInstalled throws Exception NameNotFoundException ${info?.activityInfo?.packageName}"
                )
            }
        }
        // The fixed packages go in at index 0, ahead of all queried entries.
        appInfoList.addAll(0, getLauncherApps())
        return appInfoList
    }

    /**
     * The window is the last day: with now at 10:00, startTime is 10:00 on the previous day, and
     * daily buckets overlapping it are returned.
     */
    @WorkerThread
    fun getRecentApps(): List<AppInfoLocal> {
        val appInfoList: MutableList<AppInfoLocal> = ArrayList()
        val mUsageStatsManager = AppUtils.getAppContext()
            .getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val calendar = Calendar.getInstance()
        val endTime = calendar.timeInMillis
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        val startTime = calendar.timeInMillis
        val appItems = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, startTime, endTime)

        // 获取前几个最近使用的App，可以根据 lastTimeUsed 即最后一次使用时长进行排序或过滤
        val sortedAppList = appItems.sortedWith { o1: UsageStats, o2: UsageStats -> o2.lastTimeUsed.compareTo(o1.lastTimeUsed) }
        var recentAppCount = 0
        val filterMap: MutableMap<String?, Long?> = HashMap()
        val packageManager = AppUtils.getAppContext().packageManager
        // Read once before the loop, because each access of launcherPackages runs a fresh
        // PackageManager query.
        val packageNames = launcherPackages
        for (recentApp in sortedAppList) {
            try {
                // Usage stats can hold several buckets for one package; only its first, most
                // recent entry is kept.
                if (filterMap.containsKey(recentApp.packageName)) continue
                // Skips packages with no launcher activity, which includes this app itself because
                // launcherPackages leaves it out.
                if (!packageNames.contains(recentApp.packageName)) continue
                // Recorded before the icon lookup, so a package that throws is not retried from a
                // later bucket.
                filterMap[recentApp.packageName] = recentApp.lastTimeUsed
                val drawable = packageManager.getApplicationInfo(recentApp.packageName, 0).loadIcon(packageManager)
                val name = packageManager.getApplicationLabel(packageManager.getApplicationInfo(recentApp.packageName, 1)).toString()
                appInfoList.add(
                    AppInfoLocal(
                        BitmapDrawable(DrawableBitmapUtil.drawableToBitmap(drawable, ICON_SIZE)),
                        name,
                        recentApp.packageName
                    )
                )
                // Only successful additions count, so the list stops at eight apps or when the
                // stats run out.
                recentAppCount++
                if (recentAppCount == 8) {
                    break
                }
            } catch (e: IOException) {
                LogKit.debug(TAG, "getApplicationInfo throws Exception ")
            } catch (e: PackageManager.NameNotFoundException) {
                LogKit.error(TAG, "getApplicationInfo throws Exception", e)
            }
        }
        return appInfoList
    }

    /**
     * Both queries use PackageManager and icon rendering, so they run on the executor thread,
     * recent apps first, then installed apps.
     */
    fun refreshAsync() {
        TaskExecutor.getInstance().execute {
            val recentData = getRecentApps()
            val installedData = getInstalledApps()
            val data = mapOf("recentData" to recentData, "installedData" to installedData)
            // postValue is needed off the main thread; userCache is read here, so the locale at
            // posting time picks the entry.
            userCache.postValue(data)
        }
    }

    /**
     * Package names of launcher activities other than this app's own, recomputed on each access.
     */
    private val launcherPackages: List<String>
        get() {
            val mainIntent = Intent()
            mainIntent.setAction(Intent.ACTION_MAIN)
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            //获取所有桌面Launcher的包名
            val launcherList = AppUtils.getAppContext().packageManager.queryIntentActivities(mainIntent, PackageManager.GET_ACTIVITIES)
            val packageList: MutableList<String> = ArrayList()
            for (ri in launcherList) {
                try {
                    if (AppUtils.getAppContext().packageName != ri.activityInfo.packageName) {
                        packageList.add(ri.activityInfo.packageName)
                    }
                } catch (e: IOException) {
                    LogKit.debug(
                        TAG,
                        "getPackageInstalled throws Exception IOException ${ri?.activityInfo?.packageName}"
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    LogKit.debug(
                        TAG,
                        "getPackageInstalled throws Exception NameNotFoundException ${ri?.activityInfo?.packageName}"
                    )
                }
            }
            return packageList
        }

    /**
     * Builds entries for defaultPackages in their listed order. A package that is not installed
     * throws NameNotFoundException, is logged and left out, so the result has zero to two entries.
     */
    fun getLauncherApps(): List<AppInfoLocal> {
        val packageList = defaultPackages
        val appInfoList: MutableList<AppInfoLocal> = ArrayList()
        if (packageList.isNotEmpty()) {
            val packageManager = AppUtils.getAppContext().packageManager
            for (packageName in packageList) {
                try {
                    val drawable = packageManager.getApplicationInfo(packageName, 0).loadIcon(packageManager)
                    val name = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 1)).toString()
                    appInfoList.add(
                        AppInfoLocal(
                            BitmapDrawable(DrawableBitmapUtil.drawableToBitmap(drawable, ICON_SIZE)),
                            name,
                            packageName
                        )
                    )
                } catch (e: IOException) {
                    LogKit.debug(TAG, "getApplicationInfo throws Exception ")
                } catch (e: PackageManager.NameNotFoundException) {
                    LogKit.error(TAG, "getApplicationInfo throws Exception", e)
                }
            }
        }
        return appInfoList
    }

    companion object {
        const val TAG = "LogSubmitRepository"

        /**
         * 图标尺寸
         */
        const val ICON_SIZE = 96

        /**
         * SYNCHRONIZED lets concurrent first callers of getInstance share one instance.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LogSubmitRepository() }

        @JvmStatic
        fun getInstance(): LogSubmitRepository {
            return lazyInstance.value
        }
    }
}
