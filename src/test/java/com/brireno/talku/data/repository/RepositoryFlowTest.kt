/*
 * Drives UserRepository and MeetingRepository against the test server through the app's own
 * network stack, signing in by SMS code and storing the returned token where HeaderInterceptor
 * reads it. login() is the shared entry point. It asks for a code, reads back the last code the
 * server issued for that number, logs in and saves the access token. Every later repository call
 * then runs as that user until the next login overwrites the preference. The final case checks
 * HeaderInterceptor alone, with a terminal interceptor taking the place of the network.
 */
package com.brireno.talku.data.repository

import com.brireno.talku.AppTestBase
import com.brireno.talku.data.model.bean.LoginBean
import com.brireno.talku.network.interceptors.HeaderInterceptor
import com.brireno.talku.utils.SPUtil
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The repositories against the backend replacement, through the app's own Retrofit set-up and
 * HeaderInterceptor (the token comes from the preference the login screens save).
 */
class RepositoryFlowTest : AppTestBase() {
    private val users = UserRepository.instance

    private fun loginBody(mobile: String, code: String?) = MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("mobile", mobile).addFormDataPart("code", code.orEmpty()).build()

    /**
     * Both steps must return result 0. The login response's message is the assertion text, so a
     * refused code shows the server's reason.
     */
    private fun login(mobile: String): LoginBean = runBlocking {
        assertEquals(0, users.sendMobileCode(mobile).result)
        val resp = users.userLogin(loginBody(mobile, server.lastCode(mobile)))
        assertEquals(resp.message, 0, resp.result)
        // Writing the token here is what switches identity. Later calls in the same test act as
        // whichever number logged in last.
        SPUtil.putString("key_access_token", resp.data.accessToken)
        resp.data
    }

    @Test
    fun codeLoginGivesATokenThatReadsTheUserBack() = runBlocking {
        val login = login("13800000001")
        val me = users.getUserInfo(login.user.uidStr)
        assertEquals(0, me.result)
        assertEquals(login.user.uidStr, me.data.uidStr)
        assertTrue(me.data.isMyself() > 0)

        // With the token cleared, the same lookup is expected to come back with result 2 instead
        // of 0.
        SPUtil.putString("key_access_token", "")
        assertEquals(2, users.getUserInfo(login.user.uidStr).result)
    }

    @Test
    fun wrongCodeIsRefused() = runBlocking {
        users.sendMobileCode("13800000002")
        // Picks a code that cannot match. If the server issued "000000" the test sends "111111",
        // otherwise "000000".
        val wrong = if (server.lastCode("13800000002") == "000000") "111111" else "000000"
        assertNotEquals(0, users.userLogin(loginBody("13800000002", wrong)).result)
    }

    @Test
    fun meetingBookedByTwoUsersAtOneTimeMatchesThem() = runBlocking {
        val meetings = MeetingRepository.instance
        val first = login("13800000003")
        // Both users book the first offered slot, sent as a one-element bracketed list. Booking
        // the same time is what the test expects to pair them.
        val slot = meetings.getScheduleList2().data.first().scheduleTime
        assertEquals(0, meetings.createMeeting("[$slot]", 0).result)
        val second = login("13800000004")
        assertEquals(0, meetings.addMeeting("[$slot]", 0).result)
        // Runs under the second user's token, so the single match should point at the first user.
        val mine = meetings.getMeetingList().data.matchList.single()
        assertEquals(first.user.uidStr, mine.matchUser?.uidStr)
        // An empty uid is expected to return the user whose token is stored.
        assertEquals(second.user.uidStr, users.getUserInfo("").data.uidStr)
    }

    @Test
    fun aRawPostBodyPassesTheHeaderInterceptorAsItIs() {
        var sent: okhttp3.Request? = null
        // OkHttp runs application interceptors in the order added. The capturing interceptor
        // therefore sees the request after HeaderInterceptor has handled it, and its canned 200
        // means no connection is made.
        val client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).addInterceptor { chain ->
            sent = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("".toResponseBody()).build()
        }.build()
        val json = "{\"topic\":1}".toRequestBody("application/json".toMediaType())
        client.newCall(okhttp3.Request.Builder().url("http://localhost/user/put").post(json).build()).execute().close()
        // Copies the captured body into a buffer. The JSON must arrive byte for byte as it was
        // built.
        val body = okio.Buffer().also { sent!!.body!!.writeTo(it) }.readUtf8()
        assertEquals("{\"topic\":1}", body)
    }
}
