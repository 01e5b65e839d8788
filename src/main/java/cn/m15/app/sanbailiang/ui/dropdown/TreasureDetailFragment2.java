/*
 * Shows the detail screen of one listed item inside a host activity. onCreateView binds the item
 * passed in the arguments bundle, so the screen fills at once, and starts TreasureLoadTask with
 * its ids. onTreasureLoaded takes a full record, stores it, rebinds the views and, for a seller
 * with a usable user id, starts UserInfoLoadTask; onUserLoaded fills the seller row from a
 * UserInfo. The fields treasure, userInfo, phone, phoneImg and sellerIsTsbUser are shared state
 * that the click, share and dialog callbacks read later. Page and click events go to two
 * recorders, keyed by ids captured in onCreateView.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StrikethroughSpan;
import android.text.style.URLSpan;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.TsbApp;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.api.AppApi;
import cn.m15.app.sanbailiang.api.TreasureApi;
import cn.m15.app.sanbailiang.entity.AccountInfo;
import cn.m15.app.sanbailiang.entity.Message;
import cn.m15.app.sanbailiang.entity.OauthData;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.entity.TreasureImage;
import cn.m15.app.sanbailiang.entity.UserInfo;
import cn.m15.app.sanbailiang.ui.activity.CommonWebviewActivity;
import cn.m15.app.sanbailiang.ui.activity.CreditLevelActivity;
import cn.m15.app.sanbailiang.ui.activity.LoginEntryActivity;
import cn.m15.app.sanbailiang.ui.activity.MessageDetailListActivity;
import cn.m15.app.sanbailiang.ui.activity.PublishActivity;
import cn.m15.app.sanbailiang.ui.activity.PurchaseActivity;
import cn.m15.app.sanbailiang.ui.activity.TaobaoUserActivity;
import cn.m15.app.sanbailiang.ui.activity.TreasureLocationMapActivity;
import cn.m15.app.sanbailiang.ui.activity.TsbUserActivity;
import cn.m15.app.sanbailiang.ui.activity.WeiboShareActivity;
import cn.m15.app.sanbailiang.ui.adapter.GalleryImageAdapter;
import cn.m15.app.sanbailiang.ui.widget.ActionSheetDialog;
import cn.m15.app.sanbailiang.ui.widget.ActionSheetListener;
import cn.m15.app.sanbailiang.ui.widget.MyGallery;
import cn.m15.app.sanbailiang.ui.widget.NavigationBarEx;
import cn.m15.app.sanbailiang.ui.widget.TextInputDialog;
import cn.m15.app.sanbailiang.ui.widget.TextInputListener;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;
import cn.m15.app.sanbailiang.util.WeChatShare;
import cn.m15.lib.tracking.UbRecorder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;
import java.util.ArrayList;

/**
 * Button and view taps arrive at onClick, choices from ActionSheetDialog at onItemSelected2, and
 * confirmations from TextInputDialog at onConfirm; the fragment passes itself as the listener when
 * it builds each of those.
 */
public class TreasureDetailFragment2 extends BaseFragment implements View.OnClickListener, ActionSheetListener, TextInputListener {
    
    private MyGallery imageGallery;
    /**
     * One indicator per gallery image, rebuilt by bindTreasure only when the image list has more
     * than one entry; the first starts yellow and the rest grey.
     */
    ImageView[] imageIndicators;
    private LinearLayout imageIndicatorLayout;
    
    ImageView avatarView;
    ImageView verifiedIcon;
    TextView nickText;
    TextView medalText;
    private LinearLayout userLayout;
    
    private Button contactButton;
    private Button buyButton;
    private TextView onlineStatusText;
    private Button editButton;
    private Button deleteButton;

    private TextView descriptionText;
    private TextView distanceText;
    private TextView postFreeText;
    private TextView locationText;
    private RelativeLayout buyerGuideLayout;
    private Button favoriteToggleButton;
    private Button messageButton;

    private Button shareButton;
    private Button mapButton;
    
    GalleryImageAdapter imageAdapter;

    private TextView titleText;
    private TextView stuffStatusText;
    private TextView offlineStatusText;
    TextView orgPriceText;
    private TextView priceText;
    private TextView modifiedText;
    private ImageView treasureImage;
    
    /**
     * Null until onTreasureLoaded assigns it; onClick returns early while it is null, and
     * unfavorite, favorite, deleteTreasure and areImagesCached read it.
     */
    Treasure treasure;
    UserInfo userInfo;
    /**
     * Only 1 is shown as favorited by setFavorited; every other value shows the unfavorited label.
     */
    int favoriteState;

    /**
     * Filled from the loaded record, then overwritten by onConfirm with whatever the user typed
     * before callSeller or smsSeller reads it.
     */
    String phone;
    String phoneImg;

    /**
     * True when the seller's user id is non-empty and not "null" or "0". It changes the contact
     * menu and is reported as user type 1 or 0 by trackClickEvent.
     */
    boolean sellerIsTsbUser;
    /**
     * Chosen in the message-button branch from userInfo or, when userInfo is still null, from the
     * seller nick.
     */
    String contactName;
    /**
     * When true, the message button only shows the already-messaged toast instead of the compose
     * dialog.
     */
    boolean messageSent;
    
    /**
     * Created in onCreateView; share choices 3 and 4 pass it to WeChatShare.
     */
    private IWXAPI wxApi;

    /**
     * These five tracking keys are set in onCreateView and are never null there: an absent or
     * empty value becomes "".
     */
    private String pageId;
    private String preId;
    private String tsbId;
    private String tbId;
    private String weiboId;

