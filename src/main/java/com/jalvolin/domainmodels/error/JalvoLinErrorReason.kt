/*
 * Lists a closed set of error reasons as singleton data objects under one sealed, Serializable
 * base, so a when over a reason can cover every case without an else branch.
 */
package com.jalvolin.domainmodels.error

import java.io.Serializable

sealed class JalvoLinErrorReason : Serializable {
    /**
     * Being data objects, each reason compares equal to itself and prints its bare name from
     * toString.
     */
    data object InactiveProfile : JalvoLinErrorReason()
    data object LicenseLimitReached : JalvoLinErrorReason()
    data object EditionOwnershipRequired : JalvoLinErrorReason()
    data object InactiveAccount : JalvoLinErrorReason()
    data object AccountNotActivated : JalvoLinErrorReason()
    data object InvalidEmail : JalvoLinErrorReason()
    data object EmailAlreadyExists : JalvoLinErrorReason()
    data object ListeningCapReached : JalvoLinErrorReason()
    data object DeviceLimitReached : JalvoLinErrorReason()
    data object BadRequest : JalvoLinErrorReason()
    data object Unauthorized : JalvoLinErrorReason()
    data object NotFound : JalvoLinErrorReason()
}
