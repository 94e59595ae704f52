/*
 * Maps an index to contentType of the list item there; bad indices throw.
 */
package com.jalvolin.compose_ui.components

class AppLinkButtonItemProvider(
    private val items: List<*>,
    private val contentType: (Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
