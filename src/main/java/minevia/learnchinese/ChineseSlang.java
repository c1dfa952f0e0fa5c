/*
 * Shows a list of slang entries read through DbSlangs and opens a tapped entry in DetailsWebview.
 * onCreate sets up the toolbar and the fast-scroll IndexableListView, then starts QueryDb. The
 * query runs off the main thread, and its onPostExecute builds the AdapterLv and the click
 * listener, so the list stays empty until the query finishes. AdapterLv draws each row from the
 * entry's title and answers section lookups for the letter index bar by matching each entry's
 * catID.
 */
package minevia.learnchinese;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.models.RowDataText;
import app.models.SlangModel;
import app.utils.DbSlangs;
import app.utils.FontUtils;
import app.utils.StringMatcher;
import app.widgets.IndexableListView;

import java.util.ArrayList;
import java.util.List;

public class ChineseSlang extends AppCompatActivity {
    IndexableListView lv;
    AdapterLv adapter;

    /**
     * getSections turns the sections string into one-character strings, so section index 0 is "#",
     * index 1 is "A" and index 3 is "C".
     */
    private class AdapterLv extends ArrayAdapter<SlangModel> implements SectionIndexer {
        private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        int layoutId;
        List<SlangModel> listDatas;

        public AdapterLv(int layoutId, List<SlangModel> ls) {
            super(ChineseSlang.this.getApplicationContext(), layoutId, ls);
            this.layoutId = layoutId;
            this.listDatas = ls;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            SlangModel slangModel = this.listDatas.get(position);
            if (convertView == null) {
                convertView = ChineseSlang.this.getLayoutInflater().inflate(this.layoutId, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.txt_thanhngu)).setText(slangModel.getTitle());
            return convertView;
        }

        /**
         * Searches from the requested section downward and returns the first item position that
         * matches, or 0 when no section at or below it matches, including on an empty list. For
         * index 3 it looks for a catID matching "C", then "B", then "A", and at index 0 for a
         * catID whose first character is a digit. Each section tried is a full pass over the
         * items, so a miss can take up to 27 passes.
         */
        public int getPositionForSection(int sectionIndex) {
            int i = sectionIndex;
            while (i >= 0) {
                for (int j = 0; j < getCount(); j++) {
                    if (i == 0) {
                        // Section "#" matches entries starting with a digit
                        for (char ch = '0'; ch <= '9'; ch++) {
                            if (StringMatcher.match(String.valueOf(getItem(j).catID.charAt(0)), String.valueOf(ch))) {
                                return j;
                            }
                        }
                    } else if (StringMatcher.match(getItem(j).catID, String.valueOf(this.mSections.charAt(i)))) {
                        return j;
                    }
                }
                i--;
            }
            return 0;
        }

        public int getSectionForPosition(int position) {
            return 0;
        }

        public Object[] getSections() {
            String[] sections = new String[this.mSections.length()];
            for (int i = 0; i < this.mSections.length(); i++) {
                sections[i] = String.valueOf(this.mSections.charAt(i));
            }
            return sections;
        }
    }

    private class QueryDb extends AsyncTask<Void, Void, ArrayList<SlangModel>> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected ArrayList<SlangModel> doInBackground(Void... arg0) {
            ArrayList<SlangModel> rowDataTexts = new ArrayList<>();
            // Runs on a background thread; the list it returns is handed to onPostExecute on the
            // main thread.
            return new DbSlangs(ChineseSlang.this.getApplicationContext()).queryDb();
        }

        protected void onPostExecute(final ArrayList<SlangModel> rowDataTexts) {
            AdapterLv adapterLv = new AdapterLv(R.layout.item_thanhngu, rowDataTexts);
            ChineseSlang.this.lv.setAdapter(adapterLv);
            ChineseSlang.this.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent goDetailActivity = new Intent(ChineseSlang.this.getApplicationContext(), DetailsWebview.class);
                    // Reads the same list that was given to the adapter, so position points at the
                    // row that was tapped.
                    SlangModel slangModel = (SlangModel) rowDataTexts.get(position);
                    RowDataText rowDataText = new RowDataText();
                    rowDataText.setkName(slangModel.getTitle());
                    rowDataText.setkContent(slangModel.getContent());
                    // Only the title and content are copied into a RowDataText, the form sent in
                    // the "data" extra. The thumb is set to "-1", "datatype" is -1 and "index"
                    // carries the tapped position.
                    rowDataText.setkThumb("-1");
                    goDetailActivity.putExtra("data", rowDataText);
                    goDetailActivity.putExtra("type", 2);
                    goDetailActivity.putExtra("datatype", -1);
                    goDetailActivity.putExtra("index", position);
                    ChineseSlang.this.startActivity(goDetailActivity);
                    MainActivity.loadQCFull(ChineseSlang.this);
                }
            });
        }
    }

    public void onBackPressed() {
        // Runs before super.onBackPressed, which finishes the activity, so the call is made while
        // this activity is still showing.
        MainActivity.loadQCFull(this);
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanhngu_tudien);
        MainActivity.HienThiQCBanner(this);
        AppController.sendAnalytics("ChineseSlang", "Vào trang ChineseSlang");
        TextView tv = (TextView) findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(), tv, "fonts/UTM Fire House.ttf");
        tv.setTextSize(32.0f);
        tv.setText("Chinese Slang");
        this.lv = (IndexableListView) findViewById(R.id.thanhngu_tudien_lv);
        // Fast scroll is switched on before any data exists; its sections come from the adapter
        // that onPostExecute sets later.
        this.lv.setFastScrollEnabled(true);
        new QueryDb().execute(new Void[0]);
    }
}
