/*
 * Converts the stored AccountProfile into the domain Profile, wrapping the stored icon id in
 * Profile.Icon.
 */
package app.profile2

import app.proto.AccountProfile

import com.jalvolin.domainmodels.Profile

fun AccountProfile.toProfile(): Profile {
    return Profile(
        id = id,
        name = name,
        isActive = isActive,
        isPrimary = isPrimary,
        isCurrent = isCurrent,
        icon = Profile.Icon(iconId)
    )
}
