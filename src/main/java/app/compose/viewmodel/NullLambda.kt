package app.compose.viewmodel

/**
 * A singleton function object that returns null on every call.
 */
internal object NullLambda : () -> Any? {
    override fun invoke(): Any? = null
}
