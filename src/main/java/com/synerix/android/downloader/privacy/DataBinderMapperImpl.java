/*
 * Resolves data bindings for five privacy screen layouts. A static table maps each layout resource
 * to an id from 1 to 5. getDataBinder looks that id up, checks the root view's tag against the one
 * expected "layout/<name>_0" string and builds the matching binding class. getLayoutId maps a tag
 * back to its layout resource, and collectDependencies adds the base adapters mapper beside this
 * one. The only state is the static table, filled once when the class loads.
 */
package com.synerix.android.downloader.privacy;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import privacybinding.DataOfficerActivityBinding;
import privacybinding.DataPortabilityActivityBinding;
import privacybinding.PrivacyManageActivityBinding;
import privacybinding.StoragePermissionActivityBinding;
import privacybinding.WebViewActivityBinding;

import selnevia.instagram.video.downloader.photo.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps each layout resource to the internal id checked in getDataBinder.
  public static final SparseIntArray layoutIds;
  
  static {
    // The capacity of 5 matches the five puts below. SparseIntArray.get returns 0 for a key it
    // lacks, so ids start at 1 and getDataBinder reads any value of 0 or less as a layout not
    // registered here.
    SparseIntArray sparseIntArray = new SparseIntArray(5);
    layoutIds = sparseIntArray;
    sparseIntArray.put(R.layout.activity_data_officer, 1);
    layoutIds.put(R.layout.activity_data_portability, 2);
    layoutIds.put(R.layout.activity_privacy_manage, 3);
    layoutIds.put(R.layout.activity_storage_permission, 4);
    layoutIds.put(R.layout.activity_web_view, 5);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> arrayList = new ArrayList(1);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return arrayList;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout missing from the table gives 0, so control skips to the final return null without
    // reading the view's tag.
    int i = layoutIds.get(layoutId);
    if (i > 0) {
      // A registered layout needs a tagged root view: a null tag ends in the RuntimeException
      // after this chain.
      Object object = view.getTag();
      if (object != null)
        if (i != 1) {
          if (i != 2) {
            if (i != 3) {
              if (i != 4) {
                // The table holds only ids 1 to 5, so this null is for an id outside that range.
                if (i != 5)
                  return null; 
                // Only the "_0" tag is accepted, and equals is called on the literal. A tag of
                // another value or type throws IllegalArgumentException naming the layout and the
                // tag received.
                if ("layout/activity_web_view_0".equals(object))
                  return new WebViewActivityBinding(bindingComponent, view); 
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("The tag for activity_web_view is invalid. Received: ");
                stringBuilder.append(object);
                throw new IllegalArgumentException(stringBuilder.toString());
              } 
              if ("layout/activity_storage_permission_0".equals(object))
                return new StoragePermissionActivityBinding(bindingComponent, view); 
              StringBuilder stringBuilder = new StringBuilder();
              stringBuilder.append("The tag for activity_storage_permission is invalid. Received: ");
              stringBuilder.append(object);
              throw new IllegalArgumentException(stringBuilder.toString());
            } 
            if ("layout/activity_privacy_manage_0".equals(object))
              return new PrivacyManageActivityBinding(bindingComponent, view); 
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("The tag for activity_privacy_manage is invalid. Received: ");
            stringBuilder.append(object);
            throw new IllegalArgumentException(stringBuilder.toString());
          } 
          if ("layout/activity_data_portability_0".equals(object))
            return new DataPortabilityActivityBinding(bindingComponent, view); 
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append("The tag for activity_data_portability is invalid. Received: ");
          stringBuilder.append(object);
          throw new IllegalArgumentException(stringBuilder.toString());
        } else {
          if ("layout/activity_data_officer_0".equals(object))
            return new DataOfficerActivityBinding(bindingComponent, view); 
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append("The tag for activity_data_officer is invalid. Received: ");
          stringBuilder.append(object);
          throw new IllegalArgumentException(stringBuilder.toString());
        }  
      throw new RuntimeException("view must have a tag");
    } 
    return null;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // The multi-view variant never builds a binding. It returns null for a null or empty array, an
    // unregistered layout or a tagged first view.
    if (views == null || views.length == 0)
      return null; 
    // Only views[0] is inspected. An untagged first view of a registered layout throws, whatever
    // the other views hold.
    if (layoutIds.get(layoutId) <= 0 || views[0].getTag() != null)
      return null; 
    throw new RuntimeException("view must have a tag");
  }

  /**
   * Layout id for a root tag such as "layout/activity_web_view_0", or 0 for a tag of no layout
   * registered here.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is handled before the switch because switching on a null String throws
    // NullPointerException.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/activity_data_officer_0":
        return R.layout.activity_data_officer;
      case "layout/activity_data_portability_0":
        return R.layout.activity_data_portability;
      case "layout/activity_privacy_manage_0":
        return R.layout.activity_privacy_manage;
      case "layout/activity_storage_permission_0":
        return R.layout.activity_storage_permission;
      case "layout/activity_web_view_0":
        return R.layout.activity_web_view;
      default:
        return 0;
    }
  }

  /**
   * Name of a binding variable id: 0 is "_all" (every property) and 4 is "viewModel".
   */
  @Override
  public String convertBrIdToString(int localId) {
    switch (localId) {
      case 0:
        return "_all";
      case 4:
        return "viewModel";
      default:
        return null;
    }
  }
}
