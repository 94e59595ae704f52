/*
 * Reads an item's self link href; JvmName sets the Java class name.
 */
@file:JvmName("DynamicContentItemKt")

package com.jalvolin.domainmodels.dynamiccontent

val DynamicContentItem.selfLinkUrl: String get() = links.self.href
