package vip

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.view.activity.VipActivity

/** The offer shown to a user who is not VIP: its button opens the VIP page, it grants nothing itself. */
class VipDialog(context: Context) : AlertDialog(context) {
    init {
        setMessage(context.getString(R.string.vip_dialog_message))
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok)) { _, _ ->
            context.startActivity(Intent(context, VipActivity::class.java).putExtra("FromPage", "vip_dialog"))
        }
    }
}
