/*
 * Exposes the views of the media-selection sheet to callers and inflates that layout. Subclasses
 * pass in the views already found by id. The constructor stores the content, close, list,
 * download, operation and background views in final fields, so those references stay fixed for the
 * binding's lifetime.
 */
package app.binding;

import android.view.LayoutInflater;
import selnevia.instagram.video.downloader.photo.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DownloadSheetBindingBase
  extends ViewDataBinding
{
  public static final int defaultVisibility = 0;
  public final ConstraintLayout contentLayout;
  public final AppCompatImageView closeIcon;
  /**
   * No adapter or layout manager is set here, so callers must attach them before any items show.
   */
  public final RecyclerView mainList;
  public final TextView downloadText;
  public final AppCompatTextView operationText;
  public final View backgroundView;
  
  public DownloadSheetBindingBase(Object bindingComponent, View root, int localFieldCount, FrameLayout adContainer, ConstraintLayout contentLayout2, AppCompatImageView closeIcon2, RecyclerView mainList2, TextView downloadText2, AppCompatTextView operationText2, View backgroundView2) {
    super(bindingComponent, root, localFieldCount);
    this.contentLayout = contentLayout2;
    this.closeIcon = closeIcon2;
    this.mainList = mainList2;
    this.downloadText = downloadText2;
    this.operationText = operationText2;
    this.backgroundView = backgroundView2;
  }

  /**
   * Inflates dialog_select_media with no parent.
   */
  public static DownloadSheetBindingBase inflate(LayoutInflater inflater) {
    // The layout is inflated without a parent and without attaching, so the caller decides where
    // the root goes. The generic result is cast to this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_select_media, null, false, null);
  }
}
