/*
 * Shows the second onboarding page by inflating its fixed layout. It has no other behaviour.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.atlobha.atlobha.R

class OnBoardSecondFragment : Fragment() {

    private val viewCache = mutableMapOf<Int, View?>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container only supplies layout parameters. Passing false leaves attaching the view
        // to the fragment system.
        return inflater.inflate(R.layout.fragment_on_board_second, container, false)
    }

    override fun onDestroyView() {

        super.onDestroyView()
        viewCache.clear()
    }

}
