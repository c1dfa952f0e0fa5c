/*
 * Lists idiom stories of category 2273 loaded through DBUpdateData and opens a tapped story in
 * DetailsWebview. onCreate first gets the image Cache through TaoCache, then starts QueryDb with
 * the category id. onPostExecute builds AdapterLv on the loaded list and sets the click listener.
 * AdapterLv fills each row's title and passes the row's thumbnail to the cache's loadAnh, together
 * with mIsScrolling, which onScrollStateChanged updates.
 */
package minevia.learnchinese;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.models.RowDataText;
import app.utils.Common;
import app.utils.DBUpdateData;
import app.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class ChuyenThanhNgu extends AppCompatActivity implements AbsListView.OnScrollListener {
    /**
     * The same id is used for the query and as the "datatype" extra sent to the details screen.
     */
    private static int CATEGORY_CHINESE_IDOM_STORY = 2273;
    AdapterLv adapter;
    public Cache mCache;
    /**
     * Written by onScrollStateChanged and passed to loadAnh each time getView binds a row.
     */
    public boolean mIsScrolling = false;

    public class AdapterLv extends ArrayAdapter<RowDataText> {
        Activity ctx;
        int layoutId;
        List<RowDataText> listDatas;

        /**
         * Keeps a row's two views in the row's tag, so recycled rows skip the findViewById
         * lookups.
         */
        private class ViewHolder {
            private TextView mTextView;
            private ImageView mImageView;

            private ViewHolder(View view) {
                this.mTextView = (TextView) view.findViewById(R.id.itemlv_text);
                this.mImageView = (ImageView) view.findViewById(R.id.itemlv_icon);
            }
        }

        public AdapterLv(Activity ctx, int layoutId, List<RowDataText> ls) {
            super(ctx, layoutId, ls);
            this.ctx = ctx;
            this.layoutId = layoutId;
            this.listDatas = ls;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            RowDataText rowDataText = this.listDatas.get(position);
            AdapterLv.ViewHolder holder;
            if (convertView == null) {
                convertView = this.ctx.getLayoutInflater().inflate(this.layoutId, parent, false);
                holder = new AdapterLv.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AdapterLv.ViewHolder) convertView.getTag();
            }
            holder.mTextView.setText(rowDataText.getkName());
            // When there is no cache, the row is bound with its title only. TaoCache runs in
            // onCreate before the query that fills the list starts.
            if (ChuyenThanhNgu.this.mCache != null) {
                ChuyenThanhNgu.this.mCache.loadAnh(this.ctx, rowDataText.getkThumb(), holder.mImageView, ChuyenThanhNgu.this.mIsScrolling, Common.EN_ACTIVITY.CHUYENTHANHNGU);
            }
            return convertView;
        }
    }

    private class QueryDb extends AsyncTask<Integer, Void, ArrayList<RowDataText>> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected ArrayList<RowDataText> doInBackground(Integer... params) {
            ArrayList<RowDataText> rowDataTexts = new ArrayList<>();
            // params[0] is the category id passed to execute; the activity itself is the context
            // given to DBUpdateData.
            return new DBUpdateData(ChuyenThanhNgu.this).queryDb(params[0].intValue());
        }

        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        protected void onPostExecute(final ArrayList<RowDataText> dbUpdateModels) {
            super.onPostExecute(dbUpdateModels);
            ListView mListView = (ListView) ChuyenThanhNgu.this.findViewById(R.id.chuyenthanhngu_lv);
            // The adapter is also stored in the field, and the click listener below reads the same
            // list by position.
            ChuyenThanhNgu.this.adapter = new AdapterLv(ChuyenThanhNgu.this, R.layout.item_lv, dbUpdateModels);
            mListView.setAdapter(ChuyenThanhNgu.this.adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    RowDataText rowDataText = (RowDataText) dbUpdateModels.get(position);
                    Intent goDetailActivity = new Intent(ChuyenThanhNgu.this.getApplicationContext(), DetailsWebview.class);
                    goDetailActivity.putExtra("data", rowDataText);
                    goDetailActivity.putExtra("type", 2);
                    // Sends the story as "data", with "type" 2, the category id as "datatype", and
                    // the tapped position as "index".
                    goDetailActivity.putExtra("datatype", ChuyenThanhNgu.CATEGORY_CHINESE_IDOM_STORY);
                    goDetailActivity.putExtra("index", position);
                    ChuyenThanhNgu.this.startActivity(goDetailActivity);
                    MainActivity.loadQCFull(ChuyenThanhNgu.this);
                }
            });
        }
    }

    public void onBackPressed() {
        MainActivity.loadQCFull(this);
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.checkAndKhoitaoQuangcaoFull(this);
        setContentView(R.layout.chuyenthanhngu);
        AppController.sendAnalytics("ChuyenThanhNgu", "Vào trang danh sách chuyện thành ngữ");
        MainActivity.HienThiQCBanner(this);
        // Runs before QueryDb is started, so mCache is in place when the first rows bind.
        TaoCache();
        TextView tv = (TextView) findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(), tv, "fonts/UTM Fire House.ttf");
        tv.setTextSize(32.0f);
        tv.setText("Chinese Idiom Story");
        new QueryDb().execute(new Integer[]{Integer.valueOf(CATEGORY_CHINESE_IDOM_STORY)});
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a list with the id android.R.id.list changes the flag. State 2 is
        // SCROLL_STATE_FLING, and both idle and touch scrolling clear the flag.
        if (view.getId() == android.R.id.list) {
            if (scrollState == 2) {
                this.mIsScrolling = true;
            } else {
                this.mIsScrolling = false;
            }
        }
    }

    // Image cache sized to an eighth of the app's memory class, kept across configuration changes
    void TaoCache() {
        // "activity" is the ACTIVITY_SERVICE name, and getMemoryClass gives megabytes. For
        // example, a memory class of 64 gives 64 × 1048576 / 8 = 8388608, which is one eighth of
        // the limit counted in bytes.
        int memClass = ((ActivityManager) getSystemService("activity")).getMemoryClass();
        RetainCache mRetainCache = RetainCache.getOrCreateRetainableCache();
        this.mCache = mRetainCache.mRetainedCache;
        // A Cache already held by RetainCache is reused. A new one is created only when none is
        // held, and it is stored back for later instances.
        if (this.mCache == null) {
            this.mCache = new Cache((memClass * 1048576) / 8, 100, 100);
            mRetainCache.mRetainedCache = this.mCache;
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
