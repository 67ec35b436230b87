/*
 * Abstract binding base for a drawer layout: a DrawerLayout with an overlay view, five action
 * ImageViews, a TabLayout with a ViewPager2, a content FrameLayout and a LeftDrawerLayout2 panel
 * holding a RelativeLayout. The constructor stores the chosen views in public final fields so
 * callers can reach them directly. The class adds a nullable MainViewModel field and an abstract
 * setter for subclasses to implement.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.main.MainViewModel;
import selnevia.instagram.video.downloader.photo.view.drawer.LeftDrawerLayout2;

/**
 * Abstract base for the main drawer layout. It keeps twelve of its fourteen constructor views;
 * ivEffect and rlContent are dropped and cannot be reached through this class.
 */
public abstract class MainDrawerBinding extends ViewDataBinding {

    @NonNull
    public final View viewOverlay;
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    @NonNull
    public final android.widget.ImageView ivMenu;
    @NonNull
    public final android.widget.ImageView ivSearch;
    @NonNull
    public final android.widget.ImageView ivAdd;
    @NonNull
    public final android.widget.ImageView ivExtra;
    @NonNull
    public final android.widget.ImageView ivNotice;
    @NonNull
    public final selnevia.instagram.video.downloader.photo.view.drawer.LeftDrawerLayout2 leftDrawer;
    @NonNull
    public final android.widget.RelativeLayout rlLeftContent;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 pager;
    @NonNull
    public final FrameLayout flContent;

    public MainDrawerBinding(Object bindingComponent
        , @NonNull View rootView
        , final int localBindingCount
        , View viewOverlay
        , DrawerLayout drawerLayout
        , ImageView ivMenu
        , ImageView ivSearch
        , ImageView ivAdd
        , ImageView ivExtra
        , ImageView ivNotice
        , AppCompatImageView ivEffect
        , LeftDrawerLayout2 leftDrawer
        , RelativeLayout rlContent
        , RelativeLayout rlLeftContent
        , TabLayout tabLayout
        , ViewPager2 pager
        , FrameLayout flContent
    ) {
        // localBindingCount tells ViewDataBinding how many observable fields a subclass may
        // register.
        super(bindingComponent, rootView, localBindingCount);
        this.viewOverlay = viewOverlay;
        this.drawerLayout = drawerLayout;
        this.ivMenu = ivMenu;
        this.ivSearch = ivSearch;
        this.ivAdd = ivAdd;
        this.ivExtra = ivExtra;
        this.ivNotice = ivNotice;
        this.leftDrawer = leftDrawer;
        this.rlLeftContent = rlLeftContent;
        this.tabLayout = tabLayout;
        this.pager = pager;
        this.flContent = flContent;
    }

   /**
    * Nothing in this class writes it, so it stays null until a subclass sets it.
    */
   @Nullable
   public MainViewModel mViewModel;
   /**
    * Implementations receive the view model; the annotation allows null.
    */
   public abstract void setDrawerViewModel(@Nullable MainViewModel viewModel);
}
