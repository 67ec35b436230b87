/*
 * Binds the media-selection sheet layout. Seven views are looked up by id into fixed slots and
 * handed to DownloadSheetBindingBase, and a single dirty flag records whether a binding pass is
 * still pending. With no variables or observed data, executeBindings only clears that flag, so the
 * pass changes no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import selnevia.instagram.video.downloader.photo.R;

public class DialogSelectMediaBindingImpl
  extends DownloadSheetBindingBase
{
  /**
   * Slot numbers 1 to 7 index the bindings array. mapBindings is given a length of 8 so that slot
   * 0 can hold the root ConstraintLayout.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  public long dirtyFlags;
  
  static
  {
    viewIdMap.put(R.id.viewBg, 1);
    viewIdMap.put(R.id.clContent, 2);
    viewIdMap.put(R.id.ivClose, 3);
    viewIdMap.put(R.id.tvOperation, 4);
    viewIdMap.put(R.id.rvMain, 5);
    viewIdMap.put(R.id.tvDownload, 6);
    viewIdMap.put(R.id.adContainer, 7);
  }
  
  public DialogSelectMediaBindingImpl(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIdMap));
  }
  
  private DialogSelectMediaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // Arguments follow the base constructor's order, not slot order: slot 7 (adContainer) comes
    // first and slot 1 (viewBg) comes last as backgroundView.
    super(bindingComponent, root, 0, (FrameLayout)bindings[7], (ConstraintLayout)bindings[2], (AppCompatImageView)bindings[3], (RecyclerView)bindings[5], (TextView)bindings[6], (AppCompatTextView)bindings[4], (View)bindings[1]);
    // The invalidateAll call at the end of the constructor replaces this with 1.
    dirtyFlags = -1L;
    ((ConstraintLayout)bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  @Override
  public void executeBindings()
  {
    synchronized (this)
    {
      dirtyFlags = 0L;
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // This is true from construction until the first executeBindings, because invalidateAll
      // leaves the flag at 1.
      if (dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      dirtyFlags = 1L;
    }
    // requestRebind schedules executeBindings for a coming frame rather than running it at once.
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
