/*
 * Sealed base for book-preparation outcomes; PrepareBookError is a failure subclass.
 */
package com.jalvolin.android.quanenex

sealed class PrepareBookResult
