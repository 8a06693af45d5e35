/*
 * Keeps one draft TaskForm and a LogState in a shared instance, saving the form as JSON under the
 * commitInfo preference key. Creating the instance loads and upgrades any saved form, and a saved
 * form whose checked fields are all empty is dropped. setTaskForm and clearCommitFileInfo write
 * the form back, clearCommitInfo removes the key, and logState is held in memory only and never
 * saved.
 */
package app.util;

import android.text.TextUtils;

import app.log.LogKit;
import app.preference.PreferenceManager;

import com.oplus.logkit.dependence.corelog.LogState;
import com.oplus.logkit.dependence.model.TaskForm;

public class CommitInfoHelper {
    public static final String TAG = "CommitInfoHelper";
    /**
     * The constructor loads saved data, so the preference read happens when the class initialises
     * this field.
     */
    public static CommitInfoHelper INSTANCE = new CommitInfoHelper();

    public static CommitInfoHelper getInstance() {
        return INSTANCE;
    }

    public TaskForm taskForm = null;
    public LogState logState = null;

    public static final String COMMIT_INFO_KEY = "commitInfo";
    public static final long ONE_WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000;


    /**
     * 判断是否超过一周
     */
    public static boolean isExpired(Long timestamp) {
        if (timestamp == null) {
            return false;
        }
        return (System.currentTimeMillis() - timestamp) > ONE_WEEK_MILLIS;
    }

    /** The same as isExpired. */
    public static boolean isOverTime(Long timestamp) {
        return isExpired(timestamp);
    }

    public CommitInfoHelper() {
        loadCommitInfo();
    }

    public static final String ERROR_TYPE_ID_KEY = "error_type_id";
    public static final String ERROR_SCENE_ID_KEY = "errorSceneId";

    /**
     * This is a plain text replace over the whole JSON, so {"error_type_id":5} becomes
     * {"errorSceneId":5}, and any value containing that text is rewritten too.
     */
    public final String migrateErrorSceneId(String json) {
        if (json.contains(ERROR_TYPE_ID_KEY)) {
            // 将 error_type_id 迁移到 errorSceneId
            json = json.replace(ERROR_TYPE_ID_KEY, ERROR_SCENE_ID_KEY);
        }
        return json;
    }


    public void clearCommitInfo() {
        LogKit.info(TAG, "clear commit info");
        PreferenceManager.getInstance().remove(new String[]{COMMIT_INFO_KEY});
        taskForm = null;
        logState = null;
    }


    public void clearCommitFileInfo() {
        LogKit.info(TAG, "clear commit file info");
        if (taskForm != null) {
            taskForm.setMLogFile(null);
            // Saves at once so the dropped log file stays dropped on the next load; with no form,
            // nothing is written but logState is still cleared.
            PreferenceManager.getInstance().put(COMMIT_INFO_KEY, GsonUtil.INSTANCE.toJson2(taskForm));
        }
        logState = null;
    }

    /**
     * Fills only blank version fields and does not save; a caller who wants them stored passes the
     * form to setTaskForm.
     */
    public void fillDefaultVersions(TaskForm taskForm) {
        if (taskForm == null) {
            return;
        }
        if (TextUtils.isEmpty(taskForm.getMAndroidVersion())) {
            taskForm.setMAndroidVersion(AppInfoUtil.getAndroidVersion());
        }
        if (TextUtils.isEmpty(taskForm.getMOsVersion())) {
            taskForm.setMOsVersion(AppInfoUtil.getOplusRom());
        }
        if (TextUtils.isEmpty(taskForm.getMAppVersion())) {
            taskForm.setMAppVersion(AppInfoUtil.getAppVersion());
        }
    }

    public TaskForm getTaskForm() {
        return taskForm;
    }

    public LogState getLogState() {
        return logState;
    }

    public void loadCommitInfo() {
        try {
            // A missing key returns the empty default, which the length check below treats as
            // nothing saved.
            String commitJson = (String) PreferenceManager.getInstance().get(COMMIT_INFO_KEY, "");
            LogKit.debug(TAG, "init commitInfo:" + commitJson);
            if (commitJson != null && commitJson.length() > 0) {
                String json = migrateErrorSceneId(commitJson);
                taskForm = GsonUtil.INSTANCE.fromJsonClass(json, TaskForm.class);
                LogKit.debug(TAG, "init taskform:" + taskForm);
                if (taskForm != null) {
                    // A form with no description, recent time, reproduce rate, attachment or log
                    // file counts as blank and is discarded.
                    if (TextUtils.isEmpty(taskForm.getMDescription())
&& taskForm.getMRecentTime() == null
&& taskForm.getMReproduceRate() == null
&& taskForm.getMAttachment().isEmpty()
&& taskForm.getMLogFile() == null) {
                        taskForm = null;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void setTaskForm(TaskForm taskForm) {
        this.taskForm = taskForm;
        PreferenceManager.getInstance().put(COMMIT_INFO_KEY, GsonUtil.INSTANCE.toJson2(taskForm));
    }

    public void setLogState(LogState tmpState) {
        logState = tmpState;
    }
}
