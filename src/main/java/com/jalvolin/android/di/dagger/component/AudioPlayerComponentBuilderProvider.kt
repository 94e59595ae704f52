package com.jalvolin.android.di.dagger.component

import com.jalvolin.audioplayer.di.AudioPlayerComponent
import javax.inject.Provider

/**
 * Delegates Provider<AudioPlayerComponent.Builder> to the wrapped DaggerAppComponent, which
 * supplies the builder on every get() call.
 */
class AudioPlayerComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<AudioPlayerComponent.Builder> {

    override fun get() = component.AudioPlayerComponentBuilder()
}
