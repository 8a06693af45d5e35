/*
 * Holds one boolean per dynamic log switch as a fastjson2 bean with no behaviour of its own. Each
 * switch is named in four places: the field's JSONField, the getter's JSONField, the setter's
 * JSONField and the setter's DynamicAnnotation key. In every setter here those last two are the
 * same string. Getters carry no DynamicAnnotation, so the setters are the only members that attach
 * a switch's key for lookup. No switch sets, clears or implies another, and grouping is by name
 * prefix only.
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;
import com.oplus.logkit.dependence.model.DynamicAnnotation;

/**
 * Dynamic log switches, one per module. Each setter carries the key that DynamicLogUtil looks up
 * by reflection; every switch is false until set.
 */
public class DynamicModel {

    /**
     * Activity switches run from here to mActivityProcess; unlike most later groups, none of them
     * is an All switch covering the rest.
     */
    @JSONField(name = "activityLife")
    private boolean mActivityLife;

    @JSONField(name = "activityVisibility")
    private boolean mActivityVisibility;

    @JSONField(name = "activityConfig")
    private boolean mActivityConfig;

    @JSONField(name = "activityTask")
    private boolean mActivityTask;

    /**
     * activityBroadcast is separate from packageBroadcast further down; the two keys are stored
     * and set independently.
     */
    @JSONField(name = "activityBroadcast")
    private boolean mActivityBroadcast;

    @JSONField(name = "activityService")
    private boolean mActivityService;

    @JSONField(name = "activityProvider")
    private boolean mActivityProvider;

    @JSONField(name = "activityBackup")
    private boolean mActivityBackup;

    @JSONField(name = "activityOther")
    private boolean mActivityOther;

    @JSONField(name = "activityProcess")
    private boolean mActivityProcess;

    /**
     * Window switches run to mWindowLocal; windowConfig here and activityConfig above are distinct
     * keys.
     */
    @JSONField(name = "windowWindow")
    private boolean mWindowWindow;

    @JSONField(name = "windowAnim")
    private boolean mWindowAnim;

    @JSONField(name = "windowWallpaper")
    private boolean mWindowWallpaper;

    @JSONField(name = "windowConfig")
    private boolean mWindowConfig;

    @JSONField(name = "windowSurface")
    private boolean mWindowSurface;

    @JSONField(name = "windowLayer")
    private boolean mWindowLayer;

    @JSONField(name = "windowPolicy")
    private boolean mWindowPolicy;

    @JSONField(name = "windowLocal")
    private boolean mWindowLocal;

    /**
     * From powerAll to inputMethodAll each module has exactly one switch, named with the All
     * suffix.
     */
    @JSONField(name = "powerAll")
    private boolean mPowerAll;

    @JSONField(name = "inputAll")
    private boolean mInputAll;

    @JSONField(name = "fingerprintAll")
    private boolean mFingerprintAll;

    @JSONField(name = "inputMethodAll")
    private boolean mInputMethodAll;

    /**
     * MTKPackageAll sits beside the finer package switches below; setting it leaves each of them
     * unchanged, because this class links no flags.
     */
    @JSONField(name = "MTKPackageAll")
    private boolean mMTKPackageAll;

    /**
     * Package switches run to mPackageShowInfo, and each one is an independent flag.
     */
    @JSONField(name = "packageInstall")
    private boolean mPackageInstall;

    @JSONField(name = "packageRemove")
    private boolean mPackageRemove;

    @JSONField(name = "packageSettings")
    private boolean mPackageSettings;

    @JSONField(name = "packageScan")
    private boolean mPackageScan;

    @JSONField(name = "packageVerify")
    private boolean mPackageVerify;

    @JSONField(name = "packageAbi")
    private boolean mPackageAbi;

    @JSONField(name = "packageOpt")
    private boolean mPackageOpt;

    @JSONField(name = "packageMatch")
    private boolean mPackageMatch;

    @JSONField(name = "packageInfo")
    private boolean mPackageInfo;

