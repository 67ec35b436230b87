/*
 * Typed view holder for a search screen. It covers the search field, back and close buttons, a
 * loading bar, a history list, tabs, a tag flow, and several title and action labels, plus a
 * nullable SearchViewModel. A concrete data-binding subclass supplies the views through the
 * constructor and implements setSearchViewModel. This class only stores the views.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.home.SearchViewModel;

import com.google.android.material.internal.FlowLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class AbstractSearchBinding extends ViewDataBinding {


    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ContentLoadingProgressBar pbLoading;

    @NonNull
    public final RecyclerView rvHistory;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final FlowLayout flTags;

    @NonNull
    public final TextView tvHistoryTitle;

    @NonNull
    public final TextView tvHotTitle;

    @NonNull
    public final TextView tvSuggestTitle;

    @NonNull
    public final TextView tvClearAll;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvTip;

    @Nullable
    public SearchViewModel mSearchViewModel;

    /**
     * Implemented by the concrete binding. This class neither stores the model in mSearchViewModel
     * nor schedules a rebind, so an implementation has to do both.
     */
    public abstract void setSearchViewModel(@Nullable SearchViewModel mSearchViewModel);

    /**
     * Each field is final and set from a fixed argument position, so the subclass's argument order
     * decides which widget each field refers to.
     */
    public AbstractSearchBinding(Object component, View root, int includeIndex, ConstraintLayout mView1,EditText mView2,ImageView mView3,ImageView mView4,ContentLoadingProgressBar mView5,RecyclerView mView6,TabLayout mView7,FlowLayout mView8,TextView mView9,TextView mView10,TextView mView11,TextView mView12,TextView mView13,TextView mView14) {
        super(component, root, includeIndex);

        this.etSearch = mView2;
        this.ivBack = mView3;
        this.ivClose = mView4;
        this.pbLoading = mView5;
        this.rvHistory = mView6;
        this.tabLayout = mView7;
        this.flTags = mView8;
        this.tvHistoryTitle = mView9;
        this.tvHotTitle = mView10;
        this.tvSuggestTitle = mView11;
        this.tvClearAll = mView12;
        this.tvCancel = mView13;
        this.tvTip = mView14;
    }
}
