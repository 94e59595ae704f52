/*
 * Lists the seven kinds a search suggestion can have, ending with Unknown.
 */
package com.jalvolin.domainmodels

enum class SuggestionsType{
    BookTitle,
    Series,
    Author,
    Narrator,
    Keyword,
    Category,
    Unknown ,
}
