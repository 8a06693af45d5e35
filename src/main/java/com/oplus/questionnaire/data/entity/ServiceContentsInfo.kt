/*
 * Carries a service's raw JSON content string together with its id and version. mapperContent
 * parses that string with Gson into the nested Content type and returns null when the string is
 * empty or parsing throws. mapperToServiceInfoParams turns the id into a string for a small params
 * object that holds the id and version.
 */
package com.oplus.questionnaire.data.entity

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import app.log.LogKit
import java.lang.reflect.Type

/**
 * Service content info entity
 */
data class ServiceContentsInfo(
    @SerializedName("content")
    val content: String,
    @SerializedName("serviceId")
    val serviceId: Int,
    @SerializedName("version")
    val version: Int,
) {
    /**
     * Content
     */
    data class Content(
        val antifatigueExposureMax: Int,
        val attributes: String,
        val contentTypeId: Int,
        val desc: Map<String, String>,
        val operatePositions: MutableList<OperatePosition>,
        val picUrl: String,
        val title: Map<String, String>
    )

    /**
     * Parses the JSON content into [Content], or null if empty or invalid
     */
    fun mapperContent(): Content? {
        return try {
            if(content.isNotEmpty()){
                val gson = Gson()
                // An anonymous TypeToken subclass captures the full Content type, so its map and
                // list fields keep their type arguments.
                val type: Type = object : TypeToken<Content>() {}.getType()
                gson.fromJson(content, type) as Content
            }else{
                null
            }
        } catch (e: Exception) {
            LogKit.error("mapperContent has error -> ${e.message}")
            null
        }
    }

    /**
     * Map to service info params
     */
    fun mapperToServiceInfoParams(): ServiceInfoParams {
        // Example: serviceId 42 and version 3 give ServiceInfoParams("42", 3).
        return ServiceInfoParams(serviceId.toString(), version)
    }


    data class ServiceInfoParams(
        val serviceId: String = "",
        val version: Int = 0
    )

}
