/*
 * Shows two favorite lists in a two-page ViewPager: page 0 holds saved phrases read from two
 * SQLite favorite tables, and page 1 holds saved conversation lines with audio. The page fragments
 * build their lists through getActivity() and store the adapters and ListView on this activity.
 * Page 1 also wires the conversation clicks and creates the auto-play player, so the playback
 * methods need that page to have been built. Auto play walks the lines through the 1-based index:
 * PhatTuDong plays one asset clip, highlights it and posts itself again after the clip's length,
 * while a second player plays one line on demand. Tab headers, page swipes and the delete-all
 * dialog keep the highlighted tab, the toolbar audio icon and the delete button in step with the
 * current page.
 */
package minevia.learnchinese;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.models.HoithoaiModel;
import app.models.RowDataText;
import app.utils.Common;
import app.utils.DBUpdateData;
import app.utils.FontUtils;
import app.utils.MyEffect;
import app.utils.MySQLiteHoithoaiYeuthich;
import app.utils.MySQLiteYeuthich;
import app.utils.MySQLiteYeuthichDacBiet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the scroll listener so that list flings can set mIsScrolling, which is passed along
 * when row thumbnails load.
 */
public class YeuthichNangcao extends AppCompatActivity implements AbsListView.OnScrollListener {

    public ViewPager mViewPager;
    TextView titleTab1, titleTab2;
    View spanTab1, spanTab2;
    View headerTab1, headerTab2;
    View xoatoanbo;
    AdapterLvHoithoai adapterHoithoai;
    ImageView audioToolbar;
    ListView lv2;

    /**
     * Auto-play state: DANGCHOI while clips advance, PAUSE after the toolbar pause, STOP
     * otherwise. PhatTuDong only starts a clip in DANGCHOI.
     */
    ENTrangThaiPlayTuDong ttTuDong = ENTrangThaiPlayTuDong.STOP;
    /**
     * Conversation favorites. The same list object is handed to AdapterLvHoithoai, so removals
     * made there show here.
     */
    ArrayList<HoithoaiModel> listDatas;
    /**
     * Auto-play player. It is first created in XulyHoithoaiHangNgay and replaced with a fresh
     * instance for each clip in PhatTuDong.
     */
    MediaPlayer mediaTudong;
    /**
     * 1-based pointer to the next line for auto play, so index - 1 is the list position.
     * PhatTuDong returns at 0 and wraps to 1 past the end.
     */
    int index = 1;
    /**
     * Timing of the current auto-play clip in milliseconds: totalTime is its duration, startTime
     * its wall-clock start, and timeLeft what remained at a pause, where 0 means nothing is
     * pending.
     */
    double totalTime = 0;
    double startTime = 0;
    double timeLeft = 0;

    /**
     * Play icon of the highlighted row, reassigned each time that row is rendered.
     */
    ImageView ivSinglePlay;
    int indexPlay = 0;


    public enum ENTrangThaiPlayTuDong {
        DANGCHOI, PAUSE, STOP
    }


    /**
     * Phrase favorites from both tables, shared by reference with AdapterLVThanhngu.
     */
    ArrayList<RowDataText> dataThanhngus = new ArrayList<>();
    AdapterLVThanhngu adapterThanhngu;

    /**
     * Stops a running auto play and releases both players as the screen closes.
     */
    @Override
    public void onBackPressed() {

        MainActivity.loadQCFull(this);

        super.onBackPressed();
        if (ttTuDong == ENTrangThaiPlayTuDong.DANGCHOI) {
            mediaTudong.stop();
            ttTuDong = ENTrangThaiPlayTuDong.STOP;
        }
        mediaTudong.release();
        mediaSingle.release();
    }

