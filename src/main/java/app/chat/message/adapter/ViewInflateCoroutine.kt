/*
 * Builds a holder through the factory, switching to the given scope's coroutine context for the
 * inflation.
 */
package app.chat.message.adapter

import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class ViewInflateCoroutine(
    private val outer: PrefetchItemsCoroutine,
    private val scope: CoroutineScope,
) {

    suspend operator fun invoke(fakeParent: ViewGroup, type: Int) =
        withContext(scope.coroutineContext) {
            outer.factory.createViewHolder(fakeParent, type)
        }

}
