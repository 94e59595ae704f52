/*
 * Configures a Room database file named user_books with every migration in
 * Migrations.ALL_MIGRATIONS, then applies the project's destructive-migration helper before
 * building.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import androidx.room.Room
import com.jalvolin.android.utils.fallbackToDestructiveMigrationInProduction
import com.jalvolin.userbooks.db.UserBooksDatabase
import com.jalvolin.userbooks.db.migrations.Migrations

public object UserBooksModule_ProvideUserBookDbFactory {
  @JvmStatic
  public fun provideUserBookDb(module: UserBooksModule, app: Context): UserBooksDatabase {
    val builder = Room.databaseBuilder(app, UserBooksDatabase::class.java, "user_books")
    // All migrations are registered.
    builder.addMigrations(*Migrations.ALL_MIGRATIONS)
    builder.fallbackToDestructiveMigrationInProduction()
    // build() returns without opening the file; Room opens the database and runs migrations on
    // first access.
    return builder.build()
  }
}
