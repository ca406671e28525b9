/*
 * Extension functions on DialogUtils that build the app's prompts: text-input dialogs,
 * bottom-sheet scale pickers for birth year, height and weight, a two-level province and city
 * picker, a two-step sleep-time range picker, and confirmation dialogs built on basisDialog.
 * Results come back either by resuming a suspended coroutine or through onSave and ok callbacks.
 * The area picker and the sleep picker rely on file-level state. The area lists are filled once
 * from an asset and then reused, and the sleep start time is kept in top-level vars between the
 * first and second time picker. Both pickers share setAreaDialogStyle to pin them to the bottom of
 * the window, and the privacy prompt uses a file-level flag so a second dialog is not posted.
 */
package com.obverel.jzqyz.ext

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.callbacks.onCancel
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.input.input
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SpanUtils
import com.gardatro.comm_lib.toast.ToastUtils
import com.gardatro.comm_lib.utils.DialogUtils
import com.gardatro.comm_lib.utils.GsonUtils
import com.gardatro.comm_lib.utils.LogUtils
import com.gardatro.comm_lib.utils.ResourceUtils
import com.gardatro.comm_lib.utils.TimeUtils
import com.gardatro.popup_lib.Popup
import com.obverel.jzqyz.cache.sp.SpTag
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.databinding.DialogSetWeightBinding
import com.obverel.jzqyz.ui.web.X5WebActivity
import com.obverel.jzqyz.weight.pickerview.AppTimePickerBuilder
import com.obverel.jzqyz.weight.pickerview.AppTimePickerView
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The suspended caller gets the text when the user confirms it, or an empty string when the
 * dialog is cancelled or closed with the negative button.
 */
suspend fun DialogUtils.showSetWifiIdDialog() = suspendCoroutine<String> { cont ->
    val dialog = MaterialDialog(ActivityUtils.getTopActivity())
        .input(hint = "请输入Wifi的名称") { _, text ->
            cont.resume(text.toString())
        }
        .positiveButton(text = "确定")
        .negativeButton(text = "取消") { cont.resume("") }
        .onCancel { cont.resume("") }
        .show()
}

/**
 * As with the Wifi name dialog, the coroutine resumes with the input, or with an empty string
 * when the dialog is cancelled.
 */
suspend fun DialogUtils.showSetWifiPsdDialog() = suspendCoroutine<String> { cont ->
    val dialog = MaterialDialog(ActivityUtils.getTopActivity())
        .input(hint = "请输入Wifi的密码") { _, text ->
            cont.resume(text.toString())
        }
        .positiveButton(text = "确定")
        .negativeButton(text = "取消") { cont.resume("") }
        .onCancel { cont.resume("") }
        .show()
}

/**
 * *设置邮件
 */

fun DialogUtils.showSetEmailDialog(activity: Activity, onSave: (String) -> Unit) {
    // Shown on the given activity rather than the top one. onSave gets the typed text only on
    // confirm; the negative button has no callback, so cancelling reports nothing to the caller.
    val dialog = MaterialDialog(activity)
        .input(hint = "请输入你的邮箱") { _, text ->
            onSave(text.toString())
        }
        .positiveButton(text = "确定")
        .negativeButton(text = "取消")
        .show()
}

/**
 * The input is prefilled with the stored SpUserInfo.name, so the user edits the current value
 * instead of typing from scratch.
 */
fun DialogUtils.showSetNickDialog(onSave: (String) -> Unit) {
    val dialog = MaterialDialog(ActivityUtils.getTopActivity())
        .input(hint = "请输入你的名字", prefill = SpUserInfo.name) { _, text ->
            onSave(text.toString())
        }
        .positiveButton(text = "确定")
        .negativeButton(text = "取消")
        .show()
}

/**
 * The three labels are added in a fixed order, and onSave gets whatever Int the popup passes back
 * for the chosen entry; isCancel is handed straight to the popup.
 */
fun DialogUtils.setSex(isCancel: Boolean, onSave: (Int) -> Unit) {
    val nameList = ArrayList<String>()
    nameList.add("未知")
    nameList.add("男")
    nameList.add("女")
    Popup.showButtomPopup(ActivityUtils.getTopActivity(), isCancel, nameList) {
        onSave(it)
    }
}

