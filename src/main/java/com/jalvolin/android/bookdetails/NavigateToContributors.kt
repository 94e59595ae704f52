/*
 * Navigation event that carries a NavController rather than a domain object.
 */
package com.jalvolin.android.bookdetails

import androidx.navigation.NavController

data class NavigateToContributors(val navController: NavController) : NavigationEvent()
