package com.jalvolin.downloadmanager

import com.jalvolin.domain.datasource.local.DownloadLocalDataSource
import java.lang.reflect.Proxy

/**
 * A DownloadLocalDataSource that records each call as its method name and arguments (the
 * continuation of suspend calls left out) and returns Unit.
 */
fun recordingDownloadLocalDataSource(calls: MutableList<Pair<String, List<Any?>>>): DownloadLocalDataSource =
    Proxy.newProxyInstance(
        DownloadLocalDataSource::class.java.classLoader,
        arrayOf(DownloadLocalDataSource::class.java),
    ) { _, method, args ->
        calls += method.name to args.orEmpty().filterNot { it is kotlin.coroutines.Continuation<*> }
        Unit
    } as DownloadLocalDataSource
