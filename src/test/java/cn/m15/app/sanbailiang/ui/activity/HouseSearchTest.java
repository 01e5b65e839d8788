/*
 * Robolectric tests of the house-rental search, driven through the FromTabs helpers. One test
 * walks from a home icon through the city's districts and zones to the result list. It then
 * changes zone in the filter bar's popup and opens a house's page. The other starts from the
 * nearby screen and checks that the distance, price, room and agency filters change what the house
 * adapter holds. Popups are reached as the application's latest PopupWindow. Row views are built
 * fresh from each adapter, so the static helpers read and click rows without the list being laid
 * out.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.House;

public class HouseSearchTest extends FromTabs {

    @Test
    public void housesByZone() throws Exception {
        locatedInHangzhou();

        // the city's districts and their zones come from the server
        final AreaSelectForHouseActivity areas = (AreaSelectForHouseActivity) openIcon(8);
        final ListView districts = (ListView) areas.findViewById(R.id.city_list_zone);
        // The district list fills later, so rows are read only once the adapter holds all 4
        // entries; row 0 is the city itself, which is why row 1 is the first district clicked.
        waitFor(() -> districts.getCount() == 4);
        assertEquals("杭州", text(districts, 0, R.id.text));
        row(districts, 1, R.id.text).performClick();
        ListView zones = (ListView) areas.findViewById(R.id.area_list_zone);
        assertEquals("文三路", text(zones, 1, R.id.fzj_city2));
        row(zones, 1, R.id.fzj_city2).performClick();

        // Host.follow starts the screen that the zone click asked for, and the wait below lets its
        // server search fill the house adapter.
        final ItemListContainerActivity list = (ItemListContainerActivity) Host.follow(areas);
        waitFor(() -> list.houseAdapter.getCount() == 1);
        assertEquals("文三路 精装两室一厅 近地铁", ((House) list.houseAdapter.getItem(0)).getTitle());

        // the filter bar's zone popup: another district and zone
        list.findViewById(R.id.ll_rent_house_area).performClick();
        View popup = latestPopup();
        final ListView popupDistricts = (ListView) popup.findViewById(R.id.lv_house_area);
        waitFor(() -> popupDistricts.getCount() == 4);
        // Clicking the view that row() builds reaches the click listener the popup's adapter
        // attaches to it, not a ListView item click.
        row(popupDistricts, 2, R.id.item1).performClick();
        ListView popupZones = (ListView) popup.findViewById(R.id.lv_house_zone);
        row(popupZones, 1, R.id.item).performClick();
        // The count is already 1 before the zone changes, so the title prefix is also checked to
        // know that the new zone's result has replaced the old one.
        waitFor(() -> list.houseAdapter.getCount() == 1
                && ((House) list.houseAdapter.getItem(0)).getTitle().startsWith("江南大道"));
        assertEquals("江南大道", ((TextView) list.findViewById(R.id.tv_rent_house_area)).getText());

        // a house opens its page
        ((ListView) list.listView.getRefreshableView()).performItemClick(null, 1, 0);
        CommonWebviewActivity page = (CommonWebviewActivity) Host.follow(list);
        // The page is checked through its WebView shadow, which records the last URL passed to
        // loadUrl.
        assertEquals("http://m.99fang.com/rent/f2", shadowOf(page.webView).getLastLoadedUrl());
    }

    /** Houses near the device: distance, price and the other filters narrow the server's search. */
    @Test
    public void filtersReachTheRequest() throws Exception {
        locatedInHangzhou();
        final ItemListContainerActivity list = (ItemListContainerActivity) nearby(R.id.activity_nearby_layout_nearby_house);
        // none within 500 m: the empty picture
        waitFor(() -> list.emptyImage.getVisibility() == View.VISIBLE);
        assertEquals(0, list.houseAdapter.getCount());

        list.findViewById(R.id.ll_rent_house_distance).performClick();
        latestPopup().findViewById(R.id.rb_distance_2km).performClick();
        waitFor(() -> list.houseAdapter.getCount() == 1);
        assertEquals(View.GONE, list.emptyImage.getVisibility());

        list.findViewById(R.id.ll_rent_house_price).performClick();
        ListView prices = (ListView) latestPopup().findViewById(R.id.lv_price);
        // Price row 5 empties the list and row 6 brings the house back; afterwards the bar's price
        // label shows row 6's range.
        row(prices, 5, R.id.item1).performClick();
        waitFor(() -> list.houseAdapter.getCount() == 0);
        // The ListView found at the first opening is used again after reopening, so this relies on
        // the popup keeping the same content view between openings; the "more" popup below is
        // reused the same way.
        list.findViewById(R.id.ll_rent_house_price).performClick();
        row(prices, 6, R.id.item1).performClick();
        waitFor(() -> list.houseAdapter.getCount() == 1);
        assertEquals("3000-4000元", ((TextView) list.findViewById(R.id.tv_rent_house_price)).getText());

        list.findViewById(R.id.ll_rent_house_more).performClick();
        View more = latestPopup();
        more.findViewById(R.id.rb_rent_house_four_rooms).performClick();
        // Choices in the "more" popup take effect through its confirm button, and each confirm
        // starts a new search that the count wait observes.
        more.findViewById(R.id.btn_more_confirm).performClick();
        waitFor(() -> list.houseAdapter.getCount() == 0);
        list.findViewById(R.id.ll_rent_house_more).performClick();
        // reopened with the filters applied: four rooms, any date
        assertTrue(((RadioButton) more.findViewById(R.id.rb_rent_house_four_rooms)).isChecked());
        assertTrue(((RadioButton) more.findViewById(R.id.rb_rent_house_date_unlimited)).isChecked());
        // Switching to two rooms and confirming brings the one flat back.
        more.findViewById(R.id.rb_rent_house_two_rooms).performClick();
        more.findViewById(R.id.btn_more_confirm).performClick();
        waitFor(() -> list.houseAdapter.getCount() == 1);

        // the flat is let by its owner: 经纪人 leaves none, 个人 finds it
        list.findViewById(R.id.ll_rent_house_more).performClick();
        // The agency radios are chosen by their shown text through tapWord rather than by view id.
        tapWord((RadioGroup) more.findViewById(R.id.rg_rent_house_agency), "经纪人");
        more.findViewById(R.id.btn_more_confirm).performClick();
        waitFor(() -> list.houseAdapter.getCount() == 0);
        list.findViewById(R.id.ll_rent_house_more).performClick();
        tapWord((RadioGroup) more.findViewById(R.id.rg_rent_house_agency), "个人");
        more.findViewById(R.id.btn_more_confirm).performClick();
        waitFor(() -> list.houseAdapter.getCount() == 1);
    }

    /** Taps the radio of the group that shows this word. */
    static void tapWord(RadioGroup group, String word) {
        // Each child is cast to RadioButton; the loop does not stop at a match, so every button
        // showing the word is clicked, and no match clicks nothing without failing.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (word.equals(((RadioButton) group.getChildAt(i)).getText().toString())) {
                group.getChildAt(i).performClick();
            }
        }
    }

    static View latestPopup() {
        // Only the most recently shown popup is reachable this way, so each popup is looked up
        // right after the click that opens it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    static View row(ListView list, int position, int textId) {
        // getView with a null convertView inflates a new row for the position on each call, so
        // this works before the list is measured; the position must be below the adapter's count.
        return list.getAdapter().getView(position, null, list).findViewById(textId);
    }

    static CharSequence text(ListView list, int position, int textId) {
        // The view found under textId is cast to TextView, so the id must name a text view in that
        // row.
        return ((TextView) row(list, position, textId)).getText();
    }
}
