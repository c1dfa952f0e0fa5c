/*
 * Shows a list of videos that is read from a bundled JSON text file and opens a tapped video in
 * YoutubeVideo. The caller supplies "title", "url" and "mode" as intent extras: "mode" picks which
 * asset file is read, and "title" picks which JSON fields fill each row. onCreate sets up a shared
 * image cache and then starts GetJSONDataAsyncTask. That task reads the file off the UI thread,
 * then on the UI thread builds a reversed list of RowVideoModel and hands it to AdapterLv.
 * AdapterLv loads row thumbnails through mCache and passes mIsScrolling along with each request.
 */
package minevia.learnchinese;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.models.RowVideoModel;
import app.utils.Common;
import app.utils.FontUtils;
import app.utils.XulyFile;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnScrollListener so that fling state can be kept in mIsScrolling, which every
 * thumbnail request reads.
 */
public class VideoChitiet extends AppCompatActivity implements AbsListView.OnScrollListener {

    ListView lv;
    String url;
    AdapterLv adapter;
    /**
     * Comes from RetainCache when one is already held there, so later instances of this activity
     * share one image cache.
     */
    public Cache mCache;
    /**
     * True only while the list id matched in onScrollStateChanged is in SCROLL_STATE_FLING;
     * getView forwards it to loadAnh on each call.
     */
    public boolean mIsScrolling = false;
    /**
     * Defaults to 0 when the extra is absent; 0 selects the Yangyang file and any other value
     * selects the lesson file.
     */
    int mode;
    String title;

    @Override
    public void onBackPressed() {
        // MainActivity.loadQCFull is called before super.onBackPressed, because the activity
        // starts finishing once super has run.
        MainActivity.loadQCFull(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.checkAndKhoitaoQuangcaoFull(this);
        setContentView(R.layout.videochitiet);

        MainActivity.HienThiQCBanner(this);

        AppController.sendAnalytics("VideoChitiet", "Vào trang danh sách video");

        // Runs before the task starts, so mCache is already set by the time getView asks for
        // thumbnails; getView still skips images if it is null.
        TaoCache();

        TextView tvMenu = (TextView) this.findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(), tvMenu, "fonts/UTM Fire House.ttf");
        tvMenu.setTextSize(32);
        title = getIntent().getStringExtra("title");
        tvMenu.setText(title);

        lv = (ListView) VideoChitiet.this.findViewById(R.id.videochitiet_lv);

        url = getIntent().getStringExtra("url");

        mode = getIntent().getIntExtra("mode", 0);
        // Loading and parsing start only after lv and title are set, since onPostExecute reads
        // both.
        new GetJSONDataAsyncTask().execute();
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // Only a view with id android.R.id.list changes the flag; scroll events from any other
        // list leave it unchanged.
        if (view.getId() == android.R.id.list) {
            if (scrollState == SCROLL_STATE_FLING)
                mIsScrolling = true;
            else
                mIsScrolling = false;
        }
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

    }

    void TaoCache() {
        final ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        final int memClass = am.getMemoryClass();

        // The budget is one eighth of the per-app memory class, in bytes; a memory class of 64 MB
        // gives 1024*1024*64/8 = 8,388,608.
        final int cacheSize = 1024 * 1024 * memClass / 8;

        final RetainCache mRetainCache = RetainCache.getOrCreateRetainableCache();
        mCache = mRetainCache.mRetainedCache;
        // A new Cache is built only when the retained holder has none, and it is stored back so
        // the next instance reuses it rather than allocating again.
        if (mCache == null) {
            mCache = new Cache(cacheSize, 200, 200);

            mRetainCache.mRetainedCache = mCache;
        }
    }

    // Json parse khi có data
    private class GetJSONDataAsyncTask extends AsyncTask<String, String, Void> {

