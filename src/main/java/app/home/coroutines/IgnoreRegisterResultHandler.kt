package app.home.coroutines

import com.zenronix.zenronix.utils.Result

/**
 * Kept separate from IgnoreResultHandler, though both do nothing on Success<Unit>.
 */
object IgnoreRegisterResultHandler : (Result.Success<Unit>) -> Unit{
    override fun invoke(result: Result.Success<Unit>) {
        //there is noting to be done
    }

}
