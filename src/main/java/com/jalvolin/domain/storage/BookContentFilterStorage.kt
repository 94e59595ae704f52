/*
 * Declares one readable and writable flag that allows erotic book content.
 */
package com.jalvolin.domain.storage

interface BookContentFilterStorage {
    var allowEroticContent: Boolean
}
