/*
 * Enumerates collection kinds, including search results by book, author or narrator.
 */
package com.jalvolin.domainmodels

enum class CollectionType {
    Book,
    SearchBook,
    SearchAuthor,
    SearchNarrator,
    PurchasedBook,
    PersonalBadge,
    Author,
    Narrator
}