fun DialogUtils.setBir(isCancel: Boolean, context: Context, onSave: (Int) -> Unit) {
    // The current year is read as a four-digit string and parsed to Int. It serves both as the
    // upper end of the scale and as the default position.
    val nowYear = TimeUtils.getNowString(SimpleDateFormat("yyyy")).toInt()

    var userBirYear = SpUserInfo.birthYear

    // A bottom sheet sized to its content that hosts the same ruler layout used by
    // showWeightHeightBy, configured here for years.
    val dialog = MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
        title(text = "选择生年")
        val binding = DialogSetWeightBinding.inflate(layoutInflater)
        customView(
            view = binding.root,
            noVerticalPadding = false,
            horizontalPadding = true
        )

        binding.rvWeightHeightBy.setUnit("年")

        binding.rvWeightHeightBy.setMinScale(1900)
        binding.rvWeightHeightBy.setMaxScale(nowYear)
        binding.rvWeightHeightBy.setScaleCount(1)
        // The ruler starts at the stored birth year when one is set (above 0); otherwise it starts
        // at nowYear. For example, birthYear 0 starts the ruler at the current year.
        binding.rvWeightHeightBy.setFirstScale(if (SpUserInfo.birthYear > 0) SpUserInfo.birthYear else nowYear)
        binding.rvWeightHeightBy.setmCurrentScaleIsShowDecimal(false)

        // With isCancel the sheet gets a cancel button. Without it, the sheet ignores outside
        // touches and back presses, so only the confirm button closes it.
        if (isCancel) {
            negativeButton(text = "取消")
        } else {
            this.cancelOnTouchOutside(false)
            this.cancelable(false)
        }
        positiveButton(text = "确定") {
            // The ruler value is floored to a whole year with ROUND_DOWN, so 1990.7 becomes 1990.
            val newYear =
                BigDecimal(binding.rvWeightHeightBy.getCurrentValue().toDouble()).setScale(
                    0,
                    BigDecimal.ROUND_DOWN
                ).toInt()

            if (userBirYear > 0 && newYear == userBirYear) {
                ToastUtils.toast("选择的出生年不符")
            } else onSave(newYear)
        }
    }

    dialog.show()
}

/**
 * Weight uses tag 2, unit kg, a range of 0 to 300 in steps of 1, and starts from the stored
 * weight.
 */
fun DialogUtils.setWeight(isCancel: Boolean, context: Context, onSave: (Int) -> Unit) {
    showWeightHeightBy(
        isCancel,
        context,
        2,
        "kg",
        0,
        300,
        1,
        SpUserInfo.weight,
        onSave
    )
}

/**
 * Height uses tag 1 and unit cm, with the same 0 to 300 range, and starts from the stored height.
 */
fun DialogUtils.setHeight(isCancel: Boolean, context: Context, onSave: (Int) -> Unit) {
    showWeightHeightBy(
        isCancel,
        context,
        1,
        "cm",
        0,
        300,
        1,
        SpUserInfo.height,
        onSave
    )

}

// tag: 1选择身高、2选择体重、3选择生年
private fun showWeightHeightBy(
    isCancel: Boolean,
    context: Context,
    tag: Int,
    unit: String,
    minScale: Int, // 最小的刻度数(生年不需要)
    maxScale: Int, // 最大的刻度数
    scaleCount: Int,// 每个刻度的增量
    currentSelectedScale: Int, // 当前选中的刻度(生年不需要)
    onSave: (Int) -> Unit
) {
    // A stored value below 1 means unset, so the ruler starts at maxScale. For example, weight 0
    // opens the ruler at 300.
    var currentSelectedScaleThis = currentSelectedScale
    if (currentSelectedScaleThis < 1) currentSelectedScaleThis = maxScale
    val dialog: MaterialDialog = MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT))
    // The title depends on tag; any tag other than 1, 2 or 3 leaves the sheet without a title.
    when (tag) {
        1 -> dialog.title(text = "选择身高")
        2 -> dialog.title(text = "选择体重")
        3 -> dialog.title(text = "选择生年")
    }
    // The layout is inflated with the dialog's own layoutInflater and then attached through
    // customView before the ruler is configured.
    val binding = DialogSetWeightBinding.inflate(dialog.layoutInflater)
    dialog.customView(
        view = binding.root,
        noVerticalPadding = false,
        horizontalPadding = true
    )

    binding.rvWeightHeightBy.setUnit(unit)
    binding.rvWeightHeightBy.setMinScale(minScale)
    binding.rvWeightHeightBy.setMaxScale(maxScale)
    binding.rvWeightHeightBy.setScaleCount(scaleCount)
    // setFirstScale runs after min, max and step are set, so the starting mark is placed within
    // the configured range.
    binding.rvWeightHeightBy.setFirstScale(currentSelectedScaleThis)

    // Same rule as the birth-year sheet: isCancel adds a cancel button, and otherwise the sheet
    // can only be closed by confirming.
    if (isCancel) {
        dialog.negativeButton(text = "取消")
    } else {
        dialog.cancelOnTouchOutside(false)
        dialog.cancelable(false)
    }

    // The ruler reading is floored with ROUND_DOWN, so 65.9 kg is saved as 65. A reading of 0.4
    // floors to 0 and falls into the toast branch.
    dialog.positiveButton(text = "确定") {
        var newHeightGen =
            BigDecimal(binding.rvWeightHeightBy.getCurrentValue().toDouble()).setScale(
                0,
                BigDecimal.ROUND_DOWN
            ).toInt()
        // A toast is shown instead of saving when the picked value is below 1. In every other case
        // the floored value is passed to onSave.
        if (newHeightGen < 1) {
            when (tag) {
                1 -> ToastUtils.toast("选择的身高不符")
                2 -> ToastUtils.toast("选择的体重不符")
                3 -> ToastUtils.toast("选择的出生年不符")
            }
        } else onSave(newHeightGen)
    }
    dialog.show()
}

