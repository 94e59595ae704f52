/*
 * Maps banner button styles to string keys; ShareTextButton's key is share-button, which differs
 * from its name.
 */
package com.jalvolin.domainmodels.dynamiccontent

enum class BannerElementButtonStyle(val style: String) : BannerElementStyle {
    MediumBorderedButton("medium-bordered-button"),
    MediumFilledButton("medium-filled-button"),
    SmallBorderedButton("small-bordered-button"),
    TextButton("text-button"),
    ShareTextButton("share-button"),
    Default("default"),
}
