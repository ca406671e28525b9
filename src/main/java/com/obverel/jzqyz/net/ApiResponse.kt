/*
 * Treats a response as successful only when its code equals 0.
 */
package com.obverel.jzqyz.net

import com.gardatro.comm_lib.net.base.HttpResponse

class ApiResponse<T>(code: Int, msg: String, data: T) : HttpResponse<T>(code, msg, data) {
    override fun isSuccess(): Boolean {
        return code == 0
    }
}
