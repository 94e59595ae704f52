package com.jalvolin.domainmodels

import ag.o
import ag.s_2

/**
 * Both fields are non-null, so the adapter rejects JSON lacking either.
 */
@s_2(generateAdapter = true)
data class ApiSearchContributor(
    @o(name = "id")
    val id: Int,
    @o(name = "name")
    val name: String
)
