package chat.ui.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.synevik.library.core.SyneVik
import com.synevik.library.R.style as AppStyles
import org.koin.core.Koin
import org.koin.core.KoinComponent

abstract class ChatBaseActivity(
    @LayoutRes layoutRes: Int
) : AppCompatActivity(layoutRes),
    KoinComponent {

    /**
     * Koin lookups from these activities resolve against SyneVik.koinApp rather than the global
     * Koin context.
     */
    override fun getKoin(): Koin {
        return SyneVik.koinApp.koin
    }


    // The theme comes first: super.onCreate inflates the layout given to the constructor.
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(AppStyles.SynevikChatsTheme)
        super.onCreate(savedInstanceState)
    }

}
