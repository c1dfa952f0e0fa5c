/*
 * Lists entries for one fixed category and opens a detail page when an entry is tapped. onCreate
 * sets up ads, analytics and the toolbar, prepares the image Cache with TaoCache, then starts
 * QueryDb. QueryDb reads rows through DBUpdateData on a background thread and installs AdapterLv
 * on the list once the rows arrive. AdapterLv asks mCache for each thumbnail, passing
 * mIsScrolling, the flag kept by onScrollStateChanged.
 */
package minevia.learnchinese;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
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

public class SacMauTQ extends AppCompatActivity implements AbsListView.OnScrollListener {
    /**
     * Read by getView on each row bind and handed to the cache's image loader; it is true only
     * while a fling is in progress.
     */
    public boolean mIsScrolling = false;
    /**
     * Category id passed to the database query and, on tap, to the detail screen as "datatype".
     */
    private static int CATEGORY_CHINESE_CULTURE = 2276;
    public Cache mCache;
    AdapterLv adapter;

    @Override
    public void onBackPressed() {
        // The full-screen ad call comes before super.onBackPressed, so it runs while this activity
        // is still open.
        MainActivity.loadQCFull(SacMauTQ.this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.checkAndKhoitaoQuangcaoFull(SacMauTQ.this);
        setContentView(R.layout.sacmautq);
        AppController.sendAnalytics("SacMauTQ", "Vào trang Sắc màu TQ");
        MainActivity.HienThiQCBanner(SacMauTQ.this);
        TaoCache();
        // khoi tao toolbar
        TextView tvToolbar = (TextView) findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(), tvToolbar, "fonts/UTM Fire House.ttf");
        tvToolbar.setTextSize(32);
        tvToolbar.setText("Chinese Culture");

        new QueryDb().execute(CATEGORY_CHINESE_CULTURE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only for a view with the platform list id; scroll events from any other view leave
        // the flag unchanged.
        if (view.getId() == android.R.id.list) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    mIsScrolling = true;
                    break;
                // The idle and touch-scroll states both clear the flag, so only a fling counts as
                // scrolling.
                default:
                    mIsScrolling = false;
                    break;
            }

        }
    }

    void TaoCache() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int amclass = am.getMemoryClass();
        // Get memory class of this device, exceeding this amount will throw an
        // OutOfMemory exception.
        final int memClass = amclass * 1024 * 1024 / 8;
        // Reuses the Cache already held in this RetainCache when there is one. Only when that is
        // null is a new Cache made and stored back, so the next caller that gets this RetainCache
        // finds it.
        RetainCache mainRetainCache = RetainCache.getOrCreateRetainableCache();
        mCache = mainRetainCache.mRetainedCache;
        if (mCache == null) {
            mCache = new Cache(memClass, 100, 100);
            mainRetainCache.mRetainedCache = mCache;
        }
    }

    private class QueryDb extends AsyncTask<Integer, Void, ArrayList<RowDataText>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(final ArrayList<RowDataText> dbUpdateModels) {
            super.onPostExecute(dbUpdateModels);
            ListView listView = (ListView) findViewById(R.id.sacmautq_lv);
            // Runs on the UI thread after doInBackground returns, so building the adapter and
            // touching the ListView here is allowed.
            adapter = new AdapterLv(SacMauTQ.this, R.layout.item_lv, dbUpdateModels);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The tapped position indexes the same list the adapter shows, so the row
                    // passed on matches the row tapped, and "index" carries that position too.
                    RowDataText kDbRow = dbUpdateModels.get(i);
                    Intent intent = new Intent(getApplicationContext(), DetailsWebview.class);
                    // The whole row object is passed, along with type 3 and the category, for
                    // DetailsWebview to read.
                    intent.putExtra("data", kDbRow);
                    intent.putExtra("type", 3);
                    intent.putExtra("datatype", CATEGORY_CHINESE_CULTURE);
                    intent.putExtra("index", i);
                    startActivity(intent);
                    MainActivity.loadQCFull(SacMauTQ.this);
                }
            });
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected ArrayList<RowDataText> doInBackground(Integer... params) {
            // params[0] is the category given to execute in onCreate, and a new DBUpdateData is
            // created for each query.
            return new DBUpdateData(SacMauTQ.this).queryDb(params[0]);
        }
    }

    class AdapterLv extends ArrayAdapter<RowDataText> {
        int layoutId;
        List<RowDataText> listDatas;
        Activity ctx;

        public AdapterLv(Activity ctx, int layoutId, List<RowDataText> listDatas) {
            super(ctx, layoutId, listDatas);
            this.ctx = ctx;
            this.layoutId = layoutId;
            this.listDatas = listDatas;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row comes from listDatas, the same list given to the ArrayAdapter constructor.
            final RowDataText kDbRowText = listDatas.get(position);
            View rowView = convertView;
            // reduce the number of findViewById calls, keep them in the ViewHolder
            ViewHolder holder;
            // Inflates and builds a holder only for a new row; a recycled row already carries its
            // holder as its tag.
            if (rowView == null) {
                LayoutInflater inflater = ctx.getLayoutInflater();
                rowView = inflater.inflate(layoutId, parent, false);
                holder = new ViewHolder(rowView);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            // Populate the data into the template view using the data object
            holder.mTextView.setText(kDbRowText.getkName());
            // Skips thumbnail loading when there is no cache, which leaves the recycled image view
            // showing whatever it had before.
            if (mCache != null)
                mCache.loadAnh(ctx, kDbRowText.getkThumb(), holder.mImageView, mIsScrolling, Common.EN_ACTIVITY.SACMAU_TQ);

            // Return the completed view to render on screen
            return rowView;

        }

        private class ViewHolder {
            private TextView mTextView;
            private ImageView mImageView;

            /**
             * Looks up both child views once per inflated row, so rebinding a recycled row needs
             * no further lookups.
             */
            private ViewHolder(View view) {
                this.mTextView = (TextView) view.findViewById(R.id.itemlv_text);
                this.mImageView = (ImageView) view.findViewById(R.id.itemlv_icon);
            }
        }
    }
}
