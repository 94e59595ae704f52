package com.jalvolin.domainmodels.error

import java.io.Serializable

/**
 * Sealed, so a when over these reasons can be exhaustive; adding a case makes every such when
 * handle it.
 */
sealed class JalvoLinErrorReason : Serializable {
    object InactiveProfile : JalvoLinErrorReason()
    object LicenseLimitReached : JalvoLinErrorReason()
    object EditionOwnershipRequired : JalvoLinErrorReason()
    object InactiveAccount : JalvoLinErrorReason()
    object AccountNotActivated : JalvoLinErrorReason()
    object InvalidEmail : JalvoLinErrorReason()
    object EmailAlreadyExists : JalvoLinErrorReason()
    object ListeningCapReached : JalvoLinErrorReason()
    object DeviceLimitReached : JalvoLinErrorReason()
    object BadRequest : JalvoLinErrorReason()
    object Unauthorized : JalvoLinErrorReason()
    object NotFound : JalvoLinErrorReason()
}
