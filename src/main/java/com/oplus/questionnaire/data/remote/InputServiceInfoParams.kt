/*
 * JSON request body for QuestionnaireService.getContent, naming the module and the card service
 * entries wanted.
 */
package com.oplus.questionnaire.data.remote

import com.oplus.questionnaire.data.entity.ServiceContentsInfo

data class InputServiceInfoParams(
    /**
    对应模块标识
     */
    var moduleId: String,

    /**
     卡片展示方式详情
     */
    var serviceInfo: List<ServiceContentsInfo.ServiceInfoParams>?,
    var timestamp: Long?,
)
