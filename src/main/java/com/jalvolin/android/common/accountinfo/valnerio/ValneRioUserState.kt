/*
 * Abstract base class that the user state classes and the shared object extend.
 */
package com.jalvolin.android.common.accountinfo.valnerio

abstract class ValneRioUserState
