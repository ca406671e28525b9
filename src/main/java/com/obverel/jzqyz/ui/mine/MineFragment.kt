/*
 * Shows the user's profile screen, keeps the cached profile in step with the server, and drives a
 * firmware update for the paired Bluetooth device. initView binds the profile and starts
 * queryNewVerUi. queryNewVerUi reads the device's hardware and software version over Bluetooth,
 * asks the server for the newest package for that hardware, and keeps its path and check code in
 * fields when the server's software number is higher. The firmware row's click handler reads
 * newOsPath, and after a confirmation dialog updateOsNewVer downloads the package, announces it
 * with verUpgrade and then sends it. newOsPath thus acts as the flag that an update is offered,
 * and is cleared once the device accepts the package.
 */
package com.obverel.jzqyz.ui.mine

import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.gardatro.ble_lib.ble.model.EntityData
import com.gardatro.ble_lib.utils.ByteUtils
import com.gardatro.ble_lib.utils.TenUtils
import com.gardatro.comm_lib.loading.LoadingUtils
import com.gardatro.comm_lib.net.PageStatus
import com.gardatro.comm_lib.utils.ConvertUtils
import com.gardatro.comm_lib.utils.DialogUtils
import com.gardatro.comm_lib.utils.FileIOUtils
import com.gardatro.comm_lib.utils.FileUtils
import com.gardatro.comm_lib.utils.PathUtils
import com.obverel.jzqyz.BR
import com.obverel.jzqyz.R
import com.obverel.jzqyz.base.BaseFragment
import com.obverel.jzqyz.ble.BleCmd
import com.obverel.jzqyz.cache.sp.SpTag
import com.obverel.jzqyz.cache.sp.SpUserInfo
import com.obverel.jzqyz.databinding.FragmentMineBinding
import com.obverel.jzqyz.ext.bleOsUpdate
import com.obverel.jzqyz.net.ApiService
import com.obverel.jzqyz.net.NetManager
import com.obverel.jzqyz.ui.mine.userinfo.UserInfoFragment
import com.obverel.jzqyz.ui.web.WebActivity
import com.obverel.jzqyz.ui.web.X5WebActivity