    @JSONField(name = "packagePreferred")
    private boolean mPackagePreferred;

    @JSONField(name = "packageUpgrade")
    private boolean mPackageUpgrade;

    @JSONField(name = "packageBroadcast")
    private boolean mPackageBroadcast;

    @JSONField(name = "packageShowInfo")
    private boolean mPackageShowInfo;

    /**
     * System UI switches run to mSystemUITrace; every key keeps the upper-case UI, as in
     * systemUIStatusbar.
     */
    @JSONField(name = "systemUIStatusbar")
    private boolean mSystemUIStatusbar;

    @JSONField(name = "systemUIKeyguard")
    private boolean mSystemUIKeyguard;

    @JSONField(name = "systemUINotification")
    private boolean mSystemUINotification;

    @JSONField(name = "systemUIOthers")
    private boolean mSystemUIOthers;

    @JSONField(name = "systemUIInternal")
    private boolean mSystemUIInternal;

    @JSONField(name = "systemUITrace")
    private boolean mSystemUITrace;

    /**
     * A single switch whose key ends in Debug rather than All; it is stored and tagged like every
     * other switch.
     */
    @JSONField(name = "fusionLightDebug")
    private boolean mFusionLightDebug;

    /**
     * displayAll and displayHal are stored side by side; the model does not make either one imply
     * the other.
     */
    @JSONField(name = "displayAll")
    private boolean mDisplayAll;

    @JSONField(name = "displayHal")
    private boolean mDisplayHal;

    /**
     * surfaceFlingerAll, alarmAll and screenModeAll are one-switch modules, like powerAll.
     */
    @JSONField(name = "surfaceFlingerAll")
    private boolean mSurfaceFlingerAll;

    @JSONField(name = "alarmAll")
    private boolean mAlarmAll;

    @JSONField(name = "screenModeAll")
    private boolean mScreenModeAll;

    /**
     * Getters here use the is prefix; their JSONField repeats the key, so the accessor pair binds
     * to the same JSON entry as the field.
     */
    @JSONField(name = "activityLife")
    public boolean isActivityLife() {
        return mActivityLife;
    }

    /**
     * Both annotations hold activityLife. Renaming one without the other would give the same
     * switch one JSON key and a different key for reflective lookup.
     */
    @JSONField(name = "activityLife")
    @DynamicAnnotation(key = "activityLife")
    public void setActivityLife(boolean value) {
        // A plain store: the setter logs nothing, sends nothing and touches no other switch.
        this.mActivityLife = value;
    }

    /**
     * Returns false until the switch is set, or until it is read from JSON as true.
     */
    @JSONField(name = "activityVisibility")
    public boolean isActivityVisibility() {
        return mActivityVisibility;
    }

    @JSONField(name = "activityVisibility")
    @DynamicAnnotation(key = "activityVisibility")
    public void setActivityVisibility(boolean value) {
        this.mActivityVisibility = value;
    }

    /**
     * Reads the same field that setActivityConfig writes; no separate copy is held.
     */
    @JSONField(name = "activityConfig")
    public boolean isActivityConfig() {
        return mActivityConfig;
    }

    @JSONField(name = "activityConfig")
    @DynamicAnnotation(key = "activityConfig")
    public void setActivityConfig(boolean value) {
        this.mActivityConfig = value;
    }

    @JSONField(name = "activityTask")
    public boolean isActivityTask() {
        return mActivityTask;
    }

    @JSONField(name = "activityTask")
    @DynamicAnnotation(key = "activityTask")
    public void setActivityTask(boolean value) {
        this.mActivityTask = value;
    }

    @JSONField(name = "activityBroadcast")
    public boolean isActivityBroadcast() {
        return mActivityBroadcast;
    }

    @JSONField(name = "activityBroadcast")
    @DynamicAnnotation(key = "activityBroadcast")
    public void setActivityBroadcast(boolean value) {
        this.mActivityBroadcast = value;
    }

