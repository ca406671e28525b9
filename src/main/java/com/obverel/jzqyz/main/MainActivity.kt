/*
 * Runs the main screen, where a three-tab bottom bar drives the navigation host in fragment_main
 * and swaps icon size and background for the selected tab. initView starts a BLE auto-connect to
 * the stored address and builds the tabs, selecting tab 0. It then adds a back handler and a
 * destination listener before starting the device-init check, the version check and the privacy
 * hint. The view model returns network results through LiveData or a callback, and a sticky
 * RestoreTowing event reopens a traction session.
 */
package com.obverel.jzqyz.main

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.view.View
import androidx.activity.addCallback
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import com.blankj.utilcode.util.SizeUtils
import com.gardatro.comm_lib.utils.DialogUtils
import com.obverel.jzqyz.R
import com.obverel.jzqyz.base.BaseActivity
import com.obverel.jzqyz.ble.BleManage
import com.obverel.jzqyz.bus.RestoreTowing
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.databinding.ActivityMainBinding
import com.obverel.jzqyz.ext.newVersionHint
import com.obverel.jzqyz.ext.privacyHint
import com.obverel.jzqyz.ui.traction.device_init.DeviceInitActivity
import com.obverel.jzqyz.ui.traction.intraction.InTractionActivity
import org.greenrobot.eventbus.EventBus

/**
 * 主页
 */
class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>() {
    override fun getVM(): MainViewModel = MainViewModel()

    override fun getLayoutId(): Int = R.layout.activity_main

    private var exitTime = 0L // time of the last back press that did not exit


    /**
     * Styles tab pos as selected and switches the screen by calling navigateUp before
     * navigate(navResId). The selected icon grows to 36dp, centered, against the tab background.
     * Only positions 0 to 2 reset the other two tabs; any other pos leaves them unchanged.
     */
    private fun bottTabSelectedStyle(pos: Int, resId: Int, navResId: Int) {
        val mNavController = findNavController(R.id.fragment_main)
        val item = mBinding.tlMain.getTabAt(pos)?.customView?.findViewById<ImageView>(R.id.tab_img)
        mNavController.navigateUp()
        mNavController.navigate(navResId)
        item?.setImageResource(resId)
        val layoutParams = FrameLayout.LayoutParams(
            SizeUtils.dp2px(36f),
            SizeUtils.dp2px(36f)
        )
        layoutParams.gravity = Gravity.CENTER
        item?.layoutParams = layoutParams

        mBinding.tlMain.getTabAt(pos)?.customView?.findViewById<FrameLayout>(R.id.tab)?.apply {
            setBackgroundResource(R.mipmap.ic_main_bott_tab_bg)
        }
        when (pos) {
            0 -> {
                bottTabUnSelectedStyle(1)
                bottTabUnSelectedStyle(2)
            }
            1 -> {
                bottTabUnSelectedStyle(0)
                bottTabUnSelectedStyle(2)
            }
            2 -> {
                bottTabUnSelectedStyle(0)
                bottTabUnSelectedStyle(1)
            }
        }
    }

    /**
     * For pos 0 to 2 this restores that tab's unselected icon, shrinks it to 30dp and clears the
     * background with resource 0. For any other pos both views are null, so the safe calls do
     * nothing.
     */
    private fun bottTabUnSelectedStyle(pos: Int) {
        val (item, bg) = when (pos) {
            0 -> {
                (mBinding.tlMain.getTabAt(0)?.customView?.findViewById<ImageView>(R.id.tab_img) to
                        mBinding.tlMain.getTabAt(0)?.customView?.findViewById<FrameLayout>(R.id.tab)).apply {
                            first?.setImageResource(R.mipmap.ic_main_home_unselected)
                        }
            }
            1 -> {
                (mBinding.tlMain.getTabAt(1)?.customView?.findViewById<ImageView>(R.id.tab_img) to
                        mBinding.tlMain.getTabAt(1)?.customView?.findViewById<FrameLayout>(R.id.tab)).apply {
                            first?.setImageResource(R.mipmap.ic_main_sleep_unselected)
                        }
            }
            2 -> {
                (mBinding.tlMain.getTabAt(2)?.customView?.findViewById<ImageView>(R.id.tab_img) to
                        mBinding.tlMain.getTabAt(2)?.customView?.findViewById<FrameLayout>(R.id.tab)).apply {
                            first?.setImageResource(R.mipmap.ic_main_person_unselected)
                        }
            }
            else -> {
                null to null
            }
        }

        val layoutParams = FrameLayout.LayoutParams(
            SizeUtils.dp2px(30f),
            SizeUtils.dp2px(30f)
        )
        layoutParams.gravity = Gravity.CENTER
        item?.layoutParams = layoutParams
        bg?.setBackgroundResource(0)
    }

