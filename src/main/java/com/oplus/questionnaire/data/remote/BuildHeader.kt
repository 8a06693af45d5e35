/*
 * Builds the map of request headers for the questionnaire endpoints, filling in device, OS, app
 * and locale details plus the caller's app id, secret and encoded id. Each call creates a new map
 * stamped with the current time, so a fresh call gives each request its own timestamp.
 */
package com.oplus.questionnaire.data.remote

import android.content.Context
import android.os.Build

import app.util.AppUtils
import app.util.AppInfoUtil

import app.log.LogKit

import java.util.HashMap
import java.util.Locale

/**
 * 构建请求头
 */
object BuildHeader {

    const val TAG = "BuildHeader"

    const val CONNECT_CHAR_EQUAL = "="
    const val CONNECT_CHAR_AND = "&"

    /**
     * Divisor that turns milliseconds into whole seconds for the ts header.
     */
    private const val SECOND = 1000L

    //以下为header字段
    const val TS = "ts"
    private const val OPLUS_OS_VERSION = "oplusOSVersion"
    private const val ANDROID_VERSION = "androidVersion"
    private const val MODEL = "model"
    private const val CLIENT_VERSION_CODE = "clientVersionCode"
    private const val CLIENT_PACKAGE = "clientPackage"
    private const val APP_ID = "appId"
    private const val OPENID = "openId"
    const val SIGN = "sign"
    private const val BRAND = "brand"
    private const val LANGUAGE = "uLang"
    private const val OTA_VERSION = "otaVersion"
    private const val APP_VERSION = "appVersion"
    const val SECRET = "secret"

    fun generateHeader(
        appContext: Context,
        encodeGuid: String?,
        appId: String,
        appSecret: String
    ): HashMap<String, String> {
        val header = HashMap<String, String>()
        // Seconds since the epoch, truncated: 12345678 ms becomes "12345".
        val ts = (System.currentTimeMillis() / SECOND).toString()
        val oplusOS = AppInfoUtil.getOplusRom()
        val androidVersion = AppInfoUtil.getAndroidVersion()
        val model = AppInfoUtil.INSTANCE.model
        val clientVersionCode = AppUtils.getVersionCode().toString()
        val pkgName = appContext.packageName
        // A null encoded id is sent as an empty openId rather than leaving the key out.
        val openId = encodeGuid ?: ""
        val brand = Build.BRAND ?: ""
        val ulang = Locale.getDefault().language
        val otaVersion = AppInfoUtil.INSTANCE.otaVersion
        header[TS] = ts
        header[OPLUS_OS_VERSION] = oplusOS
        header[ANDROID_VERSION] = androidVersion
        header[MODEL] = model
        header[CLIENT_VERSION_CODE] = clientVersionCode
        header[CLIENT_PACKAGE] = pkgName
        header[APP_ID] = appId
        header[OPENID] = openId
        // The sign entry starts empty, and nothing in this method computes it.
        header[SIGN] = ""
        header[BRAND] = brand
        header[LANGUAGE] = ulang
        header[OTA_VERSION] = otaVersion
        header[APP_VERSION] = AppUtils.getVersionCode().toString()
        header[SECRET] = appSecret
        // The secret is filtered out of the logged copy only, and the returned map still contains
        // it.
        LogKit.i(TAG, "header -> ${header.filterKeys { it != SECRET }}")
        return header
    }
}
