/*
 * Gathers device and user identity for requests. Device facts come from Build fields and system
 * properties, and putDeviceInfo copies them into the shared DEVICE_INFO map that joinHeaders and
 * getAppVersion read. Ids come from StdIDSDK through requestStdIdInfo: getStdId and getUdid
 * RSA-encrypt and cache them, while getDuid returns the raw id. getSign hashes the SIGN_FIELDS
 * values with SHA-256, and the user name, contact, role and token live in the user_config
 * preferences, the first two AES-encrypted.
 */
package app.util;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.os.Build;

import app.log.LogKit;

import com.oplus.logkit.dependence.model.TaskForm;

import ie.StdIDSDK;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.text.StringsKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;

/**
 * Holds device identity values, the request sign, and user settings kept in the "user_config"
 * preferences. Most state is static and shared by every caller in the process.
 */
public final class AppInfoUtil {
    @androidx.annotation.NonNull
    public static final AppInfoUtil INSTANCE = new AppInfoUtil();

    /**
     * Field names that getSign walks; the static block fills and sorts the list once, when the
     * class loads.
     */
    @androidx.annotation.NonNull
    public static final java.util.ArrayList<java.lang.String> SIGN_FIELDS;

    /**
     * Shared, mutable map of request header values; it stays empty until putDeviceInfo fills it,
     * and joinHeaders$default uses it when no map is given.
     */
    @androidx.annotation.NonNull
    public static java.util.HashMap<java.lang.String, java.lang.String> DEVICE_INFO;

    @androidx.annotation.NonNull
    public static final java.lang.String EMPTY = "";

    @androidx.annotation.NonNull
    public static final java.lang.String GUID_KEY = "guid";

    @androidx.annotation.NonNull
    public static final java.lang.String OPEN_ID_KEY = "openId";

    @androidx.annotation.NonNull
    public static final java.lang.String TS_KEY = "ts";

    @androidx.annotation.NonNull
    public static final java.lang.String APP_ID_KEY = "appId";

    @androidx.annotation.NonNull
    public static final java.lang.String BRAND_KEY = "brand";

    @androidx.annotation.NonNull
    public static final java.lang.String MODEL_KEY = "model";

    @androidx.annotation.NonNull
    public static final java.lang.String MODEL_CODE_KEY = "modelCode";

    @androidx.annotation.NonNull
    public static final java.lang.String SIGN_KEY = "sign";

    @androidx.annotation.NonNull
    public static final java.lang.String ANDROID_VERSION_KEY = "androidVersion";

    @androidx.annotation.NonNull
    public static final java.lang.String OS_VERSION_KEY = "osVersion";

    @androidx.annotation.NonNull
    public static final java.lang.String OTA_VERSION_KEY = "otaVersion";

    @androidx.annotation.NonNull
    public static final java.lang.String APP_VERSION_KEY = "appVersion";

    @androidx.annotation.NonNull
    public static final java.lang.String DUID_KEY = "duid";

    @androidx.annotation.NonNull
    public static final java.lang.String LOG_KIT_ID = "logKit";

    @androidx.annotation.NonNull
    public static final java.lang.String TAG = "AppInfoUtil";

    @androidx.annotation.NonNull
    public static final java.lang.String OPLUS_ROM_PROP = "ro.build.version.oplusrom";

    @androidx.annotation.NonNull
    public static final java.lang.String OTA_VERSION_PROP = "ro.build.version.ota";

    /**
     * Last identity result from StdIDSDK: null until requestStdIdInfo gets one, and set back to
     * null whenever a getter finds the id it needs empty, so the next call asks the SDK again.
     */
    @androidx.annotation.Nullable
    public static he.StdIDInfo mStdIDInfo;

    /**
     * Encrypted duid produced by getStdId; an empty string means nothing has been cached yet.
     */
    @androidx.annotation.NonNull
    public static java.lang.String cachedId = "";

    /**
     * Encrypted udid, or duid when udid is empty, produced by getUdid; an empty string means
     * nothing has been cached yet.
     */
    @androidx.annotation.NonNull
    public static java.lang.String cachedUdid = "";

    /**
     * Starts as NORMAL and is overwritten by putDeviceInfo and setUserType; getUserType returns it
     * unchanged.
     */
    public static int userType = TaskForm.UserType.NORMAL.getType();

    @androidx.annotation.NonNull
    public static final java.lang.String SHA_256_ALGORITHM = "SHA-256";

