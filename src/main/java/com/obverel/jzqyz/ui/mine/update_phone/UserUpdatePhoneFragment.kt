/*
 * Lets the user change the account phone number in two steps: first request an SMS code, then
 * submit the new number with that code. The click handlers trim and check the input with
 * AppCheckEtInfo before calling the view model. The observers in initView start a countdown on the
 * send button once a code result arrives, and leave the screen once the update result arrives.
 */
package com.obverel.jzqyz.ui.mine.update_phone

import androidx.navigation.fragment.findNavController
import com.gardatro.comm_lib.utils.CountDownUtils
import com.obverel.jzqyz.R
import com.obverel.jzqyz.base.BaseFragment
import com.obverel.jzqyz.databinding.FragmentUserUpdatePhoneBinding
import com.obverel.jzqyz.utils.AppCheckEtInfo

class UserUpdatePhoneFragment : BaseFragment<FragmentUserUpdatePhoneBinding, UserUpdatePhoneViewModel>() {


    override fun getLayoutId() = R.layout.fragment_user_update_phone

    override fun getVariableId() = 0

    override fun getVM() = UserUpdatePhoneViewModel()

    override fun initView() {

        // The observers are bound to viewLifecycleOwner, so they stop when the fragment's view is
        // destroyed.
        mViewModel.smsCodeData.observe(viewLifecycleOwner, {
            it.then(null, {
                CountDownUtils.smsCountDown(mBinding.tvUpdatePhoneSmsSendBtn)
            })

        })
        mViewModel.userUpdatePhoneData.observe(viewLifecycleOwner, {
            it.then(null, {
                findNavController().popBackStack()
            })
        })
    }

    override fun initClick() {
        mBinding.title.setLeftListener {
            findNavController().popBackStack()
        }
        // 发送验证码
        mBinding.tvUpdatePhoneSmsSendBtn.setOnClickListener {
            // If text is null, ?.trim() yields null and toString() turns it into the string
            // "null", which is what checkPhone then receives.
            var phone = mBinding.etUpdatePhone.text?.trim().toString()

            if (!AppCheckEtInfo.checkPhone(phone)) return@setOnClickListener
            mViewModel.getSmsCode(phone, "default")
        }

        // 修改手机号码
        mBinding.tvUpdatePhone.setOnClickListener {
            var phone = mBinding.etUpdatePhone.text?.trim().toString()
            // The phone is checked before the SMS code is read, so an invalid phone ends the click
            // at this point.
            if (!AppCheckEtInfo.checkPhone(phone)) return@setOnClickListener
            var smsCode = mBinding.etUpdatePhoneSmsCode.text?.trim().toString()
            if (!AppCheckEtInfo.checkSmsCode(smsCode)) return@setOnClickListener
            mViewModel.updatePhone(phone, smsCode)
        }
    }


}
