/*
 * Runs the login screen in two modes, password or SMS code, chosen by which input frame is
 * visible. Taps validate the trimmed phone number and the active mode's field before handing them
 * to LoginViewModel. The LiveData observers set up in initView react to the results. A successful
 * login of either kind stores the token and uuid in SpUserInfo and pops back, and a sent code
 * starts the send button's countdown.
 */
package com.obverel.jzqyz.ui.login

import android.view.View
import androidx.navigation.fragment.findNavController
import com.gardatro.comm_lib.ext.setPswEyeOnClick
import com.gardatro.comm_lib.utils.CountDownUtils
import com.gardatro.comm_lib.utils.DialogUtils
import com.obverel.jzqyz.R
import com.obverel.jzqyz.base.BaseFragment
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.databinding.FragmentLoginBinding
import com.obverel.jzqyz.ext.privacyHint
import com.obverel.jzqyz.utils.AppCheckEtInfo

class LoginFragment : BaseFragment<FragmentLoginBinding, LoginViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_login
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun getVM(): LoginViewModel {
        return LoginViewModel()
    }

    override fun initView() {
        setStatus(mBinding.barStatusImageViewFragmentFakeStatusBar, true)
        // An already logged-in user is sent straight back; the observers below are still
        // registered for this view.
        if (isLogin()) {//已经登录过
            findNavController().popBackStack()
        }

        mViewModel.loginData.observe(viewLifecycleOwner) {
            it.then(onShow = { log ->
                SpUserInfo.user_token = log.jwtToken
                SpUserInfo.saveUuid(log.uuid)
                findNavController().popBackStack()
            })
        }

        mViewModel.smsCodeData.observe(viewLifecycleOwner) {
            it.then(onShow = {
                CountDownUtils.smsCountDown(mBinding.tvLoginSmsSendBtn)
            })
        }

        mViewModel.smsCodeLoginData.observe(viewLifecycleOwner) {
            // Unlike the password path, a null or empty uuid is saved as "", so a null uuid leads
            // to saveUuid("").
            it.then(onShow = { log ->
                SpUserInfo.user_token = log.jwtToken
                val uuid = log.uuid
                SpUserInfo.saveUuid(if (uuid.isNullOrEmpty()) "" else uuid)
                findNavController().popBackStack()
            })
        }
    }

    override fun initClick() {
        mBinding.title.setLeftListener {
            findNavController().popBackStack()
        }

        mBinding.title.setRightListener {
            findNavController().navigate(
                LoginFragmentDirections.actionLoginFragmentToRegisteredFragment()
            )
        }

        mBinding.tvForgetPassword.setOnClickListener {
            findNavController().navigate(
                LoginFragmentDirections.actionLoginFragmentToForgetPasswordFragment()
            )
        }

        // The mode lives only in flSmsCode's visibility. Each tap swaps it with flLoginPsw and
        // changes the label, and tvLogin reads the same visibility to pick its branch.
        mBinding.tvSmsCodeLogin.setOnClickListener {
            if (mBinding.flSmsCode.visibility == View.GONE) {
                mBinding.flSmsCode.visibility = View.VISIBLE
                mBinding.flLoginPsw.visibility = View.GONE
                mBinding.tvSmsCodeLogin.text = "密码登录"
            } else {
                mBinding.flSmsCode.visibility = View.GONE
                mBinding.flLoginPsw.visibility = View.VISIBLE
                mBinding.tvSmsCodeLogin.text = "验证码登录"
            }
        }

        mBinding.etLoginPsw.setPswEyeOnClick(mBinding.ivLoginPswEye)

        mBinding.tvLoginSmsSendBtn.setOnClickListener {
            // text!! throws if the field has no Editable, and trimming drops surrounding spaces
            // before the phone check. Sending a code skips the privacy-consent check that tvLogin
            // applies.
            val l = mBinding.etLoginPhone.text!!.trim().toString()
            if (!AppCheckEtInfo.checkPhone(l)) {
                return@setOnClickListener
            }

            mViewModel.getSmsCode(l, "signIn")

        }


        mBinding.tvLogin.setOnClickListener {

            // Consent is checked before any field, so an unchecked agreement only shows the toast,
            // even with a bad phone number.
            if (!DialogUtils.privacyHint()) {
                toast("请先同意用户协议和隐私协议")
                return@setOnClickListener
            }

            val l = mBinding.etLoginPhone.text!!.trim().toString()
            if (!AppCheckEtInfo.checkPhone(l)) {
                return@setOnClickListener
            }

            // GONE here means password mode, matching the toggle above.
            if (mBinding.flSmsCode.visibility == View.GONE) {
                val p = mBinding.etLoginPsw.text!!.trim().toString()
                if (!AppCheckEtInfo.checkPsw(p)) {
                    return@setOnClickListener
                }
                mViewModel.login(l, p)
            } else {
                val c = mBinding.etLoginSmsCode.text!!.trim().toString()
                if (!AppCheckEtInfo.checkSmsCode(c)) {
                    return@setOnClickListener
                }
                mViewModel.smsCodeLogin(l, c)
            }
        }

    }


}