// 设置睡眠目标
fun DialogUtils.setSleepAims(isCancel: Boolean, context: Context, onSave: (String) -> Unit) {
    // Opens the start-time picker first; confirming it opens the end-time picker, and only then
    // does onSave get the combined "HH:mm-HH:mm" string.
    showSelectedTime(isCancel, context, true, onSave)
}

/**
 * Area lists shared by setArea, initAreaDialog and getAreaDate. Index i of options2Items holds the
 * city names of the province at options1Items[i], and options3Items holds area names nested the
 * same way.
 */
private var options1Items = ArrayList<AreaBean>()
private val options2Items = ArrayList<ArrayList<String>>()
private val options3Items = ArrayList<ArrayList<ArrayList<String>>>()

fun DialogUtils.setArea(isCancel: Boolean, context: Context, onSave: (String, String) -> Unit) {
    // The asset is parsed only on first use; later calls reuse the lists already held for the life
    // of the process.
    if (options1Items.isEmpty()) {
        getAreaDate()
    }
    //条件选择器
    val pvOptions = initAreaDialog(isCancel, context, onSave)
    if (pvOptions != null) {
        val dialog = pvOptions.getDialog()
        // The non-null assertion relies on the picker being built with isDialog(true) in
        // initAreaDialog, which gives it a dialog container.
        val dialogContainerLayout: ViewGroup = pvOptions.getDialogContainerLayout()!!
        setAreaDialogStyle(dialog, dialogContainerLayout)
        // The dialog's back-press cancel follows isCancel, matching the outside-touch setting
        // given to the builder.
        pvOptions.getDialog().setCancelable(isCancel)
        // Only provinces and their city lists are handed over, so the picker shows two columns.
        pvOptions.setPicker(options1Items, options2Items)//二级选择器
        pvOptions.show()

    }
}

private fun initAreaDialog(
    isCancel: Boolean,
    context: Context,
    onSave: (String, String) -> Unit
): OptionsPickerView<Any>? {
    // The callback gets the selected column indices. The size guards leave a text empty when there
    // is no data, so a province with an empty city list gives onSave(name, "").
    val pvOptions: OptionsPickerView<Any> =
        OptionsPickerBuilder(context) { options1, option2, _, _ ->
            var tx1 = ""
            if (options1Items.size > 0) tx1 = options1Items[options1].pickerViewText
            var tx2 = ""
            if (options2Items.size > 0 && options2Items[options1].size > 0)
                tx2 = options2Items[options1][option2]
            onSave(tx1, tx2)
        }
            .setTitleText("城市选择")
            .setCancelText(if (isCancel) "退出" else "")
            .setSubCalSize(14)
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK)
            .setContentTextSize(20)
            .setOutSideCancelable(isCancel)
            .isDialog(true)
            .build()
    return pvOptions

}

/**
 * 获取支持行政区级别城市数据
 * 一次性加载城市列表数据
 * 使用 Gson 转成 Bean 对象
 * 赋值到对应地点列表
 */

