/*
 * Builds Retrofit service proxies and turns failures of suspend network calls into error results.
 * netService() keys each service by base URL plus class name, builds a fresh Retrofit and
 * OkHttpClient on a miss, and keeps the result in a small LRU cache. The clients share one disk
 * cache held in the companion object. The base URL, headers, parameters, base-URL map and debug
 * flag come from the implemented interfaces or subclasses. safeRequest() runs a call, and
 * parseException() maps anything it throws to an HttpError.
 */
package com.gardatro.comm_lib.net.base

import android.util.LruCache
import com.blankj.utilcode.util.Utils
import com.gardatro.comm_lib.net.HttpError
import com.gardatro.comm_lib.net.HttpHelper
import com.gardatro.comm_lib.net.ParseResult
import com.gardatro.comm_lib.net.interceptor.HttpRequestInterface
import com.gardatro.comm_lib.net.interceptor.MoreBaseUrlInterceptor
import com.gardatro.comm_lib.net.interceptor.PublicHeadersInterceptor
import com.gardatro.comm_lib.net.interceptor.PublicParameterInterceptor
import com.google.gson.JsonParseException
import java.io.File
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONException
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * BaseRetrofitClient Retrofit 相关配置
 */
abstract class BaseRetrofitClient : HttpHelper, HttpRequestInterface {

    companion object {
        //连接超时时间
        private const val DEFAULT_CONNECT_TIME: Long = 10

        //写操作 超时时间
        private const val DEFAULT_WRITE_TIME: Long = 30

        //读操作超时时间
        private const val DEFAULT_READ_TIME: Long = 30
        /**
         * LruCache counts each entry as 1 by default, so at most 20 services are kept; an evicted
         * service is rebuilt with a new client on its next request.
         */
        private const val SERVICE_CACHE_COUNT = 20

        /**
         * One disk cache for every client, since they all use the same directory.
         */
        private var httpCache: Cache? = null
    }

    /**
     * Created lazily on the first netService() call and owned by this instance, unlike the shared
     * disk cache.
     */
    private var serviceCache: LruCache<String, Any>? = null


    private fun loggingInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // BODY logs full request and response bodies; BASIC logs only the request and response
        // lines.
        if (isDebug()) {
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        } else {
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        }
        return httpLoggingInterceptor
    }

    private fun buildOkHttpClient(): OkHttpClient {


        // Size limit is 100 × 1024 × 1024 = 104,857,600 bytes. The first client creates the cache
        // and later clients reuse it.
        val cache = httpCache ?: Cache(File(Utils.getApp().cacheDir.toString() + "HttpCache"), 100 * 1024 * 1024).also { httpCache = it }

        // Interceptors run in the order added: logging, headers, base-URL rewrite, then public
        // parameters. Headers are read from publicHeads() under a lock on each request. The
        // base-URL map and parameters are read once, when the client is built.
        return OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor())//日志，按照请求先后顺序添加
            .addInterceptor { PublicHeadersInterceptor(synchronized(this) { publicHeads()?.toMap() }).intercept(it) }
            .addInterceptor(MoreBaseUrlInterceptor(baseUrlMap())) // 判断是否是多BaseUrl的interface
            .addInterceptor(PublicParameterInterceptor(publicParameter()))
            .connectTimeout(DEFAULT_CONNECT_TIME, TimeUnit.SECONDS) // 设置连接超时 s
            .writeTimeout(DEFAULT_WRITE_TIME, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_READ_TIME, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)// 失败重试
            .cache(cache)
            .build()
    }

    private fun buildRetrofit(): Retrofit {


        // baseUrl() is fixed into this Retrofit at build time.
        return Retrofit.Builder()
            .baseUrl(baseUrl())
            .client(buildOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun <T> netService(service: Class<T>): T {
        if (serviceCache == null) {
            serviceCache = LruCache(SERVICE_CACHE_COUNT)
        }
        // Services are keyed by base URL and class name. A cache miss builds a whole new Retrofit and
        // OkHttpClient, so every service type gets its own client and interceptor chain; all share
        // one disk cache.
        val key = baseUrl() + service.canonicalName
        // A hit also marks the entry as most recently used.
        var cache = serviceCache!![key]
        if (cache == null) {
            cache = buildRetrofit().create(service)
            serviceCache!!.put(key, cache)
        }
        // The cast holds because the key includes the class name, so a hit is always a proxy for
        // this service.
        return cache as T
    }

    /**
     * 统一处理异常
     */
    suspend fun <T> safeRequest(
        call: suspend () -> ParseResult<T>

    ): ParseResult<T> {
        return try {
            // The call's own result, success or not, is returned unchanged.
            call()
        } catch (e: Throwable) {
            ParseResult.ERROR(e, parseException(e))
        }
    }

    /**
     * 异常解析 根据不同的异常 解析出对应的异常信息
     */
    private fun parseException(e: Throwable): HttpError {
        // The first matching branch wins. For example, a SocketTimeoutException is an
        // InterruptedIOException and maps to CONNECT_TIMEOUT, while an HTTP 404 arrives as
        // HttpException and maps to BAD_NETWORK.
        return when (e) {
            is HttpException, is ConnectException, is UnknownHostException -> HttpError.BAD_NETWORK
            is InterruptedIOException -> HttpError.CONNECT_TIMEOUT
            is JsonParseException,
            is JSONException,
            is ParseException,
            is ClassCastException -> HttpError.PARSE_ERROR
            is CancellationException -> HttpError.CANCEL_REQUEST
            else -> HttpError.UNKNOWN
        }
    }

}
