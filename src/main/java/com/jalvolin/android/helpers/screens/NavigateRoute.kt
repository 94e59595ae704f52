/*
 * Wraps NavHostController.navigate so that a route string can be passed around as a (String) ->
 * Unit callback.
 */
package com.jalvolin.android.helpers.screens

import androidx.navigation.NavHostController

class NavigateRoute(private val navController: NavHostController) : (String) -> Unit {
    override fun invoke(route: String) {
        navController.navigate(route)
    }
}
