/*
 * Builds a Gson that converts Joda DateTime values with DateTimeTypeConverter and otherwise uses
 * Gson's default settings.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.api.converters.DateTimeTypeConverter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import javax.inject.Provider
import org.joda.time.DateTime

class NetworkModule_ProvidesGsonFactory(val module: NetworkModule) : Provider<Gson> {

    override fun get(): Gson {
        // Each call creates a new Gson instance.
        return GsonBuilder()
            .registerTypeAdapter(DateTime::class.java, DateTimeTypeConverter())
            .create()
    }
}
