/*
 * Shows a three-item menu and opens a different screen for each entry. onCreate sets up ads,
 * analytics and the toolbar, fills listData with three titles and binds them through AdapterLv,
 * which fills one text view per row. The click listener maps the tapped position to a target
 * activity, so the order of listData must match the case numbers in the switch. Opening any entry
 * also calls the full-screen ad helper.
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

public class ThanhNguActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // The full-screen ad call runs before super.onBackPressed finishes the activity.
        MainActivity.loadQCFull(ThanhNguActivity.this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.checkAndKhoitaoQuangcaoFull(ThanhNguActivity.this);
        setContentView(R.layout.ttnc_thanhngu);
        AppController.sendAnalytics("ThanhNgu", "Vào menu thành ngữ");
        MainActivity.HienThiQCBanner(ThanhNguActivity.this);
        ListView lv = (ListView) findViewById(R.id.thanhngu_lv);

        //khoi tao toolbar
        TextView tvToolbar = (TextView) findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(), tvToolbar, "fonts/UTM Fire House.ttf");
        tvToolbar.setTextSize(32);
        tvToolbar.setText("Chinese Idiom");

        // Positions 0, 1 and 2 here correspond to cases 0, 1 and 2 in the click switch; reordering
        // one without the other opens the wrong screen.
        List<String> listData = new ArrayList<>();
        listData.add("Chinese Idiom Story");
        listData.add("Chinese idiom (Chinese explanation)");
        listData.add("Chinese idiom (English explanation)");
        //adapter
        AdapterLv adapterMenu = new AdapterLv(R.layout.item_thanhngu, listData);
        lv.setAdapter(adapterMenu);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any other position falls through to default and does nothing; with three entries
                // no such position occurs.
                switch (position) {
                    case 0: {
                        Intent intent = new Intent(getApplicationContext(), ChuyenThanhNgu.class);
                        startActivity(intent);
                        // Each case calls the ad helper after startActivity, matching the pattern
                        // in the back handler.
                        MainActivity.loadQCFull(ThanhNguActivity.this);
                        break;
                    }
                    case 1: {
                        Intent intent = new Intent(getApplicationContext(), TuDienThanhNgu.class);
                        startActivity(intent);
                        MainActivity.loadQCFull(ThanhNguActivity.this);
                        break;
                    }
                    case 2: {
                        Intent intent = new Intent(getApplicationContext(), ChineseIdomEngExplanationActivity.class);
                        startActivity(intent);
                        MainActivity.loadQCFull(ThanhNguActivity.this);
                        break;
                    }
                    default:
                        break;
                }

            }

        });

    }

    public class AdapterLv extends ArrayAdapter<String> {
        int layoutId;
        List<String> listDatas;

        public AdapterLv(int layoutId, List<String> listDatas) {
            // The adapter is built on the application context, while getView inflates rows with
            // the enclosing activity's own inflater.
            super(getApplicationContext(), layoutId, listDatas);
            this.layoutId = layoutId;
            this.listDatas = listDatas;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The title comes from listDatas, the same list given to the ArrayAdapter constructor.
            final String title = listDatas.get(position);
            View rowView = convertView;

            // A recycled row is reused as it is, and only its text is replaced below.
            if (rowView == null) {
                LayoutInflater inflater = getLayoutInflater();
                rowView = inflater.inflate(layoutId, parent, false);
            }
            // Populate the data into the template view using the data object
            TextView tvTitle = (TextView) rowView.findViewById(R.id.txt_thanhngu);
            tvTitle.setText(title);


            // Return the completed view to render on screen
            return rowView;

        }
    }
}
