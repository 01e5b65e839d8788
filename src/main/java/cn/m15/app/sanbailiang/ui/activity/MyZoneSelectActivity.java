/*
 * Lets the user pick a zone from a searchable list. onCreate wires the search box to
 * ZoneSearchWatcher and the list to ZoneItemClickListener, then starts ProvinceLoadTask.
 * searchZone starts a UniversityLoadTask with a keyword. filterZones selects matches from the
 * parallel zoneNames and zonePinyins lists.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import cn.m15.app.sanbailiang.R;

import java.util.ArrayList;

public class MyZoneSelectActivity
  extends BaseActivity
{
  static String[] zoneNameArray;
  static String[] zonePinyinArray;
  EditText searchInput;
  ListView resultList;
  boolean loading;
  ArrayList zoneNames = new ArrayList();
  ArrayList zonePinyins = new ArrayList();
  
  // Matches the keyword against the upper-case pinyin or the zone name
  final ZoneListHolder filterZones(String keyword)
  {
    // Both lists are read by the same index, so zonePinyins needs at least as many entries as
    // zoneNames. An empty keyword matches every zone.
    ZoneListHolder result = new ZoneListHolder(this);
    for (int i = 0; i < this.zoneNames.size(); i++) {
      if ((((String)this.zonePinyins.get(i)).contains(keyword.toUpperCase())) || (((String)this.zoneNames.get(i)).contains(keyword)))
      {
        result.values.add(this.zonePinyins.get(i));
        result.names.add(this.zoneNames.get(i));
      }
    }
    return result;
  }
  
  final void searchZone(String keyword)
  {
    new UniversityLoadTask(this, (byte) 0).execute(new String[] { keyword });
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.my_zone_selected);
    setupNavigationBar(R.id.titlebar);
    setTitle(R.string.title_feedback_area_select);
    // Mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the keyboard stays closed when the screen
    // opens.
    getWindow().setSoftInputMode(3);
    // The loading flag is set before the province task starts.
    this.loading = true;
    this.searchInput = ((EditText)findViewById(R.id.search_input));
    this.resultList = ((ListView)findViewById(R.id.list));
    this.searchInput.setHint(R.string.title_zone_search_empty);
    ZoneSearchWatcher textWatcher = new ZoneSearchWatcher(this);
    this.searchInput.addTextChangedListener(textWatcher);
    this.resultList.setOnItemClickListener(new ZoneItemClickListener(this));
    new ProvinceLoadTask(this).execute(new Void[0]);
  }
}
