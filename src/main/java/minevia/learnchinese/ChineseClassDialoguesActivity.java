/*
 * Lists the dialogue rows of one database category and opens a detail screen for the tapped row.
 * onCreate styles the toolbar, builds the image cache through TaoCache and starts QueryDb. QueryDb
 * reads the rows on a background thread and then, on the UI thread, attaches an AdapterLv and a
 * click listener. AdapterLv shows each row's name and asks the shared cache for its thumbnail,
 * passing mIsScrolling, which onScrollStateChanged keeps current.
 */
package minevia.learnchinese;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class ChineseClassDialoguesActivity extends AppCompatActivity implements AbsListView.OnScrollListener {
    /**
     * Category id handed to QueryDb and then to DBUpdateData.queryDb; it selects which rows are
     * listed.
     */
    private static int CATEGORY_CHINESE_CLASS_DIALOGUES = 2297;
    AdapterLv adapter;
    public boolean mIsScrolling = false;
    public Cache mCache;

    /**
     * The cache size is one eighth of the app's memory class, in bytes: a memory class of 64 gives
     * 1024*1024*64/8 = 8,388,608. A cache already held by RetainCache is reused as it is, so the
     * size applies only when a new one is created. A new cache is stored back so later instances
     * share it.
     */
    void TaoCache(){
        int memClass = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryClass();
        int cacheSize = 1024 * 1024 * memClass / 8;
        RetainCache cacheRetainer = RetainCache.getOrCreateRetainableCache();
        mCache = cacheRetainer.mRetainedCache;
        if (mCache == null) {
            mCache = new Cache(cacheSize, 100, 100);
            cacheRetainer.mRetainedCache = mCache;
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
        MainActivity.checkAndKhoitaoQuangcaoFull(this);
        setContentView(R.layout.chinese_class_dialogues_activity);
        AppController.sendAnalytics("DIALOGUES", "V\u00e0o trang DIALOGUES");
        MainActivity.HienThiQCBanner(this);
        TaoCache();
        TextView headticon = (TextView)findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(),headticon,"fonts/UTM Fire House.ttf");
        headticon.setTextSize(32);
        headticon.setText("Dialogue");
        QueryDb queryDb = new QueryDb();
        queryDb.execute(CATEGORY_CHINESE_CLASS_DIALOGUES);
    }

    /**
     * Only a view with id android.R.id.list changes the flag. A fling sets it, and any other
     * state, including idle and touch scrolling, clears it. getView reads the flag for each
     * thumbnail it requests.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Flag flinging so image loading can be deferred
        if (view.getId() == android.R.id.list) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                mIsScrolling = true;
            } else {
                mIsScrolling = false;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int i, int i1, int i2) {

    }

    /**
     * doInBackground runs the query off the UI thread; onPostExecute then runs on the UI thread,
     * where views may be changed.
     */
    private class QueryDb extends AsyncTask<Integer, Void, ArrayList<RowDataText>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(final ArrayList<RowDataText> dbUpdateModels) {
            super.onPostExecute(dbUpdateModels);
            ListView lv = (ListView) findViewById(R.id.dialogues_lv);

            // The returned list backs both the adapter and the click listener, so a list position
            // is also the index of the tapped row.
            adapter = new AdapterLv(ChineseClassDialoguesActivity.this, R.layout.item_lv, dbUpdateModels);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position,
                                        long id) {
                    RowDataText dbUpdateModel = dbUpdateModels.get(position);
                    // DetailsWebview receives the row itself, two fixed integer codes and the
                    // tapped position.
                    Intent intent = new Intent(getApplicationContext(), DetailsWebview.class);
                    intent.putExtra("data", dbUpdateModel);
                    intent.putExtra("type", 1);
                    intent.putExtra("datatype", 2273);
                    intent.putExtra("index",position);
                    startActivity(intent);
                }
            });
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected ArrayList<RowDataText> doInBackground(Integer... i) {
            // i[0] is the category passed to execute in onCreate.
            return new DBUpdateData(ChineseClassDialoguesActivity.this).queryDb(i[0]);
        }
    }

    public class AdapterLv extends ArrayAdapter<RowDataText> {
        List<RowDataText> listDatas;
        int layoutId;
        Activity ctx;

        public AdapterLv(Activity ctx, int layoutId, List<RowDataText> listDatas) {
            super(ctx, layoutId, listDatas);
            this.ctx = ctx;
            this.layoutId = layoutId;
            this.listDatas = listDatas;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            RowDataText dbUpdateModel = listDatas.get(position);
            ViewHolder viewHolder;
            // A row view is inflated only when none is offered for recycling. Its ViewHolder is
            // kept in the tag, so recycled views skip the findViewById lookups.
            if (convertView == null) {
                convertView = ctx.getLayoutInflater().inflate(layoutId, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.mTextView.setText(dbUpdateModel.getkName());
            // TaoCache sets mCache before the query starts; while mCache is null, rows are shown
            // without thumbnails.
            if (mCache != null) {
                mCache.loadAnh(ctx, dbUpdateModel.getkThumb(),
                        viewHolder.mImageView, mIsScrolling, Common.EN_ACTIVITY.DIALOGUES);
            }
            return convertView;
        }

        private class ViewHolder {
            private ImageView mImageView;
            private TextView mTextView;

            private ViewHolder(View v) {
                mTextView = (TextView) v.findViewById(R.id.itemlv_text);
                mImageView = (ImageView) v.findViewById(R.id.itemlv_icon);
            }
        }
    }
}
