/*
 * Forwards a view click to a callback, tagged with the fixed position given when the listener was
 * built, so one callback can serve many items.
 */
package app.click3;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final ItemClickCallback listener;
    public final int position;

    public ItemClickListener(ItemClickCallback itemClickCallback, int position) {
        this.listener = itemClickCallback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Each click reports the position captured at construction, so reused views need a fresh
        // listener if their item changes.
        this.listener.onItemClick(this.position, view);
    }

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }
}
