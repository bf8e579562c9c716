package base.platform

/**
 * Class for implementation communication between view models and repository.
 */
abstract class RepositoryHolder<out Repository : base.platform.Repository>(
    open val repository: Repository
)
