/*
 * Shows the signed-in user's profile and lets each field be edited. A mutable UserInfoUpdate
 * snapshot is filled from SpUserInfo when the fragment is created. Each row's dialog writes its
 * result into that snapshot, and the whole snapshot is then sent through the view model's
 * updateUserInfo. When updateUserData emits, the layout is rebound to SpUserInfo. An avatar change
 * takes two steps: the picked image goes to updateAvatar, then the uploadAvatarData result feeds
 * the same updateUserInfo path.
 */
package com.obverel.jzqyz.ui.mine.userinfo

import android.view.View
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

import com.gardatro.comm_lib.img_selected.ImgSelectorUtils
import com.gardatro.comm_lib.utils.DialogUtils
import com.obverel.jzqyz.R
import com.obverel.jzqyz.base.BaseFragment
import com.obverel.jzqyz.bean.req.user.UserInfoUpdate
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.databinding.FragmentUserInfoBinding
import com.obverel.jzqyz.ext.outLogin
import com.obverel.jzqyz.ext.setArea
import com.obverel.jzqyz.ext.setBir
import com.obverel.jzqyz.ext.setHeight
import com.obverel.jzqyz.ext.setSex
import com.obverel.jzqyz.ext.setSleepAims
import com.obverel.jzqyz.ext.setWeight
import com.obverel.jzqyz.ext.showSetEmailDialog
import com.obverel.jzqyz.ext.showSetNickDialog
import com.obverel.jzqyz.ui.mine.MineFragmentDirections

class UserInfoFragment : BaseFragment<FragmentUserInfoBinding, UserInfoViewModel>() {
    companion object {
        var userId: String = "sskklslslksksl"

        fun go(view: View) {
            view.findNavController().navigate(MineFragmentDirections.actionMineFragmentToUserInfoFragment())
        }
    }

    /**
     * Built once from the cache, so every edit resends all fields, including earlier edits made on
     * this screen. Fields left untouched keep whatever the cache held when the fragment was
     * constructed.
     */
    var userInfo = UserInfoUpdate(
        avatarUrl = SpUserInfo.avatarUrl,
        height = SpUserInfo.height,
        name = SpUserInfo.name,
        weight = SpUserInfo.weight,
        birthYear = SpUserInfo.birthYear,
        sleepGoal = SpUserInfo.sleepGoal,
        sex = SpUserInfo.sex,
        province = SpUserInfo.province,
        city = SpUserInfo.city
    )

    override fun getVM(): UserInfoViewModel {
        return UserInfoViewModel()
    }

    override fun initView() {
        setStatus(mBinding.barStatusImageViewFragmentFakeStatusBar, false)
        // Binds the cache object itself. The same object is assigned again after each update so
        // the layout re-reads the cached values.
        mBinding.userInfo = SpUserInfo
        mViewModel.updateUserData.observe(viewLifecycleOwner) {
            mBinding.userInfo = SpUserInfo
        }
        mViewModel.uploadAvatarData.observe(viewLifecycleOwner) {
            // Only the onShow branch is handled. The uploaded url goes into the snapshot, and the
            // full snapshot is sent, so a new avatar is saved through the same request as the
            // other fields.
            it.then(onShow = { data ->
                userInfo.avatarUrl = data.url
                mViewModel.updateUserInfo(userInfo)
            })
        }
    }


    override fun initClick() {
        mBinding.title.setLeftListener {
            it.findNavController().popBackStack()
        }

        mBinding.tvCancelLogin.setOnClickListener {
            // Runs only from the logout dialog's callback. It overwrites the stored token and then
            // leaves this screen.
            DialogUtils.outLogin {
                SpUserInfo.user_token = ""
                it.findNavController().popBackStack()
            }
        }

        //修改头像
        mBinding.llUserinfoHeadimage.setOnClickListener {
            //选择图片
            ImgSelectorUtils.selectorHeadImg(this@UserInfoFragment, {
                // Only starts the upload. The profile update follows later, from the
                // uploadAvatarData observer set up in initView.
                mViewModel.updateAvatar(it)
            }, { toast("退出选择") })
        }

        //设置昵称
        mBinding.llUserinfoName.setOnClickListener {
            DialogUtils.showSetNickDialog {
                userInfo.name = it
                mViewModel.updateUserInfo(userInfo)
            }
        }
        //设置手机号
        mBinding.llUserinfoPhone.setOnClickListener {
            // The phone number is not edited through the snapshot. It goes to a separate screen
            // through the action defined in UserInfoFragmentDirections.
            findNavController().navigate(UserInfoFragmentDirections.actionUserInfoFragmentToUserUpdatePhoneFragment())
        }
        //设置邮箱
        mBinding.llUserinfoEmail.setOnClickListener {
            DialogUtils.showSetEmailDialog(requireActivity()) {
            }
        }

        //设置性别
        mBinding.llUserinfoSex.setOnClickListener {
            DialogUtils.setSex(true) {
                userInfo.sex = it
                mViewModel.updateUserInfo(userInfo)
            }
        }

        //设置体重
        mBinding.llUserinfoWeight.setOnClickListener {
            DialogUtils.setWeight(true, it.context) {
                userInfo.weight = it
                mViewModel.updateUserInfo(userInfo)
            }
        }

        //设置身高
        mBinding.llUserinfoHeight.setOnClickListener {
            DialogUtils.setHeight(true, it.context) {
                userInfo.height = it
                mViewModel.updateUserInfo(userInfo)
            }

        }
        //设置年龄
        mBinding.llUserinfoYear.setOnClickListener {
            DialogUtils.setBir(true, it.context) {
                userInfo.birthYear = it
                mViewModel.updateUserInfo(userInfo)
            }
        }
        //设置睡眠目标
        mBinding.llUserinfoSleepAims.setOnClickListener {
            DialogUtils.setSleepAims(true, it.context) {
                userInfo.sleepGoal = it
                mViewModel.updateUserInfo(userInfo)
            }
        }
        //设置所在城市
        mBinding.llUserinfoCity.setOnClickListener {
            // Province and city arrive together and are both stored before a single update
            // request, so they are never sent half changed.
            DialogUtils.setArea(true, it.context) { provinces, cities ->
                userInfo.province = provinces
                userInfo.city = cities
                mViewModel.updateUserInfo(userInfo)

            }
        }


    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_info
    }

    override fun getVariableId(): Int {
        return 0
    }
}
