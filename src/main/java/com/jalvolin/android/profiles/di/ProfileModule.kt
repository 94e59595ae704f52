/*
 * Holds the profile view so a presenter factory can pass it on.
 */
package com.jalvolin.android.profiles.di

import com.jalvolin.android.profiles.ProfileContract

class ProfileModule(val view: ProfileContract.View)
