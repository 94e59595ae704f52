package com.jalvolin.android

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/**
 * The API on this machine for a test: every request gets [status] and, where given, [body] as
 * JSON. The test stops it.
 */
fun jsonServer(body: String? = null, status: Int = 200): HttpServer =
    HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { exchange ->
            val bytes = body?.toByteArray()
            if (bytes == null) {
                exchange.sendResponseHeaders(status, -1)
                exchange.close()
            } else {
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(status, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
        }
        start()
    }
