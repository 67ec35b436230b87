package com.download.core.api.model.login

/** A login error with the session it asks for. */
class ErrorBean(val token: Token?) {
    class Token(val userId: String?, val sessionId: String?)
}
