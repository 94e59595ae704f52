/*
 * Gives null as the content type for every item, whatever is passed in.
 */
package com.jalvolin.compose_ui.components

object AppLinkButtonContentType : (Any?) -> Any? {
    override fun invoke(it: Any?) = null
}
