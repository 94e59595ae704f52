package com.jalvolin.android.di.dagger.component

import com.jalvolin.firebase.di.FirebaseComponent
import javax.inject.Provider

/**
 * Exposes FirebaseComponent builders as a javax.inject.Provider, with each get() call forwarded to
 * the wrapped DaggerAppComponent.
 */
class FirebaseComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<FirebaseComponent.Builder> {

    override fun get() = component.FirebaseComponentBuilder()
}
