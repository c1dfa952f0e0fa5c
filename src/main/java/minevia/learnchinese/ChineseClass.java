/*
 * Lists the lessons of one fixed database category and opens DetailsWebview for the tapped lesson.
 * onCreate builds the toolbar and the shared Cache. QueryDb then loads the rows through
 * DBUpdateData in the background while a progress dialog shows. On the UI thread it installs
 * AdapterLv with the click handler and hides the dialog. The row layout holds text only, and this
 * adapter does not call the Cache.
 */
package minevia.learnchinese;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.models.RowDataText;
import app.utils.DBUpdateData;
import app.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class ChineseClass extends AppCompatActivity implements
        AbsListView.OnScrollListener {
    /**
     * Category id passed to QueryDb and on to DBUpdateData.queryDb.
     */
    private static int CATEGORY_CHINESE_CLASS = 6779;
    /**
     * Also read by Cache under CHINESE_CLASSES to refresh the list after a thumbnail loads.
     */
    AdapterLv adapter;
    ProgressDialog progressDialog;
    public Cache mCache;
    public boolean mIsScrolling = false;

    @Override
    public void onBackPressed() {
        MainActivity.loadQCFull(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_datatext);
        // send analytics
        AppController.sendAnalytics("Chinese classes", "Vào trang Chinese classes");
        MainActivity.HienThiQCBanner(this);
        TaoCache();
        TextView txt = (TextView) findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(), txt, "fonts/UTM Fire House.ttf");
        txt.setTextSize(32f);
        txt.setText("Lesson ");
        // Created before QueryDb starts, because its onPreExecute shows this dialog as soon as
        // execute is called.
        progressDialog = new ProgressDialog(this);
        new QueryDb().execute(CATEGORY_CHINESE_CLASS);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity if it is destroyed before
        // onPostExecute runs.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getId() == android.R.id.list) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                mIsScrolling = true;
            } else {
                mIsScrolling = false;
            }
        }
    }

    void TaoCache() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int mem = am.getMemoryClass();
        // Same sizing as the other list screens: an eighth of the memory class in bytes, e.g.
        // 8,388,608 for a 64 MB class.
        int cacheSize = 1024 * 1024 * mem / 8;
        RetainCache cache = RetainCache.getOrCreateRetainableCache();
        // A Cache already held by RetainCache is reused, so the 150x150 limits here apply only if
        // this activity creates it first.
        mCache = cache.mRetainedCache;
        if (mCache == null) {
            mCache = new Cache(cacheSize, 150, 150);
            cache.mRetainedCache = mCache;
        }
    }

    private class QueryDb extends
            AsyncTask<Integer, Void, ArrayList<RowDataText>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(final ArrayList<RowDataText> dbUpdateModels) {
            super.onPostExecute(dbUpdateModels);
            ListView lv = (ListView) ChineseClass.this.findViewById(R.id.lv);
            adapter = new AdapterLv(ChineseClass.this, R.layout.item_lv_no_image, dbUpdateModels);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    RowDataText rowModel = dbUpdateModels.get(i);
                    Intent intent = new Intent(getApplicationContext(), DetailsWebview.class);
                    intent.putExtra("data", rowModel);
                    // The row, its position and fixed type values travel to DetailsWebview as
                    // extras.
                    intent.putExtra("type", 1);
                    intent.putExtra("datatype", 2297);
                    intent.putExtra("index", i);
                    intent.putExtra("classlesson", 100);
                    startActivity(intent);
                    MainActivity.loadQCFull(ChineseClass.this);
                }
            });
            // The isShowing check skips dismissing a dialog that is no longer visible.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected ArrayList<RowDataText> doInBackground(Integer... params) {
            DBUpdateData db = new DBUpdateData(ChineseClass.this);
            // params[0] is the category passed to execute; the query runs off the UI thread.
            return db.queryDb(params[0]);
        }
    }

    class AdapterLv extends ArrayAdapter<RowDataText> {
        Activity ctx;
        int layoutId;
        List<RowDataText> listDatas;

        public AdapterLv(Activity ctx, int resource,
                         List<RowDataText> objects) {
            super(ctx, resource, objects);
            this.ctx = ctx;
            layoutId = resource;
            listDatas = objects;
        }

        private class ViewHolder {
            private TextView mTextView;

            private ViewHolder(View v) {
                mTextView = (TextView) v.findViewById(R.id.itemlv_text);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowDataText item = listDatas.get(position);
            ViewHolder viewholder;
            if (convertView == null) {
                // Inflates through the activity passed to the constructor; a recycled row reuses
                // its holder from the tag.
                convertView = ctx.getLayoutInflater().inflate(layoutId, parent, false);
                viewholder = new ViewHolder(convertView);
                convertView.setTag(viewholder);

            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            // set name
            viewholder.mTextView.setText(item.getkName());
            return convertView;
        }
    } // end AdapterLv

}
