/*
 * Routes navigation between this app's activities by string path: on first construction it reads
 * the package's declared activities from PackageManager and stores each class annotated with Route
 * under its Route value in the static ROUTES map. Each router instance wraps one calling activity,
 * one Intent and one extras Bundle. The put* and flag methods fill those, then one navigate* call
 * sets path, request code and callback and picks a launch variant. Every launch strips any query
 * from the path, looks the rest up in ROUTES, copies query values into the extras, sets the target
 * class and hands off to start or startWithOptions. Those refuse to launch while the app is in the
 * background unless the boolean extra force_key is true. They send launches that expect a result
 * through a headless ResultFragment.
 */
package app.router2;

import android.app.ActivityOptions;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.fragment.app.FragmentManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import app.log.LogKit;

import app.util.AppWindowUtils;
import app.util.FlexibleWindowHelper;

import com.oplus.flexiblewindow.FlexibleWindowManager;
import com.oplus.logkit.dependence.base.BaseCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 页面路由: 扫描带 Route 注解的 Activity, 按路径跳转
 */
public class LogKitRouter {
    public static final String TAG = "LogKit_Router";
    public static final String PATH_PREFIX = "logkit://app.";   // 路由路径前缀
    public static final String COME_PATH_KEY = "ROUTER_INTENT_KEY_COME_PATH"; // intent来源路径

    /**
     * Maps a Route value to its activity class; it is filled by scanActivities and read by every
     * launch, and a path with no entry makes navigation do nothing.
     */
    public static final HashMap<String, Class<?>> ROUTES = new HashMap<>();

    /**
     * Set by the first scanActivities call and not reset anywhere here, so the scan runs at most
     * once per process, even when that scan threw.
     */
    public static AtomicBoolean scanned = new AtomicBoolean(false);

    /**
     * Set to true by start when a launch is refused because the app is in the background; nothing
     * in this class sets it back to false.
     */
    public static boolean ignoreJump = false;

    public BaseCompatActivity activity;
    public Intent intent;
    /**
     * Starts with COME_PATH_KEY holding the caller's class name; a later put with the same key
     * replaces the earlier value, and query parameters are put last, so they win.
     */
    public Bundle extras;

    /**
     * Set by each navigate* call before launching; if a launch method runs while it is still null,
     * the launch throws inside its try and only logs.
     */
    public String path;
    public int requestCode;
    /**
     * Non-null only after navigateForResult; start and startWithOptions then launch through a
     * ResultFragment with requestCode instead of starting directly.
     */
    public ResultCallback callback;

    public LogKitRouter(@NonNull BaseCompatActivity activity) {
        // Triggers the one-time route scan with the caller's Application, so ROUTES is filled
        // before the first router navigates.
        scanActivities(activity.getApplication());
        this.activity = activity;
        this.intent = new Intent();
        this.extras = new Bundle();
        extras.putString(COME_PATH_KEY, activity.getClass().getName());
    }

    public static void setIgnoreJump(boolean ignoreJump) {
        LogKitRouter.ignoreJump = ignoreJump;
    }

    /**
     * Create Router instance
     */
    public static LogKitRouter create(@NonNull BaseCompatActivity activity) {
        return new LogKitRouter(activity);
    }

    /** The same as create. */
    public static LogKitRouter with(@NonNull BaseCompatActivity activity) {
        return create(activity);
    }

    public static boolean isIgnoreJump() {
        return ignoreJump;
    }

    public static void scanActivities(Application app) {
        // Only the call that flips scanned from false to true scans; every other call returns at
        // once.
        if (scanned.compareAndSet(false, true)) { // thread-safe
            try {
                long startSys = System.currentTimeMillis();
                // Clearing drops anything registered through registerActivity before this first
                // scan.
                ROUTES.clear();
                String packageName = app.getPackageName();
                if (app.getPackageManager() != null) {
                    // GET_ACTIVITIES fills packageInfo.activities with the manifest's activity
                    // entries; an exception here is logged by the catch and leaves ROUTES empty
                    // while scanned stays true.
                    PackageInfo packageInfo = app.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    if (packageInfo != null) {
                        for (ActivityInfo activityInfo : packageInfo.activities) {
                            registerActivity(activityInfo);
                        }
                    }
                    long duration = System.currentTimeMillis() - startSys;
                    LogKit.debug(TAG, "scan activity cost time " + duration + " ms");
                }
            } catch(Exception e) {
                LogKit.error(TAG, e.getMessage(), e);
            }
        }

    }

