package app.home.coroutines

import com.zenronix.zenronix.utils.Result

/**
 * The handler only accepts a Success with Unit data, so there is nothing to read.
 */
object IgnoreResultHandler : (Result.Success<Unit>) -> Unit{
    override fun invoke(result: Result.Success<Unit>) {
        //there is noting to be done
    }

}
