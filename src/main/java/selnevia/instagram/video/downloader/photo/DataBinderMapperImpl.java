/*
 * Resolves this module's data binding layouts into their binding classes. A static SparseIntArray,
 * filled once at class load, turns each R.layout resource id into a small local id. The
 * single-view getDataBinder looks that id up, checks that the root view's tag is "layout/<name>_0"
 * for the same layout, and builds the matching binding from the given component and view.
 * getLayoutId goes the other way, from such a tag back to an R.layout id, so a tag run through
 * getLayoutId and then getDataBinder reaches the same case. collectDependencies lists mappers from
 * other packages, and convertBrIdToString names the binding variable ids.
 */
package selnevia.instagram.video.downloader.photo;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.binding.ActivityBatchDownloadBindingImpl;
import app.binding.ActivityContinuePayBindingImpl;
import app.binding.ActivityFeedbackBindingImpl;
import app.binding.ActivityGuideBindingImpl;
import app.binding.ActivityGuidePatchBindingImpl;
import app.binding.ActivityMainBindingImpl;
import app.binding.ActivityAccountBinding;
import app.binding.ActivityTestParseBinding;
import app.binding.ActivityTrendingBinding;
import app.binding.LoginPageBinding;
import app.binding.ActivityValdeNorBindingImpl;
import app.binding.ActivityPostGalleryDetailBindingImpl;
import app.binding.ActivitySearchBindingImpl;
import app.binding.ActivitySettingsBindingImpl;
import app.binding.PlaceholderBinding;
import app.binding.ContainerGuideBinding;
import app.binding.ContainerPatchGuideBindingImpl;
import app.binding.DialogDeleteBindingImpl;
import app.binding.DialogDetectBindingImpl;
import app.binding.DialogEditBindingImpl;
import app.binding.DialogExitFullBindingImpl;
import app.binding.PromoDialogBinding;
import app.binding.DialogFeedbackBindingImpl;
import app.binding.DialogFileLocationBindingImpl;
import app.binding.DialogFileOperationBindingImpl;
import app.binding.DialogLanguageBindingImpl;
import app.binding.DialogLinkDetectedBindingImpl;
import app.binding.DialogLoginInsNoticeBindingImpl;
import app.binding.DialogNeedVpnBindingImpl;
import app.binding.DialogParseProgressBindingImpl;
import app.binding.DialogSelectMediaBindingImpl;
import app.binding.DownloadInfoBinding;
import app.binding.DialogVipLoginBindingImpl;
import app.binding.FragmentBrowserBindingImpl;
import app.binding.FragmentContentCollectBindingImpl;
import app.binding.FragmentContentExploreBindingImpl;
import app.binding.FragmentContentFrequentlyBindingImpl;
import app.binding.ManageMediaBinding;
import app.binding.FragmentHomeInsBindingImpl;
import app.binding.FragmentTrendingListBindingImpl;
import app.binding.HomeContentTapItemBindingImpl;
import app.binding.WebPageBinding2;
import app.binding.IncludePurchase1BindingImpl;
import app.binding.IncludePurchase2BindingImpl;
import app.binding.RecyclerBinding;
import app.binding.LayoutGuide2BindingImpl;
import app.binding.LayoutGuideBindingImpl;
import app.binding.LayoutHomeTaskViewBindingImpl;
import app.binding.LayoutLeftDrawer2BindingImpl;
import app.binding.LayoutLoginBindingImpl;
import app.binding.LayoutMySavedMediaBindingImpl;
import app.binding.LayoutNetworkErrorBindingImpl;
import app.binding.LayoutPatchGuide2BindingImpl;
import app.binding.LayoutPatchGuideBindingImpl;
import app.binding.LayoutValdeNorBindingImpl;
import app.binding.LayoutPreviewTopbarBindingImpl;
import app.binding.LayoutRewardBindingImpl;
import app.binding.SkuItemBindingImpl;
import app.binding.StoragePermissionBinding;
import app.binding.VipFragmentBindingImpl;
import app.binding.VipProxyFragmentBindingImpl;
import app.binding.WebContainerBindingImpl;
import app.binding.WebContainerDecorBindingImpl;

