package com.jalvolin.android.homefragment

import com.jalvolin.android.bookheader.BookBaseHeaderFragment
import dagger.hilt.internal.UnsafeCasts

/**
 * Base for MyHomeFragment. The component manager and context wrapper come from the header
 * fragment's base; this class only injects MyHomeFragment's fields (the header's included) through
 * the fragment component, once.
 */
abstract class Hilt_MyHomeFragment : BookBaseHeaderFragment() {
    override fun injectFields() {
        if (!injected) {
            injected = true
            (generatedComponent() as MyHomeFragment_GeneratedInjector)
                .injectMyHomeFragment(UnsafeCasts.unsafeCast<MyHomeFragment>(this))
        }
    }
}
