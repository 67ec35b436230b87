/*
 * Holds the views of activity_batch_download as public final fields, handed in already mapped by a
 * subclass constructor, plus the PageViewModel variable. The subclass chooses the view for each
 * field and implements setPageViewModel, which stores the model in mPageViewModel.
 * getPageViewModel reads that field back. errorPage and loginLayout are bindings of included
 * layouts rather than views. The constructor passes localFieldCount through as the number of
 * observable slots the subclass registers.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.click2.PageViewModel;
import selnevia.instagram.video.downloader.photo.view.WebContainerDecor;

/**
 * Binding of activity_batch_download, the batch (profile/collection) list page: the included
 * error page and login panel, the header and bottom bar views its screens read, and the
 * pageViewModel variable.
 */
public abstract class ActivityBatchDownloadBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final TextView btnDownloadAll;
    public final ConstraintLayout clActionBar;
    public final ConstraintLayout clBottom;
    /**
     * Binding of the included error page; ActivityBatchDownloadBindingImpl runs its pending
     * bindings on each of its own passes.
     */
    public final ErrorPageBindingBase errorPage;
    public final ImageView ivBack;
    public final AppCompatImageView ivForward;
    public final AppCompatImageView ivHome;
    public final ImageView ivMore;
    public final AppCompatImageView ivRefresh;
    public final ImageView ivSearch;
    /**
     * Binding of the included login panel; like errorPage it is a binding, so its views are
     * reached through its own fields.
     */
    public final AbstractLoginBinding loginLayout;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final RelativeLayout rlHeader;
    public final TextView tvDownload;
    public final TextView tvLogin;
    public final TextView tvNavLeft;
    public final TextView tvNavRight;
    public final TextView tvRemainCount;
    public final TextView tvSearch;
    public final TextView tvSelectAll;
    public final TextView tvSelectedCount;
    public final TextView tvTitle;
    public final ViewPager viewPager;
    public final WebContainerDecor webContainerDecor;

    /** Null until set; the bindings treat null as "no state". */
    @Nullable
    protected PageViewModel mPageViewModel;

    /**
     * Parameters follow the field order, alphabetical by name. A subclass must pass each view in
     * the same position, because swapping two arguments of the same type, such as two TextViews,
     * still compiles and binds the wrong view.
     */
    protected ActivityBatchDownloadBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout adContainer, TextView btnDownloadAll, ConstraintLayout clActionBar,
            ConstraintLayout clBottom, ErrorPageBindingBase errorPage, ImageView ivBack,
            AppCompatImageView ivForward, AppCompatImageView ivHome, ImageView ivMore,
            AppCompatImageView ivRefresh, ImageView ivSearch, AbstractLoginBinding loginLayout,
            RecyclerView recyclerView, SmartRefreshLayout refreshLayout, RelativeLayout rlHeader,
            TextView tvDownload, TextView tvLogin, TextView tvNavLeft, TextView tvNavRight,
            TextView tvRemainCount, TextView tvSearch, TextView tvSelectAll, TextView tvSelectedCount,
            TextView tvTitle, ViewPager viewPager, WebContainerDecor webContainerDecor) {
        // localFieldCount sizes the slots used by the subclass's registration calls;
        // ActivityBatchDownloadBindingImpl passes 6.
        super(bindingComponent, root, localFieldCount);
        this.adContainer = adContainer;
        this.btnDownloadAll = btnDownloadAll;
        this.clActionBar = clActionBar;
        this.clBottom = clBottom;
        this.errorPage = errorPage;
        this.ivBack = ivBack;
        this.ivForward = ivForward;
        this.ivHome = ivHome;
        this.ivMore = ivMore;
        this.ivRefresh = ivRefresh;
        this.ivSearch = ivSearch;
        this.loginLayout = loginLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.rlHeader = rlHeader;
        this.tvDownload = tvDownload;
        this.tvLogin = tvLogin;
        this.tvNavLeft = tvNavLeft;
        this.tvNavRight = tvNavRight;
        this.tvRemainCount = tvRemainCount;
        this.tvSearch = tvSearch;
        this.tvSelectAll = tvSelectAll;
        this.tvSelectedCount = tvSelectedCount;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
        this.webContainerDecor = webContainerDecor;
    }

    /**
     * ActivityBatchDownloadBindingImpl stores the model, sets its dirty bit and requests a rebind,
     * so the bound views follow the new model.
     */
    public abstract void setPageViewModel(@Nullable PageViewModel pageViewModel);

    /**
     * Returns the stored field directly, without touching the dirty flags or requesting a rebind.
     */
    @Nullable
    public PageViewModel getPageViewModel() {
        return mPageViewModel;
    }
}
