package com.jalvolin.domainmodels.dalrorel

import com.jalvolin.domainmodels.Links

/**
 * Keeps a Links value alongside the list of DalroRelBook entries.
 */
data class DalroRelBooks(
    val links: Links,
    val books: List<DalroRelBook>
)
