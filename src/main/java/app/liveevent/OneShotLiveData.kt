package app.liveevent

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/** LiveData that only allows each pending update per observer to be received only once */
class OneShotLiveData<T> : MediatorLiveData<T>() {

    /**
     * A concurrent map and concurrent sets let setValue() walk every wrapper while observers are being
     * added or removed.
     */
    private val observersByOwner = ConcurrentHashMap<LifecycleOwner, MutableSet<Any>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val pendingObserver = PendingObserver(observer)
        observersByOwner[owner]?.apply {
            add(pendingObserver)
        } ?: Collections.newSetFromMap(ConcurrentHashMap<Any, Boolean>()).also {
            it.add(pendingObserver)
            observersByOwner[owner] = it
        }
        super.observe(owner, pendingObserver)
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrappers = mutableListOf<Any>()
        observersByOwner.forEach {
            val matches = it.value.filter { any -> any === observer || (any as PendingObserver<*>).wraps(observer) }
            if (it.value.removeAll(matches) && it.value.isEmpty()) {
                observersByOwner.remove(it.key)
            }
            wrappers.addAll(matches)
        }
        for (wrapper in wrappers) {
            if (wrapper !== observer) {
                super.removeObserver(wrapper as Observer<in T>)
            }
        }
        super.removeObserver(observer)
    }

    /**
     * Flags must be set before super.setValue so every registered wrapper forwards this value exactly
     * once.
     */
    override fun setValue(value: T) {
        observersByOwner.forEach {
            it.value.forEach { any ->
                (any as PendingObserver<*>).pending.set(true)
            }
        }
        super.setValue(value)
    }

    private class PendingObserver<T>(
            private val observer: Observer<T>
    ) : Observer<T> {

        val pending = AtomicBoolean(false)

        fun wraps(other: Observer<*>): Boolean = observer === other

        override fun onChanged(t: T) {
            // Clearing the flag atomically drops any later call that comes without a new setValue().
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }
}
