/*
 * Models a page's load state and routes it to callbacks; only onShow is required.
 */
package com.gardatro.comm_lib.net

/**
 * 页面状态
 */
sealed class PageStatus<out T> {
    /**
     * Loading and Error carry no data, so as Nothing they fit any PageStatus<T>.
     */
    data class Loading(val msg: String?) : PageStatus<Nothing>()
    data class Show<out T>(val data: T) : PageStatus<T>()
    data class Empty<out T>(val data: T) : PageStatus<T>()
    data class Error(val msg: String?) : PageStatus<Nothing>()
    fun then(
        onLoading: ((String?) -> Unit)?=null,
        onShow: (T) -> Unit,
        onEmpty: ((T) -> Unit)?=null,
        onError: ((String?) -> Unit)?=null
    ) {
        /**
         * A Show whose data is null falls through to onEmpty with that null; absent callbacks are
         * skipped.
         */
        when (this) {
            is Loading -> onLoading?.invoke(msg)
            is Show -> data?.let { onShow(it) } ?: onEmpty?.invoke(data)
            is Empty -> onEmpty?.invoke(data)
            is Error -> onError?.invoke(msg)
        }
    }
}
