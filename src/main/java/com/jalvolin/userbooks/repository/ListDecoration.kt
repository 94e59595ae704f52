/*
 * Immutable pair of a read flag and an optional user rating.
 */
package com.jalvolin.userbooks.repository

data class ListDecoration(val isMarkedAsRead: Boolean, val userRating: Float?)
