/*
 * Routes log lines either to a PostmanManager heap or, when AppUtils.isLegacyDevice is true, to a
 * text file in the app's external files directory. A lazily created singleton runs init once; init
 * probes for the PostmanManager class and then either opens the file, a writer and an in-memory
 * buffer, or initialises the heap. In file mode, print hands each line to appendToBuffer, which
 * stamps it and spills the buffer to the file once it reaches the size limit; flush pushes
 * whatever remains. print, flush and freeHeap all return early when the class probe failed.
 */
package app.logkit.service;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import app.log.LogKit;
import app.util.AppUtils;

import com.oplus.olc.PostmanManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class DmaBufferManager {
    public static final String TAG = "DMABufferManager";
    public static final String DEFAULT_TAG = "LogKit";
    public static final int HEAP_ID = 0x3e9; // Buffer heap id
    public static final long HEAP_SIZE = 4 * 1024 * 1024; // 4M
    public static final long MAX_BUFFER_SIZE = 300 * 1024; // 300K, writer buffer size limited
    public static final long MAX_FILE_SIZE = 8 * 1024 * 1024; // 8M, log fize file
    public static final String LOG_FILE_NAME = "dmabuf_external_logkit.txt";
    public static final int DEFAULT_HEAP_ID = 0x3e8;
    public static final String DATE_PATTERN = "MM-dd HH:mm:ss";
    public static final String MICRO_FORMAT = "%06d";
    public static volatile DmaBufferManager instance;
    public Class postmanClass = null;
    public File mLogFile = null;
    public BufferedWriter mWriter = null;
    public StringBuilder mBuffer = null;
    /**
     * Fixed once when the class loads, this chooses file mode or heap mode for every later call.
     */
    public static final boolean useFileLog = AppUtils.isLegacyDevice();

    public DmaBufferManager() {
        init();
    }

    public static DmaBufferManager getInstance() {
        if (instance == null) {
            synchronized (DmaBufferManager.class) {
                if (instance == null) {
                    instance = new DmaBufferManager();
                }
            }
        }
        return instance;
    }

    public synchronized void flush(){
        LogKit.debug(TAG, "flush");
        if (postmanClass == null) {
            return;
        }

        try {
            if (useFileLog) {
                // In file mode, the writer is reopened in append mode when an earlier flush has
                // closed it.
                if (mWriter == null) {
                    Log.d(TAG, "create mWriter");
                    mWriter = Files.newBufferedWriter(mLogFile.toPath(), StandardCharsets.UTF_8, StandardOpenOption.APPEND);
                }
                mWriter.write(mBuffer.toString());
                mWriter.flush();
                mBuffer.setLength(0);
            } else {
                PostmanManager.flushHeap(HEAP_ID);
            }
        } catch (Exception e) {
            Log.e(TAG, "mFlushDftHeap throws exception:", e);
        }finally {
            // The writer is closed after every flush in either mode, so the next file write must
            // reopen it. mWriter is set to null only when the close succeeds.
            if (mWriter != null) {
                try {
                    mWriter.close();
                    mWriter = null;
                } catch (IOException e){
                    Log.e(TAG, "mWriter close failed because IO Exception");
                }

            }

        }
    }

    public final synchronized void appendToBuffer(String tag, String msg) {
        String dateStr, microStr;

        LocalDateTime now = LocalDateTime.now();
        // Nanoseconds become microseconds padded to six digits; for example, 123456789 ns gives
        // 123456 and 5000 ns gives 000005.
        long micro = now.getNano() / 1000;
        dateStr = now.format(DateTimeFormatter.ofPattern(DATE_PATTERN));
        microStr = String.format(MICRO_FORMAT, micro);
        long pid = Process.myPid();
        long tid = Process.myTid();

        // Each line holds the date, a dot and the microseconds, then the process id, thread id,
        // tag and message, separated by spaces and ending in a newline.
        mBuffer.append(dateStr).append(".").append(microStr).append(" ").append(pid).append(" ").append(tid).append(" ").append(tag).append(" ").append(msg);
        mBuffer.append("\n");

        // The whole buffer is encoded as UTF-8 on every append, so the 300K limit counts bytes,
        // not characters.
        if (mBuffer.toString().getBytes(StandardCharsets.UTF_8).length >= MAX_BUFFER_SIZE) {
            try {
                if (mWriter == null) {
                    Log.d(TAG, "create mWriter");
                    mWriter = Files.newBufferedWriter(mLogFile.toPath(), StandardCharsets.UTF_8, StandardOpenOption.APPEND);
                }
                // Once the file holds 8M or more, it is reopened with TRUNCATE_EXISTING so that
                // this write starts the file over.
                if (mLogFile.exists() && mLogFile.length() >= MAX_FILE_SIZE) {
                    Log.d(TAG, "log file was overflow and needs to overwrite");
                    mWriter = Files.newBufferedWriter(mLogFile.toPath(), StandardCharsets.UTF_8, StandardOpenOption.TRUNCATE_EXISTING);
                }
                mWriter.write(mBuffer.toString());
                mWriter.flush();
                // The buffer is cleared only after a successful write and flush. If the write
                // fails, the contents stay, still over the limit, and the next append tries again.
                mBuffer.setLength(0);
                Log.d(TAG, "full to flush");

            } catch (Exception e) {
                Log.e(TAG, "mFlushDftHeap throws exception:", e);
            }
        }
    }

    public void freeHeap() {
        if (postmanClass == null) {
            return;
        }
        try {
            PostmanManager.freeHeap(HEAP_ID);
        } catch (Exception e) {
            Log.e(TAG, "freeBufferHeap throws exception:", e);
        }
    }

    public final void init() {
        try {
            // If the class is missing, postmanClass stays null and the file, writer and buffer
            // stay unset, so print, flush and freeHeap do nothing.
            postmanClass = Class.forName("com.oplus.olc.PostmanManager");
            if (useFileLog) {
                mLogFile = new File(AppUtils.getAppContext().getExternalFilesDir(null), LOG_FILE_NAME);
                if (!mLogFile.exists()) {
                    if (mLogFile.createNewFile()) {
                        Log.d(TAG, "create" + mLogFile.toString());
                    } else {
                        Log.d(TAG, "create external Log file failed");
                    }
                }
                mWriter = Files.newBufferedWriter(mLogFile.toPath(), StandardCharsets.UTF_8, StandardOpenOption.APPEND);
                // The buffer starts with room for MAX_BUFFER_SIZE characters, matching the spill
                // threshold in appendToBuffer.
                mBuffer = new StringBuilder((int) MAX_BUFFER_SIZE);
                Log.d(TAG, mLogFile.toString());
            } else {
                PostmanManager.initHeap(HEAP_ID, HEAP_SIZE);
            }
            
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "ClassNotFoundException:", e);
        } catch (Exception e) {
            Log.e(TAG, "startForeground error:", e);
        }
    }

    public void println(String msg) {
        print(null, msg);
    }

    public void print(String tag, String msg) {
        // Empty messages are dropped. A null or empty tag becomes DEFAULT_TAG, which is always the
        // case for println.
        if (TextUtils.isEmpty(msg) || postmanClass == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(tag)) {
                tag = DEFAULT_TAG;
            }
            if (useFileLog) {
                appendToBuffer(tag, msg);
            } else {
                PostmanManager.println(HEAP_ID, 0, tag, msg);
            }
        } catch (Exception e) {
            Log.e(TAG, "print throws exception:", e);
        }
    }
}
