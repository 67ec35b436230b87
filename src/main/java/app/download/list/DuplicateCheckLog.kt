/*
 * Callable that builds a log message pairing the media's sourceUrl with a tag only when invoked.
 */
package app.download.list

import media.MediaInfo

class DuplicateCheckLog(val info: MediaInfo, val tag: String) : () -> String {

  override fun invoke() = "SoldeDex:: hasDuplicateInDb: heckDuplicates find: ${info.sourceUrl} = ${tag}"
}
