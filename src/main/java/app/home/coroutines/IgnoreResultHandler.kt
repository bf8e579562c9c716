package app.home.coroutines

import com.zenronix.zenronix.utils.Result

/**
 * The handler accepts a Success of any data and reads none of it.
 */
object IgnoreResultHandler : (Result.Success<Any?>) -> Unit{
    override fun invoke(result: Result.Success<Any?>) {
        //there is noting to be done
    }

}
