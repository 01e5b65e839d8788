/*
 * Copies the bundled city database into place, then checks that CityResolver lists cities as
 * (name, code) pairs, including 北京 with code BEIJING. It also checks that the area query for that
 * city returns more than three rows.
 */
package cn.m15.app.sanbailiang.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationProviderTest {

    @Test
    public void citiesAndAreasComeFromTheCopiedDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Has to run before the resolver is queried.
        DatabaseCopier.installDatabase(context);

        ArrayList<Pair<String, String>> cities = CityResolver.listCities(context);
        assertTrue(cities.size() > 3);
        Pair<String, String> beijing = null;
        for (Pair<String, String> city : cities) {
            if ("北京".equals(city.first)) {
                beijing = city;
            }
        }
        // If no pair is named 北京, beijing stays null and this line fails with a
        // NullPointerException, not an assertion message.
        assertEquals("BEIJING", beijing.second);

        Cursor areas = CityResolver.queryAreas(context, "北京");
        assertTrue(areas.getCount() > 3);
        areas.close();
    }
}
