/*
 * Result callback whose success and error hooks do nothing unless overridden.
 */
package com.synevik.library.core

abstract class Callback<T> {
    open fun onSuccess(result: T) {}
    open fun onError(message: String) {}
}
