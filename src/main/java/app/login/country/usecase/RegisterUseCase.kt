/*
 * Holds the authentication repository; callers use its repository directly.
 */
package app.login.country.usecase

import authentication.repository.AuthenticationRepository
import base.platform.RepositoryHolder

class RegisterUseCase(repository: AuthenticationRepository) :
    RepositoryHolder<AuthenticationRepository>(repository)
