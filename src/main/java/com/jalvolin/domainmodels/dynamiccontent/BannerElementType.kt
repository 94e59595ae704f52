/*
 * Lists banner element kinds, each holding its lowercase string name.
 */
package com.jalvolin.domainmodels.dynamiccontent

enum class BannerElementType(val type: String) {
    Title("title"),
    Text("text"),
    Image("image"),
    Button("button"),
    Spacer("spacer"),
    Unknown("unknown"),
}
