package com.jalvolin.domain.di

import com.jalvolin.domain.repository.AccountActivationRepository

/**
 * Accessor that exposes the account activation repository from the dependency graph.
 */
interface DomainRepositoryEntryPoint {
    fun accountActivationRepository(): AccountActivationRepository
}