        /**
         * Filled by doInBackground and read in onPostExecute; it stays empty if the file read
         * yields nothing, and the JSON parse then fails.
         */
        String result = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            findViewById(R.id.progress).setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(String... params) {
            if (mode == 0) {
                result = XulyFile.getStringfromFile(getApplicationContext(), "data_text/hoc_video_yangyang.txt");
            } else {
                result = XulyFile.getStringfromFile(getApplicationContext(), "data_text/hoc_video_lesson.txt");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void feed) {
            findViewById(R.id.progress).setVisibility(View.GONE);

            ArrayList<RowVideoModel> models = new ArrayList<>();
            try {
                // A JSONException at any entry stops the loop, but the entries already added are
                // still shown, because the adapter is built after the catch.
                JSONObject jsonobject = new JSONObject(result);
                JSONArray jsonarray = jsonobject.getJSONArray("result");

                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject obj = jsonarray.getJSONObject(i);
                    RowVideoModel item = new RowVideoModel();
                    // The title extra selects the field mapping; a title that matches neither
                    // string still adds an item with empty fields for that entry.
                    if (title.compareToIgnoreCase("Learn Chinese with Yangyang") == 0) {
                        item.name = obj.getString("Name");
                        item.secondsLength = obj.getInt("Minutes_length");
                        String strLink = obj.getString("Link");
                        // Only the part of "Link" before the first '&' is kept, e.g.
                        // "…watch?v=abc&list=x" becomes "…watch?v=abc".
                        StringTokenizer str = new StringTokenizer(strLink, "&");
                        item.link = str.nextToken();
                        item.link.replace("http://www.youtube.com/watch?v=", "");
                        item.thumb = Common.DOMAIN + obj.getString("Thumb");
                        item.description = obj.getString("Description");
                    } else if (title.compareToIgnoreCase("Chinese lessons") == 0) {
                        item.name = obj.getString("Name_en");
                        item.secondsLength = obj.getInt("Minutes_length");
                        String strLink = obj.getString("Link");
                        StringTokenizer str = new StringTokenizer(strLink, "&");
                        item.link = str.nextToken();
                        item.link.replace("http://www.youtube.com/watch?v=", "");
                        item.thumb = Common.DOMAIN + obj.getString("Thumb");
                        item.description = new String();
                    }

                    models.add(item);
                }
            } catch (JSONException e) {
                Log.e("JSONException", "Error: " + e.toString());
            }

            // The list is shown in reverse, so the last JSON entry becomes row 0; clicks index
            // smodels, which keeps positions in line with the adapter.
            final ArrayList<RowVideoModel> smodels = new ArrayList<>();
            for (int i = models.size() - 1; i >= 0; i--) {
                smodels.add(models.get(i));
            }

            adapter = new AdapterLv(R.layout.item_video, smodels);
            lv.setAdapter(adapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    final Intent myIntent = new Intent(getApplicationContext(), YoutubeVideo.class);
                    // The model is passed whole as the "data" extra, so RowVideoModel must be a
                    // type an Intent extra accepts.
                    myIntent.putExtra("data", smodels.get(i));
                    startActivity(myIntent);

                    // load quảng cáo full màn hình
                    MainActivity.loadQCFull(VideoChitiet.this);
                }
            });
        }
    }

    class AdapterLv extends ArrayAdapter<RowVideoModel> {
        int layoutId;
        List<RowVideoModel> listDatas;

        public AdapterLv(int resource, List<RowVideoModel> objects) {
            super(getApplicationContext(), resource, objects);
            this.layoutId = resource;
            this.listDatas = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            RowVideoModel model = listDatas.get(position);

            // A new row is inflated only when no view is recycled; reused rows get their
            // ViewHolder from the tag, which avoids repeating findViewById.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(layoutId, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mTextViewName.setText(model.name);
            // secondsLength is split into minutes and zero-padded seconds, e.g. 125
            // shows "2:05" and 60 shows "1:00".
            int phutdai = model.secondsLength / 60;
            int giaygio = model.secondsLength % 60;
            String Sgiay = "";
            if (giaygio < 10) {
                Sgiay += "0";
            }
            Sgiay += giaygio;
            holder.mTextViewTimer.setText(phutdai + ":" + Sgiay);

            // Thumbnail loading goes through the shared cache together with the current fling flag
            // and this screen's EN_ACTIVITY tag.
            if (VideoChitiet.this.mCache != null)
                VideoChitiet.this.mCache.loadAnh(VideoChitiet.this, model.thumb, holder.mImageView,
                        mIsScrolling, Common.EN_ACTIVITY.VIDEO_CHITIET);

            return convertView;
        }

        private class ViewHolder {
            private TextView mTextViewName;
            private TextView mTextViewTimer;
            private ImageView mImageView;

            private ViewHolder(View view) {
                mTextViewName = (TextView) view.findViewById(R.id.item_video_text);
                mTextViewTimer = (TextView) view.findViewById(R.id.item_video_timer_txt);
                mImageView = (ImageView) view.findViewById(R.id.item_video_thumb);
            }
        }
    }
}
