/*
 * Declares the settings a network setup reads: a debug flag, a default base URL, per-header
 * alternate base URLs, shared headers and shared body parameters.
 */
package com.gardatro.comm_lib.net.interceptor

interface HttpRequestInterface {


    /**
     * 是否调试模式
     */
    fun isDebug(): Boolean


    /**
     * 请求域名
     */
    fun baseUrl(): String

    fun baseUrlMap(): Map<String, String>?

    /**
     * 请求头
     */
    fun publicHeads(): Map<String, String>?


    /**
     * *  bodyParams
     */
    fun publicParameter(): Map<String, String>?

}
