/*
 * Filters a list of ISBNs down to those judged disapproved, returning plain strings with no
 * failure wrapper.
 */
package com.jalvolin.domain.service

interface DisapprovedIsbnService {
    suspend fun getDisapprovedIsbns(isbns: List<String>): List<String>
}
