/*
 * Shows a list of songs read from a bundled JSON text file, each row with a title, a duration and
 * a thumbnail, and opens YoutubeVideo for the tapped song. onCreate sets up the shared image Cache
 * and the toolbar. GetJSONDataAsyncTask then reads the file in the background and, on the UI
 * thread, parses it, reverses it and installs AdapterLv. The adapter asks the Cache for each
 * thumbnail, and Cache calls back into the adapter field to refresh rows once a download finishes.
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

public class BaihatTQ extends AppCompatActivity implements
        AbsListView.OnScrollListener {
    ListView lv;
    /**
     * Read by Cache under BAIHAT_TQ to call notifyDataSetChanged after a thumbnail loads; it is
     * assigned before setAdapter, so no download starts while it is null.
     */
    AdapterLv adapter;
    public Cache mCache;
    /**
     * Passed to Cache.loadAnh; while true, no new thumbnail downloads start and rows keep the
     * placeholder.
     */
    public boolean mIsScrolling = false;

    @Override
    public void onBackPressed() {
        // Runs before super.onBackPressed, which finishes the activity.
        MainActivity.loadQCFull(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.checkAndKhoitaoQuangcaoFull(this);
        AppController.sendAnalytics("BaihatTQ", "Vào trang bài hát Trung Quốc");
        setContentView(R.layout.videochitiet);
        MainActivity.HienThiQCBanner(this);
        TaoCache();
        //Set fonts size
        TextView txt = (TextView) findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(),txt,"fonts/UTM Fire House.ttf");
        txt.setTextSize(32f);

        txt.setText("Chinese song");
        lv = (ListView) findViewById(R.id.videochitiet_lv);
        new GetJSONDataAsyncTask().execute();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getId() == android.R.id.list) {
            // Only a fling counts as scrolling; idle and touch scrolling both clear the flag, so
            // later getView calls may start downloads.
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
        // An eighth of the app's memory class in bytes: a 64 MB class gives 1024*1024*64/8 =
        // 8,388,608, matching Cache.sizeOf, which counts 4 bytes per pixel.
        int cacheSize = 1024 * 1024 * mem / 8;
        // A Cache already held by RetainCache is reused as is, so this size and the 200x200 limits
        // apply only when this activity is the first to build it.
        RetainCache cache = RetainCache.getOrCreateRetainableCache();
        mCache = cache.mRetainedCache;
        if (mCache == null) {
            mCache = new Cache(cacheSize, 200, 200);
            cache.mRetainedCache = mCache;
        }
    }

    private class GetJSONDataAsyncTask extends
            AsyncTask<String, String, Void> {
        String result = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            findViewById(R.id.progress).setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(String... urls) {
            // Only the reading happens off the UI thread; parsing is left to onPostExecute, which
            // runs on the UI thread.
            result = XulyFile.getStringfromFile(getApplicationContext(), "data_text/songs.txt");
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            findViewById(R.id.progress).setVisibility(View.GONE);
            // xu ly du lieu nhao duoc
            ArrayList<RowVideoModel> models = new ArrayList<>();
            // A JSONException is only logged, so models keeps the items parsed before the failing
            // entry and the list shows those; an unparsable file gives an empty list.
            try {
                JSONObject jsonobject = new JSONObject(result);
                JSONArray jsonarray = jsonobject.getJSONArray("result");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject obj = jsonarray.getJSONObject(i);
                    RowVideoModel item = new RowVideoModel();
                    item.name = obj.getString("Name_en");
                    // The Minutes_length value is treated as seconds by getView, which splits it
                    // into minutes and seconds.
                    item.secondsLength = obj.getInt("Minutes_length");
                    String strLink = obj.getString("Link");
                    // Keeps only the text of the link before the first '&'.
                    StringTokenizer st2 = new StringTokenizer(strLink, "&");
                    item.link = st2.nextToken();
                    item.link.replace("http://www.youtube.com/watch?v=", "");
                    // Thumbnail paths in the file get Common.DOMAIN prepended; that full URL is
                    // also the Cache key.
                    item.thumb = Common.DOMAIN + obj.getString("Thumb");
                    item.description = new String();
                    models.add(item);
                }
            } catch (JSONException e) {
                Log.e("JSONException", "Error: " + e.toString());
            }
            final ArrayList<RowVideoModel> smodels = new ArrayList<>();
            // Copies in reverse, so the last entry in the file becomes the first row.
            for (int i = models.size() - 1; i >= 0; i--) {
                smodels.add(models.get(i));
            }

            adapter = new AdapterLv(R.layout.item_video, smodels);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int i, long l) {
                    Intent intent = new Intent(getApplicationContext(), YoutubeVideo.class);
                    // smodels is the reversed list the adapter shows, so index i matches the
                    // tapped row.
                    intent.putExtra("data", smodels.get(i));
                    startActivity(intent);
                    MainActivity.loadQCFull(BaihatTQ.this);
                }
            });
        } // end onPostExecute
    }

    class AdapterLv extends ArrayAdapter<RowVideoModel> {
        int layoutId;
        List<RowVideoModel> listDatas;

        public AdapterLv(int resource, List<RowVideoModel> objects) {
            super(getApplicationContext(), resource, objects);
            layoutId = resource;
            listDatas = objects;
        }

        private class ViewHolder {
            private TextView mTextViewName;
            private TextView mTextViewTimer;
            private ImageView mImageView;

            /**
             * Looks up the three row views once per inflated row; later getView calls reuse them
             * through the view tag.
             */
            private ViewHolder(View v) {
                mTextViewName = (TextView) v.findViewById(R.id.item_video_text);
                mTextViewTimer = (TextView) v.findViewById(R.id.item_video_timer_txt);
                mImageView = (ImageView) v.findViewById(R.id.item_video_thumb);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowVideoModel item = listDatas.get(position);
            ViewHolder viewholder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(layoutId, parent, false);
                viewholder = new ViewHolder(convertView);
                convertView.setTag(viewholder);

            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            // set name
            viewholder.mTextViewName.setText(item.name);
            // set timer
            int min = item.secondsLength /60;
            // 185 seconds gives min 3 and gia 5, shown as "3:05"; values under 10 get a leading
            // zero.
            int gia = item.secondsLength %60;
            String str_gia = new String();
            if(gia < 10)
                str_gia = "0" + String.valueOf(gia);
            else
                str_gia  = String.valueOf(gia);
            viewholder.mTextViewTimer.setText(String.valueOf(min) + ":" + str_gia);
            // load anh
            if (mCache != null) {
                mCache.loadAnh(BaihatTQ.this, item.thumb,
                        viewholder.mImageView, mIsScrolling, Common.EN_ACTIVITY.BAIHAT_TQ);
            }
            return convertView;
        }
    } // end AdapterLv
}
