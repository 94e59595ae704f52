/*
 * Declares the API component type, with a Builder that returns one from build.
 */
package com.jalvolin.api.di

interface ApiComponent {

  interface Builder {
    fun build(): ApiComponent
  }
}
