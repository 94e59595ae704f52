/*
 * Data-free singleton SearchResult case, so every reference is the same instance.
 */
package com.jalvolin.search

object EmptyQuery : SearchResult()
