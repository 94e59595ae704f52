/*
 * An empty module type with no members, whose instance the LoginContext factory stores.
 */
package com.jalvolin.android.di.dagger.module

class LoginContextModule {}
