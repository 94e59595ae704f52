/*
 * Onboarding preference storage built on BaseStorage with a fixed file name.
 */
package com.jalvolin.hints.prefs

import android.content.Context
import com.jalvolin.common.preferences.BaseStorage

class OnboardingStorage(
    context: Context
) : BaseStorage(context, "jalvolin.com.onboarding_prefs")
