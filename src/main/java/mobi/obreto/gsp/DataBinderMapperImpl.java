/*
 * Maps layout resource ids and view tags to the classes that bind each layout, and maps small
 * integer ids to property names. A layout id first passes through a sparse table that turns it
 * into a dense local constant from 1 to 91. getDataBinder switches on that constant, checks the
 * root view's tag against the one exact string that layout expects, and builds the matching
 * binding. getLayoutId runs the other way, from a tag string back to a layout id, through a hash
 * map that is built on first use. The constants, the sparse table, the switch cases and the tag
 * map must all list the same layouts with the same strings, or a layout stops binding or fails
 * with an exception.
 */
package mobi.obreto.gsp;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.obreto.gsp.databinding.ActivityAddFriendBindingImpl;
import mobi.obreto.gsp.databinding.ActivityBlacklistActionBindingImpl;
import mobi.obreto.gsp.databinding.ActivityChatHistoryBindingImpl;
import mobi.obreto.gsp.databinding.ActivityChatsBindingImpl;
import mobi.obreto.gsp.databinding.ActivityComplaintBindingImpl;
import mobi.obreto.gsp.databinding.ActivityCompleteRegisterBindingImpl;
import mobi.obreto.gsp.databinding.ActivityContactDetailsBindingImpl;
import mobi.obreto.gsp.databinding.ActivityDebugBindingImpl;
import mobi.obreto.gsp.databinding.ActivityDiscussionGroupDetailBindingImpl;
import mobi.obreto.gsp.databinding.ActivityDiscussionGroupMemberBindingImpl;
import mobi.obreto.gsp.databinding.ActivityFacebookFriendBindingImpl;
import mobi.obreto.gsp.databinding.ActivityFeedBackBindingImpl;
import mobi.obreto.gsp.databinding.ActivityForgotPassWordBindingImpl;
import mobi.obreto.gsp.databinding.ActivityForwardBindingImpl;
import mobi.obreto.gsp.databinding.ActivityFragmentContainerBindingImpl;
import mobi.obreto.gsp.databinding.ActivityImageEditBindingImpl;
import mobi.obreto.gsp.databinding.ActivityInviteAddressBookFriendBindingImpl;
import mobi.obreto.gsp.databinding.ActivityLiveCommunityDetailBindingImpl;
import mobi.obreto.gsp.databinding.ActivityLiveCommunityDetailContentBindingImpl;
import mobi.obreto.gsp.databinding.ActivityLiveCommunityMembersBindingImpl;
import mobi.obreto.gsp.databinding.ActivityMainBindingImpl;
import mobi.obreto.gsp.databinding.ActivityMainBlacklistBindingImpl;
import mobi.obreto.gsp.databinding.ActivityNewFriendBindingImpl;
import mobi.obreto.gsp.databinding.ActivityPhoneContactBindingImpl;
import mobi.obreto.gsp.databinding.ActivityPhotoCommentBindingImpl;
import mobi.obreto.gsp.databinding.ActivityPhotoMapsBindingImpl;
import mobi.obreto.gsp.databinding.ActivityPhotoSelectBindingImpl;
import mobi.obreto.gsp.databinding.ActivityPhotoVoteBindingImpl;
import mobi.obreto.gsp.databinding.ActivityPhotoWallBindingImpl;
import mobi.obreto.gsp.databinding.ActivityPrivacyBindingImpl;
import mobi.obreto.gsp.databinding.ActivityRecommendFriendBindingImpl;
import mobi.obreto.gsp.databinding.ActivitySearchFriendBindingImpl;
import mobi.obreto.gsp.databinding.ActivitySelectDiscussionGroupMembersBindingImpl;
import mobi.obreto.gsp.databinding.ActivitySessionDetailBindingImpl;
import mobi.obreto.gsp.databinding.ActivitySetDiscussionGroupNameBindingImpl;
import mobi.obreto.gsp.databinding.ActivitySetDisucssionGroupNicknameBindingImpl;
import mobi.obreto.gsp.databinding.ActivitySetLocationBindingImpl;
import mobi.obreto.gsp.databinding.ActivitySetNicknameBindingImpl;
import mobi.obreto.gsp.databinding.ActivitySetProfileBindingImpl;
import mobi.obreto.gsp.databinding.ActivitySetRemarknameBindingImpl;
import mobi.obreto.gsp.databinding.ActivitySetSigBindingImpl;
import mobi.obreto.gsp.databinding.ActivitySignInBindingImpl;
import mobi.obreto.gsp.databinding.ActivitySignUpBindingImpl;
import mobi.obreto.gsp.databinding.ActivitySinupBindingImpl;
import mobi.obreto.gsp.databinding.ActivitySupportBindingImpl;
import mobi.obreto.gsp.databinding.ActivitySystemSettingBindingImpl;
import mobi.obreto.gsp.databinding.ActivitySystemSettingsBindingImpl;
import mobi.obreto.gsp.databinding.ActivityTypefacesettingBindingImpl;
import mobi.obreto.gsp.databinding.ActivityUnreadPhotoBindingImpl;
import mobi.obreto.gsp.databinding.ActivityUploadPhotoBindingImpl;
import mobi.obreto.gsp.databinding.ActivityUserPrivacyBindingImpl;
import mobi.obreto.gsp.databinding.ActivityUserSettingBindingImpl;
import mobi.obreto.gsp.databinding.ActivityUserTrendBindingImpl;
import mobi.obreto.gsp.databinding.ActivityWelcomeBindingImpl;
import mobi.obreto.gsp.databinding.AppBarMainBindingImpl;
import mobi.obreto.gsp.databinding.ContactSessionViewBindingImpl;
import mobi.obreto.gsp.databinding.DuadLayoutBindingImpl;
import mobi.obreto.gsp.databinding.FragmentActivityBindingImpl;
import mobi.obreto.gsp.databinding.FragmentChatSessionBindingImpl;
import mobi.obreto.gsp.databinding.FragmentContactBindingImpl;
import mobi.obreto.gsp.databinding.FragmentContactListBindingImpl;
import mobi.obreto.gsp.databinding.FragmentExploreBindingImpl;
import mobi.obreto.gsp.databinding.FragmentForgotPassWordSetPassWordBindingImpl;
import mobi.obreto.gsp.databinding.FragmentForgotPassWordVerifyPhoneBindingImpl;
import mobi.obreto.gsp.databinding.FragmentPhotoWallTabBindingImpl;
import mobi.obreto.gsp.databinding.FragmentProfileAndSettingsBindingImpl;
import mobi.obreto.gsp.databinding.FragmentSignUpSetUserNamePassWordBindingImpl;
import mobi.obreto.gsp.databinding.FragmentSignUpVerifyPhoneBindingImpl;
import mobi.obreto.gsp.databinding.GroupForwordListViewBindingImpl;
import mobi.obreto.gsp.databinding.GroupListViewBindingImpl;
import mobi.obreto.gsp.databinding.GuideActivityPhotoCommentBindingImpl;
import mobi.obreto.gsp.databinding.GuideFragmentChatSessionBindingImpl;
import mobi.obreto.gsp.databinding.GuideListviewNewFriendBindingImpl;
import mobi.obreto.gsp.databinding.GuideListviewPhotoVoteBindingImpl;
import mobi.obreto.gsp.databinding.GuideListviewUserTrendBindingImpl;
import mobi.obreto.gsp.databinding.IncludeContactDetailsBindingImpl;
import mobi.obreto.gsp.databinding.ItemFaceviewBottomBindingImpl;
import mobi.obreto.gsp.databinding.ItemGridviewMemberBindingImpl;
import mobi.obreto.gsp.databinding.ItemListviewMemberBindingImpl;
import mobi.obreto.gsp.databinding.ItemSelectMemberBindingImpl;
import mobi.obreto.gsp.databinding.LayoutListViewBindingImpl;
import mobi.obreto.gsp.databinding.MaterialDrawerItemTipBindingImpl;
import mobi.obreto.gsp.databinding.NavHeaderMainBindingImpl;
import mobi.obreto.gsp.databinding.ProgressDialogBindingImpl;
import mobi.obreto.gsp.databinding.RowBlacklistMemberBindingImpl;
import mobi.obreto.gsp.databinding.RowDiscussionMemberListBindingImpl;
import mobi.obreto.gsp.databinding.RowUserTrendBindingImpl;
import mobi.obreto.gsp.databinding.TemplateLayoutBindingImpl;
import mobi.obreto.gsp.databinding.TemplateScrollLayoutBindingImpl;
import mobi.obreto.gsp.databinding.ViewChatSessionTabBindingImpl;
import mobi.obreto.gsp.databinding.ViewInfoWindowBindingImpl;

