/*
 * Keeps observable, in-memory copies of task records that a content provider publishes as JSON,
 * next to database reads and writes through LogTaskDao. A single lazily built instance registers
 * one ContentObserver for four provider URIs. Each change notification runs a query on a
 * background executor, and the parsed result is merged or posted into the matching LiveData.
 * Several removal and save methods drop entries from the task list and record their UUIDs in
 * pendingUuids, which later task-list and packing-list pushes are filtered against. Upload events
 * from EventBus update matching list entries in place. Until initialize() runs, the LiveData hold
 * only their starting values, because the observer reacts only to change notifications.
 */
package app.logconfig;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.log.LogKit;
import app.taskstore.DevTaskInfo;
import app.taskstore.LogTaskDao;

import app.util.AppUtils;
import app.util.GsonUtil;

import com.oplus.logkit.dependence.base.BaseRepository;
import com.oplus.logkit.dependence.model.TaskForm;
import com.oplus.logkit.dependence.model.UploadMessageEvent;
import com.oplus.logkit.dependence.model.UploadingTaskInfo;
import com.oplus.logkit.dependence.upload.db.AppDatabase;
import com.oplus.logkit.dependence.upload.db.TaskInfo;

import java.io.Closeable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.io.CloseableKt;

import app.executor.TaskExecutor;

