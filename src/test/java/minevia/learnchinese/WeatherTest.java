/*
 * Robolectric tests of the weather screens against StandInServer, whose forecasts are computed
 * from place and date, so the checks look at formats and shapes rather than exact values. One test
 * reads the saved city's weather and the seven-day detail, then saves another city and starts the
 * screen again. Another picks Beijing from the China list and passes that choice back through two
 * screens with returnResult. The third searches cities by Chinese and English name.
 */
package minevia.learnchinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.models.TPChinaModel;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

public class WeatherTest extends AppRig {

    /**
     * StandInServer.start returns at once when the server already runs, so a test may call this
     * more than once.
     */
    static WeatherChung weather() throws Exception {
        StandInServer.start();
        return start(WeatherChung.class, new Intent().putExtra("activity", 1));
    }

    /**
     * Hands the picked screen's result back to the screen that started it.
     */
    static void returnResult(Activity from, Activity to) {
        // Takes the request that `to` made with startActivityForResult and delivers `from`'s
        // result code and intent to it. Then idle lets posted work run before the next check.
        ShadowActivity.IntentForResult asked = shadowOf(to).getNextStartedActivityForResult();
        shadowOf(to).receiveResult(asked.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    @Test
    public void todayForTheSavedCityAndTheSevenDays() throws Exception {
        WeatherChung weather = weather();
        assertEquals("Hanoi", text(weather, R.id.weatherchung_thanhpho));
        assertTrue(text(weather, R.id.weatherchung_nhietdo).matches("-?\\d+ºC"));
        assertNotNull(((ImageView) weather.findViewById(R.id.weatherchung_imgweather)).getDrawable());
        weather.findViewById(R.id.weatherchung_btnchitiet).performClick();
        WeatherChitiet days = next(weather);
        assertEquals("Hanoi", text(days, R.id.tv_location_city));
        assertTrue(text(days, R.id.tv_locationCurr_doAm).endsWith("%"));
        assertTrue(text(days, R.id.tv_locationCurr_tocDoGio).endsWith("km/h"));
        for (int d = 0; d < 7; d++) {
            View day = days.findViewById(new int[]{R.id.view_ngay1, R.id.view_ngay2, R.id.view_ngay3, R.id.view_ngay4,
                    R.id.view_ngay5, R.id.view_ngay6, R.id.view_ngay7}[d]);
            assertEquals(LocalDate.now().plusDays(d).toString(), ((TextView) day.findViewById(R.id.tv_date)).getText().toString());
            assertTrue(((TextView) day.findViewById(R.id.tv_timeBinhMinh)).getText().toString().endsWith("AM"));
            assertNotNull(((ImageView) day.findViewById(R.id.iv_weatherDem)).getDrawable());
        }

        // Saves a new city under "user_location" and starts a fresh screen, which must read it.
        // The stored lower-case name is expected back with only its first letter capitalised.
        weather.getSharedPreferences("user_location", 0).edit().putString("city", "ho chi minh city").commit();
        weather = weather();
        assertEquals("Ho chi minh city", text(weather, R.id.weatherchung_thanhpho));
        assertTrue(text(weather, R.id.weatherchung_nhietdo).matches("-?\\d+ºC"));
    }

    @Test
    public void aChineseCityPickedShowsItsWeather() throws Exception {
        firstRun();
        WeatherChung weather = weather();
        weather.findViewById(R.id.weatherchung_btnchitiet).performClick();
        WeatherChitiet days = next(weather);
        days.findViewById(R.id.toolbar_thanhpho_china).performClick();
        ThanhPhoChina cities = next(days);
        ListView list = cities.findViewById(R.id.thanhpho_china_lv);
        assertEquals("Beijing", row(list, 0, R.id.txt_thanhngu));
        tap(list, 0);
        // Results go back innermost first: the city list answers the detail screen, and only then
        // does the detail screen answer the main screen.
        returnResult(cities, days);
        returnResult(days, weather);
        assertEquals("Beijing", text(weather, R.id.weatherchung_thanhpho));
        weather.findViewById(R.id.weatherchung_btnchitiet).performClick();
        assertEquals("Beijing", text(next(weather), R.id.tv_location_city));
    }

    @Test
    public void searchFindsCitiesByNameOrChinese() throws Exception {
        StandInServer.start();
        TimkiemThanhpho search = start(TimkiemThanhpho.class);
        EditText name = search.findViewById(R.id.edt_search);
        ListView list = search.findViewById(R.id.timkiem_lv);
        name.setText("北京");
        search.findViewById(R.id.search_go).performClick();
        idle();
        assertEquals("Beijing ( China ) ", row(list, 0, R.id.txt_thanhngu));
        name.setText("zzz");
        search.findViewById(R.id.search_go).performClick();
        idle();
        assertEquals(0, list.getCount());
        name.setText("new y");
        search.findViewById(R.id.search_go).performClick();
        idle();
        tap(list, 0);
        TPChinaModel city = (TPChinaModel) shadowOf(search).getResultIntent().getSerializableExtra("city");
        assertEquals("New York ( United States of America ) ", city.getName());
        assertEquals("40.71,-74.01", city.getToado());
    }
}
