/*
 * Resolves data bindings for three NPS layouts, one dialog and two inner layouts, in the same way
 * as the privacy mapper. A static table maps each layout resource to an id from 1 to 3.
 * getDataBinder checks the root view's "layout/<name>_0" tag for that id and builds the matching
 * binding class. getLayoutId maps a tag back to its resource, and collectDependencies adds the
 * base adapters mapper.
 */
package com.synerix.android.nps;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import npsbinding.NpsDialogBinding;
import npsbinding.NpsFeedbackLayoutBinding;
import npsbinding.NpsScoreLayoutBinding;

import selnevia.instagram.video.downloader.photo.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps each layout resource to the internal id checked in getDataBinder.
  public static final SparseIntArray layoutIds;
  
  static {
    // Ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
    // treats 0 as a layout not registered here.
    SparseIntArray sparseIntArray = new SparseIntArray(3);
    layoutIds = sparseIntArray;
    sparseIntArray.put(R.layout.dialog_nps, 1);
    layoutIds.put(R.layout.layout_nps_feedback, 2);
    layoutIds.put(R.layout.layout_nps_score, 3);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> arrayList = new ArrayList(1);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return arrayList;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.layout_nps_score maps to 3, passes the checks for 1 and 2, and needs
    // the tag "layout/layout_nps_score_0". Any other tag throws IllegalArgumentException with the
    // tag received.
    int i = layoutIds.get(layoutId);
    if (i > 0) {
      Object object = view.getTag();
      if (object != null)
        if (i != 1) {
          if (i != 2) {
            // Only ids 1 to 3 are stored, so this null is for an id outside that range.
            if (i != 3)
              return null; 
            if ("layout/layout_nps_score_0".equals(object))
              return new NpsScoreLayoutBinding(bindingComponent, view); 
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("The tag for layout_nps_score is invalid. Received: ");
            stringBuilder.append(object);
            throw new IllegalArgumentException(stringBuilder.toString());
          } 
          if ("layout/layout_nps_feedback_0".equals(object))
            return new NpsFeedbackLayoutBinding(bindingComponent, view); 
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append("The tag for layout_nps_feedback is invalid. Received: ");
          stringBuilder.append(object);
          throw new IllegalArgumentException(stringBuilder.toString());
        } else {
          if ("layout/dialog_nps_0".equals(object))
            return new NpsDialogBinding(bindingComponent, view); 
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append("The tag for dialog_nps is invalid. Received: ");
          stringBuilder.append(object);
          throw new IllegalArgumentException(stringBuilder.toString());
        }  
      // Reached when a registered layout's root view has no tag at all.
      throw new RuntimeException("view must have a tag");
    } 
    return null;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // This variant returns null or throws, and never builds a binding. It throws only when the
    // layout is registered and views[0] has no tag.
    if (views == null || views.length == 0)
      return null; 
    if (layoutIds.get(layoutId) <= 0 || views[0].getTag() != null)
      return null; 
    throw new RuntimeException("view must have a tag");
  }

  /**
   * Layout id for a root tag such as "layout/dialog_nps_0", or 0 for a tag of no layout registered
   * here.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked first because a switch on a null String throws NullPointerException.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/dialog_nps_0":
        return R.layout.dialog_nps;
      case "layout/layout_nps_feedback_0":
        return R.layout.layout_nps_feedback;
      case "layout/layout_nps_score_0":
        return R.layout.layout_nps_score;
      default:
        return 0;
    }
  }

  /**
   * The NPS layouts declare no variables; only 0 ("_all", every property) has a name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }
}
