package com.synerix.android.ump.base.exception

/**
 * A parse failure that carries its result code.
 */
open class BaseParseException(val code: Int, message: String) : Exception(message)
