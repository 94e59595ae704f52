/*
 * Ids of active table-of-contents entries, empty by default.
 */
package com.jalvolin.android.quanenex.models

data class TableOfContentsInfo(val activeIds: List<Int> = emptyList())
