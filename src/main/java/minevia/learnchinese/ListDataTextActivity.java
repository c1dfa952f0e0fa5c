/*
 * Lists one category of text entries. The "activity" intent extra picks the category, and QueryDb
 * loads that category's rows from the database off the main thread. The rows fill an ArrayAdapter
 * that shows a name and a thumbnail for each. Thumbnails load through a Cache kept in a
 * RetainCache, so the cache made in TaoCache outlives this activity instance. Tapping a row opens
 * DetailsWebview with the row, the category id and its position, then may show a full-screen ad.
 */
package minevia.learnchinese;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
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

public class ListDataTextActivity extends AppCompatActivity  implements AbsListView.OnScrollListener{
    /**
     * Database category ids, one per screen type. onCreate passes the chosen one to QueryDb and
     * keeps it in catId.
     */
    private static int THE_ART_CHINA = 2306; // ID category trong database
    private static int CATEGORY_CHINESE_FOOD = 2309; // ID category trong databases
    private static int CATEGORY_CHINESE_POEMS = 2279;
    private static int TONGUE_TWISTER = 2282;
    private static int WORLDHERITAGE = 2303;

    /**
     * activity is the screen type from the intent; catId is the matching category id, sent to the
     * detail screen on each row click.
     */
    int activity, catId;
    ArrayList<RowDataText> models;
    /**
     * Set in onPostExecute, so it is null until the query has finished.
     */
    AdapterLv adapter;

    // Hàm này dùng để xử lý khi người dùng bấm vào nút back trên điện thoại
    // Chúng ta sẽ show quảng cáo lên mỗi lần bấm nút back
    @Override
    public void onBackPressed() {
        // Bấm nút back -> hiển thị full ad lên
        MainActivity.loadQCFull(this);
        // Here the ad call comes before super, the reverse of InfoActivity.
        super.onBackPressed();
    }

