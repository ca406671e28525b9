package com.gardatro.comm_lib.net.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds every entry of the map to the query of each request. A null map sends the request on
 * unchanged.
 */
class PublicParameterInterceptor(private val paramsMap: Map<String, String>?) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        if (paramsMap == null) return chain.proceed(original)

        val urlBuilder = original.url.newBuilder()
        for ((key, value) in paramsMap) {
            // addQueryParameter appends and encodes the value. A key already present in the URL is
            // sent twice, not replaced.
            urlBuilder.addQueryParameter(key, value)
        }
        return chain.proceed(original.newBuilder().url(urlBuilder.build()).build())
    }
}
