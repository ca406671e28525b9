package com.gardatro.comm_lib.net.base

/**
 * Server envelope {code, msg, data}; subclasses say which code means success.
 */
open class HttpResponse<T>(val code: Int, val msg: String, val data: T) {
    open fun isSuccess(): Boolean {
        // Zero means success by default. Subclasses override this where the server uses another
        // code.
        return code == 0
    }
}
