/*
 * Supplies the SharedPreferences file named "audiobook.prefs", opened in private mode and looked
 * up through the injected Context each time get() runs.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Provider

class AudioPlayerModule_ProvideSharedPreferencesFactory(
    @JvmField val module: AudioPlayerModule,
    @JvmField val contextProvider: Provider<Context>
) : Provider<Any> {

    /**
     * Context returns the same SharedPreferences object for the same name, so repeated calls share
     * one file and its in-memory state.
     */
    override fun get(): Any {
        val context: Context = contextProvider.get()
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("audiobook.prefs", Context.MODE_PRIVATE)
        return sharedPreferences
    }
}
