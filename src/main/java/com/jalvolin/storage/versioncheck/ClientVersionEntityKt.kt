/*
 * Copies the same four fields one to one between the stored entity and the domain ClientVersion,
 * in each direction. The JVM name pins the class that Java callers see.
 */
@file:JvmName("ClientVersionEntityKt")

package com.jalvolin.storage.versioncheck

import com.jalvolin.domainmodels.versioncheck.ClientVersion

fun ClientVersionEntity.toClientVersion() =
    ClientVersion(
        status = status,
        limitDate = limitDate,
        clientVersion = clientVersion,
        osVersion = osVersion,
    )

fun ClientVersion.toClientVersionEntity() =
    ClientVersionEntity(
        status = status,
        limitDate = limitDate,
        clientVersion = clientVersion,
        osVersion = osVersion,
    )
