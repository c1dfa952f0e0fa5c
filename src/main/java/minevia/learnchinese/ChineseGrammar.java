/*
 * Shows grammar lessons in three swipeable pages, Beginner, Intermediate and Advanced, each a list
 * drawn from one static list in DataText. The pager adapter creates a fragment per page and passes
 * the page number through its arguments. The fragment uses that number to pick the list, the
 * category id and the extras for the detail screen. Swiping and tapping a header both end in
 * activeTab1/2/3, which restyle the header row and move the pager only when it is not already on
 * that page, so the two paths stay in step without looping.
 */
package minevia.learnchinese;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.utils.FontUtils;

public class ChineseGrammar extends AppCompatActivity {
    /**
     * One page of the pager. Which list it shows depends only on the "index" argument set by
     * DemoCollectionPagerAdapter.getItem, so onCreateView needs that argument bundle to be set
     * before the view is built.
     */
    public static class DemoObjectFragment extends Fragment {
        /**
         * Each fragment instance fills only the adapter that matches its index; the null checks
         * keep one adapter per instance when its view is created again.
         */
        AdapterLvNguPhapTuVung adapter1,adapter2, adapter3;
        /**
         * Activity passed to MainActivity.loadQCFull after a row tap.
         */
        ChineseGrammar ins;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        /**
         * Creates an empty fragment bound to the given activity; the caller still has to attach
         * the "index" argument.
         */
        public static DemoObjectFragment newInstance(ChineseGrammar ins) {
            DemoObjectFragment f = new DemoObjectFragment();
            if (f.ins == null)
                f.ins = ins;
            return f;
        }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            Bundle args = getArguments();
            // Tab 0 shows the beginner list. For a tapped row i the detail screen gets the model
            // at i from the same list the adapter shows, type 1, the beginner category id and i
            // itself, so the row and the model refer to the same entry.
            if (args.getInt("index")==0) {
                View v = inflater.inflate(R.layout.listview, null, false);
                ListView lv = (ListView) v.findViewById(R.id.lv1);
                if (adapter1 == null)
                    adapter1 = new AdapterLvNguPhapTuVung(getActivity(), R.layout.item_lv_no_image, DataText.nguphapBeginModels);
                lv.setAdapter(adapter1);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent in = new Intent(getActivity(), DetailsWebview.class);
                        in.putExtra("data", DataText.nguphapBeginModels.get(i));
                        in.putExtra("type", 1);
                        in.putExtra("datatype", DataText.CATID_NGUPHAP_begin);
                        in.putExtra("index", i);
                        startActivity(in);
                        // Runs after the detail screen has been requested, with the activity
                        // stored by newInstance rather than getActivity().
                        MainActivity.loadQCFull(ins);
                    }
                });
                return v;
            } else if (args.getInt("index")==1) {
                View v = inflater.inflate(R.layout.listview, null, false);
                final ListView lv = (ListView) v.findViewById(R.id.lv1);
                if (adapter2 == null)
                    adapter2 = new AdapterLvNguPhapTuVung(getActivity(), R.layout.item_lv_no_image, DataText.nguphapInterModels);
                lv.setAdapter(adapter2);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent in = new Intent(getActivity(), DetailsWebview.class);
                        in.putExtra("data", DataText.nguphapInterModels.get(i));
                        in.putExtra("type", 1);
                        in.putExtra("datatype", DataText.CATID_NGUPHAP_inter);
                        in.putExtra("index", i);
                        startActivity(in);
                        MainActivity.loadQCFull(ins);
                    }
                });
                return v;

            } else if (args.getInt("index")==2) {
                View v = inflater.inflate(R.layout.listview, null, false);
                final ListView lv = (ListView) v.findViewById(R.id.lv1);
                if (adapter3 == null)
                    adapter3 = new AdapterLvNguPhapTuVung(getActivity(), R.layout.item_lv_no_image, DataText.nguphapAdvanceModels);
                lv.setAdapter(adapter3);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent in = new Intent(getActivity(), DetailsWebview.class);
                        in.putExtra("data", DataText.nguphapAdvanceModels.get(i));
                        in.putExtra("type", 1);
                        in.putExtra("datatype", DataText.CATID_NGUPHAP_advanced);
                        in.putExtra("index", i);
                        startActivity(in);
                        MainActivity.loadQCFull(ins);
                    }
                });
                return v;

            }
            else {
                // Any index other than 0, 1 or 2 gives the page no view; the pager only asks for 0
                // to 2 because getCount returns 3.
                return null;
            }
        }
    }

    /**
     * FragmentStatePagerAdapter may destroy off-screen fragments and keep only their saved state,
     * so a page can be rebuilt later through getItem with a fresh fragment and a fresh argument
     * bundle.
     */
    public static class DemoCollectionPagerAdapter extends FragmentStatePagerAdapter {
        ChineseGrammar ins;
        public DemoCollectionPagerAdapter(FragmentManager fm,ChineseGrammar ins) {
            super(fm);
            this.ins=ins;
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = DemoObjectFragment.newInstance(ins);
            Bundle args = new Bundle();
            // The fragment picks its list from this tab index
            args.putInt("index", i);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at three to match the three tab headers and the three branches in
            // onCreateView.
            return 3;

        }

    }
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
    @Override
    public void onBackPressed() {
        // Runs MainActivity.loadQCFull before the default back handling finishes the activity.
        MainActivity.loadQCFull(this);
        super.onBackPressed();
    }
    /**
     * Read by activeTab1/2/3 to decide whether the pager has to move.
     */
    public ViewPager mViewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.checkAndKhoitaoQuangcaoFull(this);
        setContentView(R.layout.chinese_grammar);
        AppController.sendAnalytics("ChineseGrammar", "Vào trang ChineseGrammar");
        MainActivity.HienThiQCBanner(this);
        //Toolbar trên cùng
        TextView toolbarchung_text=(TextView) findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(), toolbarchung_text,"fonts/UTM Fire House.ttf");
        toolbarchung_text.setTextSize(32f);
        toolbarchung_text.setText("Chinese Grammar");
        //======tab
        titleTab1=(TextView) findViewById(R.id.title_tab1);
        titleTab2=(TextView) findViewById(R.id.title_tab2);
        titleTab3=(TextView) findViewById(R.id.title_tab3);
        titleTab1.setText("Beginner");
        titleTab2.setText("Intermediate");
        titleTab3.setText("Advanced");
        spanTab1= findViewById(R.id.span_tab1);
        spanTab2= findViewById(R.id.span_tab2);
        spanTab3= findViewById(R.id.span_tab3);
        // Page 0 is selected before the change listener is attached, so no callback fires here and
        // the starting look of the first tab comes from the layout.
        mViewPager = (ViewPager) findViewById(R.id.pager);
        DemoCollectionPagerAdapter pad = new DemoCollectionPagerAdapter(getSupportFragmentManager(),this);
        mViewPager.setAdapter(pad);
        mViewPager.setCurrentItem(0);
        // A swipe to page p calls the matching activeTab method; since the pager is already on p,
        // only the header styling runs and no analytics event is sent.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    activeTab1();
                } else if (position == 1) {
                    activeTab2();
                } else {
                    activeTab3();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        headerTab1= findViewById(R.id.header_tab1);
        headerTab2= findViewById(R.id.header_tab2);
        headerTab3= findViewById(R.id.header_tab3);
        // Header taps go through the same methods; when they move the pager, onPageSelected calls
        // back into the same method, which then finds that page current and only restyles.
        headerTab1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activeTab1();
            }
        });
        headerTab2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activeTab2();
            }
        });
        headerTab3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activeTab3();

            }

        });

    }
    /**
     * Assigned in onCreate and used by activeTab1/2/3, so those methods must not run before
     * onCreate has filled them.
     */
    View headerTab1,headerTab2,headerTab3;
    View spanTab1, spanTab2, spanTab3;
    TextView titleTab1, titleTab2, titleTab3;
    /**
     * Makes tab 1 the selected one: black title and visible span for it, grey titles and hidden
     * spans for the others. The pager moves, and a Beginner event is sent, only when the current
     * page is not 0; for example a header tap while on page 2 moves to 0 and logs once, while a
     * swipe to 0 logs nothing.
     */
    void activeTab1(){
        titleTab1.setTextColor(Color.parseColor("#000000"));
        titleTab2.setTextColor(Color.parseColor("#a9a9a9"));
        titleTab3.setTextColor(Color.parseColor("#a9a9a9"));
        spanTab1.setVisibility(View.VISIBLE);
        spanTab2.setVisibility(View.GONE);
        spanTab3.setVisibility(View.GONE);
        if(mViewPager.getCurrentItem()!=0){
            mViewPager.setCurrentItem(0);
            AppController.sendAnalytics("ChineseGrammar", "ChineseGrammar -> Beginner");
        }
    }
    /**
     * Same as activeTab1, for page 1 and the Intermediate event.
     */
    void activeTab2(){
        titleTab2.setTextColor(Color.parseColor("#000000"));
        titleTab1.setTextColor(Color.parseColor("#a9a9a9"));
        titleTab3.setTextColor(Color.parseColor("#a9a9a9"));
        spanTab2.setVisibility(View.VISIBLE);
        spanTab1.setVisibility(View.GONE);
        spanTab3.setVisibility(View.GONE);
        if(mViewPager.getCurrentItem()!=1){
            mViewPager.setCurrentItem(1);
            AppController.sendAnalytics("ChineseGrammar", "ChineseGrammar -> Intermediate");
        }
    }
    /**
     * Same as activeTab1, for page 2 and the Advanced event.
     */
    void activeTab3(){
        titleTab3.setTextColor(Color.parseColor("#000000"));
        titleTab1.setTextColor(Color.parseColor("#a9a9a9"));
        titleTab2.setTextColor(Color.parseColor("#a9a9a9"));
        spanTab3.setVisibility(View.VISIBLE);
        spanTab1.setVisibility(View.GONE);
        spanTab2.setVisibility(View.GONE);
        if(mViewPager.getCurrentItem()!=2) {
            mViewPager.setCurrentItem(2);
            AppController.sendAnalytics("ChineseGrammar", "ChineseGrammar -> Advanced");
        }
    }
}
