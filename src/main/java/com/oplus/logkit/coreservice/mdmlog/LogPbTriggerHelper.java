/*
 * Controls post-back logging through two persist properties and filters NEC triggers against a
 * policy file kept in the app's files directory. updateTrigger copies a source file into that
 * policy, normalized to trimmed, non-blank lines. verifyTriggerPolicy reads the policy back on
 * every check. Both are synchronized on the class, so within this process a check never reads a
 * policy that is halfway through being rewritten.
 */
package com.oplus.logkit.coreservice.mdmlog;

import android.content.Context;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Post-back (modem log upload on NEC triggers) state and trigger policy. The post-back switch and
 * the log type are persist properties the modem logger reads. The trigger policy is a text file,
 * one allowed trigger per line, either a trigger type or "type_syno"; it is copied into the app's
 * files by updateTrigger. With no policy every trigger passes.
 */
public class LogPbTriggerHelper {
    private static final String TAG = "LogPbTriggerHelper";
    private static final String POST_BACK_PROP = "persist.sys.mdmlog.postback";
    private static final String LOG_TYPE_PROP = "persist.sys.mdmlog.logtype";
    private static final String POLICY_FILE = "log_pb_trigger.txt";

    public static boolean isPostBackEnable() {
        return SystemProperties.getBoolean(POST_BACK_PROP, false);
    }

    public static void setPostBackEnable(boolean enable) {
        // Stored as the text true or false, which isPostBackEnable parses back.
        SystemProperties.set(POST_BACK_PROP, enable ? "true" : "false");
    }

    public static void setLogType(int type) {
        // Stored as decimal text; for example, 5 becomes "5".
        SystemProperties.set(LOG_TYPE_PROP, String.valueOf(type));
    }

    public static synchronized boolean verifyTriggerPolicy(Context context, String type, String syno) {
        File policy = new File(context.getFilesDir(), POLICY_FILE);
        // With no policy file there is no restriction; once one exists, only listed triggers pass.
        if (!policy.exists()) {
            return true;
        }
        List<String> allowed = readLines(policy);
        // Example: type "3" with syno "12" passes if the file has a line "3" or "3_12"; a policy
        // file that exists but is empty lets nothing through.
        return allowed.contains(type) || allowed.contains(type + "_" + syno);
    }

    /**
     * Takes the policy from the file at path; an unreadable file leaves the old policy.
     */
    public static synchronized void updateTrigger(Context context, String path) {
        File source = new File(path);
        // An unreadable source returns before the target is opened, so the old policy file stays
        // untouched.
        if (!source.canRead()) {
            Log.e(TAG, "updateTrigger cannot read " + path);
            return;
        }
        // A read error past this point gives an empty list, which is still written out and then
        // blocks every trigger.
        List<String> lines = readLines(source);
        File target = new File(context.getFilesDir(), POLICY_FILE);
        // FileOutputStream truncates the target, so the new policy replaces the old one rather
        // than being appended to it.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(target), StandardCharsets.UTF_8)) {
            for (String line : lines) {
                writer.write(line);
                writer.write('\n');
            }
        } catch (IOException e) {
            Log.e(TAG, "updateTrigger write failed: " + e.getMessage());
        }
    }

    private static List<String> readLines(File file) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are trimmed and blank ones skipped, so " 3 " matches type 3 and empty
                // lines never match anything.
                line = line.trim();
                if (!TextUtils.isEmpty(line)) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            // Lines read before the error are kept and returned.
            Log.e(TAG, "read " + file + " failed: " + e.getMessage());
        }
        return lines;
    }
}