    /**
     * Full-screen ads are set up before setContentView and the banner after it. TaoCache runs
     * before any query starts, so rows drawn later find mCache set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Quảng cáo fulll
        MainActivity.checkAndKhoitaoQuangcaoFull(this);

        setContentView(R.layout.sacmautq);

        // Banner
        MainActivity.HienThiQCBanner(this);

        // Taọ cache
        TaoCache();

        final TextView toolbar_text = (TextView)findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(this.getApplicationContext(), toolbar_text, "fonts/UTM Fire House.ttf");
        toolbar_text.setTextSize(32);

        // This activity will show for The art in china, tongue twisters, Chinese foods, view world herigate, Chinese poems
        // We will use 1 database. 1 parameter to determine this is which activity, load data from database depends by this param
        activity = getIntent().getIntExtra("activity", 0);
        models = new ArrayList<RowDataText>();

        // A value matching no case starts no query, so the list stays empty and the title keeps
        // its layout text.
        switch (activity) {
            case Common.KTBS_THE_ART:
                // Send track analytics
                AppController.sendAnalytics("TheArt", "Vào trang The art in china");

                // The query starts before the title is set, but its rows reach the list only in
                // onPostExecute on the main thread, after onCreate has returned.
                new QueryDb().execute(THE_ART_CHINA);

                toolbar_text.setText("The Art");
                titleForDetail = "The Art";
                catId = THE_ART_CHINA;
                break;
            case Common.KTBS_FOOD:
                // send data to google analytics
                AppController.sendAnalytics("Food", "Vào trang Chinese food");

                new QueryDb().execute(CATEGORY_CHINESE_FOOD);

                toolbar_text.setText("Chinese Food");
                titleForDetail = "Chinese Food";
                catId = CATEGORY_CHINESE_FOOD;
                break;
                case Common.KTBS_POEMS:
                    // send data to google analytics
                    AppController.sendAnalytics("Poems", "Vào trang Chinese Poems");

                    new QueryDb().execute(CATEGORY_CHINESE_POEMS);
                    toolbar_text.setText("Chinese Poem");
                    titleForDetail = "Chinese Poem";
                    catId = CATEGORY_CHINESE_POEMS;
                    break;
                case Common.KTBS_TONGUE:
                    // send data to google analytics
                    AppController.sendAnalytics("Tongue-twister", "Vào trang Tongue-twister");

                    new QueryDb().execute(TONGUE_TWISTER);
                    toolbar_text.setText("Tongue-twister");
                    titleForDetail = "Tongue-twister";
                    catId = TONGUE_TWISTER;
                    break;
                case Common.KTBS_WORLD_HERITAGE:
                    // send data to google analytics
                     AppController.sendAnalytics("WorldHeriatage", "Vào trang WorldHeritage");

                    new QueryDb().execute(WORLDHERITAGE);
                    toolbar_text.setText("World Heritage Site");
                    titleForDetail = "World Heritage Site";
                    catId = WORLDHERITAGE;
                    break;
        }
    }

    private String titleForDetail = "";
    /**
     * Set by onScrollStateChanged and passed to the cache for every row drawn, so image loading
     * can depend on whether the list is flinging.
     */
    public boolean mIsScrolling = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a view whose id is android.R.id.list counts; scroll events from any other view are
        // ignored.
        if(view.getId() == android.R.id.list) {
            switch (scrollState) {
                // Only a fling counts as scrolling. Touch scrolling and idle both set the flag
                // back to false.
                case SCROLL_STATE_FLING:
                    mIsScrolling = true;
                    break;
                default:
                    mIsScrolling = false;
                    break;
            }
        }
    }

    public Cache mCache;

    /**
     * Sizes the image cache from the device's per-app memory class. Example: a memory class of 64
     * gives 1024*1024*64/8 = 8388608 bytes, one eighth of that limit.
     */
    void TaoCache() {
        final int memClass = ((ActivityManager) getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();


        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = 1024 * 1024 * memClass / 8;

        // A cache already held by the retained object is reused, so a recreated activity keeps the
        // images it loaded. Only the first call builds a new Cache and stores it there.
        RetainCache retainCache = RetainCache.getOrCreateRetainableCache();
        mCache = retainCache.mRetainedCache;
        if (mCache == null) {
            mCache = new Cache(cacheSize, 100, 100);
            retainCache.mRetainedCache = mCache;
        }
    }

    // Adapter tin tức và hình ảnh
    class AdapterLv extends ArrayAdapter<RowDataText> {

        /**
         * The activity supplies the inflater; layoutId and listDatas are the row layout and rows
         * given to the constructor.
         */
        Activity ctx;
        int layoutId;
        List<RowDataText> listDatas;

        public AdapterLv(Activity context, int itemlv, List<RowDataText> listData) {
            super(context, itemlv, listData);
            this.ctx = context;
            this.layoutId = itemlv;
            this.listDatas = listData;
        }

        /**
         * Takes the ViewHolder from a recycled row's tag, inflating a new row only when view is
         * null. It then sets the name and asks the cache to load the thumbnail into the row's
         * image view.
         */
        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            RowDataText rowDt = listDatas.get(pos);

            ViewHolder holder;

            if (view == null) {
                LayoutInflater inflater = ctx.getLayoutInflater();
                view = inflater.inflate(layoutId, parent, false);
                holder = new ViewHolder(view);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.mTextView.setText(rowDt.getkName());

            // With no cache the row's image view is not touched.
            if (mCache != null) {
                mCache.loadAnh(ctx, rowDt.getkThumb(), holder.mImageView, mIsScrolling, Common.EN_ACTIVITY.LIST_DATA_TEXT);
            }

            return view;
        }

        // view holder
        private class ViewHolder {
            private TextView mTextView;
            private ImageView mImageView;

            /**
             * Finds both child views once per inflated row, so reused rows skip findViewById.
             */
            private ViewHolder(View view) {
                mTextView = (TextView) view.findViewById(R.id.itemlv_text);
                mImageView = (ImageView) view.findViewById(R.id.itemlv_icon);
            }

        }
    }


    // Truy vấn result từ local
    private class QueryDb extends AsyncTask<Integer, Void, ArrayList<RowDataText>> {

        /**
         * Runs off the main thread; params[0] is the category id passed to execute.
         */
        @Override
        protected ArrayList<RowDataText> doInBackground(Integer... params) {
            ArrayList<RowDataText> dbUpdateModels = new ArrayList<RowDataText>();

            DBUpdateData dbUpdateData = new DBUpdateData(ListDataTextActivity.this);
            dbUpdateModels = dbUpdateData.queryDb(params[0]);

            return dbUpdateModels;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Runs on the main thread. It binds the loaded rows to the list and sets the click
         * handler, which reads the same captured list, so a clicked position indexes straight into
         * it.
         */
        @Override
        protected void onPostExecute(final ArrayList<RowDataText> dbUpdateModels) {
            super.onPostExecute(dbUpdateModels);

            ListView lv = (ListView)findViewById(R.id.sacmautq_lv);
            adapter = new AdapterLv(ListDataTextActivity.this, R.layout.item_lv, dbUpdateModels);
            lv.setAdapter(adapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    RowDataText data = dbUpdateModels.get(position);

                    Intent intent = new Intent(getApplicationContext(), DetailsWebview.class);
                    intent.putExtra("data", data);
                    intent.putExtra("type", 3);
                    intent.putExtra("datatype", catId);
                    intent.putExtra("index", position);
                    // The ad check runs only after the detail screen has been started.
                    startActivity(intent);

                    // xem xét xem show quảng cáo full hay không
                    MainActivity.loadQCFull(ListDataTextActivity.this);
                }
            });
        }


    }
}
