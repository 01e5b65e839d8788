/*
 * Shows a grid of push icons fetched through HomeApi.getFlag0Icons and opens a destination for a
 * tapped icon according to its push type. Push type 0 opens an item list described by a
 * SearchTreasure, type 1 opens the seller show or a scene screen, and type 2 opens the icon's link
 * in an in-app web view or through a system chooser. The lifecycle callbacks log Enter, Show,
 * Hidden and Back events to UbRecorder. The back press also starts SaveIconsRunnable on a new
 * thread.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.GridView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.HomeApi;
import cn.m15.app.sanbailiang.entity.PushIcon;
import cn.m15.app.sanbailiang.entity.SearchTreasure;
import cn.m15.app.sanbailiang.ui.adapter.PushIconAdapter;
import cn.m15.app.sanbailiang.ui.widget.CustomDialogBuilder;
import cn.m15.lib.tracking.UbRecorder;

import java.util.ArrayList;

public class MoreFleaIconActivity
  extends BaseActivity
{
  PushIconAdapter adapter;
  private GridView gridView;
  
  final void openPushIcon(PushIcon icon)
  {
    switch (icon.getPushType())
    {
    // A flag-5 icon with a stored univ_id of 0 shows the choose-school dialog and breaks out
    // without opening anything. With univ_id 12 and flag 5, it falls through and asks for zone
    // 12's items.
    case 0: 
      // Zone items need a selected zone first
      if ((getPreferenceInt("univ_id") == 0) && (icon.getFlag() == 5))
      {
        new CustomDialogBuilder(this).withoutTitle().setMessage(R.string.choose_school_msg).setOnCancelListener(new CancelDialogListener2(this))
          .setNegativeButton(R.string.btn_cancel_zone, new DismissDialogListener2(this)).setPositiveButton(R.string.btn_choose_school, new OpenZoneSelectListener(this)).create().show();
        break;
      }
      Intent itemsIntent = new Intent(this, ItemListContainerActivity.class);
      SearchTreasure treasure = new SearchTreasure();
      // Flag 5 requests items scoped to the stored zone, and every other flag requests push items
      // with no zone set.
      if (5 == icon.getFlag())
      {
        treasure.setAction("get_zone_items");
        treasure.setZoneId(getPreferenceInt("univ_id"));
      }
      else
      {
        treasure.setAction("get_push_items");
      }
      // The numeric pid becomes a string through concatenation and fills both pid and preId, so
      // pid 37 gives "37" in each.
      treasure.setPid("" + icon.getPid());
      treasure.setDefaultKeyword(icon.getTitle());
      treasure.setPreId("" + icon.getPid());
      treasure.setDataModel(icon.getDataModel());
      treasure.setFlag(icon.getFlag());
      treasure.setShowCid(icon.getShowCid());
      itemsIntent.putExtra("search", treasure);
      startActivity(itemsIntent);
      break;
    case 1: 
      // A flag-4 icon opens SellerShowActivity without passing the icon. Other type-1 icons hand
      // the whole PushIcon to SceneActivity under "push".
      if (icon.getFlag() == 4)
      {
        startActivity(new Intent(this, SellerShowActivity.class));
        break;
      }
      Intent sceneIntent = new Intent(this, SceneActivity.class);
      sceneIntent.putExtra("push", icon);
      startActivity(sceneIntent);
      break;
    case 2: 
      // An openBrowser value of 0 keeps the link inside CommonWebviewActivity, with the icon title
      // and allow_override set. Any other value sends a VIEW intent through a chooser with an
      // empty title.
      if (icon.getOpenBrowser() == 0)
      {
        Intent webIntent = new Intent(this, CommonWebviewActivity.class);
        webIntent.putExtra("android.intent.extra.TITLE", icon.getTitle());
        webIntent.setData(Uri.parse(icon.getLink()));
        webIntent.putExtra("allow_override", true);
        startActivity(webIntent);
        break;
      }
      String link = icon.getLink();
      Intent viewIntent = new Intent("android.intent.action.VIEW");
      viewIntent.setData(Uri.parse(link));
      startActivity(Intent.createChooser(viewIntent, ""));
      break;
    // Unrecognised push types do nothing.
    default: 
      break;
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.more_flea_icon);
    setupNavigationBar(R.id.titlebar);
    // The launching intent must carry a PushIcon under "push", and its title becomes the screen
    // title.
    setTitle(((PushIcon)getIntent().getSerializableExtra("push")).getTitle());
    this.gridView = ((GridView)findViewById(R.id.grid_view));
    this.adapter = new PushIconAdapter(this);
    this.gridView.setAdapter(this.adapter);
    this.gridView.setOnItemClickListener(new MoreFleaIconItemClickListener(this));
    // The icons are loaded once here, and onResume does not refresh them.
    ArrayList<PushIcon> flea = HomeApi.getFlag0Icons(this);
    this.adapter.setItems(flea);
    UbRecorder.getInstance().newRecord("MoreFleaIcon", "Enter").commit();
  }
  
  protected void onResume()
  {
    super.onResume();
    UbRecorder.getInstance().newRecord("MoreFleaIcon", "Show").commit();
  }
  
  protected void onPause()
  {
    super.onPause();
    UbRecorder.getInstance().newRecord("MoreFleaIcon", "Hidden").commit();
  }
  
  public void onBackPressed()
  {
    super.onBackPressed();
    // Thread.start returns at once, so the back navigation does not wait for the save to finish.
    Thread t = new Thread(new SaveIconsRunnable(this));
    t.start();
    UbRecorder.getInstance().newRecord("MoreFleaIcon", "Back").commit();
  }
}
