/*
 * Keeps a shared static list of live activities so they can be closed together. Screens add and
 * remove themselves, and finishAll finishes the listed ones after a delay.
 */
package app.logkit.service;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {
    /** 定义一个活动集合，每一个活动都加入到这个集合中 */
    public static final List<Activity> activities = new ArrayList<>();

    /** 往集合里添加活动 */
    public static void addActivity(Activity activity) {
        if (activity != null) {
            activities.add(activity);
        }
    }

    /**
     * 关闭所有活动
     */
    public static void finishAll() {
        // The no-argument Handler binds to the calling thread's looper, so finishAll must be
        // called on a thread that has one. The sweep runs 200 ms later and skips activities that
        // are already finishing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (Activity activity : activities) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
                activities.clear();
            }
        }, 200);
    }

    /**
     * 从集合中移除活动 */
    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
