// Stands in for the library call f.j.b.e.a.e.a.j(activity) that BaseCompatActivity makes after
// attaching its base context. Its library is in neither the tree nor any registry here; the
// stand-in does nothing.
package f.j.b.e.a.e

import android.app.Activity

object a {
    @JvmStatic
    fun j(activity: Activity) {
    }
}
