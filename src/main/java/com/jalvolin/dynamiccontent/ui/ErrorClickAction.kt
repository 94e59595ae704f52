/*
 * Click action carrying an optional throwable, which is null when none is given.
 */
package com.jalvolin.dynamiccontent.ui

data class ErrorClickAction(
    val throwable: Throwable? = null
) : ClickAction()
