package com.jalvolin.common.di

/**
 * Hands out a dependency component by its class. The application implements it; screens that are
 * not injected by Hilt reach it through their application context.
 */
interface ComponentFetcher {
    fun <T> fetchComponent(componentClass: Class<T>): T
}