    @androidx.annotation.NonNull
    public static final java.lang.String USER_CONFIG_PREFS = "user_config";

    @androidx.annotation.NonNull
    public static final java.lang.String USER_TOKEN_KEY = "user_token";

    @androidx.annotation.NonNull
    public static final java.lang.String USER_NAME_KEY = "user_name";

    @androidx.annotation.NonNull
    public static final java.lang.String USER_ROLE_KEY = "user_role";

    @androidx.annotation.NonNull
    public static final java.lang.String CONTACT_KEY = "contact_encrypted";

    static {
        // The sign hashes these values in list order, so adding, removing or reordering a field
        // changes every sign produced.
        SIGN_FIELDS = new ArrayList<>();
        DEVICE_INFO = new HashMap<>();
        // After the sort below the order is appId, brand, model, openId, ts, so getSign joins app
        // id, brand, model, encrypted id and then the timestamp; the order of these add calls does
        // not matter.
        SIGN_FIELDS.add("appId");
        SIGN_FIELDS.add("brand");
        SIGN_FIELDS.add("ts");
        SIGN_FIELDS.add("model");
        SIGN_FIELDS.add("openId");
        // the sign is built over the fields in sorted order
        kotlin.collections.CollectionsKt.sort(SIGN_FIELDS);
    }

