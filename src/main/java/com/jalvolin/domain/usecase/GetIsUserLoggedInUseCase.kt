/*
 * Exposes an AuthRepository as a public property and declares no methods.
 */
package com.jalvolin.domain.usecase

import com.jalvolin.domain.repository.AuthRepository

class GetIsUserLoggedInUseCase(val authRepository: AuthRepository) {
}
