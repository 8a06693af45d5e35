package com.oplus.logkit.dependence.model

import java.util.Date

import com.alibaba.fastjson2.annotation.JSONField

/**
 * Describe： 反馈上报信息类
 */
data class FeedbackCommitInfo(
    @JSONField(name = "description")
    var mDescription: String = "",
    @JSONField(name = "recent_time")
    var mRecentTime: Date = Date(),
    @JSONField(name = "probability")
    var mProbability: String = "",
    @JSONField(name = "recovery_way")
    var mRecovery: String = "",
    @JSONField(name = "contact")
    var mContact: String = ""
)
