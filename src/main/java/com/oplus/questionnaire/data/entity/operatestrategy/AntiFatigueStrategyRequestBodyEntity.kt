/*
 * Request fields describing the calling module and app, with the timestamp held as a string.
 */
package com.oplus.questionnaire.data.entity.operatestrategy

data class AntiFatigueStrategyRequestBodyEntity(
    var moduleId: String,
    var appPkgName: String,
    var appName: String,
    var appVersion: String,
    var appVersionCode: Int,
    var timestamp:String
)
