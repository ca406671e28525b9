/*
 * Exercises the log-in navigation graph. Every test starts on the log-in destination, reached by
 * tapping the Mine tab's head image with consent already stored. The tests fill the fragments'
 * bound fields and click their buttons. They then poll the toast text, the navigation destination
 * or the StandInServer's records, because server replies arrive asynchronously. loggedInAs checks
 * three things together for a successful log-in: the Mine destination, a uuid matching the
 * server's user, and a non-empty stored token.
 */
package com.obverel.jzqyz.ui.login

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.obverel.jzqyz.R
import com.obverel.jzqyz.TestEnv
import com.obverel.jzqyz.TestEnv.screen
import com.obverel.jzqyz.cache.sp.SpTag
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.main.MainActivity
import com.obverel.jzqyz.standin.server.StandInServer
import com.obverel.jzqyz.ui.login.forget_password.ForgetPasswordFragment
import com.obverel.jzqyz.ui.login.registered.RegisteredFragment
import com.obverel.jzqyz.ui.mine.MineFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The log-in graph, reached from the Mine tab's head image, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {
    private val phone = "13800138000"
    private lateinit var server: StandInServer
    private lateinit var main: MainActivity

    @Before
    fun openLogIn() {
        TestEnv.freshPrefs()
        server = TestEnv.server()
        SpTag.is_privacy_hint = AppUtils.getAppVersionCode() // agreed, as the consent dialog's button stores it
        main = TestEnv.mainOnMine()
        main.screen<MineFragment>().mBinding.ivUserCenterHeadImg.performClick()
        TestEnv.idle()
        // Every test relies on starting from this destination.
        assertEquals(R.id.loginFragment, TestEnv.destination(main))
    }

    @After
    fun stop() {
        server.stop()
        TestEnv.freshPrefs()
    }

    private fun loggedInAs(phone: String) {
        // A successful log-in navigates back to Mine, which can only happen after the server has
        // answered.
        TestEnv.waitFor("log-in") { TestEnv.destination(main) == R.id.mineFragment }
        // A matching uuid shows that the stored profile belongs to this phone's account, not just
        // that some user is stored.
        assertEquals(server.userInfo(phone).uuid, SpUserInfo.uuid)
        assertTrue(SpUserInfo.user_token.isNotEmpty())
    }

    @Test
    fun passwordLogInRefusesBadInputThenStoresTheSession() {
        server.addUser(phone, "secret1")
        val b = main.screen<LoginFragment>().mBinding
        // A seven-digit number must be refused by the phone check, which the toast below confirms.
        b.etLoginPhone.setText("1380013")
        b.etLoginPsw.setText("secret1")
        b.tvLogin.performClick()
        assertEquals("请输入正确的手机号", TestEnv.lastToast())

        // The eye icon toggles visibility: the first click reveals the password and the second
        // hides it again.
        b.ivLoginPswEye.performClick()
        assertFalse(b.etLoginPsw.transformationMethod is PasswordTransformationMethod)
        b.ivLoginPswEye.performClick()
        assertTrue(b.etLoginPsw.transformationMethod is PasswordTransformationMethod)

        b.etLoginPhone.setText(phone)
        b.etLoginPsw.setText("wrong")
        b.tvLogin.performClick()
        // Polls because the refusal comes back from the server after the click.
        TestEnv.waitFor("server's refusal") { TestEnv.lastToast() == "手机号或密码错误" }
        assertEquals(R.id.loginFragment, TestEnv.destination(main))
        // A refused log-in stays on the log-in screen and stores no token.
        assertEquals("", SpUserInfo.user_token)

        b.etLoginPsw.setText("secret1")
        b.tvLogin.performClick()
        loggedInAs(phone)
    }

    @Test
    fun smsCodeLogInCountsDownOnTheButton() {
        server.addUser(phone, "secret1")
        val b = main.screen<LoginFragment>().mBinding
        b.tvSmsCodeLogin.performClick()
        assertEquals(View.VISIBLE, b.flSmsCode.visibility)
        // This number has eleven digits but is still refused. lastSmsCode staying null shows no
        // code was issued for it.
        b.etLoginPhone.setText("23800138000")
        b.tvLoginSmsSendBtn.performClick()
        assertEquals("请输入正确的手机号", TestEnv.lastToast())
        assertNull(server.lastSmsCode("23800138000"))

        b.etLoginPhone.setText(phone)
        b.tvLoginSmsSendBtn.performClick()
        // While the countdown runs, the button text starts with the countdown prefix and the
        // button stays disabled.
        TestEnv.waitFor("countdown", stepMs = 100) { b.tvLoginSmsSendBtn.text.startsWith("剩余") }
        assertFalse(b.tvLoginSmsSendBtn.isEnabled)
        // Uses the code the server issued for this phone.
        b.etLoginSmsCode.setText(server.lastSmsCode(phone))
        b.tvLogin.performClick()
        loggedInAs(phone)
    }

    @Test
    fun registerSignsUpAndLogsIn() {
        // The title bar's right-hand view opens the register screen.
        main.screen<LoginFragment>().mBinding.title.findViewById<View>(R.id.title_right).performClick()
        TestEnv.idle()
        val b = main.screen<RegisteredFragment>().mBinding
        b.etRegisteredPhone.setText(phone)
        b.tvRegisteredSmsSendBtn.performClick()
        TestEnv.waitFor("sms code") { server.lastSmsCode(phone) != null }
        b.etRegisteredSmsCode.setText(server.lastSmsCode(phone))
        b.etRegisteredPsw.setText("new-secret")
        b.tvRegistered.performClick()
        // Sign-up ends logged in, with no separate log-in step.
        loggedInAs(phone)
        // The server must store exactly the password typed at sign-up.
        assertEquals("new-secret", server.password(phone))
    }

    @Test
    fun forgottenPasswordIsReset() {
        server.addUser(phone, "secret1")
        main.screen<LoginFragment>().mBinding.tvForgetPassword.performClick()
        TestEnv.idle()
        val b = main.screen<ForgetPasswordFragment>().mBinding
        b.etForgetPswPhone.setText(phone)
        b.tvForgetPswSmsSendBtn.performClick()
        TestEnv.waitFor("sms code") { server.lastSmsCode(phone) != null }
        b.etForgetPswSmsCode.setText(server.lastSmsCode(phone))
        b.etForgetPswNewPsw.setText("secret2")
        b.tvForgetPsw.performClick()
        // A successful reset returns to the log-in screen without logging in, which is why isLogin
        // stays false.
        TestEnv.waitFor("back on log-in") { TestEnv.destination(main) == R.id.loginFragment }
        assertEquals("secret2", server.password(phone))
        assertFalse(SpUserInfo.isLogin())
    }
}
