/*
 * Binds a notice layout as an AbstractItemListBinding by mapping twelve ids to slots 1 to 12 and
 * passing the twelve views to the base constructor in that class's parameter order. The layout
 * binds no variables, so the constructor and invalidateAll only mark the binding dirty and request
 * a rebind. executeBindings just clears the mark.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import selnevia.instagram.video.downloader.photo.R;

public class DialogLoginInsNoticeBindingImpl extends AbstractItemListBinding {

    /**
     * Slots follow the order the ids are listed, so each row container takes an odd slot and its
     * text the next even one; for example, llItem2 is 7 and tvItem2 is 8.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.ivTop, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.llItem1, 5);
        sViewsWithIds.put(R.id.tvItem1, 6);
        sViewsWithIds.put(R.id.llItem2, 7);
        sViewsWithIds.put(R.id.tvItem2, 8);
        sViewsWithIds.put(R.id.llItem3, 9);
        sViewsWithIds.put(R.id.tvItem3, 10);
        sViewsWithIds.put(R.id.llItem4, 11);
        sViewsWithIds.put(R.id.tvItem4, 12);
    }

    public long mDirtyFlags = -1L;

    public DialogLoginInsNoticeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    // Views are looked up once and handed to the superclass.
    private DialogLoginInsNoticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in base-constructor order rather than slot order. Both images come first,
        // then the four row containers from slots 5, 7, 9 and 11 and the scroll view from slot 3.
        // The item texts follow from slots 6, 8, 10 and 12, and the title comes last from slot 4.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[11]
                , (ScrollView) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[10]
                , (TextView) bindings[12]
                , (TextView) bindings[4]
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
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
