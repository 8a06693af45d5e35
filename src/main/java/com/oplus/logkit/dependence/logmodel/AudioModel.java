/*
 * Holds audio log settings as a fastjson2 bean. Each private field and its getter and setter carry
 * the same JSONField key, so the JSON key stays fixed even where the Java member name differs from
 * it, as mQCOMPrePCMType does under QCOMPrePCMDumpType. The top-level values are flags, strings,
 * one int and two string lists. The nested MTKManualPCMType groups further string values under one
 * object key. A key absent from the input leaves the Java default for that field: false, 0 or
 * null.
 */
package com.oplus.logkit.dependence.logmodel;

import java.util.List;

import com.alibaba.fastjson2.annotation.JSONField;

public class AudioModel {
    @JSONField(name = "enable")
    private boolean mEnable;

    @JSONField(name = "clearDump")
    private boolean mClearDump;

    /**
     * Unlike the boolean dump flags, this holds a string, and it stays null when the key is
     * missing.
     */
    @JSONField(name = "MTKPCM3rdParty")
    private String mMTKPCM3rdParty;

    /**
     * Stored as a string, whereas the similarly named QCOMPrePCMDumpType value below is an int.
     */
    @JSONField(name = "MTKPrePCMType")
    private String mMTKPrePCMType;

    /**
     * The field name and the JSON key differ here, and only the key appears in JSON. The value is
     * read as a JSON number and stays 0 when absent.
     */
    @JSONField(name = "QCOMPrePCMDumpType")
    private int mQCOMPrePCMType;

    @JSONField(name = "QCOMPCMDump")
    private boolean mQCOMDump;

    /**
     * A missing key leaves this null rather than an empty list, so readers must check for null
     * before iterating.
     */
    @JSONField(name = "QCOMSaveCodec")
    private List<String> mQCOMSaveCodec;

    @JSONField(name = "QCOMDynamicDebugFileList")
    private List<String> mQCOMDynamicDebugFileList;

    /**
     * Nested object that stays null when its key is absent, so callers of getMTKManualPCMType must
     * check it before reading any member.
     */
    @JSONField(name = "MTKManualPCMType")
    private MTKManualPCMType mMTKManualPCMType;

    /**
     * Each accessor below repeats its field's key, so the getter and the setter read and write the
     * same JSON name as the field.
     */
    @JSONField(name = "enable")
    public boolean getEnable() {
        return this.mEnable;
    }

    @JSONField(name = "clearDump")
    public boolean getClearDump() {
        return this.mClearDump;
    }

    @JSONField(name = "QCOMPCMDump")
    public boolean getQCOMDump() {
        return this.mQCOMDump;
    }

    @JSONField(name = "QCOMSaveCodec")
    public List<String> getQCOMSaveCodec() {
        return this.mQCOMSaveCodec;
    }

    @JSONField(name = "QCOMDynamicDebugFileList")
    public List<String> getQCOMDynamicDebugFileList() {
        return this.mQCOMDynamicDebugFileList;
    }

    @JSONField(name = "QCOMPrePCMDumpType")
    public int getQCOMPrePCMType() {
        return this.mQCOMPrePCMType;
    }

    @JSONField(name = "MTKPCM3rdParty")
    public String getMTKPCM3rdParty() {
        return this.mMTKPCM3rdParty;
    }

    @JSONField(name = "MTKPrePCMType")
    public String getMTKPrePCMType() {
        return this.mMTKPrePCMType;
    }

    @JSONField(name = "MTKManualPCMType")
    public MTKManualPCMType getMTKManualPCMType() {
        return this.mMTKManualPCMType;
    }

    @JSONField(name = "enable")
    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    @JSONField(name = "clearDump")
    public void setClearDump(boolean clearDump) {
        this.mClearDump = clearDump;
    }

    @JSONField(name = "QCOMPCMDump")
    public void setQCOMDump(boolean dump) {
        this.mQCOMDump = dump;
    }

    @JSONField(name = "QCOMSaveCodec")
    public void setQCOMSaveCodec(List<String> saveCodec) {
        this.mQCOMSaveCodec = saveCodec;
    }

    @JSONField(name = "QCOMDynamicDebugFileList")
    public void setQCOMDynamicDebugFileList(List<String> fileList) {
        this.mQCOMDynamicDebugFileList = fileList;
    }

    @JSONField(name = "QCOMPrePCMDumpType")
    public void setQCOMPrePCMType(int preType) {
        this.mQCOMPrePCMType = preType;
    }

    @JSONField(name = "MTKPCM3rdParty")
    public void setMTKPCM3rdParty(String rdParty) {
        this.mMTKPCM3rdParty = rdParty;
    }

