/*
 * Keeps one nullable, mutable instance, exposed to Java as a static field.
 */
package com.jalvolin.userbooks.di

class UserBooksModule {
    companion object {
        @JvmField
        var instance: UserBooksModule? = null
    }
}