    /**
     * The null check drops the whole result when the fragment has lost its activity by the time
     * the load finishes.
     */
    void onTreasureLoaded(Treasure loaded) {
        if (getActivity() != null) {
            TreasureApi.saveTrackScan(getActivity(), loaded);
            // parseDouble throws NumberFormatException on a non-numeric original price. Both "0"
            // and "0.00" equal 0.0 and skip this block.
            if (!TextUtils.isEmpty(loaded.getOrgPrice()) && Double.parseDouble(loaded.getOrgPrice()) != 0.0) {
                new SpannableString("\uffe5" + loaded.getOrgPrice())
                        .setSpan(new StrikethroughSpan(), 0, loaded.getOrgPrice().length() + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // bindTreasure, called a few lines down, sets orgPriceText again with a
                // strikethrough span whenever the price is non-empty and not the exact string
                // "0.00".
                orgPriceText.setText("\uffe5" + loaded.getOrgPrice());
            }
            // The record is stored before bindTreasure runs, so click handlers and
            // onActivityResult see the loaded data rather than the argument copy.
            treasure = loaded;
            phone = loaded.getPhone();
            phoneImg = loaded.getPhoneImg();
            setFavorited(loaded.getFavorited());
            bindTreasure(loaded);
            
            // Loads the phone image into the cache ahead of time
            String phoneImgUrl = loaded.getPhoneImg();
            // The view is never added to a layout; it exists only as a target for displayImage.
            ImageView preloadView = new ImageView(getActivity());
            preloadView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            ImageLoaderHelper.displayImage(preloadView, phoneImgUrl, (DisplayImageOptions) null);
            
            // The string "null" and "0" count as no user id. For example, a user id of "0" takes
            // the else branch: the literal label is shown, the badge is hidden and the seller nick
            // becomes the name.
            if (!TextUtils.isEmpty(loaded.getUserId()) && !"null".equals(loaded.getUserId())
                    && !"0".equals(loaded.getUserId())) {
                sellerIsTsbUser = true;
                String userId = loaded.getUserId();
                new UserInfoLoadTask(this, (byte) 0).execute(new String[] {userId});
            }
            else {
                sellerIsTsbUser = false;
                medalText.setText("淘宝用户");
                verifiedIcon.setVisibility(View.INVISIBLE);
                nickText.setText(loaded.getSellerNick());
            }
        }
    }

    /**
     * Expects a non-null info. The three user fields are turned into strings with "" + before they
     * reach AccountApi, which takes strings.
     */
    void onUserLoaded(UserInfo info) {
        userInfo = info;
        ImageLoaderHelper.displayImage(avatarView, info.getAvatar(), (DisplayImageOptions) null);
        String verifyLabel = AccountApi.getUserTypeLabel("" + info.getSellerType(), "" + info.getVerified(),
                "" + info.getVerifyType());
        // Only for the verified-V label does a non-empty VDesc replace the label; every other
        // label is shown as returned.
        if ("微博认证的V用户".equals(verifyLabel) && !TextUtils.isEmpty(info.getVDesc()))
            medalText.setText(info.getVDesc());
        else
            medalText.setText(verifyLabel);
        AccountApi.setUserBadge(verifiedIcon, "" + info.getSellerType(), "" + info.getVerified(),
                "" + info.getVerifyType());
        TreasureApi.setUserMedal(getActivity(), info.getTsbUid(), verifyLabel);
        nickText.setText(info.getUsername());
    }

    /**
     * firstId and secondId go to CancelEnshrineTask in that order, the same order unfavorite uses:
     * tsb id, then tb id.
     */
    void unfavoriteWithDialog(String firstId, String secondId) {
        // The unfavorite request starts before the dialog is built, so it runs whatever the user
        // does with the notice. If getActivity() returns null, the builder throws NullPointerException. That
        // exception is swallowed, and the request keeps running.
        new CancelEnshrineTask(this).execute(new String[] {firstId, secondId});
        try {
            new AlertDialog.Builder(getActivity()).setTitle(R.string.title_favorite_notice)
                    .setNegativeButton(R.string.ok, new FinishOnClickListener(this))
                    .setOnCancelListener(new FinishOnCancelListener(this)).create().show();
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs an attached activity, because getActivity() is dereferenced at once. The layout is
     * inflated with no parent and the toast is centred on screen.
     */
    void showIconToast(String text) {
        View toastView = getActivity().getLayoutInflater().inflate(R.layout.toast_with_icon, null);
        Toast toast = new Toast(getActivity());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);
        TextView toastText = (TextView) toastView.findViewById(R.id.toast_text);
        toastText.setGravity(Gravity.CENTER);
        toastText.setText(text);
        ((ImageView) toastView.findViewById(R.id.toast_icon)).setImageResource(R.drawable.toast_icon);
        toast.show();
    }

    /**
     * Requires treasure to be loaded; the ids are passed tsb first, then tb.
     */
    void unfavorite() {
        new CancelEnshrineTask(this).execute(new String[] {treasure.getTsbId(), treasure.getTbId()});
    }

    /**
     * The flag is turned into a string so all four arguments fit the String[] the task takes.
     */
    void favorite() {
        new EnshrineTask(this).execute(new String[] {treasure.getTsbId(), treasure.getTbId(), treasure.getSellerId(),
                "" + treasure.getFlag()});
    }

    /**
     * The logged-in branch needs both treasure and userInfo loaded. parseInt throws
     * NumberFormatException when the seller's user id is not numeric.
     */
    void contactByMessage() {
        if (!isLoggedIn()) {
            // Request code 2 comes back to onActivityResult, which refreshes the action buttons
            // on RESULT_OK.
            startActivityForResult(new Intent(getActivity(), LoginEntryActivity.class), 2);
        }
        else if (treasure != null) {
            trackClickEvent("ContactByConversation");
            Intent intent = new Intent(getActivity(), MessageDetailListActivity.class);
            Message message = new Message();
            message.setFromId(Integer.parseInt(treasure.getUserId()));
            message.setAvatar(userInfo.getAvatar());
            message.setContactUId(userInfo.getTsbUid());
            message.setContactUserName(userInfo.getUsername());
            intent.putExtra("message", message);
            intent.putExtra("treasure", treasure);
            intent.putExtra("activity", TreasureDetailFragment2.class.getName());
            startActivity(intent);
        }
    }

    /**
     * Confirming the dialog calls onConfirm on this fragment, where button index 0 places a call
     * and 1 sends an SMS.
     */
    void showPhoneImageDialog() {
        new TextInputDialog(getActivity(), phoneImg, this).show();
    }

    /**
     * The ids go tb first and then tsb, the reverse of the order favorite and unfavorite use.
     */
    void deleteTreasure() {
        new ShareTreasureTask(this).execute(new String[] {treasure.getTbId(), treasure.getTsbId()});
    }

    /**
     * The positive button hands off to TaobaoLoginListener; closing only dismisses the dialog.
     */
    void showHintDialog() {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.hint).setMessage(R.string.msg_hint_dialog)
                .setPositiveButton(R.string.hint_confirm, new TaobaoLoginListener(this))
                .setNegativeButton(R.string.close, new DialogDismissListener(this)).show();
    }

    void deleteWeiboOrFinish() {
        // A Weibo id that is empty or "0" means there is no linked post, so the activity finishes
        // at once. Otherwise finishing is left to what follows CloseTreasureTask.
        if (!TextUtils.isEmpty(treasure.getWeiboId()) && !"0".equals(treasure.getWeiboId()))
            new CloseTreasureTask(this).execute(new String[] {treasure.getWeiboId()});
        else
            getActivity().finish();
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated fragment returns no view. None of the view fields are then assigned and no
        // load starts.
        if (savedInstanceState != null)
            return null;

        wxApi = WeChatShare.createWxApi(getActivity());
        
        // Inflated without a parent, so the container's layout params are not applied to the root.
        View v = inflater.inflate(R.layout.fragment_treasure_detail2, null);
        
        imageGallery = (MyGallery) v.findViewById(R.id.image_gallery);
        avatarView = (ImageView) v.findViewById(R.id.detail_user_avatar);
        nickText = (TextView) v.findViewById(R.id.detail_user_nick);
        medalText = (TextView) v.findViewById(R.id.detail_user_medal);
        verifiedIcon = (ImageView) v.findViewById(R.id.user_verified_icon);

        contactButton = (Button) v.findViewById(R.id.contact_button);
        buyButton = (Button) v.findViewById(R.id.buy_button);
        onlineStatusText = (TextView) v.findViewById(R.id.online_status_text);
        editButton = (Button) v.findViewById(R.id.edit_button);
        deleteButton = (Button) v.findViewById(R.id.delete_button);
        
        descriptionText = (TextView) v.findViewById(R.id.description_text);
        distanceText = (TextView) v.findViewById(R.id.distance_text);
        imageIndicatorLayout = (LinearLayout) v.findViewById(R.id.image_indicator_layout);
        imageGallery = (MyGallery) v.findViewById(R.id.image_gallery);
        postFreeText = (TextView) v.findViewById(R.id.post_free_text);
        locationText = (TextView) v.findViewById(R.id.location_text);
        shareButton = (Button) v.findViewById(R.id.share_button);
        mapButton = (Button) v.findViewById(R.id.map_button);
        
        titleText = (TextView) v.findViewById(R.id.title_text);
        stuffStatusText = (TextView) v.findViewById(R.id.stuff_status_text);
        offlineStatusText = (TextView) v.findViewById(R.id.offline_status_text);
        priceText = (TextView) v.findViewById(R.id.price_text);
        orgPriceText = (TextView) v.findViewById(R.id.org_price_text);
        modifiedText = (TextView) v.findViewById(R.id.modified_text);
        treasureImage = (ImageView) v.findViewById(R.id.treasure_image);
        userLayout = (LinearLayout) v.findViewById(R.id.detail_user_layout);
        buyerGuideLayout = (RelativeLayout) v.findViewById(R.id.buyer_guide_layout);
        messageButton = (Button) v.findViewById(R.id.message_button);

        // The favorite toggle lives in the host activity, which must already contain
        // R.id.navigation_bar whose right panel is a Button; otherwise this throws.
        NavigationBarEx navBar = (NavigationBarEx) getActivity().findViewById(R.id.navigation_bar);
        favoriteToggleButton = (Button) navBar.getRightPanelView();
        favoriteToggleButton.setOnClickListener(new EnshrineClickListener(this));
        
        shareButton.setOnClickListener(this);
        mapButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        
        avatarView.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        
        buyerGuideLayout.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        
        imageGallery.setOnItemSelectedListener(new PageIndicatorListener(this));
        imageGallery.setOnItemClickListener(new TreasureImageClickListener(this));

        // The arguments must carry a Serializable "treasure"; a missing bundle or key throws
        // NullPointerException just below.
        Bundle b = getArguments();
        Treasure initialTreasure = (Treasure) b.getSerializable("treasure");
        String initialNick = initialTreasure.getUserName();

        if (!TextUtils.isEmpty(initialNick))
            nickText.setText(initialNick);

        if (!TextUtils.isEmpty(initialTreasure.getUserAvatar()))
            ImageLoaderHelper.displayImage(avatarView, initialTreasure.getUserAvatar(), (DisplayImageOptions) null);
        
        if (!TextUtils.isEmpty(initialTreasure.getUserMedal()))
            medalText.setText(initialTreasure.getUserMedal());

        
        // Binding the argument copy first shows partial data while the full record loads.
        bindTreasure(initialTreasure);
        // The ids are passed as weibo, tsb, tb, then flag; onActivityResult repeats this order
        // when it reloads after an edit.
        new TreasureLoadTask(this, (byte) 0).execute(new String[] {initialTreasure.getWeiboId(), initialTreasure.getTsbId(),
                initialTreasure.getTbId(), String.valueOf(initialTreasure.getFlag())});
        
        // These keys must be set before trackPageEvent("Enter") just below; otherwise its
        // concatenation would record the text "null".
        pageId = b.getString("page_id") == null ? "" : b.getString("page_id");
        preId = b.getString("pre_id") == null ? "" : b.getString("pre_id");
        tsbId = TextUtils.isEmpty(initialTreasure.getTsbId()) == true ? "" : initialTreasure.getTsbId();
        tbId = TextUtils.isEmpty(initialTreasure.getTbId()) == true ? "" : initialTreasure.getTbId();
        weiboId = TextUtils.isEmpty(initialTreasure.getWeiboId()) == true ? "" : initialTreasure.getWeiboId();
        
        trackPageEvent("Enter");
        
        v.setOnKeyListener(new BackKeyListener3(this));

        return v;
    }
    
    /**
     * Also called from onTreasureLoaded, so the navigation bar button must already be wired by
     * onCreateView.
     */
    final void setFavorited(int flag) {
        favoriteState = flag;
        
        if (favoriteState == 1)
            favoriteToggleButton.setText(R.string.favorited);
        else
            favoriteToggleButton.setText(R.string.unfavorited);
    }
    
    /**
     * Runs twice per load, for the argument copy and the fetched record. Each run makes a new
     * adapter and clears the old indicators.
     */
    private void bindTreasure(Treasure initialTreasure) {
        imageAdapter  = new GalleryImageAdapter(getActivity(), initialTreasure.getImageList());
        imageGallery.setAdapter(imageAdapter);
        
        ArrayList<TreasureImage> images = initialTreasure.getImageList();
        imageIndicatorLayout.removeAllViews();
        
        // A single image, or none, gets no indicators. Three images give three, the first yellow.
        if (images != null && images.size() > 1) {
            imageIndicators = new ImageView[images.size()];
            for (int i = 0; i < images.size(); i++) {
                imageIndicators[i] = new ImageView(getActivity());
                imageIndicatorLayout.addView(imageIndicators[i]);
                if (i == 0)
                    imageIndicators[i].setImageResource(R.drawable.band_yellow);
                else
                    imageIndicators[i].setImageResource(R.drawable.band_grey);
            }
        }
        
        if (initialTreasure.getImageList() != null) {
            imageAdapter.setImages(initialTreasure.getImageList());
            
            // Each preview call targets the same treasureImage view.
            for (TreasureImage image : initialTreasure.getImageList()) {
                ImageLoaderHelper.displayPreview(treasureImage, image.getImageUrl(), null);
            }
        }
        
        if (!TextUtils.isEmpty(initialTreasure.getTitle()))
            titleText.setText(Html.fromHtml(initialTreasure.getTitle()));
        
        if (!TextUtils.isEmpty(initialTreasure.getModified())) {
            // A value containing "-" is taken as a date-time string. Any other value is read as
            // epoch seconds and multiplied by 1000 for milliseconds: "1400000000" becomes
            // 1400000000000. A non-numeric value without "-" throws NumberFormatException.
            if (initialTreasure.getModified().contains("-"))
                modifiedText.setText(AppUtils.formatDateTimeAgo(getActivity(), initialTreasure.getModified()));
            else
                modifiedText.setText(AppUtils.formatTimeAgo(getActivity(), Long.parseLong(initialTreasure.getModified()) * 1000));
            modifiedText.setVisibility(View.VISIBLE);
        }
        
        // The strike covers the currency sign plus the digits. For "12.50" (length 5) the span
        // runs from 0 to 6 and covers the whole displayed text.
        if (!TextUtils.isEmpty(initialTreasure.getOrgPrice()) && !initialTreasure.getOrgPrice().equals("0.00")) {
            SpannableString spanOrgPrice = new SpannableString('\uffe5' + initialTreasure.getOrgPrice());
            spanOrgPrice.setSpan(new StrikethroughSpan(), 0, initialTreasure.getOrgPrice().length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            orgPriceText.setText(spanOrgPrice);
        }
        
        // An empty price leaves whatever text priceText already held, such as the value from the
        // first bind.
        if (!TextUtils.isEmpty(initialTreasure.getPrice()))
            priceText.setText('\uffe5' + initialTreasure.getPrice());
        
        if (!TextUtils.isEmpty(initialTreasure.getDescription()))
            try {
                descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
                // Image tags are stripped before parsing so Html.fromHtml leaves no image
                // placeholders. For example, "<p>a<img src=x>b</p>" becomes "<p>ab</p>". The first
                // replace removes bare <img> and </img>, and the non-greedy second removes any
                // remaining opening tag.
                String raw = initialTreasure.getDescription().trim().contains("<img") ? initialTreasure.getDescription().trim().replaceAll("<img>|</img>", "").replaceAll("<img.*?>", "") :
                             initialTreasure.getDescription().trim();
                descriptionText.setText(Html.fromHtml(raw.trim()));
                CharSequence cc = descriptionText.getText();
                makeSelectableLinks(cc);
            }
            catch (IndexOutOfBoundsException exp) {
                // On this exception the description keeps whatever text was set before it was
                // thrown.
                exp.printStackTrace();
            }
        
        // An area of "null" counts as missing. Province, city and area are joined with no
        // separator.
        if (!TextUtils.isEmpty(initialTreasure.getArea()) && !initialTreasure.getArea().equals("null"))
            locationText.setText(getString(R.string.label_location) + " " + initialTreasure.getProv()
                    + initialTreasure.getCity() + initialTreasure.getArea());
        else
            locationText.setText(getString(R.string.label_location) + " " + initialTreasure.getProv()
                    + initialTreasure.getCity());
        
        // A distance of -1 hides both the distance text and the map button; any other value shows
        // both.
        if (initialTreasure.getDistance() != -1) {
            distanceText.setText(AppUtils.formatDistance(getActivity(), initialTreasure.getDistance()));
            distanceText.setVisibility(View.VISIBLE);
            mapButton.setVisibility(View.VISIBLE);
        }
        else {
            distanceText.setVisibility(View.GONE);
            mapButton.setVisibility(View.GONE);
        }
        
        // -1 and 2 share the no-offline text, and 1 shows the forced text. Values outside -1 to 2
        // leave the previous text.
        switch (initialTreasure.getOffline()) {
        case -1:
            offlineStatusText.setText(R.string.offline_status_no_offline);
            break;
        case 0:
            offlineStatusText.setText(R.string.offline_status_accept_offline);
            break;
        case 1:
            offlineStatusText.setText(R.string.offline_status_force_offline);
            break;
        case 2:
            offlineStatusText.setText(R.string.offline_status_no_offline);
            break;
        }

        // When offline is 1 the post-free line is hidden. Otherwise an empty or "null" value is
        // shown as "0".
        if (1 != initialTreasure.getOffline()) {
            String postFree = initialTreasure.getPostFree();
            
            if (TextUtils.isEmpty(postFree) || postFree.equals("null"))
                postFree = "0";
            
            postFreeText.setText(getString(R.string.post_price, new Object[] { postFree }));
        }
        else
            postFreeText.setVisibility(View.GONE);

        // 7 and any unlisted status both show the commodity text.
        switch (initialTreasure.getStuffStatus()) {
        case 7:
            stuffStatusText.setText(getString(R.string.label_stuff_status) + " " + getString(R.string.stuff_status_commodity));
            break;
        case 8:
            stuffStatusText.setText(getString(R.string.label_stuff_status) + " " + getString(R.string.stuff_status_used));
            break;
        case 9:
            stuffStatusText.setText(getString(R.string.label_stuff_status) + " " + getString(R.string.stuff_status_tryout));
            break;
        case 10:
            stuffStatusText.setText(getString(R.string.label_stuff_status) + " " + getString(R.string.stuff_status_a_copy));
            break;
        default:
            stuffStatusText.setText(getString(R.string.label_stuff_status) + " " + getString(R.string.stuff_status_commodity));
        break;
        }
        
        // The buttons are decided last, from the same record that was just bound.
        updateActionButtons(initialTreasure);
    }

    /**
     * Rebuilds the description so each URLSpan from Html.fromHtml becomes a UrlSpan over
     * the same range. clearSpans drops every other span as well, so bold or other formatting from
     * the HTML does not survive this step.
     */
    private void makeSelectableLinks(CharSequence text) {
        // Plain text that is not Spannable is left as it is.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) descriptionText.getText();
            
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                String clickedlink = url.getURL();
                getActivity();
                
                UrlSpan myClickSpan = new UrlSpan(this, clickedlink);
                // Start and end come from sp, which is the same text style was copied from, so
                // each new span covers exactly the range of the original link.
                style.setSpan(myClickSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            
            descriptionText.setText(style);
        }
    }
        
    /**
     * Offline (0) items hide all actions and show the status text. For online items, visibility
     * changes only when the logged-in account owns the item, matched by user id or, when the item
     * has no user id, by the account's name against the seller nick. Everyone else keeps the
     * layout's defaults. account.getTsbUid() must be non-null.
     */
    private void updateActionButtons(Treasure treasure) {
        if (treasure.getOnline() == 0) {
            shareButton.setVisibility(View.GONE);
            onlineStatusText.setVisibility(View.VISIBLE);
            
            contactButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);
        }
        else {
            AccountInfo account = AccountApi.loadAccountInfo(getActivity());
            
            if (account != null) {
                if (account.getTsbUid().equals(treasure.getUserId())) {
                    contactButton.setVisibility(View.GONE);
                    buyButton.setVisibility(View.GONE);
                    editButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                }
                else if (TextUtils.isEmpty(treasure.getUserId()) && !TextUtils.isEmpty(account.getTaobaoName())
                        && account.getTaobaoName().equals(treasure.getSellerNick())) {
                    contactButton.setVisibility(View.GONE);
                    buyButton.setVisibility(View.GONE);
                    editButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Request 1 comes back from PublishActivity after an edit and reloads the item with the
        // current ids. Request 2 comes back from login and re-evaluates ownership for the action
        // buttons.
        switch (requestCode) {
        case 1:
            if (resultCode == Activity.RESULT_OK)
                new TreasureLoadTask(this, (byte) 0).execute(new String[] {treasure.getWeiboId(), treasure.getTsbId(), treasure.getTbId(), String.valueOf(treasure.getFlag())});
            break;
        case 2:
            if (resultCode == Activity.RESULT_OK)
                updateActionButtons(treasure);
            break;
        }
    }
    
    @Override
    public void onClick(View view) {
        // Taps made before the full record arrives are ignored.
        if (treasure == null)
            return;
        
        switch (view.getId()) {
        case R.id.share_button:
            trackClickEvent("ShareToWeiboController");
            
            new ActionSheetDialog(getActivity(), this).show();
            break;

        case R.id.map_button:
            trackClickEvent("Location");
            
            Intent intent = new Intent(getActivity(), TreasureLocationMapActivity.class);
            intent.putExtra("location", treasure);
            startActivity(intent);
            break;

        case R.id.contact_button:
            trackClickEvent("Contact");
            
            // With no phone, no phone image and an unregistered seller, the contact button goes
            // straight to the purchase screen with empty_phone set.
            if (TextUtils.isEmpty(phone) && !sellerIsTsbUser && TextUtils.isEmpty(phoneImg)) {
                TreasureApi.markContacted(getActivity(), treasure);
                Intent purchaseIntent = buildPurchaseIntent();
                purchaseIntent.putExtra("empty_phone", true);
                startActivity(purchaseIntent);
                break;
            }
            
            // The light theme wrapper styles both the dialog and the list rows built from it.
            Context wrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Light);
            String[] items;
            
            // The menu depends on what is known. A phone plus a registered seller gives three
            // entries; a phone image alone gives the message-contact entry, preceded by the
            // go-to-shop entry for registered sellers. The same items array goes to
            // ActionChoiceListener.
            if ((TextUtils.isEmpty(phone) && TextUtils.isEmpty(phoneImg)))
                items = new String[] { getString(R.string.contact_menu_go_taobao) };
            else if (!TextUtils.isEmpty(phone)) {
                if (sellerIsTsbUser)
                    items = new String[] { getString(R.string.contact_menu_go_taobao), getString(R.string.contact_menu_sms), getString(R.string.contact_menu_call) };
                else
                    items = new String[] { getString(R.string.contact_menu_sms), getString(R.string.contact_menu_call) };
            }
            else {
                if (sellerIsTsbUser)
                    items = new String[] { getString(R.string.contact_menu_go_taobao), getString(R.string.contact_menu_msg_contact) };
                else
                    items = new String[] { getString(R.string.contact_menu_msg_contact) };
            }
            
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(wrapper, android.R.layout.simple_list_item_1, items);
            
            new AlertDialog.Builder(wrapper).setTitle(R.string.button_contact)
                    .setSingleChoiceItems(adapter, -1, new ActionChoiceListener(this, items)).show();

            break;
            
        case R.id.buy_button:
            // Items with offline 1 only show the tip dialog and return before the BuyIt event is
            // tracked.
            if (treasure.getOffline() == 1) {
                new AlertDialog.Builder(getActivity()).setTitle(R.string.label_tip)
                        .setNegativeButton(R.string.close, new DialogDismissListener2(this))
                        .setOnCancelListener(new DismissOnCancelListener(this)).create().show();

                return;
            }
            
            trackClickEvent("BuyIt");
            startActivity(buildPurchaseIntent());
            break;
            
        case R.id.detail_user_avatar:
        case R.id.detail_user_layout:
        case R.id.detail_user_nick:
            trackClickEvent("UserProfile");
            
            if (isLoggedIn()) { 
                // A registered seller's profile opens only after onUserLoaded has set userInfo;
                // until then the tap does nothing. For unregistered sellers the check is on the
                // visible nick text, but the seller nick from the record is what gets passed.
                if (!TextUtils.isEmpty(treasure.getUserId()) && !"0".equals(treasure.getUserId())) {
                    if (userInfo != null) {
                        Intent userIntent = new Intent(getActivity(), TsbUserActivity.class);
                        userIntent.putExtra("user_info", userInfo);
                        startActivity(userIntent);
                    }
                }
                else if (!TextUtils.isEmpty(nickText.getText().toString())) {
                    Intent goTaobao = new Intent(getActivity(), TaobaoUserActivity.class);
                    goTaobao.putExtra("nick", treasure.getSellerNick());
                    startActivity(goTaobao);
                }
            }
            else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle(R.string.title_register_prompt);
                dialog.setPositiveButton(R.string.label_register, new LoginDialogListener(this));
                dialog.setNegativeButton(R.string.cancel, new DismissListener(this));
                dialog.create().show();
            }
            break;
        case R.id.buyer_guide_layout:
            Intent commonWeb = new Intent(getActivity(), CommonWebviewActivity.class);
            // allow_override is passed to the web view activity along with the buyer guide page.
            commonWeb.putExtra("allow_override", true);
            commonWeb.setData(Uri.parse("http://api.shop.example/media/guide/buyer_guide.html"));
            startActivity(commonWeb);
            break;
        case R.id.message_button:
            if (isLoggedIn()) {
                if (!messageSent) {
                    EditText messageView = new EditText(getActivity());
                    messageView.setText(R.string.msg_hello);
                    
                    if (userInfo == null) {
                        contactName = treasure.getSellerNick();
                    }
                    else {
                        if (sellerIsTsbUser)
                            contactName = userInfo.getUsername();
                        else
                            contactName = userInfo.getTaobaoName();
                    }
                    
                    // The dialog cannot be cancelled by back or an outside touch, so it closes
                    // only through cancel or send. SubmitCommentListener receives the EditText to
                    // read the text typed into it.
                    new AlertDialog.Builder(getActivity()).setTitle(R.string.title_msg_prompt).setCancelable(false)
                    .setView(messageView)
                    .setNegativeButton(R.string.cancel, new CancelListener(this))
                    .setPositiveButton(R.string.send, new SubmitCommentListener(this, messageView)).create().show();
                }
                else
                    showToast(getString(R.string.already_messaged));
            }
            else {
                showToast(getString(R.string.msg_inbox_prompt));
                startActivity(new Intent(getActivity(), LoginEntryActivity.class));
            }
            break;
        case R.id.edit_button:
            // Editing needs every image file already cached; otherwise the dialog offers a
            // download instead of opening PublishActivity.
            if (!areImagesCached()) {
                new AlertDialog.Builder(getActivity()).setTitle(R.string.hint)
                    .setMessage(R.string.alert_fail_to_editing)
                    .setPositiveButton(R.string.download_now, new PublishTreasureListener(this))
                    .setNegativeButton(R.string.close, new DismissOnClickListener(this)).show();
                return;
            }
            
            Intent publishIntent = new Intent(getActivity(), PublishActivity.class);
            publishIntent.putExtra("tsb_treasure", treasure);
            // The result returns as request code 1 in onActivityResult.
            startActivityForResult(publishIntent, 1);
            break;
        case R.id.delete_button: 
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.message_confirm_delete);
            builder.setPositiveButton(R.string.confirm_delete, new ConfirmDismissListener(this));
            builder.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
            builder.create().show();
            break;
        }
    }

    /**
     * A purchase link stored on the item is used as it is, with empty post data. Otherwise the
     * link is built from the cached version's purchase link, or the resource default, with sid
     * taken from the mobile token or, when that is absent, the device key.
     */
    private Intent buildPurchaseIntent() {
        Intent buyIntent = new Intent(getActivity(), PurchaseActivity.class);
        
        String link = treasure.getPurchaseLink(); 
        String postData = "";
        
        if (TextUtils.isEmpty(link)) {
            String baseUrl = AppApi.getCachedVersion(getActivity()) != null ? AppApi.getCachedVersion(getActivity()).getPurchaseLink()
                    : getString(R.string.purchase_base_url);
            StringBuilder builder = new StringBuilder();
            builder.append(baseUrl).append("?ttid=TTID_PLACEHOLDER&sid=");
            OauthData data = getOauthData(32);
            
            String mobileToken = data != null && !TextUtils.isEmpty(data.getMobileToken()) ? 
                                 data.getMobileToken() : ((TsbApp) getActivity().getApplication()).getDeviceKey();
            
            link = builder.append(mobileToken).toString();
            
            // skuId is 2 for offline 1 and 1 otherwise. For tb id "123" and offline 0 the post
            // data ends in "item_num_id=123&tks=&pid=0&appid=&skuId=1".
            if (treasure.getOffline() == 1)
                postData = "_input_charset=utf-8&item_num_id=" +
                        treasure.getTbId() + "&tks=&pid=0&appid=&skuId=2";
            else
                postData = "_input_charset=utf-8&item_num_id=" +
                        treasure.getTbId() + "&tks=&pid=0&appid=&skuId=1";
        }
        
        buyIntent.putExtra("buy_url", link);
        buyIntent.putExtra("post_data", postData);
        
        return buyIntent;
    }
    
    @Override
    public final void onConfirm(int buttonIndex, String input) {
        phone = input;
        
        if (buttonIndex == 0)
            callSeller();
        else if (buttonIndex == 1)
            smsSeller();
    }

    /**
     * ACTION_CALL dials at once and needs the call permission. Any exception, including a refused
     * start, is printed and swallowed, so the screen stays as it was. The click is tracked before
     * the start, so a failed call is still recorded.
     */
    final void callSeller() {
        try {
            Uri telUri = Uri.fromParts("tel", phone, null);
            Intent call = new Intent(Intent.ACTION_CALL, telUri);
            trackClickEvent("ContactByCall");
            startActivity(call);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The SMS body is msg_sms_remind filled with the title followed directly by the item address
     * built from the tb id.
     */
    final void smsSeller() {
        try {
            Uri uri = Uri.fromParts("smsto", phone, null);
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
            smsIntent.putExtra("sms_body", this.getString(R.string.msg_sms_remind, new Object[] { treasure.getTitle()
                    + "http://www.shop.example/p/" + treasure.getTbId() }));
            trackClickEvent("ContactBySms");
            startActivity(smsIntent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Both recorders get the same label. The item id joins tsb, tb and weibo with underscores, so
     * tsb "5", an empty tb and weibo "9" give "5__9".
     */
    void trackPageEvent(String labelName) {
        UbRecorder.getInstance().newRecord("TreasureDetail", labelName)
                              .append(tsbId + "_" + tbId + "_" + weiboId)
                              .append(pageId)
                              .append(preId)
                              .commit();
        
        EventBuilderFactory.createEventBuilder(getActivity(), "TreasureDetail")
                              .put("LabelName", labelName)
                              .put("宝贝ID", tsbId + "_" + tbId + "_" + weiboId)
                              .put("上个页面", pageId)
                              .put("PreId", preId)
                              .commit();
    }  
    
    /**
     * Identical to trackPageEvent plus the seller type. Clicks from onClick happen only after
     * treasure is loaded, so sellerIsTsbUser already holds the loaded value.
     */
    void trackClickEvent(String labelName) {
        int userType = sellerIsTsbUser ? 1 : 0;
        
        UbRecorder.getInstance().newRecord("TreasureDetail", labelName)
                              .append(tsbId + "_" + tbId + "_" + weiboId)
                              .append(pageId)
                              .append(preId)
                              .append(String.valueOf(userType))
                              .commit();
        
        EventBuilderFactory.createEventBuilder(getActivity(), "TreasureDetail")
                              .put("LabelName", labelName)
                              .put("宝贝ID", tsbId + "_" + tbId + "_" + weiboId)
                              .put("上个页面", pageId)
                              .put("PreId", preId)
                              .put("用户类型", String.valueOf(userType))
                              .commit();
    }
    
    /**
     * Returns false when there is no record or no image list. An empty list returns true because
     * the loop has nothing to check.
     */
    private boolean areImagesCached() {
        if (treasure == null || treasure.getImageList() == null)
            return false;

        for (TreasureImage image : treasure.getImageList()) {
            String path = ImageLoaderHelper.getCachedFilePath(image.getImageUrl());
            if (!new File(path).exists())
                return false;
        }

        return true;
    }
    
    /**
     * onResume comes after onCreateView, so the tracking ids are already set when "Show" is
     * recorded.
     */
    @Override
    public final void onResume() {
        super.onResume();
        
        trackPageEvent("Show");
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        
        trackPageEvent("Hidden");
    }

    /**
     * Positions 0 to 5 are the ActionSheetDialog rows; any other position does nothing.
     */
    @Override
    public final void onItemSelected2(int position) {
        switch (position) {
        case 0:
            Intent sinaIntent;
            // Logged-out users go to login. A present and valid oauth of type 1 opens the share
            // screen, and anything else opens login restricted to binding that account, with
            // reauth set when the stored oauth is no longer valid.
            if (!isLoggedIn()) {
                sinaIntent = new Intent(getActivity(), LoginEntryActivity.class);
            }
            else if (getOauthData(1) != null && isOauthValid(1)) {
                sinaIntent = new Intent(getActivity(), WeiboShareActivity.class);
                sinaIntent.putExtra("oauth_type", 1);
                sinaIntent.putExtra("tsb_treasure", treasure);
            }
            else {
                sinaIntent = new Intent(getActivity(), LoginEntryActivity.class);
                sinaIntent.putExtra("sina_only", true);
                sinaIntent.putExtra("bind_sina", true);
                
                if (getOauthData(1) == null)
                    showToast(getString(R.string.msg_view_sina_event));
                else if (!isOauthValid(1)) {
                    sinaIntent.putExtra("reauth", true);
                    showToast(getString(R.string.msg_fail_to_sina));
                }
            }
            
            startActivity(sinaIntent);
            break;
        
        case 1:
            Intent qqIntent;
            // Unlike position 0, a missing or invalid oauth here sends the user to
            // CreditLevelActivity rather than to login. Only the logged-out path goes to login,
            // with sina_only false.
            if (!isLoggedIn()) {
                qqIntent = new Intent(getActivity(), LoginEntryActivity.class);
                qqIntent.putExtra("sina_only", false);
            }
            else if (getOauthData(4) != null && isOauthValid(4)) {
                qqIntent = new Intent(getActivity(), WeiboShareActivity.class);
                qqIntent.putExtra("oauth_type", 4);
                qqIntent.putExtra("tsb_treasure", treasure);
            }
            else {
                qqIntent = new Intent(getActivity(), CreditLevelActivity.class);
                
                if (getOauthData(4) == null)
                    showToast(getString(R.string.msg_view_qq_event));
                else if (!isOauthValid(4))
                    showToast(getString(R.string.msg_fail_to_qq));
            }
            
            startActivity(qqIntent);
            break;
            
        case 2:
            Intent mmIntent;
            if (!isLoggedIn()) {
                mmIntent = new Intent(getActivity(), LoginEntryActivity.class);
            }
            else if (getOauthData(16) != null && isOauthValid(16)) {
                mmIntent = new Intent(getActivity(), WeiboShareActivity.class);
                mmIntent.putExtra("oauth_type", 16);
                mmIntent.putExtra("tsb_treasure", treasure);
            }
            else {
                mmIntent = new Intent(getActivity(), CreditLevelActivity.class);

                if (getOauthData(16) == null)
                    showToast(getString(R.string.msg_view_tencent_event));
                else if (!isOauthValid(16))
                    showToast(getString(R.string.msg_fail_to_tencent));
            }
            
            startActivity(mmIntent);
            break;

        case 3:
            // Positions 3 and 4 differ only in the boolean passed to WeChatShare.shareTreasure.
            WeChatShare.shareTreasure(wxApi, treasure, false, getActivity());
            break;

        case 4: 
            WeChatShare.shareTreasure(wxApi, treasure, true, getActivity());
            break;
            
        case 5:
            String itemUrl;
            
            // A tb id that is empty or "0" falls back to the tsb-id address. For example, tb "0"
            // with tsb "77" shares the second address with 77 filled in.
            if (!TextUtils.isEmpty(treasure.getTbId()) && !"0".equals(treasure.getTbId()))
                itemUrl = getString(R.string.msg_share) + String.format("http://www.shop.example/p/%s", treasure.getTbId());
            else
                itemUrl = getString(R.string.msg_share) + String.format("http://www.shop.example/tsb_item.php?tsb_id=%s",
                                                                          treasure.getTsbId());
            
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, itemUrl);
            share.setType("text/plain");
            startActivity(Intent.createChooser(share, getString(R.string.label_share)));
            break;
        }
    }
}