/**
 * Holds no instance state. Every method reads only the static lookup or fixed strings, so once the
 * class has loaded, one instance can serve any number of calls in any order.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as a layout this mapper does not own. These ids are used only as switch labels inside
   * this class.
   */
  private static final int LAYOUT_ACTIVITYBATCHDOWNLOAD = 1;

  private static final int LAYOUT_ACTIVITYCONTINUEPAY = 2;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 3;

  private static final int LAYOUT_ACTIVITYGUIDE = 4;

  private static final int LAYOUT_ACTIVITYGUIDEPATCH = 5;

  private static final int LAYOUT_ACTIVITYLOGIN = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYPERSONALFEED = 8;

  private static final int LAYOUT_ACTIVITYPOSTGALLERYDETAIL = 9;

  private static final int LAYOUT_ACTIVITYSEARCH = 10;

  private static final int LAYOUT_ACTIVITYSETTINGS = 11;

  private static final int LAYOUT_ACTIVITYSPLASH = 12;

  private static final int LAYOUT_ACTIVITYSTORAGEPERMISSIONTR = 13;

  private static final int LAYOUT_CONTAINERGUIDE = 14;

  private static final int LAYOUT_CONTAINERPATCHGUIDE = 15;

  private static final int LAYOUT_DIALOGDELETE = 16;

  private static final int LAYOUT_DIALOGDETECT = 17;

  private static final int LAYOUT_DIALOGEDIT = 18;

  private static final int LAYOUT_DIALOGEXITFULL = 19;

  private static final int LAYOUT_DIALOGEXPLORE = 20;

  private static final int LAYOUT_DIALOGFEEDBACK = 21;

  private static final int LAYOUT_DIALOGFILELOCATION = 22;

  private static final int LAYOUT_DIALOGFILEOPERATION = 23;

  private static final int LAYOUT_DIALOGLANGUAGE = 24;

  private static final int LAYOUT_DIALOGLINKDETECTED = 25;

  private static final int LAYOUT_DIALOGLOGININSNOTICE = 26;

  private static final int LAYOUT_DIALOGNEEDVPN = 27;

  private static final int LAYOUT_DIALOGPARSEPROGRESS = 28;

  private static final int LAYOUT_DIALOGSELECTMEDIA = 29;

  private static final int LAYOUT_DIALOGSTORY = 30;

  private static final int LAYOUT_DIALOGVIPLOGIN = 31;

  private static final int LAYOUT_FRAGMENTBROWSER = 32;

  private static final int LAYOUT_FRAGMENTCONTENTCOLLECT = 33;

  private static final int LAYOUT_FRAGMENTCONTENTEXPLORE = 34;

  private static final int LAYOUT_FRAGMENTCONTENTFREQUENTLY = 35;

  private static final int LAYOUT_FRAGMENTDOWNLOADLIST = 36;

  private static final int LAYOUT_FRAGMENTHOMEINS = 37;

  private static final int LAYOUT_FRAGMENTTRENDINGLIST = 38;

  private static final int LAYOUT_HOMECONTENTTAPITEM = 39;

  private static final int LAYOUT_INVIPFRAGMENT = 40;

  private static final int LAYOUT_INCLUDEPURCHASE1 = 41;

  private static final int LAYOUT_INCLUDEPURCHASE2 = 42;

  private static final int LAYOUT_INCLUDERECENTLYVISITEDUSER = 43;

  private static final int LAYOUT_LAYOUTGUIDE = 44;

  private static final int LAYOUT_LAYOUTGUIDE2 = 45;

  private static final int LAYOUT_LAYOUTHOMETASKVIEW = 46;

  private static final int LAYOUT_LAYOUTLEFTDRAWER2 = 47;

  private static final int LAYOUT_LAYOUTLOGIN = 48;

  private static final int LAYOUT_LAYOUTMYSAVEDMEDIA = 49;

  /**
   * This is the highest id whose case sits in the first switch of getDataBinder among the run 1 to
   * 50. Ids 51 to 60 have cases only in the second block, which checks for values above 50.
   */
  private static final int LAYOUT_LAYOUTNETWORKERROR = 50;

  /**
   * This is the first id of the second block in getDataBinder. Every id from here to 60 passes
   * through the first switch without a match before the second block resolves it.
   */
  private static final int LAYOUT_LAYOUTPATCHGUIDE = 51;

  private static final int LAYOUT_LAYOUTPATCHGUIDE2 = 52;

  private static final int LAYOUT_LAYOUTPERSONALFEED = 53;

  private static final int LAYOUT_LAYOUTPREIVEWTOPBAR = 54;

  private static final int LAYOUT_LAYOUTREWARD = 55;

  private static final int LAYOUT_SKUITEM = 56;

  private static final int LAYOUT_VIPFRAGMENT = 57;

  private static final int LAYOUT_VIPPROXYFRAGMENT = 58;

  private static final int LAYOUT_WEBCONTAINER = 59;

  private static final int LAYOUT_WEBCONTAINERDECOR = 60;

  /**
   * Although this id is above 50, its case sits in the first switch of getDataBinder. A Java
   * switch matches a label wherever it appears, so this id returns or throws there and never
   * reaches the second block.
   */
  private static final int LAYOUT_DIALOGLOGIN = 61;

  // Layouts of screens from other versions, numbered from 101 so they never meet the ones above.
  private static final int LAYOUT_ACTIVITYTESTPARSE = 101;

  /**
   * Like 101 and 103, this id has its case in the first switch, and it builds a class without the
   * Impl suffix: ActivityTrendingBinding.
   */
  private static final int LAYOUT_ACTIVITYTRENDING = 102;

  /**
   * This is the highest local id, so lookup values fall in 1 to 61 and 101 to 103 and are never 0.
   */
  private static final int LAYOUT_ACTIVITYACCOUNT = 103;

  /**
   * Capacity 61 equals the number of entries put below, so the array does not grow while the
   * static block runs. It is filled once at class load, and this class only reads it afterwards.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(61);

  static {
    // Keys are R.layout resource ids and values are the local ids above. A layout missing here
    // gets 0 from the lookup and is never built, so adding a layout takes a put here, a case in
    // getDataBinder and a case in getLayoutId.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_batch_download, LAYOUT_ACTIVITYBATCHDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_continue_pay, LAYOUT_ACTIVITYCONTINUEPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide_patch, LAYOUT_ACTIVITYGUIDEPATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_feed, LAYOUT_ACTIVITYPERSONALFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_post_gallery_detail, LAYOUT_ACTIVITYPOSTGALLERYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_storage_permission_tr, LAYOUT_ACTIVITYSTORAGEPERMISSIONTR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.container_guide, LAYOUT_CONTAINERGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.container_patch_guide, LAYOUT_CONTAINERPATCHGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete, LAYOUT_DIALOGDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_detect, LAYOUT_DIALOGDETECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit, LAYOUT_DIALOGEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_exit_full, LAYOUT_DIALOGEXITFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_explore, LAYOUT_DIALOGEXPLORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_feedback, LAYOUT_DIALOGFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_file_location, LAYOUT_DIALOGFILELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_file_operation, LAYOUT_DIALOGFILEOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_language, LAYOUT_DIALOGLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_link_detected, LAYOUT_DIALOGLINKDETECTED);
    // SparseIntArray keeps its keys sorted and finds them by binary search. So the order of these
    // puts does not change any lookup, even with dialog_login and the 101 to 103 layouts placed
    // among the dialog entries.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login, LAYOUT_DIALOGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_parse, LAYOUT_ACTIVITYTESTPARSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trending, LAYOUT_ACTIVITYTRENDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account, LAYOUT_ACTIVITYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_ins_notice, LAYOUT_DIALOGLOGININSNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_need_vpn, LAYOUT_DIALOGNEEDVPN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_parse_progress, LAYOUT_DIALOGPARSEPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_media, LAYOUT_DIALOGSELECTMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_story, LAYOUT_DIALOGSTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vip_login, LAYOUT_DIALOGVIPLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_browser, LAYOUT_FRAGMENTBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_content_collect, LAYOUT_FRAGMENTCONTENTCOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_content_explore, LAYOUT_FRAGMENTCONTENTEXPLORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_content_frequently, LAYOUT_FRAGMENTCONTENTFREQUENTLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_download_list, LAYOUT_FRAGMENTDOWNLOADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_ins, LAYOUT_FRAGMENTHOMEINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trending_list, LAYOUT_FRAGMENTTRENDINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_content_tap_item, LAYOUT_HOMECONTENTTAPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.in_vip_fragment, LAYOUT_INVIPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_purchase_1, LAYOUT_INCLUDEPURCHASE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_purchase_2, LAYOUT_INCLUDEPURCHASE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_recently_visited_user, LAYOUT_INCLUDERECENTLYVISITEDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_guide, LAYOUT_LAYOUTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_guide2, LAYOUT_LAYOUTGUIDE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_task_view, LAYOUT_LAYOUTHOMETASKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_left_drawer2, LAYOUT_LAYOUTLEFTDRAWER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_login, LAYOUT_LAYOUTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_my_saved_media, LAYOUT_LAYOUTMYSAVEDMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_network_error, LAYOUT_LAYOUTNETWORKERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_patch_guide, LAYOUT_LAYOUTPATCHGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_patch_guide2, LAYOUT_LAYOUTPATCHGUIDE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_personal_feed, LAYOUT_LAYOUTPERSONALFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_preivew_topbar, LAYOUT_LAYOUTPREIVEWTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_reward, LAYOUT_LAYOUTREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sku_item, LAYOUT_SKUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_fragment, LAYOUT_VIPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_proxy_fragment, LAYOUT_VIPPROXYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_container, LAYOUT_WEBCONTAINER);
    // If two puts shared a key, the later value would replace the earlier one, so each R.layout id
    // must appear only once in this block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_container_decor, LAYOUT_WEBCONTAINERDECOR);
  }

  /**
   * Returns the mappers this one depends on, as a new list on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below, so the list never resizes.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // This is the mapper of the androidx base adapters library. The data binding runtime registers
    // each mapper returned here, so layouts of those packages resolve through their own
    // DataBinderMapperImpl rather than this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This mapper and the next belong to other packages. Because the list is built fresh, a caller
    // that keeps or changes it does not affect later calls.
    result.add(new com.synerix.android.downloader.privacy.DataBinderMapperImpl());
    result.add(new com.synerix.android.nps.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns a new binding for the root view of one of this module's layouts, or null when layoutId
   * is not in the lookup. A known layout whose root has a missing or mismatched tag throws
   * instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.web_container gives 59, R.layout.dialog_login gives 61, and any id never
    // put in the static block gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 skips this block and, since it is not above 50, the second block too, so
    // unknown layouts fall through to the final null.
    if(localizedLayoutId > 0) {
      // The tag names the layout the root came from, and that is the only check that the view
      // matches layoutId.
      final Object tag = view.getTag();
      if(tag == null) {
        // This is thrown for any known layout before the switch runs, so a null tag fails even for
        // ids 51 to 60, whose cases come later.
        throw new RuntimeException("view must have a tag");
      }
      // Holds ids 1 to 50, 61 and 101 to 103. Each of those cases returns or throws, so only 51 to
      // 60 leave this switch and reach the second block.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBATCHDOWNLOAD: {
          // Calling equals on the literal means a tag that is not a String does not throw here. It
          // just fails the test and reaches the IllegalArgumentException below.
          if ("layout/activity_batch_download_0".equals(tag)) {
            // A new binding is built on every call; this mapper keeps no cache of bindings per
            // view.
            return new ActivityBatchDownloadBindingImpl(component, view);
          }
          // Reached when the root carries some other tag, for example "layout/activity_main_0" on
          // a view passed with R.layout.activity_batch_download. The message names the expected
          // layout and includes the received tag.
          throw new IllegalArgumentException("The tag for activity_batch_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTINUEPAY: {
          if ("layout/activity_continue_pay_0".equals(tag)) {
            return new ActivityContinuePayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_continue_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE: {
          if ("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        // The tags for activity_guide_patch and activity_guide differ only in their middle part,
        // and equals needs the whole string, so neither tag matches the other's case.
        case  LAYOUT_ACTIVITYGUIDEPATCH: {
          if ("layout/activity_guide_patch_0".equals(tag)) {
            return new ActivityGuidePatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide_patch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          // activity_login has the same views as web_container (a WebContainerDecor root), so it
          // shares that binding class.
          if ("layout/activity_login_0".equals(tag)) {
            return new WebContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALFEED: {
          if ("layout/activity_personal_feed_0".equals(tag)) {
            // activity_personal_feed builds ActivityValdeNorBindingImpl, a class not named after
            // the layout. Its neighbour layout_personal_feed (53) builds LayoutValdeNorBindingImpl
            // in the second block.
            return new ActivityValdeNorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOSTGALLERYDETAIL: {
          if ("layout/activity_post_gallery_detail_0".equals(tag)) {
            return new ActivityPostGalleryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_post_gallery_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          // The splash layout binds only its root, so it uses the root-only PlaceholderBinding.
          if ("layout/activity_splash_0".equals(tag)) {
            return new PlaceholderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTORAGEPERMISSIONTR: {
          if ("layout/activity_storage_permission_tr_0".equals(tag)) {
            // StoragePermissionBinding has no Impl suffix, unlike most of the classes built here.
            return new StoragePermissionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_storage_permission_tr is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTAINERGUIDE: {
          if ("layout/container_guide_0".equals(tag)) {
            // container_guide builds ContainerGuideBinding, while container_patch_guide (15)
            // builds ContainerPatchGuideBindingImpl, so these two neighbours differ in suffix.
            return new ContainerGuideBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for container_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTAINERPATCHGUIDE: {
          if ("layout/container_patch_guide_0".equals(tag)) {
            return new ContainerPatchGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for container_patch_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETE: {
          if ("layout/dialog_delete_0".equals(tag)) {
            return new DialogDeleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDETECT: {
          if ("layout/dialog_detect_0".equals(tag)) {
            return new DialogDetectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_detect is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDIT: {
          if ("layout/dialog_edit_0".equals(tag)) {
            return new DialogEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXITFULL: {
          if ("layout/dialog_exit_full_0".equals(tag)) {
            return new DialogExitFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exit_full is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXPLORE: {
          // Bound by PromoDialogBinding: close and top images, three rights and the confirm texts.
          if ("layout/dialog_explore_0".equals(tag)) {
            return new PromoDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_explore is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFEEDBACK: {
          if ("layout/dialog_feedback_0".equals(tag)) {
            return new DialogFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFILELOCATION: {
          if ("layout/dialog_file_location_0".equals(tag)) {
            return new DialogFileLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_file_location is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFILEOPERATION: {
          if ("layout/dialog_file_operation_0".equals(tag)) {
            return new DialogFileOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_file_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLANGUAGE: {
          if ("layout/dialog_language_0".equals(tag)) {
            return new DialogLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_language is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLINKDETECTED: {
          if ("layout/dialog_link_detected_0".equals(tag)) {
            return new DialogLinkDetectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_link_detected is invalid. Received: " + tag);
        }
        // Another pairing without the Impl suffix: dialog_login builds LoginPageBinding.
        case  LAYOUT_DIALOGLOGIN: {
          // LoginPageBinding is built only for dialog_login. activity_login and layout_login build
          // WebContainerBindingImpl and LayoutLoginBindingImpl.
          if ("layout/dialog_login_0".equals(tag)) {
            return new LoginPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTPARSE: {
          // activity_test_parse builds ActivityTestParseBinding. As with the other two ids above
          // 100, a wrong tag throws here rather than returning null.
          if ("layout/activity_test_parse_0".equals(tag)) {
            return new ActivityTestParseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_parse is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRENDING: {
          if ("layout/activity_trending_0".equals(tag)) {
            return new ActivityTrendingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trending is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNT: {
          if ("layout/activity_account_0".equals(tag)) {
            return new ActivityAccountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
        }
        // Cases here are not in numeric order: ids from 26 upward resume after 61 and 101 to 103.
        // Case order has no effect on which label matches.
        case  LAYOUT_DIALOGLOGININSNOTICE: {
          if ("layout/dialog_login_ins_notice_0".equals(tag)) {
            return new DialogLoginInsNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_ins_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNEEDVPN: {
          if ("layout/dialog_need_vpn_0".equals(tag)) {
            return new DialogNeedVpnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_need_vpn is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPARSEPROGRESS: {
          if ("layout/dialog_parse_progress_0".equals(tag)) {
            return new DialogParseProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_parse_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTMEDIA: {
          if ("layout/dialog_select_media_0".equals(tag)) {
            return new DialogSelectMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_media is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSTORY: {
          // Bound by DownloadInfoBinding: app bar, info text, close icon and list.
          if ("layout/dialog_story_0".equals(tag)) {
            return new DownloadInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_story is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIPLOGIN: {
          if ("layout/dialog_vip_login_0".equals(tag)) {
            return new DialogVipLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vip_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBROWSER: {
          if ("layout/fragment_browser_0".equals(tag)) {
            // The fragment cases 32 to 38 each build the layout's name plus BindingImpl, except
            // fragment_download_list (36), which builds ManageMediaBinding.
            return new FragmentBrowserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTENTCOLLECT: {
          if ("layout/fragment_content_collect_0".equals(tag)) {
            return new FragmentContentCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_content_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTENTEXPLORE: {
          if ("layout/fragment_content_explore_0".equals(tag)) {
            return new FragmentContentExploreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_content_explore is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTENTFREQUENTLY: {
          if ("layout/fragment_content_frequently_0".equals(tag)) {
            return new FragmentContentFrequentlyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_content_frequently is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOADLIST: {
          // Bound by ManageMediaBinding, the AbstractHomeBinding that DownloadListFragment inflates.
          if ("layout/fragment_download_list_0".equals(tag)) {
            return new ManageMediaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEINS: {
          if ("layout/fragment_home_ins_0".equals(tag)) {
            return new FragmentHomeInsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_ins is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRENDINGLIST: {
          if ("layout/fragment_trending_list_0".equals(tag)) {
            return new FragmentTrendingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trending_list is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMECONTENTTAPITEM: {
          if ("layout/home_content_tap_item_0".equals(tag)) {
            return new HomeContentTapItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_content_tap_item is invalid. Received: " + tag);
        }
        case  LAYOUT_INVIPFRAGMENT: {
          // Bound by WebPageBinding2: top bar, site text, progress bar and content frame.
          if ("layout/in_vip_fragment_0".equals(tag)) {
            return new WebPageBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for in_vip_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPURCHASE1: {
          // include_purchase_1 and include_purchase_2 have separate ids (41 and 42) and separate
          // classes. A root tagged for one but passed with the other's id throws.
          if ("layout/include_purchase_1_0".equals(tag)) {
            return new IncludePurchase1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_purchase_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPURCHASE2: {
          if ("layout/include_purchase_2_0".equals(tag)) {
            return new IncludePurchase2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_purchase_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDERECENTLYVISITEDUSER: {
          // Bound by RecyclerBinding: a LinearLayout around a tagged RecyclerView.
          if ("layout/include_recently_visited_user_0".equals(tag)) {
            return new RecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_recently_visited_user is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGUIDE: {
          if ("layout/layout_guide_0".equals(tag)) {
            return new LayoutGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGUIDE2: {
          if ("layout/layout_guide2_0".equals(tag)) {
            return new LayoutGuide2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_guide2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMETASKVIEW: {
          if ("layout/layout_home_task_view_0".equals(tag)) {
            return new LayoutHomeTaskViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_task_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLEFTDRAWER2: {
          if ("layout/layout_left_drawer2_0".equals(tag)) {
            return new LayoutLeftDrawer2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_left_drawer2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOGIN: {
          if ("layout/layout_login_0".equals(tag)) {
            return new LayoutLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_login is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMYSAVEDMEDIA: {
          if ("layout/layout_my_saved_media_0".equals(tag)) {
            return new LayoutMySavedMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_my_saved_media is invalid. Received: " + tag);
        }
        // After this case the first switch ends without a default. Ids 51 to 60 match no label
        // here, so they leave it without throwing.
        case  LAYOUT_LAYOUTNETWORKERROR: {
          if ("layout/layout_network_error_0".equals(tag)) {
            return new LayoutNetworkErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_network_error is invalid. Received: " + tag);
        }
      }
    }
    // Every id above 50 is also above 0, so it has already passed through the first block. Since
    // 61 and 101 to 103 returned or threw there, only 51 to 60 are matched here. Example:
    // web_container gives 59, matches nothing above, and resolves at LAYOUT_WEBCONTAINER below.
    if(localizedLayoutId > 50) {
      // The tag is read a second time, but for any id that reaches here the first block has
      // already confirmed it is not null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Holds ids 51 to 60, none of which appears in the first switch, so each is matched only
      // here.
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTPATCHGUIDE: {
          if ("layout/layout_patch_guide_0".equals(tag)) {
            return new LayoutPatchGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_patch_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPATCHGUIDE2: {
          if ("layout/layout_patch_guide2_0".equals(tag)) {
            return new LayoutPatchGuide2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_patch_guide2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPERSONALFEED: {
          if ("layout/layout_personal_feed_0".equals(tag)) {
            return new LayoutValdeNorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_personal_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPREIVEWTOPBAR: {
          // The tag and the resource keep the spelling preivew, while the class built is
          // LayoutPreviewTopbarBindingImpl, so a search for one spelling misses the other.
          if ("layout/layout_preivew_topbar_0".equals(tag)) {
            return new LayoutPreviewTopbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_preivew_topbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREWARD: {
          if ("layout/layout_reward_0".equals(tag)) {
            return new LayoutRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_SKUITEM: {
          if ("layout/sku_item_0".equals(tag)) {
            return new SkuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sku_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPFRAGMENT: {
          if ("layout/vip_fragment_0".equals(tag)) {
            return new VipFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPPROXYFRAGMENT: {
          if ("layout/vip_proxy_fragment_0".equals(tag)) {
            return new VipProxyFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_proxy_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBCONTAINER: {
          if ("layout/web_container_0".equals(tag)) {
            // WebContainerBindingImpl is built both here and for activity_login (6) in the first
            // switch, so a change to that class affects both layouts.
            return new WebContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for web_container is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBCONTAINERDECOR: {
          if ("layout/web_container_decor_0".equals(tag)) {
            // web_container_decor has its own class, separate from the one built for
            // web_container.
            return new WebContainerDecorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for web_container_decor is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, since every known id returns or throws earlier.
    // Returning null rather than throwing tells the caller that this mapper does not own the
    // layout.
    return null;
  }

  /**
   * Variant for a layout bound as several root views. It reads only the first view's tag and
   * builds nothing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method; a result of 0 goes straight to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views are never examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Thrown for a known layout whose first view lacks a tag, even though no binding would be
        // built.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no labels, so every known layout that passes the tag check still returns
      // null from this method.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Layout id for a root tag such as "layout/activity_main_0", or 0 for a tag of no layout of
   * this module.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the switch, because a switch on a null String throws
    // NullPointerException.
    if (tag == null) {
      return 0;
    }
    // A String switch hashes the tag and then compares it with equals, so only the exact text
    // selects a case. Example: "layout/dialog_story_0" gives R.layout.dialog_story, which the
    // lookup turns into 30 and getDataBinder turns into DownloadInfoBinding.
    switch (tag) {
      // Each case returns a resource id that the static block maps, so every tag accepted here is
      // also accepted by getDataBinder for the returned id.
      case "layout/activity_batch_download_0":
        return R.layout.activity_batch_download;
      case "layout/activity_continue_pay_0":
        return R.layout.activity_continue_pay;
      case "layout/activity_feedback_0":
        return R.layout.activity_feedback;
      case "layout/activity_guide_0":
        return R.layout.activity_guide;
      case "layout/activity_guide_patch_0":
        return R.layout.activity_guide_patch;
      // activity_login_0 yields R.layout.activity_login even though its binding class is the one
      // web_container uses; this method deals only in layout ids, not classes.
      case "layout/activity_login_0":
        return R.layout.activity_login;
      case "layout/activity_main_0":
        return R.layout.activity_main;
      case "layout/activity_personal_feed_0":
        return R.layout.activity_personal_feed;
      case "layout/activity_post_gallery_detail_0":
        return R.layout.activity_post_gallery_detail;
      case "layout/activity_search_0":
        return R.layout.activity_search;
      case "layout/activity_settings_0":
        return R.layout.activity_settings;
      case "layout/activity_splash_0":
        return R.layout.activity_splash;
      case "layout/activity_storage_permission_tr_0":
        return R.layout.activity_storage_permission_tr;
      case "layout/container_guide_0":
        return R.layout.container_guide;
      case "layout/container_patch_guide_0":
        return R.layout.container_patch_guide;
      case "layout/dialog_delete_0":
        return R.layout.dialog_delete;
      case "layout/dialog_detect_0":
        return R.layout.dialog_detect;
      case "layout/dialog_edit_0":
        return R.layout.dialog_edit;
      case "layout/dialog_exit_full_0":
        return R.layout.dialog_exit_full;
      case "layout/dialog_explore_0":
        return R.layout.dialog_explore;
      case "layout/dialog_feedback_0":
        return R.layout.dialog_feedback;
      case "layout/dialog_file_location_0":
        return R.layout.dialog_file_location;
      case "layout/dialog_file_operation_0":
        return R.layout.dialog_file_operation;
      case "layout/dialog_language_0":
        return R.layout.dialog_language;
      case "layout/dialog_link_detected_0":
        return R.layout.dialog_link_detected;
      // dialog_login sits among the dialog tags here too, though its local id is 61. This switch
      // uses no local ids, so its order has nothing to do with the numbering.
      case "layout/dialog_login_0":
        return R.layout.dialog_login;
      case "layout/dialog_login_ins_notice_0":
        return R.layout.dialog_login_ins_notice;
      case "layout/dialog_need_vpn_0":
        return R.layout.dialog_need_vpn;
      case "layout/dialog_parse_progress_0":
        return R.layout.dialog_parse_progress;
      case "layout/dialog_select_media_0":
        return R.layout.dialog_select_media;
      case "layout/dialog_story_0":
        return R.layout.dialog_story;
      case "layout/dialog_vip_login_0":
        return R.layout.dialog_vip_login;
      case "layout/fragment_browser_0":
        return R.layout.fragment_browser;
      case "layout/fragment_content_collect_0":
        return R.layout.fragment_content_collect;
      case "layout/fragment_content_explore_0":
        return R.layout.fragment_content_explore;
      case "layout/fragment_content_frequently_0":
        return R.layout.fragment_content_frequently;
      case "layout/fragment_download_list_0":
        return R.layout.fragment_download_list;
      case "layout/fragment_home_ins_0":
        return R.layout.fragment_home_ins;
      case "layout/fragment_trending_list_0":
        return R.layout.fragment_trending_list;
      case "layout/home_content_tap_item_0":
        return R.layout.home_content_tap_item;
      case "layout/in_vip_fragment_0":
        return R.layout.in_vip_fragment;
      case "layout/include_purchase_1_0":
        return R.layout.include_purchase_1;
      case "layout/include_purchase_2_0":
        return R.layout.include_purchase_2;
      case "layout/include_recently_visited_user_0":
        return R.layout.include_recently_visited_user;
      case "layout/layout_guide_0":
        return R.layout.layout_guide;
      case "layout/layout_guide2_0":
        return R.layout.layout_guide2;
      case "layout/layout_home_task_view_0":
        return R.layout.layout_home_task_view;
      case "layout/layout_left_drawer2_0":
        return R.layout.layout_left_drawer2;
      case "layout/layout_login_0":
        return R.layout.layout_login;
      case "layout/layout_my_saved_media_0":
        return R.layout.layout_my_saved_media;
      case "layout/layout_network_error_0":
        return R.layout.layout_network_error;
      case "layout/layout_patch_guide_0":
        return R.layout.layout_patch_guide;
      case "layout/layout_patch_guide2_0":
        return R.layout.layout_patch_guide2;
      case "layout/layout_personal_feed_0":
        return R.layout.layout_personal_feed;
      case "layout/layout_preivew_topbar_0":
        return R.layout.layout_preivew_topbar;
      case "layout/layout_reward_0":
        return R.layout.layout_reward;
      case "layout/sku_item_0":
        return R.layout.sku_item;
      case "layout/vip_fragment_0":
        return R.layout.vip_fragment;
      case "layout/vip_proxy_fragment_0":
        return R.layout.vip_proxy_fragment;
      case "layout/web_container_0":
        return R.layout.web_container;
      case "layout/web_container_decor_0":
        return R.layout.web_container_decor;
      // The three layouts with local ids 101 to 103 come last here, and their position has no
      // effect on matching.
      case "layout/activity_test_parse_0":
        return R.layout.activity_test_parse;
      case "layout/activity_trending_0":
        return R.layout.activity_trending;
      case "layout/activity_account_0":
        return R.layout.activity_account;
      // Any other text, including tags of layouts handled by the dependency mappers, yields 0.
      default:
        return 0;
    }
  }

  /**
   * Name of a binding variable id: 0 is "_all" (every property), 1 to 3 are the sku item's
   * variables and 4 is the view model variable of the other bindings.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Returns a fixed string for each id from a plain switch, with no table behind it.
    switch (localId) {
      case 0:
        return "_all";
      case 1:
        return "discounted";
      case 2:
        return "selected";
      case 3:
        return "skuDetails";
      case 4:
        return "viewModel";
      // Ids outside 0 to 4, negative ones included, give null rather than throwing.
      default:
        return null;
    }
  }
}
