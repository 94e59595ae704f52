/*
 * Supplies WorkManager by asking WorkManagerImpl for its instance for the provided Context; get()
 * constructs nothing itself, so repeated calls return whatever that accessor hands back.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import androidx.work.impl.WorkManagerImpl
import javax.inject.Provider

class BaseModule_ProvidesWorkManagerFactory(
        @JvmField val module: BaseModule,
        @JvmField val contextProvider: Provider<Context>
) : Provider<Any> {

    override fun get(): Any {
        val context: Context = contextProvider.get()
        val instance: WorkManagerImpl = WorkManagerImpl.getInstance(context)
        return instance
    }
}
