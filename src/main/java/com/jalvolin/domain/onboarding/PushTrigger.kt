/*
 * Lists prompt triggers, and each name is matched against the stored history.
 */
package com.jalvolin.domain.onboarding

enum class PushTrigger {
    Login,
    SaveOrDownload,
    Follow,
    SaveUpcomingBook,
}
