/*
 * Sealed set of screen routes; the full-screen image route takes an encodedUrl argument.
 */
package com.jalvolin.android.bookdetails

sealed class Screens(route: String) {
    object FullScreenImage : Screens("fullscreen/{encodedUrl}")
}