/**
 * Extends the library's DataBinderMapper and holds no instance state. Every table is static and is
 * filled once when its class is initialised, so all instances behave the same and share the same
 * lookups. A single-view lookup gives one of three results: a new binding, null when the layout is
 * not one of these 91, or an exception when the view's tag is missing or wrong.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * getDataBinder reads 0 as a layout this mapper does not know, so no real layout may ever be
   * given the value 0.
   */
  private static final int LAYOUT_ACTIVITYADDFRIEND = 1;

  /**
   * Each constant must be distinct because they serve as case labels in getDataBinder's switch.
   * Two equal values there would be duplicate labels and the class would not compile. They run
   * densely in alphabetical order of layout name, but nothing depends on that order; the code
   * relies only on each value being unique and above 0.
   */
  private static final int LAYOUT_ACTIVITYBLACKLISTACTION = 2;

  private static final int LAYOUT_ACTIVITYCHATHISTORY = 3;

  private static final int LAYOUT_ACTIVITYCHATS = 4;

  private static final int LAYOUT_ACTIVITYCOMPLAINT = 5;

  private static final int LAYOUT_ACTIVITYCOMPLETEREGISTER = 6;

  private static final int LAYOUT_ACTIVITYCONTACTDETAILS = 7;

  private static final int LAYOUT_ACTIVITYDEBUG = 8;

  private static final int LAYOUT_ACTIVITYDISCUSSIONGROUPDETAIL = 9;

  private static final int LAYOUT_ACTIVITYDISCUSSIONGROUPMEMBER = 10;

  private static final int LAYOUT_ACTIVITYFACEBOOKFRIEND = 11;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 12;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 13;

  private static final int LAYOUT_ACTIVITYFORWARD = 14;

  private static final int LAYOUT_ACTIVITYFRAGMENTCONTAINER = 15;

  private static final int LAYOUT_ACTIVITYIMAGEEDIT = 16;

  private static final int LAYOUT_ACTIVITYINVITEADDRESSBOOKFRIEND = 17;

  private static final int LAYOUT_ACTIVITYLIVECOMMUNITYDETAIL = 18;

  private static final int LAYOUT_ACTIVITYLIVECOMMUNITYDETAILCONTENT = 19;

  private static final int LAYOUT_ACTIVITYLIVECOMMUNITYMEMBERS = 20;

  private static final int LAYOUT_ACTIVITYMAIN = 21;

  /**
   * Kept apart from LAYOUT_ACTIVITYMAIN (21). activity_main and activity_main_blacklist are
   * separate layouts with separate bindings, even though one name is a prefix of the other.
   */
  private static final int LAYOUT_ACTIVITYMAINBLACKLIST = 22;

  private static final int LAYOUT_ACTIVITYNEWFRIEND = 23;

  private static final int LAYOUT_ACTIVITYPHONECONTACT = 24;

  private static final int LAYOUT_ACTIVITYPHOTOCOMMENT = 25;

  private static final int LAYOUT_ACTIVITYPHOTOMAPS = 26;

  private static final int LAYOUT_ACTIVITYPHOTOSELECT = 27;

  private static final int LAYOUT_ACTIVITYPHOTOVOTE = 28;

  private static final int LAYOUT_ACTIVITYPHOTOWALL = 29;

  private static final int LAYOUT_ACTIVITYPRIVACY = 30;

  private static final int LAYOUT_ACTIVITYRECOMMENDFRIEND = 31;

  private static final int LAYOUT_ACTIVITYSEARCHFRIEND = 32;

  private static final int LAYOUT_ACTIVITYSELECTDISCUSSIONGROUPMEMBERS = 33;

  private static final int LAYOUT_ACTIVITYSESSIONDETAIL = 34;

  private static final int LAYOUT_ACTIVITYSETDISCUSSIONGROUPNAME = 35;

  /**
   * The spelling here matches the resource activity_set_disucssion_group_nickname and the class
   * ActivitySetDisucssionGroupNicknameBindingImpl. The constant, the R.layout field, the tag
   * literal and the class name all have to agree, so renaming one of them means renaming all four.
   */
  private static final int LAYOUT_ACTIVITYSETDISUCSSIONGROUPNICKNAME = 36;

  private static final int LAYOUT_ACTIVITYSETLOCATION = 37;

  private static final int LAYOUT_ACTIVITYSETNICKNAME = 38;

  private static final int LAYOUT_ACTIVITYSETPROFILE = 39;

  private static final int LAYOUT_ACTIVITYSETREMARKNAME = 40;

  private static final int LAYOUT_ACTIVITYSETSIG = 41;

  private static final int LAYOUT_ACTIVITYSIGNIN = 42;

  private static final int LAYOUT_ACTIVITYSIGNUP = 43;

  /**
   * Distinct from LAYOUT_ACTIVITYSIGNUP (43). activity_sign_up and activity_sinup are two separate
   * layouts, each with its own binding class and its own tag, so each keeps its own entry in every
   * table.
   */
  private static final int LAYOUT_ACTIVITYSINUP = 44;

  private static final int LAYOUT_ACTIVITYSUPPORT = 45;

  private static final int LAYOUT_ACTIVITYSYSTEMSETTING = 46;

  /**
   * Separate from LAYOUT_ACTIVITYSYSTEMSETTING (46). The two names differ only by a trailing s,
   * and each keeps its own constant, case and tag.
   */
  private static final int LAYOUT_ACTIVITYSYSTEMSETTINGS = 47;

  private static final int LAYOUT_ACTIVITYTYPEFACESETTING = 48;

  private static final int LAYOUT_ACTIVITYUNREADPHOTO = 49;

  private static final int LAYOUT_ACTIVITYUPLOADPHOTO = 50;

  private static final int LAYOUT_ACTIVITYUSERPRIVACY = 51;

  private static final int LAYOUT_ACTIVITYUSERSETTING = 52;

  private static final int LAYOUT_ACTIVITYUSERTREND = 53;

  private static final int LAYOUT_ACTIVITYWELCOME = 54;

  /**
   * From here on the names no longer begin with activity_ and cover app bars, fragments, rows,
   * guides and dialogs. The mapper handles them exactly like the activity layouts above: one
   * constant, one table entry and one case each.
   */
  private static final int LAYOUT_APPBARMAIN = 55;

  private static final int LAYOUT_CONTACTSESSIONVIEW = 56;

  private static final int LAYOUT_DUADLAYOUT = 57;

  private static final int LAYOUT_FRAGMENTACTIVITY = 58;

  private static final int LAYOUT_FRAGMENTCHATSESSION = 59;

  private static final int LAYOUT_FRAGMENTCONTACT = 60;

  private static final int LAYOUT_FRAGMENTCONTACTLIST = 61;

  private static final int LAYOUT_FRAGMENTEXPLORE = 62;

  private static final int LAYOUT_FRAGMENTFORGOTPASSWORDSETPASSWORD = 63;

  private static final int LAYOUT_FRAGMENTFORGOTPASSWORDVERIFYPHONE = 64;

  private static final int LAYOUT_FRAGMENTPHOTOWALLTAB = 65;

  private static final int LAYOUT_FRAGMENTPROFILEANDSETTINGS = 66;

  private static final int LAYOUT_FRAGMENTSIGNUPSETUSERNAMEPASSWORD = 67;

  private static final int LAYOUT_FRAGMENTSIGNUPVERIFYPHONE = 68;

  private static final int LAYOUT_GROUPFORWORDLISTVIEW = 69;

  private static final int LAYOUT_GROUPLISTVIEW = 70;

  private static final int LAYOUT_GUIDEACTIVITYPHOTOCOMMENT = 71;

  private static final int LAYOUT_GUIDEFRAGMENTCHATSESSION = 72;

  private static final int LAYOUT_GUIDELISTVIEWNEWFRIEND = 73;

  private static final int LAYOUT_GUIDELISTVIEWPHOTOVOTE = 74;

  private static final int LAYOUT_GUIDELISTVIEWUSERTREND = 75;

  private static final int LAYOUT_INCLUDECONTACTDETAILS = 76;

  private static final int LAYOUT_ITEMFACEVIEWBOTTOM = 77;

  private static final int LAYOUT_ITEMGRIDVIEWMEMBER = 78;

  private static final int LAYOUT_ITEMLISTVIEWMEMBER = 79;

  private static final int LAYOUT_ITEMSELECTMEMBER = 80;

  private static final int LAYOUT_LAYOUTLISTVIEW = 81;

  private static final int LAYOUT_MATERIALDRAWERITEMTIP = 82;

  private static final int LAYOUT_NAVHEADERMAIN = 83;

  private static final int LAYOUT_PROGRESSDIALOG = 84;

  private static final int LAYOUT_ROWBLACKLISTMEMBER = 85;

  private static final int LAYOUT_ROWDISCUSSIONMEMBERLIST = 86;

  private static final int LAYOUT_ROWUSERTREND = 87;

  private static final int LAYOUT_TEMPLATELAYOUT = 88;

  private static final int LAYOUT_TEMPLATESCROLLLAYOUT = 89;

  private static final int LAYOUT_VIEWCHATSESSIONTAB = 90;

  /**
   * The highest constant is 91, which equals the number of layouts, and both capacity hints below
   * use the same count. A new layout would take 92. Raising the hints alongside it avoids a
   * reallocation, though the tables would still grow on their own if the hints were left as they
   * are.
   */
  private static final int LAYOUT_VIEWINFOWINDOW = 91;

  /**
   * Translates R.layout resource ids, which are large and sparse, into the dense local constants
   * above. SparseIntArray keeps its keys sorted and finds them by binary search. Its get returns 0
   * when a key is absent, which is the signal getDataBinder uses to return null. The initial
   * capacity of 91 matches the number of entries, so filling it need not reallocate.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(91);

  static {
    // Filled once when the class is initialised, before any method can read it. For example, the
    // key R.layout.activity_add_friend stores 1, so a later getDataBinder call with that layout id
    // selects the LAYOUT_ACTIVITYADDFRIEND case. If two R.layout fields ever had the same value,
    // the later put would overwrite the earlier one, and the earlier layout could no longer be
    // bound through this table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_add_friend, LAYOUT_ACTIVITYADDFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_blacklist_action, LAYOUT_ACTIVITYBLACKLISTACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_chat_history, LAYOUT_ACTIVITYCHATHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_chats, LAYOUT_ACTIVITYCHATS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_complaint, LAYOUT_ACTIVITYCOMPLAINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_complete_register, LAYOUT_ACTIVITYCOMPLETEREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_contact_details, LAYOUT_ACTIVITYCONTACTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_debug, LAYOUT_ACTIVITYDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_discussion_group_detail, LAYOUT_ACTIVITYDISCUSSIONGROUPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_discussion_group_member, LAYOUT_ACTIVITYDISCUSSIONGROUPMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_facebook_friend, LAYOUT_ACTIVITYFACEBOOKFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_feed_back, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_forgot_pass_word, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_forward, LAYOUT_ACTIVITYFORWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_fragment_container, LAYOUT_ACTIVITYFRAGMENTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_image_edit, LAYOUT_ACTIVITYIMAGEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_invite_address_book_friend, LAYOUT_ACTIVITYINVITEADDRESSBOOKFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_live_community_detail, LAYOUT_ACTIVITYLIVECOMMUNITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_live_community_detail_content, LAYOUT_ACTIVITYLIVECOMMUNITYDETAILCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_live_community_members, LAYOUT_ACTIVITYLIVECOMMUNITYMEMBERS);
    // activity_main and activity_main_blacklist (next line) are different resources with different
    // ids, so each has its own key here and neither entry shadows the other.
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_main_blacklist, LAYOUT_ACTIVITYMAINBLACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_new_friend, LAYOUT_ACTIVITYNEWFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_phone_contact, LAYOUT_ACTIVITYPHONECONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_photo_comment, LAYOUT_ACTIVITYPHOTOCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_photo_maps, LAYOUT_ACTIVITYPHOTOMAPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_photo_select, LAYOUT_ACTIVITYPHOTOSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_photo_vote, LAYOUT_ACTIVITYPHOTOVOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_photo_wall, LAYOUT_ACTIVITYPHOTOWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_privacy, LAYOUT_ACTIVITYPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_recommend_friend, LAYOUT_ACTIVITYRECOMMENDFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_search_friend, LAYOUT_ACTIVITYSEARCHFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_select_discussion_group_members, LAYOUT_ACTIVITYSELECTDISCUSSIONGROUPMEMBERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_session_detail, LAYOUT_ACTIVITYSESSIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_set_discussion_group_name, LAYOUT_ACTIVITYSETDISCUSSIONGROUPNAME);
    // The key is the R.layout field with exactly this spelling. The tag literal in the switch and
    // the key in InnerLayoutIdLookup use the same spelling, so all three stay in step.
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_set_disucssion_group_nickname, LAYOUT_ACTIVITYSETDISUCSSIONGROUPNICKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_set_location, LAYOUT_ACTIVITYSETLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_set_nickname, LAYOUT_ACTIVITYSETNICKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_set_profile, LAYOUT_ACTIVITYSETPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_set_remarkname, LAYOUT_ACTIVITYSETREMARKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_set_sig, LAYOUT_ACTIVITYSETSIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_sign_in, LAYOUT_ACTIVITYSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_sign_up, LAYOUT_ACTIVITYSIGNUP);
    // activity_sinup maps to 44 and activity_sign_up on the line above maps to 43. Both entries
    // are needed because each has its own case and its own tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_sinup, LAYOUT_ACTIVITYSINUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_support, LAYOUT_ACTIVITYSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_system_setting, LAYOUT_ACTIVITYSYSTEMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_system_settings, LAYOUT_ACTIVITYSYSTEMSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_typefacesetting, LAYOUT_ACTIVITYTYPEFACESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_unread_photo, LAYOUT_ACTIVITYUNREADPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_upload_photo, LAYOUT_ACTIVITYUPLOADPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_user_privacy, LAYOUT_ACTIVITYUSERPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_user_setting, LAYOUT_ACTIVITYUSERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_user_trend, LAYOUT_ACTIVITYUSERTREND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    // Any layout missing from this table makes getDataBinder return null, even if it has a binding
    // class and a case in the switch. Only a key present here ever reaches the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.app_bar_main, LAYOUT_APPBARMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.contact_session_view, LAYOUT_CONTACTSESSIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.duad_layout, LAYOUT_DUADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.fragment_activity, LAYOUT_FRAGMENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.fragment_chat_session, LAYOUT_FRAGMENTCHATSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.fragment_contact, LAYOUT_FRAGMENTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.fragment_contact_list, LAYOUT_FRAGMENTCONTACTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.fragment_explore, LAYOUT_FRAGMENTEXPLORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.fragment_forgot_pass_word_set_pass_word, LAYOUT_FRAGMENTFORGOTPASSWORDSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.fragment_forgot_pass_word_verify_phone, LAYOUT_FRAGMENTFORGOTPASSWORDVERIFYPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.fragment_photo_wall_tab, LAYOUT_FRAGMENTPHOTOWALLTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.fragment_profile_and_settings, LAYOUT_FRAGMENTPROFILEANDSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.fragment_sign_up_set_user_name_pass_word, LAYOUT_FRAGMENTSIGNUPSETUSERNAMEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.fragment_sign_up_verify_phone, LAYOUT_FRAGMENTSIGNUPVERIFYPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.group_forword_list_view, LAYOUT_GROUPFORWORDLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.group_list_view, LAYOUT_GROUPLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.guide_activity_photo_comment, LAYOUT_GUIDEACTIVITYPHOTOCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.guide_fragment_chat_session, LAYOUT_GUIDEFRAGMENTCHATSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.guide_listview_new_friend, LAYOUT_GUIDELISTVIEWNEWFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.guide_listview_photo_vote, LAYOUT_GUIDELISTVIEWPHOTOVOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.guide_listview_user_trend, LAYOUT_GUIDELISTVIEWUSERTREND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.include_contact_details, LAYOUT_INCLUDECONTACTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.item_faceview_bottom, LAYOUT_ITEMFACEVIEWBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.item_gridview_member, LAYOUT_ITEMGRIDVIEWMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.item_listview_member, LAYOUT_ITEMLISTVIEWMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.item_select_member, LAYOUT_ITEMSELECTMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.layout_list_view, LAYOUT_LAYOUTLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.material_drawer_item_tip, LAYOUT_MATERIALDRAWERITEMTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.nav_header_main, LAYOUT_NAVHEADERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.progress_dialog, LAYOUT_PROGRESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.row_blacklist_member, LAYOUT_ROWBLACKLISTMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.row_discussion_member_list, LAYOUT_ROWDISCUSSIONMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.row_user_trend, LAYOUT_ROWUSERTREND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.template_layout, LAYOUT_TEMPLATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.template_scroll_layout, LAYOUT_TEMPLATESCROLLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.view_chat_session_tab, LAYOUT_VIEWCHATSESSIONTAB);
    // This is the last of the 91 entries. Each key added here needs a matching constant, a case in
    // getDataBinder and a tag in InnerLayoutIdLookup. A key added without a case would produce a
    // value the switch does not handle, and getDataBinder would fall through to return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(mobi.obreto.gsp.R.layout.view_info_window, LAYOUT_VIEWINFOWINDOW);
  }

  /**
   * Builds the binding for a single root view. The layout id is first turned into a local
   * constant, and an unknown id gives null. For a known id, the view's tag must equal exactly the
   * string that layout expects. A match returns a new binding built from the component and the
   * view. A missing tag throws RuntimeException, and a present but different tag throws
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Named localizedLayoutId, but it holds the dense constant from INTERNAL_LAYOUT_ID_LOOKUP. For
    // R.layout.view_info_window it is 91; for any id never put in the table it is 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values belong to this mapper. A 0 skips everything below, and the method
    // returns null without reading the view's tag.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of these 91. Views passed with
      // any other layout id are never examined and cannot throw here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A tagless root view for a known layout is a hard error rather than a null result, so it
        // cannot be confused with an unknown layout id.
        throw new RuntimeException("view must have a tag");
      }
      // Every value INTERNAL_LAYOUT_ID_LOOKUP can hold, 1 through 91, has a case below. Every case
      // either returns or throws, so with the current tables no known layout reaches the null at
      // the end.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDFRIEND: {
          // Calling equals on the literal rather than on the tag means any non-String tag simply
          // compares unequal and reaches the throw. The comparison is exact, with no trimming or
          // case folding.
          if ("layout/activity_add_friend_0".equals(tag)) {
            // This method never reads component itself. It only forwards component, with the root
            // view, to the binding's constructor.
            return new ActivityAddFriendBindingImpl(component, view);
          }
          // Reached when a tag is present but is not the expected string. The message appends the
          // tag actually found, through string concatenation, so the log shows which tag the view
          // really carried.
          throw new IllegalArgumentException("The tag for activity_add_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLACKLISTACTION: {
          if ("layout/activity_blacklist_action_0".equals(tag)) {
            // Every successful branch constructs a new instance from the same two arguments.
            // Nothing is cached, so two calls with the same view produce two separate binding
            // objects.
            return new ActivityBlacklistActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_blacklist_action is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATHISTORY: {
          if ("layout/activity_chat_history_0".equals(tag)) {
            return new ActivityChatHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATS: {
          if ("layout/activity_chats_0".equals(tag)) {
            return new ActivityChatsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chats is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPLAINT: {
          if ("layout/activity_complaint_0".equals(tag)) {
            return new ActivityComplaintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_complaint is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPLETEREGISTER: {
          if ("layout/activity_complete_register_0".equals(tag)) {
            return new ActivityCompleteRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_complete_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACTDETAILS: {
          // activity_contact_details and include_contact_details further down are separate cases
          // with separate tags. A view carrying either tag is accepted only under its own layout
          // id.
          if ("layout/activity_contact_details_0".equals(tag)) {
            return new ActivityContactDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEBUG: {
          if ("layout/activity_debug_0".equals(tag)) {
            return new ActivityDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDISCUSSIONGROUPDETAIL: {
          if ("layout/activity_discussion_group_detail_0".equals(tag)) {
            return new ActivityDiscussionGroupDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_discussion_group_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDISCUSSIONGROUPMEMBER: {
          if ("layout/activity_discussion_group_member_0".equals(tag)) {
            return new ActivityDiscussionGroupMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_discussion_group_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFACEBOOKFRIEND: {
          if ("layout/activity_facebook_friend_0".equals(tag)) {
            return new ActivityFacebookFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_facebook_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feed_back_0".equals(tag)) {
            return new ActivityFeedBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
          if ("layout/activity_forgot_pass_word_0".equals(tag)) {
            return new ActivityForgotPassWordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_pass_word is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORWARD: {
          if ("layout/activity_forward_0".equals(tag)) {
            return new ActivityForwardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forward is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRAGMENTCONTAINER: {
          if ("layout/activity_fragment_container_0".equals(tag)) {
            return new ActivityFragmentContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fragment_container is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGEEDIT: {
          if ("layout/activity_image_edit_0".equals(tag)) {
            return new ActivityImageEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITEADDRESSBOOKFRIEND: {
          if ("layout/activity_invite_address_book_friend_0".equals(tag)) {
            return new ActivityInviteAddressBookFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite_address_book_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVECOMMUNITYDETAIL: {
          // Exact equality matters here. The tag of activity_live_community_detail_content only
          // adds text before the final _0, so it is a different string. A content view passed with
          // this layout id therefore throws instead of being bound as the wrong class.
          if ("layout/activity_live_community_detail_0".equals(tag)) {
            return new ActivityLiveCommunityDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_community_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVECOMMUNITYDETAILCONTENT: {
          if ("layout/activity_live_community_detail_content_0".equals(tag)) {
            return new ActivityLiveCommunityDetailContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_community_detail_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVECOMMUNITYMEMBERS: {
          if ("layout/activity_live_community_members_0".equals(tag)) {
            return new ActivityLiveCommunityMembersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_community_members is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          // The string check keeps activity_main and activity_main_blacklist apart. A view tagged
          // layout/activity_main_blacklist_0 passed with R.layout.activity_main does not match and
          // throws, rather than receiving an ActivityMainBindingImpl.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINBLACKLIST: {
          if ("layout/activity_main_blacklist_0".equals(tag)) {
            return new ActivityMainBlacklistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_blacklist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWFRIEND: {
          if ("layout/activity_new_friend_0".equals(tag)) {
            return new ActivityNewFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHONECONTACT: {
          if ("layout/activity_phone_contact_0".equals(tag)) {
            return new ActivityPhoneContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOCOMMENT: {
          if ("layout/activity_photo_comment_0".equals(tag)) {
            return new ActivityPhotoCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOMAPS: {
          if ("layout/activity_photo_maps_0".equals(tag)) {
            return new ActivityPhotoMapsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_maps is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOSELECT: {
          if ("layout/activity_photo_select_0".equals(tag)) {
            return new ActivityPhotoSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOVOTE: {
          if ("layout/activity_photo_vote_0".equals(tag)) {
            return new ActivityPhotoVoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_vote is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOWALL: {
          if ("layout/activity_photo_wall_0".equals(tag)) {
            return new ActivityPhotoWallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_wall is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACY: {
          if ("layout/activity_privacy_0".equals(tag)) {
            return new ActivityPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECOMMENDFRIEND: {
          if ("layout/activity_recommend_friend_0".equals(tag)) {
            return new ActivityRecommendFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recommend_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHFRIEND: {
          if ("layout/activity_search_friend_0".equals(tag)) {
            return new ActivitySearchFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTDISCUSSIONGROUPMEMBERS: {
          if ("layout/activity_select_discussion_group_members_0".equals(tag)) {
            return new ActivitySelectDiscussionGroupMembersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_discussion_group_members is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSESSIONDETAIL: {
          if ("layout/activity_session_detail_0".equals(tag)) {
            return new ActivitySessionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_session_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETDISCUSSIONGROUPNAME: {
          if ("layout/activity_set_discussion_group_name_0".equals(tag)) {
            return new ActivitySetDiscussionGroupNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_discussion_group_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETDISUCSSIONGROUPNICKNAME: {
          if ("layout/activity_set_disucssion_group_nickname_0".equals(tag)) {
            return new ActivitySetDisucssionGroupNicknameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_disucssion_group_nickname is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETLOCATION: {
          if ("layout/activity_set_location_0".equals(tag)) {
            return new ActivitySetLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETNICKNAME: {
          if ("layout/activity_set_nickname_0".equals(tag)) {
            return new ActivitySetNicknameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_nickname is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETPROFILE: {
          if ("layout/activity_set_profile_0".equals(tag)) {
            return new ActivitySetProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETREMARKNAME: {
          if ("layout/activity_set_remarkname_0".equals(tag)) {
            return new ActivitySetRemarknameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_remarkname is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETSIG: {
          if ("layout/activity_set_sig_0".equals(tag)) {
            return new ActivitySetSigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_sig is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNIN: {
          if ("layout/activity_sign_in_0".equals(tag)) {
            return new ActivitySignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUP: {
          // activity_sign_up and activity_sinup have different tags. Passing a view inflated from
          // one with the other's layout id fails this check and throws.
          if ("layout/activity_sign_up_0".equals(tag)) {
            return new ActivitySignUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSINUP: {
          if ("layout/activity_sinup_0".equals(tag)) {
            return new ActivitySinupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sinup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUPPORT: {
          if ("layout/activity_support_0".equals(tag)) {
            return new ActivitySupportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_support is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYSTEMSETTING: {
          // The tag for activity_system_settings is this string with one extra s before _0.
          // Because equals compares whole strings, neither layout's view is accepted for the
          // other.
          if ("layout/activity_system_setting_0".equals(tag)) {
            return new ActivitySystemSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_system_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYSTEMSETTINGS: {
          if ("layout/activity_system_settings_0".equals(tag)) {
            return new ActivitySystemSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_system_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTYPEFACESETTING: {
          if ("layout/activity_typefacesetting_0".equals(tag)) {
            return new ActivityTypefacesettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_typefacesetting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUNREADPHOTO: {
          if ("layout/activity_unread_photo_0".equals(tag)) {
            return new ActivityUnreadPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_unread_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPLOADPHOTO: {
          if ("layout/activity_upload_photo_0".equals(tag)) {
            return new ActivityUploadPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upload_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERPRIVACY: {
          if ("layout/activity_user_privacy_0".equals(tag)) {
            return new ActivityUserPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERSETTING: {
          if ("layout/activity_user_setting_0".equals(tag)) {
            return new ActivityUserSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERTREND: {
          if ("layout/activity_user_trend_0".equals(tag)) {
            return new ActivityUserTrendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_trend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARMAIN: {
          // Whichever view is passed with the app_bar_main layout id must carry the app_bar_main
          // tag itself. The tag of any other layout's root, even one that contains this layout,
          // would not match.
          if ("layout/app_bar_main_0".equals(tag)) {
            return new AppBarMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTSESSIONVIEW: {
          if ("layout/contact_session_view_0".equals(tag)) {
            return new ContactSessionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_session_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DUADLAYOUT: {
          if ("layout/duad_layout_0".equals(tag)) {
            return new DuadLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for duad_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTIVITY: {
          if ("layout/fragment_activity_0".equals(tag)) {
            return new FragmentActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATSESSION: {
          if ("layout/fragment_chat_session_0".equals(tag)) {
            return new FragmentChatSessionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_session is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACT: {
          // Fragment layouts go through the same path as activity layouts: the layout id alone
          // picks the case, and the tag only has to agree with it. A view tagged for
          // fragment_contact_list but passed with this layout id throws.
          if ("layout/fragment_contact_0".equals(tag)) {
            return new FragmentContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTLIST: {
          if ("layout/fragment_contact_list_0".equals(tag)) {
            return new FragmentContactListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXPLORE: {
          if ("layout/fragment_explore_0".equals(tag)) {
            return new FragmentExploreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_explore is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGOTPASSWORDSETPASSWORD: {
          if ("layout/fragment_forgot_pass_word_set_pass_word_0".equals(tag)) {
            return new FragmentForgotPassWordSetPassWordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forgot_pass_word_set_pass_word is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGOTPASSWORDVERIFYPHONE: {
          if ("layout/fragment_forgot_pass_word_verify_phone_0".equals(tag)) {
            return new FragmentForgotPassWordVerifyPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forgot_pass_word_verify_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOWALLTAB: {
          if ("layout/fragment_photo_wall_tab_0".equals(tag)) {
            return new FragmentPhotoWallTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_wall_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILEANDSETTINGS: {
          if ("layout/fragment_profile_and_settings_0".equals(tag)) {
            return new FragmentProfileAndSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_and_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUPSETUSERNAMEPASSWORD: {
          if ("layout/fragment_sign_up_set_user_name_pass_word_0".equals(tag)) {
            return new FragmentSignUpSetUserNamePassWordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up_set_user_name_pass_word is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUPVERIFYPHONE: {
          if ("layout/fragment_sign_up_verify_phone_0".equals(tag)) {
            return new FragmentSignUpVerifyPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up_verify_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_GROUPFORWORDLISTVIEW: {
          // group_forword_list_view and group_list_view in the next case are two distinct layouts,
          // each with its own constant, tag and binding class.
          if ("layout/group_forword_list_view_0".equals(tag)) {
            return new GroupForwordListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for group_forword_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_GROUPLISTVIEW: {
          if ("layout/group_list_view_0".equals(tag)) {
            return new GroupListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for group_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDEACTIVITYPHOTOCOMMENT: {
          if ("layout/guide_activity_photo_comment_0".equals(tag)) {
            return new GuideActivityPhotoCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_activity_photo_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDEFRAGMENTCHATSESSION: {
          if ("layout/guide_fragment_chat_session_0".equals(tag)) {
            return new GuideFragmentChatSessionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_fragment_chat_session is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDELISTVIEWNEWFRIEND: {
          if ("layout/guide_listview_new_friend_0".equals(tag)) {
            return new GuideListviewNewFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_listview_new_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDELISTVIEWPHOTOVOTE: {
          if ("layout/guide_listview_photo_vote_0".equals(tag)) {
            return new GuideListviewPhotoVoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_listview_photo_vote is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDELISTVIEWUSERTREND: {
          if ("layout/guide_listview_user_trend_0".equals(tag)) {
            return new GuideListviewUserTrendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_listview_user_trend is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECONTACTDETAILS: {
          // The same exact-match rule applies to include_contact_details. Its tag shares no full
          // string with activity_contact_details, so the two bindings are never mixed up.
          if ("layout/include_contact_details_0".equals(tag)) {
            return new IncludeContactDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_contact_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFACEVIEWBOTTOM: {
          if ("layout/item_faceview_bottom_0".equals(tag)) {
            return new ItemFaceviewBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_faceview_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGRIDVIEWMEMBER: {
          if ("layout/item_gridview_member_0".equals(tag)) {
            return new ItemGridviewMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gridview_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTVIEWMEMBER: {
          if ("layout/item_listview_member_0".equals(tag)) {
            return new ItemListviewMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_listview_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTMEMBER: {
          if ("layout/item_select_member_0".equals(tag)) {
            return new ItemSelectMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_member is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLISTVIEW: {
          if ("layout/layout_list_view_0".equals(tag)) {
            return new LayoutListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MATERIALDRAWERITEMTIP: {
          if ("layout/material_drawer_item_tip_0".equals(tag)) {
            return new MaterialDrawerItemTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for material_drawer_item_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVHEADERMAIN: {
          if ("layout/nav_header_main_0".equals(tag)) {
            return new NavHeaderMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRESSDIALOG: {
          // The dialog layout is bound like any screen: it needs a known layout id plus a view
          // tagged layout/progress_dialog_0.
          if ("layout/progress_dialog_0".equals(tag)) {
            return new ProgressDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for progress_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWBLACKLISTMEMBER: {
          if ("layout/row_blacklist_member_0".equals(tag)) {
            return new RowBlacklistMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_blacklist_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWDISCUSSIONMEMBERLIST: {
          if ("layout/row_discussion_member_list_0".equals(tag)) {
            return new RowDiscussionMemberListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_discussion_member_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWUSERTREND: {
          // Three layouts carry user_trend in their names: activity_user_trend,
          // guide_listview_user_trend and this one. Each has its own case and tag, and a view
          // tagged for one is rejected under the others' ids.
          if ("layout/row_user_trend_0".equals(tag)) {
            return new RowUserTrendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_user_trend is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATELAYOUT: {
          if ("layout/template_layout_0".equals(tag)) {
            return new TemplateLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for template_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATESCROLLLAYOUT: {
          if ("layout/template_scroll_layout_0".equals(tag)) {
            return new TemplateScrollLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for template_scroll_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATSESSIONTAB: {
          if ("layout/view_chat_session_tab_0".equals(tag)) {
            return new ViewChatSessionTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_session_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINFOWINDOW: {
          // This is the last case, for constant 91. A new layout needs its own case, which can go
          // anywhere in the switch since order does not matter. Its tag literal must be identical
          // to its key in InnerLayoutIdLookup.
          if ("layout/view_info_window_0".equals(tag)) {
            return new ViewInfoWindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_info_window is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not in INTERNAL_LAYOUT_ID_LOOKUP, since every known
    // constant has a case that returns or throws. Null tells the caller this mapper does not bind
    // the layout.
    return null;
  }

  /**
   * Variant for layouts whose root is made of several views. It returns null for a null or empty
   * array and for unknown layout ids. For a known layout it requires the first view to carry a
   * tag, then reaches a switch with no cases, so it also returns null. Only views[0] is examined;
   * the other elements are never read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before anything else, so that reading views[0] below cannot go past the end of the
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method, with 0 again meaning a layout this mapper
    // does not know.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. Whatever tags the remaining views carry has no effect
      // on the result.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A known layout whose first view has no tag throws here, before the switch is reached,
        // even though the switch itself yields no binding.
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so none of the 91 layouts is bound through this method, and
      // every known layout falls through to the final return.
      switch(localizedLayoutId) {
      }
    }
    // Returned for every input that did not throw.
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder. It takes a tag string such as
   * layout/progress_dialog_0 and returns R.layout.progress_dialog, or 0 when the tag is null or is
   * not one of the 91 known tags. The first call reads InnerLayoutIdLookup and so triggers its
   * initialisation.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same result as any tag not found in the map.
    if (tag == null) {
      return 0;
    }
    // For example, layout/activity_sign_in_0 gives R.layout.activity_sign_in. Plain
    // layout/activity_sign_in, without the _0 suffix, or any other near miss gives null, because
    // map keys must match exactly.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the Integer that was found. A missing key gives 0, the value used throughout this
    // class to mean an unknown layout, so callers can test the result against 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a small integer property id into its name through InnerBrLookup. Ids 0 through 17 have
   * names. Any other id, whether negative or 18 and up, returns null, because SparseArray.get
   * returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // For example, 7 gives lifecycle, 17 gives viewModel and 18 gives null. The first call
    // initialises InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers this one depends on: a new list holding exactly one entry, the
   * base-adapters mapper from the data binding library. Each call builds a new list and a new
   * mapper instance, so a caller changing the list does not affect later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single element added. The list is a plain ArrayList and still
    // grows if a caller adds to it.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written fully qualified because that class has the same simple name as this one, and
    // importing it would clash with this class's own name.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the id-to-name table in a nested class so it is built only when convertBrIdToString
   * first reads sKeys. Java initialises a static nested class on first use, not when the outer
   * class loads, so code that only binds layouts never builds this table. After its static block
   * runs, nothing in this class writes to it again.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 18 equals the number of keys, 0 through 17.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // Key 0 maps to the string _all. Keys 1 to 17 follow with property names in alphabetical
      // order, from description to viewModel, with no gaps in the numbering.
      sKeys.put(0, "_all");
      sKeys.put(1, "description");
      sKeys.put(2, "enabled");
      sKeys.put(3, "group");
      sKeys.put(4, "groupName");
      sKeys.put(5, "groupNickName");
      sKeys.put(6, "icon");
      sKeys.put(7, "lifecycle");
      sKeys.put(8, "name");
      sKeys.put(9, "nick");
      sKeys.put(10, "notifyStatus");
      sKeys.put(11, "select");
      sKeys.put(12, "sex");
      sKeys.put(13, "sortKey");
      // A second put with an existing key would replace the name rather than add another, so each
      // id appears exactly once.
      sKeys.put(14, "status");
      sKeys.put(15, "tag");
      sKeys.put(16, "uid");
      // This is the highest id, 17; convertBrIdToString returns null for anything above it.
      sKeys.put(17, "viewModel");
    }
  }

  /**
   * Tag-to-layout-id table for getLayoutId, deferred the same way as InnerBrLookup, so it is
   * filled on the first call to getLayoutId and not when the outer class loads. Its keys must
   * match the tag literals in getDataBinder character for character. Otherwise a tag resolved here
   * would be rejected there, or a tag accepted there could not be resolved here.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With a capacity of 91, HashMap rounds its table up to 128 buckets. At the default load
     * factor of 0.75 it resizes only after 96 entries, so the 91 puts below never cause a resize.
     * Five more layouts would still fit, and a 97th entry would cause one rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(91);

    static {
      // A round trip works like this: getLayoutId with layout/activity_add_friend_0 returns
      // R.layout.activity_add_friend. Passing that id and a view carrying the same tag to
      // getDataBinder then yields an ActivityAddFriendBindingImpl.
      sKeys.put("layout/activity_add_friend_0", mobi.obreto.gsp.R.layout.activity_add_friend);
      sKeys.put("layout/activity_blacklist_action_0", mobi.obreto.gsp.R.layout.activity_blacklist_action);
      sKeys.put("layout/activity_chat_history_0", mobi.obreto.gsp.R.layout.activity_chat_history);
      sKeys.put("layout/activity_chats_0", mobi.obreto.gsp.R.layout.activity_chats);
      sKeys.put("layout/activity_complaint_0", mobi.obreto.gsp.R.layout.activity_complaint);
      sKeys.put("layout/activity_complete_register_0", mobi.obreto.gsp.R.layout.activity_complete_register);
      sKeys.put("layout/activity_contact_details_0", mobi.obreto.gsp.R.layout.activity_contact_details);
      sKeys.put("layout/activity_debug_0", mobi.obreto.gsp.R.layout.activity_debug);
      sKeys.put("layout/activity_discussion_group_detail_0", mobi.obreto.gsp.R.layout.activity_discussion_group_detail);
      sKeys.put("layout/activity_discussion_group_member_0", mobi.obreto.gsp.R.layout.activity_discussion_group_member);
      sKeys.put("layout/activity_facebook_friend_0", mobi.obreto.gsp.R.layout.activity_facebook_friend);
      sKeys.put("layout/activity_feed_back_0", mobi.obreto.gsp.R.layout.activity_feed_back);
      sKeys.put("layout/activity_forgot_pass_word_0", mobi.obreto.gsp.R.layout.activity_forgot_pass_word);
      sKeys.put("layout/activity_forward_0", mobi.obreto.gsp.R.layout.activity_forward);
      sKeys.put("layout/activity_fragment_container_0", mobi.obreto.gsp.R.layout.activity_fragment_container);
      sKeys.put("layout/activity_image_edit_0", mobi.obreto.gsp.R.layout.activity_image_edit);
      sKeys.put("layout/activity_invite_address_book_friend_0", mobi.obreto.gsp.R.layout.activity_invite_address_book_friend);
      sKeys.put("layout/activity_live_community_detail_0", mobi.obreto.gsp.R.layout.activity_live_community_detail);
      sKeys.put("layout/activity_live_community_detail_content_0", mobi.obreto.gsp.R.layout.activity_live_community_detail_content);
      sKeys.put("layout/activity_live_community_members_0", mobi.obreto.gsp.R.layout.activity_live_community_members);
      // activity_main_0 and activity_main_blacklist_0 are separate keys. A HashMap lookup matches
      // whole strings, so neither tag resolves to the other's layout.
      sKeys.put("layout/activity_main_0", mobi.obreto.gsp.R.layout.activity_main);
      sKeys.put("layout/activity_main_blacklist_0", mobi.obreto.gsp.R.layout.activity_main_blacklist);
      sKeys.put("layout/activity_new_friend_0", mobi.obreto.gsp.R.layout.activity_new_friend);
      sKeys.put("layout/activity_phone_contact_0", mobi.obreto.gsp.R.layout.activity_phone_contact);
      sKeys.put("layout/activity_photo_comment_0", mobi.obreto.gsp.R.layout.activity_photo_comment);
      sKeys.put("layout/activity_photo_maps_0", mobi.obreto.gsp.R.layout.activity_photo_maps);
      sKeys.put("layout/activity_photo_select_0", mobi.obreto.gsp.R.layout.activity_photo_select);
      sKeys.put("layout/activity_photo_vote_0", mobi.obreto.gsp.R.layout.activity_photo_vote);
      sKeys.put("layout/activity_photo_wall_0", mobi.obreto.gsp.R.layout.activity_photo_wall);
      sKeys.put("layout/activity_privacy_0", mobi.obreto.gsp.R.layout.activity_privacy);
      sKeys.put("layout/activity_recommend_friend_0", mobi.obreto.gsp.R.layout.activity_recommend_friend);
      sKeys.put("layout/activity_search_friend_0", mobi.obreto.gsp.R.layout.activity_search_friend);
      sKeys.put("layout/activity_select_discussion_group_members_0", mobi.obreto.gsp.R.layout.activity_select_discussion_group_members);
      sKeys.put("layout/activity_session_detail_0", mobi.obreto.gsp.R.layout.activity_session_detail);
      sKeys.put("layout/activity_set_discussion_group_name_0", mobi.obreto.gsp.R.layout.activity_set_discussion_group_name);
      sKeys.put("layout/activity_set_disucssion_group_nickname_0", mobi.obreto.gsp.R.layout.activity_set_disucssion_group_nickname);
      sKeys.put("layout/activity_set_location_0", mobi.obreto.gsp.R.layout.activity_set_location);
      sKeys.put("layout/activity_set_nickname_0", mobi.obreto.gsp.R.layout.activity_set_nickname);
      sKeys.put("layout/activity_set_profile_0", mobi.obreto.gsp.R.layout.activity_set_profile);
      sKeys.put("layout/activity_set_remarkname_0", mobi.obreto.gsp.R.layout.activity_set_remarkname);
      sKeys.put("layout/activity_set_sig_0", mobi.obreto.gsp.R.layout.activity_set_sig);
      sKeys.put("layout/activity_sign_in_0", mobi.obreto.gsp.R.layout.activity_sign_in);
      sKeys.put("layout/activity_sign_up_0", mobi.obreto.gsp.R.layout.activity_sign_up);
      // activity_sinup keeps its own tag and its own layout id, next to activity_sign_up on the
      // line above.
      sKeys.put("layout/activity_sinup_0", mobi.obreto.gsp.R.layout.activity_sinup);
      sKeys.put("layout/activity_support_0", mobi.obreto.gsp.R.layout.activity_support);
      sKeys.put("layout/activity_system_setting_0", mobi.obreto.gsp.R.layout.activity_system_setting);
      sKeys.put("layout/activity_system_settings_0", mobi.obreto.gsp.R.layout.activity_system_settings);
      sKeys.put("layout/activity_typefacesetting_0", mobi.obreto.gsp.R.layout.activity_typefacesetting);
      sKeys.put("layout/activity_unread_photo_0", mobi.obreto.gsp.R.layout.activity_unread_photo);
      sKeys.put("layout/activity_upload_photo_0", mobi.obreto.gsp.R.layout.activity_upload_photo);
      sKeys.put("layout/activity_user_privacy_0", mobi.obreto.gsp.R.layout.activity_user_privacy);
      sKeys.put("layout/activity_user_setting_0", mobi.obreto.gsp.R.layout.activity_user_setting);
      sKeys.put("layout/activity_user_trend_0", mobi.obreto.gsp.R.layout.activity_user_trend);
      sKeys.put("layout/activity_welcome_0", mobi.obreto.gsp.R.layout.activity_welcome);
      sKeys.put("layout/app_bar_main_0", mobi.obreto.gsp.R.layout.app_bar_main);
      sKeys.put("layout/contact_session_view_0", mobi.obreto.gsp.R.layout.contact_session_view);
      sKeys.put("layout/duad_layout_0", mobi.obreto.gsp.R.layout.duad_layout);
      sKeys.put("layout/fragment_activity_0", mobi.obreto.gsp.R.layout.fragment_activity);
      sKeys.put("layout/fragment_chat_session_0", mobi.obreto.gsp.R.layout.fragment_chat_session);
      sKeys.put("layout/fragment_contact_0", mobi.obreto.gsp.R.layout.fragment_contact);
      sKeys.put("layout/fragment_contact_list_0", mobi.obreto.gsp.R.layout.fragment_contact_list);
      sKeys.put("layout/fragment_explore_0", mobi.obreto.gsp.R.layout.fragment_explore);
      sKeys.put("layout/fragment_forgot_pass_word_set_pass_word_0", mobi.obreto.gsp.R.layout.fragment_forgot_pass_word_set_pass_word);
      sKeys.put("layout/fragment_forgot_pass_word_verify_phone_0", mobi.obreto.gsp.R.layout.fragment_forgot_pass_word_verify_phone);
      sKeys.put("layout/fragment_photo_wall_tab_0", mobi.obreto.gsp.R.layout.fragment_photo_wall_tab);
      sKeys.put("layout/fragment_profile_and_settings_0", mobi.obreto.gsp.R.layout.fragment_profile_and_settings);
      sKeys.put("layout/fragment_sign_up_set_user_name_pass_word_0", mobi.obreto.gsp.R.layout.fragment_sign_up_set_user_name_pass_word);
      sKeys.put("layout/fragment_sign_up_verify_phone_0", mobi.obreto.gsp.R.layout.fragment_sign_up_verify_phone);
      sKeys.put("layout/group_forword_list_view_0", mobi.obreto.gsp.R.layout.group_forword_list_view);
      sKeys.put("layout/group_list_view_0", mobi.obreto.gsp.R.layout.group_list_view);
      sKeys.put("layout/guide_activity_photo_comment_0", mobi.obreto.gsp.R.layout.guide_activity_photo_comment);
      sKeys.put("layout/guide_fragment_chat_session_0", mobi.obreto.gsp.R.layout.guide_fragment_chat_session);
      sKeys.put("layout/guide_listview_new_friend_0", mobi.obreto.gsp.R.layout.guide_listview_new_friend);
      sKeys.put("layout/guide_listview_photo_vote_0", mobi.obreto.gsp.R.layout.guide_listview_photo_vote);
      sKeys.put("layout/guide_listview_user_trend_0", mobi.obreto.gsp.R.layout.guide_listview_user_trend);
      sKeys.put("layout/include_contact_details_0", mobi.obreto.gsp.R.layout.include_contact_details);
      sKeys.put("layout/item_faceview_bottom_0", mobi.obreto.gsp.R.layout.item_faceview_bottom);
      sKeys.put("layout/item_gridview_member_0", mobi.obreto.gsp.R.layout.item_gridview_member);
      sKeys.put("layout/item_listview_member_0", mobi.obreto.gsp.R.layout.item_listview_member);
      sKeys.put("layout/item_select_member_0", mobi.obreto.gsp.R.layout.item_select_member);
      sKeys.put("layout/layout_list_view_0", mobi.obreto.gsp.R.layout.layout_list_view);
      sKeys.put("layout/material_drawer_item_tip_0", mobi.obreto.gsp.R.layout.material_drawer_item_tip);
      sKeys.put("layout/nav_header_main_0", mobi.obreto.gsp.R.layout.nav_header_main);
      sKeys.put("layout/progress_dialog_0", mobi.obreto.gsp.R.layout.progress_dialog);
      sKeys.put("layout/row_blacklist_member_0", mobi.obreto.gsp.R.layout.row_blacklist_member);
      sKeys.put("layout/row_discussion_member_list_0", mobi.obreto.gsp.R.layout.row_discussion_member_list);
      sKeys.put("layout/row_user_trend_0", mobi.obreto.gsp.R.layout.row_user_trend);
      sKeys.put("layout/template_layout_0", mobi.obreto.gsp.R.layout.template_layout);
      sKeys.put("layout/template_scroll_layout_0", mobi.obreto.gsp.R.layout.template_scroll_layout);
      sKeys.put("layout/view_chat_session_tab_0", mobi.obreto.gsp.R.layout.view_chat_session_tab);
      // This is the last of the 91 tags. Every key here is layout/ plus the layout name plus _0,
      // and every value is that same layout's R.layout id. That keeps this table an exact mirror
      // of INTERNAL_LAYOUT_ID_LOOKUP and of the tag literals in the switch.
      sKeys.put("layout/view_info_window_0", mobi.obreto.gsp.R.layout.view_info_window);
    }
  }
}
