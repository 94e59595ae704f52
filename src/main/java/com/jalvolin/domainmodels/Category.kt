/*
 * Describes a category tree: each node nests child categories and holds links, of which only self
 * is always present.
 */
package com.jalvolin.domainmodels

data class Category(
    val id: Int,
    val title: String,
    val imageUrl: String?,
    val subCategories: List<Category>,
    val links: CategoryLinks
) {
    data class CategoryLinks(
        val self: Link,
        val books: Link?,
        val dynamicContent: Link?,
        val parent: Link?
    )
}
