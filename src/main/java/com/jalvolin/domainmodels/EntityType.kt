/*
 * Lists entity kinds, each with a lowercase title; Book, titled "book", is the only one.
 */
package com.jalvolin.domainmodels

enum class EntityType(val title: String){
    Book("book");
}