    private fun bottTabOnclick(pos: Int) {
        when (pos) {
            0 -> {
                bottTabSelectedStyle(pos, R.mipmap.ic_main_home_selected, R.id.towingSettingsFragment)
            }
            1 -> {
                bottTabSelectedStyle(pos, R.mipmap.ic_main_sleep_selected, R.id.sleepFragment)
            }
            2 -> {
                bottTabSelectedStyle(pos, R.mipmap.ic_main_person_selected, R.id.mineFragment)
            }
        }
    }


    private fun initBottTab() {
        mBinding.tlMain.removeAllTabs();
        // Three tabs match the three positions handled in bottTabOnclick, bottTabSelectedStyle and
        // bottTabUnSelectedStyle, so adding a tab means extending each of those when blocks.
        for (i in 0 until 3) { // 循环3次 就好了
            val tab = mBinding.tlMain.newTab()
            val inflate = LayoutInflater.from(this@MainActivity)
                .inflate(R.layout.view_main_tab_item, null)
            tab.customView = inflate
            mBinding.tlMain.addTab(tab)
            // The listener sits on the inflated custom view, and the captured loop index i is the
            // tab position passed on.
            inflate.setOnClickListener {
                bottTabOnclick(i)
            }
        }

        // Selecting tab 0 at startup navigates to towingSettingsFragment and sets the first icon
        // states.
        bottTabOnclick(0)
    }


    override fun initView() {
        BleManage.autoConnBle(SpUserInfo.getBleAddress())
        initBottTab()
        // On a top-level tab destination, or with none, the first press more than 2000 ms after
        // exitTime shows a toast and records the time. A second press within 2000 ms finishes the
        // activity. For example, presses at 10000 and 11500 give 1500, so the app exits. On any
        // other destination the press navigates up.
        onBackPressedDispatcher.addCallback(this, true) {
            val navController = Navigation.findNavController(this@MainActivity, R.id.fragment_main)
            if (navController.currentDestination == null ||
                (navController.currentDestination!!.id == R.id.towingSettingsFragment || navController.currentDestination!!.id == R.id.sleepFragment || navController.currentDestination!!.id == R.id.mineFragment)
            ) {
                if (System.currentTimeMillis() - exitTime > 2000) {
                    toast("再按一次退出程序")
                    exitTime = System.currentTimeMillis()
                } else {
                    finish()
                }
            } else {
                navController.navigateUp()
            }
        }
        // Keeps the tab bar visible only on the three tab destinations and removes it from layout
        // elsewhere.
        findNavController(R.id.fragment_main).addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.mineFragment, R.id.sleepFragment, R.id.towingSettingsFragment -> {
                    mBinding.tlMain.visibility = View.VISIBLE
                }
                else -> {
                    mBinding.tlMain.visibility = View.GONE
                }
            }
        }
        isShowDeviceInit()
        checkNewVer()
        DialogUtils.privacyHint()
    }

    /**
     * getNewVer runs this callback only when the server's number exceeds the installed version
     * code. For example, 12 against 11 shows the hint, while 11 against 11 does not.
     */
    fun checkNewVer() {
        mViewModel.getNewVer {
            DialogUtils.newVersionHint()
        }
    }

    // 接收牵引康复粘性消息
    override fun onStickyMessageEvent(event: Any?) {
        super.onStickyMessageEvent(event)
        when(event) {
            is RestoreTowing -> {
                // A lastTime below 1 returns before removeStickyEvent, so that event stays sticky.
                if (event.lastTime < 1) return
                InTractionActivity.go(
                    event.isStatic,
                    event.totalTime,
                    event.lastTime
                )
                // Removing the sticky event after the launch keeps it from being delivered again
                // to later subscribers.
                EventBus.getDefault().removeStickyEvent(event)
            }
        }
    }

    /**
     * 是否门显示设备初始化向导
     */
    private fun isShowDeviceInit() {
        if (!SpUserInfo.isLogin()) return // 没登录
        // The result arrives later through postValue on isShowDeviceInitData. The observer
        // registered next still receives it, because LiveData delivers the latest value to a new
        // observer.
        mViewModel.isShowDeviceInit()
        mViewModel.isShowDeviceInitData.observe(this) {
            // DeviceInitActivity starts only when notify is true, a device is bound and the BLE
            // device at the stored address reports connected.
            it.then(onShow = {
                if (!it.notify) return@then
                if (!SpUserInfo.isBindDevice()) return@then
                BleManage.bleDevice(SpUserInfo.getBleAddress()) { dev, errMsg ->
                    if (dev != null && dev.isConnected) {
                        // 弹出设备初始化向导
                        startActivity(DeviceInitActivity::class.java)
                    }
                }
            })
        }
    }

    override fun getVariableId(): Int = 0

    override fun initClick() {
    }
}
