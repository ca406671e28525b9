/*
 * Adds every entry of the given map as a header on each outgoing OkHttp request, then passes the
 * request on; a null map sends it unchanged.
 */
package com.gardatro.comm_lib.net.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class PublicHeadersInterceptor(private val headersMap: Map<String, String>?) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val builder = original.newBuilder()

        if (headersMap != null) {
            for ((key, value) in headersMap) {
                // addHeader appends, so a header the request already carries keeps its value and
                // gets a second one beside it.
                builder.addHeader(key, value)
            }
        }

        val request = builder.build()
        return chain.proceed(request)
    }
}
