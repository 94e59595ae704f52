/*
 * Wraps one contributor as an author entry in the search list.
 */
package com.jalvolin.search

import com.jalvolin.domainmodels.Contributor

data class AuthorItem(val contributor: Contributor) : SearchItem()
