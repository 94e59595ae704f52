/*
 * Interface for switching among the start, inspiration and search tabs.
 */
package com.jalvolin.android.home

interface AppTabNavigator {
    fun goToStartTab()
    fun goToInspirationTab()
    fun goToSearchIfNotAtSearchTab()
}
