/*
 * Navigates the given controller to the force upgrade developer screen by its string route.
 */
package com.jalvolin.android.helpers.screens

import androidx.navigation.NavHostController

internal class NavigateToForceUpgradeAction(private val navController: NavHostController) : () -> Unit  {
    override fun invoke() {
        navController.navigate(route = "force-upgrade-dev-screen")
    }
}
