/*
 * Declares an abstract contract that builds an Intent from an untyped input and parses a result
 * code and Intent back into a value.
 */
package app.contract

import android.content.Intent
import component.ComponentContext
import result.ResultOptions

abstract class ResultContract {
    abstract fun createIntent(context: ComponentContext, input: Any?): Intent
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?
    open fun getOptions(context: ComponentContext, input: Any?): ResultOptions? = null
}
