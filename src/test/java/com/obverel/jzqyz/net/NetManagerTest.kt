/*
 * Calls NetManager.request the way the view models do and checks its callbacks, toasts and token
 * handling against a StandInServer that holds one user. The request() helper runs one call and
 * blocks until either callback fires. It returns the success value and the failure code and
 * message as a pair. Tests set SpUserInfo.user_token themselves to play log-in and log-out, or
 * point the server property at a closed port to force a transport failure.
 */
package com.obverel.jzqyz.net

import androidx.appcompat.app.AppCompatActivity
import com.gardatro.comm_lib.loading.LoadingUtils
import com.obverel.jzqyz.TestEnv
import com.obverel.jzqyz.bean.req.user.DoLogin
import com.obverel.jzqyz.bean.res.user.UserInfo
import com.obverel.jzqyz.bean.res.user.UserLogin
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.standin.server.StandInServer
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** NetManager.request as the view models call it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class NetManagerTest {
    private lateinit var server: StandInServer
    private val phone = "13800138000"

    @Before
    fun setUp() {
        server = TestEnv.server()
        server.addUser(phone, "secret1")
        TestEnv.foreground()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup() // toasts show while the app is in front
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Runs one request and returns what reached success or failure. */
    private fun <T> request(call: suspend ApiService.() -> ApiResponse<T>): Pair<T?, Pair<Int, String>?> {
        var ok: T? = null
        var failed: Pair<Int, String>? = null
        var done = false
        // Either callback sets done, so the wait below ends on success and on failure alike. The
        // test then reads whichever side was filled.
        NetManager.request(false, { NetManager.netService(ApiService::class.java).call() },
            { ok = it; done = true }, { code, msg -> failed = code to msg; done = true })
        TestEnv.waitFor("the request's callback") { done }
        return ok to failed
    }

    /**
     * Logs in as the single user that setUp adds; only the password varies between tests.
     */
    private fun login(password: String) =
        request { doLogin(NetManager.objToRequestBody(DoLogin(phone, password))) }

    /**
     * Polls because the toast can appear after the callback has returned.
     */
    private fun assertToast(text: String) = TestEnv.waitFor("toast \"$text\"") { TestEnv.lastToast() == text }

    @Test
    fun loggedInRequestsCarryTheNewTokenAndLoggingOutLosesIt() {
        val (login: UserLogin?, loginFailed) = login("secret1")
        assertEquals(null, loginFailed)
        assertTrue(login!!.jwtToken.isNotEmpty())
        SpUserInfo.user_token = login.jwtToken // as the log-in screen saves it

        val (info: UserInfo?, infoFailed) = request { appUser() }
        assertEquals(null, infoFailed)
        assertEquals(phone, info!!.phone)

        // With an empty token the server sees no valid credential, so the next call must fail with
        // code 401.
        SpUserInfo.user_token = "" // log out, as the profile screen does
        val (_, afterLogout) = request { appUser() }
        assertEquals(401, afterLogout!!.first)
    }

    @Test
    fun failingCodeToastsItsMessageAnd401ClearsTheToken() {
        val (_, wrongPassword) = login("wrong")
        // Code 1 and the server's message pass to the failure callback unchanged, and the same
        // message is toasted.
        assertEquals(1 to "手机号或密码错误", wrongPassword)
        assertToast("手机号或密码错误")

        SpUserInfo.user_token = "expired-token"
        val (_, unauthorized) = request { appUser() }
        // Besides reporting 401, the request must empty the stored token, as the next assertion
        // checks.
        assertEquals(401 to "请先登录", unauthorized)
        assertEquals("", SpUserInfo.user_token)
        assertToast("请先登录")
    }

    @Test
    fun unreachableServerReportsTheNetworkError() {
        // Binding port 0 picks a free port. Closing the socket at once leaves a loopback port with
        // nothing listening, so connecting to it is refused.
        val closedPort = ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty(StandInServer.PROPERTY, "http://127.0.0.1:$closedPort/")
        val message = TestEnv.app.getString(com.gardatro.comm_lib.R.string.fly_http_error_bad_network)
        assertTrue(message.isNotEmpty())

        val (_, failed) = login("secret1")
        // A transport failure reaches the failure callback as code -1 with the library's
        // bad-network string.
        assertEquals(-1 to message, failed)
        assertToast(message)
    }

    /** The loading dialog that requests show: one shown over another closes at its own timeout; one shows again after a back key. */
    @Test
    fun aLoadingDialogClosesAtItsOwnTimeoutAndShowsAgainAfterTheBackKey() {
        // a's 30-second timeout lies far beyond the 5-second wait below, so only b's own 1-second
        // timeout can close the dialog in time.
        LoadingUtils.showLoadingTimeOut("a", 30)
        LoadingUtils.showLoadingTimeOut("b", 1) // replaces a while it shows
        val b = ShadowDialog.getLatestDialog()
        TestEnv.waitFor("b closed at its timeout", 5_000, stepMs = 100) { !b.isShowing }

        val plain = com.gardatro.comm_lib.utils.LoadingUtils
        plain.showLoading()
        ShadowDialog.getLatestDialog().cancel() // back key
        plain.showLoading()
        // After a cancel, the next showLoading must put a dialog on screen again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
