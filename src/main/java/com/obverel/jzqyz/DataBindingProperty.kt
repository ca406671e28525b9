/*
 * Supplies static data-binding adapters that layouts call through custom android: attributes to
 * fill image and text views from user data. Most of the adapters first check SpUserInfo.isLogin().
 * They show a placeholder such as "--" when the user is logged out or when the value is missing or
 * not positive. The adapters hold no state; each call reads its arguments plus, where used, the
 * login flag, the current year or the app version name.
 */
package com.obverel.jzqyz

import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.blankj.utilcode.util.AppUtils
import com.gardatro.comm_lib.utils.GlideUtils
import com.gardatro.comm_lib.utils.TimeUtils
import com.obverel.jzqyz.cache.db.bean.UserInfo
import com.obverel.jzqyz.cache.sp.SpUserInfo

object DataBindingProperty {
    @BindingAdapter(value = ["android:setUserHeadImg"], requireAll = true)
    @JvmStatic
    fun setUserHeadImg(view: ImageView, headImgPath: String?) {
        // When logged in with a null path, the method returns early and the view keeps whatever
        // image it already had. When logged out, the default resource is always shown.
        if (SpUserInfo.isLogin()) {
            headImgPath ?: return
            GlideUtils.loadNetCircleCropImg(view, headImgPath)
        } else {
            view.setImageResource(R.mipmap.ic_user_def_headimg)
        }
    }

    @BindingAdapter(value = ["android:setUserAge"], requireAll = true)
    @JvmStatic
    fun setUserAge(view: TextView, birYear: Int) {
        // A zero or negative birth year shows "--". Otherwise the age is the current four-digit
        // year minus the birth year, so a birth year 30 below the current one shows "30". Month
        // and day play no part.
        if (!SpUserInfo.isLogin() || birYear <= 0)
            view.text = "--"
        else
            // 当前年份
            view.text = (TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy")).toInt() - birYear)
                .toString()
    }

    @BindingAdapter(value = ["android:setBirYear"], requireAll = true)
    @JvmStatic
    fun setBirYear(view: TextView, birYear: Int) {
        // No login or range check is made, so any value, including 0, is printed followed by the
        // suffix.
        view.text =("${birYear}年")
    }

    @BindingAdapter(value = ["android:setSex"], requireAll = true)
    @JvmStatic
    fun setUserSex(view: TextView, sex: Int) {
        // Only 0, 1 and 2 have labels. Any other value leaves the view's previous text untouched.
        when (sex) {
            0 -> view.text =("未知")
            1 -> view.text =("男")
            2 -> view.text =("女")
        }
    }

    @BindingAdapter(value=["android:setSleepAnims"],requireAll = true)
    @JvmStatic
    fun setSleepAnims(view:TextView,userInfo: UserInfo?){
        // A null UserInfo leaves the text unchanged. Hours are not padded, so 7:30 to 6:00 gives
        // "7:30----6:00".
        userInfo?.let {
            // Minutes are zero-padded, so 22 and 5 give "22:05".
            var startTime=it.sleepStartTime_Hour.toString()+":"+String.format("%02d", it.sleepStartTime_Minute)
            var endTime=it.sleepStopTime_Hour.toString()+":"+String.format("%02d", it.sleepStopTime_Minute)
            view.text=startTime+"----"+endTime
        }
    }

    @BindingAdapter(value = ["android:setName"], requireAll = true)
    @JvmStatic
    fun setName(view: TextView, name: String?) {
        // When logged in, a null name clears the text.
        if (SpUserInfo.isLogin()) {
            view.text = name
        } else {
            view.text = "未登录"
        }
    }


    @BindingAdapter(value = ["android:setProvince", "android:setCity"], requireAll = true)
    @JvmStatic
    fun setrea(view: TextView, province: String?, city: String?) {
        // If the user is logged out or either part is null or empty, the fixed placeholder is
        // shown.
        if (!SpUserInfo.isLogin() || province.isNullOrEmpty() || city.isNullOrEmpty()) {
            view.text = "地区：--- ---"
            return
        }
        // Matching names are shown once, so "A","A" gives "A" while "A","B" gives "A B".
        if (province == city) {
            view.text = city
        } else {
            view.text = "$province $city"
        }
    }

    @BindingAdapter(value = ["android:setAppVer"], requireAll = true)
    @JvmStatic
    fun setAppVer(view: TextView, createTime: String?) {
        // The text comes only from the installed app's version name via AppUtils.
        view.text = "App版本: V${AppUtils.getAppVersionName()}"
    }

    @BindingAdapter(value = ["android:setUserHeight"], requireAll = true)
    @JvmStatic
    fun setUserHeight(view: TextView, height: Int) {
        // Height and weight share one rule: logged out or non-positive shows "--"; otherwise the
        // bare number is shown with no unit.
        if (!SpUserInfo.isLogin() || height <= 0)
            view.text = "--"
        else
            view.text = "$height"
    }

    @BindingAdapter(value = ["android:setUserWeight"], requireAll = true)
    @JvmStatic
    fun setUserWeight(view: TextView, weight: Int) {
        if (!SpUserInfo.isLogin() || weight <= 0)
            view.text = "--"
        else
            view.text = "$weight"
    }
}
