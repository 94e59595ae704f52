/*
 * A zero-argument function that always returns null; instance is a shared object with arity 0.
 */
package app.nulls

import kotlin.jvm.internal.Lambda

class NullSupplier(arity: Int) : Lambda<Any?>(arity), () -> Any? {
    override fun invoke(): Any? {
        return null
    }

    companion object {
        @JvmField
        val instance = NullSupplier(0)
    }
}
