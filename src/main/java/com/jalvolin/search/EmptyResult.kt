package com.jalvolin.search

/**
 * Another data-free singleton SearchResult case, separate from EmptyQuery by identity.
 */
object EmptyResult : SearchResult()
