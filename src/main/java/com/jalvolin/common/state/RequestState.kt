/*
 * Enumerates the four states a sent request can be in.
 */
package com.jalvolin.common.state

enum class RequestState {
    Idle,
    Sending,
    Success,
    Failure
}
