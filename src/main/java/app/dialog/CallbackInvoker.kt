package app.dialog

import timber.log.Timber

// Runs a stored callback; some call sites expect a Boolean result instead of Unit.
class CallbackInvoker
    constructor(
        private val callback: () -> Unit,
        private val kind: Int,
    ) : Function0<Any> {
        override fun invoke(): Any {
            // The callback runs for every kind. Kinds 12 to 16 return true, and every other kind
            // returns Unit.
            return when (kind) {
                // Kind 3 also logs before running the callback.
                3 -> {
                    Timber.d("Cancel signing in with Google")
                    callback()
                    Unit
                }
                12, 13, 14, 15, 16 -> {
                    callback()
                    true
                }
                else -> {
                    callback()
                    Unit
                }
            }
        }
    }