import kotlin.jvm.JvmStatic;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Deprecated;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class TaskInfoRepository extends BaseRepository {
    @NotNull
    public static final String TAG = "TaskInfoRepository";
    /**
     * Authority shared by the four provider URIs below; every row read from them carries its JSON
     * in CONTENT_COLUMN.
     */
    @NotNull
    public static final String PROVIDER_AUTHORITY = "com.oplus.olc.TaskInfoProvider";
    /**
     * Each row holds one task as JSON; queryTaskInfoList reads all rows.
     */
    @NotNull
    public static final String TASK_INFO_URI = "content://com.oplus.olc.TaskInfoProvider/task_info";
    /**
     * Read by queryUploadingInfo, which uses only the first row.
     */
    @NotNull
    public static final String UPLOADING_INFO_URI = "content://com.oplus.olc.TaskInfoProvider/uploading_info";
    /**
     * Read by queryPackingInfo, which parses only the first row as a single TaskForm.
     */
    @NotNull
    public static final String PACKING_INFO_URI = "content://com.oplus.olc.TaskInfoProvider/packing_info";
    /**
     * Its first row carries a JSON array of TaskForm objects, parsed with TaskFormListToken.
     */
    @NotNull
    public static final String PACKING_COMPRESSING_LIST_URI = "content://com.oplus.olc.TaskInfoProvider/packing_compressing_list";
    /**
     * Column holding the JSON text in every provider row read by this class.
     */
    @NotNull
    public static final String CONTENT_COLUMN = "content";
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Builds the singleton on first access through TaskInfoRepositoryFactory; SYNCHRONIZED mode
     * lets one thread run the constructor, so observer and EventBus registration are not repeated
     * by racing callers.
     */
    @NotNull
    public static final Lazy<TaskInfoRepository> INSTANCE$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, TaskInfoRepositoryFactory.INSTANCE);
    /**
     * Database access for both DevTaskInfo and TaskInfo rows, obtained once from the shared
     * AppDatabase.
     */
    @NotNull
    public final LogTaskDao taskInfoDao;
    /**
     * Provider-backed task list; starts as an empty list rather than null, and its list object is
     * replaced only through postTaskInfoList.
     */
    @NotNull
    public final MutableLiveData<List<TaskInfo>> taskInfoListLiveData;
    /**
     * Latest uploading-task snapshot; null until a query supplies one, and set back to null when
     * the provider has no usable row.
     */
    @NotNull
    public final MutableLiveData<UploadingTaskInfo> uploadingTaskInfoLiveData;
    /**
     * Current packing task; like the uploading snapshot, it may be posted as null when the
     * provider row is missing or empty.
     */
    @NotNull
    public final MutableLiveData<TaskForm> packingTaskLiveData;
    /**
     * Packing and compressing list; filtered by pendingUuids and always posted as a non-null list.
     */
    @NotNull
    public final MutableLiveData<List<TaskForm>> packingCompressingListLiveData;
    // UUIDs of tasks removed locally; they are filtered out of every list pushed from the provider.
    @NotNull
    public final HashSet<String> pendingUuids;

    /**
     * All fields are assigned before the observer and EventBus registration, because callbacks
     * from either can read them once registered.
     */
    public TaskInfoRepository() {
        this.taskInfoDao = AppDatabase.Companion.getDatabase().getTaskInfoDao();
        this.taskInfoListLiveData = new MutableLiveData<>(CollectionsKt.emptyList());
        this.uploadingTaskInfoLiveData = new MutableLiveData<>();
        this.packingTaskLiveData = new MutableLiveData<>();
        this.packingCompressingListLiveData = new MutableLiveData<>(CollectionsKt.emptyList());
        this.pendingUuids = new HashSet<>();
        // Uses the application context; a registration failure is only logged, leaving the
        // repository without change updates.
        registerTaskInfoChangeObserver(AppUtils.getAppContext());
        // Subscribes onMessageEvent; nothing in this class unregisters it.
        EventBus.getDefault().register(this);
    }

    @JvmStatic
    @NotNull
    public static final TaskInfoRepository getInstance() {
        return Companion.getInstance();
    }

    @JvmStatic
    public static final void initialize() {
        Companion.initTaskInfos();
    }

    @Nullable
    public final DevTaskInfo getEntityById(int id) {
        return this.taskInfoDao.findDevTaskById(id);
    }

    @Nullable
    public final DevTaskInfo getEntityByUuid(@Nullable String uuid) {
        if (uuid == null || uuid.length() == 0) {
            return null;
        }
        return this.taskInfoDao.findDevTaskByFilePath(uuid);
    }

    @NotNull
    public final List<TaskInfo> getTaskInfosByFeedbackType(@NotNull TaskForm.FeedbackType feedbackType) {
        Intrinsics.checkNotNullParameter(feedbackType, "feedbackType");
        List<TaskInfo> list = this.taskInfoListLiveData.getValue();
        if (list == null || list.isEmpty()) {
            return CollectionsKt.emptyList();
        }
        List<TaskInfo> taskInfos = new ArrayList<>();
        List<TaskInfo> value = this.taskInfoListLiveData.getValue();
        Intrinsics.checkNotNull(value);
        for (TaskInfo item : value) {
            if (feedbackType.getType() == item.getMFeedbackType()) {
                taskInfos.add(item);
            }
        }
        return taskInfos;
    }

    @NotNull
    public final List<TaskInfo> getTaskInfosByFeedbackTypes(@NotNull List<? extends TaskForm.FeedbackType> typeList) {
        Intrinsics.checkNotNullParameter(typeList, "typeList");
        List<TaskInfo> taskInfoList = new ArrayList<>();
        for (TaskForm.FeedbackType feedbackType : typeList) {
            taskInfoList.addAll(getTaskInfosByFeedbackType(feedbackType));
        }
        return taskInfoList;
    }

    @Nullable
    public final DevTaskInfo getCurrentEntity() {
        return this.taskInfoDao.findEmptyDevTask();
    }

    @Nullable
    public final TaskInfo getTaskInfoByUuid(@NotNull String taskUUID) {
        Intrinsics.checkNotNullParameter(taskUUID, "taskUUID");
        return this.taskInfoDao.findTaskByUuid(taskUUID);
    }

    @NotNull
    public final List<String> getTaskUuidsByFeedbackId(@NotNull String feedbackId) {
        Intrinsics.checkNotNullParameter(feedbackId, "feedbackId");
        List<TaskInfo> list = this.taskInfoListLiveData.getValue();
        if (list == null || list.isEmpty()) {
            return CollectionsKt.emptyList();
        }
        if ((feedbackId.length() == 0 ? 1 : 0) != 0) {
            return CollectionsKt.emptyList();
        }
        List<String> taskUuids = new ArrayList<>();
        List<TaskInfo> value = this.taskInfoListLiveData.getValue();
        Intrinsics.checkNotNull(value);
        for (TaskInfo item : value) {
            if (Intrinsics.areEqual(feedbackId, item.getMFeedbackId())) {
                String mTaskUUID = item.getMTaskUUID();
                if (mTaskUUID != null) {
                    taskUuids.add(mTaskUUID);
                }
            }
        }
        return taskUuids;
    }

    /**
     * Returns the first entry whose UUID equals uuid, or null; mergeTaskInfoLists uses it to find
     * the local copy of a remote task.
     */
    public final TaskInfo findTaskInfoByUuid(List<TaskInfo> infoList, String uuid) {
        for (TaskInfo proj : infoList) {
            if (Intrinsics.areEqual(proj.getMTaskUUID(), uuid)) {
                return proj;
            }
        }
        return null;
    }

    @Nullable
    public final TaskInfo findLocalTaskInfo(@NotNull String taskUUID) {
        Intrinsics.checkNotNullParameter(taskUUID, "taskUUID");
        List<TaskInfo> list = this.taskInfoListLiveData.getValue();
        TaskInfo resolvedTaskInfo = null;
        if (list == null || list.isEmpty()) {
            return resolvedTaskInfo;
        }
        List<TaskInfo> value = this.taskInfoListLiveData.getValue();
        Intrinsics.checkNotNull(value);
        Iterator<TaskInfo> it = value.iterator();
        while (it.hasNext()) {
            TaskInfo taskInformation = it.next();
            if (Intrinsics.areEqual(taskUUID, taskInformation.getMTaskUUID())) {
                resolvedTaskInfo = taskInformation;
            }
        }
        return resolvedTaskInfo;
    }

    @Deprecated(message = "")
    @Nullable
    public final TaskInfo getTaskInfoByRowId(long taskId) {
        return this.taskInfoDao.findTaskById(taskId);
    }

    @NotNull
    public final List<TaskInfo> getTaskInfosByStatus(int status) {
        return this.taskInfoDao.getTasksByStatus(status);
    }

    @NotNull
    public final List<TaskInfo> getTaskInfosByType(int type) {
        return this.taskInfoDao.getTasksByFeedbackType(type);
    }

    @Nullable
    public final TaskInfo resolveTaskInfoByUuid(@NotNull String taskUUID) {
        Intrinsics.checkNotNullParameter(taskUUID, "taskUUID");
        TaskInfo taskInfo = this.taskInfoDao.findTaskByUuid(taskUUID);
        if (taskInfo == null) {
            List<TaskInfo> value = this.taskInfoListLiveData.getValue();
            if (value != null && !value.isEmpty()) {
                List<TaskInfo> value2 = this.taskInfoListLiveData.getValue();
                Intrinsics.checkNotNull(value2);
                for (TaskInfo taskInformation : value2) {
                    if (Intrinsics.areEqual(taskUUID, taskInformation.getMTaskUUID())) {
                        taskInfo = taskInformation;
                    }
                }
            }
        }
        return taskInfo;
    }

    @NotNull
    public final LiveData<List<TaskInfo>> getTaskInfoLiveData() {
        return this.taskInfoListLiveData;
    }

    /**
     * Blocks on the provider query, parses each non-empty content value into a TaskInfo and
     * returns them in cursor order; a null cursor yields an empty list, never null. Example: rows
     * [json1, "", json2] give two TaskInfo objects.
     */
    public final List<TaskInfo> queryTaskInfoList(Context context) {
        List<TaskInfo> taskInfoList;
        Uri uri = Uri.parse(TASK_INFO_URI);
        // Query the provider with this app's own identity, restored afterwards.
        long identity = Binder.clearCallingIdentity();
        try {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                Closeable closeable = cursor;
                List<TaskInfo> infoList = new ArrayList<>();
                try {
                    Cursor cursor2 = (Cursor) closeable;
                    // Resolved once before the loop, since every row is read from the same column.
                    int dataIndex = cursor2.getColumnIndex(CONTENT_COLUMN);
                    while (cursor2.moveToNext()) {
                        String data = cursor2.getString(dataIndex);
                        // Null or empty cells are skipped rather than handed to the JSON parser.
                        if (!(data == null || data.length() == 0)) {
                            infoList.add(GsonUtil.INSTANCE.fromJsonClass(data, TaskInfo.class));
                        }
                    }
                } catch (Throwable th) {
                    // Together with closeFinally, this closes the cursor when parsing throws,
                    // attaches any close failure to the original exception, and rethrows it.
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        CloseableKt.closeFinally(closeable, th);
                        throw th2;
                    }
                }
                // Normal-path close, reached only when the loop finished without throwing.
                CloseableKt.closeFinally(closeable, null);
                taskInfoList = infoList;
            } else {
                taskInfoList = null;
            }
            if (taskInfoList == null) {
                taskInfoList = CollectionsKt.emptyList();
            }
            return taskInfoList;
        } finally {
            Binder.restoreCallingIdentity(identity);
        }
    }

    /**
     * Reads only the first provider row, whose content is a JSON array of TaskForm, and returns
     * its elements; with no cursor, row or content it returns the empty list created up front.
     */
    public final List<TaskForm> queryPackingCompressingList(Context context) {
        Uri uri = Uri.parse(PACKING_COMPRESSING_LIST_URI);
        // Same calling-identity swap as queryTaskInfoList, undone in the finally block even if the
        // query throws.
        long identity = Binder.clearCallingIdentity();
        List<TaskForm> infoList = new ArrayList<>();
        try {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                Closeable closeable = cursor;
                try {
                    Cursor cursor2 = (Cursor) closeable;
                    int dataIndex = cursor2.getColumnIndex(CONTENT_COLUMN);
                    if (cursor2.moveToNext()) {
                        String data = cursor2.getString(dataIndex);
                        LogKit.info(TAG, "queryPackingAndCompressingListInfo, data = " + data);
                        if (!(data == null || data.length() == 0)) {
                            // A TypeToken subclass is needed because the list's element type would
                            // otherwise be erased at runtime.
                            Type type = new TaskFormListToken().getType();
                            Intrinsics.checkNotNullExpressionValue(type, "getType(...)");
                            infoList.addAll((Collection<TaskForm>) GsonUtil.INSTANCE.fromJsonType(data, type));
                        }
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        CloseableKt.closeFinally(closeable, th);
                        throw th2;
                    }
                }
                CloseableKt.closeFinally(closeable, null);
            }
            return infoList;
        } finally {
            Binder.restoreCallingIdentity(identity);
        }
    }

    /**
     * Returns the TaskForm parsed from the first row, or null when there is no cursor, no row or
     * an empty content value.
     */
    public final TaskForm queryPackingInfo(Context context) {
        Uri uri = Uri.parse(PACKING_INFO_URI);
        long identity = Binder.clearCallingIdentity();
        try {
            TaskForm packingInfo = null;
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                Closeable closeable = cursor;
                try {
                    Cursor cursor2 = (Cursor) closeable;
                    int dataIndex = cursor2.getColumnIndex(CONTENT_COLUMN);
                    if (cursor2.moveToNext()) {
                        String data = cursor2.getString(dataIndex);
                        LogKit.info(TAG, "queryPackingInfo, data = " + data);
                        if (!(data == null || data.length() == 0)) {
                            packingInfo = GsonUtil.INSTANCE.fromJsonClass(data, TaskForm.class);
                        }
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        CloseableKt.closeFinally(closeable, th);
                        throw th2;
                    }
                }
                CloseableKt.closeFinally(closeable, null);
            }
            return packingInfo;
        } finally {
            Binder.restoreCallingIdentity(identity);
        }
    }

    /**
     * Same single-row pattern as queryPackingInfo, parsing an UploadingTaskInfo instead.
     */
    public final UploadingTaskInfo queryUploadingInfo(Context context) {
        Uri uri = Uri.parse(UPLOADING_INFO_URI);
        long identity = Binder.clearCallingIdentity();
        try {
            UploadingTaskInfo uploadingInfo = null;
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                Closeable closeable = cursor;
                try {
                    Cursor cursor2 = (Cursor) closeable;
                    int dataIndex = cursor2.getColumnIndex(CONTENT_COLUMN);
                    if (cursor2.moveToNext()) {
                        String data = cursor2.getString(dataIndex);
                        LogKit.info(TAG, "queryUploadingInfo, data = " + data);
                        if (!(data == null || data.length() == 0)) {
                            uploadingInfo = GsonUtil.INSTANCE.fromJsonClass(data, UploadingTaskInfo.class);
                        }
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        CloseableKt.closeFinally(closeable, th);
                        throw th2;
                    }
                }
                CloseableKt.closeFinally(closeable, null);
            }
            return uploadingInfo;
        } finally {
            Binder.restoreCallingIdentity(identity);
        }
    }

    /**
     * One observer serves all four URIs; callbacks arrive on the main handler, and each hands its
     * provider query to the background executor, so no query runs on the main thread from here.
     */
    public final void registerTaskInfoChangeObserver(Context context) {
        Handler handler = TaskExecutor.getMainHandler();
        final ContentObserver contentObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, @Nullable Uri uri, int flags) {
                super.onChange(selfChange, uri, flags);
                LogKit.debug(TAG, "taskInfo notify changed, URL = " + uri + " start to query");
                // Matches the full URI string exactly, so a notification for a child path such as
                // task_info/5, delivered because descendants are observed, falls to default and is
                // ignored.
                switch (String.valueOf(uri)) {
                    case PACKING_COMPRESSING_LIST_URI: {
                        LogKit.debug(TAG, "packing_list data call onChange");
                        Executor executor = TaskExecutor.getExecutor();
                        TaskInfoRepository taskInfoRepository = TaskInfoRepository.this;
                        executor.execute(() -> refreshPackingCompressingList(taskInfoRepository, context));
                        break;
                    }
                    case TASK_INFO_URI: {
                        LogKit.debug(TAG, "task_info data call onChange");
                        Executor executor = TaskExecutor.getExecutor();
                        TaskInfoRepository taskInfoRepository = TaskInfoRepository.this;
                        executor.execute(() -> refreshTaskInfoList(taskInfoRepository, context));
                        break;
                    }
                    case UPLOADING_INFO_URI: {
                        LogKit.debug(TAG, "uploading_info data call onChange");
                        Executor executor = TaskExecutor.getExecutor();
                        TaskInfoRepository taskInfoRepository = TaskInfoRepository.this;
                        executor.execute(() -> refreshUploadingInfo(taskInfoRepository, context));
                        break;
                    }
                    case PACKING_INFO_URI: {
                        LogKit.debug(TAG, "packing_info data call onChange");
                        Executor executor = TaskExecutor.getExecutor();
                        TaskInfoRepository taskInfoRepository = TaskInfoRepository.this;
                        executor.execute(() -> refreshPackingInfo(taskInfoRepository, context));
                        break;
                    }
                    default:
                        break;
                }
            }

            // An empty provider result leaves the current list untouched, so the provider emptying
            // its rows does not clear it here; otherwise the result is merged into a non-empty
            // local list or posted directly.
            private void refreshTaskInfoList(TaskInfoRepository repository, Context context3) {
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Intrinsics.checkNotNullParameter(context3, "$context");
                List<TaskInfo> queryTaskInfoList = repository.queryTaskInfoList(context3);
                LogKit.debug(TAG, "onChange , task list size = " + queryTaskInfoList.size());
                // Read on the executor thread; it reflects the last dispatched value, not one
                // still pending from postValue.
                List<TaskInfo> localTaskInfoList = (List) repository.taskInfoListLiveData.getValue();
                LogKit.debug(TAG, "onChange , localTaskList list size = " + (localTaskInfoList != null ? Integer.valueOf(localTaskInfoList.size()) : null));
                if (queryTaskInfoList.isEmpty()) {
                    return;
                }
                if (localTaskInfoList != null && !localTaskInfoList.isEmpty()) {
                    repository.mergeTaskInfoLists(localTaskInfoList, queryTaskInfoList);
                } else {
                    repository.postTaskInfoList(queryTaskInfoList);
                }
            }

            // Posts whatever the query returns, including null when the provider has no usable
            // row.
            private void refreshUploadingInfo(TaskInfoRepository repository, Context context3) {
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Intrinsics.checkNotNullParameter(context3, "$context");
                repository.onUploadingInfoChanged(repository.queryUploadingInfo(context3));
            }

            private void refreshPackingInfo(TaskInfoRepository repository, Context context3) {
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Intrinsics.checkNotNullParameter(context3, "$context");
                repository.onPackingInfoChanged(repository.queryPackingInfo(context3));
            }

            // Each change posts a list, possibly empty, because queryPackingCompressingList
            // returns a list even without data.
            private void refreshPackingCompressingList(TaskInfoRepository repository, Context context3) {
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Intrinsics.checkNotNullParameter(context3, "$context");
                List<TaskForm> queryPackingAndCompressingList = repository.queryPackingCompressingList(context3);
                if (queryPackingAndCompressingList != null) {
                    repository.onPackingCompressingListChanged(queryPackingAndCompressingList);
                }
            }
        };
        // Registration stops at the first SecurityException, so the URIs after the failing one
        // stay unobserved; the failure is only logged.
        try {
            // notifyForDescendants is true for each URI, though onChange acts only on exact
            // matches.
            context.getContentResolver().registerContentObserver(Uri.parse(TASK_INFO_URI), true, contentObserver);
            context.getContentResolver().registerContentObserver(Uri.parse(UPLOADING_INFO_URI), true, contentObserver);
            context.getContentResolver().registerContentObserver(Uri.parse(PACKING_INFO_URI), true, contentObserver);
            context.getContentResolver().registerContentObserver(Uri.parse(PACKING_COMPRESSING_LIST_URI), true, contentObserver);
        } catch (SecurityException exception) {
            LogKit.error(TAG, "registerTaskInfoChangeObserver throws exception:", exception);
        }
    }

    /**
     * Removes one task by UUID from a copy of the in-memory list and posts the copy. The last
     * matching entry is chosen, and pendingUuids is not updated, so the task comes back if a later
     * provider merge still lists it.
     */
    public final void removeTaskInfoList(String taskUUID) {
        List<TaskInfo> list = this.taskInfoListLiveData.getValue();
        if (list == null || list.isEmpty()) {
            return;
        }
        // Copied so the current LiveData list object is not modified before the new value is
        // posted.
        List<TaskInfo> list2 = new ArrayList<>();
        List<TaskInfo> value = this.taskInfoListLiveData.getValue();
        Intrinsics.checkNotNull(value);
        list2.addAll(value);
        TaskInfo deleteInfo = null;
        for (TaskInfo taskInfo : list2) {
            if (Intrinsics.areEqual(taskUUID, taskInfo.getMTaskUUID())) {
                deleteInfo = taskInfo;
            }
        }
        if (deleteInfo != null) {
            list2.remove(deleteInfo);
            postTaskInfoList(list2);
        }
    }

    /**
     * Collecting into a set drops duplicate UUIDs before delegating.
     */
    public final void removeTaskUuids(@NotNull ArrayList<String> taskUUIDList) {
        Intrinsics.checkNotNullParameter(taskUUIDList, "taskUUIDList");
        HashSet<String> taskUuids = new HashSet<>();
        for (String taskUuid : taskUUIDList) {
            taskUuids.add(taskUuid);
        }
        removeTaskInfosByUuids(taskUuids);
    }

    /**
     * Records every given UUID as pending and removes matching entries from the in-memory list.
     * When the list is unset or empty it returns before pendingUuids is touched, so those UUIDs
     * are not remembered.
     */
    public final void removeTaskInfosByUuids(HashSet<String> filterUUIDList) {
        List<TaskInfo> list = this.taskInfoListLiveData.getValue();
        if (list == null || list.isEmpty()) {
            return;
        }
        List<TaskInfo> localList = new ArrayList<>();
        List<TaskInfo> value = this.taskInfoListLiveData.getValue();
        Intrinsics.checkNotNull(value);
        localList.addAll(value);
        List<TaskInfo> deleteInfoList = new ArrayList<>();
        for (TaskInfo taskInfo : localList) {
            if (CollectionsKt.contains(filterUUIDList, taskInfo.getMTaskUUID())) {
                deleteInfoList.add(taskInfo);
            }
        }
        // UUIDs are recorded even if none is currently listed, so a later provider push carrying
        // them is filtered as well.
        this.pendingUuids.addAll(filterUUIDList);
        // Nothing is posted when no entry matched, so observers get no redundant update.
        if (!deleteInfoList.isEmpty()) {
            localList.removeAll(deleteInfoList);
            postTaskInfoList(localList);
        }
    }

    /**
     * Removes in-memory tasks whose non-empty feedback id is in feedbackIdList. Tasks with a null
     * or empty id are never removed, even when the list contains an empty string. pendingUuids is
     * not updated, so a later provider refresh can append these tasks again.
     */
    public final void removeTaskInfosByFeedbackIds(@NotNull ArrayList<String> feedbackIdList) {
        boolean z;
        Intrinsics.checkNotNullParameter(feedbackIdList, "feedbackIdList");
        List<TaskInfo> list = this.taskInfoListLiveData.getValue();
        List<TaskInfo> list2 = list;
        boolean z2 = false;
        if (list2 == null || list2.isEmpty()) {
            return;
        }
        if (feedbackIdList.isEmpty()) {
            z2 = true;
        }
        if (z2) {
            return;
        }
        List<TaskInfo> localList = new ArrayList<>();
        List<TaskInfo> value = this.taskInfoListLiveData.getValue();
        Intrinsics.checkNotNull(value);
        localList.addAll(value);
        List<TaskInfo> deleteInfoList = new ArrayList<>();
        for (TaskInfo taskInfo : localList) {
            String mFeedbackId = taskInfo.getMFeedbackId();
            if (mFeedbackId != null && mFeedbackId.length() != 0) {
                z = false;
            } else {
                z = true;
            }
            if (!z && CollectionsKt.contains(feedbackIdList, taskInfo.getMFeedbackId())) {
                deleteInfoList.add(taskInfo);
            }
        }
        if (!deleteInfoList.isEmpty()) {
            localList.removeAll(deleteInfoList);
            postTaskInfoList(localList);
        }
    }

    /**
     * Posts a filtered copy of the provider's packing and compressing list; null input becomes an
     * empty list, and entries whose UUID is in pendingUuids are dropped. Example: forms with UUIDs
     * [a, b] and pendingUuids {b} post [a].
     */
    public final void onPackingCompressingListChanged(List<TaskForm> taskForm) {
        LogKit.debug(TAG, "packing and compressing list change, info = " + GsonUtil.INSTANCE.toJson2(taskForm == null ? "" : taskForm));
        List<TaskForm> data = new ArrayList<>();
        if (taskForm != null) {
            data.addAll(taskForm);
        }
        HashSet<String> hashSet = this.pendingUuids;
        if (!(hashSet == null || hashSet.isEmpty())) {
            List<TaskForm> deleteInfoList = new ArrayList<>();
            for (TaskForm taskInfo : data) {
                if (CollectionsKt.contains(this.pendingUuids, taskInfo.getMTaskUUID())) {
                    deleteInfoList.add(taskInfo);
                }
            }
            data.removeAll(deleteInfoList);
        }
        // postValue works from any thread; if several posts happen before the main thread
        // dispatches, observers see only the last.
        this.packingCompressingListLiveData.postValue(data);
    }

    /**
     * Posts the value as is, so a null from the provider clears the current packing task.
     */
    public final void onPackingInfoChanged(TaskForm taskForm) {
        TaskForm taskForm2 = taskForm;
        LogKit.debug(TAG, "packing task changed, info = " + GsonUtil.INSTANCE.toJson2(taskForm2 == null ? "" : taskForm2));
        this.packingTaskLiveData.postValue(taskForm2);
    }

    /**
     * The one place the task list LiveData is replaced: it posts a copy with every entry whose
     * UUID is in pendingUuids removed. Example: [A(u1), B(u2)] with pendingUuids {u2} publishes
     * [A].
     */
    public final void postTaskInfoList(List<TaskInfo> infoList) {
        List<TaskInfo> data = new ArrayList<>();
        data.addAll(infoList);
        HashSet<String> hashSet = this.pendingUuids;
        if (!(hashSet == null || hashSet.isEmpty())) {
            List<TaskInfo> deleteInfoList = new ArrayList<>();
            for (TaskInfo taskInfo : data) {
                if (CollectionsKt.contains(this.pendingUuids, taskInfo.getMTaskUUID())) {
                    deleteInfoList.add(taskInfo);
                }
            }
            data.removeAll(deleteInfoList);
        }
        // setValue updates at once on the main thread, so a caller reading getValue right
        // afterwards sees the new list; setValue is not allowed on other threads, so postValue
        // queues the list there instead.
        if (Intrinsics.areEqual(Looper.getMainLooper(), Looper.myLooper())) {
            this.taskInfoListLiveData.setValue(data);
        } else {
            this.taskInfoListLiveData.postValue(data);
        }
    }

    /**
     * Posts unchanged, null included; getCurrentUploadingUuid reads the latest dispatched value.
     */
    public final void onUploadingInfoChanged(UploadingTaskInfo uploadingTaskInfo) {
        UploadingTaskInfo uploadingTaskInfo2 = uploadingTaskInfo;
        LogKit.debug(TAG, "uploading task changed, info = " + GsonUtil.INSTANCE.toJson2(uploadingTaskInfo2 == null ? "" : uploadingTaskInfo2));
        this.uploadingTaskInfoLiveData.postValue(uploadingTaskInfo2);
    }

    /**
     * Deletes the task's database row, then calls copyFields with the given task and each
     * in-memory entry of the same UUID; the list is not re-posted, so observers get no
     * notification.
     */
    public final void updateTaskInfo(@NotNull TaskInfo taskInfo) {
        Intrinsics.checkNotNullParameter(taskInfo, "taskInfo");
        this.taskInfoDao.deleteTask(taskInfo);
        List<TaskInfo> value = this.taskInfoListLiveData.getValue();
        if (value != null && !value.isEmpty()) {
            List<TaskInfo> value2 = this.taskInfoListLiveData.getValue();
            Intrinsics.checkNotNull(value2);
            for (TaskInfo item : value2) {
                if (Intrinsics.areEqual(taskInfo.getMTaskUUID(), item.getMTaskUUID())) {
                    TaskInfo.Companion.copyFields(taskInfo, item);
                }
            }
        }
    }

    public final long insertEntity(@NotNull DevTaskInfo taskInfo) {
        Intrinsics.checkNotNullParameter(taskInfo, "taskInfo");
        return this.taskInfoDao.insertDevTask(taskInfo);
    }

    public final long insertTaskInfo(@NotNull TaskInfo taskInfo) {
        Intrinsics.checkNotNullParameter(taskInfo, "taskInfo");
        return this.taskInfoDao.insertTaskOrGetId(taskInfo);
    }

    /**
     * Builds the new list from local entries in their order, then appends remote entries whose
     * UUID is new. A remote entry whose UUID is already local goes with the local object to
     * copyFields instead of being added, and remote entries with an empty UUID are dropped.
     * Example: local [A, B], remote [B', C] gives [A, B, C], with B' handed to copyFields for B.
     * Local tasks missing remotely are kept.
     */
    public final void mergeTaskInfoLists(List<TaskInfo> localTaskList, List<TaskInfo> remoteTaskInfoList) {
        HashSet<String> localUuid = new HashSet<>();
        List<TaskInfo> remainingInfoList = new ArrayList<>();
        List<TaskInfo> resultList = new ArrayList<>();
        // Holds the same TaskInfo objects as the current list, not copies.
        resultList.addAll(localTaskList);
        for (TaskInfo taskInfo : localTaskList) {
            if (!TextUtils.isEmpty(taskInfo.getMTaskUUID())) {
                String mTaskUUID = taskInfo.getMTaskUUID();
                Intrinsics.checkNotNull(mTaskUUID);
                localUuid.add(mTaskUUID);
            }
        }
        for (TaskInfo taskInfo2 : remoteTaskInfoList) {
            if (!TextUtils.isEmpty(taskInfo2.getMTaskUUID())) {
                if (!CollectionsKt.contains(localUuid, taskInfo2.getMTaskUUID())) {
                    remainingInfoList.add(taskInfo2);
                } else {
                    String mTaskUUID2 = taskInfo2.getMTaskUUID();
                    Intrinsics.checkNotNull(mTaskUUID2);
                    TaskInfo resolvedTaskInfo = findTaskInfoByUuid(resultList, mTaskUUID2);
                    if (resolvedTaskInfo != null) {
                        TaskInfo.Companion.copyFields(taskInfo2, resolvedTaskInfo);
                    }
                }
            }
        }
        resultList.addAll(remainingInfoList);
        // Posting filters pendingUuids, so a remote task already removed by UUID is not put back.
        postTaskInfoList(resultList);
    }

    /**
     * Database only; the in-memory list is left as it is.
     */
    public final void deleteByName(@NotNull String logName) {
        Intrinsics.checkNotNullParameter(logName, "logName");
        this.taskInfoDao.deleteDevTaskByLogName(logName);
    }

    /**
     * Applies an upload result to every in-memory task sharing the event data's UUID, changing the
     * objects in place without re-posting the list. UPLOADING results and events without data are
     * ignored. Otherwise feedback id and submit-done time are copied first, then the status is set
     * by result type and, for SUCCESS, by the event's mType.
     */
    @Subscribe
    public final void onMessageEvent(@NotNull UploadMessageEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (UploadMessageEvent.ResultType.UPLOADING == event.getMResultType()) {
            return;
        }
        List<TaskInfo> list = this.taskInfoListLiveData.getValue();
        if (list != null && !list.isEmpty() && event.getMData() != null) {
            List<TaskInfo> value = this.taskInfoListLiveData.getValue();
            Intrinsics.checkNotNull(value);
            for (TaskInfo item : value) {
                TaskForm mData = event.getMData();
                if (Intrinsics.areEqual(item.getMTaskUUID(), mData != null ? mData.getMTaskUUID() : null)) {
                    TaskForm mData1 = event.getMData();
                    item.setMFeedbackId(String.valueOf(mData1 != null ? mData1.getMFeedbackId() : null));
                    TaskForm mData2 = event.getMData();
                    item.setMSubmitDoneTime(mData2 != null ? mData2.getMSubmitDoneTime() : null);
                    UploadMessageEvent.ResultType mResultType = event.getMResultType();
                    if (mResultType == null) {
                        LogKit.debug(TAG, "unsupport event type -> " + event.getMResultType());
                    } else {
                        switch (mResultType) {
                            case SUCCESS:
                                int mType = event.getMType();
                                // ADD_SUBMIT takes the current status reported in the event data.
                                if (mType == UploadMessageEvent.Type.ADD_SUBMIT.getValue()) {
                                    TaskForm mData3 = event.getMData();
                                    Intrinsics.checkNotNull(mData3);
                                    item.setMCurrentStatus(mData3.getMCurrentStatus());
                                    break;
                                } else if (mType == UploadMessageEvent.Type.FIRST_SUBMIT.getValue()) {
                                    TaskForm mData3 = event.getMData();
                                    String mFeedbackId = mData3 != null ? mData3.getMFeedbackId() : null;
                                    Intrinsics.checkNotNull(mFeedbackId);
                                    item.setMFeedbackId(mFeedbackId);
                                    TaskForm mData4 = event.getMData();
                                    Integer mFeedbackType = mData4 != null ? mData4.getMFeedbackType() : null;
                                    Intrinsics.checkNotNull(mFeedbackType);
                                    item.setMFeedbackType(mFeedbackType);
                                    item.setMCurrentStatus(TaskForm.CurrentStatus.SUBMITTED.getStatus());
                                    item.setMFeedbackSchedule(TaskForm.Status.SUBMITTED.getStatus());
                                    break;
                                } else if (mType == UploadMessageEvent.Type.ADD_UPDATE.getValue()) {
                                    item.setMFeedbackSchedule(TaskForm.Status.ADDED.getStatus());
                                    TaskForm mData3 = event.getMData();
                                    Integer mFeedbackType2 = mData3 != null ? mData3.getMFeedbackType() : null;
                                    Intrinsics.checkNotNull(mFeedbackType2);
                                    item.setMFeedbackType(mFeedbackType2);
                                    break;
                                } else if (mType == UploadMessageEvent.Type.WAIT_TO_UPLOAD.getValue()) {
                                    item.setMCurrentStatus(TaskForm.CurrentStatus.WAITING.getStatus());
                                    break;
                                } else {
                                    item.setMCurrentStatus(TaskForm.CurrentStatus.ERROR.getStatus());
                                    break;
                                }
                            case FAIL:
                                item.setMCurrentStatus(TaskForm.CurrentStatus.ERROR.getStatus());
                                break;
                            case STARTED:
                                item.setMCurrentStatus(TaskForm.CurrentStatus.UPLOADING.getStatus());
                                break;
                            case CANCELED:
                                item.setMCurrentStatus(TaskForm.CurrentStatus.CANCELED.getStatus());
                                break;
                            default:
                                LogKit.debug(TAG, "unsupport event type -> " + event.getMResultType());
                                break;
                        }
                    }
                }
            }
        }
    }

    public final void deleteEntity(@NotNull DevTaskInfo taskInfo) {
        Intrinsics.checkNotNullParameter(taskInfo, "taskInfo");
        this.taskInfoDao.deleteDevTask(taskInfo);
    }

    public final void saveEntity(@NotNull DevTaskInfo taskInfo) {
        Intrinsics.checkNotNullParameter(taskInfo, "taskInfo");
        this.taskInfoDao.updateDevTask(taskInfo);
    }

    /**
     * A null or empty UUID does nothing; otherwise only the database row is deleted, and the
     * in-memory list and pendingUuids are unchanged.
     */
    public final void deleteTaskInfoByUuid(@Nullable String uuid) {
        if (uuid == null || uuid.length() == 0) {
            return;
        }
        this.taskInfoDao.deleteTaskByUuid(uuid);
    }

    /**
     * A task without a UUID is updated in the database and nothing else changes. With a UUID, its
     * row is deleted by UUID; then, if the in-memory list is non-empty, the UUID joins
     * pendingUuids and the last matching entry is removed from a posted copy. With an empty list
     * the UUID is not recorded.
     */
    public final void saveTaskInfo(@NotNull TaskInfo taskInfo) {
        Intrinsics.checkNotNullParameter(taskInfo, "taskInfo");
        if (TextUtils.isEmpty(taskInfo.getMTaskUUID())) {
            this.taskInfoDao.updateTask(taskInfo);
        } else {
            String mTaskUUID = taskInfo.getMTaskUUID();
            Intrinsics.checkNotNull(mTaskUUID);
            this.taskInfoDao.deleteTaskByUuid(mTaskUUID);
        }
        List<TaskInfo> value = this.taskInfoListLiveData.getValue();
        if (value == null || value.isEmpty() || TextUtils.isEmpty(taskInfo.getMTaskUUID())) {
            return;
        }
        String mTaskUUID2 = taskInfo.getMTaskUUID();
        Intrinsics.checkNotNull(mTaskUUID2);
        this.pendingUuids.add(mTaskUUID2);
        List<TaskInfo> data = new ArrayList<>();
        List<TaskInfo> value2 = this.taskInfoListLiveData.getValue();
        Intrinsics.checkNotNull(value2);
        data.addAll(value2);
        TaskInfo deleteInfo = null;
        for (TaskInfo taskInfo2 : data) {
            if (Intrinsics.areEqual(taskInfo.getMTaskUUID(), taskInfo2.getMTaskUUID())) {
                deleteInfo = taskInfo2;
            }
        }
        if (deleteInfo != null) {
            data.remove(deleteInfo);
            postTaskInfoList(data);
        }
    }

    /**
     * A task with a UUID has its row deleted by UUID and the UUID collected; a task without one
     * goes to updateTask. Unlike saveTaskInfo, the collected UUIDs join pendingUuids before the
     * list check, so they are filtered even when the in-memory list is empty.
     */
    public final void saveTaskInfoList(@NotNull List<TaskInfo> taskInfoList) {
        Intrinsics.checkNotNullParameter(taskInfoList, "taskInfoList");
        HashSet<String> hashSet = new HashSet<>();
        for (TaskInfo taskInfo : taskInfoList) {
            if (!TextUtils.isEmpty(taskInfo.getMTaskUUID())) {
                String mTaskUUID = taskInfo.getMTaskUUID();
                Intrinsics.checkNotNull(mTaskUUID);
                this.taskInfoDao.deleteTaskByUuid(mTaskUUID);
                String mTaskUUID2 = taskInfo.getMTaskUUID();
                Intrinsics.checkNotNull(mTaskUUID2);
                hashSet.add(mTaskUUID2);
            } else {
                this.taskInfoDao.updateTask(taskInfo);
            }
        }
        this.pendingUuids.addAll(hashSet);
        List<TaskInfo> list = this.taskInfoListLiveData.getValue();
        if (list == null || list.isEmpty()) {
            return;
        }
        List<TaskInfo> data = new ArrayList<>();
        List<TaskInfo> value = this.taskInfoListLiveData.getValue();
        Intrinsics.checkNotNull(value);
        data.addAll(value);
        List<TaskInfo> deleteInfoList = new ArrayList<>();
        for (TaskInfo taskInfo2 : data) {
            if (CollectionsKt.contains(hashSet, taskInfo2.getMTaskUUID())) {
                deleteInfoList.add(taskInfo2);
            }
        }
        if (!deleteInfoList.isEmpty()) {
            data.removeAll(deleteInfoList);
            postTaskInfoList(data);
        }
    }

    @NotNull
    public final List<DevTaskInfo> getAllEntities() {
        return this.taskInfoDao.getAllDevTasks();
    }

    @NotNull
    public final List<TaskInfo> getAllTaskInfos() {
        return this.taskInfoDao.getAllTasks();
    }

    @NotNull
    public final LiveData<List<TaskInfo>> getAllTaskInfoLiveData() {
        return this.taskInfoDao.observeTaskInfos();
    }

    @Nullable
    public final TaskForm getCurrentPackingTask() {
        TaskForm value = this.packingTaskLiveData.getValue();
        LogKit.debug(TAG, "getCurrentPackingTask, taskForm = " + GsonUtil.INSTANCE.toJson2(value == null ? "" : value));
        return this.packingTaskLiveData.getValue();
    }

    @NotNull
    public final LiveData<TaskForm> getPackingTaskLiveData() {
        return this.packingTaskLiveData;
    }

    @NotNull
    public final LiveData<UploadingTaskInfo> getUploadingTaskInfoLiveData() {
        return this.uploadingTaskInfoLiveData;
    }

    @Nullable
    public final String getCurrentUploadingUuid() {
        UploadingTaskInfo value = this.uploadingTaskInfoLiveData.getValue();
        if (value != null) {
            return value.getUploadingUUID();
        }
        return null;
    }

    /**
     * Static-style access to the singleton held by INSTANCE$delegate.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        @JvmStatic
        @NotNull
        public final TaskInfoRepository getInstance() {
            return getINSTANCE();
        }

        /**
         * Every call reads the same Lazy, so the repeated calls in initTaskInfos all reach one
         * instance.
         */
        public final TaskInfoRepository getINSTANCE() {
            return TaskInfoRepository.INSTANCE$delegate.getValue();
        }

        @JvmStatic
        public final void initTaskInfos() {
            LogKit.debug(TaskInfoRepository.TAG, "TaskInfoRepository init task list");
            // postTaskInfoList replaces any list already present rather than merging with it.
            getINSTANCE().postTaskInfoList(getINSTANCE().queryTaskInfoList(AppUtils.getAppContext()));
            getINSTANCE().onUploadingInfoChanged(getINSTANCE().queryUploadingInfo(AppUtils.getAppContext()));
            getINSTANCE().onPackingInfoChanged(getINSTANCE().queryPackingInfo(AppUtils.getAppContext()));
        }
    }
}
