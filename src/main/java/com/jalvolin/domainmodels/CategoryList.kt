/*
 * Pairs an optional set of links with a list of categories.
 */
package com.jalvolin.domainmodels

data class CategoryList(val links: Links?, val categories: List<Category>)
