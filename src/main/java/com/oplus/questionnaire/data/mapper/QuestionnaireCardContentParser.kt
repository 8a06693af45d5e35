/*
 * Decodes a questionnaire content JSON string with Gson into QuestionnaireContentData and converts
 * it to QuestionnaireUiData, returning null instead of throwing.
 */
package com.oplus.questionnaire.data.mapper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oplus.questionnaire.data.entity.QuestionnaireContentData
import com.oplus.questionnaire.data.entity.QuestionnaireUiData

import app.log.LogKit

import java.lang.reflect.Type

/**
 * 把json格式字符串解析成数据对象
 */
object QuestionnaireCardContentParser {

    const val TAG = "QuestionnaireCardContentParser"

    fun parse(content: String?): QuestionnaireUiData? {
        if (content == null) return null
        var data: QuestionnaireUiData? = null
        // The anonymous TypeToken subclass captures the target type for Gson's reflective
        // decoding.
        val typeToken = object : TypeToken<QuestionnaireContentData>() {}
        val type: Type = typeToken.type
        LogKit.i(TAG, "content -> $content")
        // Any exception from decoding or from mapperToUiData is logged and leaves data null, so
        // callers must handle a null result.
        try {
            val realData = Gson().fromJson<QuestionnaireContentData>(content, type)
            data = realData.mapperToUiData()
        } catch (e: Exception) {
            LogKit.e(TAG, "QuestionnaireCardContentParser has error -> ${e.message}")
        }
        return data
    }
}
