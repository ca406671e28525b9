package com.gardatro.comm_lib.net

/**
 * Outcome of a request. The do* handlers are chained; each runs only for its own kind of result,
 * and nothing runs until procceed() ends the chain. A cancelled request arrives as ERROR with
 * CANCEL_REQUEST and goes to doCancel instead of doError.
 */
sealed class ParseResult<out T> {
    data class Success<out T>(val data: T) : ParseResult<T>()
    data class Failure(val code: Int, val msg: String) : ParseResult<Nothing>()
    data class ERROR(val e: Throwable, val error: HttpError) : ParseResult<Nothing>()

    /**
     * Handlers are stored on the instance, so each result needs its own chain. Calling the same
     * do* twice keeps only the last block.
     */
    private var onSuccess: ((T) -> Unit)? = null
    private var onFailure: ((Int, String) -> Unit)? = null
    private var onError: ((Throwable, HttpError) -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    fun doSuccess(block: (T) -> Unit): ParseResult<T> {
        onSuccess = block
        return this
    }

    fun doFailure(block: (code: Int, msg: String) -> Unit): ParseResult<T> {
        onFailure = block
        return this
    }

    fun doError(block: (e: Throwable, error: HttpError) -> Unit): ParseResult<T> {
        onError = block
        return this
    }

    fun doCancel(block: () -> Unit): ParseResult<T> {
        onCancel = block
        return this
    }

    /**
     * At most one handler runs, chosen by the subtype. A handler that was never set is skipped
     * silently.
     */
    fun procceed() {
        when (this) {
            is Success -> onSuccess?.invoke(data)
            is Failure -> onFailure?.invoke(code, msg)
            is ERROR -> if (error == HttpError.CANCEL_REQUEST) {
                // A cancel with no doCancel runs nothing; it does not fall back to doError.
                onCancel?.invoke()
            } else {
                onError?.invoke(e, error)
            }
        }
    }
}
