/*
 * Declares a Hilt entry point on the singleton component, so code outside injection can fetch the
 * AccountActivationRepository.
 */
package com.jalvolin.domain.di

import com.jalvolin.domain.repository.AccountActivationRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface DomainRepositoryEntryPoint {
    fun accountActivationRepository(): AccountActivationRepository
}
