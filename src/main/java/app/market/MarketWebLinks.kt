/*
 * Extensions that read web links from the current market by casting the receiver to MarketStore.
 */
package app.market

import app.books.sorting.MarketStorage

fun MarketStorage.getAccountLink(): String {
    val account = (this as MarketStore).getMarket()?.webLinks?.account
    if (account == null) return "https://audiobooks.example"
    return account
}
fun MarketStorage.getSubscriptionLink(): String {
    val store = this as MarketStore
    // Prefers subscription, then signup, then the default.
    return store.getMarket()?.webLinks?.subscription ?: (store.getMarket()?.webLinks?.signup ?: "https://audiobooks.example")
}
