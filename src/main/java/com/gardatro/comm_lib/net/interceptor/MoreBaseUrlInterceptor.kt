/*
 * Redirects an OkHttp request to another server when one of its headers holds exactly the address
 * stored under that header's name in the map. Only the scheme, host and port are replaced; the
 * path and query of the request stay as they were.
 */
package com.gardatro.comm_lib.net.interceptor

import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 请求头中的值与 urlMap 中对应的值相同时，将请求的 scheme、host、port 替换为该地址的
 */
class MoreBaseUrlInterceptor(private val urlMap: Map<String, String>?) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var req = chain.request()
        val builder = req.newBuilder()

        if (urlMap != null) {
            for ((key, value) in urlMap) {
                val header = req.header(key)
                if (header != null && header == value) {
                    val oldHttpUrl = req.url
                    // toHttpUrl throws IllegalArgumentException if the map value is not a valid
                    // http or https URL, so every value must be a full address.
                    val newBaseUrl = value.toHttpUrl()
                    val newFullUrl = oldHttpUrl.newBuilder()
                            .scheme(newBaseUrl.scheme)
                            .host(newBaseUrl.host)
                            .port(newBaseUrl.port)
                            .build()
                    // Each match rebuilds from the same builder made off the original request, so
                    // if several entries match, the last one's address wins.
                    req = builder
                            .url(newFullUrl)
                            .build()
                }
            }
        }

        return chain.proceed(req)
    }
}
