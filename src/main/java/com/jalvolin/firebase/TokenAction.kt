/*
 * Integer codes for adding or deleting a device token.
 */
package com.jalvolin.firebase

enum class TokenAction(val actionType: Int) {
    Add(0),
    Delete(1);

    companion object
}
