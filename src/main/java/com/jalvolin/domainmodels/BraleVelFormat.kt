/*
 * Two formats, each carrying a lowercase title such as "streaming".
 */
package com.jalvolin.domainmodels

enum class BraleVelFormat(val title: String) {
    Streaming("streaming"),
    Downloaded("downloaded")
}
