package com.jalvolin.android.di.dagger.module

import android.content.Context
import androidx.room.Room
import com.jalvolin.userbooks.db.UserBooksDatabase
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class UserBookModule_ProvideUserBookDbFactory(
    val module: UserBookModule,
    val appProvider: Provider<Context>
) : Factory<Any> {

    override fun get(): Any {
        val app = appProvider.get()
        // The database is in memory, so its contents are lost when the process ends, and each
        // get() builds a separate, empty instance.
        val database = Room.inMemoryDatabaseBuilder(app, UserBooksDatabase::class.java).build()
        return Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method")
    }
}
