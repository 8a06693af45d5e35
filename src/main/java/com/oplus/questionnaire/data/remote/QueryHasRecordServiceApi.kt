/*
 * Declares a Retrofit endpoint that asks the survey server whether a record exists for a user
 * string and page id, plus a factory for it. The factory sets up an OkHttp client with 30-second
 * timeouts and full body logging to LogKit, and uses Gson to decode the reply into
 * QuestionQueryData.
 */
package com.oplus.questionnaire.data.remote

import com.oplus.questionnaire.data.entity.operatestrategy.QuestionQueryData

import app.log.LogKit
import com.oplus.wrapper.os.SystemProperties

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 请求网络
 */
interface QueryHasRecordServiceApi {

    /**
     * The path is relative and resolves against the base URL chosen in create. The call suspends,
     * so it must run inside a coroutine.
     */
    @GET("api/record/has")
    suspend fun getContent(@Query("ustr") ustr: String, @Query("pageId") pageId: String): QuestionQueryData?

    companion object {
        private const val BASE_URL = "https://survey.example/"
        // A system property of this name, when set, replaces BASE_URL (a test or debug server).
        private const val BASE_URL_KEY = "logkit_survey_server_url"
        private const val HTTP_LOGGER_TAG = "QueryHasRecordServiceApi"
        // In seconds, and applied alike to the connect, read and write timeouts.
        private const val TIME_OUT: Long = 30

        fun create(): QueryHasRecordServiceApi {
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
                .create(QueryHasRecordServiceApi::class.java)
        }
    }
}
