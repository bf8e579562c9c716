/*
 * Passes five login-state checks straight to the authentication repository, adding no logic of its
 * own: linked account, access token, profile name, language choice and logged in.
 */
package app.login.country.usecase

import authentication.repository.AuthenticationRepository
import base.platform.RepositoryHolder

class LoginFlagsUseCase(repository: AuthenticationRepository) :
    RepositoryHolder<AuthenticationRepository>(repository) {

    fun hasLinkedAccount() = repository.hasLinkedAccount()
    fun hasAccessToken() = repository.hasAccessToken()
    fun hasProfileName() = repository.hasProfileName()
    fun isLanguageSelected() = repository.isLanguageSelected()
    fun isLoggedIn() = repository.isLoggedIn()
}
