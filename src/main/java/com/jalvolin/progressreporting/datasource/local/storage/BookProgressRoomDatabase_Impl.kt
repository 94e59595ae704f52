/*
 * Concrete database for book progress. f builds an open configuration from config and a
 * DatabaseCallback with two fixed strings, and passes it to config.c.j. e registers the "progress"
 * table with no shadow or view tables. i, g and j return an empty set, an empty list, and a map
 * that gives BookProgressDao no converters. progressDao builds one BookProgressDao per database
 * with double-checked locking on a @Volatile field.
 */
package com.jalvolin.progressreporting.datasource.local.storage

import D3.C_2
import D3.h_2
import D3.q_2
import H3.b_2
import H3.d_2
import converters.ProgressConverters
import progressstorage.BookProgressDao
import app.background.DatabaseCallback
import progressstorage.ProgressInsertAdapter
import progressstorage.ProgressStatement
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

class BookProgressRoomDatabase_Impl : BookProgressRoomDatabase() {
    @Volatile
    var _progressDao: BookProgressDao? = null

    override fun f(config: h_2): d_2 {
        val _openCallback =
            C_2(config, DatabaseCallback(this, 0), "79368be9c76a82936aa45f22021a691d", "785f22f695c01483b73a7310d2109182")

        val openConfiguration = b_2(config.a, config.b, _openCallback, false, false)

        return config.c.j(openConfiguration)
    }

    override fun e(): q_2 {
        val _shadowTablesMap: HashMap<Class<out Any?>, Array<String?>> =
            HashMap<Class<out Any?>, Array<String?>>(0)
        val _viewTables: HashMap<Class<out Any?>, MutableSet<Class<out Any?>>> =
            HashMap<Class<out Any?>, MutableSet<Class<out Any?>>>(0)
        return q_2(this, _shadowTablesMap, _viewTables, "progress")
    }

    override fun i(): MutableSet<Class<out Any?>?> {
        return HashSet()
    }

    override fun g(autoMigrationSpecs: LinkedHashMap<*, *>): MutableList<Any?> {
        return ArrayList()
    }

    override fun j(): MutableMap<Class<out Any?>, MutableList<Class<out Any?>?>?> {
        val _typeConvertersMap: HashMap<Class<out Any?>, MutableList<Class<out Any?>?>?> =
            HashMap<Class<out Any?>, MutableList<Class<out Any?>?>?>()
        // Each call builds a new map whose only entry maps BookProgressDao to an empty converter
        // list.
        _typeConvertersMap.put(BookProgressDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    override fun progressDao(): BookProgressDao {
        if (this._progressDao != null) {
            return this._progressDao!!
        }
        // Locks on the database itself. The second null check ensures that two racing callers
        // still create just one dao.
        synchronized(this) {
            if (this._progressDao == null) {
                val dao = BookProgressDao()
                // All fields are set before the dao is stored in _progressDao, so other threads
                // never get a dao that is only partly set up.
                dao.converters = ProgressConverters(6)
                dao.database = this
                dao.insertAdapter = ProgressInsertAdapter(dao, this, 0)
                // Created only for their constructor side effects
                ProgressStatement(this, 0)
                ProgressStatement(this, 1)
                this._progressDao = dao
            }
            return this._progressDao!!
        }
    }
}
