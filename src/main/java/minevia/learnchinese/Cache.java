/*
 * Keeps downloaded thumbnails in a memory-bounded LRU map keyed by URL and fetches missing ones
 * with an AsyncTask. loadAnh serves a cached bitmap at once, or shows the launcher icon and starts
 * BitmapLoaderTask. That task downloads, shrinks and stores the image, then tells the calling
 * activity's adapter to redraw so the next getView finds it cached. mCurrentTasks lists URLs being
 * fetched so repeated getView calls for a URL do not start a second download while one is in
 * flight.
 */
package minevia.learnchinese;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import app.utils.CheckInternet;
import app.utils.Common;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class Cache {
    private int mMaxHeight;
    private int mMaxWidth;
    private LruCache<String, Bitmap> mBitmapCache;
    private ArrayList<String> mCurrentTasks;

    public Cache(int cacheSize, int maxWidth, int maxHeight) {
        mMaxHeight = maxHeight;
        mMaxWidth = maxWidth;
        mBitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sizes entries in bytes at 4 per pixel, matching the byte budget callers pass: a
                // 200x150 bitmap weighs 120,000.
                return bitmap.getHeight() * bitmap.getWidth() * 4;
            }
        };
        mCurrentTasks = new ArrayList<>();
    }

    /**
     * Keeps the first bitmap stored for a key; a later one for the same key is dropped.
     */
    private void addBitmapToCache(String key, Bitmap bitmap) {
        if (getBitmapFromCache(key) == null) {
            mBitmapCache.put(key, bitmap);
        }
    }

    private Bitmap getBitmapFromCache(String key) {
        return mBitmapCache.get(key);
    }

    public void loadAnh(Activity ctx, String imageKey, ImageView  imageView, boolean isScroll, Common.EN_ACTIVITY type) {
        final Bitmap bitmap = getBitmapFromCache(imageKey);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.ic_launcher);
            // While the list is flinging no download starts, and the placeholder stays until a
            // later getView.
            if (!isScroll) {
                if (!mCurrentTasks.contains(imageKey) && CheckInternet.isNetworkAvailable(ctx))
                    new BitmapLoaderTask(imageKey, type, ctx).execute();
            }
        }
    }

    public void clear() {
        mBitmapCache.evictAll();
    }

    private class BitmapLoaderTask extends AsyncTask<Void, Void, Bitmap> {
        private String mImageKey;
        private Common.EN_ACTIVITY activityType;
        private Activity activity;

        public BitmapLoaderTask(String imageKey, Common.EN_ACTIVITY type, Activity act) {
            activityType = type;
            mImageKey = imageKey;
            activity = act;
        }

        @Override
        protected void onPreExecute() {
            mCurrentTasks.add(mImageKey);
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            try {
                // The image key is the full URL and is opened directly.
                final HttpURLConnection con = (HttpURLConnection) new URL(mImageKey).openConnection();
                con.connect();
                Bitmap bitmap = BitmapFactory.decodeStream(con.getInputStream());
                if (bitmap != null) {
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    // Halving runs only while both sides exceed the limit: 800x600 with a 200
                    // limit becomes 400x300, then 200x150, and stops; 300x120 enters the branch
                    // but is not halved and is rescaled at its own size.
                    if (w >= mMaxWidth || h >= mMaxHeight) {
                        while (w > mMaxWidth && h > mMaxHeight) {
                            w = w / 2;
                            h = h / 2;
                        }
                        bitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
                    }
                    con.disconnect();
                    //save to cache
                    addBitmapToCache(mImageKey, bitmap);
                    return bitmap;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The key is cleared even when the download or decoding failed and null came back, so
            // a later loadAnh can retry it.
            mCurrentTasks.remove(mImageKey);
            if (bitmap != null) {
                // activityType selects which activity class to cast to and which adapter field to
                // refresh; the activity passed in must be the type its case expects.
                switch (activityType) {
                    case SACMAU_TQ:
                        ((SacMauTQ) activity).adapter.notifyDataSetChanged(); break;
                    case VIDEO_CHITIET:
                        ((VideoChitiet) activity).adapter.notifyDataSetChanged(); break;
                    case YEUTHICH_KTBS:
                        ((YeuthichKTBS) activity).adapter.notifyDataSetChanged(); break;
                    case CHINESE_CLASSES:
                        ((ChineseClass) activity).adapter.notifyDataSetChanged(); break;
                    case YEUTHICH_TTCB:
                        ((YeuthichTTCB) activity).adapter.notifyDataSetChanged(); break;
                    case PHATAM: {
                        PhatAmActivity act = (PhatAmActivity) activity;
                        try {
                            // Only the adapter for the current pager page, 2 or 3, is refreshed;
                            // any exception here is swallowed.
                            if(act.mViewPager.getCurrentItem() == 2) {
                                act.adapterKTCB.notifyDataSetChanged();
                            } else if(act.mViewPager.getCurrentItem() == 3) {
                                act.adapterVideo.notifyDataSetChanged();
                            }
                        } catch (Exception ex) {}
                        break;
                    }
                    case YEUTHICH_NANGCAO:
                        ((YeuthichNangcao) activity).adapterThanhngu.notifyDataSetChanged(); break;
                    case BAIHAT_TQ:
                        ((BaihatTQ) activity).adapter.notifyDataSetChanged(); break;
                    case LIST_DATA_TEXT:
                        ((ListDataTextActivity) activity).adapter.notifyDataSetChanged(); break;
                    case CHUYENTHANHNGU:
                        ((ChuyenThanhNgu) activity).adapter.notifyDataSetChanged(); break;
                    case DIALOGUES:
                        ((ChineseClassDialoguesActivity) activity).adapter.notifyDataSetChanged(); break;
                }
            }
        }
    }
}
