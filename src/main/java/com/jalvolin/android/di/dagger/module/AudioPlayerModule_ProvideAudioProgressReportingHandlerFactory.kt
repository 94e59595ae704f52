/*
 * Supplies the audio progress reporting handler, which receives the progress service from its
 * provider.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.progress.ProgressService
import com.jalvolin.android.player.consumption.AppAudioProgressReportingHandler

import javax.inject.Provider

class AudioPlayerModule_ProvideAudioProgressReportingHandlerFactory(
    val module: AudioPlayerModule,
    val progressServiceProvider: Provider<ProgressService>
) : Provider<AppAudioProgressReportingHandler> {
    /**
     * Each call builds a new handler around the progress service instance the provider returns at
     * that moment.
     */
    override fun get(): AppAudioProgressReportingHandler = AppAudioProgressReportingHandler(progressServiceProvider.get())
}
