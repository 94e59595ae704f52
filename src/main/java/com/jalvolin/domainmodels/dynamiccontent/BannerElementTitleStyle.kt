/*
 * Lists the title styles a banner element can use, each holding a string key that is its name with
 * a lowercase first letter.
 */
package com.jalvolin.domainmodels.dynamiccontent

enum class BannerElementTitleStyle(val style: String) : BannerElementStyle {
    Header1("header1"),
    Header2("header2"),
    Header3("header3"),
    Header4("header4"),
    StyledHeader1("styledHeader1"),
    StyledHeader2("styledHeader2"),
    StyledHeader3("styledHeader3"),
    StyledHeader4("styledHeader4"),
    StyledHeader5("styledHeader5"),
    StyledHeader6("styledHeader6"),
    Default("default"),
}
