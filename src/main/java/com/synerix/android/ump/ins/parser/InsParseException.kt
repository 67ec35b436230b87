/*
 * Parse exception whose message is looked up by code in ErrorCodes.messages; an unknown code gives
 * "".
 */
package com.synerix.android.ump.ins.parser

import app.errorcodes.ErrorCodes
import com.synerix.android.ump.base.exception.BaseParseException

class InsParseException(code: Int) : BaseParseException(code, ErrorCodes.messages[code] ?: "")