    @JSONField(name = "activityService")
    public boolean isActivityService() {
        return mActivityService;
    }

    @JSONField(name = "activityService")
    @DynamicAnnotation(key = "activityService")
    public void setActivityService(boolean value) {
        this.mActivityService = value;
    }

    @JSONField(name = "activityProvider")
    public boolean isActivityProvider() {
        return mActivityProvider;
    }

    @JSONField(name = "activityProvider")
    @DynamicAnnotation(key = "activityProvider")
    public void setActivityProvider(boolean value) {
        this.mActivityProvider = value;
    }

    @JSONField(name = "activityBackup")
    public boolean isActivityBackup() {
        return mActivityBackup;
    }

    @JSONField(name = "activityBackup")
    @DynamicAnnotation(key = "activityBackup")
    public void setActivityBackup(boolean value) {
        this.mActivityBackup = value;
    }

    @JSONField(name = "activityOther")
    public boolean isActivityOther() {
        return mActivityOther;
    }

    /**
     * activityOther is a key of its own; setting it does not stand in for the named activity
     * switches.
     */
    @JSONField(name = "activityOther")
    @DynamicAnnotation(key = "activityOther")
    public void setActivityOther(boolean value) {
        this.mActivityOther = value;
    }

    @JSONField(name = "activityProcess")
    public boolean isActivityProcess() {
        return mActivityProcess;
    }

    /**
     * Last of the activity group; the window setters below follow the same two-annotation pattern.
     */
    @JSONField(name = "activityProcess")
    @DynamicAnnotation(key = "activityProcess")
    public void setActivityProcess(boolean value) {
        this.mActivityProcess = value;
    }

    @JSONField(name = "windowWindow")
    public boolean isWindowWindow() {
        return mWindowWindow;
    }

    /**
     * Every annotation uses the exact string windowWindow, so any other spelling would name a
     * different key.
     */
    @JSONField(name = "windowWindow")
    @DynamicAnnotation(key = "windowWindow")
    public void setWindowWindow(boolean value) {
        this.mWindowWindow = value;
    }

    @JSONField(name = "windowAnim")
    public boolean isWindowAnim() {
        return mWindowAnim;
    }

    @JSONField(name = "windowAnim")
    @DynamicAnnotation(key = "windowAnim")
    public void setWindowAnim(boolean value) {
        this.mWindowAnim = value;
    }

    @JSONField(name = "windowWallpaper")
    public boolean isWindowWallpaper() {
        return mWindowWallpaper;
    }

    @JSONField(name = "windowWallpaper")
    @DynamicAnnotation(key = "windowWallpaper")
    public void setWindowWallpaper(boolean value) {
        this.mWindowWallpaper = value;
    }

    @JSONField(name = "windowConfig")
    public boolean isWindowConfig() {
        return mWindowConfig;
    }

    @JSONField(name = "windowConfig")
    @DynamicAnnotation(key = "windowConfig")
    public void setWindowConfig(boolean value) {
        this.mWindowConfig = value;
    }

    /**
     * windowSurface here and surfaceFlingerAll further down are separate keys; reading one says
     * nothing about the other.
     */
    @JSONField(name = "windowSurface")
    public boolean isWindowSurface() {
        return mWindowSurface;
    }

    @JSONField(name = "windowSurface")
    @DynamicAnnotation(key = "windowSurface")
    public void setWindowSurface(boolean value) {
        this.mWindowSurface = value;
    }

    @JSONField(name = "windowLayer")
    public boolean isWindowLayer() {
        return mWindowLayer;
    }

    @JSONField(name = "windowLayer")
    @DynamicAnnotation(key = "windowLayer")
    public void setWindowLayer(boolean value) {
        this.mWindowLayer = value;
    }

    @JSONField(name = "windowPolicy")
    public boolean isWindowPolicy() {
        return mWindowPolicy;
    }

