/*
 * Sealed base so a when over search list entries must handle every subclass.
 */
package com.jalvolin.search

sealed class SearchItem
