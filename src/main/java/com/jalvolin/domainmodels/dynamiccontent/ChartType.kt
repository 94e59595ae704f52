/*
 * Lists the chart kinds, pie and bar, alongside an UNKNOWN value.
 */
package com.jalvolin.domainmodels.dynamiccontent

enum class ChartType {
    PIE,
    BAR,
    UNKNOWN,
}
