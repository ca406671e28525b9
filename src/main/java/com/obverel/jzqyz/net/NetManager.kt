/*
 * Configures the shared Retrofit client and runs API calls through request. request launches a
 * coroutine that shows or closes the loading indicator on Main and runs the call on IO inside
 * safeRequest. It maps the ApiResponse to Success or Failure, then sends the result to the
 * callbacks on Main. urlMap and headersMap are reused and rebuilt on each call, and netJob holds
 * only the most recently launched job.
 */
package com.obverel.jzqyz.net

import com.blankj.utilcode.util.AppUtils
import com.gardatro.comm_lib.loading.LoadingUtils
import com.gardatro.comm_lib.net.ParseResult
import com.gardatro.comm_lib.net.base.BaseRetrofitClient
import com.gardatro.comm_lib.toast.ToastUtils
import com.gardatro.comm_lib.utils.EncodeUtils
import com.gardatro.comm_lib.utils.EncryptUtils
import com.obverel.jzqyz.base.App
import com.obverel.jzqyz.base.Constant
import com.obverel.jzqyz.cache.sp.SpUserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object NetManager : BaseRetrofitClient() {

    private var netJob: Job? = null

    private var urlMap: HashMap<String, String>? = null
    /**
     * Clearing and refilling on every call means a changed server() result takes effect;
     * PICTURE_URL is used when server() returns null.
     */
    override fun baseUrlMap(): Map<String, String> {
        if (urlMap == null) {
            urlMap = HashMap()
        }
        urlMap!!.clear()
        urlMap!!.put(UrlConstant.PICTURE_URL_KEY, UrlConstant.server() ?: UrlConstant.PICTURE_URL)

        return urlMap!!
    }

    override fun isDebug(): Boolean {
        return AppUtils.isAppDebug()
    }

    private var headersMap: HashMap<String, String>? = null
    /**
     * The map is rebuilt on each call, so the client id is encrypted anew and Authorization
     * reflects the token stored at that moment.
     */
    override fun publicHeads(): Map<String, String> {
        if (headersMap == null) headersMap = HashMap()
        headersMap!!.clear()

        //客户端标识：RSA 公钥加密后再 Base64 编码
        headersMap!!.put(
            "X-CLIENT-ID",
            EncodeUtils.base64Encode2String(
                EncryptUtils.encryptRSA(
                    "YOUR_APP_ID".encodeToByteArray(),
                    EncodeUtils.base64Decode(Constant.RSA_PUBLIC_KEY),
                    216,
                    "RSA/ECB/PKCS1Padding"
                )
            )
        )
        // After a 401 failure, request sets this token to an empty string, so later requests carry
        // an empty Authorization.
        headersMap!!.put("Authorization", SpUserInfo.user_token)
        return headersMap!!
    }

    override fun baseUrl(): String {
        return UrlConstant.server() ?: "https://api.service.example/"
    }

    override fun publicParameter(): Map<String, String>? {
        return null
    }


    /**
     * success receives the data only when isSuccess() holds; failure receives the business code
     * and message, or -1 for network errors and cancellation.
     */
    fun <T> request(
        isLoading: Boolean,
        call: suspend () -> ApiResponse<T>,
        success: (T) -> Unit,
        failure: ((Int, String) -> Unit)? = null
    ) {
        netJob = GlobalScope.launch {
            withContext(Dispatchers.Main) {
                // Passing false closes any loading indicator that an earlier request left open.
                if (isLoading) LoadingUtils.showLoading() else LoadingUtils.closeLoading()
            }
            val parseResult = withContext(Dispatchers.IO) {
                safeRequest {
                    val response = call()
                    if (response.isSuccess()) ParseResult.Success(response.data)
                    else ParseResult.Failure(response.code, response.msg)
                }
            }
            withContext(Dispatchers.Main) {
                parseResult.doSuccess {
                    success(it)
                    LoadingUtils.closeLoading()
                }
                    //业务处理相关失败入口
                    .doFailure { code, msg ->
                        if (code != 0) {
                            // Code 0 skips both the toast and the token reset, but still reaches
                            // failure and closes loading.
                            if (code == 401) {
                                SpUserInfo.user_token = ""
                            }

                            ToastUtils.toast(msg)
                        }
                        if (failure != null) {
                            failure(code, msg)
                        }
                        LoadingUtils.closeLoading()
                    }
                    //网络相关失败入口
                    .doError { _, data ->
                        val string = App.app.resources.getString(data.message)
                        ToastUtils.toast(string)
                        if (failure != null) failure(-1, string)
                        LoadingUtils.closeLoading()
                    }
                    .doCancel {
                        if (failure != null) failure(-1, "请求取消")
                        LoadingUtils.closeLoading()
                    }
                    .procceed()
            }
        }
    }


    private fun netComplete() {

        LoadingUtils.closeLoading()

        // Cancels only the job stored in netJob, which is the latest one request launched.
        netJob?.cancel()
    }

}
