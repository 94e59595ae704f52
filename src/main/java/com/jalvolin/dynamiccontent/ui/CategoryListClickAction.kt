/*
 * Click action posted when a category list header is tapped, holding its URL and title; equality
 * and hashing use both, the hash being 31 times the URL hash plus the title hash.
 */
package com.jalvolin.dynamiccontent.ui

class CategoryListClickAction(
    val url: String,
    val title: String
) : ClickAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryListClickAction) return false

        if (url != other.url) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "CategoryListClickAction(url=$url, title=$title)"
    }
}
