/*
 * Stores manual-dump settings as a fastjson2 bean whose no-reboot choice is a nested object. The
 * top-level values are private and reached through accessors that repeat each JSONField key. No
 * method validates a value or links one setting to another.
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;

/**
 * Manual dump options: MTK full dump, QCOM dump triggers, the touch-key dump type (0 until set)
 * and the subsystems dumped without a reboot (null until set).
 */
public class DumpModel {

    @JSONField(name = "MTKFullDump")
    private boolean mMTKFullDump;

    @JSONField(name = "QCOMPowerTrigger")
    private boolean mQCOMPowerTrigger;

    @JSONField(name = "QCOMVolumeUpTrigger")
    private boolean mQCOMVolumeUpTrigger;

    @JSONField(name = "QCOMPostBackSysDump")
    private boolean mQCOMPostBackSysDump;

    /**
     * Stored as given; no range is checked here.
     */
    @JSONField(name = "QCOMDumpLogType")
    private int mQCOMDumpLogType;

    /**
     * Held by reference: the setter keeps the caller's object, so changes made later through that
     * same reference show up here.
     */
    @JSONField(name = "QCOMNoreBootDumpType")
    private NoreBootDumpType mQCOMNoreBootDumpType;

    @JSONField(name = "MTKFullDump")
    public boolean getMTKFullDump() {
        return mMTKFullDump;
    }

    @JSONField(name = "MTKFullDump")
    public void setMTKFullDump(boolean value) {
        this.mMTKFullDump = value;
    }

    @JSONField(name = "QCOMPowerTrigger")
    public boolean getQCOMPowerTrigger() {
        return mQCOMPowerTrigger;
    }

    @JSONField(name = "QCOMPowerTrigger")
    public void setQCOMPowerTrigger(boolean value) {
        this.mQCOMPowerTrigger = value;
    }

    @JSONField(name = "QCOMVolumeUpTrigger")
    public boolean getQCOMVolumeUpTrigger() {
        return mQCOMVolumeUpTrigger;
    }

    @JSONField(name = "QCOMVolumeUpTrigger")
    public void setQCOMVolumeUpTrigger(boolean value) {
        this.mQCOMVolumeUpTrigger = value;
    }

    @JSONField(name = "QCOMPostBackSysDump")
    public boolean getQCOMPostBackSysDump() {
        return mQCOMPostBackSysDump;
    }

    @JSONField(name = "QCOMPostBackSysDump")
    public void setQCOMPostBackSysDump(boolean value) {
        this.mQCOMPostBackSysDump = value;
    }

    @JSONField(name = "QCOMDumpLogType")
    public int getQCOMDumpLogType() {
        return mQCOMDumpLogType;
    }

    @JSONField(name = "QCOMDumpLogType")
    public void setQCOMDumpLogType(int value) {
        this.mQCOMDumpLogType = value;
    }

    /**
     * Returns null until set or when the JSON lacks the key, so callers check for null before
     * calling isModem and the rest.
     */
    @JSONField(name = "QCOMNoreBootDumpType")
    public NoreBootDumpType getQCOMNoreBootDumpType() {
        return mQCOMNoreBootDumpType;
    }

    @JSONField(name = "QCOMNoreBootDumpType")
    public void setQCOMNoreBootDumpType(NoreBootDumpType value) {
        this.mQCOMNoreBootDumpType = value;
    }

    /**
     * Subsystems dumped without a reboot. Two instances are equal when all five flags match, so an
     * unchanged selection compares equal to the stored one.
     */
    public static class NoreBootDumpType {

        /**
         * Every flag starts false, so a freshly created instance selects no subsystem.
         */
        @JSONField(name = "modem")
        private boolean mModem;

        @JSONField(name = "adsp")
        private boolean mAdsp;

        @JSONField(name = "wlan")
        private boolean mWlan;

        @JSONField(name = "cdsp")
        private boolean mCdsp;

        @JSONField(name = "slpi")
        private boolean mSlpi;

        /**
         * These is/set pairs carry no annotation; their bean property names, such as modem from
         * isModem, already equal the field keys.
         */
        public boolean isModem() {
            return mModem;
        }

        public void setModem(boolean modem) {
            this.mModem = modem;
        }

        public boolean isAdsp() {
            return mAdsp;
        }

        public void setAdsp(boolean adsp) {
            this.mAdsp = adsp;
        }

        public boolean isWlan() {
            return mWlan;
        }

        public void setWlan(boolean wlan) {
            this.mWlan = wlan;
        }

        public boolean isCdsp() {
            return mCdsp;
        }

        public void setCdsp(boolean cdsp) {
            this.mCdsp = cdsp;
        }

        public boolean isSlpi() {
            return mSlpi;
        }

        public void setSlpi(boolean slpi) {
            this.mSlpi = slpi;
        }

        @Override
        public boolean equals(Object o) {
            // The identity shortcut skips the field compare.
            if (this == o) {
                return true;
            }
            // instanceof also rejects null; a subclass instance is still compared by the five
            // flags alone.
            if (!(o instanceof NoreBootDumpType)) {
                return false;
            }
            NoreBootDumpType other = (NoreBootDumpType) o;
            // For example, modem and wlan true on both sides with the rest false gives true; any
            // one flag differing gives false.
            return mModem == other.mModem && mAdsp == other.mAdsp && mWlan == other.mWlan
                    && mCdsp == other.mCdsp && mSlpi == other.mSlpi;
        }

        @Override
        public int hashCode() {
            // Hashes the same five flags that equals compares, so equal instances share a hash.
            // The flags are mutable, so changing one while the object sits in a hash set changes
            // its hash.
            return java.util.Objects.hash(mModem, mAdsp, mWlan, mCdsp, mSlpi);
        }
    }
}
