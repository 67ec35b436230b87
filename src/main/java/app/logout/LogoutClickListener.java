/*
 * Handles both buttons of the drawer's exit dialog: one only closes the dialog, and the other also
 * logs out before telling the user and closing the drawer. On logout it clears WebView cookies and
 * web storage, asks the shared client to refresh its state, shows a short toast, and closes the
 * drawer.
 */
package app.logout;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.Toast;

import app.download.ToastUtils;

import selnevia.instagram.video.downloader.photo.R;

import app.shared.SharedClient;

public final class LogoutClickListener implements DialogInterface.OnClickListener {
    /**
     * Picks the branch in onClick: 0 only dismisses, and any other value runs the full logout.
     */
    public final int mode;
    public final DrawerMenu owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // Stays true unless the looked-up tip string is non-null and non-empty, which gates the
        // toast below.
        boolean textEmpty = true;
        switch (mode) {
            case 0: {
                DrawerMenu drawerMenu = this.owner;
                drawerMenu.dismissExitDialog();
                return;
            }
            default: {
                DrawerMenu drawerMenu = this.owner;
                drawerMenu.dismissExitDialog();
                // Clear the WebView session so the user is logged out
                try {
                    CookieManager.getInstance().setAcceptCookie(true);
                    CookieManager.getInstance().removeSessionCookies(null);
                    CookieManager.getInstance().removeAllCookies(null);
                    CookieManager.getInstance().flush();
                    WebStorage.getInstance().deleteAllData();
                }
                catch (Exception e) {
                    // A failure while clearing is only printed, so the client refresh, toast and
                    // drawer close still run.
                    e.printStackTrace();
                }
                SharedClient client = SharedClient.INSTANCE;
                client.getClient().refreshState();
                Activity activity = drawerMenu.getActivity();
                String text = activity.getString(R.string.logot_tips);
                if (!(text == null || text.length() == 0)) {
                    textEmpty = false;
                }
                // No toast is made when the tip is empty or the activity is already finishing.
                if (!textEmpty && !activity.isFinishing()) {
                    Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
                    ToastUtils.showSafely(toast);
                }
                // Close the drawer from the start edge
                drawerMenu.getBinding().drawerLayout.closeDrawer(0x800003);
                return;
            }
        }
    }

    /**
     * The same owner is expected to build one instance for each dialog button, passing a different
     * mode.
     */
    public LogoutClickListener(DrawerMenu owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