    /**
     * Drops a pending auto-play advance before releasing, so PhatTuDong is not run against a
     * released player.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(threadPhatTuDong);
        mediaTudong.release();
        mediaSingle.release();
        super.onDestroy();
    }

    /**
     * Any return from the detail screen reloads page 0 from both tables, so the list matches them
     * again. It does not look at the request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dataThanhngus.clear();
        dataThanhngus.addAll(MySQLiteYeuthich.queryYeuThichAll(this));
        dataThanhngus.addAll(MySQLiteYeuthichDacBiet.queryYeuThichAll(this));
        adapterThanhngu.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yeuthich_nangcao);

        AppController.sendAnalytics("YeuthichNangcao", "Tiếng Trung nâng cao -> Favorite");
        MainActivity.HienThiQCBanner(this);

        // Both lists are loaded before the pager is set up, because the page fragments wrap them
        // in adapters when their views are made.
        dataThanhngus.addAll(MySQLiteYeuthich.queryYeuThichAll(this));
        dataThanhngus.addAll(MySQLiteYeuthichDacBiet.queryYeuThichAll(this));
        listDatas = MySQLiteHoithoaiYeuthich.queryYeuThich(this);

        audioToolbar = (ImageView) findViewById(R.id.toolbar_audio);
        audioToolbar.setVisibility(View.GONE);

        TextView tvToolBar = (TextView) findViewById(R.id.toolbar_text);
        tvToolBar.setText("Favorite");
        FontUtils.setTextViewFont(getApplicationContext(), tvToolBar, "fonts/UTM Fire House.ttf");
        tvToolBar.setTextSize(32);


        titleTab1 = (TextView) findViewById(R.id.title_tab1);
        titleTab2 = (TextView) findViewById(R.id.title_tab2);

        spanTab1 = findViewById(R.id.span_tab1);
        spanTab2 = findViewById(R.id.span_tab2);

        // Neither underline shows until a tab is first activated by a click or a page change.
        spanTab1.setVisibility(View.INVISIBLE);
        spanTab2.setVisibility(View.INVISIBLE);


        mViewPager = (ViewPager) findViewById(R.id.pager);
        // Set up the ViewPager with the sections adapter.
        DemoCollectionPagerAdapter mDemoCollectionPagerAdapter = new DemoCollectionPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mDemoCollectionPagerAdapter);


        mViewPager.setCurrentItem(0);
        // Page swipes route to the same tab activation as header clicks. activeTab1 and activeTab2
        // only call setCurrentItem when the pager is not already on that page, so the two paths do
        // not loop.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {

                    adapterThanhngu.notifyDataSetChanged();
                    activeTab1();
                } else {
                    adapterThanhngu.notifyDataSetChanged();
                    activeTab2();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        headerTab1 = findViewById(R.id.header_tab1);
        headerTab2 = findViewById(R.id.header_tab2);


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


        // The cache must exist before page 0 rows load thumbnails through mCache. XulyXoaToanBo
        // hides the delete button when page 0, the first page shown, is empty.
        TaoCache();
        XulyXoaToanBo();

    }

    /**
     * Wires the delete-all button. Its initial visibility follows the phrase list only, because
     * page 0 is current at start.
     */
    void XulyXoaToanBo() {
        xoatoanbo = findViewById(R.id.yeuthich_deleteall);

        if (dataThanhngus.size() == 0) {
            xoatoanbo.setVisibility(View.GONE);
        }


        xoatoanbo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyEffect.playClickedEffect(v);
                HoiDeXoa();
            }
        });
    }

    /**
     * Confirms, then clears only the favorites of the page in view. Page 0 clears both phrase
     * tables and the shared phrase list, and page 1 clears the conversation table and list. Either
     * way the delete button hides, since the visible list is now empty.
     */
    void HoiDeXoa() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete");
        builder.setMessage("Delete all?");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if (mViewPager.getCurrentItem() == 0) {
                            //CAU TU NANG CAO
                            MySQLiteYeuthichDacBiet.XoaToanBo(getApplicationContext(), 2);

                            //THANH NGU NANG CAO
                            MySQLiteYeuthich.XoaToanBo(getApplicationContext(), 2);

                            dataThanhngus.clear();
                            adapterThanhngu.notifyDataSetChanged();
                        } else {
                            //HOI THOAI
                            MySQLiteHoithoaiYeuthich.XoaToanBo(getApplicationContext());
                            listDatas.clear();
                            adapterHoithoai.notifyDataSetChanged();
                        }
                        xoatoanbo.setVisibility(View.GONE);
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertD = builder.create();
        alertD.show();
    }

    /**
     * Sizes the image cache at one eighth of the app's memory class in bytes; for example, a 64 MB
     * class gives 67108864 / 8 = 8388608 bytes. A cache already held by RetainCache is reused, so
     * a recreated activity keeps its loaded images.
     */
    void TaoCache() {
        //memory
        int totalMemory = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024;
        int allMemory = totalMemory / 8;
        RetainCache catCache = RetainCache.getOrCreateRetainableCache();
        mCache = catCache.mRetainedCache;
        if (mCache == null) {
            mCache = new Cache(allMemory, 100, 100);
            catCache.mRetainedCache = mCache;
        }
    }

    /**
     * Marks the first tab as current: black title and visible underline, with the other tab greyed
     * and its underline gone. The toolbar audio is hidden because page 0 has no audio, and the
     * delete button shows only when the phrase list has rows.
     */
    void activeTab1() {
        titleTab1.setTextColor(Color.parseColor("#000000"));
        titleTab2.setTextColor(Color.parseColor("#a9a9a9"));

        spanTab1.setVisibility(View.VISIBLE);
        spanTab2.setVisibility(View.GONE);
        audioToolbar.setVisibility(View.GONE);
        if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0);
        }

        if (dataThanhngus.size() > 0) {
            xoatoanbo.setVisibility(View.VISIBLE);
        } else {
            xoatoanbo.setVisibility(View.GONE);
        }
    }


    /**
     * Marks the second tab as current and shows the toolbar audio button that drives auto play.
     * The delete button follows the conversation list's size.
     */
    void activeTab2() {
        titleTab2.setTextColor(Color.parseColor("#000000"));
        titleTab1.setTextColor(Color.parseColor("#a9a9a9"));

        spanTab2.setVisibility(View.VISIBLE);
        spanTab1.setVisibility(View.GONE);
        audioToolbar.setVisibility(View.VISIBLE);

        if (mViewPager.getCurrentItem() != 1) {
            mViewPager.setCurrentItem(1);
        }

        if (listDatas.size() > 0) {
            xoatoanbo.setVisibility(View.VISIBLE);
        } else {
            xoatoanbo.setVisibility(View.GONE);
        }
    }


    /**
     * Supplies two pages. Each getItem builds a new fragment that only carries its page number,
     * which onCreateView reads to pick which list to build.
     */
    public class DemoCollectionPagerAdapter extends FragmentStatePagerAdapter {
        public DemoCollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = new DemoObjectFragment();
            Bundle args = new Bundle();
            args.putInt(DemoObjectFragment.ARG_OBJECT, i);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @SuppressLint("ValidFragment")
        public static class DemoObjectFragment extends Fragment {
            public static final String ARG_OBJECT = "index";

            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
            }

            @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                Bundle args = getArguments();
                // Android recreates fragments by class, so this one is static and reaches its
                // screen through getActivity().
                final YeuthichNangcao ins = (YeuthichNangcao) getActivity();

                // Page 0 is the phrase list. Its adapter is stored on the activity so that
                // deletes, reloads and page changes can refresh it.
                if (args.getInt(ARG_OBJECT) == 0) {
                    ins.mIsScrolling = false;
                    View v = inflater.inflate(R.layout.listview, null, false);
                    ListView lv1 = (ListView) v.findViewById(R.id.lv1);


                    ins.adapterThanhngu = ins.new AdapterLVThanhngu(R.layout.item_lv_yeuthich, ins.dataThanhngus);
                    lv1.setAdapter(ins.adapterThanhngu);

                    lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Intent intent = new Intent(ins, DetailsWebview.class);


                            RowDataText rowData = ins.dataThanhngus.get(position);

                            // Rows of the class category get their content re-read from
                            // DBUpdateData by name before being passed on, so the detail screen
                            // gets the text stored there.
                            if (rowData.getkCatID() == DataText.CATEGORY_CHINESE_CLASS) {
                                //cập nhật lại string từ dictionary
                                DBUpdateData db = new DBUpdateData(ins);
                                String value = db.queryDb(DataText.CATEGORY_CHINESE_CLASS, rowData.getkName());
                                rowData.setkContent(value);
                            }


                            intent.putExtra("data", ins.dataThanhngus.get(position));
                            intent.putExtra("type", 2);

                            // The result comes back through the activity's onActivityResult, which
                            // reloads the phrase list.
                            startActivityForResult(intent, 2);
                        }
                    });

                    return v;
                } else if (args.getInt(ARG_OBJECT) == 1) {
                    ins.mIsScrolling = false;
                    View v = inflater.inflate(R.layout.listview, null, false);
                    ins.lv2 = (ListView) v.findViewById(R.id.lv1);

                    ins.adapterHoithoai = ins.new AdapterLvHoithoai(ins, R.layout.item_hoithoai_chitiet, ins.listDatas);
                    ins.lv2.setAdapter(ins.adapterHoithoai);
                    ins.XulyHoithoaiHangNgay();
                    return v;
                } else {
                    // getCount returns 2, so getItem only produces page numbers 0 and 1.
                    return null;
                }
            }

        }
    }

    //region DATA THÀNH NGỮ
    class AdapterLVThanhngu extends ArrayAdapter<RowDataText> {
        /**
         * Same list object as dataThanhngus. Inside this adapter the name listDatas means this
         * field, not the activity's conversation list.
         */
        ArrayList<RowDataText> listDatas;
        int layoutId;

        public AdapterLVThanhngu(int resource, ArrayList<RowDataText> objects) {
            super(getApplicationContext(), resource, objects);
            this.layoutId = resource;
            this.listDatas = objects;

        }

        /**
         * Inflates a fresh row on each call without reusing convertView. A thumbnail of "-1"
         * selects the text-only row, and any other value selects the image row, whose thumbnail
         * loads through mCache.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final RowDataText model = listDatas.get(position);

            if (model.getkThumb().compareTo("-1") != 0) {
                //Image layout
                LayoutInflater layoutInflater = getLayoutInflater();
                View itemView = layoutInflater.inflate(layoutId, parent, false);


                TextView txtName = ((TextView) itemView.findViewById(R.id.itemlv_text));
                ImageView icon = ((ImageView) itemView.findViewById(R.id.itemlv_icon));


                txtName.setText(model.getkName());


                // A doubled host prefix in the stored thumbnail URL is collapsed to a single one
                // before loading.
                if (mCache != null)
                    mCache.loadAnh(YeuthichNangcao.this, model.getkThumb().replace("http://clip.host.example/http://clip.host.example/", "http://clip.host.example/"), icon, mIsScrolling, Common.EN_ACTIVITY.YEUTHICH_NANGCAO);


                ImageView delete = ((ImageView) itemView.findViewById(R.id.itemlv_delete));
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyEffect.playClickedEffect(v);
                        // The name is removed from both phrase tables, since a row may come from
                        // either.
                        MySQLiteYeuthich.removeFromYeuthichTheoTieude(getApplicationContext(), model.getkName());
                        MySQLiteYeuthichDacBiet.removeFromYeuthich(getApplicationContext(), model.getkName());

                        Toast toast = Toast.makeText(getApplicationContext(), "removed from favorite", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();


                        // position is the index captured when the row was drawn. Removing it and
                        // notifying redraws the rows, so every handler gets a current position
                        // again.
                        dataThanhngus.remove(position);
                        adapterThanhngu.notifyDataSetChanged();
                    }
                });


                return itemView;
            } else {
                //TEXT LAYOUT
                LayoutInflater layoutInflater = getLayoutInflater();
                View itemView = layoutInflater.inflate(R.layout.item_thanhngu_yeuthich, parent, false);


                TextView txt = (TextView) itemView.findViewById(R.id.txt_thanhngu);
                txt.setText(model.getkName());


                ImageView delete = ((ImageView) itemView.findViewById(R.id.itemlv_delete));
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyEffect.playClickedEffect(v);
                        // Same removal as the image row: both tables by name, then the shared list
                        // by position.
                        MySQLiteYeuthich.removeFromYeuthichTheoTieude(getApplicationContext(), model.getkName());
                        MySQLiteYeuthichDacBiet.removeFromYeuthich(getApplicationContext(), model.getkName());

                        Toast toast = Toast.makeText(getApplicationContext(), "Removed from favorite", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();


                        dataThanhngus.remove(position);
                        adapterThanhngu.notifyDataSetChanged();
                    }
                });


                return itemView;
            }
        }
    }

    //endregion

    //region DATA HOI THOAI HANG NGAY
    class AdapterLvHoithoai extends ArrayAdapter<HoithoaiModel> {

        /**
         * Same object as the activity's listDatas, so a removal here also shortens the list that
         * the playback methods index into.
         */
        List<HoithoaiModel> listDatas;
        int layoutId;
        Activity ctx;

        public AdapterLvHoithoai(Activity context, int resource, List<HoithoaiModel> objects) {
            super(context, resource, objects);
            this.ctx = context;
            this.layoutId = resource;
            this.listDatas = objects;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final HoithoaiModel item = listDatas.get(position);

            View itemView;
            LayoutInflater layoutInflater = ctx.getLayoutInflater();

            //Kiem tra vi tri co duoc play hay khong
            if (item.isPlaying()) {
                itemView = layoutInflater.inflate(R.layout.item_hoithoai_chitiet_play, parent, false);

                TextView tvTiengTrung = (TextView) itemView.findViewById(R.id.itemlv_tiengtrung);
                tvTiengTrung.setText(item.getTiengtrung());
                TextView tvPhatam = (TextView) itemView.findViewById(R.id.itemlv_phatam);
                tvPhatam.setText(item.getPhatam());

                DaGetView = 1;
                ivSinglePlay = (ImageView) itemView.findViewById(R.id.itemlv_icon_play);
                ivSinglePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button's effect depends on auto play. While running, it stops auto
                        // play. After a pause, it stops auto play and plays the highlighted line
                        // alone. When stopped, it starts or toggles the single player.
                        if (ttTuDong == ENTrangThaiPlayTuDong.DANGCHOI) {

                            // Undoes PhatTuDong's increment, so index - 1 is the highlighted line
                            // again.
                            index--;
                            StopPhatTuDong();

                            ivSinglePlay.setImageResource(R.drawable.i_audio_play);
                        } else if (ttTuDong == ENTrangThaiPlayTuDong.PAUSE) {
                            // Undoes the increment too, so the same line then plays on its own.
                            index--;
                            StopPhatTuDong();
                            XulyPhatSingleMedia();
                        } else if (ttTuDong == ENTrangThaiPlayTuDong.STOP) {
                            XulyPhatSingleMedia();
                        }
                    }
                });

            } else {
                itemView = layoutInflater.inflate(R.layout.item_hoithoai_chitiet, parent, false);
            }

            TextView tvTiengViet = (TextView) itemView.findViewById(R.id.itemlv_tiengviet);

            ImageView ivYeuthich = (ImageView) itemView.findViewById(R.id.itemlv_icon_yeuthich);
            // On this screen the favorite icon serves as a delete button.
            ivYeuthich.setImageResource(R.drawable.itemlv_delete);
            ivYeuthich.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is removed from the table by its translation text and from the list
                    // by object, then the list is redrawn.
                    MySQLiteHoithoaiYeuthich.removeFromYeuthichTheoTieude(getApplicationContext(), item.getTiengviet());
                    listDatas.remove(item);
                    adapterHoithoai.notifyDataSetChanged();

                    Toast toast = Toast.makeText(getApplicationContext(), "Removed from favorite", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();


                    // The list shrank by one, so the 1-based pointer steps back one whichever row
                    // was removed, but never below the first line.
                    if (index > 1) {
                        index--;
                    }
                }
            });


            tvTiengViet.setText(item.getTiengviet());


            return itemView;
        }
    }


    /**
     * Wires the conversation list and the toolbar audio. It is called from page 1's onCreateView,
     * and it is where mediaTudong is first created.
     */
    void XulyHoithoaiHangNgay() {


        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Tapping the row that is already highlighted does nothing, which leaves its own
                // play button in charge.
                if (listDatas.get(position).isPlaying()) {
                    return;
                }
                // The tapped row becomes the line at index - 1; for example, a tap on position 2
                // sets index to 3.
                index = position + 1;
                // During auto play, the run restarts from the tapped line. StopPhatTuDong sets
                // STOP, so XulyPhatTuDong starts fresh rather than resuming.
                if (ttTuDong == ENTrangThaiPlayTuDong.DANGCHOI) {

                    HienThiItemPlaying(position);

                    timeLeft = totalTime - (System.currentTimeMillis() - startTime);
                    handler.removeCallbacks(threadPhatTuDong);
                    StopPhatTuDong();

                    // PhatTuDong only starts a line when timeLeft is 0.
                    timeLeft = 0.0;
                    XulyPhatTuDong();
                } else if (ttTuDong == ENTrangThaiPlayTuDong.PAUSE) {
                    HienThiItemPlaying(position);

                    StopPhatTuDong();
                    ChonBaiKhacPhatSingle();

                } else if (ttTuDong == ENTrangThaiPlayTuDong.STOP) {
                    HienThiItemPlaying(position);
                    ChonBaiKhacPhatSingle();
                }
            }
        });


        // PhatTuDong releases the previous player before making a new one, so an instance must
        // exist from here on.
        mediaTudong = new MediaPlayer();
        // Toolbar audio toggles auto play: it pauses while running, and otherwise starts or
        // resumes. With an empty list it does nothing.
        audioToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listDatas.size() == 0) return;
                if (ttTuDong == ENTrangThaiPlayTuDong.DANGCHOI) {
                    XuLyPausePhatTuDong();
                } else {
                    XulyPhatTuDong();
                }
            }
        });

    }

    /**
     * Plays the line at index - 1 on a fresh single player straight away. It then sets
     * flagStartSingle to 0, so the next tap on the play button pauses or resumes that player
     * instead of restarting it.
     */
    void ChonBaiKhacPhatSingle() {

        PhatSingle();
        flagStartSingle = 0;
        if (DaGetView == 1) {
            ivSinglePlay.setImageResource(R.drawable.i_audio_stop);
        }
    }

    /**
     * True only during a fling, and passed to the image cache when rows load.
     */
    public boolean mIsScrolling;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Only a view with the id android.R.id.list changes the flag. When a fling ends on page 0, the
     * phrase adapter redraws so that its rows request their images again with mIsScrolling false.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getId() == android.R.id.list) {
            if (scrollState == SCROLL_STATE_FLING) {
                mIsScrolling = true;

            } else {
                mIsScrolling = false;
                if (mViewPager.getCurrentItem() == 0)
                    adapterThanhngu.notifyDataSetChanged();

            }
        }
    }

    /**
     * With flagStartSingle at 1 (a fresh screen, a finished clip, or after PhatTuDong released the
     * player), a new single player starts the line. Otherwise the existing player toggles between
     * pause and play, and the icon follows.
     */
    void XulyPhatSingleMedia() {
        if (flagStartSingle == 1) {
            PhatSingle();
            flagStartSingle = 0;

            if (DaGetView == 1) {
                ivSinglePlay.setImageResource(R.drawable.i_audio_stop);
            }
        } else {
            if (mediaSingle.isPlaying()) {
                mediaSingle.pause();

                ivSinglePlay.setImageResource(R.drawable.i_audio_play);
            } else {
                mediaSingle.start();

                ivSinglePlay.setImageResource(R.drawable.i_audio_stop);
            }

        }
    }

    /**
     * Resuming from PAUSE only restarts mediaTudong and does not repost the delayed advance. The
     * completion listener in PhatTuDong moves on, because timeLeft is still non-zero. From STOP,
     * it clears timeLeft and PhatTuDong plays the line at index - 1.
     */
    void XulyPhatTuDong() {

        audioToolbar.setImageResource(R.drawable.toolbar_audio_stop);
        if (DaGetView == 1) {
            ivSinglePlay.setImageResource(R.drawable.i_audio_stop);
        }
        if (ttTuDong == ENTrangThaiPlayTuDong.PAUSE) {
            mediaTudong.start();


            ttTuDong = ENTrangThaiPlayTuDong.DANGCHOI;

        } else {
            ttTuDong = ENTrangThaiPlayTuDong.DANGCHOI;
            timeLeft = 0;
            PhatTuDong();
        }
    }

    void PausePhatTuDong() {
        ttTuDong = ENTrangThaiPlayTuDong.PAUSE;
        mediaTudong.pause();
        handler.removeCallbacks(threadPhatTuDong);
        // Keeps the remaining milliseconds of the current line. For example, a 5000 ms line paused
        // 2000 ms in leaves 3000. The delayed advance is removed, so after a resume the completion
        // listener moves on.
        timeLeft = totalTime - (System.currentTimeMillis() - startTime);
    }

    /**
     * Posts threadPhatTuDong once per clip to advance to the next line. Removing the callbacks is
     * how pause, stop and destroy cancel that advance.
     */
    Handler handler = new Handler();

    Runnable threadPhatTuDong = new Runnable() {
        public void run() {
            PhatTuDong();
        }
    };

    /**
     * Plays one line and schedules the next. It needs DANGCHOI and timeLeft 0, so a stale call
     * during a pause or after a stop does nothing.
     */
    void PhatTuDong() {

        if (index == 0) {
            return;
        }
        if (ttTuDong == ENTrangThaiPlayTuDong.DANGCHOI && timeLeft == 0) {
            if (listDatas.size() != 0) {

                // Past the last line the run wraps: with 3 lines, index 4 gives index - 1 == 3,
                // and it restarts at 1.
                if (index - 1 == listDatas.size()) {
                    index = 1;
                }

                // Auto play takes over the audio, so the single player is released and flagged to
                // be rebuilt on its next use.
                mediaSingle.release();
                flagStartSingle = 1;

                mediaTudong.release();
                mediaTudong = new MediaPlayer();
                mediaTudong.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // This path only continues after a pause and resume, when timeLeft is
                        // non-zero and the delayed advance was dropped at the pause.
                        if (ttTuDong == ENTrangThaiPlayTuDong.DANGCHOI) {
                            if (timeLeft != 0) {
                                timeLeft = 0;
                                PhatTuDong();
                            }
                        }
                    }
                });

                // Clips are read from the app's assets under audio_chu_de, by the line's file
                // name.
                String duonglinkdicom = "audio_chu_de";
                String linkmp3 = duonglinkdicom + "/" + listDatas.get(index - 1).getLinkmp3();
                try {
                    AssetFileDescriptor afd = getAssets().openFd(linkmp3);
                    mediaTudong.setDataSource(afd.getFileDescriptor(),
                            afd.getStartOffset(), afd.getLength());
                    afd.close();
                    mediaTudong.prepare();
                    float volume = 1;
                    mediaTudong.setVolume(volume, volume);
                    mediaTudong.setLooping(false);
                    mediaTudong.start();
                    startTime = System.currentTimeMillis();
                    totalTime = mediaTudong.getDuration();
                    // The next line is posted 100 ms after this clip's duration; for a 3200 ms
                    // clip, that is 3300 ms after the start.
                    handler.postDelayed(threadPhatTuDong, (int) totalTime + 100);
                    HienThiItemPlayingTuDong(index - 1);

                    // index advances only after a successful start. An IOException posts nothing
                    // and leaves index as it was, so auto play halts on that line.
                    index++;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Rebuilds the single player for the line at index - 1. On completion it restores the play
     * icon and sets flagStartSingle to 1, so the next tap starts the line over.
     */
    void PhatSingle() {
        mediaSingle.release();
        mediaSingle = new MediaPlayer();
        mediaSingle.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                ivSinglePlay.setImageResource(R.drawable.i_audio_play);
                flagStartSingle = 1;
            }
        });

        String duonglinkdicom = "audio_chu_de";
        String linkmp3 = duonglinkdicom + "/" + listDatas.get(index - 1).getLinkmp3();
        try {
            AssetFileDescriptor afd = getAssets().openFd(linkmp3);
            mediaSingle.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaSingle.prepare();
            float volume = 1;
            mediaSingle.setVolume(volume, volume);
            mediaSingle.setLooping(false);

            mediaSingle.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights exactly one row by clearing every playing flag first. It then redraws on the UI
     * thread and scrolls that row to 400 pixels below the top of the list.
     */
    void HienThiItemPlayingTuDong(final int index) {

        for (HoithoaiModel item : listDatas) {
            item.setPlaying(false);

        }
        listDatas.get(index).setPlaying(true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapterHoithoai.notifyDataSetChanged();

                lv2.setSelectionFromTop(index, 400);
            }
        });
    }


    /**
     * Same single highlight as HienThiItemPlayingTuDong, but without scrolling, for rows the user
     * tapped.
     */
    void HienThiItemPlaying(final int index) {

        for (HoithoaiModel item : listDatas) {
            item.setPlaying(false);

        }
        listDatas.get(index).setPlaying(true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapterHoithoai.notifyDataSetChanged();

            }
        });
    }

    /**
     * Resets auto play fully: state STOP, play icons shown, timings zeroed, the pending advance
     * removed, and the player stopped and released. index is left alone, so callers set or adjust
     * it themselves.
     */
    void StopPhatTuDong() {
        ttTuDong = ENTrangThaiPlayTuDong.STOP;
        audioToolbar.setImageResource(R.drawable.toolbar_audio_play);

        ivSinglePlay.setImageResource(R.drawable.i_audio_play);

        startTime = 0;
        timeLeft = 0;
        totalTime = 0;


        handler.removeCallbacks(threadPhatTuDong);
        mediaTudong.stop();
        mediaTudong.release();
    }

    /**
     * Toolbar pause. PausePhatTuDong keeps the state and the remaining time, and both icons go
     * back to play.
     */
    void XuLyPausePhatTuDong() {
        ttTuDong = ENTrangThaiPlayTuDong.PAUSE;
        PausePhatTuDong();
        audioToolbar.setImageResource(R.drawable.toolbar_audio_play);
        ivSinglePlay.setImageResource(R.drawable.i_audio_play);


    }

    //endregion

    //region CUSTOM MEDIA

    MediaPlayer mediaSingle = new MediaPlayer();
    double startTimeSingle = 0;
    double totalTimeSingle = 0;

    // 1 = the single player must be (re)started from the beginning on the next tap
    int flagStartSingle = 1;
    /**
     * Set to 1 once a playing row has been drawn and ivSinglePlay assigned, and it stays 1
     * afterwards.
     */
    int DaGetView = 0;

    //endregion

    //region CACHE

    public Cache mCache;

    //endregion
}
