package base.platform

import java.lang.ref.WeakReference

/**
 * WeakReferenceAliveFilter filters [WeakReference] if the reference is null
 */
object WeakReferenceAliveFilter : (WeakReference<*>) -> Boolean {

    /**
     * True while the referent is not collected; it may still be cleared right after.
     */
    override fun invoke(reference: WeakReference<*>): Boolean {
        return reference.get() != null
    }
}
