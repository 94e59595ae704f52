/*
 * Holds one search sample as four strings, compared field by field through data-class equality.
 */
package com.jalvolin.domainmodels

data class SearchSample(
    val type: String,
    val id: String,
    val value: String,
    val searchLink: String,
) {
}