private fun getAreaDate() {
    // The asset is read into one string and parsed by Gson as a list of AreaBean.
    val JsonString = ResourceUtils.readAssets2String("Area.json")
    val jsonBean = GsonUtils.fromJson<List<AreaBean>>(
        JsonString,
        GsonUtils.getListType(AreaBean::class.java)
    )
    // All three lists are cleared before refilling, so a repeated call does not append duplicate
    // entries.
    options1Items.clear()
    options2Items.clear()
    options3Items.clear()
    // Each province adds exactly one entry to every list, which keeps options2Items[i] aligned
    // with options1Items[i] for the picker's index lookups.
    for (provinceBean in jsonBean) {
        options1Items.add(provinceBean)

        val options2ItemsChilds = ArrayList<String>()
        val options3ItemsChilds = ArrayList<ArrayList<String>>()

        for (cityBean in provinceBean.city) {
            options2ItemsChilds.add(cityBean.name)

            val options3ItemsOptions = ArrayList<String>()
            for (area in cityBean.area) {
                options3ItemsOptions.add(area)
            }

            options3ItemsChilds.add(options3ItemsOptions)
        }
        options2Items.add(options2ItemsChilds)
        options3Items.add(options3ItemsChilds)

    }

}

/**
 * These hold the zero-padded start time chosen in the first picker until the second picker builds
 * the range string; they keep the last value afterwards.
 */
var sleepStartTime_Hour = "00"
var sleepStartTime_Minute = "00"

/**
 * Builds, styles and shows one time picker; it runs once for the start time and again, from the
 * first picker's callback, for the end time.
 */
private fun showSelectedTime(
    isCancel: Boolean,
    context: Context,
    isStartTime: Boolean,
    onSave: (String) -> Unit
) {
    //时间选择器
    val pvTime = initTimePicker(isCancel, context, isStartTime, onSave)
    if (pvTime != null) {
        val dialog: Dialog = pvTime.getDialog()
        // As with the area picker, the container is asserted non-null because the picker is built
        // in dialog mode.
        val dialogContainerLayout: ViewGroup = pvTime.getDialogContainerLayout()!!
        setAreaDialogStyle(dialog, dialogContainerLayout)
        pvTime.getDialog().setCancelable(isCancel)
        pvTime.show() //弹出时间选择器

    }
}

private fun initTimePicker(
    isCancel: Boolean,
    context: Context,
    isStartTime: Boolean,
    onSave: (String) -> Unit,
): AppTimePickerView {
    // 先选开始时间，确定后再弹出结束时间选择
    val pvTime: AppTimePickerView = AppTimePickerBuilder(context) { date: Date?, v: View? ->
        val c = Calendar.getInstance()
        // The picked Date is loaded into a Calendar so hour and minute can be read as separate
        // fields.
        c.time = date
        // In the start step the hour and minute are zero-padded and stored in the top-level vars,
        // so 7:05 becomes "07" and "05".
        if (isStartTime) {
            sleepStartTime_Hour = c[Calendar.HOUR_OF_DAY].toString()
            if (sleepStartTime_Hour.length == 1)
                sleepStartTime_Hour = "0$sleepStartTime_Hour"
            sleepStartTime_Minute = c[Calendar.MINUTE].toString()
            if (sleepStartTime_Minute.length == 1) {
                sleepStartTime_Minute = "0$sleepStartTime_Minute"
            }
        } else {
            var endTime_Hour = c[Calendar.HOUR_OF_DAY].toString()
            if (endTime_Hour.length == 1)
                endTime_Hour = "0$endTime_Hour"
            var endTime_Minute = c[Calendar.MINUTE].toString()
            if (endTime_Minute.length == 1) {
                endTime_Minute = "0$endTime_Minute"
            }
            // Combines the stored start with this end, so start 23:30 and end 7:00 produce
            // "23:30-07:00".
            onSave("$sleepStartTime_Hour:$sleepStartTime_Minute-$endTime_Hour:$endTime_Minute")
        }
        // After the start time is confirmed, the second picker is opened with isStartTime false,
        // carrying the same isCancel and onSave.
        if (isStartTime) showSelectedTime(isCancel, context, false, onSave)
    }
        .setTimeSelectChangeListener { date: Date? ->
        }
        .setType(
            booleanArrayOf(
                false,
                false,
                false,
                true,
                true,
                false
            )
        )
        .isDialog(true) //是否显示为对话框样式
        .addOnCancelClickListener { }
        .setCancelText(if (isCancel) "取消" else "")
        .setSubCalSize(14)
        .setTitleText(if (isStartTime) "选择开始睡眠时间" else "选择结束睡眠时间")
        .setSubmitText("确定")
        .setItemVisibleCount(7)
        .setLineSpacingMultiplier(2.0f)
        .isAlphaGradient(true) //是否开启渐变透明度
        .isCenterLabel(false)
        .setOutSideCancelable(isCancel)
        .build()
    return pvTime
}


