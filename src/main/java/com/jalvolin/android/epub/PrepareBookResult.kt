/*
 * Sealed base type for book-preparation outcomes, which the success and error classes extend so
 * callers can branch on them with when.
 */
package com.jalvolin.android.epub

sealed class PrepareBookResult