    @JSONField(name = "windowPolicy")
    @DynamicAnnotation(key = "windowPolicy")
    public void setWindowPolicy(boolean value) {
        this.mWindowPolicy = value;
    }

    @JSONField(name = "windowLocal")
    public boolean isWindowLocal() {
        return mWindowLocal;
    }

    @JSONField(name = "windowLocal")
    @DynamicAnnotation(key = "windowLocal")
    public void setWindowLocal(boolean value) {
        this.mWindowLocal = value;
    }

    @JSONField(name = "powerAll")
    public boolean isPowerAll() {
        return mPowerAll;
    }

    /**
     * powerAll is the only switch for its module, with no finer power keys beside it in this
     * class.
     */
    @JSONField(name = "powerAll")
    @DynamicAnnotation(key = "powerAll")
    public void setPowerAll(boolean value) {
        this.mPowerAll = value;
    }

    /**
     * Returns false until set; inputAll is not derived from inputMethodAll or fingerprintAll.
     */
    @JSONField(name = "inputAll")
    public boolean isInputAll() {
        return mInputAll;
    }

    @JSONField(name = "inputAll")
    @DynamicAnnotation(key = "inputAll")
    public void setInputAll(boolean value) {
        this.mInputAll = value;
    }

    @JSONField(name = "fingerprintAll")
    public boolean isFingerprintAll() {
        return mFingerprintAll;
    }

    @JSONField(name = "fingerprintAll")
    @DynamicAnnotation(key = "fingerprintAll")
    public void setFingerprintAll(boolean value) {
        this.mFingerprintAll = value;
    }

    @JSONField(name = "inputMethodAll")
    public boolean isInputMethodAll() {
        return mInputMethodAll;
    }

    /**
     * inputMethodAll and inputAll are separate keys despite the shared prefix; each setter changes
     * only its own field.
     */
    @JSONField(name = "inputMethodAll")
    @DynamicAnnotation(key = "inputMethodAll")
    public void setInputMethodAll(boolean value) {
        this.mInputMethodAll = value;
    }

    /**
     * The annotation pins the key to MTKPackageAll rather than whatever form the accessor name
     * alone would give.
     */
    @JSONField(name = "MTKPackageAll")
    public boolean isMTKPackageAll() {
        return mMTKPackageAll;
    }

    /**
     * The upper-case prefix is kept in both annotations, matching the getter's JSONField.
     */
    @JSONField(name = "MTKPackageAll")
    @DynamicAnnotation(key = "MTKPackageAll")
    public void setMTKPackageAll(boolean value) {
        this.mMTKPackageAll = value;
    }

    @JSONField(name = "packageInstall")
    public boolean isPackageInstall() {
        return mPackageInstall;
    }

    /**
     * First of the package setters; like the rest, its DynamicAnnotation key is the same string as
     * its JSONField name.
     */
    @JSONField(name = "packageInstall")
    @DynamicAnnotation(key = "packageInstall")
    public void setPackageInstall(boolean value) {
        this.mPackageInstall = value;
    }

    @JSONField(name = "packageRemove")
    public boolean isPackageRemove() {
        return mPackageRemove;
    }

    @JSONField(name = "packageRemove")
    @DynamicAnnotation(key = "packageRemove")
    public void setPackageRemove(boolean value) {
        this.mPackageRemove = value;
    }

    @JSONField(name = "packageSettings")
    public boolean isPackageSettings() {
        return mPackageSettings;
    }

    @JSONField(name = "packageSettings")
    @DynamicAnnotation(key = "packageSettings")
    public void setPackageSettings(boolean value) {
        this.mPackageSettings = value;
    }

    @JSONField(name = "packageScan")
    public boolean isPackageScan() {
        return mPackageScan;
    }

    @JSONField(name = "packageScan")
    @DynamicAnnotation(key = "packageScan")
    public void setPackageScan(boolean value) {
        this.mPackageScan = value;
    }

    @JSONField(name = "packageVerify")
    public boolean isPackageVerify() {
        return mPackageVerify;
    }

