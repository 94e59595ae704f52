/*
 * Supplies the default cast player error message provider, constructed with the Android context
 * taken from its provider.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context

import com.jalvolin.audioplayer.errormessage.DefaultCastPlayerErrorMessageProvider

import javax.inject.Provider

class AudioPlayerModule_ProvideCastPlayerErrorMessageProviderFactory(
    val module: AudioPlayerModule,
    val contextProvider: Provider<Context>
) : Provider<DefaultCastPlayerErrorMessageProvider> {
    /**
     * The context is read on every call, so each new message provider gets whatever context the
     * binding currently yields.
     */
    override fun get(): DefaultCastPlayerErrorMessageProvider = DefaultCastPlayerErrorMessageProvider(contextProvider.get())
}