    @kotlin.jvm.JvmStatic
    public static void setRole(@androidx.annotation.NonNull java.lang.String role) {
        // An empty role is ignored, so an empty value can never overwrite a stored role.
        if (role.length() == 0) {
            return;
        }
        // Stored as plain text, unlike the user name and contact, which are AES-encrypted.
        Context appContext = AppUtils.getAppContext();
        android.content.SharedPreferences sharedPreferences = appContext.getSharedPreferences(USER_CONFIG_PREFS, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(USER_ROLE_KEY, role).apply();
    }

    @kotlin.jvm.JvmStatic
    @androidx.annotation.NonNull
    public static java.lang.String getStdId() {
        // Once a non-empty encrypted id is cached, this class never resets it, so later calls skip
        // the request and encryption.
        if (cachedId.length() > 0) {
            return cachedId;
        }
        // Only a missing result triggers a request; a result with an empty duid is dropped further
        // down, so the fresh request happens on the following call.
        if (mStdIDInfo == null) {
            app.log.LogKit.info(TAG, "getID mStdIDInfo is null need request again");
            // This can leave mStdIDInfo null, for example when StdIDSDK.isSupported() is false, so the result
            // is checked again below.
            requestStdIdInfo();
        }
        he.StdIDInfo id = mStdIDInfo;
        if (id == null) {
            app.log.LogKit.info(TAG, "getID request result of mStdIDInfo is null");
            return EMPTY;
        }
        CharSequence charSequence = id.duid;
        if (charSequence != null) {
            if (charSequence.length() != 0) {
                app.log.LogKit.info(TAG, "getID result " + app.util.TextMasker.maskSensitive(mStdIDInfo.duid));
                // Because the encrypted value is cached, the openId part of getSign stays the same
                // string across calls once it has been produced.
                RsaUtil rsaUtil = RsaUtil.INSTANCE;
                he.StdIDInfo info = mStdIDInfo;
                java.lang.String duid = info.duid;
                byte[] bytes = rsaUtil.getUtf8Bytes(duid);
                // The value cached and returned is the RSA-encrypted form of info.duid, not the raw
                // id; getDuid returns the raw one.
                java.lang.String encode = rsaUtil.encrypt(bytes,
                        rsaUtil.parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCgDSKdbFOJr3g+NgbStgsElK+uou2cbmuOqM3ZrUsPOBNwv0RDSVgO86QCFzOAdQGENaF2mjpr7SCIvT6GFWy2Nvk68p/NscwD4HCm0g2jUGhM4274S0f7LdkKiI9qrQQx/xwwspUpo/hQgtLGdqGwfGD/OYtFVM2DK6s8zBaecQIDAQAB"));
                cachedId = encode;
                return encode;
            }
        }
        app.log.LogKit.info(TAG, "getID request id is empty");
        // Dropping an info object with an empty id makes the next call request a fresh one instead
        // of reusing it.
        mStdIDInfo = null;
        return EMPTY;
    }

    @kotlin.jvm.JvmStatic
    public static void setUserName(@androidx.annotation.NonNull java.lang.String username) {
        AesUtils aesUtils = AesUtils.INSTANCE;
        // getUserName reverses this with AesUtils.decrypt. Unlike setRole there is no empty check,
        // so an empty name is encrypted and stored too.
        java.lang.String encrypted = aesUtils.encrypt(username);
        Context appContext = AppUtils.getAppContext();
        android.content.SharedPreferences sharedPreferences = appContext.getSharedPreferences(USER_CONFIG_PREFS, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(USER_NAME_KEY, encrypted).apply();
    }

    @kotlin.jvm.JvmStatic
    @androidx.annotation.NonNull
    public static java.lang.String getUdid() {
        // This cache is kept apart from cachedId, so the two getters never share a result.
        if (cachedUdid.length() > 0) {
            return cachedUdid;
        }
        if (mStdIDInfo == null) {
            LogKit.info(TAG, "getUD mStdIDInfo is null need request again");
            requestStdIdInfo();
        }
        he.StdIDInfo id = mStdIDInfo;
        if (id == null) {
            app.log.LogKit.info(TAG, "getUD request result of mStdIDInfo is null");
            return EMPTY;
        }
        java.lang.String ud = id.udid;
        // Falls back to the duid field when udid is null or empty, so both getters can return an
        // encryption of the same id.
        if (ud == null || ud.length() == 0) {
            app.log.LogKit.info(TAG, "getUD request ud is empty and used id");
            he.StdIDInfo info = mStdIDInfo;
            // Example: if udid is "" and duid is "D1", the encrypted form of "D1" is cached in
            // cachedUdid; if both are empty the info is dropped and "" is returned.
            ud = info.duid;
        }
        if (ud != null) {
            if (ud.length() != 0) {
                app.util.RsaUtil rsaUtil = app.util.RsaUtil.INSTANCE;
                byte[] bytes = rsaUtil.getUtf8Bytes(ud);
                java.lang.String encode = rsaUtil.encrypt(bytes,
                        rsaUtil.parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCgDSKdbFOJr3g+NgbStgsElK+uou2cbmuOqM3ZrUsPOBNwv0RDSVgO86QCFzOAdQGENaF2mjpr7SCIvT6GFWy2Nvk68p/NscwD4HCm0g2jUGhM4274S0f7LdkKiI9qrQQx/xwwspUpo/hQgtLGdqGwfGD/OYtFVM2DK6s8zBaecQIDAQAB"));
                cachedUdid = encode;
                return encode;
            }
        }
        LogKit.info(TAG, "getUD is null reset");
        // Cleared for the same reason as in getStdId: the next call requests again.
        mStdIDInfo = null;
        return EMPTY;
    }

    @kotlin.jvm.JvmStatic
    @androidx.annotation.WorkerThread
    public static void requestStdIdInfo() {
        // Returns without touching mStdIDInfo, so a caller that found it null still sees null.
        if (!StdIDSDK.isSupported()) {
            return;
        }
        // Asks for the udid and duid in one call by OR-ing the two flags. getStdId, getUdid and
        // getDuid can reach this call, and getSign can through getStdId, so they share its
        // worker-thread expectation.
        mStdIDInfo = StdIDSDK.getStdIds(AppUtils.getAppContext(), he.StdIDInfo.FLAG_UDID |
                he.StdIDInfo.FLAG_DUID);
    }

    @kotlin.jvm.JvmStatic
    @androidx.annotation.NonNull
    public static java.lang.String getOplusRom() {
        // Returns "" when the property is not set.
        java.lang.String st = com.oplus.wrapper.os.SystemProperties.get(OPLUS_ROM_PROP, "");
        return st;
    }

    @kotlin.jvm.JvmStatic
    @androidx.annotation.NonNull
    public static java.lang.String getDuid() {
        // Unlike getStdId and getUdid, this returns the raw id and caches nothing, so every call
        // reads mStdIDInfo.
        if (mStdIDInfo == null) {
            requestStdIdInfo();
        }
        he.StdIDInfo id = mStdIDInfo;
        if (id == null) {
            return EMPTY;
        }
        CharSequence charSequence = id.duid;
        if (charSequence != null && charSequence.length() != 0) {
            he.StdIDInfo info = mStdIDInfo;
            java.lang.String duid = info.duid;
            return duid;
        }
        // An empty duid drops the info so the next call requests it again.
        mStdIDInfo = null;
        return EMPTY;
    }

    @kotlin.jvm.JvmStatic
    @androidx.annotation.NonNull
    public static java.lang.String getRole() {
        Context appContext = AppUtils.getAppContext();
        android.content.SharedPreferences sharedPreferences = appContext.getSharedPreferences(USER_CONFIG_PREFS, Context.MODE_PRIVATE);
        java.lang.String role = sharedPreferences.getString(USER_ROLE_KEY, EMPTY);
        // The role is logged unmasked, unlike the token in getAuthToken.
        if (role != null && role.length() != 0) {
            LogKit.info(TAG, "getRole role: " + role);
            return role;
        }
        return EMPTY;
    }

    @kotlin.jvm.JvmStatic
    public static void setAuthToken(@androidx.annotation.NonNull java.lang.String token) {
        // An empty token is ignored, so a stored token cannot be blanked through this method.
        if (token.length() == 0) {
            return;
        }
        Context appContext = AppUtils.getAppContext();
        android.content.SharedPreferences sharedPreferences = appContext.getSharedPreferences(USER_CONFIG_PREFS, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(USER_TOKEN_KEY, token).apply();
    }

    @kotlin.jvm.JvmStatic
    @androidx.annotation.NonNull
    public static java.lang.String getUserName() {
        Context appContext = AppUtils.getAppContext();
        android.content.SharedPreferences sharedPreferences = appContext.getSharedPreferences(USER_CONFIG_PREFS, Context.MODE_PRIVATE);
        java.lang.String st = sharedPreferences.getString(USER_NAME_KEY, EMPTY);
        // An empty or missing stored value returns "" without calling decrypt.
        if (st != null) {
            if (st.length() != 0) {
                return AesUtils.INSTANCE.decrypt(st);
            }
        }
        return EMPTY;
    }

    @kotlin.jvm.JvmStatic
    public static boolean isOplusPackage(@androidx.annotation.NonNull java.lang.String packageName) {
        // Returns true at the first of the four entries that StringsKt.startsWith accepts, and false after all
        // four are rejected.
        Iterator it = CollectionsKt.listOf(new java.lang.String[]{"com.coloros.", "com.oplus.", "com.oppo.", "com.heytap."}).iterator();
        do {
            if (!it.hasNext()) {
                return false;
            }
        } while (!StringsKt.startsWith(packageName, (java.lang.String) it.next(), false));
        return true;
    }

    public static void setContact(@androidx.annotation.NonNull java.lang.String contact) {
        // Works like setUserName: any string, including "", is encrypted and stored under
        // contact_encrypted.
        AesUtils aesUtils =
                AesUtils.INSTANCE;
        java.lang.String encrypted = aesUtils.encrypt(contact);
        Context appContext = AppUtils.getAppContext();
        android.content.SharedPreferences sharedPreferences = appContext.getSharedPreferences(USER_CONFIG_PREFS, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(CONTACT_KEY, encrypted).apply();
    }

    public final void setUserType(int i) {
        // Writes the shared static, so every caller of getUserType sees the new type until
        // putDeviceInfo overwrites it.
        userType = i;
    }

    @androidx.annotation.NonNull
    public final java.lang.String sha256Hex(@androidx.annotation.NonNull java.lang.String str) {
        // Returns "" if SHA-256 is unavailable. Otherwise 32 digest bytes give 64 lowercase hex
        // characters.
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        try {
            // A new MessageDigest is obtained per call, so concurrent calls share no digest state.
            MessageDigest digest = MessageDigest.getInstance(SHA_256_ALGORITHM);
            digest.update(bytes);
            byte[] hash = digest.digest();
            return toHex(hash);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    @androidx.annotation.NonNull
    public final java.lang.String toHex(@androidx.annotation.NonNull byte[] bytes) {
        // Builds the text one byte at a time; for example, the bytes {1, -85} give "01ab".
        java.lang.String str = "";
        for (byte value : bytes) {
            // Masking with 255 maps a negative byte into 0..255, so -1 becomes "ff" rather than a
            // sign-extended value. Single digits are padded: 10 becomes "0a".
            java.lang.String hex = Integer.toHexString(value & 255);
            if (hex.length() == 1) {
                str = str + "0";
            }
            str = str + hex;
        }
        return str;
    }

    @androidx.annotation.NonNull
    public final java.lang.String getAppId() {
        // Fixed to "logKit"; it is both a DEVICE_INFO value and the first part of the signed
        // string.
        return LOG_KIT_ID;
    }

    @kotlin.jvm.JvmStatic
    @androidx.annotation.NonNull
    public static java.lang.String getAppVersion() {
        // Empty until putDeviceInfo has stored the app version.
        java.lang.String appVersion = DEVICE_INFO.get(APP_VERSION_KEY);
        return appVersion == null ? EMPTY : appVersion;
    }

    @androidx.annotation.NonNull
    public final java.lang.String getBrand() {
        java.lang.String brand2 = Build.BRAND;
        return brand2;
    }

    @androidx.annotation.NonNull
    public static java.lang.String getContact() {
        Context appContext = AppUtils.getAppContext();
        android.content.SharedPreferences sharedPreferences = appContext.getSharedPreferences(USER_CONFIG_PREFS, Context.MODE_PRIVATE);
        java.lang.String st = sharedPreferences.getString(CONTACT_KEY, EMPTY);
        if (st != null) {
            if (st.length() != 0) {
                return AesUtils.INSTANCE.decrypt(st);
            }
        }
        return EMPTY;
    }

    public static int getUserType() {
        return userType;
    }

    @androidx.annotation.NonNull
    public final java.lang.String getProductName() {
        java.lang.String product = Build.PRODUCT;
        return product;
    }

    @androidx.annotation.NonNull
    public final java.lang.String getOtaVersion() {
        // Empty when the property is unset, which resolveUserType then maps to NORMAL.
        java.lang.String str = com.oplus.wrapper.os.SystemProperties.get(OTA_VERSION_PROP, "");
        return str;
    }

    @androidx.annotation.NonNull
    public final java.lang.String getSign(@androidx.annotation.NonNull java.lang.String time) {
        LogKit.info(TAG, "getSign");
        // Builds the plain string in SIGN_FIELDS order: with ts "12345" the input is logKit +
        // brand + model + encrypted id + "12345", hashed to 64 hex characters. When getStdId
        // returns "", the id adds nothing to the string.
        java.lang.StringBuilder builder = new java.lang.StringBuilder();
        Iterator iterator = SIGN_FIELDS.iterator();
        while (iterator.hasNext()) {
            String field = (String) iterator.next();
            switch (field) {
                case "appId":
                    builder.append(getAppId());
                    break;
                case "brand":
                    builder.append(getBrand());
                    break;
                case "ts":
                    builder.append(time);
                    break;
                case "model":
                    builder.append(getModel());
                    break;
                case "openId":
                    builder.append(getStdId());
                    break;
                // Names without a case here add nothing, so a field added to SIGN_FIELDS also
                // needs a case.
                default:
                    break;
            }
        }
        return sha256Hex(builder.toString());
    }

    @kotlin.jvm.JvmStatic
    @androidx.annotation.NonNull
    public static java.lang.String getAndroidVersion() {
        java.lang.String release = Build.VERSION.RELEASE;
        return release;
    }

    @androidx.annotation.NonNull
    public final java.lang.String getModel() {
        java.lang.String model = Build.MODEL;
        return model;
    }

    @kotlin.jvm.JvmStatic
    @androidx.annotation.NonNull
    public static java.lang.String getAuthToken() {
        Context appContext = AppUtils.getAppContext();
        android.content.SharedPreferences sharedPreferences = appContext.getSharedPreferences(USER_CONFIG_PREFS,
                Context.MODE_PRIVATE);
        java.lang.String string = sharedPreferences.getString(USER_TOKEN_KEY, EMPTY);
        // An absent token and an empty one both return "", so callers cannot tell the two apart.
        if (string != null) {
            if (string.length() != 0) {
                LogKit.info(TAG, "getAuthToken token: " + app.util.TextMasker.maskSensitive(string));
                return string;
            }
        }
        return EMPTY;
    }

    public final int resolveUserType(@androidx.annotation.NonNull java.lang.String otaVersion) {
        // The dot after the two digits is unescaped and matches any character. "[1-9][0-9]" needs
        // exactly two digits with a non-zero first, so "_05" never matches.
        Regex preRegex = new Regex("^([A-Z]|[0-9])*PRE_[1-9][0-9].[A-Z]\\S*");
        Regex insideRegex = new Regex("^([A-Z]|[0-9])*ROM_[1-9][0-9].Y\\S*");
        Regex openRegex = new Regex("^([A-Z]|[0-9])*ROM_[1-9][0-9].W\\S*");
        Regex normalRegex = new Regex("^([A-Z]|[0-9])*_[1-9][0-9].[A-Z]\\S*");
        // Order matters: normalRegex also accepts the ROM_ and PRE_ forms. "ABCPRE_12.F1" fits
        // both preRegex and normalRegex, so the specific patterns must be tried first.
        if (preRegex.matches(otaVersion)) {

            return TaskForm.UserType.TEST_PIONEER.getType();
        }
        // Examples: "ABCROM_13.Y1" gives INSIDE, "ABCROM_13.W1" gives OPEN, and "ABC_13.C1" gives
        // NORMAL through normalRegex. "abc_13.C1" matches nothing because the prefix allows only
        // uppercase letters and digits, so it also ends as NORMAL.
        if (insideRegex.matches(otaVersion)) {

            return TaskForm.UserType.INSIDE.getType();
        }
        if (openRegex.matches(otaVersion)) {
            return TaskForm.UserType.OPEN.getType();
        }
        if (normalRegex.matches(otaVersion)) {
            return TaskForm.UserType.NORMAL.getType();
        }
        LogKit.info(TAG, "getUserType none match");
        // Anything unmatched, including an empty OTA string, is treated as NORMAL.
        return TaskForm.UserType.NORMAL.getType();
    }

    @androidx.annotation.NonNull
    public final java.lang.String joinHeaders(@androidx.annotation.NonNull java.util.HashMap<java.lang.String, java.lang.String> headers, @androidx.annotation.NonNull java.lang.String... exclude) {
        java.lang.StringBuilder stringBuilder = new StringBuilder();
        Iterator it = headers.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            // Exclusion compares keys with equals, so it is case-sensitive.
            if (ArraysKt.contains(exclude, key)) {
                continue;
            } else {
                // Each kept entry is written as key=value followed by a comma, and a null value
                // appears as "null". Entries follow the HashMap's iteration order, not insertion
                // order. Example: {model=M, otaVersion=V} with otaVersion excluded gives
                // "model=M".
                stringBuilder.append(key + '=' + headers.get(key) + ',');
            }
        }
        java.lang.String str2 = "";
        if (stringBuilder.length() > 0) {
            // drop the trailing comma
            java.lang.CharSequence delete = stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            str2 = delete.toString();
        }
        return str2;
    }

    public static String joinHeaders$default(AppInfoUtil deviceIdProvider, HashMap hashMap, String[] strArr, int i, Object object) {
        // Mask bit 1 defaults the map to DEVICE_INFO and bit 2 defaults the exclusion to
        // OTA_VERSION_KEY; any other argument passed in is used as given.
        if ((i & 1) != 0) {
            hashMap = DEVICE_INFO;
        }
        if ((i & 2) != 0) {
            strArr = new java.lang.String[]{OTA_VERSION_KEY};
        }
        return deviceIdProvider.joinHeaders(hashMap, strArr);
    }

    public final boolean isInternalUser() {
        // Reads the OTA property again rather than using the stored userType, so it reflects the
        // current property value.
        int i = resolveUserType(getOtaVersion());
        // True for INSIDE, OPEN and TEST_PIONEER results; a NORMAL result, which includes an
        // unmatched OTA string, gives false.
        return i == TaskForm.UserType.INSIDE.getType() || i == TaskForm.UserType.OPEN.getType()
                || i == TaskForm.UserType.TEST_PIONEER.getType() || i == TaskForm.UserType.UPGRADE_ADOPTER.getType();
    }

    public final void putDeviceInfo() {
        // Overwrites these keys in the shared map on each call. getAppVersion and the default
        // joinHeaders depend on this having run first.
        java.util.HashMap<java.lang.String, java.lang.String> hashMap = DEVICE_INFO;
        hashMap.put(MODEL_KEY, getModel());
        // The OTA version is stored here but left out of the default joinHeaders output, which
        // excludes OTA_VERSION_KEY.
        hashMap.put(OTA_VERSION_KEY, getOtaVersion());
        hashMap.put(ANDROID_VERSION_KEY, getAndroidVersion());
        hashMap.put(OS_VERSION_KEY, getOplusRom());
        hashMap.put(APP_ID_KEY, getAppId());
        hashMap.put(BRAND_KEY, getBrand());
        hashMap.put(MODEL_CODE_KEY, getProductName());
        // The version code is stored as its decimal string; for example, 1020 becomes "1020".
        java.lang.String appVersion = String.valueOf(AppUtils.INSTANCE.getVersionCode());
        hashMap.put(APP_VERSION_KEY, appVersion);
        // userType is refreshed here, so its initial NORMAL value holds only until this runs.
        userType = resolveUserType(getOtaVersion());
    }
}
