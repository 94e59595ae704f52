/*
 * Presents a Retrofit Call as a Call of FetchResult in one of two modes fixed by the constructor.
 * Kind 0 keeps a success Type and hands enqueue to a ResultCallback while holding this object's
 * lock. Kind 1 keeps an Executor and hands enqueue to an ExecutorCallback. request, timeout and
 * isExecuted forward straight to the delegate. cancel and isCanceled also forward, locking only in
 * kind 0. clone wraps a cloned delegate in a new FetchCall of the same kind, and synchronous
 * execute works only in kind 1.
 */
package app.json

import com.jalvolin.domain.FetchResult
import common.ExecutorCallback
import common.ResultCallback
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type
import java.util.concurrent.Executor

/**
 * This class turns the [delegate] call of a specified type [successType] into a FetchResult wrapped call
 * of the same type.
 */
class FetchCall<R : Any> : Call<FetchResult<R?>> {
    // 0: [extra] holds the success type, 1: [extra] holds an executor
    val kind: Int

    val delegate: Call<Any?>

    constructor(delegate: Call<Any?>, successType: Type) {
        this.kind = 0
        this.delegate = delegate
        this.extra = successType
    }

    /**
     * Its runtime type follows kind, a Type for 0 and an Executor for 1, and cloneCall's casts
     * depend on that pairing.
     */
    val extra: Any?

    constructor(executor: Executor, delegate: Call<Any?>) {
        this.kind = 1
        this.extra = executor
        this.delegate = delegate
    }

    override fun enqueue(callback: Callback<FetchResult<R?>>) {
        when (this.kind) {
            0 -> {
                synchronized(this) {
                    // Takes the same monitor as cancel and isCanceled in kind 0, so enqueueing and
                    // cancelling do not interleave.
                    delegate.enqueue(ResultCallback(3, callback, this))
                }
            }

            else -> {
                val callback2 = this
                val callback3 = callback
                var requiresDelivery = false
                delegate.enqueue(
                    ExecutorCallback(25, callback2, callback3, requiresDelivery)
                )
            }
        }
    }

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    override fun clone(): Call<FetchResult<R?>> {
        return cloneCall()
    }

    fun cloneCall(): Call<FetchResult<R?>> {
        when (this.kind) {
            0 -> {
                // The success Type is reused unchanged, so a clone adapts its payload the same way
                // as the original.
                return FetchCall(delegate.clone(), this.extra as Type)
            }

            else -> {
                return FetchCall(this.extra as Executor, delegate.clone())
            }
        }
    }

    override fun isCanceled(): Boolean {
        when (this.kind) {
            0 -> {
                synchronized(this) { return delegate.isCanceled }
            }

            else -> {
                return delegate.isCanceled
            }
        }
    }

    override fun cancel() {
        when (this.kind) {
            0 -> {
                synchronized(this) { delegate.cancel() }
            }

            else -> {
                delegate.cancel()
            }
        }
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    override fun execute(): Response<FetchResult<R?>> {
        when (this.kind) {
            0 -> {}
            else -> {
                val delegate = this.delegate
                // The raw delegate response is returned under an unchecked cast, without wrapping
                // the body in a FetchResult.
                return delegate.execute() as Response<FetchResult<R?>>
            }
        }
        // Only kind 0 reaches this line, falling through its empty branch, so execute always
        // throws for that kind.
        throw UnsupportedOperationException("FetchResult call does not support synchronous execution")
    }
}
