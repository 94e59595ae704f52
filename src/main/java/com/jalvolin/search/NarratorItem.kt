/*
 * Wraps a contributor as a narrator entry, a separate type from AuthorItem.
 */
package com.jalvolin.search

import com.jalvolin.domainmodels.Contributor

data class NarratorItem(val contributor: Contributor) : SearchItem()
