/*
 * Builds the navigation actions that leave the login screen. Each wraps one action ID in
 * ActionOnlyNavDirections with no arguments, and the private constructor leaves only the companion
 * functions usable.
 */
package com.obverel.jzqyz.ui.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.obverel.jzqyz.R

class LoginFragmentDirections private constructor() {
    companion object {
        fun actionLoginFragmentToRegisteredFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_loginFragment_to_registeredFragment)

        fun actionLoginFragmentToForgetPasswordFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_loginFragment_to_forgetPasswordFragment)
    }
}
