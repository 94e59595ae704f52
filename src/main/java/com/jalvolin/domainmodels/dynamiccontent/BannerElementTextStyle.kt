/*
 * Text styles for banner elements, each tied to a string key, sharing the marker type with button
 * styles.
 */
package com.jalvolin.domainmodels.dynamiccontent

enum class BannerElementTextStyle(val style: String) : BannerElementStyle {
    Body1("body1"),
    Body2("body2"),
    Body3("body3"),
    Body4("body4"),
    Header1("header1"),
    Header2("header2"),
    Header3("header3"),
    Header4("header4"),
    /**
     * The key reads headerOversized rather than the constant name, so match on the string.
     */
    HeaderOversize("headerOversized"),
    StyledHeader1("styledHeader1"),
    StyledHeader2("styledHeader2"),
    StyledHeader3("styledHeader3"),
    StyledHeader4("styledHeader4"),
    StyledHeader5("styledHeader5"),
    StyledHeader6("styledHeader6"),
    StyledHeaderOversize("styledHeaderOversized"),
    Default("default"),
}