import java.io.File
import java.io.IOException

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MineFragment : BaseFragment<FragmentMineBinding, MineViewModel>() {


    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun getVariableId(): Int {
        return BR.mineViewModel
    }

    override fun getVM(): MineViewModel {
        return MineViewModel()
    }

    /**
     * Check code of the newest package from the server; updateOsNewVer sends it converted with
     * TenUtils.tenToHex.
     */
    private var newOsCheckCode = 0
    /**
     * Download path of a newer package; empty means no update is offered, which the firmware row's
     * click handler checks before opening the dialog.
     */
    private var newOsPath = ""
    /**
     * Device values parsed as hex from the Bluetooth reply; the net pair below comes from the
     * server's file name, and a package is offered only when the hardware numbers match and the
     * net software number is higher.
     */
    private var hardwareVer = 0
    private var softwareVer = 0
    private var netHardwareVer = 0
    private var netSoftwareVer = 0

    override fun initView() {
        setStatus(mBinding.barStatusImageViewFragmentFakeStatusBar, false)
        // Logged-in users get the edit button and a server refresh; otherwise the cached
        // SpUserInfo is bound directly.
        if (isLogin()) {
            mBinding.tvUserCenterEdit.visibility = View.VISIBLE
            // 获取最新的用户信息
            mViewModel.updateUserInfo()
        } else {
            mBinding.tvUserCenterEdit.visibility = View.GONE
            mBinding.userInfo = SpUserInfo
        }

        // Each successful response rewrites the cached fields, storing null or empty strings as
        // "", then rebinds so the view reads the fresh cache.
        mViewModel.userInfoData.observe(viewLifecycleOwner) {
            it.then(onShow = { data ->
                // 更新用户信息
                SpUserInfo.saveUuid(data.uuid)
                    .saveAvatarUrl(if (data.avatarUrl.isNullOrEmpty()) "" else data.avatarUrl)
                    .saveCreateTime(if (data.createTime.isNullOrEmpty()) "" else data.createTime)
                    .saveEmail(if (data.email.isNullOrEmpty()) "" else data.email)
                    .saveHeight(data.height).saveName(if (data.name.isNullOrEmpty()) "" else data.name)
                    .savePhone(if (data.phone.isNullOrEmpty()) "" else data.phone)
                    .saveUpdateTime(if (data.updateTime.isNullOrEmpty()) "" else data.updateTime).saveWeight(data.weight)
                    .saveBirthYear(data.birthYear).saveSex(data.sex)
                    .saveSleepGoal(if (data.sleepGoal.isNullOrEmpty()) "" else data.sleepGoal)
                    .saveProvince(if (data.province.isNullOrEmpty()) "" else data.province)
                    .saveCity(if (data.city.isNullOrEmpty()) "" else data.city)
                mBinding.userInfo = SpUserInfo
            })
        }

        // 通知是否静音
        mBinding.switchVoice.isChecked = !SpTag.voiceTag()

        // queryNewVerUi returns at once when not logged in.
        queryNewVerUi()
    }

    fun queryNewVerUi() {
        if (!isLogin()) return
        lifecycleScope.launch {
            val bleVer = withContext(Dispatchers.IO) {
                BleCmd.osVersion()
            }
            // A null, empty or one-item reply ends the check; for a reply of "0A" and "03" the
            // device has hardware 10 and software 3.
            if (bleVer.isNullOrEmpty()) return@launch
            if (bleVer.size < 2) return@launch
            hardwareVer = bleVer[0].toInt(16)
            softwareVer = bleVer[1].toInt(16)
            withContext(Dispatchers.IO) {
                // The hardware number is sent as at least two decimal digits, so hardware 3 is
                // sent as "03" and hardware 10 as "10".
                mViewModel.osNewVer(String.format("%02d", hardwareVer))
            }
            mViewModel.newOsInfo.observe(viewLifecycleOwner) {
                // After ".bin" is dropped, the name's third and fourth underscore-separated parts
                // are read as hex; "a_b_0A_05.bin" gives hardware 10 and software 5, which beats
                // device software 3 and offers the update.
                it.then(onShow = { osInfo ->
                    val name = osInfo.name
                    if (name.isNullOrEmpty()) return@then
                    val replace = name.replace(".bin", "")
                    val split = replace.split("_")
                    netHardwareVer = split[2].toInt(16)
                    netSoftwareVer = split[3].toInt(16)
                    if (hardwareVer != netHardwareVer) return@then
                    if (netSoftwareVer > softwareVer) {
                        newOsPath = osInfo.path
                        newOsCheckCode = osInfo.code
                        mBinding.tvBleVer.text = "固件版本:  有新版本"
                    } else {
                        // The label shows the device software number in decimal; on a hardware
                        // mismatch neither the label nor newOsPath is touched.
                        mBinding.tvBleVer.text = "固件版本:  $softwareVer"
                        newOsPath = ""
                    }
                })
            }
        }
    }

    override fun initClick() {
        mBinding.llUserAgreement.setOnClickListener {
            X5WebActivity.go("https://res.example/resources/qyz/page/user-protocol.html")
        }

        mBinding.llPrivacyAgreement.setOnClickListener {
            X5WebActivity.go("https://res.example/resources/qyz/page/privacy-note-android.html")
        }

        mBinding.ivUserCenterHeadImg.setOnClickListener {
            // Only a logged-out tap has an effect: it opens the login screen.
            if (isLogin()) {
            } else {
                findNavController().navigate(MineFragmentDirections.actionMineFragmentToLoginFragment())
            }
        }

        mBinding.tvUserCenterEdit.setOnClickListener { view ->
            UserInfoFragment.go(view)
        }

        mBinding.llMineAbout.setOnClickListener {
            X5WebActivity.go("https://res.example/resources/qyz/page/about-us.html")
        }

        // The switch is checked when voiceTag() is false; the stored tag is flipped first and the
        // switch is then set from it, so the switch always mirrors the stored value.
        mBinding.switchVoice.setOnClickListener {
            SpTag.saveVoiceTag(!SpTag.voiceTag())
            mBinding.switchVoice.isChecked = !SpTag.voiceTag()
        }

        // The manual is shown through the bundled viewer page, with the remote PDF passed as its
        // file parameter.
        mBinding.llMineUserManual.setOnClickListener {
            WebActivity.go(
                "file:///android_asset/mozilla_pdf_js/web/viewer.html?file=" +
                        "https://res.example/resources/qyz/file/instruction.pdf"
            )
        }

        mBinding.llBleVer.setOnClickListener { view ->
            if (newOsPath.isEmpty()) {
                toast("无新版本")
                return@setOnClickListener
            }
            DialogUtils.bleOsUpdate {
                updateOsNewVer()
            }
        }
    }

    fun updateOsNewVer() {
        lifecycleScope.launch {
            // Every failure path below closes this loading view before returning.
            LoadingUtils.showLoadingTimeOut("固件升级准备中......", 300)
            val osFile = downloadOsFile()
            // downloadOsFile yields "" on any failure, so an empty path aborts the upgrade.
            if (osFile.isEmpty()) {
                LoadingUtils.closeLoading()
                return@launch
            }

            val osByteArray = osByteArray(osFile)

            // 通知发送的字节数组长度
            val resVerUpgrade = withContext(Dispatchers.IO) {
                // The device is told about the package before any data is sent; a first reply item
                // of "01" means it accepted.
                BleCmd.verUpgrade(osByteArray, TenUtils.tenToHex(newOsCheckCode))
            }
            if (resVerUpgrade.isNullOrEmpty()) {
                LoadingUtils.closeLoading()
                return@launch
            }
            // 成功 01
            if (resVerUpgrade[0] != "01") {
                toast("固件包和 Crc 发送失败")
                LoadingUtils.closeLoading()
                return@launch
            }

            // 发送固件包
            val resSendOsFile = withContext(Dispatchers.IO) {
                // The package goes to the address cached in SpUserInfo with auto write mode off
                // and a delay of 100.
                val entityData = EntityData.Builder().apply {
                    setAddress(SpUserInfo.getBleAddress())
                    setAutoWriteMode(false)
                    setData(osByteArray)
                    setDelay(100)
                }.build()
                BleCmd.sendNewosFile(entityData)
            }

            if (resSendOsFile.isNullOrEmpty()) {
                LoadingUtils.closeLoading()
                return@launch
            }

            // A first reply item of "02" means the device verified the package.
            if (resSendOsFile[0] != "02") {
                toast("固件包验证失败, 请重新升级")
                LoadingUtils.closeLoading()
                return@launch
            }

            // Clearing the path makes the firmware row answer "无新版本" until a later query finds a
            // newer package.
            newOsPath = ""
            mBinding.tvBleVer.text = "固件版本:......"
            toast("Crc效验成功，开始升级，请等待设备重启")
            LoadingUtils.closeLoading()
        }
    }

    /**
     * Reads the whole file into bytes, passes them through a stream and returns the bytes read
     * back from it, closing that stream.
     */
    fun osByteArray(filePath: String): ByteArray {
        val readFile2BytesByStream = FileIOUtils.readFile2BytesByStream(filePath)
        val bytes2InputStream = ConvertUtils.bytes2InputStream(readFile2BytesByStream)
        val bytes = ByteUtils.stream2Bytes(bytes2InputStream)
        bytes2InputStream.close()
        return bytes
    }

    /**
     * Bridges the enqueued callback into a suspend call; each path resumes once, with the saved
     * file's absolute path on success and "" otherwise.
     */
    suspend fun downloadOsFile(): String =
        suspendCoroutine {
            NetManager.netService(ApiService::class.java)
                .downloadOs(newOsPath).enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        if (!response.isSuccessful) {
                            it.resume("")
                            return
                        }
                        if (response.body() == null) {
                            it.resume("")
                            return
                        }
                        // A fixed file name means each download replaces the previous package.
                        val path = PathUtils.getExternalAppDownloadPath() + "/ble_os.bin"
                        val file = File(path)
                        // The old file is deleted and a new one created; when that fails the body
                        // is closed and the download counts as failed.
                        if (!FileUtils.createFileByDeleteOldFile(file)) {
                            response.body()?.close()
                            it.resume("")
                            return
                        }
                        // A read that breaks off counts as a failed download.
                        val isWritten = try {
                            FileIOUtils.writeFileFromBytesByStream(
                                file,
                                response.body()!!.bytes()
                            )
                        } catch (e: IOException) {
                            false
                        }
                        if (isWritten) {
                            it.resume(file.absolutePath)
                        } else {
                            it.resume("")
                        }
                    }

                    // A network failure also resumes with "", which updateOsNewVer treats as
                    // abort.
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        it.resume("")
                        println("失败")
                    }
                })
        }

}
