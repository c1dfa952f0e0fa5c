/*
 * Shows a current and seven-day weather report that the caller passes as a JSON string in the
 * "data" extra, and relays a newly chosen city back to the caller. onCreate parses the string once
 * into ret. It then fills the header, the current conditions and seven day panels by calling the
 * three display methods, each of which reads its own branch of ret and catches its own
 * JSONException. Tapping the city icon opens ThanhPhoChina for a result; onActivityResult puts the
 * picked city into this activity's intent, returns it with RESULT_OK and finishes.
 */
package minevia.learnchinese;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.models.TPChinaModel;
import app.utils.DecodeIcon;
import app.utils.MyEffect;
import app.utils.NgayGioHienTai;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherChitiet extends AppCompatActivity {
    TextView title;
    TextView thanhpho;
    TextView nhietdo;
    /**
     * Parsed once in onCreate and read by all three display methods; they all expect a "data"
     * object at its top level.
     */
    JSONObject ret;
    ImageView ivWeather;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result that returns to this activity is
        // treated as a city pick and ends the screen.
        if (resultCode == RESULT_OK) {
            TPChinaModel city = (TPChinaModel) data.getSerializableExtra("city");

            final Intent i = getIntent();
            // Reusing the launching intent as the result carries the original extras back to the
            // caller, with "city" added.
            i.putExtra("city", city);
            setResult(RESULT_OK, i);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        MainActivity.loadQCFull(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_chitiet);

        AppController.sendAnalytics("WeatherChitiet", "Vào trang xem dự báo thời tiết 7 ngày");

        MainActivity.HienThiQCBanner(this);

        title = (TextView) this.findViewById(R.id.toolbar_text);

        ImageView ivChange = (ImageView) this.findViewById(R.id.toolbar_thanhpho_china);
        ivChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyEffect.playClickedEffect(v);

                final Intent myIntent = new Intent(getApplicationContext(), ThanhPhoChina.class);
                startActivityForResult(myIntent, 1);
            }
        });

        // The report arrives as a raw JSON string; a parse failure is only printed, and ret keeps
        // its previous value.
        String data = getIntent().getStringExtra("data");

        try {
            ret = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The header, the current block and the seven day panels are filled in sequence, each in
        // its own try, so a missing key in one section does not stop the sections after it.
        HienThiThanhPhoVaNgayGio();
        HienThiThoiTietHienTai();
        // Indices 0 to 6 of the "weather" array map in order to the seven panels view_ngay1 to
        // view_ngay7.
        HienThiThoiTietNgayGan(findViewById(R.id.view_ngay1), 0);
        HienThiThoiTietNgayGan(findViewById(R.id.view_ngay2), 1);
        HienThiThoiTietNgayGan(findViewById(R.id.view_ngay3), 2);
        HienThiThoiTietNgayGan(findViewById(R.id.view_ngay4), 3);
        HienThiThoiTietNgayGan(findViewById(R.id.view_ngay5), 4);
        HienThiThoiTietNgayGan(findViewById(R.id.view_ngay6), 5);
        HienThiThoiTietNgayGan(findViewById(R.id.view_ngay7), 6);
    }

    /**
     * Fills one day panel from weather[i]: date, sunrise and sunset, high and low, and then four
     * blocks taken from hourly entries 2, 4, 6 and 7, which go to the views ending in Sang, Trua,
     * Chieu and Dem. The first missing key ends the fill for this panel, so later fields stay
     * unset, and the error message is shown as a toast.
     */
    void HienThiThoiTietNgayGan(View paren, int i) {
        try {
            TextView ngay = (TextView) paren.findViewById(R.id.tv_date);
            JSONObject jsonData = ret.getJSONObject("data");
            JSONObject day = jsonData.getJSONArray("weather").getJSONObject(i);
            ngay.setText(day.getString("date"));
            JSONObject astro = day.getJSONArray("astronomy").getJSONObject(0);
            String sunTime = astro.getString("sunrise");
            ((TextView) paren.findViewById(R.id.tv_timeBinhMinh)).setText(sunTime);
            sunTime = astro.getString("sunset");
            ((TextView) paren.findViewById(R.id.tv_timeHoangHon)).setText(sunTime);
            int iCao = day.getInt("maxtempF");
            // Fahrenheit is converted to Celsius and then cast to int, which truncates toward
            // zero: 50 gives 10, 33 gives 0 (0.56), and 20 gives -6 (-6.67).
            iCao = (int) ((iCao - 32) / 1.8);
            ((TextView) paren.findViewById(R.id.tv_nhietdoCaoNhat)).setText(iCao + "ºC");
            int iThap = day.getInt("mintempF");
            iThap = (int) ((iThap - 32) / 1.8);
            ((TextView) paren.findViewById(R.id.tv_nhietdoThapNhat)).setText(iThap + "ºC");

            //Sáng-----------------------------
            JSONObject hourly = day.getJSONArray("hourly").getJSONObject(2);
            String buoi = "day";
            // Only an exact "yes" counts as day; any other value, including a different case,
            // selects the night icon.
            if (hourly.getString("isdaytime").compareTo("yes") != 0) buoi = "night";
            // The icon file name is weatherCode plus "_day_sm.png" or "_night_sm.png", e.g. code
            // 200 in daytime gives "200_day_sm.png"; it is loaded from the img_thoitiet asset
            // folder.
            String maicon = hourly.getString("weatherCode") + "_" + buoi + "_sm.png";
            Drawable d = DecodeIcon.getAssetImage(getApplicationContext(), maicon, "img_thoitiet");
            ((ImageView) paren.findViewById(R.id.iv_weatherSang)).setImageDrawable(d);

            // iCao is reused for the hourly temperature, which is converted in the same way as the
            // daily high and low.
            iCao = hourly.getInt("tempF");
            iCao = (int) ((iCao - 32) / 1.8);
            ((TextView) paren.findViewById(R.id.tv_doC_weatherSang)).setText(iCao + "ºC");

            ((TextView) paren.findViewById(R.id.tv_doAm_weatherSang)).setText(hourly.getString("humidity") + "%");
            ((TextView) paren.findViewById(R.id.tv_apSuat_weatherSang)).setText(hourly.getString("pressure") + " mb");
            ((TextView) paren.findViewById(R.id.tv_tamNhin_weatherSang)).setText(hourly.getString("visibility") + "km");
            ((TextView) paren.findViewById(R.id.tv_tocDoGio_weatherSang)).setText(hourly.getString("windspeedKmph") + "km/h");

            //Trưa----------------------------------------
            hourly = day.getJSONArray("hourly").getJSONObject(4);
            buoi = "day";
            if (hourly.getString("isdaytime").compareTo("yes") != 0) buoi = "night";
            maicon = hourly.getString("weatherCode") + "_" + buoi + "_sm.png";
            d = DecodeIcon.getAssetImage(getApplicationContext(), maicon, "img_thoitiet");
            ((ImageView) paren.findViewById(R.id.iv_weatherTrua)).setImageDrawable(d);

            iCao = hourly.getInt("tempF");
            iCao = (int) ((iCao - 32) / 1.8);
            ((TextView) paren.findViewById(R.id.tv_doC_weatherTrua)).setText(iCao + "ºC");

            ((TextView) paren.findViewById(R.id.tv_doAm_weatherTrua)).setText(hourly.getString("humidity") + "%");
            ((TextView) paren.findViewById(R.id.tv_apSuat_weatherTrua)).setText(hourly.getString("pressure") + " mb");
            ((TextView) paren.findViewById(R.id.tv_tamNhin_weatherTrua)).setText(hourly.getString("visibility") + "km");
            ((TextView) paren.findViewById(R.id.tv_tocDoGio_weatherTrua)).setText(hourly.getString("windspeedKmph") + "km/h");

            //Chiều-----------------------------------------
            hourly = day.getJSONArray("hourly").getJSONObject(6);
            buoi = "day";
            if (hourly.getString("isdaytime").compareTo("yes") != 0) buoi = "night";
            maicon = hourly.getString("weatherCode") + "_" + buoi + "_sm.png";
            d = DecodeIcon.getAssetImage(getApplicationContext(), maicon, "img_thoitiet");
            ((ImageView) paren.findViewById(R.id.iv_weatherChieu)).setImageDrawable(d);

            iCao = hourly.getInt("tempF");
            iCao = (int) ((iCao - 32) / 1.8);
            ((TextView) paren.findViewById(R.id.tv_doC_weatherChieu)).setText(iCao + "ºC");

            ((TextView) paren.findViewById(R.id.tv_doAm_weatherChieu)).setText(hourly.getString("humidity") + "%");
            ((TextView) paren.findViewById(R.id.tv_apSuat_weatherChieu)).setText(hourly.getString("pressure") + " mb");
            ((TextView) paren.findViewById(R.id.tv_tamNhin_weatherChieu)).setText(hourly.getString("visibility") + "km");
            ((TextView) paren.findViewById(R.id.tv_tocDoGio_weatherChieu)).setText(hourly.getString("windspeedKmph") + "km/h");

            //Đêm--------------------------------------------
            hourly = day.getJSONArray("hourly").getJSONObject(7);
            buoi = "day";
            if (hourly.getString("isdaytime").compareTo("yes") != 0) buoi = "night";
            maicon = hourly.getString("weatherCode") + "_" + buoi + "_sm.png";
            d = DecodeIcon.getAssetImage(getApplicationContext(), maicon, "img_thoitiet");
            ((ImageView) paren.findViewById(R.id.iv_weatherDem)).setImageDrawable(d);

            iCao = hourly.getInt("tempF");
            iCao = (int) ((iCao - 32) / 1.8);
            ((TextView) paren.findViewById(R.id.tv_doC_weatherDem)).setText(iCao + "ºC");

            ((TextView) paren.findViewById(R.id.tv_doAm_weatherDem)).setText(hourly.getString("humidity") + "%");
            ((TextView) paren.findViewById(R.id.tv_apSuat_weatherDem)).setText(hourly.getString("pressure") + " mb");
            ((TextView) paren.findViewById(R.id.tv_tamNhin_weatherDem)).setText(hourly.getString("visibility") + "km");
            ((TextView) paren.findViewById(R.id.tv_tocDoGio_weatherDem)).setText(hourly.getString("windspeedKmph") + "km/h");
        } catch (JSONException e) {
            // Unlike the other two display methods, a failure here is also shown to the user as a
            // short toast.
            Log.e("JSONException", "Error: " + e.toString());
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    void HienThiThanhPhoVaNgayGio() {
        try {
            // The nearest_area lookups run first, so if they fail, the title styling, the clock
            // text and the city name below are all skipped.
            JSONObject jsonData = ret.getJSONObject("data");
            JSONObject area = jsonData.getJSONArray("nearest_area").getJSONObject(0);
            String areaName = area.getJSONArray("areaName").getJSONObject(0).getString("value");
            String nuoc = area.getJSONArray("country").getJSONObject(0).getString("value");
            areaName += " ( " + nuoc + " ) ";

            title.setSelected(true);
            title.setTextColor(Color.WHITE);
            TextView thanhpho = (TextView) findViewById(R.id.tv_location_city);

            ((TextView) findViewById(R.id.tv_timeCurrent_wearther)).setText(NgayGioHienTai.layGioPhut());
            ((TextView) findViewById(R.id.tv_dateCurrent)).setText(NgayGioHienTai.layNgay());

            // The city label in both the toolbar and the body comes from the "ten_thanhpho" extra
            // and not from the JSON report.
            final Intent myIntent = getIntent();
            String data = myIntent.getStringExtra("ten_thanhpho");
            title.setText(data);
            thanhpho.setText(data);
        } catch (JSONException e) {
            Log.e("JSONException", "Error: " + e.toString());
        }
    }

    void HienThiThoiTietHienTai() {
        try {
            JSONObject jsonData = ret.getJSONObject("data");
            JSONObject current = jsonData.getJSONArray("current_condition").getJSONObject(0);
            String buoi = "day";
            // The current block picks its icon with the same day/night rule as the hourly blocks,
            // using current_condition[0].
            if (current.getString("isdaytime").compareTo("yes") != 0) buoi = "night";
            String maicon = current.getString("weatherCode") + "_" + buoi + "_sm.png";
            Drawable d = DecodeIcon.getAssetImage(getApplicationContext(), maicon, "img_thoitiet");
            ((ImageView) findViewById(R.id.iv_CurrWeather)).setImageDrawable(d);

            // The current temperature key is "temp_F", with an underscore, unlike the hourly
            // "tempF"; it is converted to Celsius and truncated the same way.
            int iCao = current.getInt("temp_F");
            iCao = (int) ((iCao - 32) / 1.8);
            ((TextView) findViewById(R.id.tv_CurrdoC)).setText(iCao + "ºC");

            ((TextView) findViewById(R.id.tv_locationCurr_doAm)).setText(current.getString("humidity") + "%");
            ((TextView) findViewById(R.id.tv_locationCurr_Apsuat)).setText(current.getString("pressure") + " mb");
            ((TextView) findViewById(R.id.tv_locationCurr_tamNhin)).setText(current.getString("visibility") + "km");
            ((TextView) findViewById(R.id.tv_locationCurr_tocDoGio)).setText(current.getString("windspeedKmph") + "km/h");
        } catch (JSONException e) {
            // A failure here is only logged, so the current-conditions views keep whatever values
            // they held before.
            Log.e("JSONException", "Error: " + e.toString());
        }
    }
}
