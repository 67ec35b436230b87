package com.synerix.android.direct.net

/** The house-ad server's answer, as cached in ad_sp "cache_result_data". */
class AdResponse(val code: Int, val data: AdData?)
