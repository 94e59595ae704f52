/*
 * Search filter of language and format lists, both empty by default.
 */
package com.jalvolin.domainmodels.search

data class Filter(
    val languages: List<String> = emptyList(),
    val formats: List<String> = emptyList(),
)
