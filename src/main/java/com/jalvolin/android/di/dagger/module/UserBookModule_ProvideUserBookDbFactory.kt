/*
 * Builds the Room UserBooksDatabase in the "user_books" file with every migration in
 * Migrations.ALL_MIGRATIONS registered; each get returns a new instance, and Room opens the file
 * only on first use, where an upgrade with no migration path fails.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import androidx.room.Room
import com.jalvolin.userbooks.db.UserBooksDatabase
import com.jalvolin.userbooks.db.migrations.Migrations
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class UserBookModule_ProvideUserBookDbFactory(
    val module: UserBookModule,
    val appProvider: Provider<Context>
) : Factory<Any> {

    override fun get(): Any {
        val app = appProvider.get()
        // The database is the "user_books" file, as UserBooksModule's, so its contents outlive the process.
        val database = Room.databaseBuilder(app, UserBooksDatabase::class.java, "user_books")
            .addMigrations(*Migrations.ALL_MIGRATIONS).build()
        return Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method")
    }
}
