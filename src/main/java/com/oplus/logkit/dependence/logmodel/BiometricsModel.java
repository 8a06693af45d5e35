package com.oplus.logkit.dependence.logmodel;

import json.JsonKey;

/**
 * Biometric log switches. All of them are false until set. Each switch's field, getter and setter
 * carry the same key.
 */
public class BiometricsModel {

    @JsonKey(name = "fingerprintLog")
    private boolean mFingerprintLog;

    @JsonKey(name = "fingerprintPictureLog")
    private boolean mFingerprintPictureLog;

    @JsonKey(name = "fingerprintDumpLog")
    private boolean mFingerprintDumpLog;

    @JsonKey(name = "faceLogDumpLog")
    private boolean mFaceLogDumpLog;

    @JsonKey(name = "oplusDebugDumpDataLog")
    private boolean mOplusDebugDumpDataLog;

    /**
     * The field name uses "GF", but the key starts with a lowercase "gf".
     */
    @JsonKey(name = "gfDebugDumpDataLog")
    private boolean mGFDebugDumpDataLog;

    @JsonKey(name = "fingerprintQess")
    private boolean mFingerprintQess;

    /**
     * The lowercase "log" in this accessor name has no effect on mapping; the JSON key comes from
     * the annotation.
     */
    @JsonKey(name = "fingerprintLog")
    public boolean getFingerprintlog() {
        return mFingerprintLog;
    }

    @JsonKey(name = "fingerprintLog")
    public void setFingerprintlog(boolean fingerprintlog) {
        mFingerprintLog = fingerprintlog;
    }

    @JsonKey(name = "fingerprintPictureLog")
    public boolean getFingerprintPictureLog() {
        return mFingerprintPictureLog;
    }

    @JsonKey(name = "fingerprintPictureLog")
    public void setFingerprintPictureLog(boolean fingerprintPictureLog) {
        mFingerprintPictureLog = fingerprintPictureLog;
    }

    @JsonKey(name = "fingerprintDumpLog")
    public boolean getFingerprintDumpLog() {
        return mFingerprintDumpLog;
    }

    @JsonKey(name = "fingerprintDumpLog")
    public void setFingerprintDumpLog(boolean fingerprintDumpLog) {
        mFingerprintDumpLog = fingerprintDumpLog;
    }

    @JsonKey(name = "faceLogDumpLog")
    public boolean getFaceLogDumpLog() {
        return mFaceLogDumpLog;
    }

    @JsonKey(name = "faceLogDumpLog")
    public void setFaceLogDumpLog(boolean faceLogDumpLog) {
        mFaceLogDumpLog = faceLogDumpLog;
    }

    /**
     * The accessor names drop "Oplus", but the key keeps "oplusDebugDumpDataLog", matching the
     * field.
     */
    @JsonKey(name = "oplusDebugDumpDataLog")
    public boolean getDebugDumpDataLog() {
        return mOplusDebugDumpDataLog;
    }

    @JsonKey(name = "oplusDebugDumpDataLog")
    public void setDebugDumpDataLog(boolean debugDumpDataLog) {
        mOplusDebugDumpDataLog = debugDumpDataLog;
    }

    @JsonKey(name = "fingerprintQess")
    public boolean getFingerprintQess() {
        return mFingerprintQess;
    }

    @JsonKey(name = "fingerprintQess")
    public void setFingerprintQess(boolean fplogqess) {
        mFingerprintQess = fplogqess;
    }

    @JsonKey(name = "gfDebugDumpDataLog")
    public boolean getGFDebugDumpDataLog() {
        return mGFDebugDumpDataLog;
    }

    @JsonKey(name = "gfDebugDumpDataLog")
    public void setGFDebugDumpDataLog(boolean gfDebugDumpDataLog) {
        mGFDebugDumpDataLog = gfDebugDumpDataLog;
    }
}
