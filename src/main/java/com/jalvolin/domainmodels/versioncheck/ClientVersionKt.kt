/*
 * Extension checks on ClientVersion: three compare its status with one enum constant each, and
 * isValid matches it against a given version and OS.
 */
@file:JvmName("ClientVersionKt")

package com.jalvolin.domainmodels.versioncheck

fun ClientVersion.isAllowed() = status == ClientVersionStatus.Allowed

fun ClientVersion.isGraced() = status == ClientVersionStatus.Graced

fun ClientVersion.isBlocked() = status == ClientVersionStatus.Blocked

/**
 * A zero or negative clientVersion, or an empty osVersion, fails even when the arguments equal
 * them.
 */
fun ClientVersion.isValid(version: Int, os: String) =
    clientVersion > 0 && osVersion.isNotEmpty() && clientVersion == version && osVersion == os
