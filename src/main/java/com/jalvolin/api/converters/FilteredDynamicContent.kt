package com.jalvolin.api.converters

import com.squareup.moshi.JsonQualifier

/**
 * Marker annotation for FilteredDynamicContentAdapter
 *
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class FilteredDynamicContent
