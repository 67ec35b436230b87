/*
 * One stateless key listener for dialogs: it returns true only for key code 4, the back key, so
 * that key is consumed and every other key is left unhandled.
 */
package app.browser2;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public static final DialogKeyListener INSTANCE = new DialogKeyListener();

    // Consumes the back key.
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return i == 4;
    }
}
