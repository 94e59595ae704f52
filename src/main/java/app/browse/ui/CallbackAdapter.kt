/*
 * Forwards its argument to callback, cast to BookDescription when kind is 0 and to Follow for any
 * other kind, and returns Unit whatever callback returns.
 */
package app.browse.ui

import com.jalvolin.domainmodels.Follow

class CallbackAdapter(val kind: Int, val callback: Function1<Any?, Any?>) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val data = p1 as BookDescription
                callback.invoke(data)
            }

            else -> {
                val follow = p1 as Follow
                callback.invoke(follow)
            }
        }
        return Unit
    }
}
