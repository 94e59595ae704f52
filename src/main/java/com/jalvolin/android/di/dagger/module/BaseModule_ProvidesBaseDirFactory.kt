/*
 * Supplies the app's private internal files directory, Context.filesDir, as the base directory,
 * read afresh from the provided Context on each call.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import java.io.File
import javax.inject.Provider

class BaseModule_ProvidesBaseDirFactory(
        @JvmField val module: BaseModule,
        @JvmField val contextProvider: Provider<Context>
) : Provider<Any> {

    override fun get(): Any {
        val context: Context = contextProvider.get()
        val filesDir: File = context.filesDir
        return filesDir
    }
}
