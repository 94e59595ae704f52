/*
 * Passes only Optionals that hold a value; absent ones are filtered out.
 */
package com.jalvolin.android.epub

import com.google.common.base.Optional
import io.reactivex.functions.Predicate

object PresentBookmarkPredicate : Predicate<Optional<*>> {

    override fun test(it: Optional<*>): Boolean {
        return it.isPresent
    }
}
