/*
 * Empty marker interface; implementing it adds only a type to test with instanceof.
 */
package com.jalvolin.android.common.activity;

public interface NoAuthActivity {}
