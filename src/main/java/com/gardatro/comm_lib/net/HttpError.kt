/*
 * Maps client-side request failures to negative codes, each paired with the string resource id of
 * its message.
 */
package com.gardatro.comm_lib.net

import com.gardatro.comm_lib.R

enum class HttpError(val code: Int, val message: Int) {
    UNKNOWN(-1, R.string.fly_http_error_unknow),//未知状态异常
    CONNECT_TIMEOUT(-3, R.string.fly_http_error_connect_timeout),//连接超时
    BAD_NETWORK(-4, R.string.fly_http_error_bad_network),//网络连接异常
    PARSE_ERROR(-5, R.string.fly_http_error_parse),//数据解析异常
    CANCEL_REQUEST(-6, R.string.fly_http_cancel_request)
}
