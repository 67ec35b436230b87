/*
 * Process-wide singleton whose nullable Context stays null until some caller assigns it.
 */
package app.analytics2

import android.content.Context

object AppContextHolder2 {

    var context: Context? = null

}
