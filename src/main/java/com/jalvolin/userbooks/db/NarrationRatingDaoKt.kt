/*
 * Inclusive range of rating values from 1 to 5; 0 and 6 fall outside it.
 */
package com.jalvolin.userbooks.db

internal val VALID_RATING_RANGE: IntRange = 1..5
