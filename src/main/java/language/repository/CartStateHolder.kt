/*
 * Holds no state of its own and passes every language read and write to the wrapped
 * ProfileStateHolder.
 */
package language.repository

import base.platform.RepositoryHolder

/**
 * CartStateHolder holds current app language selection
 */
class CartStateHolder(repository: ProfileStateHolder) :
    RepositoryHolder<ProfileStateHolder>(repository) {

    val language
        get() = repository.language

    fun saveLanguage(language: String) {
        repository.language = language
    }
}
