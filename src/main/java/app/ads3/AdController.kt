package app.ads3

import androidx.lifecycle.m_2

/**
 * Extends m_2 and adds only a disable() operation.
 */
interface AdController : m_2 {
    fun disable()
}
