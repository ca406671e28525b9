/*
 * Gives any implementer a default way to send an object as a JSON request body.
 */
package com.gardatro.comm_lib.net

import com.blankj.utilcode.util.GsonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

interface HttpHelper {

    /**
     * Gson serializes obj, and the body is tagged application/json.
     */
    fun objToRequestBody(obj: Any): RequestBody {
        val toJson = GsonUtils.toJson(obj)
        return toJson.toRequestBody("application/json".toMediaTypeOrNull())
    }
}
