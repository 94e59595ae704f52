/*
 * Defines the 15-second default skip length that AudioPlayerSkipTimeOptions.DEFAULT uses for both
 * directions.
 */
@file:JvmName("AudioPlayerSkipTimeOptionsKt")

package com.jalvolin.domainmodels.audioplayer

const val DEFAULT_SKIP_TIME_SECONDS = 15
