// Stands for the device's log-core service (package com.oplus.olc, component
// com.oplus.olc.coreservice.LogCoreService), seen by the app through the binder interface
// app.olc.coreservice.LogCoreService. It keeps the capture state, the log configuration and the
// feedback tasks it is given; answers through the callbacks it is handed and the listeners and
// observers registered with it; packs what it captured into a real zip on stop; serves its tasks
// as rows through the TaskInfoProvider stand-in; and uploads each task by sending its form to the
// feedback server, whose address the host gives it.
package com.oplus.olc.coreservice;

import android.os.Bundle;
import android.os.RemoteException;

import app.olc.coreservice.EventObserver;
import app.olc.coreservice.LogCallback;
import app.olc.coreservice.LogCoreService;
import app.olc.coreservice.LogStateListener;
import app.olc.coreservice.ProcessTaskCallback;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oplus.olc.TaskInfoProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class OlcCoreService extends LogCoreService.Stub {
    // Result codes of LogCallback.onLogResult as the app reads them: 1 is success.
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAILED = -1;
    // Result codes of ProcessTaskCallback.onTaskResult: 0 is success.
    public static final int TASK_OK = 0;
    public static final int TASK_FAILED = 1;

    // LogState.GaiaLogState and CatchEnableState codes.
    static final int NONE = 0, LOGGING = 1, LOGGED = 2, PACKING = 3, PACKED = 4;
    static final int ENABLE_IDLE = 0, ENABLE_LOGGING = 1, ENABLE_PACKING = 2;
    // TaskForm.CurrentStatus codes.
    static final int ST_UPLOADING = 0, ST_ERROR = 1, ST_WAITING = 3, ST_CANCELED = 4, ST_PACKING = 5, ST_SUBMITTED = 6;
    // TaskForm.Status (feedbackSchedule) codes that make an upload a supplement of an existing feedback.
    static final int SCHEDULE_SUBMITTED = 0, SCHEDULE_TOADDED = 2, SCHEDULE_ADDED = 3;

    // Event names the app's observer maps to its event classes (their qualified names).
    static final String EVENT_UPLOAD = "com.oplus.logkit.dependence.model.UploadMessageEvent";
    static final String EVENT_PACKING = "com.oplus.logkit.dependence.event.PackingProgressEvent";
    static final String EVENT_ENABLE = "com.oplus.logkit.dependence.event.LogCatchEnableStateChangedEvent";
    static final String EVENT_STATE = "com.oplus.logkit.dependence.event.LogStateChangeEvent";

    private static volatile OlcCoreService sCurrent;

    private final Gson gson = new Gson();
    private final File deviceRoot;
    private final CopyOnWriteArrayList<LogStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<EventObserver> observers = new CopyOnWriteArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "olc-upload");
        t.setDaemon(true);
        return t;
    });
    private final List<Future<?>> pending = new CopyOnWriteArrayList<>();

    // Capture state.
    private int state = NONE;
    private int enableState = ENABLE_IDLE;
    private long startTime;
    private String stopTime;
    private long duration;
    private String logType;
    private String feature;
    private String requester;
    private int logMode;
    private String captureDir;
    private String taskUUID;
    private String abnormalType;
    private File lastZip;
    // Where the capture being packed goes; reported from the moment packing starts.
    private File packTarget;
    private boolean lastZipClaimed = true;
    private boolean recordingScreen;
    private final LinkedHashMap<String, StringBuilder> captured = new LinkedHashMap<>();
    private final JsonObject devInfo = new JsonObject();

    // Settings the host gives the device.
    private JsonObject config;
    private List<String> laoTypes = new ArrayList<>();
    private String serverUrl;

    // Tasks by taskUUID, in the order they were given; each is the TaskForm JSON object.
    private final LinkedHashMap<String, JsonObject> tasks = new LinkedHashMap<>();
    private String uploadingUUID;

    /** deviceRoot: the directory that stands for the device's file system; the app's absolute paths are laid under it. */
    public OlcCoreService(File deviceRoot) {
        this.deviceRoot = deviceRoot;
        this.config = JsonParser.parseString("{\"logModels\":{},\"logSetting\":{\"duration\":30,\"isMonitorSize\":true,"
                + "\"isMonitorLeftSpace\":true,\"isUserMode\":true,\"isAllowMobileNetUpload\":false},\"logDir\":[]}").getAsJsonObject();
        sCurrent = this;
    }

    /** The service last created, or null. */
    public static OlcCoreService current() {
        return sCurrent;
    }

    // ---- settings the host gives ----

    /** Feedback server base URL (with trailing slash) the service uploads tasks to. */
    public void setServerUrl(String url) {
        this.serverUrl = url;
    }

    /** Log types the device supports for lao capture (answer of get_support_log_info). */
    public synchronized void setSupportedLaoTypes(List<String> types) {
        this.laoTypes = new ArrayList<>(types);
    }

    /** Replaces the device's log configuration (a LogConfig JSON: logModels, logSetting, logDir). */
    public synchronized void setConfig(String logConfigJson) {
        this.config = JsonParser.parseString(logConfigJson).getAsJsonObject();
    }

    // ---- state the host can read ----

    /** Copies of the tasks, in order (TaskForm JSON objects). */
    public synchronized List<JsonObject> tasks() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tasks.values()) {
            out.add(t.deepCopy());
        }
        return out;
    }

    /** A copy of the device's log configuration, as set by the host and updated by the app (update_config). */
    public synchronized JsonObject config() {
        return config.deepCopy();
    }

    /** Whether the service is capturing now. */
    public synchronized boolean capturing() {
        return state == LOGGING;
    }

    public synchronized File lastPackedZip() {
        return lastZip;
    }

    /** Waits until the uploads queued so far are done. */
    public void awaitIdle(long timeoutMillis) throws Exception {
        for (Future<?> f : pending) {
            f.get(timeoutMillis, TimeUnit.MILLISECONDS);
        }
    }

    /** Lines a log source hands the service; kept only while it is capturing. */
    public synchronized void capture(String source, String lines) {
        if (state == LOGGING) {
            StringBuilder sb = captured.get(source);
            if (sb == null) {
                sb = new StringBuilder();
                captured.put(source, sb);
            }
            sb.append(lines);
        }
    }

    // ---- rows for the TaskInfoProvider ----

    /** task_info: one TaskInfo JSON (the app's Room entity, Gson field names) per task. */
    public synchronized List<String> taskInfoRows() {
        List<String> rows = new ArrayList<>();
        for (JsonObject t : tasks.values()) {
            rows.add(gson.toJson(toTaskInfo(t)));
        }
        return rows;
    }

    /** uploading_info: {"uploadingUUID": ...} while a task uploads, else no row. */
    public synchronized String uploadingInfoRow() {
        if (uploadingUUID == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("uploadingUUID", uploadingUUID);
        return gson.toJson(o);
    }

    /** packing_info: the TaskForm waiting for the capture being packed, else no row. */
    public synchronized String packingInfoRow() {
        for (JsonObject t : tasks.values()) {
            if (intOf(t, "currentStatus", -1) == ST_PACKING) {
                return gson.toJson(t);
            }
        }
        return null;
    }

    /** packing_compressing_list: one row, a JSON array of the TaskForms waiting for a pack. */
    public synchronized String packingListRow() {
        JsonArray a = new JsonArray();
        for (JsonObject t : tasks.values()) {
            if (intOf(t, "currentStatus", -1) == ST_PACKING) {
                a.add(t.deepCopy());
            }
        }
        return gson.toJson(a);
    }

    // ---- binder interface ----

    @Override
    public void registerStateListener(LogStateListener listener) {
        if (listener != null) {
            stateListeners.add(listener);
        }
    }

    @Override
    public void registerObserver(EventObserver observer) {
        if (observer != null) {
            observers.add(observer);
        }
    }

    @Override
    public void unregisterObserver(EventObserver observer) {
        if (observer == null) {
            return;
        }
        for (EventObserver o : observers) {
            if (o.asBinder() == observer.asBinder()) {
                observers.remove(o);
            }
        }
    }

    /** Bundle keys: action, params, requestCode; runs as executeAction. */
    @Override
    public void executeCommand(Bundle data, LogCallback callback) {
        if (data == null) {
            reply(callback, 0, RESULT_FAILED, "no command");
            return;
        }
        executeAction(data.getString("action"), data.getString("params"), data.getInt("requestCode"), callback);
    }

    @Override
    public void sendCommand(Bundle data) {
        executeCommand(data, null);
    }

    @Override
    public void executeAction(String action, String params, int requestCode, LogCallback callback) {
        if (action == null) {
            reply(callback, requestCode, RESULT_FAILED, "no action");
            return;
        }
        switch (action) {
            case "start_catch_log":
                startCatchLog(params, requestCode, callback);
                break;
            case "stop_catch_log":
                stopCatchLog(requestCode, callback);
                break;
            case "give_up_catch_log":
                giveUp(requestCode, callback);
                break;
            case "get_log_state":
            case "check_auto_pack":
                if ("check_auto_pack".equals(action)) {
                    checkAutoPack();
                }
                reply(callback, requestCode, RESULT_OK, stateJson(false));
                break;
            case "get_config":
                reply(callback, requestCode, RESULT_OK, getConfig(params));
                break;
            case "update_config":
                updateConfig(params, requestCode, callback);
                break;
            case "get_support_log_info":
                reply(callback, requestCode, RESULT_OK, supportLogInfo());
                break;
            case "load_log_type":
                reply(callback, requestCode, RESULT_OK, loadLogType(params));
                break;
            case "get_clear_size":
                reply(callback, requestCode, RESULT_OK, "{\"size\":" + clearSize() + "}");
                break;
            case "clear_data":
                clearData(params);
                reply(callback, requestCode, RESULT_OK, "");
                break;
            case "clear_abnormal_state":
                synchronized (this) {
                    abnormalType = null;
                }
                reply(callback, requestCode, RESULT_OK, "");
                break;
            case "get_symbol_log_size":
                reply(callback, requestCode, RESULT_OK, String.valueOf(capturedSize()));
                break;
            case "write_dev_info":
                reply(callback, requestCode, RESULT_OK, writeDevInfo(params));
                break;
            case "transfer_log":
            case "transfer_only":
                transfer(params, requestCode, callback);
                break;
            case "pick_selectable_files":
                reply(callback, requestCode, RESULT_OK, selectableFiles(params));
                break;
            case "pack_selected_files":
                packSelected(params, requestCode, callback);
                break;
            default:
                reply(callback, requestCode, RESULT_FAILED, "unsupported action: " + action);
                break;
        }
    }

    /** The app's addTask: keeps the form and queues its upload. Answers 0 with the form as info. */
    @Override
    public void addTask(String taskForm, ProcessTaskCallback callback) {
        acceptTask(taskForm, callback);
    }

    /** The app's addProcessTask comes here: a form accepted the same way as addTask. */
    @Override
    public void queryTask(String taskForm, ProcessTaskCallback callback) {
        acceptTask(taskForm, callback);
    }

    /** The app's removeRemoteTask comes here: the task is deleted. */
    @Override
    public void cancelTask(String uuid, ProcessTaskCallback callback) {
        boolean removed;
        synchronized (this) {
            removed = tasks.remove(uuid) != null;
        }
        TaskInfoProvider.notifyChanged();
        taskReply(callback, removed ? TASK_OK : TASK_FAILED, uuid, removed ? "removed" : "no such task");
    }

    /** The app's cancelTask comes here: the task stays, marked canceled, and is not uploaded. */
    @Override
    public void removeTask(String uuid, ProcessTaskCallback callback) {
        JsonObject t;
        synchronized (this) {
            t = tasks.get(uuid);
            if (t != null) {
                t.addProperty("currentStatus", ST_CANCELED);
                t.addProperty("logUploadProgress", 2);
            }
        }
        TaskInfoProvider.notifyChanged();
        if (t != null) {
            uploadEvent("CANCELED", t, 0, null);
        }
        taskReply(callback, t != null ? TASK_OK : TASK_FAILED, uuid, t != null ? "canceled" : "no such task");
    }

    /** The app's removeRemoteTaskList comes here: every listed task is deleted. */
    @Override
    public void queryTasks(List<String> uuids, ProcessTaskCallback callback) {
        JsonArray removed = new JsonArray();
        synchronized (this) {
            if (uuids != null) {
                for (String uuid : uuids) {
                    if (tasks.remove(uuid) != null) {
                        removed.add(uuid);
                    }
                }
            }
        }
        TaskInfoProvider.notifyChanged();
        taskReply(callback, TASK_OK, gson.toJson(removed), "removed " + removed.size());
    }

    // ---- capture ----

    private void startCatchLog(String params, int requestCode, LogCallback callback) {
        JsonObject p = obj(params);
        int oldEnable;
        synchronized (this) {
            if (state == LOGGING || state == PACKING) {
                reply(callback, requestCode, RESULT_FAILED, stateJson(false));
                return;
            }
            oldEnable = enableState;
            state = LOGGING;
            enableState = ENABLE_LOGGING;
            startTime = System.currentTimeMillis();
            stopTime = null;
            duration = 0;
            logType = str(p, "log_category");
            feature = str(p, "feature");
            requester = str(p, "business_type");
            logMode = p.has("isUserMode") && !p.get("isUserMode").getAsBoolean() ? 2 : 1;
            captureDir = str(p, "log_path");
            taskUUID = null;
            captured.clear();
            line("start_catch_log " + params);
        }
        reply(callback, requestCode, RESULT_OK, stateJson(false));
        stateChanged(oldEnable, true);
        screenRecord(2);
    }

    /**
     * While a capture runs the device records the screen, if the config's ScreenRecordModel enables
     * it, through the app's recorder service (its int extra "operation": 2 starts, 3 stops).
     */
    private void screenRecord(int operation) {
        synchronized (this) {
            JsonElement m = config.getAsJsonObject("logModels").get("ScreenRecordModel");
            boolean on = m != null && m.isJsonObject() && m.getAsJsonObject().has("enable")
                    && m.getAsJsonObject().get("enable").getAsBoolean();
            if (operation == 2 ? !on : !recordingScreen) {
                return;
            }
            recordingScreen = operation == 2;
        }
        android.app.Application app = android.app.ActivityThread.currentApplication();
        app.startService(new android.content.Intent().setClassName(app.getPackageName(),
                "com.oplus.logkit.coreservice.screenrecord.ScreenRecordService").putExtra("operation", operation));
    }

    /** Replies PACKING, packs, then replies PACKED with the zip's name, directory and size. */
    private void stopCatchLog(int requestCode, LogCallback callback) {
        synchronized (this) {
            if (state != LOGGING) {
                reply(callback, requestCode, RESULT_FAILED, stateJson(false));
                return;
            }
        }
        stopAndPack(requestCode, callback);
    }

    private void stopAndPack(int requestCode, LogCallback callback) {
        int oldEnable;
        synchronized (this) {
            oldEnable = enableState;
            long now = System.currentTimeMillis();
            duration = now - startTime;
            stopTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(now));
            line("stop_catch_log");
            state = PACKING;
            enableState = ENABLE_PACKING;
            File dir = devicePath(captureDir != null ? captureDir : "/data/persist_log/olc/packLog");
            packTarget = new File(dir, "log_" + (logType != null ? logType.replaceAll("[^A-Za-z0-9_]", "_") + "_" : "")
                    + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(startTime)) + ".zip");
        }
        reply(callback, requestCode, RESULT_OK, stateJson(false));
        stateChanged(oldEnable, false);
        screenRecord(3);
        packingEvent(0, true);
        boolean ok;
        try {
            pack();
            ok = true;
        } catch (IOException e) {
            synchronized (this) {
                abnormalType = "pack_failed";
            }
            ok = false;
        }
        synchronized (this) {
            oldEnable = enableState;
            state = ok ? PACKED : NONE;
            enableState = ENABLE_IDLE;
        }
        packingEvent(100, ok);
        reply(callback, requestCode, ok ? RESULT_OK : RESULT_FAILED, stateJson(false));
        stateChanged(oldEnable, false);
        if (ok) {
            releaseWaitingTasks();
        }
    }

    private void pack() throws IOException {
        File zip;
        synchronized (this) {
            zip = packTarget;
        }
        File dir = zip.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            synchronized (this) {
                for (Map.Entry<String, StringBuilder> e : captured.entrySet()) {
                    out.putNextEntry(new ZipEntry(e.getKey() + ".log"));
                    out.write(e.getValue().toString().getBytes(StandardCharsets.UTF_8));
                    out.closeEntry();
                }
                if (devInfo.size() > 0) {
                    out.putNextEntry(new ZipEntry("dev_info.json"));
                    out.write(gson.toJson(devInfo).getBytes(StandardCharsets.UTF_8));
                    out.closeEntry();
                }
            }
        }
        synchronized (this) {
            lastZip = zip;
            lastZipClaimed = false;
        }
    }

    private void giveUp(int requestCode, LogCallback callback) {
        int oldEnable;
        synchronized (this) {
            oldEnable = enableState;
            state = NONE;
            enableState = ENABLE_IDLE;
            captured.clear();
            logType = null;
            feature = null;
            taskUUID = null;
        }
        reply(callback, requestCode, RESULT_OK, stateJson(false));
        stateChanged(oldEnable, false);
        screenRecord(3);
    }

    /**
     * The device stops a running capture on its own (why: its abnormal type, e.g. not_enough_space
     * or log_too_large), keeps nothing and tells the app by its STOP_LOG_ABNORMAL broadcast.
     */
    public void stopAbnormally(String why) {
        int oldEnable;
        synchronized (this) {
            if (state != LOGGING) {
                return;
            }
            oldEnable = enableState;
            state = NONE;
            enableState = ENABLE_IDLE;
            abnormalType = why;
            captured.clear();
        }
        stateChanged(oldEnable, false);
        screenRecord(3);
        android.app.Application app = android.app.ActivityThread.currentApplication();
        app.sendBroadcast(new android.content.Intent("oplus.intent.action.STOP_LOG_ABNORMAL")
                .setPackage(app.getPackageName()).putExtra("abnormalType", why), "oplus.permission.OPLUS_COMPONENT_SAFE");
    }

    /** Stops and packs a capture that has run past the configured duration (minutes; 0: no limit). */
    private void checkAutoPack() {
        boolean due;
        synchronized (this) {
            JsonObject setting = config.getAsJsonObject("logSetting");
            long minutes = setting != null ? intOf(setting, "duration", 0) : 0;
            due = state == LOGGING && minutes > 0 && System.currentTimeMillis() - startTime >= minutes * 60_000L;
        }
        if (due) {
            stopAndPack(0, null);
        }
    }

    /** Binds the capture to a task (taskUUID) and packs it if it is still running; replies the state. */
    private void transfer(String params, int requestCode, LogCallback callback) {
        JsonObject p = obj(params);
        boolean running;
        synchronized (this) {
            if (str(p, "taskUUID") != null) {
                taskUUID = str(p, "taskUUID");
            }
            if (str(p, "feature") != null) {
                feature = str(p, "feature");
            }
            running = state == LOGGING;
        }
        if (running) {
            stopAndPack(requestCode, callback);
        } else {
            reply(callback, requestCode, lastZip != null ? RESULT_OK : RESULT_FAILED, stateJson(false));
        }
    }

    private synchronized String loadLogType(String params) {
        String type = params;
        if (params != null && params.trim().startsWith("{")) {
            JsonObject p = obj(params);
            type = str(p, "type");
            if (str(p, "feature") != null) {
                feature = str(p, "feature");
            }
        }
        logType = type;
        return type;
    }

    private synchronized String writeDevInfo(String params) {
        JsonObject p = obj(params);
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            devInfo.add(e.getKey(), e.getValue());
        }
        return gson.toJson(devInfo);
    }

    /**
     * The dumps the device keeps for the log type (custom_log_type), one directory each under
     * /data/persist_log/dump/<type>/: a JSON array of {path, nameList} (the app keeps those named
     * after its pictures).
     */
    private String selectableFiles(String params) {
        String dir = "/data/persist_log/dump/" + str(obj(params), "custom_log_type") + "/";
        File[] dumps = devicePath(dir).listFiles(File::isDirectory);
        JsonArray a = new JsonArray();
        for (File d : dumps == null ? new File[0] : dumps) {
            JsonObject dump = new JsonObject();
            dump.addProperty("path", dir + d.getName() + "/");
            JsonArray names = new JsonArray();
            for (String n : d.list()) {
                names.add(n);
            }
            dump.add("nameList", names);
            a.add(dump);
        }
        return gson.toJson(a);
    }

    /** Packs the files at file_path (comma-separated files or dump directories) into a zip beside the last pack; replies the zip's path. */
    private void packSelected(String params, int requestCode, LogCallback callback) {
        JsonObject p = obj(params);
        String path = str(p, "file_path");
        List<File> sources = new ArrayList<>();
        for (String one : path == null ? new String[0] : path.split(",")) {
            File f = new File(one).exists() ? new File(one) : devicePath(one.trim());
            File[] inDir = f.listFiles(File::isFile);
            if (inDir != null) {
                sources.addAll(java.util.Arrays.asList(inDir));
            } else if (f.isFile()) {
                sources.add(f);
            }
        }
        if (sources.isEmpty()) {
            reply(callback, requestCode, RESULT_FAILED, "no file: " + path);
            return;
        }
        File dir = lastZip != null ? lastZip.getParentFile() : devicePath("/data/persist_log/olc/packLog");
        File zip = new File(dir, "selected_" + System.currentTimeMillis() + ".zip");
        try {
            dir.mkdirs();
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                for (File src : sources) {
                    try (InputStream in = new FileInputStream(src)) {
                        out.putNextEntry(new ZipEntry(src.getName()));
                        copy(in, out);
                        out.closeEntry();
                    }
                }
            }
            reply(callback, requestCode, RESULT_OK, zip.getAbsolutePath());
        } catch (IOException e) {
            reply(callback, requestCode, RESULT_FAILED, e.toString());
        }
    }

    private synchronized String getConfig(String params) {
        if (params == null || params.trim().isEmpty()) {
            return gson.toJson(config);
        }
        // A JSON array of model type names (simple class names): only those models are answered.
        JsonElement types = JsonParser.parseString(params);
        JsonObject models = new JsonObject();
        JsonObject all = config.getAsJsonObject("logModels");
        if (types.isJsonArray()) {
            for (JsonElement t : types.getAsJsonArray()) {
                if (all.has(t.getAsString())) {
                    models.add(t.getAsString(), all.get(t.getAsString()).deepCopy());
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("logModels", models);
        return gson.toJson(out);
    }

    private void updateConfig(String params, int requestCode, LogCallback callback) {
        JsonObject update = obj(params);
        String json;
        synchronized (this) {
            if (update.has("logModels") && update.get("logModels").isJsonObject()) {
                JsonObject models = config.getAsJsonObject("logModels");
                for (Map.Entry<String, JsonElement> e : update.getAsJsonObject("logModels").entrySet()) {
                    models.add(e.getKey(), e.getValue());
                }
            }
            if (update.has("logSetting") && update.get("logSetting").isJsonObject()) {
                config.add("logSetting", update.get("logSetting"));
            }
            if (update.has("logDir") && update.get("logDir").isJsonArray()) {
                config.add("logDir", update.get("logDir"));
            }
            json = gson.toJson(config);
        }
        reply(callback, requestCode, RESULT_OK, json);
        for (LogStateListener l : stateListeners) {
            try {
                l.onConfigChanged(json);
            } catch (RemoteException e) {
                stateListeners.remove(l);
            }
        }
    }

    private synchronized String supportLogInfo() {
        JsonObject o = new JsonObject();
        o.addProperty("laoType", gson.toJson(laoTypes));
        return gson.toJson(o);
    }

    private synchronized long capturedSize() {
        long n = 0;
        for (StringBuilder sb : captured.values()) {
            n += sb.length();
        }
        return n;
    }

    /** Bytes of the packs the service holds under its pack directories. */
    private synchronized long clearSize() {
        return lastZip != null ? sizeOf(lastZip.getParentFile()) : 0;
    }

    private void clearData(String params) {
        String path = str(obj(params), "path");
        File target;
        synchronized (this) {
            target = path != null ? devicePath(path) : (lastZip != null ? lastZip.getParentFile() : null);
            if (lastZip != null && target != null && lastZip.getAbsolutePath().startsWith(target.getAbsolutePath())) {
                lastZip = null;
                lastZipClaimed = true;
            }
        }
        if (target != null) {
            delete(target);
        }
    }

    // ---- tasks ----

    private void acceptTask(String taskForm, ProcessTaskCallback callback) {
        JsonObject form;
        try {
            form = obj(taskForm);
        } catch (RuntimeException e) {
            taskReply(callback, TASK_FAILED, null, "bad form: " + e.getMessage());
            return;
        }
        boolean waitPack;
        synchronized (this) {
            if (str(form, "taskUUID") == null) {
                form.addProperty("taskUUID", UUID.randomUUID().toString());
            }
            boolean wantsLog = !form.has("isUploadLog") || form.get("isUploadLog").getAsBoolean();
            boolean hasLog = form.has("logFile") && form.get("logFile").isJsonObject();
            if (hasLog && lastZip != null && lastZip.getName().equals(str(form.getAsJsonObject("logFile"), "fileName"))) {
                lastZipClaimed = true;
            }
            waitPack = wantsLog && !hasLog && (state == LOGGING || state == PACKING);
            if (wantsLog && !hasLog && !waitPack) {
                attachLastPack(form);
            }
            form.addProperty("currentStatus", waitPack ? ST_PACKING : ST_WAITING);
            tasks.put(str(form, "taskUUID"), form);
        }
        TaskInfoProvider.notifyChanged();
        taskReply(callback, TASK_OK, gson.toJson(form), "accepted");
        if (!waitPack) {
            queueUpload(str(form, "taskUUID"));
        }
    }

    /** Puts the last pack, if no task has it yet, in the form as its logFile (FileInfo). */
    private void attachLastPack(JsonObject form) {
        if (lastZip == null || lastZipClaimed || !lastZip.isFile()) {
            return;
        }
        JsonObject file = new JsonObject();
        file.addProperty("fileName", lastZip.getName());
        file.addProperty("fileKey", lastZip.getName());
        file.addProperty("fileType", 0);
        file.addProperty("uploadState", 0);
        file.addProperty("localPath", lastZip.getAbsolutePath());
        file.addProperty("fileSize", lastZip.length());
        form.add("logFile", file);
        lastZipClaimed = true;
    }

    private void releaseWaitingTasks() {
        List<String> ready = new ArrayList<>();
        synchronized (this) {
            for (JsonObject t : tasks.values()) {
                if (intOf(t, "currentStatus", -1) == ST_PACKING) {
                    attachLastPack(t);
                    t.addProperty("currentStatus", ST_WAITING);
                    ready.add(str(t, "taskUUID"));
                }
            }
        }
        TaskInfoProvider.notifyChanged();
        for (String uuid : ready) {
            queueUpload(uuid);
        }
    }

    private void queueUpload(String uuid) {
        pending.add(worker.submit(() -> upload(uuid)));
    }

    /**
     * Sends the form to the server: a new feedback goes to report (its answer is the feedbackId),
     * a supplement of an existing one to replenish; then its status. Progress and the result go to
     * the observers as UploadMessageEvents.
     */
    private void upload(String uuid) {
        JsonObject form;
        synchronized (this) {
            JsonObject t = tasks.get(uuid);
            if (t == null || intOf(t, "currentStatus", -1) == ST_CANCELED) {
                return;
            }
            t.addProperty("currentStatus", ST_UPLOADING);
            uploadingUUID = uuid;
            form = t.deepCopy();
        }
        TaskInfoProvider.notifyChanged();
        uploadEvent("STARTED", form, 0, null);
        String feedbackId = str(form, "feedbackId");
        Integer schedule = form.has("feedbackSchedule") && !form.get("feedbackSchedule").isJsonNull()
                ? form.get("feedbackSchedule").getAsInt() : null;
        boolean supplement = feedbackId != null && schedule != null
                && (schedule == SCHEDULE_SUBMITTED || schedule == SCHEDULE_TOADDED || schedule == SCHEDULE_ADDED);
        String failure = null;
        try {
            if (serverUrl == null) {
                throw new IOException("no server address");
            }
            JsonObject r = post(supplement ? "phone/problem/feedback/replenish" : "phone/problem/feedback/report", form);
            if (intOf(r, "code", 0) != 200) {
                throw new IOException("server: " + str(r, "message"));
            }
            if (!supplement) {
                feedbackId = str(r, "data");
            }
            uploadEvent("UPLOADING", form, 50.0, null);
            JsonObject status = new JsonObject();
            status.addProperty("feedbackId", feedbackId);
            status.addProperty("taskUUID", uuid);
            status.addProperty("currentStatus", ST_SUBMITTED);
            status.addProperty("logUploadProgress", 1);
            status.addProperty("submitDoneTime", System.currentTimeMillis());
            JsonObject s = post("phone/problem/feedback/status", status);
            if (intOf(s, "code", 0) != 200) {
                throw new IOException("server: " + str(s, "message"));
            }
        } catch (IOException | RuntimeException e) {
            failure = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        synchronized (this) {
            uploadingUUID = null;
            JsonObject t = tasks.get(uuid);
            if (t != null) {
                if (failure == null) {
                    t.addProperty("feedbackId", feedbackId);
                    t.addProperty("currentStatus", ST_SUBMITTED);
                    t.addProperty("logUploadProgress", 1);
                    t.addProperty("submitDoneTime", System.currentTimeMillis());
                    if (!supplement) {
                        t.addProperty("feedbackSchedule", SCHEDULE_SUBMITTED);
                    }
                } else {
                    t.addProperty("currentStatus", ST_ERROR);
                    t.addProperty("commit_fail_reason", failure);
                }
                form = t.deepCopy();
            }
        }
        TaskInfoProvider.notifyChanged();
        if (failure == null) {
            uploadEvent("SUCCESS", form, 100.0, supplement ? 2 : 1);
        } else {
            uploadEvent("FAIL", form, null, supplement ? 2 : 1);
        }
    }

    private JsonObject post(String path, JsonObject body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + path).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
                copy(in, buf);
                return JsonParser.parseString(buf.toString("UTF-8")).getAsJsonObject();
            }
        } finally {
            c.disconnect();
        }
    }

    // ---- answers to the app ----

    /**
     * The capture state as the app parses it: LogState's JSON names for the callbacks (fastjson),
     * its Gson field names for the LogStateChangeEvent the observers get.
     */
    private synchronized String stateJson(boolean gsonNames) {
        JsonObject o = new JsonObject();
        o.addProperty(gsonNames ? "mCatchStateVersion" : "catchStateVersion", 1);
        o.addProperty("state", state);
        o.addProperty(gsonNames ? "mCatchEnableState" : "catchEnableState", enableState);
        o.addProperty(gsonNames ? "mStatus" : "status", legacyStatus());
        o.addProperty(gsonNames ? "mStartTime" : "startTime", startTime);
        if (stopTime != null) {
            o.addProperty(gsonNames ? "mStopTime" : "stopTime", stopTime);
        }
        o.addProperty(gsonNames ? "mDuration" : "duration", state == LOGGING ? System.currentTimeMillis() - startTime : duration);
        o.addProperty(gsonNames ? "mLogMode" : "logMode", logMode);
        if (requester != null) {
            o.addProperty(gsonNames ? "mLogRequester" : "requester", requester);
        }
        if (taskUUID != null) {
            o.addProperty("taskUUID", taskUUID);
        }
        if (abnormalType != null) {
            o.addProperty(gsonNames ? "mLogAbnormalType" : "logAbnormalType", abnormalType);
        }
        File zip = state == PACKING ? packTarget : lastZip;
        if (zip != null && (state == PACKING || state == PACKED)) {
            o.addProperty(gsonNames ? "mLogFileName" : "logFileName", zip.getName());
            o.addProperty(gsonNames ? "mLogFilePath" : "logFilePath", zip.getParentFile().getAbsolutePath());
            o.addProperty(gsonNames ? "mLogFileSize" : "logFileSize", zip.length());
        }
        if (logType != null) {
            JsonObject info = new JsonObject();
            info.addProperty(gsonNames ? "mType" : "type", logType);
            if (feature != null) {
                info.addProperty(gsonNames ? "mFeature" : "feature", feature);
            }
            o.add(gsonNames ? "mCurrentLogInfo" : "currentLogInfo", info);
        }
        return gson.toJson(o);
    }

    /** LogState.Status (legacy) code of the current state. */
    private int legacyStatus() {
        switch (state) {
            case LOGGING:
                return 1;
            case PACKING:
                return 2;
            case PACKED:
                return 3;
            case LOGGED:
                return 4;
            default:
                return 0;
        }
    }

    private void stateChanged(int oldEnable, boolean logging) {
        for (LogStateListener l : stateListeners) {
            try {
                l.onLoggingStateChanged(logging);
            } catch (RemoteException e) {
                stateListeners.remove(l);
            }
        }
        JsonObject change = new JsonObject();
        change.add("logState", JsonParser.parseString(stateJson(true)));
        emit(EVENT_STATE, gson.toJson(change));
        int newEnable;
        int gaia;
        synchronized (this) {
            newEnable = enableState;
            gaia = state;
        }
        if (newEnable != oldEnable) {
            JsonObject e = new JsonObject();
            e.addProperty("oldState", oldEnable);
            e.addProperty("newState", newEnable);
            e.addProperty("gaiaState", gaia);
            emit(EVENT_ENABLE, gson.toJson(e));
        }
    }

    private void packingEvent(int progress, boolean success) {
        JsonObject e = new JsonObject();
        synchronized (this) {
            e.addProperty("taskUUID", taskUUID);
        }
        e.addProperty("isSuccess", success);
        e.addProperty("progress", progress);
        emit(EVENT_PACKING, gson.toJson(e));
    }

    /** resultType: UploadMessageEvent.ResultType name; type: UploadMessageEvent.Type value (1 first submit, 2 supplement). */
    private void uploadEvent(String resultType, JsonObject form, Number progress, Integer type) {
        JsonObject e = new JsonObject();
        e.addProperty("resultType", resultType);
        e.addProperty("msg", str(form, "commit_fail_reason") != null ? str(form, "commit_fail_reason") : "");
        e.add("data", form);
        if (type != null) {
            e.addProperty("type", type);
        }
        if (progress != null) {
            e.addProperty("progress", progress.doubleValue());
        }
        if (form.has("logFile") && form.get("logFile").isJsonObject()) {
            e.addProperty("uploadFilePath", str(form.getAsJsonObject("logFile"), "localPath"));
        }
        emit(EVENT_UPLOAD, gson.toJson(e));
    }

    private void emit(String name, String data) {
        for (EventObserver o : observers) {
            try {
                o.onEvent(name, data);
            } catch (RemoteException e) {
                observers.remove(o);
            }
        }
    }

    private static void reply(LogCallback callback, int requestCode, int resultCode, String message) {
        if (callback == null) {
            return;
        }
        try {
            callback.onLogResult(requestCode, resultCode, message);
        } catch (RemoteException ignored) {
            // The client is gone; nothing to answer.
        }
    }

    private static void taskReply(ProcessTaskCallback callback, int resultCode, String info, String message) {
        if (callback == null) {
            return;
        }
        try {
            callback.onTaskResult(resultCode, info, message);
        } catch (RemoteException ignored) {
            // The client is gone; nothing to answer.
        }
    }

    // ---- TaskForm -> TaskInfo (the app's Room entity as Gson writes it) ----

    private static final String[][] TASK_INFO_KEYS = {
            {"taskId", "mTaskId"}, {"taskUUID", "mTaskUUID"}, {"currentStatus", "mCurrentStatus"},
            {"feedbackId", "mFeedbackId"}, {"feedbackSchedule", "mFeedbackSchedule"}, {"userType", "mUserType"},
            {"feedbackType", "mFeedbackType"}, {"errorType", "mErrorType"}, {"createTime", "mSubmitTime"},
            {"localSubmitTime", "mLocalSubmitTime"}, {"description", "mDescription"}, {"recentTime", "mRecentTime"},
            {"reproduceRate", "mReproduceRate"}, {"recoveryMethod", "mRecoveryMethod"},
            {"recoveryDescription", "mRecoveryDescription"}, {"contactType", "mContactType"},
            {"contactNum", "mContactNum"}, {"commit_fail_reason", "mCommitFailReason"},
            {"commit_fail_type", "mCommitFailType"}, {"upload_type", "mUploadType"}, {"problemic_app", "mGalveRa"},
            {"problemic_app_version", "mGalveRaVersion"}, {"problemic_app_source", "mGalveRaSource"},
            {"androidVersion", "mAndroidVersion"}, {"osVersion", "mOsVersion"}, {"appVersion", "mAppVersion"},
            {"errorSceneId", "mErrorTypeId"}, {"fillFormDuration", "mFillFormDuration"},
            {"uploadSequenceType", "mUploadSequenceType"}, {"submitDoneTime", "mSubmitDoneTime"},
            {"logUploadProgress", "mLogUploadProgress"}, {"envirUploadStatus", "mEnvirUploadStatus"},
    };

    private JsonObject toTaskInfo(JsonObject form) {
        JsonObject info = new JsonObject();
        for (String[] k : TASK_INFO_KEYS) {
            if (form.has(k[0])) {
                info.add(k[1], form.get(k[0]).deepCopy());
            }
        }
        if (form.has("logFile")) {
            info.addProperty("mLogFileStr", gson.toJson(form.get("logFile")));
        }
        if (form.has("attachment")) {
            info.addProperty("mAttachmentStr", gson.toJson(form.get("attachment")));
        }
        if (form.has("scheduleList")) {
            info.addProperty("mScheduleListStr", gson.toJson(form.get("scheduleList")));
        }
        return info;
    }

    // ---- helpers ----

    private void line(String text) {
        StringBuilder sb = captured.get("olc");
        if (sb == null) {
            sb = new StringBuilder();
            captured.put("olc", sb);
        }
        sb.append(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())).append(' ').append(text).append('\n');
    }

    /** An absolute device path laid under the device root. */
    private File devicePath(String path) {
        return new File(deviceRoot, path.startsWith("/") ? path.substring(1) : path);
    }

    private static JsonObject obj(String json) {
        if (json == null || json.trim().isEmpty() || !json.trim().startsWith("{")) {
            return new JsonObject();
        }
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int intOf(JsonObject o, String key, int def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    private static long sizeOf(File f) {
        if (f == null || !f.exists()) {
            return 0;
        }
        if (f.isFile()) {
            return f.length();
        }
        long n = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                n += sizeOf(c);
            }
        }
        return n;
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
