/*
 * Error thrown by strictView when a Fragment has no view.
 */
package com.jalvolin.extensions

class ViewIsNullException : Exception(
    "The view is null, make sure onViewCreated is called before you access it."
)
