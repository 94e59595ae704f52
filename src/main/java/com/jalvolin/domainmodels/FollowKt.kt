/*
 * Converts between kind strings and Follow.Type. Matching is exact and case-sensitive, so "Series"
 * becomes Unknown, and any unknown string maps back as "unknown" rather than its original text.
 */
@file:JvmName("FollowKt")

package com.jalvolin.domainmodels

fun String.toFollowType(): Follow.Type =
    when (this) {
        Follow.FOLLOW_TYPE_SERIES -> Follow.Type.Series
        Follow.FOLLOW_TYPE_CONTRIBUTOR -> Follow.Type.Contributor
        else -> Follow.Type.Unknown
    }

fun Follow.Type.toFollowTypeString(): String =
    when (this) {
        Follow.Type.Series -> Follow.FOLLOW_TYPE_SERIES
        Follow.Type.Contributor -> Follow.FOLLOW_TYPE_CONTRIBUTOR
        else -> Follow.FOLLOW_TYPE_UNKNOWN
    }
