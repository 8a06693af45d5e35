/*
 * Declares the Retrofit calls that fetch questionnaire content and the anti-fatigue strategy from
 * the operations server, plus a factory for a configured client. Both calls are suspending POSTs
 * that put the app id in the path, take a header map built by the caller, such as the one
 * BuildHeader.generateHeader returns, and send a Gson-serialized JSON body. The factory matches
 * QueryHasRecordServiceApi's: 30-second timeouts, body-level logging through LogKit, and a base
 * URL that a system property can override.
 */
package com.oplus.questionnaire.data.remote

import com.oplus.questionnaire.data.entity.QuestionnaireDto
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategyDto
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategyRequestBodyEntity

import app.log.LogKit
import com.oplus.wrapper.os.SystemProperties

import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 请求网络
 */
interface QuestionnaireService {

    /**
     * The content request uses the v3 path, while the strategy request below uses v2. Replies
     * decode to a nullable QuestionnaireDto.
     */
    @POST("operate_service/{appId}/v3/prod/get_content")
    suspend fun getContent(
        @Path("appId") appId: String,
        @HeaderMap headerMap: HashMap<String, String>,
        @Body bodyEntity: InputServiceInfoParams
    ): QuestionnaireDto?

    @POST("operate_service/{appId}/v2/prod/get_antifatigue_strategy")
    suspend fun getAntiFatigueStrategy(
        @Path("appId") appId: String,
        @HeaderMap headerMap: HashMap<String, String>,
        @Body bodyEntity: AntiFatigueStrategyRequestBodyEntity
    ): AntiFatigueStrategyDto?

    companion object {
        private const val BASE_URL = "https://traffic-operation.example/"
        // A system property of this name, when set, replaces BASE_URL (a test or debug server).
        private const val BASE_URL_KEY = "logkit_questionnaire_server_url"
        private const val HTTP_LOGGER_TAG = "QuestionnaireNetworkHelper"
        private const val TIME_OUT: Long = 30

        // Every call builds a fresh OkHttpClient and Retrofit instance, and nothing is cached
        // between calls.
        fun create(): QuestionnaireService {
            val logger = HttpLoggingInterceptor { message -> LogKit.i(HTTP_LOGGER_TAG, message) }
            logger.setLevel(HttpLoggingInterceptor.Level.BODY)

            val client = OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(logger)
                .build()

            return Retrofit.Builder()
                .baseUrl(SystemProperties.get(BASE_URL_KEY, "").ifEmpty { BASE_URL })
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(QuestionnaireService::class.java)
        }
    }
}
