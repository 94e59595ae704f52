package com.jalvolin.domain.di

/**
 * The domain package's module instance; its factories (DomainModule_Provide*Factory) build the
 * repositories and services themselves and take this only as their first argument.
 */
class DomainModule
