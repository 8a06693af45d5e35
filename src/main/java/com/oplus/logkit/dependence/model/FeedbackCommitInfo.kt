package com.oplus.logkit.dependence.model

import java.util.Date

import json.JsonFormat

/**
 * Describe： 反馈上报信息类
 */
data class FeedbackCommitInfo(
    @JsonFormat(format = "description")
    var mDescription: String = "",
    @JsonFormat(format = "recent_time")
    var mRecentTime: Date = Date(),
    @JsonFormat(format = "probability")
    var mProbability: String = "",
    @JsonFormat(format = "recovery_way")
    var mRecovery: String = "",
    @JsonFormat(format = "contact")
    var mContact: String = ""
)
