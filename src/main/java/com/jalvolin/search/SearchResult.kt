/*
 * Sealed base so a when over search outcomes must cover every case.
 */
package com.jalvolin.search

sealed class SearchResult
