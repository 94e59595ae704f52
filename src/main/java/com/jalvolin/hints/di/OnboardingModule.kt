/*
 * Declares an empty Dagger module class with no provider methods.
 */
package com.jalvolin.hints.di

import dagger.Module

@Module
class OnboardingModule
