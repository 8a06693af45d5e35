/*
 * Holds seven boolean log switches, keyed by fingerprint, face and dump-log names, as a fastjson2
 * bean. Each field and its getter and setter share one JSONField key, which keeps the JSON names
 * fixed where the accessor names drift from them, as getDebugDumpDataLog does from
 * oplusDebugDumpDataLog. Any key missing from the input leaves its switch false.
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;

public class BiometricsModel {

    @JSONField(name = "fingerprintLog")
    private boolean mFingerprintLog;

    @JSONField(name = "fingerprintPictureLog")
    private boolean mFingerprintPictureLog;

    @JSONField(name = "fingerprintDumpLog")
    private boolean mFingerprintDumpLog;

    @JSONField(name = "faceLogDumpLog")
    private boolean mFaceLogDumpLog;

    @JSONField(name = "oplusDebugDumpDataLog")
    private boolean mOplusDebugDumpDataLog;

    @JSONField(name = "gfDebugDumpDataLog")
    private boolean mGFDebugDumpDataLog;

    @JSONField(name = "fingerprintQess")
    private boolean mFingerprintQess;

    /**
     * The accessor spells "log" in lower case, so by bean naming its property would be
     * fingerprintlog. The annotation pins it to fingerprintLog instead.
     */
    @JSONField(name = "fingerprintLog")
    public boolean getFingerprintlog() {
        return mFingerprintLog;
    }

    @JSONField(name = "fingerprintLog")
    public void setFingerprintlog(boolean fingerprintlog) {
        mFingerprintLog = fingerprintlog;
    }

    @JSONField(name = "fingerprintPictureLog")
    public boolean getFingerprintPictureLog() {
        return mFingerprintPictureLog;
    }

    @JSONField(name = "fingerprintPictureLog")
    public void setFingerprintPictureLog(boolean fingerprintPictureLog) {
        mFingerprintPictureLog = fingerprintPictureLog;
    }

    @JSONField(name = "fingerprintDumpLog")
    public boolean getFingerprintDumpLog() {
        return mFingerprintDumpLog;
    }

    @JSONField(name = "fingerprintDumpLog")
    public void setFingerprintDumpLog(boolean fingerprintDumpLog) {
        mFingerprintDumpLog = fingerprintDumpLog;
    }

    @JSONField(name = "faceLogDumpLog")
    public boolean getFaceLogDumpLog() {
        return mFaceLogDumpLog;
    }

    @JSONField(name = "faceLogDumpLog")
    public void setFaceLogDumpLog(boolean faceLogDumpLog) {
        mFaceLogDumpLog = faceLogDumpLog;
    }

    /**
     * The accessor name drops the oplus prefix, and the annotation keeps the key as
     * oplusDebugDumpDataLog.
     */
    @JSONField(name = "oplusDebugDumpDataLog")
    public boolean getDebugDumpDataLog() {
        return mOplusDebugDumpDataLog;
    }

    @JSONField(name = "oplusDebugDumpDataLog")
    public void setDebugDumpDataLog(boolean debugDumpDataLog) {
        mOplusDebugDumpDataLog = debugDumpDataLog;
    }

    @JSONField(name = "fingerprintQess")
    public boolean getFingerprintQess() {
        return mFingerprintQess;
    }

    @JSONField(name = "fingerprintQess")
    public void setFingerprintQess(boolean fplogqess) {
        mFingerprintQess = fplogqess;
    }

    /**
     * The field and the accessors use upper-case GF, while the JSON key begins with lower-case gf.
     */
    @JSONField(name = "gfDebugDumpDataLog")
    public boolean getGFDebugDumpDataLog() {
        return mGFDebugDumpDataLog;
    }

    @JSONField(name = "gfDebugDumpDataLog")
    public void setGFDebugDumpDataLog(boolean gfDebugDumpDataLog) {
        mGFDebugDumpDataLog = gfDebugDumpDataLog;
    }
}
