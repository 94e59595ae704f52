/*
 * Groups the discovery endpoints as non-null links with a Moshi-generated JSON adapter, so a
 * payload missing any of these fields fails to parse.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscoveryLinks(
    val reviews: Link,
    val swiftReviews: Link,
    val searchSuggestions: Link,
    val searchAppLink: Link,
    val books: Link,
    val appSearchBooks: Link,
    val appSearchAuthors: Link,
    val appSearchNarrators: Link,
    val appSearchSuggestions: Link,
    val myUpvotes: Link,
    val chapters: Link,
    val contributor: Link,
    val booksByBadge: Link,
)
