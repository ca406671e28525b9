/*
 * Declares the Retrofit endpoints the app calls, each path resolved against the client's base URL.
 * Suspend methods decode straight into ApiResponse, whose isSuccess reads code 0 as success, and
 * Retrofit throws for a non-2xx HTTP status. The other methods return a Call that the caller must
 * execute or enqueue itself. JSON endpoints take a prebuilt RequestBody, so building the JSON
 * payload is left to the caller.
 */
package com.obverel.jzqyz.net

import com.obverel.jzqyz.bean.res.ResVerUpdate
import com.obverel.jzqyz.bean.res.devices.DevicesList
import com.obverel.jzqyz.bean.res.health.DayHealthData
import com.obverel.jzqyz.bean.res.health.WeekHealthData
import com.obverel.jzqyz.bean.res.home.Home
import com.obverel.jzqyz.bean.res.home.HomeCurveData
import com.obverel.jzqyz.bean.res.mine.ResOsNewInfo
import com.obverel.jzqyz.bean.res.towing.IsShowDeviceInit
import com.obverel.jzqyz.bean.res.towing.SaveTractionSetData
import com.obverel.jzqyz.bean.res.towing.TractionSetData
import com.obverel.jzqyz.bean.res.user.UserInfo
import com.obverel.jzqyz.bean.res.user.UserLogin
import com.obverel.jzqyz.bean.res.user.UserUploadAvatar

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {

    @GET("app/version/newest")
    suspend fun newVer(@Query("appName") appName: String): ApiResponse<ResVerUpdate>

    /**
     * The static Content-Type header sets the media type Retrofit sends, so each RequestBody
     * passed to these JSON endpoints should hold JSON text.
     */
    @POST("qyz/traction/firmware/info")
    @Headers("Content-Type: application/json")
    suspend fun newOsInfo(@Body body: RequestBody): ApiResponse<ResOsNewInfo>

    @GET
    @Streaming
    fun downloadOs(@Url fileUrl: String): Call<ResponseBody>

    /**
     * LoginFragment passes templateCode "signIn" when it asks for a code for SMS login; the
     * response data is left untyped.
     */
    @GET("sms/code")
    suspend fun sendSmsCode(
        @Query("phone") phone: String,
        @Query("templateCode") templateCode: String
    ): ApiResponse<Any>

    @POST("register/user")
    @Headers("Content-Type: application/json")
    suspend fun registerUser(@Body body: RequestBody): ApiResponse<UserLogin>

    @POST("pwd/find")
    @Headers("Content-Type: application/json")
    suspend fun updatePsw(@Body body: RequestBody): ApiResponse<Any>

    /**
     * Both login routes return UserLogin; LoginFragment stores its jwtToken and uuid after a
     * successful result.
     */
    @POST("login/pwd")
    @Headers("Content-Type: application/json")
    suspend fun doLogin(@Body body: RequestBody): ApiResponse<UserLogin>

    @POST("login/code")
    @Headers("Content-Type: application/json")
    suspend fun smsCodeLogin(@Body body: RequestBody): ApiResponse<UserLogin>

    //牵引设备是否可以使用
    @POST("qyz/traction/comfort/notify")
    @Headers("Content-Type: application/json")
    suspend fun isShowDeviceInit(): ApiResponse<IsShowDeviceInit>

    //获取牵引默认设置
    @GET("qyz/traction/settings_info")
    suspend fun tractionSet(): ApiResponse<TractionSetData>

    //保存牵引默认设置
    @POST("qyz/traction/add")
    @Headers("Content-Type: application/json")
    suspend fun saveTractionSet(@Body body: RequestBody): ApiResponse<SaveTractionSetData>

    //更新牵引默认设置
    @POST("qyz/traction/update")
    @Headers("Content-Type: application/json")
    suspend fun updateTractionSet(@Body body: RequestBody): ApiResponse<Any>

    //获取曲线图数据
    @GET("qyz/traction/comfort/chart/curve")
    suspend fun getCurve(): ApiResponse<HomeCurveData>

    //保存暖夹舒适度数据
    @POST("qyz/traction/comfort/add")
    @Headers("Content-Type: application/json")
    suspend fun saveSetSnugValues(@Body body: RequestBody): ApiResponse<Any>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segments in the base URL, unlike the relative paths elsewhere.
     */
    @POST("/settings/us/update")
    @Headers("Content-Type: application/json")
    suspend fun saveSleepSetValues(@Body body: RequestBody): ApiResponse<Any>

    /**
     * The extra header carries PICTURE_URL as its value under the name PICTURE_URL_KEY. Retrofit
     * sends it as an ordinary header and still resolves the path against the base URL. The single
     * part must carry its own form name and file name.
     */
    @Multipart
    @Headers(UrlConstant.PICTURE_URL_KEY + ":" + UrlConstant.PICTURE_URL)
    @POST("upload/single/znz/avatar")
    suspend fun upLoadAvatar(@Part body: MultipartBody.Part): ApiResponse<UserUploadAvatar>

    @GET("qyz/user/info")
    suspend fun appUser(): ApiResponse<UserInfo>

    @POST("devices")//全部
    @Headers("Content-Type: application/json")
    suspend fun getDeviceList(@Body body: RequestBody): ApiResponse<DevicesList>

    /**
     * deviceId is URL-encoded into the path segment, so an ID containing a slash is escaped rather
     * than adding a segment.
     */
    @GET("device/{deviceId}")
    @Headers("Content-Type: application/json")
    suspend fun deviceInfo(@Path("deviceId") deviceId: String): ApiResponse<Any>

    @GET("device_record/week")
    suspend fun weekData(@Query("deviceId") deviceId: String): ApiResponse<WeekHealthData>

    //报表
    @POST("device_record/day")
    @Headers("Content-Type: application/json")
    suspend fun dayData(@Body body: RequestBody): ApiResponse<DayHealthData>

    @GET("device_record/index")
    suspend fun homeData(@Query("deviceId") deviceId: String): ApiResponse<Home>

    @PUT("device/status")//一键绑定设备
    @Headers("Content-Type: application/json")
    suspend fun bindDevices(@Body body: RequestBody): ApiResponse<Any>

    @PUT("device")
    @Headers("Content-Type: application/json")
    suspend fun updateDeviceInfo(@Body body: RequestBody): ApiResponse<Any>


    @PUT("qyz/user/update")
    @Headers("Content-Type: application/json")
    suspend fun updateUser(@Body body: RequestBody): ApiResponse<Any>

    @PUT("user/phone")
    @Headers("Content-Type: application/json")
    suspend fun updatePhone(@Body body: RequestBody): ApiResponse<Any>


    /**
     * These endpoints return Call<String>, so the raw body reaches the caller only through a
     * converter that yields String, and no ApiResponse code check applies.
     */
    @PUT("user/pwd")
    @Headers("Content-Type: application/json")
    fun resetPsw(@Body body: RequestBody): Call<String>

    @PUT("user/notice")
    @Headers("Content-Type: application/json")
    fun updateNotMsg(@Body body: RequestBody): Call<String>

    @POST("user/notices")
    @Headers("Content-Type: application/json")
    fun findNotList(@Body body: RequestBody): Call<String>


    @PUT("family")
    @Headers("Content-Type: application/json")
    fun addFamily(@Body body: RequestBody): Call<String>

    @POST("family")
    @Headers("Content-Type: application/json")
    fun updateFamily(@Body body: RequestBody): Call<String>

    @GET("family")
    fun findUserFamily(): Call<String>

    @POST("users")
    @Headers("Content-Type: application/json")
    fun searchUser(@Body body: RequestBody): Call<String>

    /**
     * Posts with no body and no Content-Type header.
     */
    @POST("user/invitations")
    fun findInviteList(): Call<String>
}
