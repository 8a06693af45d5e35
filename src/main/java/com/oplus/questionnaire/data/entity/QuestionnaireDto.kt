/*
 * Models the response envelope that Gson fills through the SerializedName keys, and flattens its
 * data into Questionnaire entities. Each ServiceContentsInfo becomes one entry. The shared
 * moduleId and timestamp are copied into every entry, and sort and type come from the helpers,
 * which parse the content through mapperContent.
 */
package com.oplus.questionnaire.data.entity

import androidx.annotation.VisibleForTesting

import com.google.gson.annotations.SerializedName

import app.log.LogKit

data class QuestionnaireDto(
    @SerializedName("code") var code: Int,
    @SerializedName("data") var data: Data?,
    @SerializedName("message") var message: String
) {
    fun mapperToQuestionnaireEntity(): List<Questionnaire> {
        val questionnaireList: MutableList<Questionnaire> = mutableListOf()
        LogKit.debug("QuestionnaireDto", "data -> ${data}")
        // A null data yields an empty list, and code and message are not checked here.
        data?.let {
            val entitySize = it.serviceContentsInfos.size
            for (i in 0 until entitySize) {
                val moduleId = it.moduleId
                val timestamp = it.timestamp
                val serviceId = it.serviceContentsInfos[i].serviceId
                val version = it.serviceContentsInfos[i].version
                val sort = getSortFromContent(it.serviceContentsInfos[i])
                val content = it.serviceContentsInfos[i].content
                val type = getTypeFromContent(it.serviceContentsInfos[i])
                questionnaireList.add(
                    Questionnaire(
                        serviceId, moduleId, timestamp, version, sort, content, type
                    )
                )
            }
        }

        return questionnaireList
    }

    @VisibleForTesting
    fun getSortFromContent(
        contentsInfo: ServiceContentsInfo
    ): Int = kotlin.run {
        // Only the first position counts: sorts 5 then 2 give 5. An empty position list or a null
        // content gives -1.
        contentsInfo.mapperContent()?.let { content ->
            if (content.operatePositions.isNotEmpty()) {
                return@let content.operatePositions[0].sort
            }
            return@let -1
        } ?: -1
    }

    @VisibleForTesting
    fun getTypeFromContent(
        contentsInfo: ServiceContentsInfo
    ): Int = kotlin.run {
        // A null content gives type 0.
        contentsInfo.mapperContent()?.let { content ->
            return@let content.contentTypeId
        } ?: 0
    }
}
