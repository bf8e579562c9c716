/*
 * Repository contract that exposes one readable and writable language string.
 */
package language.repository

import base.platform.Repository

interface ProfileStateHolder: Repository {

    var language: String
}
