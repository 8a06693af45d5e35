package com.oplus.logkit.dependence.model

import java.util.Date

import com.alibaba.fastjson2.annotation.JSONField

/**
 * Describe： 反馈上报信息类
 */
data class FeedbackCommitInfo(
    @JSONField(format = "description")
    var mDescription: String = "",
    @JSONField(format = "recent_time")
    var mRecentTime: Date = Date(),
    @JSONField(format = "probability")
    var mProbability: String = "",
    @JSONField(format = "recovery_way")
    var mRecovery: String = "",
    @JSONField(format = "contact")
    var mContact: String = ""
)
