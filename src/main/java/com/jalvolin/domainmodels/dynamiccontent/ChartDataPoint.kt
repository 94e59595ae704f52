/*
 * A single labelled value plotted in a chart.
 */
package com.jalvolin.domainmodels.dynamiccontent

data class ChartDataPoint(val label: String, val value: Float)
