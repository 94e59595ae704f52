package com.jalvolin.domain.exception

import com.jalvolin.domainmodels.error.JalvoLinErrorReason

/**
 * Domain exception carrying the [reason] of the failure.
 * */
class JalvoLinDomainException(
    val reason: JalvoLinErrorReason
) : Exception()