    @JSONField(name = "MTKPrePCMType")
    public void setMTKPrePCMType(String preType) {
        this.mMTKPrePCMType = preType;
    }

    @JSONField(name = "MTKManualPCMType")
    public void setMTKManualPCMType(MTKManualPCMType manualType) {
        this.mMTKManualPCMType = manualType;
    }

    /**
     * Object stored under the MTKManualPCMType key, holding thirteen string values, each null
     * unless present. Its JSON keys are declared on the fields only, and none of its accessors
     * carries an annotation.
     */
    public static class MTKManualPCMType {
        @JSONField(name = "AFEffectPCM")
        private String mAFEffectPCM;

        @JSONField(name = "AFMixerDrcPCM")
        private String mAFMixerDrcPCM;

        @JSONField(name = "AFMixerEndPCM")
        private String mAFMixerEndPCM;

        @JSONField(name = "AFMixerPCM")
        private String mAFMixerPCM;

        @JSONField(name = "AFOffloadWriteRAW")
        private String mAFOffloadWriteRAW;

        @JSONField(name = "AFRecordDumpPCM")
        private String mAFRecordDumpPCM;

        @JSONField(name = "AFResamplerPCM")
        private String mAFResamplerPCM;

        @JSONField(name = "AFTrackPCM")
        private String mAFTrackPCM;

        @JSONField(name = "AduioHalAurisys")
        private String mAduioHalAurisys;

        @JSONField(name = "StreamOutDsp")
        private String mStreamOutDsp;

        @JSONField(name = "StreamOutPCM")
        private String mStreamOutPCM;

        @JSONField(name = "StreaminDsp")
        private String mStreaminDsp;

        @JSONField(name = "StreaminPCM")
        private String mStreaminPCM;

        public String getAFEffectPCM() {
            return this.mAFEffectPCM;
        }

        public String getAFMixerDrcPCM() {
            return this.mAFMixerDrcPCM;
        }

        public String getAFMixerEndPCM() {
            return this.mAFMixerEndPCM;
        }

        public String getAFMixerPCM() {
            return this.mAFMixerPCM;
        }

        public String getAFOffloadWriteRAW() {
            return this.mAFOffloadWriteRAW;
        }

        public String getAFRecordDumpPCM() {
            return this.mAFRecordDumpPCM;
        }

        public String getAFResamplerPCM() {
            return this.mAFResamplerPCM;
        }

        public String getAFTrackPCM() {
            return this.mAFTrackPCM;
        }

        public String getAduioHalAurisys() {
            return this.mAduioHalAurisys;
        }

        public String getStreamOutDsp() {
            return this.mStreamOutDsp;
        }

        public String getStreamOutPCM() {
            return this.mStreamOutPCM;
        }

        public String getStreaminDsp() {
            return this.mStreaminDsp;
        }

        public String getStreaminPCM() {
            return this.mStreaminPCM;
        }

        public void setAFEffectPCM(String aFEffectPCM) {
            this.mAFEffectPCM = aFEffectPCM;
        }

        public void setAFMixerDrcPCM(String aFMixerDrcPCM) {
            this.mAFMixerDrcPCM = aFMixerDrcPCM;
        }

        public void setAFMixerEndPCM(String aFMixerEndPCM) {
            this.mAFMixerEndPCM = aFMixerEndPCM;
        }

        public void setAFMixerPCM(String aFMixerPCM) {
            this.mAFMixerPCM = aFMixerPCM;
        }

        public void setAFOffloadWriteRAW(String aFOffloadWriteRAW) {
            this.mAFOffloadWriteRAW = aFOffloadWriteRAW;
        }

        public void setAFRecordDumpPCM(String aFRecordDumpPCM) {
            this.mAFRecordDumpPCM = aFRecordDumpPCM;
        }

        public void setAFResamplerPCM(String aFResamplerPCM) {
            this.mAFResamplerPCM = aFResamplerPCM;
        }

        public void setAFTrackPCM(String aFTrackPCM) {
            this.mAFTrackPCM = aFTrackPCM;
        }

        public void setAduioHalAurisys(String aduioHalAurisys) {
            this.mAduioHalAurisys = aduioHalAurisys;
        }

        public void setStreamOutDsp(String steamOutDsp) {
            this.mStreamOutDsp = steamOutDsp;
        }

        public void setStreamOutPCM(String streamOutPCM) {
            this.mStreamOutPCM = streamOutPCM;
        }

        public void setStreaminDsp(String streaminDsp) {
            this.mStreaminDsp = streaminDsp;
        }

        public void setStreaminPCM(String streaminPCM) {
            this.mStreaminPCM = streaminPCM;
        }
    }
}
