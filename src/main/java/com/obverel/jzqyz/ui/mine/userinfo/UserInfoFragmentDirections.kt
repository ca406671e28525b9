/*
 * Holds the navigation action from this profile screen to the phone-update screen. The private
 * constructor leaves the companion factory as the only entry point.
 */
package com.obverel.jzqyz.ui.mine.userinfo

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.obverel.jzqyz.R

class UserInfoFragmentDirections private constructor() {
  companion object {
    fun actionUserInfoFragmentToUserUpdatePhoneFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_userInfoFragment_to_userUpdatePhoneFragment)
  }
}
