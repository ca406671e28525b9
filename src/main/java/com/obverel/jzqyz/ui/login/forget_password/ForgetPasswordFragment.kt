/*
 * Drives the forgot-password screen: the user requests an SMS code for a phone number, then
 * submits phone, code and new password to reset it. Click handlers validate input with
 * AppCheckEtInfo and then call the view model, while initView observes the two LiveData results. A
 * shown SMS-code result starts the countdown on the send button, and a shown password update pops
 * back to the previous screen.
 */
package com.obverel.jzqyz.ui.login.forget_password

import androidx.navigation.fragment.findNavController
import com.gardatro.comm_lib.ext.setPswEyeOnClick
import com.gardatro.comm_lib.utils.CountDownUtils
import com.gardatro.comm_lib.utils.DialogUtils
import com.obverel.jzqyz.R
import com.obverel.jzqyz.base.BaseFragment
import com.obverel.jzqyz.databinding.FragmentForgetPasswordBinding
import com.obverel.jzqyz.ext.privacyHint
import com.obverel.jzqyz.utils.AppCheckEtInfo

class ForgetPasswordFragment : BaseFragment<FragmentForgetPasswordBinding, ForgetPasswordViewModel>() {
    override fun getLayoutId() = R.layout.fragment_forget_password

    override fun getVariableId() = 0


    override fun getVM(): ForgetPasswordViewModel {
        return ForgetPasswordViewModel()
    }

    override fun initView() {
        with(mBinding.barStatusImageViewFragmentFakeStatusBar) {
            setStatus(this, true)
        }
        mViewModel.run {
            // Observing with viewLifecycleOwner ties each observer to the fragment's view, so it
            // is removed when that view is destroyed.
            smsCodeData.observe(viewLifecycleOwner) { status ->
                status.then(onShow = {
                    CountDownUtils.smsCountDown(mBinding.tvForgetPswSmsSendBtn)
                })
            }

            updatePswData.observe(viewLifecycleOwner) { status ->
                status.then(onShow = {
                    findNavController().popBackStack()
                })
            }
        }

    }

    override fun initClick() {
        with(mBinding) {
            title.setLeftListener {
                findNavController().popBackStack()
            }
            // An invalid phone number returns early, so no code is requested and the countdown
            // never starts.
            tvForgetPswSmsSendBtn.setOnClickListener {
                val phone = etForgetPswPhone.text!!.trim().toString()
                if (!AppCheckEtInfo.checkPhone(phone)) {
                    return@setOnClickListener
                }
                mViewModel.getSmsCode(phone, "editPwd")
            }
            etForgetPswNewPsw.setPswEyeOnClick(ivForgetPswPswEye)
            // Checks run in a fixed order: privacy consent, phone, SMS code, then new password.
            // The first failure returns early, so updatePsw runs only when all four pass.
            tvForgetPsw.setOnClickListener {
                if (!DialogUtils.privacyHint()) {
                    toast("请先同意用户协议和隐私协议")
                    return@setOnClickListener
                }
                val phone = etForgetPswPhone.text!!.trim().toString()
                if (!AppCheckEtInfo.checkPhone(phone)) {
                    return@setOnClickListener
                }
                val smsCode = etForgetPswSmsCode.text?.trim().toString()
                if (!AppCheckEtInfo.checkSmsCode(smsCode)) {
                    return@setOnClickListener
                }
                val psw = etForgetPswNewPsw.text?.trim().toString()
                if (!AppCheckEtInfo.checkPsw(psw)) {
                    return@setOnClickListener
                }
                mViewModel.updatePsw(phone, smsCode, psw)
            }
        }
    }


}
