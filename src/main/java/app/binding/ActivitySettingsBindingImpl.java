/*
 * Binds the settings screen layout by finding its 20 identified child views plus the root in one
 * pass and handing them to SettingsBindingBase. The layout declares no variables and observes no
 * fields, so the binding keeps only a dirty-flag word. Construction and invalidateAll set the flag
 * and request a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

public class ActivitySettingsBindingImpl extends SettingsBindingBase {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so the 20
     * entries fill slots 1 to 20 and the array needs 21 places.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.clNotification, 2);
        sViewsWithIds.put(R.id.ivNotification, 3);
        sViewsWithIds.put(R.id.tvNotification, 4);
        sViewsWithIds.put(R.id.switchNotification, 5);
        sViewsWithIds.put(R.id.clMySavedMedia, 6);
        sViewsWithIds.put(R.id.ivMySaved, 7);
        sViewsWithIds.put(R.id.tvMySavedMedia, 8);
        sViewsWithIds.put(R.id.switchMySavedMedia, 9);
        sViewsWithIds.put(R.id.clLanguage, 10);
        sViewsWithIds.put(R.id.ivLanguage, 11);
        sViewsWithIds.put(R.id.tvLanguage, 12);
        sViewsWithIds.put(R.id.tvSelectedLanguage, 13);
        sViewsWithIds.put(R.id.clChooseFolder, 14);
        sViewsWithIds.put(R.id.ivChooseFolder, 15);
        sViewsWithIds.put(R.id.tvChooseFolder, 16);
        sViewsWithIds.put(R.id.tvSelectedFolder, 17);
        sViewsWithIds.put(R.id.tvCancelSubscription, 18);
        sViewsWithIds.put(R.id.tvPrivacyPolicy, 19);
        sViewsWithIds.put(R.id.tvVersion, 20);
    }

    /**
     * Starts with every bit set, so the binding counts as pending from the moment the field is
     * initialised. invalidateAll in the constructor then narrows it to 1 until executeBindings
     * clears it.
     */
    public long mDirtyFlags = -1L;

    public ActivitySettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns 21 entries indexed by the table above;
        // for example, the view with id tvTitle lands in bindings[1].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }

    // Views are looked up once and handed to the superclass.
    private ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type that id has in the layout and passed by position. A view
        // of another class throws ClassCastException here, and swapping two same-typed slots would
        // compile but wire the wrong view.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[14]
                , (ConstraintLayout) bindings[10]
                , (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[2]
                , (ImageView) bindings[15]
                , (ImageView) bindings[11]
                , (ImageView) bindings[7]
                , (ImageView) bindings[3]
                , (SwitchCompat) bindings[9]
                , (SwitchCompat) bindings[5]
                , (TextView) bindings[18]
                , (TextView) bindings[16]
                , (TextView) bindings[12]
                , (TextView) bindings[8]
                , (TextView) bindings[4]
                , (TextView) bindings[19]
                , (TextView) bindings[17]
                , (TextView) bindings[13]
                , (TextView) bindings[1]
                , (TextView) bindings[20]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so binding amounts to clearing the dirty flags.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Returns false because no fields are observed, so no change notification leads to a
        // rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
