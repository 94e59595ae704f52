/*
 * Named list of argument strings; the one-argument constructor uses "category".
 */
package com.jalvolin.dynamiccontent.ui.compose

data class UrlParameters(
    val name: String,
    val arguments: List<String>
) {
    constructor(arguments: List<String>) : this("category", arguments)
}
