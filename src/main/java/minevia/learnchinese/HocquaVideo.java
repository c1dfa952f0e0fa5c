/*
 * Lists two fixed video titles; tapping one opens VideoChitiet with the title and its list
 * position as "mode", then loads a full-screen ad. AdapterLv inflates the item layout for each row
 * and sets its text.
 */
package minevia.learnchinese;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class HocquaVideo extends AppCompatActivity {
    /**
     * The position in this list is sent as the mode value, so the order fixes the meaning: the
     * first title sends 0, the second sends 1.
     */
    List<String> models;
    String url, title;

    @Override
    public void onBackPressed() {
        MainActivity.loadQCFull(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.checkAndKhoitaoQuangcaoFull(this);
        setContentView(R.layout.ttnc_thanhngu);
        AppController.sendAnalytics(HocquaVideo.class.getSimpleName(), "Vào trang danh sách Học qua video");
        // QUẢNG CÁO BANNER Ở DƯỚI BẮT BUỘC
        MainActivity.HienThiQCBanner(this);

        ListView lv = (ListView) findViewById(R.id.thanhngu_lv);
        TextView toolbartext = (TextView) findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(), toolbartext, "fonts/UTM Fire House.ttf");
        toolbartext.setTextSize(32);
        toolbartext.setText("Tutoring video");

        models = new ArrayList<String>();
        models.add("Learn Chinese with Yangyang");
        models.add("Chinese lessons");

        AdapterLv adapterlv = new AdapterLv(R.layout.item_thanhngu, models);
        lv.setAdapter(adapterlv);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getApplicationContext(),
                        VideoChitiet.class);
                intent.putExtra("title", models.get(position));
                // Mode is the row position, 0 or 1 here.
                intent.putExtra("mode", position);
                startActivity(intent);
                // The ad call comes after startActivity, so the detail screen is already
                // requested.
                MainActivity.loadQCFull(HocquaVideo.this);
            }
        });
    }

    public class AdapterLv extends ArrayAdapter<String> {

        int layoutid;
        List<String> listdatas;

        /**
         * The adapter's superclass gets the application context, while rows are inflated with the
         * activity's LayoutInflater in getView.
         */
        public AdapterLv(int layoutResourceId, List<String> listdatas_) {
            super(HocquaVideo.this.getApplicationContext(), layoutResourceId, listdatas_);
            layoutid = layoutResourceId;
            listdatas = listdatas_;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            String listdata = listdatas.get(position);
            // Recycled rows are reused; a new one is inflated only when none is offered.
            if (convertView == null) {
                LayoutInflater inflater = getLayoutInflater();
                convertView = inflater.inflate(layoutid, parent, false);
            }
            TextView txt_text = (TextView) convertView
                    .findViewById(R.id.txt_thanhngu);
            txt_text.setText(listdata);
            return convertView;
        }
    }
}