/**
 * Makes the picker content fill the width and sit at the bottom, then gives the window a slide
 * animation and bottom gravity.
 */
private fun setAreaDialogStyle(dialog: Dialog, dcl: ViewGroup) {
    val params = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT,
        Gravity.BOTTOM
    )
    params.leftMargin = 0
    params.rightMargin = 0
    dcl.layoutParams = params

    dialog.window?.let {
        it.setWindowAnimations(com.obverel.jzqyz.R.style.picker_view_slide_anim)
        it.setGravity(Gravity.BOTTOM)
    }
}

/**
 * An informational prompt with fixed texts and no callbacks.
 */
fun DialogUtils.newVersionHint() {
    this.basisDialog(
        "新版本提示！",
        "有新版本可以更新，请前往应用市场下载更新到新版本，体验更佳的体验",
        "知道了",
        "取消",
        true,
        true
    )
}

/**
 * True while a privacy dialog is posted or on screen.
 */
private var isShowPrivateDialog = false

fun DialogUtils.privacyHint(): Boolean {
    // The prompt is due whenever the stored accepted version code is below the current app version
    // code, so each newer version asks again. The function returns true only when this version was
    // already accepted.
    if (SpTag.is_privacy_hint < AppUtils.getAppVersionCode()) {

        // This flag stops a second privacy dialog from being queued while one is posted or on
        // screen. It is set when the dialog is posted and reset on dismiss.
        if (isShowPrivateDialog) {
            return false
        }
        // Set before posting, so calls during the 500 ms delay return false without queuing
        // another dialog.
        isShowPrivateDialog = true
        // The dialog is posted to the main looper with a 500 ms delay. Accepting it stores the
        // current version code, which makes later calls return true.
        Handler(Looper.getMainLooper()).postDelayed(

            {
                this.basisDialog(
                    "服务协议和隐私政策",
                    SpanUtils()
                        .append("\n        请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款")
                        .append("\n\n        你可阅读《")
                        .append("服务协议")
                        .setClickSpan(Color.BLUE, true)
                        {
                            X5WebActivity.go("https://legal.example/page/user-protocol.html")
                        }
                        .append("》和《")
                        .append("隐私政策")
                        .setClickSpan(Color.BLUE, true)
                        {
                            X5WebActivity.go("https://legal.example/page/privacy-note-android.html")
                        }
                        .append("》了解详细信息。如果你同意，请点击下面按钮接受我们的服务。享受更完整的体验")
                        .create(),
                    "同意",
                    "取消",
                    false,
                    false,
                    okButton = {
                        SpTag.is_privacy_hint = AppUtils.getAppVersionCode()
                    },
                    onShow = {
                        isShowPrivateDialog = true
                        LogUtils.i("显示隐私弹窗  isShowPrivateDialog=$isShowPrivateDialog   ONSHOW")
                    },
                    onDismiss = {
                        isShowPrivateDialog = false
                        LogUtils.i("显示隐私弹窗  isShowPrivateDialog=$isShowPrivateDialog   ONDISMISS")

                    })
            }, 500
        )
        // Returns false even though the dialog is only queued, so callers treat privacy as not yet
        // accepted.
        return false
    } else {
        return true
    }
}

/**
 * ok runs only when the user confirms the logout prompt.
 */
fun DialogUtils.outLogin(ok: () -> Unit) {
    this.basisDialog(
        "提示", "确定退出登录吗？", "确定", "取消", false, false, okButton = {
            ok()
        }
    )
}

/**
 * A two-step confirmation: confirming the first dialog opens bleOsUpdateHint, and ok runs only
 * after the second confirm.
 */
fun DialogUtils.bleOsUpdate(ok: () -> Unit) {
    this.basisDialog(title = "固件升级", message = "有新版本固件，是否确定进行升级?",
        "确定", "取消", false, false,
        okButton = {
            bleOsUpdateHint(ok)
        })
}

/**
 * Warning shown before the update starts; ok is passed through from bleOsUpdate and runs on
 * confirm.
 */
fun DialogUtils.bleOsUpdateHint(ok: () -> Unit) {
    this.basisDialog(
        "提示！",
        "为了保证升级的顺利，请勿在固件升级过程中请不要将手机锁屏，距离蓝牙设备太远",
        "确定", "取消", false, false, okButton = {
            ok()
        }

    )
}
