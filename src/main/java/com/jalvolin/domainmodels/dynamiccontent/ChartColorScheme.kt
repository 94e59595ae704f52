/*
 * Enumerates the five color schemes available to charts.
 */
package com.jalvolin.domainmodels.dynamiccontent

enum class ChartColorScheme {
    SCHEME_1,
    SCHEME_2,
    SCHEME_3,
    SCHEME_4,
    SCHEME_5,
}
