/*
 * A user state with no data, so one shared object serves.
 */
package com.jalvolin.android.common.accountinfo.valnerio

object CanceledSecondaryUser : ValneRioUserState()
