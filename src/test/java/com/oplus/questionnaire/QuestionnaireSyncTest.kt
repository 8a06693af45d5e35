/*
 * Runs the questionnaire repository against a local HTTP server and checks both what crosses the
 * wire and what ends up in questionnaire.db. The server records each request's path and its sign
 * and secret headers, answers get_antifatigue_strategy paths with an empty list and every other
 * path with one questionnaire. One test checks that content is stored, signed without the secret
 * being sent, and not fetched again inside the throttle window; the other checks that a sync
 * returning no strategies clears those already stored.
 */
package com.oplus.questionnaire

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.gson.Gson
import com.oplus.questionnaire.data.QuestionnaireFactory
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategy
import com.oplus.questionnaire.data.local.AppDatabase
import com.oplus.questionnaire.data.remote.QuestionnaireResult
import com.oplus.questionnaire.data.remote.QuestionnaireService
import com.oplus.questionnaire.workers.SyncHelper
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemProperties
import java.net.InetSocketAddress
import java.util.Collections

/** Questionnaire content comes from the operation server (a local stand-in here) into questionnaire.db. */
@RunWith(RobolectricTestRunner::class)
class QuestionnaireSyncTest {
    /**
     * The recording lists are synchronized because the server handles requests on its own thread
     * while the test thread reads them.
     */
    private lateinit var server: HttpServer
    private val requests = Collections.synchronizedList(mutableListOf<String>())
    private val signs = Collections.synchronizedList(mutableListOf<String?>())
    private val secrets = Collections.synchronizedList(mutableListOf<String?>())

    @Before
    fun startServer() {
        // The content is itself a JSON string with attributes encoded once more inside it;
        // operatePositions.sort 4 and contentTypeId 2 are what the stored row's sort and type are
        // checked against.
        val content = Gson().toJson(
            mapOf(
                "antifatigueExposureMax" to 3,
                "attributes" to Gson().toJson(mapOf("linkUrl" to "https://127.0.0.1/q/7", "linkType" to 1)),
                "contentTypeId" to 2,
                "desc" to mapOf("en" to "Tell us how it went"),
                "operatePositions" to listOf(mapOf("appId" to "app1", "num" to "p1", "sort" to 4, "strategyNum" to 1)),
                "picUrl" to "",
                "title" to mapOf("en" to "Survey"),
                "materialType" to 1
            )
        )
        // Both the outer and inner codes are 200, and serviceId 7 with version 2 are the values
        // the first test expects in the database.
        val body = Gson().toJson(
            mapOf(
                "code" to 200, "message" to "ok",
                "data" to mapOf(
                    "code" to 200, "moduleId" to "feedback", "timestamp" to "1765700000",
                    "serviceContentsInfos" to listOf(mapOf("content" to content, "serviceId" to 7, "version" to 2))
                )
            )
        ).toByteArray()
        // No strategy is live any more: the server answers an empty list.
        val noStrategies = Gson().toJson(mapOf("code" to 200, "msg" to "ok", "data" to emptyList<Any>())).toByteArray()
        // Port 0 lets the system pick a free port; the second 0 asks for the default backlog.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            requests.add(exchange.requestURI.path)
            signs.add(exchange.requestHeaders.getFirst("sign"))
            secrets.add(exchange.requestHeaders.getFirst("secret"))
            // The request body is drained before replying.
            exchange.requestBody.readBytes()
            val reply = if (exchange.requestURI.path.endsWith("get_antifatigue_strategy")) noStrategies else body
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The length is given up front, so the body is sent with that fixed size; closing the
            // stream ends the exchange.
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        // Set after start so server.address carries the port actually chosen.
        ShadowSystemProperties.override("logkit_questionnaire_server_url", "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stopServer() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0)
    }

    /** The device is online: its active network offers internet access. */
    private fun online(app: android.app.Application) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    @Test
    fun contentIsStoredAndASecondSyncInsideTheThrottleWindowSendsNothing() {
        val app = RuntimeEnvironment.getApplication()
        online(app)
        val db = AppDatabase.getInstance(app)
        // The module id set here and the one in the server's reply are both feedback, so the
        // moduleId check below holds whichever the stored row takes.
        SyncHelper.setModuleId(app, "feedback")
        val repository = QuestionnaireFactory.makeQuestionnaireRepository(app, QuestionnaireService.create(), db, "app1", "s3cret")

        val first = runBlocking(Dispatchers.IO) { repository.getQuestionnaires().toList() }
        // Exactly one request, and it carries the app id and the v3 content path.
        assertEquals(listOf("/operate_service/app1/v3/prod/get_content"), requests)
        // 64 lowercase hex characters is the length of a hex SHA-256 digest, and the secret header
        // is absent from the request.
        assertTrue(signs[0]!!.matches(Regex("[0-9a-f]{64}")))
        assertNull(secrets[0])
        val stored = runBlocking(Dispatchers.IO) { db.questionnaireDao().getQuestionnaireNeedToShow() }
        assertEquals(1, stored.size)
        assertEquals(7, stored[0].serviceId)
        assertEquals("feedback", stored[0].moduleId)
        assertEquals(2, stored[0].version)
        assertEquals(4, stored[0].sort)
        assertEquals(2, stored[0].type)
        // Local (empty) result first, then the synced questionnaire.
        val last = first.last() as QuestionnaireResult.Success
        // The last emission is the synced list, holding only service 7.
        assertEquals(7, last.value.single().serviceId)

        val second = runBlocking(Dispatchers.IO) { repository.getQuestionnaires().toList() }
        // The second call runs right after the first sync recorded its time, so no new request is
        // made and the flow emits the stored row once.
        assertEquals(1, requests.size)
        assertEquals(7, (second.single() as QuestionnaireResult.Success).value.single().serviceId)
    }

    @Test
    fun strategiesTheServerNoLongerListsAreDropped() {
        val app = RuntimeEnvironment.getApplication()
        online(app)
        val db = AppDatabase.getInstance(app)
        val dao = db.antiFatigueStrategyDao()
        // A row is stored before the sync so that its removal can be seen.
        runBlocking(Dispatchers.IO) { dao.insertAntiFatigueStrategy(listOf(AntiFatigueStrategy(2, 9, 3, 5, 7))) }
        val repository = QuestionnaireFactory.makeQuestionnaireRepository(app, QuestionnaireService.create(), db, "app1", "s3cret")

        runBlocking(Dispatchers.IO) { repository.getStrategy().toList() }
        assertEquals(listOf("/operate_service/app1/v2/prod/get_antifatigue_strategy"), requests)
        // The server's empty list still clears the table, and nothing is inserted afterwards, so
        // the earlier row is gone.
        assertTrue(runBlocking(Dispatchers.IO) { dao.getAllAntiFatigueStrategy() }.isEmpty())
    }
}
