/*
 * Two-page screen for Chinese writing. Page 0 lists articles from DataText.chuviet_baivietModels
 * and opens them in DetailsWebview. Page 1 loads characters from DbChuviet in the background and
 * opens a tapped one in DetailsChuviet. Swiping the ViewPager and tapping a header both go through
 * activeTab1 or activeTab2, which restyle the headers and keep the pager on the matching page. The
 * pager adapter makes a DemoObjectFragment for each page and passes the page number in the "index"
 * argument, which decides what the fragment inflates. Article rows download their thumbnails with
 * BitmapLoaderTask, and the character list answers letter-index lookups through AdapterLvTrachu.
 */
package minevia.learnchinese;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.models.ChuvietModel;
import app.models.RowDataText;
import app.utils.DbChuviet;
import app.utils.FontUtils;
import app.utils.StringMatcher;
import app.widgets.IndexableListView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ChuvietActivity extends AppCompatActivity {
    TextView titleTab1, titleTab2;
    View spanTab1, spanTab2;
    View headerTab1, headerTab2;
    public ViewPager mViewPager;

    public void onBackPressed() {
        MainActivity.loadQCFull(this);
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.checkAndKhoitaoQuangcaoFull(this);
        setContentView(R.layout.ttcb_nguphaptuvung);
        AppController.sendAnalytics("ChuViet", "Vào trang chữ viết");
        MainActivity.HienThiQCBanner(this);
        TextView tv = (TextView) findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(), tv, "fonts/UTM Fire House.ttf");
        tv.setTextSize(32.0f);
        tv.setText("Chinese Character");
        this.titleTab1 = (TextView) findViewById(R.id.title_tab1);
        this.titleTab2 = (TextView) findViewById(R.id.title_tab2);
        this.titleTab1.setText("Articles");
        this.titleTab2.setText("Letters");
        this.spanTab1 = findViewById(R.id.span_tab1);
        this.spanTab2 = findViewById(R.id.span_tab2);
        this.mViewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter reports 2 pages: page 0 belongs to the "Articles" header and page 1 to the
        // "Letters" header.
        this.mViewPager.setAdapter(new DemoCollectionPagerAdapter(getSupportFragmentManager(), this));
        this.mViewPager.setCurrentItem(0);
        // Swipes reach the headers through onPageSelected, which sends page 0 to activeTab1 and
        // any other page to activeTab2.
        this.mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                if (position == 0) {
                    ChuvietActivity.this.activeTab1();
                } else {
                    ChuvietActivity.this.activeTab2();
                }
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
        this.headerTab1 = findViewById(R.id.header_tab1);
        this.headerTab2 = findViewById(R.id.header_tab2);
        this.headerTab1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChuvietActivity.this.activeTab1();
            }
        });
        this.headerTab2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChuvietActivity.this.activeTab2();
            }
        });
    }

    /**
     * Shows tab 1 in black, greys tab 2 and leaves only tab 1's underline span visible. The pager
     * is moved only when it is on another page. setCurrentItem can report back through
     * onPageSelected, which calls this method again; the check against the current item ends that
     * second call without setting the page again. Every call sends an analytics event.
     */
    void activeTab1() {
        this.titleTab1.setTextColor(Color.parseColor("#000000"));
        this.titleTab2.setTextColor(Color.parseColor("#a9a9a9"));
        this.spanTab1.setVisibility(View.VISIBLE);
        this.spanTab2.setVisibility(View.GONE);
        if (this.mViewPager.getCurrentItem() != 0) {
            this.mViewPager.setCurrentItem(0);
        }
        AppController.sendAnalytics("ChuViet", "Trang chữ viêt -> xem bài viết");
    }

    /**
     * Mirror of activeTab1 for page 1. The same current-item check keeps the nested call from
     * onPageSelected from moving the pager again.
     */
    void activeTab2() {
        this.titleTab2.setTextColor(Color.parseColor("#000000"));
        this.titleTab1.setTextColor(Color.parseColor("#a9a9a9"));
        this.spanTab2.setVisibility(View.VISIBLE);
        this.spanTab1.setVisibility(View.GONE);
        if (this.mViewPager.getCurrentItem() != 1) {
            this.mViewPager.setCurrentItem(1);
        }
        AppController.sendAnalytics("ChuViet", "Trang chữ viêt -> tra chữ");
    }

    public class DemoCollectionPagerAdapter extends FragmentStatePagerAdapter {
        ChuvietActivity ins;

        public DemoCollectionPagerAdapter(FragmentManager fm, ChuvietActivity insAct) {
            super(fm);
            this.ins = insAct;
        }

        /**
         * Makes a new fragment every time the pager asks for one. The page number travels in the
         * "index" argument, which the framework keeps when it restores a fragment; plain fields of
         * the fragment are not kept.
         */
        public Fragment getItem(int i) {
            Fragment fragment = ChuvietActivity.DemoObjectFragment.newInstance(this.ins);
            Bundle args = new Bundle();
            args.putInt("index", i);
            fragment.setArguments(args);
            return fragment;
        }

        public int getCount() {
            return 2;
        }
    }

    /**
     * Fragment for one pager page; which page it shows depends only on the "index" argument read
     * in onCreateView.
     */
    public static class DemoObjectFragment extends Fragment {
        ChuvietActivity ins;
        public IndexableListView lvTrachu;

        public static DemoObjectFragment newInstance(ChuvietActivity insAct) {
            return new DemoObjectFragment();
        }

        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Bundle args = getArguments();
            // newInstance returns a fragment without setting ins, so the fragment takes its
            // hosting activity here the first time a view is made.
            if (this.ins == null) {
                this.ins = (ChuvietActivity) getActivity();
            }
            if (args.getInt("index") == 0) {
                View rootView = inflater.inflate(R.layout.listview, null, false);
                ListView lv = (ListView) rootView.findViewById(R.id.lv1);
                // The article list is the static DataText.chuviet_baivietModels, and the click
                // listener below reads that same list by position.
                lv.setAdapter(new AdapterLvBaiviet(R.layout.item_lv, DataText.chuviet_baivietModels, this.ins));
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent goDetailsActivity = new Intent(ChuvietActivity.DemoObjectFragment.this.ins, DetailsWebview.class);
                        // Sends the article itself as "data", with "type" 1, the article category
                        // as "datatype", and the tapped position as "index".
                        goDetailsActivity.putExtra("data", DataText.chuviet_baivietModels.get(position));
                        goDetailsActivity.putExtra("type", 1);
                        goDetailsActivity.putExtra("datatype", DataText.CATID_CHUVIET_BAIVIET);
                        goDetailsActivity.putExtra("index", position);
                        AppController.sendAnalytics("ChuViet", "Trang chữ viêt -> xem bài viết -> xem chi tiết bài viết");
                        ChuvietActivity.DemoObjectFragment.this.startActivity(goDetailsActivity);
                        MainActivity.loadQCFull(ChuvietActivity.DemoObjectFragment.this.ins);
                    }
                });
                return rootView;
            } else if (args.getInt("index") != 1) {
                return null;
            } else {
                View rootView2 = inflater.inflate(R.layout.trachu, null, false);
                this.lvTrachu = (IndexableListView) rootView2.findViewById(R.id.trachu_lv);
                // The adapter is attached later by QueryDbChuViet when its query returns; until
                // then the list is empty.
                this.lvTrachu.setFastScrollEnabled(true);
                new QueryDbChuViet(this.ins).execute();
                return rootView2;
            }
        }

        /**
         * Loads the characters on a background thread. Back on the main thread, it attaches
         * AdapterLvTrachu and the click listener to the lvTrachu of the fragment that started it.
         */
        private class QueryDbChuViet extends AsyncTask<Void, Void, ArrayList<ChuvietModel>> {
            ChuvietActivity ins;

            public QueryDbChuViet(ChuvietActivity insAct) {
                this.ins = insAct;
            }

            protected ArrayList<ChuvietModel> doInBackground(Void... params) {
                return new DbChuviet(this.ins.getApplicationContext()).queryDbChuviet();
            }

            protected void onPostExecute(final ArrayList<ChuvietModel> chuvietModels) {
                AdapterLvTrachu trachu = new AdapterLvTrachu(R.layout.item_chu, chuvietModels, this.ins);
                ChuvietActivity.DemoObjectFragment.this.lvTrachu.setAdapter(trachu);
                ChuvietActivity.DemoObjectFragment.this.lvTrachu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent goChuDetailActivity = new Intent(ChuvietActivity.DemoObjectFragment.QueryDbChuViet.this.ins.getApplicationContext(), DetailsChuviet.class);
                        // Sends the tapped ChuvietModel itself, taken from the list the adapter
                        // shows, so the position matches the row.
                        goChuDetailActivity.putExtra("data", chuvietModels.get(position));
                        ChuvietActivity.DemoObjectFragment.this.startActivity(goChuDetailActivity);
                        MainActivity.loadQCFull(ChuvietActivity.DemoObjectFragment.QueryDbChuViet.this.ins);
                    }
                });
            }
        }

        public class AdapterLvBaiviet extends ArrayAdapter<RowDataText> {
            ChuvietActivity ins;
            int layoutId;
            List<RowDataText> listDatas;

            public AdapterLvBaiviet(int layoutId, List<RowDataText> ls, ChuvietActivity insAct) {
                super(insAct, layoutId, ls);
                this.layoutId = layoutId;
                this.listDatas = ls;
                this.ins = insAct;
            }

            /**
             * Every call resets the icon to the launcher placeholder, so a recycled row does not
             * keep the previous thumbnail while a new one downloads. Each call starts its own
             * download task, and the row remembers which thumbnail it waits for.
             */
            public View getView(int position, View convertView, ViewGroup parent) {
                RowDataText rowDataText = this.listDatas.get(position);
                if (convertView == null) {
                    convertView = this.ins.getLayoutInflater().inflate(this.layoutId, parent, false);
                }
                TextView title = (TextView) convertView.findViewById(R.id.itemlv_text);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.itemlv_icon);
                title.setText(rowDataText.getkName());
                imageView.setImageResource(R.drawable.ic_launcher);
                imageView.setTag(rowDataText.getkThumb());
                new BitmapLoaderTask(rowDataText.getkThumb(), imageView).execute(new Void[0]);
                return convertView;
            }
        }

        /**
         * Downloads one thumbnail from its URL and shrinks it for the row icon. mImageKey is both
         * the URL and the value compared with the ImageView tag before the image is shown.
         */
        private class BitmapLoaderTask extends AsyncTask<Void, Void, Bitmap> {
            ImageView img;
            private String mImageKey;

            public BitmapLoaderTask(String key, ImageView img) {
                this.mImageKey = key;
                this.img = img;
            }

            protected Bitmap doInBackground(Void... params) {
                try {
                    Bitmap bm = null;
                    // A malformed URL or a failed connection throws an IOException or a subclass
                    // of it, which is caught below, so the task returns null.
                    HttpURLConnection connection = (HttpURLConnection) new URL(this.mImageKey).openConnection();
                    connection.connect();
                    Bitmap mBitmap = BitmapFactory.decodeStream(connection.getInputStream());
                    // decodeStream returns null for data it cannot decode; the row then keeps its
                    // placeholder.
                    if (mBitmap == null) {
                        return null;
                    }
                    int newWidth = mBitmap.getWidth();
                    int newHeight = mBitmap.getHeight();
                    // Worked example: 640x480 halves to 320x240, then to 160x120, and stops
                    // because 120 is not above 150, giving 160x120. An image of exactly 150x100
                    // enters this branch but is never halved, so it is scaled to its own size. A
                    // 100x100 image takes the else branch and is used as it is. Integer division
                    // rounds down, so a side of 301 becomes 150.
                    if (newWidth >= 150 || newHeight >= 150) {
                        // Halve both sides until one of them drops to 150 or below
                        while (newWidth > 150 && newHeight > 150) {
                            newWidth /= 2;
                            newHeight /= 2;
                        }
                        bm = Bitmap.createScaledBitmap(mBitmap, newWidth, newHeight, false);
                    } else {
                        bm = mBitmap;
                    }
                    connection.disconnect();
                    return bm;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            protected void onPostExecute(Bitmap bitmap) {
                // Null results leave the placeholder set in getView, and a row recycled for another
                // thumbnail since keeps its own.
                if (bitmap != null && this.mImageKey.equals(this.img.getTag())) {
                    this.img.setImageBitmap(bitmap);
                }
            }
        }

        /**
         * Character adapter with lowercase sections. The constructor lowercases mSections, so
         * getSections returns "#" and then "a" to "z", and letters are matched in lowercase
         * against catId.
         */
        private class AdapterLvTrachu extends ArrayAdapter<ChuvietModel> implements SectionIndexer {
            private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
            ChuvietActivity ins;
            int layoutId;
            List<ChuvietModel> listDatas;

            public AdapterLvTrachu(int layoutId, List<ChuvietModel> ls, ChuvietActivity ins) {
                super(ins, layoutId, ls);
                this.layoutId = layoutId;
                this.listDatas = ls;
                this.mSections = this.mSections.toLowerCase();
                this.ins = ins;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                ChuvietModel chuvietModel = this.listDatas.get(position);
                if (convertView == null) {
                    convertView = this.ins.getLayoutInflater().inflate(this.layoutId, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.phatam)).setText(chuvietModel.getPhatam());
                ((TextView) convertView.findViewById(R.id.cachviet)).setText(chuvietModel.getCachviet());
                return convertView;
            }

            /**
             * Uses the same downward search as the slang screen, but with two differences. Section
             * 0 checks whether phatam starts with a digit, and the other sections match catId
             * against a lowercase letter. For index 2 it tries "b", then "a", then digits in
             * phatam, and returns 0 if nothing matches.
             */
            public int getPositionForSection(int sectionIndex) {
                int i = sectionIndex;
                while (i >= 0) {
                    for (int j = 0; j < getCount(); j++) {
                        if (i == 0) {
                            // Section "#" matches entries starting with a digit
                            for (char ch = '0'; ch <= '9'; ch++) {
                                if (StringMatcher.match(String.valueOf(getItem(j).phatam.charAt(0)), String.valueOf(ch))) {
                                    return j;
                                }
                            }
                        } else if (StringMatcher.match(getItem(j).catId, String.valueOf(this.mSections.charAt(i)))) {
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
    }
}
