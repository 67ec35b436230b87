package selnevia.instagram.video.downloader.photo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ads.AdPlacementManager
import com.synerix.android.admob.ad.AppOpenAdDecoration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity
import java.time.Duration

/**
 * Starts the app the way Android does (the application, then the launcher activity of the
 * manifest) and follows every activity it starts, letting the main looper run. Where a screen shows
 * one of [taps] (view ids), it is tapped, as a user would.
 */
class StartWalk(private val taps: List<Int> = emptyList()) {
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Intent>>()
    private val tapped = HashSet<Activity>()
    val screens = ArrayList<String>()

    val top: Activity get() = stack.last().first.get()

    fun launch(): StartWalk {
        val app = RuntimeEnvironment.getApplication() as App
        // a start is a new process: the switches a push turned (skip the guide, no app-open ad) are back
        AdPlacementManager.enabled = false
        AppOpenAdDecoration.showOnStartEnabled = true
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        open(intent)
        return run()
    }

    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        stack.add(Robolectric.buildActivity(cls, intent).setup() to intent)
        screens.add(cls.name)
    }

    /** Runs until no screen starts another one and nothing is left to tap. */
    fun run(): StartWalk {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            val activity = top
            val next = shadowOf(activity).nextStartedActivityForResult
            when {
                next != null -> {
                    if (activity.isFinishing) close(false)
                    open(next.intent)
                }
                activity.isFinishing && stack.size > 1 -> close(true)
                activity !in tapped && tap(activity) -> tapped.add(activity)
                else -> return this
            }
        }
        return this
    }

    /** Destroys every screen still open. */
    fun closeAll() {
        while (stack.isNotEmpty()) close(false)
    }

    /** Destroys the top screen; a screen started for a result hands it to the one below. */
    private fun close(deliver: Boolean) {
        val (controller, intent) = stack.removeAt(stack.size - 1)
        val child = shadowOf(controller.get())
        if (deliver && stack.isNotEmpty()) {
            shadowOf(top).receiveResult(intent, child.resultCode, child.resultIntent)
        }
        controller.pause().stop().destroy()
    }

    private fun tap(activity: Activity): Boolean {
        for (id in taps) {
            val view = activity.findViewById<View>(id)
            if (view != null && view.isShown) {
                view.performClick()
                return true
            }
        }
        return false
    }

    /** The texts on the screen the user sees, in layout order. */
    fun texts(): List<String> = ArrayList<String>().also { collect(top.window.decorView, it) }

    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        // An empty field shows its hint, which is what a person reads there.
        if (view is TextView) (view.text.takeIf { it.isNotBlank() } ?: view.hint?.takeIf { it.isNotBlank() })?.let { out.add(it.toString()) }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}

/** Opens [main]'s drawer and taps the row titled [title], letting the main looper run after each. */
fun tapDrawerRow(main: MainActivity, title: Int) {
    main.binding!!.ivExtra!!.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
    val rows = main.binding!!.leftDrawer.binding.recyclerView
    (0 until rows.childCount).map { rows.getChildAt(it) }
        .single { it.findViewById<TextView>(R.id.ivTitle)?.text == main.getString(title) }.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
}
