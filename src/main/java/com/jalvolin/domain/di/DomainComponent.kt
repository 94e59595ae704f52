/*
 * Declares a dependency component and a Builder whose build produces it.
 */
package com.jalvolin.domain.di

interface DomainComponent {

    interface Builder {
        fun build(): DomainComponent
    }
}
