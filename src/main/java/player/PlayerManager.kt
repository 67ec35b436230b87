/*
 * Session.release clears isActive, releases the outer player and nulls it, so a second call finds
 * no player; session() returns one fixed Session.
 */
package player

import com.google.android.exoplayer2.ExoPlayer

/** The multi preview's player and its session. */
class PlayerManager {
    var player: ExoPlayer? = null
    private val session = Session()

    inner class Session {
        var isActive = false

        fun release() {
            isActive = false
            player?.release()
            player = null
        }
    }

    fun session() = session
}
