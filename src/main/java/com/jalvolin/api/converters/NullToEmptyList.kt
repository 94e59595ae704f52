package com.jalvolin.api.converters

import com.squareup.moshi.JsonQualifier

/**
 * Moshi qualifier annotation
 *
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class NullToEmptyList
