package app.liveevent

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import l.q.o_2
import l.q.t_2
import l.q.w_2

/** LiveData that only allows each pending update per observer to be received only once */
class OneShotLiveData<T> : t_2<T>() {

    /**
     * A concurrent map and concurrent sets let l() walk every wrapper while observers are being
     * added or removed.
     */
    private val observersByOwner = ConcurrentHashMap<o_2, MutableSet<Any>>()

    override fun f(owner: o_2, observer: w_2<in T>) {
        val pendingObserver = PendingObserver(observer)
        observersByOwner[owner]?.apply {
            add(pendingObserver)
        } ?: Collections.newSetFromMap(ConcurrentHashMap<Any, Boolean>()).also {
            it.add(pendingObserver)
            observersByOwner[owner] = it
        }
        super.f(owner, pendingObserver)
    }

    override fun k(observer: w_2<in T>) {
        observersByOwner.forEach {
            if (it.value.remove(observer) && it.value.isEmpty()) {
                observersByOwner.remove(it.key)
            }
        }
        super.k(observer)
    }

    /**
     * Flags must be set before super.l so every registered wrapper forwards this value exactly
     * once.
     */
    override fun l(value: T) {
        observersByOwner.forEach {
            it.value.forEach { any ->
                (any as PendingObserver<*>).pending.set(true)
            }
        }
        super.l(value)
    }

    private class PendingObserver<T>(
            private val observer: w_2<T>
    ) : w_2<T> {

        val pending = AtomicBoolean(false)

        override fun onChanged(t: T) {
            // Clearing the flag atomically drops any later call that comes without a new l().
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }
}
