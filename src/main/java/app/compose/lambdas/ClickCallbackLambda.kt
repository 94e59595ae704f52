package app.compose.lambdas

/**
 * Forwards to [callback]. Case 6 hands back the callback's Boolean result;
 * every other case returns Unit.
 */
class ClickCallbackLambda(
    val callback: () -> Any?,
    val caseIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            // Throws if the callback returns null or anything other than a Boolean.
            6 -> callback.invoke() as Boolean
            else -> {
                callback.invoke()
                Unit
            }
        }
    }
}
