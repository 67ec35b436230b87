package app.saver.main.ui.common.widget.dialog

import android.app.AlertDialog
import android.content.Context
import selnevia.instagram.video.downloader.photo.R

/** Asks the user to log in to the site; holds the session the login error named. */
class LoginDialog(context: Context) : AlertDialog(context) {
    private var userId = ""
    private var token = ""
    private var type = ""

    init {
        setMessage(context.getString(R.string.post_list_login))
    }

    fun setUserid(userId: String) {
        this.userId = userId
    }

    fun setToken(token: String) {
        this.token = token
    }

    fun setType(type: String) {
        this.type = type
    }
}