    @JSONField(name = "packageVerify")
    @DynamicAnnotation(key = "packageVerify")
    public void setPackageVerify(boolean value) {
        this.mPackageVerify = value;
    }

    @JSONField(name = "packageAbi")
    public boolean isPackageAbi() {
        return mPackageAbi;
    }

    @JSONField(name = "packageAbi")
    @DynamicAnnotation(key = "packageAbi")
    public void setPackageAbi(boolean value) {
        this.mPackageAbi = value;
    }

    @JSONField(name = "packageOpt")
    public boolean isPackageOpt() {
        return mPackageOpt;
    }

    @JSONField(name = "packageOpt")
    @DynamicAnnotation(key = "packageOpt")
    public void setPackageOpt(boolean value) {
        this.mPackageOpt = value;
    }

    @JSONField(name = "packageMatch")
    public boolean isPackageMatch() {
        return mPackageMatch;
    }

    @JSONField(name = "packageMatch")
    @DynamicAnnotation(key = "packageMatch")
    public void setPackageMatch(boolean value) {
        this.mPackageMatch = value;
    }

    /**
     * packageInfo and packageShowInfo are separate fields, and each getter returns only its own.
     */
    @JSONField(name = "packageInfo")
    public boolean isPackageInfo() {
        return mPackageInfo;
    }

    @JSONField(name = "packageInfo")
    @DynamicAnnotation(key = "packageInfo")
    public void setPackageInfo(boolean value) {
        this.mPackageInfo = value;
    }

    @JSONField(name = "packagePreferred")
    public boolean isPackagePreferred() {
        return mPackagePreferred;
    }

    @JSONField(name = "packagePreferred")
    @DynamicAnnotation(key = "packagePreferred")
    public void setPackagePreferred(boolean value) {
        this.mPackagePreferred = value;
    }

    @JSONField(name = "packageUpgrade")
    public boolean isPackageUpgrade() {
        return mPackageUpgrade;
    }

    @JSONField(name = "packageUpgrade")
    @DynamicAnnotation(key = "packageUpgrade")
    public void setPackageUpgrade(boolean value) {
        this.mPackageUpgrade = value;
    }

    @JSONField(name = "packageBroadcast")
    public boolean isPackageBroadcast() {
        return mPackageBroadcast;
    }

    @JSONField(name = "packageBroadcast")
    @DynamicAnnotation(key = "packageBroadcast")
    public void setPackageBroadcast(boolean value) {
        this.mPackageBroadcast = value;
    }

    @JSONField(name = "packageShowInfo")
    public boolean isPackageShowInfo() {
        return mPackageShowInfo;
    }

    /**
     * Last of the package group; packageShowInfo and packageInfo are distinct keys.
     */
    @JSONField(name = "packageShowInfo")
    @DynamicAnnotation(key = "packageShowInfo")
    public void setPackageShowInfo(boolean value) {
        this.mPackageShowInfo = value;
    }

    @JSONField(name = "systemUIStatusbar")
    public boolean isSystemUIStatusbar() {
        return mSystemUIStatusbar;
    }

    /**
     * The key carries upper-case UI, and both annotations must keep that case to stay the same
     * key.
     */
    @JSONField(name = "systemUIStatusbar")
    @DynamicAnnotation(key = "systemUIStatusbar")
    public void setSystemUIStatusbar(boolean value) {
        this.mSystemUIStatusbar = value;
    }

    @JSONField(name = "systemUIKeyguard")
    public boolean isSystemUIKeyguard() {
        return mSystemUIKeyguard;
    }

    @JSONField(name = "systemUIKeyguard")
    @DynamicAnnotation(key = "systemUIKeyguard")
    public void setSystemUIKeyguard(boolean value) {
        this.mSystemUIKeyguard = value;
    }

    @JSONField(name = "systemUINotification")
    public boolean isSystemUINotification() {
        return mSystemUINotification;
    }

