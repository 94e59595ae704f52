/*
 * Packs many unrelated one-argument operations into a single Function1 and picks the operation
 * from an integer code fixed at construction. The codes cover filtering and selecting download
 * files by status, reading their sort keys and progress, converting API responses into domain
 * models, logging reader-navigation failures, and small integer and list checks. Each branch casts
 * its untyped argument, so a caller must pass the type its code expects, or a ClassCastException
 * follows. The element types of list arguments are not checked at the cast.
 */
package app.download

import timber.log.Timber

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.download.util.filterInProgress
import app.download.util.getDownloadStatus
import app.download.util.getProgressPercent
import app.briratra.DownloadState
import com.jalvolin.api.signup.consent.ApiConsents
import com.jalvolin.api.user.ApiUser
import com.jalvolin.api.user.bookmarks.ApiUserBookmarksResponse
import com.jalvolin.api.user.consumption.ApiBelvoVel
import com.jalvolin.api.user.profile.ApiProfiles
import com.jalvolin.domainmodels.Consents
import com.jalvolin.domainmodels.BelvoVel
import com.jalvolin.domainmodels.Profile
import com.jalvolin.domainmodels.User
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.user_bookmarks.UserBookmark
import com.jalvolin.domainmodels.user_bookmarks.UserBookmarksResponse
import com.telnetro.readingsystem.exception.TelnetroException

// The type selects which mapping or callback this function performs.
private class DownloadMapperLambda(private val type: Int) : Function1<Any?, Any?> {
    /**
     * Codes 0, 2 and 3 keep only files that are in progress, queued or finished, and code 12
     * ignores its argument and returns Unit.
     */
    override fun invoke(param: Any?): Any? = when (type) {
        0 -> (param as List<DownloadFile>)
            .filter { getDownloadStatus(it) == DownloadStatus.InProgress }
        1 -> filterInProgress(param as List<DownloadFile>)
        2 -> (param as List<DownloadFile>)
            .filter { getDownloadStatus(it) == DownloadStatus.Queued }
        3 -> (param as List<DownloadFile>)
            .filter { getDownloadStatus(it) == DownloadStatus.Finished }
        // Orders files by queuedTimestamp, breaking ties by type, then returns the earliest file
        // still in progress, or null when there is none; codes 8 and 9 read these same two keys.
        4 -> (param as List<DownloadFile>)
            .sortedWith(compareBy<DownloadFile>({ it.queuedTimestamp }, { it.type }))
            .firstOrNull { getDownloadStatus(it) == DownloadStatus.InProgress }
        // Codes 5, 7 and 13 make the same call on a semantics receiver.
        5 -> { param as SemanticsPropertyReceiver; J0.t_2.c(param) }
        6 -> {
            val res = param as ApiConsents
            Consents(
                version = res.version,
                consents = res.consents.map {
                    Consents.Consent(it.consentType, it.consentName, it.consentText)
                }
            )
        }
        7 -> { param as SemanticsPropertyReceiver; J0.t_2.c(param) }
        8 -> (param as DownloadFile).queuedTimestamp
        9 -> (param as DownloadFile).type
        // Values up to 99 give true, and 100 or more give false.
        10 -> (param as Int) < 100
        // A null file gives null here, while the fallback branch gives 0.0 instead; toInt
        // truncates, so 99.9 becomes 99.
        11 -> (param as DownloadFile?)?.let {
            getProgressPercent(
                it
            ).toInt()
        }
        12 -> Unit
        13 -> { param as SemanticsPropertyReceiver; J0.t_2.c(param) }
        14 -> {
            // When the response has no embedded info, embeddedInfo stays null, and the same holds
            // for the subscription info nested inside it.
            val res = param as ApiUser
            User(
                email = res.email, firstName = res.firstName, lastName = res.lastName,
                market = res.market, userId = res.userId, timestamp = res.timestamp, isKid = res.isKid,
                embeddedInfo = res.embeddedInfo?.let { ei ->
                    User.EmbeddedInfo(ei.subscriptionInfo?.let { si ->
                        User.SubscriptionInfo(
                            si.isValid, si.validToDate, si.isCapReached,
                            si.minutesLeft, si.nextPeriodStartsDate, si.isCancelled, si.periodId
                        )
                    })
                }
            )
        }
        // Codes 15 to 17 and 20 log a warning, and 18 and 19 log an error; none rethrows, so the
        // result is Unit.
        15 -> { Timber.w(param as TelnetroException, "Failed to navigateToNext") }
        16 -> { Timber.w(param as TelnetroException, "Failed to navigateToPrevious") }
        17 -> { Timber.w(param as TelnetroException, "Failed to navigate in ebook") }
        18 -> { Timber.e(param as TelnetroException, "Could not createMediaOverlaySyncMediaTimeline") }
        19 -> { Timber.e(param as TelnetroException, "Failed fetching navigation reference for current locator. Ignoring.") }
        20 -> { Timber.w(param as TelnetroException, "Error goToStart") }
        21 -> {
            val res = param as ApiUserBookmarksResponse
            UserBookmarksResponse(
                bookmarks = res.embedded.bookmarks.map {
                    UserBookmark(
                        it.uuid,
                        it.isbn,
                        it.progress,
                        it.timestamp,
                        it.comment,
                        it.audioBookPosition,
                        it.ebookPosition
                    )
                }
            )
        }
        22 -> {
            val res = param as ApiBelvoVel
            BelvoVel(
                isUnlimited = res.isUnlimited, paidUntilDate = res.paidUntilDate,
                validSubscription = res.validSubscription, subscriptionType = res.subscriptionType,
                totalMinutes = res.totalMinutes, hourLimit = res.hourLimit
            )
        }
        23 -> param as DownloadState != DownloadState.Finished
        // A missing profiles list maps to an empty list rather than failing.
        24 -> (param as ApiProfiles).embeddedProfiles.profiles.orEmpty().map { p ->
            Profile(
                id = p.id, name = p.name, isActive = p.isActive,
                isPrimary = p.isPrimary, isCurrent = p.isCurrent,
                icon = Profile.Icon(id = p.icon.id)
            )
        }
        // Codes 25 and 26 both double the value, so 7 becomes 14; large values overflow Int and
        // wrap around silently.
        25 -> (param as Int) * 2
        26 -> (param as Int) * 2
        27 -> (param as List<*>).isNotEmpty()
        28 -> (param as List<*>).size
        else -> (param as DownloadFile?)?.let { getProgressPercent(it) } ?: 0.0
    }
}