    /**
     * Registers one manifest entry; for an alias, targetActivity names the real class, so the
     * alias resolves through that class's annotation, and a class that cannot be loaded or has no
     * Route leaves ROUTES unchanged.
     */
    public static void registerActivity(ActivityInfo activityInfo) {
        try {
            String activityCls;
            if (activityInfo.targetActivity != null) {
                activityCls = activityInfo.targetActivity;
            } else {
                activityCls = activityInfo.name;
            }
            Class<?> activity = Class.forName(activityCls);
            if (activity.isAnnotationPresent(Route.class)) {
                String key = activity.getAnnotation(Route.class).value();
                LogKit.debug(TAG, "path " + key + " class " + activity.getName());
                // A duplicate Route value only logs; the put below replaces the earlier class, so
                // the last activity scanned wins.
                if (ROUTES.containsKey(key)) {
                    LogKit.debug(TAG, "path " + key + " is already exist");
                }
                ROUTES.put(key, activity);
            } else {
                LogKit.debug(TAG, "not contain  class " + activity.getName());
            }
        } catch (Exception e) {
            LogKit.error(TAG, e.getMessage(), e);
        }
    }

    /**
     * Each put* forwards to the matching Bundle method on extras and returns this for chaining; it
     * only reaches the target when called before the navigate call that launches.
     */
    public LogKitRouter putIntegerArrayList(@Nullable String key, @Nullable ArrayList<Integer> value) {
        extras.putIntegerArrayList(key, value);
        return this;
    }