    @JSONField(name = "systemUINotification")
    @DynamicAnnotation(key = "systemUINotification")
    public void setSystemUINotification(boolean value) {
        this.mSystemUINotification = value;
    }

    @JSONField(name = "systemUIOthers")
    public boolean isSystemUIOthers() {
        return mSystemUIOthers;
    }

    /**
     * systemUIOthers is a switch of its own; setting it leaves the named System UI switches
     * unchanged.
     */
    @JSONField(name = "systemUIOthers")
    @DynamicAnnotation(key = "systemUIOthers")
    public void setSystemUIOthers(boolean value) {
        this.mSystemUIOthers = value;
    }

    @JSONField(name = "systemUIInternal")
    public boolean isSystemUIInternal() {
        return mSystemUIInternal;
    }

    @JSONField(name = "systemUIInternal")
    @DynamicAnnotation(key = "systemUIInternal")
    public void setSystemUIInternal(boolean value) {
        this.mSystemUIInternal = value;
    }

    @JSONField(name = "systemUITrace")
    public boolean isSystemUITrace() {
        return mSystemUITrace;
    }

    /**
     * Closes the System UI group; systemUITrace is stored like every other flag, with no link to
     * the others.
     */
    @JSONField(name = "systemUITrace")
    @DynamicAnnotation(key = "systemUITrace")
    public void setSystemUITrace(boolean value) {
        this.mSystemUITrace = value;
    }

    @JSONField(name = "fusionLightDebug")
    public boolean isFusionLightDebug() {
        return mFusionLightDebug;
    }

    /**
     * fusionLightDebug is tagged for reflective lookup in the same way as the All switches.
     */
    @JSONField(name = "fusionLightDebug")
    @DynamicAnnotation(key = "fusionLightDebug")
    public void setFusionLightDebug(boolean value) {
        this.mFusionLightDebug = value;
    }

    /**
     * Reports only displayAll; a true displayHal does not make this return true.
     */
    @JSONField(name = "displayAll")
    public boolean isDisplayAll() {
        return mDisplayAll;
    }

    /**
     * Setting displayAll leaves displayHal as it was, so any combination of the two can be stored.
     */
    @JSONField(name = "displayAll")
    @DynamicAnnotation(key = "displayAll")
    public void setDisplayAll(boolean value) {
        this.mDisplayAll = value;
    }

    @JSONField(name = "displayHal")
    public boolean isDisplayHal() {
        return mDisplayHal;
    }

    @JSONField(name = "displayHal")
    @DynamicAnnotation(key = "displayHal")
    public void setDisplayHal(boolean value) {
        this.mDisplayHal = value;
    }

    @JSONField(name = "surfaceFlingerAll")
    public boolean isSurfaceFlingerAll() {
        return mSurfaceFlingerAll;
    }

    /**
     * surfaceFlingerAll has no finer counterpart in this class.
     */
    @JSONField(name = "surfaceFlingerAll")
    @DynamicAnnotation(key = "surfaceFlingerAll")
    public void setSurfaceFlingerAll(boolean value) {
        this.mSurfaceFlingerAll = value;
    }

    @JSONField(name = "alarmAll")
    public boolean isAlarmAll() {
        return mAlarmAll;
    }

    /**
     * alarmAll is a one-switch module, like powerAll.
     */
    @JSONField(name = "alarmAll")
    @DynamicAnnotation(key = "alarmAll")
    public void setAlarmAll(boolean value) {
        this.mAlarmAll = value;
    }

    @JSONField(name = "screenModeAll")
    public boolean isScreenModeAll() {
        // Returns false until set, like every getter here.
        return mScreenModeAll;
    }

    /**
     * Last switch of the class; a new one needs a field, an is-getter and a setter, with the same
     * key in all four annotations.
     */
    @JSONField(name = "screenModeAll")
    @DynamicAnnotation(key = "screenModeAll")
    public void setScreenModeAll(boolean value) {
        this.mScreenModeAll = value;
    }
}
