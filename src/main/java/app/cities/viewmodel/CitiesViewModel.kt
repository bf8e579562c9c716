package app.cities.viewmodel

import app.cities.repository.CitiesRepository
import base.platform.RepositoryHolder

/**
 * Wraps a CitiesRepository in RepositoryHolder and adds no members of its own.
 */
class CitiesViewModel(repository: CitiesRepository) : RepositoryHolder<CitiesRepository>(repository) {}
