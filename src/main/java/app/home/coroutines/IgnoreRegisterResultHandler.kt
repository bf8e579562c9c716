package app.home.coroutines

import com.zenronix.zenronix.utils.Result

/**
 * Kept separate from IgnoreResultHandler, though both do nothing on any Success.
 */
object IgnoreRegisterResultHandler : (Result.Success<Any?>) -> Unit{
    override fun invoke(result: Result.Success<Any?>) {
        //there is noting to be done
    }

}
