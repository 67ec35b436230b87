package com.download.core.api.result

/** A request's result: its URL and the error it carried. */
class Resource<T>(val url: String?, val errorBean: T?)
