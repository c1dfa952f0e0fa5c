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

/**
 * Shows current conditions and a seven-day forecast from the JSON string in the "data" extra.
 * Temperatures arrive in Fahrenheit and are shown as whole Celsius degrees.
 */
public class WeatherChitiet extends AppCompatActivity {
    TextView title;
    TextView thanhpho;
    TextView nhietdo;
    JSONObject ret;
    ImageView ivWeather;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is treated as a city pick from ThanhPhoChina, the only activity started
        // for a result here. The chosen city goes back to the caller on this activity's own
        // launching Intent, and this screen then closes.
        if (resultCode == RESULT_OK) {
            TPChinaModel mm = (TPChinaModel) data.getSerializableExtra("city");

            final Intent i = getIntent();
            i.putExtra("city", mm);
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

        // All display methods below read ret, so "data" must hold valid JSON for them to work.
        String data = getIntent().getStringExtra("data");

        try {
            ret = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HienThiThanhPhoVaNgayGio();
        HienThiThoiTietHienTai();
        // Days 0 to 6 fill view_ngay1 to view_ngay7, so the "weather" array needs at least seven
        // entries. Each day catches its own JSONException, so one bad day leaves the others shown.
        HienThiThoiTietNgayGan(findViewById(R.id.view_ngay1), 0);
        HienThiThoiTietNgayGan(findViewById(R.id.view_ngay2), 1);
        HienThiThoiTietNgayGan(findViewById(R.id.view_ngay3), 2);
        HienThiThoiTietNgayGan(findViewById(R.id.view_ngay4), 3);
        HienThiThoiTietNgayGan(findViewById(R.id.view_ngay5), 4);
        HienThiThoiTietNgayGan(findViewById(R.id.view_ngay6), 5);
        HienThiThoiTietNgayGan(findViewById(R.id.view_ngay7), 6);
    }

    /**
     * Fills one day panel from weather[i]. Hourly entries 2, 4, 6 and 7 feed the morning, noon,
     * afternoon and night sections, so "hourly" needs at least eight entries. A missing key stops
     * the rest of the panel, keeps fields already set, logs the error and shows a Toast.
     */
    void HienThiThoiTietNgayGan(View paren, int i) {
        try {
            TextView ngay = (TextView) paren.findViewById(R.id.tv_date);
            JSONObject obgio = ret.getJSONObject("data");
            JSONObject abu = obgio.getJSONArray("weather").getJSONObject(i);
            ngay.setText(abu.getString("date"));
            JSONObject astro = abu.getJSONArray("astronomy").getJSONObject(0);
            String ys = astro.getString("sunrise");
            ((TextView) paren.findViewById(R.id.tv_timeBinhMinh)).setText(ys);
            ys = astro.getString("sunset");
            ((TextView) paren.findViewById(R.id.tv_timeHoangHon)).setText(ys);
            int iCao = abu.getInt("maxtempF");
            // The subtraction is done in int and the cast truncates toward zero: 90 F gives 32.2,
            // shown as 32; 30 F gives -1.1, shown as -1.
            iCao = (int) ((iCao - 32) / 1.8);
            ((TextView) paren.findViewById(R.id.tv_nhietdoCaoNhat)).setText(iCao + "ºC");
            int iThap = abu.getInt("mintempF");
            iThap = (int) ((iThap - 32) / 1.8);
            ((TextView) paren.findViewById(R.id.tv_nhietdoThapNhat)).setText(iThap + "ºC");

            //Sáng-----------------------------
            JSONObject huly = abu.getJSONArray("hourly").getJSONObject(2);
            String vd = "day";
            // Only the exact lowercase "yes" counts as day; anything else picks the night icon.
            // The icon file is weatherCode plus "_day_sm.png" or "_night_sm.png" from the
            // img_thoitiet asset folder.
            if (huly.getString("isdaytime").compareTo("yes") != 0) vd = "night";
            String htt = huly.getString("weatherCode") + "_" + vd + "_sm.png";
            Drawable d = DecodeIcon.getAssetImage(getApplicationContext(), htt, "img_thoitiet");
            ((ImageView) paren.findViewById(R.id.iv_weatherSang)).setImageDrawable(d);

            iCao = huly.getInt("tempF");
            iCao = (int) ((iCao - 32) / 1.8);
            ((TextView) paren.findViewById(R.id.tv_doC_weatherSang)).setText(iCao + "ºC");

            ((TextView) paren.findViewById(R.id.tv_doAm_weatherSang)).setText(huly.getString("humidity") + "%");
            ((TextView) paren.findViewById(R.id.tv_apSuat_weatherSang)).setText(huly.getString("pressure") + " mb");
            ((TextView) paren.findViewById(R.id.tv_tamNhin_weatherSang)).setText(huly.getString("visibility") + "km");
            ((TextView) paren.findViewById(R.id.tv_tocDoGio_weatherSang)).setText(huly.getString("windspeedKmph") + "km/h");

            //Trưa----------------------------------------
            huly = abu.getJSONArray("hourly").getJSONObject(4);
            vd = "day";
            if (huly.getString("isdaytime").compareTo("yes") != 0) vd = "night";
            htt = huly.getString("weatherCode") + "_" + vd + "_sm.png";
            d = DecodeIcon.getAssetImage(getApplicationContext(), htt, "img_thoitiet");
            ((ImageView) paren.findViewById(R.id.iv_weatherTrua)).setImageDrawable(d);

            iCao = huly.getInt("tempF");
            iCao = (int) ((iCao - 32) / 1.8);
            ((TextView) paren.findViewById(R.id.tv_doC_weatherTrua)).setText(iCao + "ºC");

            ((TextView) paren.findViewById(R.id.tv_doAm_weatherTrua)).setText(huly.getString("humidity") + "%");
            ((TextView) paren.findViewById(R.id.tv_apSuat_weatherTrua)).setText(huly.getString("pressure") + " mb");
            ((TextView) paren.findViewById(R.id.tv_tamNhin_weatherTrua)).setText(huly.getString("visibility") + "km");
            ((TextView) paren.findViewById(R.id.tv_tocDoGio_weatherTrua)).setText(huly.getString("windspeedKmph") + "km/h");

            //Chiều-----------------------------------------
            huly = abu.getJSONArray("hourly").getJSONObject(6);
            vd = "day";
            if (huly.getString("isdaytime").compareTo("yes") != 0) vd = "night";
            htt = huly.getString("weatherCode") + "_" + vd + "_sm.png";
            d = DecodeIcon.getAssetImage(getApplicationContext(), htt, "img_thoitiet");
            ((ImageView) paren.findViewById(R.id.iv_weatherChieu)).setImageDrawable(d);

            iCao = huly.getInt("tempF");
            iCao = (int) ((iCao - 32) / 1.8);
            ((TextView) paren.findViewById(R.id.tv_doC_weatherChieu)).setText(iCao + "ºC");

            ((TextView) paren.findViewById(R.id.tv_doAm_weatherChieu)).setText(huly.getString("humidity") + "%");
            ((TextView) paren.findViewById(R.id.tv_apSuat_weatherChieu)).setText(huly.getString("pressure") + " mb");
            ((TextView) paren.findViewById(R.id.tv_tamNhin_weatherChieu)).setText(huly.getString("visibility") + "km");
            ((TextView) paren.findViewById(R.id.tv_tocDoGio_weatherChieu)).setText(huly.getString("windspeedKmph") + "km/h");

            //Đêm--------------------------------------------
            huly = abu.getJSONArray("hourly").getJSONObject(7);
            vd = "day";
            if (huly.getString("isdaytime").compareTo("yes") != 0) vd = "night";
            htt = huly.getString("weatherCode") + "_" + vd + "_sm.png";
            d = DecodeIcon.getAssetImage(getApplicationContext(), htt, "img_thoitiet");
            ((ImageView) paren.findViewById(R.id.iv_weatherDem)).setImageDrawable(d);

            iCao = huly.getInt("tempF");
            iCao = (int) ((iCao - 32) / 1.8);
            ((TextView) paren.findViewById(R.id.tv_doC_weatherDem)).setText(iCao + "ºC");

            ((TextView) paren.findViewById(R.id.tv_doAm_weatherDem)).setText(huly.getString("humidity") + "%");
            ((TextView) paren.findViewById(R.id.tv_apSuat_weatherDem)).setText(huly.getString("pressure") + " mb");
            ((TextView) paren.findViewById(R.id.tv_tamNhin_weatherDem)).setText(huly.getString("visibility") + "km");
            ((TextView) paren.findViewById(R.id.tv_tocDoGio_weatherDem)).setText(huly.getString("windspeedKmph") + "km/h");
        } catch (JSONException e) {
            Log.e("JSONException", "Error: " + e.toString());
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    void HienThiThanhPhoVaNgayGio() {
        try {
            // If any nearest_area read throws, the title, clock and city labels are all left
            // unset.
            JSONObject obgio = ret.getJSONObject("data");
            JSONObject abu = obgio.getJSONArray("nearest_area").getJSONObject(0);
            String ts = abu.getJSONArray("areaName").getJSONObject(0).getString("value");
            String nuoc = abu.getJSONArray("country").getJSONObject(0).getString("value");
            ts += " ( " + nuoc + " ) ";

            // The selected state is what lets a marquee-ellipsized TextView scroll.
            title.setSelected(true);
            title.setTextColor(Color.WHITE);
            // Time and date come from NgayGioHienTai, not from the forecast data.
            TextView thanhpho = (TextView) findViewById(R.id.tv_location_city);

            ((TextView) findViewById(R.id.tv_timeCurrent_wearther)).setText(NgayGioHienTai.layGioPhut());
            ((TextView) findViewById(R.id.tv_dateCurrent)).setText(NgayGioHienTai.layNgay());

            // The title and city label show the "ten_thanhpho" extra, not the area name read from
            // the JSON.
            final Intent myIntent = getIntent();
            String data = myIntent.getStringExtra("ten_thanhpho");
            title.setText(data);
            thanhpho.setText(data);
        } catch (JSONException e) {
            Log.e("JSONException", "Error: " + e.toString());
        }
    }

    /**
     * Reads current_condition[0]; the key here is "temp_F", while hourly entries use "tempF".
     * Errors are only logged, with no Toast, unlike the day panels.
     */
    void HienThiThoiTietHienTai() {
        try {
            JSONObject obgio = ret.getJSONObject("data");
            JSONObject abu = obgio.getJSONArray("current_condition").getJSONObject(0);
            String vd = "day";
            if (abu.getString("isdaytime").compareTo("yes") != 0) vd = "night";
            String htt = abu.getString("weatherCode") + "_" + vd + "_sm.png";
            Drawable d = DecodeIcon.getAssetImage(getApplicationContext(), htt, "img_thoitiet");
            ((ImageView) findViewById(R.id.iv_CurrWeather)).setImageDrawable(d);

            int iCao = abu.getInt("temp_F");
            iCao = (int) ((iCao - 32) / 1.8);
            ((TextView) findViewById(R.id.tv_CurrdoC)).setText(iCao + "ºC");

            ((TextView) findViewById(R.id.tv_locationCurr_doAm)).setText(abu.getString("humidity") + "%");
            ((TextView) findViewById(R.id.tv_locationCurr_Apsuat)).setText(abu.getString("pressure") + " mb");
            ((TextView) findViewById(R.id.tv_locationCurr_tamNhin)).setText(abu.getString("visibility") + "km");
            ((TextView) findViewById(R.id.tv_locationCurr_tocDoGio)).setText(abu.getString("windspeedKmph") + "km/h");
        } catch (JSONException e) {
            Log.e("JSONException", "Error: " + e.toString());
        }
    }
}