    public LogKitRouter putLong(@Nullable String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public LogKitRouter putLongArray(@Nullable String key, @Nullable long[] value) {
        extras.putLongArray(key, value);
        return this;
    }

    public LogKitRouter putParcelable(@Nullable String key, @Nullable Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public LogKitRouter putParcelableArray(@Nullable String key, @Nullable Parcelable[] value) {
        extras.putParcelableArray(key, value);
        return this;
    }

    public LogKitRouter putParcelableArrayList(@Nullable String key, @Nullable ArrayList<? extends Parcelable> value) {
        extras.putParcelableArrayList(key, value);
        return this;
    }

    public LogKitRouter putSerializable(@Nullable String key, @Nullable Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public LogKitRouter putShort(@Nullable String key, short value) {
        extras.putShort(key, value);
        return this;
    }

    public LogKitRouter putShortArray(@Nullable String key, @Nullable short[] value) {
        extras.putShortArray(key, value);
        return this;
    }

    public LogKitRouter putSparseParcelableArray(@Nullable String key, @Nullable SparseArray<? extends Parcelable> value) {
        extras.putSparseParcelableArray(key, value);
        return this;
    }

    public LogKitRouter putString(@Nullable String key, @Nullable String value) {
        extras.putString(key, value);
        return this;
    }

    public LogKitRouter putStringArray(@Nullable String key, @Nullable String[] value) {
        extras.putStringArray(key, value);
        return this;
    }

    public LogKitRouter putStringArrayList(@Nullable String key, @Nullable ArrayList<String> value) {
        extras.putStringArrayList(key, value);
        return this;
    }

    /**
     * Replaces all intent flags set so far; launch(true) later replaces them again with only
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public LogKitRouter setFlags(int flags) {
        intent.setFlags(flags);
        return this;
    }

    public final void start() {
        // Final step of launch and launchFlexible's sibling path: a backgrounded app blocks the
        // launch unless extras holds force_key as true.
        if (AppWindowUtils.isAppInBackground(activity) && !extras.getBoolean("force_key")) {
            LogKit.error(TAG, "start error: activity on background:" + activity.getComponentName());
            // Records the refused jump in the static flag that isIgnoreJump exposes to other code.
            setIgnoreJump(true);
            return;
        }
        try {
            if (callback != null) {
                ResultFragment fragment = attachResultFragment(callback);
                // The fragment, not the activity, starts the target, so onActivityResult is
                // delivered to the fragment and forwarded to callback.
                fragment.startActivityForResult(intent, requestCode);
                return;
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            // Failures such as no matching activity are only logged; the caller gets no signal.
            LogKit.error(TAG, "start error: " + e.getMessage());
        }
    }

    /** 普通 */
    public void navigate(String path) {
        // Clears requestCode and callback left by an earlier navigateForResult on this router, but
        // extras and flags from earlier calls stay in place.
        this.path = path;
        this.requestCode = 0;
        this.callback = null;
        launch(false);
    }

    /** 带结果回调启动 */
    public void navigateForResult(String path, int requestCode, ResultCallback callback) {
        this.path = path;
        // requestCode is used only when callback is non-null; with a null callback start launches
        // normally and the code is ignored.
        this.requestCode = requestCode;
        this.callback = callback;
        launch(false);
    }

    /** 启动另一个TASK */
    public void navigateNewTask(String path) {
        this.path = path;
        this.requestCode = 0;
        this.callback = null;
        launch(true);
    }

    /** 分窗送下级, 不支持就正常启动(一般是直接启动) */
    public void navigateFlexible(String path) {
        this.path = path;
        this.requestCode = 0;
        this.callback = null;
        if (FlexibleWindowHelper.isSupported()) {
            launchFlexible();
        } else {
            launch(false);
        }
    }


    /** 分窗按指定位置启动, 不支持就正常启动 */
    public void navigateToPosition(String path, int position, boolean isNewTask, boolean isDescendant, boolean isStart) {
        this.path = path;
        this.requestCode = 0;
        this.callback = null;
        if (FlexibleWindowHelper.isSupported()) {
            // position, isDescendant and isStart are used only on this branch; the fallback drops
            // them and launches like navigate.
            launchAtPosition(position, isNewTask, isDescendant, isStart);
        } else {
            launch(false);
        }
    }

    /**
     * Same background and callback handling as start, except that a refused launch does not set
     * ignoreJump, and a normal launch passes options combined with extras by
     * FlexibleWindowManager.
     */
    public final void startWithOptions(ActivityOptions options) {
        if (AppWindowUtils.isAppInBackground(activity) && !extras.getBoolean("force_key")) {
            LogKit.error(TAG, "start error: activity on background:" + activity.getComponentName());
            // 当跳转的Activity在后台时，不进行跳转。
            return;
        }
        try {
            if (callback != null) {
                // 有返回值回调的话，不走分窗管理了。
                ResultFragment fragment = attachResultFragment(callback);
                fragment.startActivityForResult(intent, requestCode);
                return;
            }
            activity.startActivity(intent, FlexibleWindowManager.getInstance().setExtraBundle(options, extras));
        } catch (Exception e) {
            LogKit.error(TAG, "start error: " + e.getMessage());
        }
    }

    /**
     * Unlike setFlags, this ORs into the existing flags, so flags set earlier are kept.
     */
    public LogKitRouter addFlags(int flags) {
        intent.addFlags(flags);
        return this;
    }

    /**
     * Compares the whole string against route keys, so a path carrying a query counts as
     * unregistered even when its base path has a route, whereas launch strips the query first.
     */
    public boolean isUnregistered(String path) {
        return ROUTES.get(path) == null;
    }

    public final ResultFragment attachResultFragment(ResultCallback callback) {
        ResultFragment fragment = new ResultFragment();
        FragmentManager fm = activity.getSupportFragmentManager();
        // A new fragment is added on every call, all under the same tag; commitAllowingStateLoss
        // lets the add go through even after the activity has saved its state.
        fm.beginTransaction().add(fragment, "CallbackFragment").commitAllowingStateLoss();
        // Runs the add at once so the fragment is attached before the caller's
        // startActivityForResult, which a detached Fragment rejects.
        fm.executePendingTransactions();
        fragment.setCallback(callback);
        return fragment;
    }

    /** 普通 */
    public final void launch(boolean newTask) {
        try {
            if (!path.startsWith(PATH_PREFIX)) {
                LogKit.debug("Router", "router path must star with logkit://app.");
            }

            String routePath = path.split("\\?", 2)[0];
            // An unknown key does nothing at all, not even a log line.
            if (ROUTES.get(routePath) != null) {
                // Query values are put after the caller's puts, so a query name matching an
                // earlier key replaces it; every value arrives as a string, e.g. tab as "2".
                putQueryParameters(Uri.parse(path));
                intent.setClass(activity, ROUTES.get(routePath));
                if (newTask) {
                    // setFlags, not addFlags, so any flags set earlier through setFlags or
                    // addFlags are dropped.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // extras is copied into the intent here, after the query values, so the target
                // sees both.
                intent.putExtras(extras);
                start();
            }
        } catch (Exception e) {
            LogKit.error(TAG, "parseIntent error: " + e.getMessage());
        }
    }

    /** 分窗送下级, 不支持就正常启动(一般是直接启动) */
    public final void launchFlexible() {
        try {
            if (!path.startsWith(PATH_PREFIX)) {
                LogKit.debug("Router", "router path must star with logkit://app.");
            }

            String routePath = path.split("\\?", 2)[0];
            if (ROUTES.get(routePath) != null) {
                putQueryParameters(Uri.parse(path));
                intent.setClass(activity, ROUTES.get(routePath));
                ActivityOptions options = ActivityOptions.makeBasic();


                // Fixed split-window request: start the target as a descendant at position 2,
                // using the same three extras that launchAtPosition fills from its arguments.
                boolean needLaunch = true;
                boolean isDescendant = true;
                int targetPosition = 2;
                extras.putBoolean("androidx.activity.StartFlexibleActivity", needLaunch);
                extras.putBoolean("androidx.activity.FlexibleDescendant", isDescendant);
                extras.putInt("androidx.activity.FlexiblePosition", targetPosition);
                intent.putExtras(extras);
                // startWithOptions rather than start, so options and extras go through
                // FlexibleWindowManager; no new-task flag is added on this path.
                startWithOptions(options);
            }
        } catch (Exception e) {
            LogKit.error(TAG, "parseIntent error: " + e.getMessage());
        }
    }

    /** 分窗按指定位置启动 */
    public final void launchAtPosition(int position, boolean isNewTask, boolean isDescendant, boolean isStart) {
        try {
            if (!path.startsWith(PATH_PREFIX)) {
                LogKit.debug("Router", "router path must star with logkit://app.");
            }

            String routePath = path.split("\\?", 2)[0];
            if (ROUTES.get(routePath) != null) {
                putQueryParameters(Uri.parse(path));
                intent.setClass(activity, ROUTES.get(routePath));
                ActivityOptions options = ActivityOptions.makeBasic();

                boolean needLaunch = isStart;
                extras.putBoolean("androidx.activity.StartFlexibleActivity", needLaunch);
                extras.putBoolean("androidx.activity.FlexibleDescendant", isDescendant);
                extras.putInt("androidx.activity.FlexiblePosition", position);
                // addFlags here keeps earlier flags, unlike launch(true).
                if (isNewTask) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // position is also put straight on the intent under setting_position; the
                // putExtras that follows would override it only if extras held that key too.
                intent.putExtra("setting_position", position);
                intent.putExtras(extras);

                startWithOptions(options);
            }
        } catch (Exception e) {
            LogKit.error(TAG, "parseIntent error: " + e.getMessage());
        }
    }

    public final void putQueryParameters(Uri uri) {
        // A path without a query adds nothing; for a repeated name getQueryParameter returns the
        // first decoded value only.
        Set<String> queryParameters = uri.getQueryParameterNames();
        for (String key : queryParameters) {
            extras.putString(key, uri.getQueryParameter(key));
        }
    }

    public LogKitRouter putAll(Bundle bundle) {
        // Copies every entry of bundle into extras, replacing entries that have the same keys.
        extras.putAll(bundle);
        return this;
    }

    public LogKitRouter putBoolean(@Nullable String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public LogKitRouter putBooleanArray(@Nullable String key, @Nullable boolean[] value) {
        extras.putBooleanArray(key, value);
        return this;
    }

    public LogKitRouter putByte(@Nullable String key, byte value) {
        extras.putByte(key, value);
        return this;
    }

    public LogKitRouter putByteArray(@Nullable String key, @Nullable byte[] value) {
        extras.putByteArray(key, value);
        return this;
    }

    public LogKitRouter putChar(@Nullable String key, char value) {
        extras.putChar(key, value);
        return this;
    }

    public LogKitRouter putCharArray(@Nullable String key, @Nullable char[] value) {
        extras.putCharArray(key, value);
        return this;
    }

    public LogKitRouter putCharSequence(@Nullable String key, @Nullable CharSequence value) {
        extras.putCharSequence(key, value);
        return this;
    }

    public LogKitRouter putCharSequenceArray(@Nullable String key, @Nullable CharSequence[] value) {
        extras.putCharSequenceArray(key, value);
        return this;
    }

    public LogKitRouter putCharSequenceArrayList(@Nullable String key, @Nullable ArrayList<CharSequence> value) {
        extras.putCharSequenceArrayList(key, value);
        return this;
    }

    public LogKitRouter putDouble(@Nullable String key, double value) {
        extras.putDouble(key, value);
        return this;
    }

    public LogKitRouter putDoubleArray(@Nullable String key, @Nullable double[] value) {
        extras.putDoubleArray(key, value);
        return this;
    }

    public LogKitRouter putFloat(@Nullable String key, float value) {
        extras.putFloat(key, value);
        return this;
    }

    public LogKitRouter putFloatArray(@Nullable String key, @Nullable float[] value) {
        extras.putFloatArray(key, value);
        return this;
    }

    public LogKitRouter putInt(@Nullable String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public LogKitRouter putIntArray(@Nullable String key, @Nullable int[] value) {
        extras.putIntArray(key, value);
        return this;
    }
}
