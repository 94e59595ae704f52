// Stand-in for the reading-system SDK (com.telnetro, not served): the kinds of navigation
// collection that the app's sources ask for.
package com.telnetro.readingsystem.base

enum class NavigationCollectionType {
    TOC,
    CUSTOM,
}
