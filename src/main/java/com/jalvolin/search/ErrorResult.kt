/*
 * SearchResult case built from a Throwable; as a plain class, it compares by identity.
 */
package com.jalvolin.search

class ErrorResult(e: Throwable) : SearchResult()
