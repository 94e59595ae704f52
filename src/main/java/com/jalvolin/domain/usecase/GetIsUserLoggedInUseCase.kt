package com.jalvolin.domain.usecase

import com.jalvolin.domain.repository.AuthRepository

class GetIsUserLoggedInUseCase(private val authRepository: AuthRepository) {
}
