/*
 * Builds the navigation actions that leave the mine screen. The web-page action carries a url
 * string in its argument bundle, while the user info and login actions carry only an action id and
 * no arguments.
 */
package com.obverel.jzqyz.ui.mine

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obverel.jzqyz.R

/**
 * The constructor is private, so callers only use the companion's factory functions.
 */
class MineFragmentDirections private constructor() {
  private data class ActionMineFragmentToAppWebFragment(
    public val url: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_mineFragment_to_appWebFragment

    /**
     * A new Bundle is built on every read, holding the url under the key "url".
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        return result
      }
  }

  public companion object {
    public fun actionMineFragmentToAppWebFragment(url: String): NavDirections =
        ActionMineFragmentToAppWebFragment(url)

    public fun actionMineFragmentToUserInfoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mineFragment_to_userInfoFragment)

    public fun actionMineFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mineFragment_to_loginFragment)
  }
}
