/*
 * Shows the current temperature and a weather icon for one city, and opens a detail screen with
 * the full forecast. onCreate picks the city from the "activity" intent extra. In mode 1 it reads
 * the saved city name and either reuses the JSON already held in MainActivity.stringJsonWeather or
 * fetches it. In modes 2 and 3 it takes a TPChinaModel from the intent and queries by its
 * getToado() value. A fetch sets the url field, then starts GetJSONDataAsyncTask, whose result
 * goes to parseDataLenGiaodien on the main thread.
 */
package minevia.learnchinese;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.models.TPChinaModel;
import app.utils.Common;
import app.utils.DecodeIcon;
import app.utils.FontUtils;
import app.utils.MyEffect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherChung extends AppCompatActivity {
    TextView thanhpho;
    TextView nhietdo;
    TextView btnChitiet;
    ImageView ivWeather;
    View progress;
    //link lay thong tin thoi tiet, {id} duoc thay bang thanh pho hoac toa do
    String urlgoc = "http://www.worldweatheronline.com/feed/premium-weather-v2.ashx?key=YOUR_API_KEY&" +
            "feedkey=YOUR_FEED_KEY&format=json&" +
            "q={id}&" +
            "includeLocation=yes&" +
            "num_of_days=7&fx=yes&extra=isDayTime,utcDateTime";
    /**
     * Query URL for the next fetch. It must be assigned before GetJSONDataAsyncTask.execute(),
     * because doInBackground reads this field rather than its parameters.
     */
    String url;

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the shown city and readings as they are. With RESULT_OK,
        // the intent must hold a TPChinaModel under "city".
        if (resultCode == RESULT_OK) {
            // The button turns grey and the spinner shows while loading. Only a successful parse
            // restores the dark red colour and hides the spinner.
            progress.setVisibility(View.VISIBLE);
            btnChitiet.setBackgroundColor(Color.parseColor("#a9a9a9"));

            TPChinaModel city = (TPChinaModel) data.getSerializableExtra("city");
            String name = city.getName();
            thanhpho.setText(name);
            url = urlgoc.replace("{id}", city.getToado());

            new GetJSONDataAsyncTask().execute();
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
        setContentView(R.layout.weather);

        //Hien thi QCBanner
        MainActivity.HienThiQCBanner(this);

        AppController.sendAnalytics("WeatherChitiet","Vào trang xem thông tin thời tiết chung");

        TextView tvToolBar = (TextView) findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(), tvToolBar, "fonts/UTM Fire House.ttf");
        tvToolBar.setTextSize(32);
        tvToolBar.setText("Weather forecast");

        ivWeather = (ImageView) findViewById(R.id.weatherchung_imgweather);
        thanhpho = (TextView) findViewById(R.id.weatherchung_thanhpho);
        nhietdo = (TextView) findViewById(R.id.weatherchung_nhietdo);
        btnChitiet = (TextView) findViewById(R.id.weatherchung_btnchitiet);
        progress = findViewById(R.id.weatherchung_progress);

        btnChitiet.setBackgroundColor(Color.parseColor(Common.COLOR_Darkred));

        //Lay che do mo man hinh tu intent
        int introle = getIntent().getIntExtra("activity", 0);
        String s, s1;
        SharedPreferences sharedPreferences;
        // An "activity" value other than 1, 2 or 3, including the default 0, starts no fetch and
        // leaves the views as the layout defines them.
        switch (introle) {
            case 1: //thanh pho luu trong SharedPreferences
                sharedPreferences = getSharedPreferences("user_location", MODE_PRIVATE);
                String thanh_pho = sharedPreferences.getString("city", "Hanoi");
                // Capitalisation is for display only, for example "hanoi" becomes "Hanoi". The
                // query takes the stored value, URL-encoded. A stored empty string would throw at
                // charAt(0).
                s = thanh_pho.charAt(0) + "";
                s1 = s.toUpperCase() + thanh_pho.substring(1);
                thanhpho.setText(s1);
                // A non-empty string already held by MainActivity is parsed directly, with no
                // network call. Only an empty one leads to a fetch.
                if (MainActivity.stringJsonWeather.compareTo(new String()) != 0) {
                    parseDataLenGiaodien(MainActivity.stringJsonWeather);
                } else {
                    // The stored name is URL-encoded, so "Ho Chi Minh" becomes "Ho%20Chi%20Minh".
                    // The coordinate used in modes 2 and 3 is inserted as is.
                    url = urlgoc.replace("{id}", Uri.encode(thanh_pho));
                    new GetJSONDataAsyncTask().execute();
                }
                break;
            case 2: //thanh pho duoc truyen qua intent
            case 3:
                TPChinaModel city = (TPChinaModel) getIntent().getSerializableExtra("city");
                String name = city.getName();
                thanhpho.setText(name);
                url = urlgoc.replace("{id}", city.getToado());

                new GetJSONDataAsyncTask().execute();
                break;
            default:
                break;
        }
    }

    /**
     * Reads data.current_condition[0], sets the icon and the Celsius text, then enables the detail
     * button with the same raw JSON. A missing key or malformed text, including the empty string
     * left by a failed fetch, raises JSONException, which is only logged. In that case the spinner
     * stays visible and no click listener is set.
     */
    void parseDataLenGiaodien(final String result) {
        try
        {
            JSONObject jsonObject = new JSONObject(result), jsoonData;

            // Qua cho de lay thong tin thoi tiet hien tai
            jsoonData = jsonObject.getJSONObject("data");
            JSONObject jsonObjHienTai = jsoonData.getJSONArray("current_condition").getJSONObject(0);

            // Any isdaytime value other than exactly "yes" selects the night icon. For example,
            // weatherCode "200" with "no" gives "200_night_sm.png".
            String buoi = jsonObjHienTai.getString("isdaytime").compareTo("yes") == 0 ? "day" : "night";
            String maicon = jsonObjHienTai.getString("weatherCode") + "_" + buoi + "_sm.png";
            ivWeather.setImageDrawable(DecodeIcon.getAssetImage(getApplicationContext(),maicon,"img_thoitiet"));

            int temp_F = jsonObjHienTai.getInt("temp_F");
            // getInt also accepts a numeric string. The int cast truncates toward zero: 80°F gives
            // 48 / 1.8 = 26.67, shown as 26, and 30°F gives -1.11, shown as -1.
            int temp_C = (int) ((temp_F - 32) / 1.8);

            nhietdo.setText(temp_C + "\u00baC");

            progress.setVisibility(View.GONE);
            btnChitiet.setBackgroundColor(Color.parseColor(Common.COLOR_Darkred));
            btnChitiet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyEffect.playClickedEffect(view);
                    Intent intent = new Intent(WeatherChung.this, WeatherChitiet.class);
                    // Hands over the whole response text, not just the current reading, along with
                    // the name currently displayed.
                    intent.putExtra("data", result);
                    intent.putExtra("ten_thanhpho", thanhpho.getText().toString());
                    startActivityForResult(intent, 1);
                }
            });
        }catch (JSONException e)
        {
            Log.e("JSONException", "Error: " + e.toString());
        }
    }

    private class GetJSONDataAsyncTask extends AsyncTask<String, String, Void> {
        InputStream inputStream = null;
        /**
         * Stays "" when the request or the read fails, so onPostExecute then passes an empty
         * string to the parser.
         */
        String result = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response = client.execute(get);
                inputStream = response.getEntity().getContent();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                Log.e("ClientProtocolException", e.toString());
                e.printStackTrace();
            } catch (IllegalStateException e) {
                Log.e("IllegalStateException", e.toString());
                e.printStackTrace();
            } catch (IOException e) {
                Log.e("IOException", e.toString());
                e.printStackTrace();
            }
            // If the request failed, inputStream is null and the reader constructor throws. This
            // catch swallows that, so result stays empty.
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"), 8);
                StringBuilder stringBuilder = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    // readLine strips line endings, so a "\n" is put back after each line. The
                    // JSON parser treats it as whitespace.
                    stringBuilder.append(line + "\n");
                }
                inputStream.close();
                result = stringBuilder.toString();
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread, which is why the parser can update views.
            parseDataLenGiaodien(result);
        }

    }
}
