/*
 * Runs the registration screen. Click handlers read and trim the phone, SMS code and password
 * fields, check each with AppCheckEtInfo, and pass them to RegisteredViewModel. Two LiveData
 * observers handle the results. A successful SMS request starts a countdown on the send button. A
 * successful registration stores the returned token and uuid in SpUserInfo and returns to the
 * previous screen.
 */
package com.obverel.jzqyz.ui.login.registered

import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.gardatro.comm_lib.ext.setPswEyeOnClick
import com.gardatro.comm_lib.utils.CountDownUtils
import com.gardatro.comm_lib.utils.DialogUtils
import com.obverel.jzqyz.R
import com.obverel.jzqyz.base.BaseFragment
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.databinding.FragmentRegisteredBinding
import com.obverel.jzqyz.ext.privacyHint
import com.obverel.jzqyz.utils.AppCheckEtInfo

class RegisteredFragment : BaseFragment<FragmentRegisteredBinding, RegisteredViewModel>() {
    override fun getVM() = RegisteredViewModel()

    override fun getLayoutId() = R.layout.fragment_registered
    override fun getVariableId() = 0

    override fun initClick() {

        mBinding.title.setLeftListener {
            it.findNavController().popBackStack()
        }

        // The SMS request is sent only if the phone number passes its check, and it is tagged with
        // the "register" purpose.
        mBinding.tvRegisteredSmsSendBtn.setOnClickListener {
            val phone = mBinding.etRegisteredPhone.text?.trim().toString()
            if (!AppCheckEtInfo.checkPhone(phone)) return@setOnClickListener
            mViewModel.getSmsCode(phone, "register")
        }

        mBinding.etRegisteredPsw.setPswEyeOnClick(mBinding.ivRegisteredPswEye)

        // Checks run in order: privacy consent, phone, code, then password. The first failure
        // stops the click, so only one problem is reported at a time.
        mBinding.tvRegistered.setOnClickListener {
            if (!DialogUtils.privacyHint()) {
                toast("请先同意用户协议和隐私协议")
                return@setOnClickListener
            }
            val phone = mBinding.etRegisteredPhone.text?.trim().toString()
            if (!AppCheckEtInfo.checkPhone(phone)) return@setOnClickListener
            val code = mBinding.etRegisteredSmsCode.text!!.trim().toString()
            if (!AppCheckEtInfo.checkSmsCode(code)) return@setOnClickListener
            val psw = mBinding.etRegisteredPsw.text!!.trim().toString()
            if (!AppCheckEtInfo.checkPsw(psw)) return@setOnClickListener
            // userRegistered takes the code first, then the phone as the account, then the
            // password, so these arguments must stay in this order.
            mViewModel.userRegistered(code, phone, psw)
        }
    }

    override fun initView() {
        setStatus(mBinding.barStatusImageViewFragmentFakeStatusBar, true)

        // Only the onShow case of the result is handled, so a failed SMS request never starts the
        // countdown.
        mViewModel.smsCodeData.observe(viewLifecycleOwner) { res ->
            res.then(onShow = {
                CountDownUtils.smsCountDown(mBinding.tvRegisteredSmsSendBtn)
            })
        }

        // The token and uuid are saved before popping back, so the previous screen can read them
        // once it resumes.
        mViewModel.registeredData.observe(viewLifecycleOwner) { res ->
            res.then(onShow = {
                SpUserInfo.user_token = it.jwtToken
                SpUserInfo.saveUuid(it?.uuid ?: "")
                findNavController().popBackStack()
            })
        }
    }

}
