/*
 * Runs a rename of one file through a dialog and reports each outcome to a UI observer on the main
 * thread. The constructor records the file and a lifecycle owner. start() stores the activity,
 * builds the bean, attaches the observer and lifecycle hook, and then posts showRenameDialog. That
 * method publishes code 0 and registers a dialog listener. Results go through executePending with
 * codes -1000 (renamed file), -1001 (failure) or -1002 (cancel) to notifyInnerObserver. A cancel
 * or the owner's ON_DESTROY runs internalRecycle, which removes the listener, pending callbacks,
 * the handler and the lifecycle registration.
 */
package app.filerename;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.log.LogKit;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.Pair;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileRenameAction {

    @NotNull
    public static final String TAG = "FileActionRename";

    @NotNull
    public static final Companion Companion = new Companion();

    /**
     * The file to rename; the new name is resolved inside its parent directory.
     */
    @NotNull
    public File file;

    /**
     * Bound to the main looper. It is set to null by internalRecycle, after which executePending
     * does nothing.
     */
    @Nullable
    public Handler handler;

    /**
     * Held weakly so the action does not keep the activity alive; results are dropped once it is
     * cleared.
     */
    @Nullable
    public WeakReference<FragmentActivity> activityRef;

    @Nullable
    public FileRenameObserver uiObserver;

    /**
     * Maps a result code to its delayed runnable, so each code has at most one scheduled delivery
     * that can be cancelled.
     */
    @Nullable
    public ArrayMap<Object, Runnable> pendingRunnables;

    /**
     * The name from the last dialog result; set to "" when the dialog is dismissed without
     * confirming.
     */
    @Nullable
    public String mInputFileName;

    @Nullable
    public WeakReference<LifecycleOwner> lifecycleOwnerRef;

    /**
     * Created once by attachUiObserver and removed from the owner's lifecycle in internalRecycle.
     */
    @Nullable
    public LifecycleEventObserver lifecycleObserver;

    /**
     * Created by start() with the rename type and source file; the dialog listener is registered
     * on it.
     */
    public FileRenameObserver.FileRenameBean mFileRenameBean;

    public FileRenameAction(@NotNull LifecycleOwner lifecycle, @NotNull File file) {
        this.handler = new MainHandler(Looper.getMainLooper());
        this.pendingRunnables = new ArrayMap();
        this.lifecycleOwnerRef = new WeakReference(lifecycle);
        this.file = file;
    }

    /**
     * Reacts only to ON_DESTROY, releasing the UI observer and tearing down the action so nothing
     * is delivered to a destroyed screen.
     */
    public static final void onLifecycleEvent(final FileRenameAction fileRenameAction, LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            FileRenameObserver uiObserver = fileRenameAction.uiObserver;
            if (uiObserver != null) {
                uiObserver.release();
            }
            fileRenameAction.internalRecycle();
        }
    }

    public static final class Companion {
        public Companion() { }
    }

    /**
     * The lifecycle observer must be removed before the owner reference is cleared, because the
     * owner is the only path to its Lifecycle.
     */
    public final void internalRecycle() {
        LogKit.debug(TAG, "internalRecycle");
        this.mFileRenameBean.clearListener();
        ArrayMap<Object, Runnable> arrayMap = this.pendingRunnables;
        if (arrayMap != null) {
            arrayMap.clear();
        }
        this.pendingRunnables = null;
        FileRenameObserver fileRenameObserver = this.uiObserver;
        if (fileRenameObserver != null) {
            fileRenameObserver.release();
        }
        this.uiObserver = null;
        Handler handler = this.handler;
        if (handler != null) {
            // A null token removes every queued post, including a showRenameDialog that has not
            // yet run.
            handler.removeCallbacksAndMessages((Object) null);
        }
        this.handler = null;
        LifecycleEventObserver observer = this.lifecycleObserver;
        if (observer != null) {
            WeakReference<LifecycleOwner> weakReference = this.lifecycleOwnerRef;
            LifecycleOwner owner = weakReference != null ? weakReference.get() : null;
            if (owner != null) {
                Lifecycle lifecycle = owner.getLifecycle();
                if (lifecycle != null) {
                    lifecycle.removeObserver(observer);
                }
            }
        }
        this.lifecycleObserver = null;
        WeakReference<LifecycleOwner> ownerRef = this.lifecycleOwnerRef;
        if (ownerRef != null) {
            ownerRef.clear();
        }
        this.lifecycleOwnerRef = null;
    }

    /**
     * First cancels any delayed delivery queued under the same code, so a new call replaces it.
     * With a positive delay the runnable is stored and posted. With zero or a negative delay it is
     * delivered at once on the main thread or posted there from any other thread. For example,
     * executePending(-1001, null, 0) called on the main thread calls notifyInnerObserver directly.
     */
    public final void executePending(Object what, Object obj, long delayMillis) {
        cancelNotifyObserver(what);
        if (this.handler == null) {
            return;
        }
        if (delayMillis > 0) {
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    FileRenameAction.executePending$lambda$4(FileRenameAction.this, what, obj);
                }
            };
            Map map = this.pendingRunnables;
            if (map != null) {
                map.put(what, runnable);
            }
            Handler handler = this.handler;
            if (handler != null) {
                handler.postDelayed(runnable, delayMillis);
                return;
            }
            return;
        }
        // Compares threads so that main-thread callers get synchronous delivery instead of waiting
        // a loop turn.
        Thread currentThread = Thread.currentThread();
        Thread thread = Looper.getMainLooper().getThread();
        if (currentThread == thread) {
            notifyInnerObserver(what, obj);
            return;
        }
        Handler mainHandler = this.handler;
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    FileRenameAction.executePending$lambda$5(FileRenameAction.this, what, obj);
                }
            });
        }
    }

    public static final void executePending$lambda$4(FileRenameAction fileRenameAction, Object what, Object obj) {
        fileRenameAction.notifyInnerObserver(what, obj);
    }

    public static final void executePending$lambda$5(FileRenameAction fileRenameAction, Object what, Object obj) {
        fileRenameAction.notifyInnerObserver(what, obj);
    }

    /**
     * Only runnables stored for delayed delivery can be cancelled; immediate posts are never put
     * in the map.
     */
    public final void cancelNotifyObserver(Object what) {
        Map map = this.pendingRunnables;
        if (map != null) {
            Runnable runnable = (Runnable) map.remove(what);
            if (runnable != null) {
                LogKit.debug(TAG, "cancelNotifyObserver: removeCallBacks it = " + runnable);
                Handler handler = this.handler;
                if (handler != null && handler.hasCallbacks(runnable)) {
                    Handler callbackHandler = this.handler;
                    if (callbackHandler != null) {
                        callbackHandler.removeCallbacks(runnable);
                    }
                }
            }
        }
    }

    /**
     * Delivers nothing once the activity has been collected or the observer released. A null
     * payload is replaced by a fresh Object, so the Pair never carries null.
     */
    public final void notifyInnerObserver(Object what, Object obj) {
        LogKit.debug(TAG, "notifyInnerObserver: what = " + what + ", obj = " + obj);
        WeakReference weakReference = this.activityRef;
        FragmentActivity fragmentActivity = weakReference != null ? (FragmentActivity) weakReference.get() : null;
        if (fragmentActivity != null) {
            FileRenameObserver fileRenameObserver = this.uiObserver;
            if (fileRenameObserver != null) {
                if (obj == null) {
                    obj = new Object();
                }
                fileRenameObserver.handleResult(fragmentActivity, new Pair<>(what, obj));
            }
        }
    }

    /**
     * The dialog is posted rather than shown directly, so it opens on the next main-loop turn
     * after the observer and lifecycle hook are in place.
     */
    public final void start(@NotNull FileRenameObserver uiObserver, @NotNull FragmentActivity context, int renameType) {
        this.activityRef = new WeakReference(context);
        this.mFileRenameBean = new FileRenameObserver.FileRenameBean(renameType, this.file);
        attachUiObserver(uiObserver);
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    FileRenameAction.this.showRenameDialog();
                }
            });
        }
    }

    /**
     * Each call replaces the UI observer, but the lifecycle observer is created and registered
     * only on the first call. It is not registered if the owner has already been collected.
     */
    public final void attachUiObserver(final FileRenameObserver fileRenameObserver) {
        LifecycleEventObserver observer;
        this.uiObserver = fileRenameObserver;
        if (this.lifecycleObserver == null) {
            this.lifecycleObserver = new LifecycleEventObserver() {
                @Override
                public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                    FileRenameAction.onLifecycleEvent(FileRenameAction.this, owner, event);
                }
            };
            WeakReference<LifecycleOwner> weakReference = this.lifecycleOwnerRef;
            if (weakReference != null) {
                LifecycleOwner owner = weakReference.get();
                if (owner != null) {
                    Lifecycle lifecycle = owner.getLifecycle();
                    observer = this.lifecycleObserver;
                    lifecycle.addObserver(observer);
                }
            }
        }
    }

    /**
     * Sends code 0 with the bean to the UI observer, then listens on that same bean for the user's
     * choice.
     */
    public final void showRenameDialog() {
        FileRenameObserver.FileRenameBean fileRenameBean = this.mFileRenameBean;
        executePending(0, fileRenameBean, 0);
        this.mFileRenameBean.addListener(new FileRenameDialog.OnRenameListener() {
            @Override
            public void onResult(@NotNull FileRenameDialog dialog, int which, @Nullable String fileName) {
                // Type 1 reports success without renaming, type 2 renames, and any other type does
                // nothing.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Stored before branching because afterRun builds the reported file path from
                    // it.
                    FileRenameAction.this.mInputFileName = fileName;
                    LogKit.debug("FileActionRename", "Positive button clicked: filename=" + FileRenameAction.this.mInputFileName);
                    int renameType = FileRenameAction.this.mFileRenameBean.getRenameType();
                    if (renameType == 1) {
                        FileRenameAction.this.afterRun(true);
                    } else {
                        if (renameType != 2) {
                            return;
                        }
                        FileRenameAction fileRenameAction = FileRenameAction.this;
                        fileRenameAction.afterRun(fileRenameAction.renameToInputName());
                    }
                } else {
                    // Any button other than positive ends the action through cancel().
                    FileRenameAction.this.mInputFileName = "";
                    LogKit.debug("FileActionRename", "Negative button clicked");
                    FileRenameAction.this.cancel();
                }
            }
        });
    }

    public final boolean renameToInputName() {
        File sourceFile = this.file;
        return reallyExecuteAction(sourceFile, this.mInputFileName);
    }

    public final boolean reallyExecuteAction(File sourceFile, String name) {
        LogKit.debug(TAG, "reallyExecuteAction: name=" + name + ", path=" + sourceFile.getAbsolutePath());
        if (renameFile(sourceFile, name)) {
            return true;
        }
        return false;
    }

    /**
     * Null, empty or whitespace-only names fail without touching the disk. The new file is placed
     * in the source's directory: renaming /data/logs/a.txt to "b.txt" targets /data/logs/b.txt.
     * Exceptions are logged and reported as false.
     */
    public final boolean renameFile(File sourceFile, String name) {
        if (name == null || name.length() == 0 || StringsKt.isBlank(name)) {
            return false;
        }
        try {
            // Uses the absolute form so getParent() is not null for a relative path such as
            // "a.txt".
            File source = new File(sourceFile.getAbsolutePath());
            return source.renameTo(new File(source.getParent(), name));
        } catch (Exception e) {
            LogKit.warn(TAG, "Rename file failed: " + sourceFile.getAbsolutePath() + ", " + e.getMessage());
            return false;
        }
    }

    /**
     * On success with a non-empty name, it sends -1000 with the source's parent plus separator
     * plus the input name. With type 1 no rename happened, yet the same path is reported. On
     * success with an empty name only a log line is written and nothing is sent. On failure it
     * sends -1001, whose null payload becomes a placeholder object.
     */
    public final void afterRun(boolean renamed) {
        LogKit.debug(TAG, "afterRun rename file: " + renamed);
        if (renamed) {
            CharSequence charSequence = this.mInputFileName;
            if (charSequence != null && charSequence.length() != 0) {
                Object obj = -1000;
                String parent = this.mFileRenameBean.getSourceFile().getParent();
                executePending(obj, new File(parent + File.separator + this.mInputFileName), 0);
            } else {
                LogKit.debug(TAG, " afterRun mInputFileName is null or empty");
            }
        } else {
            executePending(-1001, null, 0);
            LogKit.debug(TAG, " afterRun renameTo failed");
        }
    }

    /**
     * On the main thread the -1002 result is delivered synchronously before internalRecycle clears
     * the observer; in the reverse order there would be no observer left to receive it.
     */
    public final void cancel() {
        LogKit.debug(TAG, "Action cancelled");
        executePending(-1002, null, 0);
        internalRecycle();
    }

    /**
     * A plain Handler on the given looper; the constructor passes the main looper.
     */
    public static final class MainHandler extends Handler {
        public MainHandler(Looper looper) {
            super(looper);
        }
    }
}
