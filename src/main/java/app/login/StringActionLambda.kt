/*
 * Calls the captured callback with the captured email text whatever the kind; a null callback or
 * null text throws NullPointerException when invoked.
 */
package app.login

/** Passes the captured text to the captured callback. */
class StringActionLambda(
    val callback: ((String) -> Unit)?,
    val emailText: String?,
    val lambdaKind: Int
) : () -> Unit {

    override fun invoke() {
        when (lambdaKind) {
            0 -> callback!!(emailText!!)
            1 -> callback!!(emailText!!)
            2 -> callback!!(emailText!!)
            3 -> callback!!(emailText!!)
            4 -> callback!!(emailText!!)
            5 -> callback!!(emailText!!)
            6 -> callback!!(emailText!!)
            else -> callback!!(emailText!!)
        }
    }
}
