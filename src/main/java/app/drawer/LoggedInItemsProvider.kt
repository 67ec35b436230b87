package app.drawer

import android.webkit.CookieManager
import selnevia.instagram.video.downloader.photo.view.drawer.DrawerItem
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Provides the drawer items, adding the logout item when a session cookie is present
 */
object LoggedInItemsProvider:Function0<DrawerCtaAdapter>{

    /**
     * PREMIUM, HELP, FEEDBACK and SETTINGS always appear, in that order; LOGOUT is added last only
     * when logged in.
     */
    override fun invoke(): DrawerCtaAdapter {
        val loggedInItems= arrayListOf<DrawerItem>(
            DrawerItem.PREMIUM,
            DrawerItem.HELP,
            DrawerItem.FEEDBACK,
            DrawerItem.SETTINGS
        )
        var isLoggedIn=false
        //Check for the session cookie
        val data:String? = try {
            CookieManager.getInstance().getCookie("https://www.instagram.com/")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        data?.let{cookie->
            if(cookie.isNotEmpty()){
                // Looks for a "sessionid" cookie anywhere in the string and captures its value
                // up to the next ";" or the end of the string.
                val p= Pattern.compile("(?:^|;)\\s*sessionid=([^;]*)")
                val matcher:Matcher=p.matcher(cookie);
                if (matcher.find()) {
                    val session = matcher.group(1);
                    // An empty captured value does not count as a session.
                    if (!session.isNullOrEmpty()){
                        isLoggedIn=true
                    }
                }
            }
        }
        if(isLoggedIn){
            loggedInItems.add(DrawerItem.LOGOUT)
        }
        return DrawerCtaAdapter(loggedInItems)
    }
}
