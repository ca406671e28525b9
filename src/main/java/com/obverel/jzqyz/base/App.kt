/*
 * Application subclass that sets up BLE, routing and permissions at process start and exposes
 * itself through a static reference. The init block registers default pull-to-refresh header and
 * footer factories at construction, before onCreate runs.
 */
package com.obverel.jzqyz.base

import com.alibaba.android.arouter.launcher.ARouter
import com.gardatro.ble_lib.BleApp
import com.gardatro.comm_lib.BaseApp
import com.gardatro.permission_lib.app.PerApp
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.obverel.jzqyz.ble.BleManage

class App : BaseApp() {

    companion object {
        /**
         * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var app: App
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        // BLE library init comes before BleManage.initBle, which is called right after it.
        BleApp.init(this)
        BleManage.initBle()
        // 这两行必须写在init之前，否则这些配置在init过程中将无效
        ARouter.openLog()     // 打印日志
        ARouter.openDebug()   // 开启调试模式(如果在InstantRun模式下运行，必须开启调试模式！线上版本需要关闭,否则有安全风险)
        ARouter.init(this) // 尽可能早，推荐在Application中初始化

        PerApp.init(this)
    }


    override fun onTerminate() {
        super.onTerminate()
        ARouter.getInstance().destroy()
    }

    init {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> MaterialHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }

    }

}
