/*
 * Lets DTOs such as DynamicContent expose a common integer id.
 */
package com.jalvolin.dynamiccontent.api.model

interface DtoWithId {
    val id: Int
}
