/*
 * Shows a two-entry menu and opens either the lesson list or the dialogue list. onCreate fills a
 * list of fixed titles, shows them through AdapterLv and maps the tapped position to a screen in
 * the click listener. A full-screen ad call follows each of the two navigations and each back
 * press.
 */
package minevia.learnchinese;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class ChineseClassMenuActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // The full-screen ad call runs before super.onBackPressed finishes this screen.
        MainActivity.loadQCFull(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.checkAndKhoitaoQuangcaoFull(this);
        // This layout must contain thanhngu_lv and the toolbar text view looked up below.
        setContentView(R.layout.ttnc_thanhngu);
        AppController.sendAnalytics("Chinese Class", "V\u00e0o menu chinese class");
        MainActivity.HienThiQCBanner(this);
        ListView lv = (ListView) findViewById(R.id.thanhngu_lv);

        TextView headticon = (TextView)findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(),headticon,"fonts/UTM Fire House.ttf");
        headticon.setTextSize(32);
        headticon.setText("Chinese class");
        // The order of these titles must match the switch cases: position 0 opens ChineseClass and
        // position 1 opens ChineseClassDialoguesActivity. Adding a title needs a matching case.
        List<String> listInfo = new ArrayList<>();
        listInfo.add("Lesson");
        listInfo.add("Dialogue");

        AdapterLv adapterThanhNgu = new AdapterLv(R.layout.item_thanhngu, listInfo);
        lv.setAdapter(adapterThanhNgu);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                Intent intent = null;

                // With no default case, a position without a case starts nothing and shows no ad.
                switch (position) {
                    case 0:
                        intent = new Intent(getApplicationContext(), ChineseClass.class);
                        startActivity(intent);
                        MainActivity.loadQCFull(ChineseClassMenuActivity.this);
                        break;
                    case 1:
                        intent = new Intent(getApplicationContext(), ChineseClassDialoguesActivity.class);
                        startActivity(intent);
                        MainActivity.loadQCFull(ChineseClassMenuActivity.this);
                        break;

                }

            }
        });
    }

    public class AdapterLv extends ArrayAdapter<String> {
        List<String> listDatas;
        int layoutId;

        public AdapterLv(int layoutId, List<String> listDatas) {
            // The adapter is built on the application context, but getView inflates rows with the
            // enclosing activity's layout inflater.
            super(getApplicationContext(), layoutId, listDatas);
            this.layoutId = layoutId;
            this.listDatas = listDatas;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String item = listDatas.get(position);
            // Recycled views are reused, but with no holder the TextView is looked up again on
            // every call.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(layoutId, parent, false);
            }
            TextView txt_thanhngu = (TextView) convertView.findViewById(R.id.txt_thanhngu);
            txt_thanhngu.setText(item);
            return convertView;
        }
    }
}
