/*
 * Exception whose fixed message reports the local subscription as not active.
 */
package com.jalvolin.domain.exception

class LocalInactiveSubscriptionException : Exception("Our local subscription is not active")
