package download

import com.synerix.android.direct.cache.db.CacheInfo

/** A house-ad media download: the file at [url] is stored for the [cacheInfo] record. */
class AdDownloadRequest(val cacheInfo: CacheInfo, val url: String?)
