/*
 * Shows the sentences of one conversation topic as a list and plays their audio assets, either one
 * row at a time or one after another through the list. onCreate parses a #-separated CSV chosen by
 * the title extra into dataModels, and AdapterLv expands only the row whose model is flagged
 * playing. PhatTuDong plays row index - 1 on mediaTudong, increments index and posts
 * threadPhatTuDong to fire after the clip, so each clip starts the next; ttTuDong records the
 * sequence state. Single play uses mediaSingle on the same index, and starting either mode stops
 * or releases the other.
 */
package minevia.learnchinese;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.models.HoithoaiModel;
import app.utils.MySQLiteHoithoaiYeuthich;
import app.utils.XulyFile;
import app.utils.XulyText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class HoithoaiChitiet extends AppCompatActivity {
    /**
     * Shared by the adapter and both players; the playing flag of its entries decides which row
     * gets the expanded layout.
     */
    ArrayList<HoithoaiModel> dataModels;
    AdapterLv adapter;
    ListView lv;

    MediaPlayer mediaTudong;
    ImageView audioToolbar;
    ENTrangThaiPlayTuDong ttTuDong = ENTrangThaiPlayTuDong.STOP;
    /**
     * 1-based, so dataModels.get(index - 1) is the row the next PhatSingle or PhatTuDong loads;
     * PhatTuDong increments it after each start.
     */
    int index =1;
    /**
     * Milliseconds: startTime is the wall-clock start of the current sequence clip and totalTime
     * its duration. timeLeft is the remainder saved on pause and stays non-zero after a resume
     * until that clip completes.
     */
    double totalTime = 0, startTime = 0, timeLeft = 0;
    MediaPlayer mediaSingle = new MediaPlayer();
    double startTimeSingle = 0, totalTimeSingle = 0;
    /**
     * 1 when the next single tap must load a new mediaSingle, 0 while one is started or paused.
     */
    int flagStartSingle =1;
    int indexPlay = 0;
    /**
     * Set to 1 once getView has bound ivSinglePlay; the guarded icon updates skip the icon until
     * then.
     */
    int DaGetView=0;
    /**
     * Play icon of the most recently built playing row; each such bind replaces it.
     */
    ImageView ivSinglePlay;

    @Override
    public void onBackPressed() {
        MainActivity.loadQCFull(this);
        super.onBackPressed();
        if (ttTuDong == ENTrangThaiPlayTuDong.DANGCHOI) {
            mediaTudong.stop();
            ttTuDong = ENTrangThaiPlayTuDong.STOP;
        }

        // Both players are released whatever the state; only a running sequence is stopped first.
        mediaTudong.release();
        mediaSingle.release();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending advance first keeps threadPhatTuDong from calling PhatTuDong after
        // the players are released.
        handler.removeCallbacks(threadPhatTuDong);
        mediaTudong.release();
        mediaSingle.release();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.checkAndKhoitaoQuangcaoFull(this);
        setContentView(R.layout.hoithoai_chitiet);

        AppController.sendAnalytics("HoithoaiHangngayChitiet", "Vào trang danh sách các phát âm trong hội thoại hàng ngày");

        MainActivity.HienThiQCBanner(this);

        audioToolbar = findViewById(R.id.toolbar_audio);
        TextView title = findViewById(R.id.toolbar_text);
        Intent intent = getIntent();
        String titlestr = intent.getStringExtra("title");
        title.setText(titlestr);
        title.setSelected(true);
        title.setTextColor(Color.WHITE);
        String titleNoMarks = XulyText.BoDauTiengViet(titlestr);
        // The CSV name is the title as converted by XulyText.BoDauTiengViet, under files_chu_de.
        String stringTenFile = "files_chu_de/" + titleNoMarks + ".csv";
        String dataFileResult = XulyFile.getStringfromFile(getApplicationContext(), stringTenFile);
        dataModels = new ArrayList<>();
        // StringTokenizer skips empty tokens, so blank lines give no row. Each remaining line
        // needs at least four #-separated fields (Vietnamese, Chinese, pronunciation, audio name);
        // an empty field is skipped, which shifts the later ones, and extra fields are ignored.
        StringTokenizer st = new StringTokenizer(dataFileResult, "\n");
        while (st.hasMoreTokens()) {
            HoithoaiModel itemModel = new HoithoaiModel();
            StringTokenizer sst = new StringTokenizer(st.nextToken(), "#");
            itemModel.setTiengviet(sst.nextToken());
            itemModel.setTiengtrung(sst.nextToken());
            itemModel.setPhatam(sst.nextToken());
            itemModel.setLinkmp3(sst.nextToken());
            itemModel.setPlaying(false);
            dataModels.add(itemModel);
        }
        lv = findViewById(R.id.hoithoai_chitiet_lv);
        adapter = new AdapterLv(this, R.layout.item_hoithoai_chitiet, dataModels);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Tapping the row already highlighted does nothing; its own play icon handles
                // replay.
                if (dataModels.get(position).isPlaying()) {
                    return;
                }
                // Converts the 0-based position to the 1-based index, e.g. row 0 becomes 1.
                index = position+1 ;

                // A running sequence restarts from the tapped row. StopPhatTuDong sets STOP, so
                // XulyPhatTuDong takes its fresh-start branch instead of resuming.
                if (ttTuDong == ENTrangThaiPlayTuDong.DANGCHOI) {
                    HienThiItemPlaying(position);
                    timeLeft = totalTime - (System.currentTimeMillis() - startTime);
                    handler.removeCallbacks(threadPhatTuDong);
                    StopPhatTuDong();
                    timeLeft = 0;
                    XulyPhatTuDong();
                }
                else if (ttTuDong == ENTrangThaiPlayTuDong.PAUSE) {
                    HienThiItemPlaying(position);
                    StopPhatTuDong();
                    ChonBaiKhacPhatSingle();
                }
                else if(ttTuDong == ENTrangThaiPlayTuDong.STOP)
                {
                    HienThiItemPlaying(position);
                    ChonBaiKhacPhatSingle();
                }
            }
        });

        // Created up front so onBackPressed and onDestroy can release it even if nothing was
        // played.
        mediaTudong = new MediaPlayer();
        audioToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar icon pauses a running sequence; otherwise it resumes a paused one or
                // starts from index.
                if (ttTuDong == ENTrangThaiPlayTuDong.DANGCHOI) {
                    XuLyPausePhatTuDong();
                    return;
                }
                XulyPhatTuDong();
            }
        });
    }
    void XulyPhatSingleMedia() {
        // A new clip is loaded if none is prepared: never played, finished, or released by
        // PhatTuDong. Otherwise the tap toggles pause and resume.
        if (flagStartSingle == 1) {
            PhatSingle();
            flagStartSingle = 0;
            if(DaGetView==1) ivSinglePlay.setImageResource(R.drawable.i_audio_stop);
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
     * A resume only restarts the paused mediaTudong; its advance then comes from the completion
     * listener, because timeLeft is still non-zero. A fresh start zeroes timeLeft so that
     * PhatTuDong's guard passes.
     */
    void XulyPhatTuDong()
    {
        audioToolbar.setImageResource(R.drawable.toolbar_audio_stop);
        if(DaGetView==1) ivSinglePlay.setImageResource(R.drawable.i_audio_stop);
        if (ttTuDong == ENTrangThaiPlayTuDong.PAUSE) {
            mediaTudong.start();
            ttTuDong = ENTrangThaiPlayTuDong.DANGCHOI;
            return;
        }
        else{
            ttTuDong = ENTrangThaiPlayTuDong.DANGCHOI;
            timeLeft = 0;
            PhatTuDong();
        }
    }
    void PausePhatTuDong() {
        ttTuDong = ENTrangThaiPlayTuDong.PAUSE;
        mediaTudong.pause();
        handler.removeCallbacks(threadPhatTuDong);
        // For example, a 3000 ms clip paused 1200 ms after start leaves 1800. A non-zero value
        // blocks PhatTuDong and arms the completion listener.
        timeLeft = totalTime - (System.currentTimeMillis() - startTime);
    }
    void PhatTuDong() {
        // Runs only while the sequence is playing and not inside a paused-and-resumed clip, so a
        // stale post after a pause or stop does nothing.
        if (ttTuDong == ENTrangThaiPlayTuDong.DANGCHOI && timeLeft == 0) {
            // Wraps after the last row. With 3 rows, index 4 gives 4 - 1 == 3, so index becomes 1
            // and row 0 plays.
            if (index-1 == dataModels.size())index = 1;
            // Ends any single clip and resets flagStartSingle, so the next single tap prepares a
            // fresh mediaSingle instead of resuming a released one.
            mediaSingle.release();
            flagStartSingle = 1;
            // Each clip gets a new player; the old one is released rather than given a second data
            // source.
            mediaTudong.release();
            mediaTudong = new MediaPlayer();
            mediaTudong.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Only a clip that was paused and resumed advances here, because its posted
                    // runnable was removed. An uninterrupted clip has timeLeft 0, so the posted
                    // runnable advances it alone and no double step occurs.
                    if (ttTuDong == ENTrangThaiPlayTuDong.DANGCHOI && timeLeft != 0) {
                        timeLeft = 0;
                        PhatTuDong();
                    }
                }
            });
            String fileName = "audio_chu_de/" + dataModels.get(index-1).linkmp3;
            try {
                // AssetManager.openFd only works for assets stored uncompressed in the APK.
                AssetFileDescriptor afd = getAssets().openFd(fileName);
                mediaTudong.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                // prepare is synchronous, so getDuration below returns the clip length right after
                // start.
                mediaTudong.prepare();
                mediaTudong.setVolume(0.2f, 0.2f);
                mediaTudong.setLooping(false);
                mediaTudong.start();
                startTime = System.currentTimeMillis();
                totalTime = mediaTudong.getDuration();
                // A 3000 ms clip posts the next step at 3100 ms, giving the clip time to finish
                // first.
                handler.postDelayed(threadPhatTuDong, (int) totalTime + 100);
                HienThiItemPlayingTuDong(index-1);
                // index now names the row after the one playing, which is why the single-play icon
                // handlers decrement it.
                index++;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads row index - 1 on a new mediaSingle and starts it; callers set flagStartSingle and the
     * icon.
     */
    void PhatSingle() {
        mediaSingle.release();
        mediaSingle = new MediaPlayer();
        mediaSingle.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                ivSinglePlay.setImageResource(R.drawable.i_audio_play);
                // Makes the next tap on the icon go through PhatSingle again instead of toggling.
                flagStartSingle = 1;
            }
        });

        String fileName = "audio_chu_de/" + dataModels.get(index -1).linkmp3;
        try {
            AssetFileDescriptor afd = getAssets().openFd(fileName);
            mediaSingle.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaSingle.prepare();
            mediaSingle.setVolume(0.2f, 0.2f);
            mediaSingle.setLooping(false);
            mediaSingle.start();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Used when another row is chosen: it always reloads rather than resumes, and marks the clip
     * as started.
     */
    void ChonBaiKhacPhatSingle() {
        PhatSingle();
        flagStartSingle = 0;
        if(DaGetView==1) ivSinglePlay.setImageResource(R.drawable.i_audio_stop);
    }
    /**
     * Flags exactly one model as playing, so getView expands only that row. It then refreshes the
     * list and scrolls the row to 400 px below the list top; runOnUiThread runs at once when
     * already on the UI thread.
     */
    void HienThiItemPlayingTuDong(final int index) {
        for (HoithoaiModel itemModel : dataModels) {
            itemModel.setPlaying(false);
        }

            dataModels.get(index).setPlaying(true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                lv.setSelectionFromTop(index,400);
            }
        });
    }
    /**
     * Same highlighting without the scroll, used for taps where the row is already on screen.
     */
    void HienThiItemPlaying(final int index) {
        for (HoithoaiModel itemModel : dataModels) {
            itemModel.setPlaying(false);
        }

        dataModels.get(index).setPlaying(true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Resets state and timing so a later XulyPhatTuDong starts fresh, and a stale post or
     * completion does nothing. mediaTudong is left released until PhatTuDong creates the next one.
     */
    void StopPhatTuDong()
    {
        ttTuDong = ENTrangThaiPlayTuDong.STOP;
        audioToolbar.setImageResource(R.drawable.toolbar_audio_play);
        ivSinglePlay.setImageResource(R.drawable.i_audio_play);
        startTime =0;
        timeLeft =0;
        totalTime =0;
        handler.removeCallbacks(threadPhatTuDong);
        mediaTudong.stop();
        mediaTudong.release();
    }

    /**
     * Keeps mediaTudong prepared so XulyPhatTuDong can resume it. PausePhatTuDong drops the
     * scheduled advance, so after a resume the completion listener moves on.
     */
    void XuLyPausePhatTuDong()
    {
        ttTuDong = ENTrangThaiPlayTuDong.PAUSE;
        PausePhatTuDong();
        audioToolbar.setImageResource(R.drawable.toolbar_audio_play);
        ivSinglePlay.setImageResource(R.drawable.i_audio_play);
    }

    /**
     * Created during construction, so its posts run on the looper of the thread that builds the
     * activity; StopPhatTuDong, PausePhatTuDong and onDestroy remove them.
     */
    Handler handler = new Handler();
    /**
     * Posted by PhatTuDong to advance once the current clip should have ended.
     */
    Runnable threadPhatTuDong = new Runnable() {
        @Override
        public void run() {
            PhatTuDong();
        }
    };

    /**
     * Inflates a fresh view for every row and ignores convertView, because the layout depends on
     * the model's playing flag.
     */
    public class AdapterLv extends ArrayAdapter<HoithoaiModel> {
        Activity ctx;
        int layoutId;
        List<HoithoaiModel> listDatas;

        public AdapterLv(Activity ctx, int resource, List<HoithoaiModel> objects) {
            super(ctx, resource, objects);
            this.ctx = ctx;
            layoutId = resource;
            listDatas = objects;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final HoithoaiModel itemModel = listDatas.get(position);
            LayoutInflater layoutInflater = ctx.getLayoutInflater();
View view;
            if(itemModel.isPlaying())
            {
                // Only the playing row shows the Chinese text, the pronunciation and the
                // single-play icon.
                view = layoutInflater.inflate(R.layout.item_hoithoai_chitiet_play, parent, false);
                TextView tvTiengTrung = view.findViewById(R.id.itemlv_tiengtrung);
                tvTiengTrung.setText(itemModel.getTiengtrung());
                TextView tvPhatam = view.findViewById(R.id.itemlv_phatam);
                tvPhatam.setText(itemModel.getPhatam());
                DaGetView = 1;
                ivSinglePlay = view.findViewById(R.id.itemlv_icon_play);
                ivSinglePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ttTuDong == ENTrangThaiPlayTuDong.DANGCHOI) {
                            // This undoes PhatTuDong's increment, so index - 1 is the highlighted
                            // row again for a later single play.
                            index--;
                            StopPhatTuDong();
                            ivSinglePlay.setImageResource(R.drawable.i_audio_play);
                        } else if (ttTuDong == ENTrangThaiPlayTuDong.PAUSE) {
                            // A paused sequence is abandoned and the same row is then played on
                            // its own, once PhatTuDong's increment is undone.
                            index--;
                            StopPhatTuDong();
                            XulyPhatSingleMedia();

                        } else if (ttTuDong == ENTrangThaiPlayTuDong.STOP) {
                            XulyPhatSingleMedia();
                        }
                    }
                });
            }
            else
            {
                // On these rows the code fills only the Vietnamese text and the favorite icon.
                view = layoutInflater.inflate(R.layout.item_hoithoai_chitiet, parent, false);
            }
            TextView tvTiengViet = view.findViewById(R.id.itemlv_tiengviet);

            //favo
            final ImageView ivThich = view.findViewById(R.id.itemlv_icon_yeuthich);
            // Favorite state is looked up by the row's Vietnamese text, so rows with the same text
            // share it. The click handler reads it again instead of relying on the icon shown.
            if(MySQLiteHoithoaiYeuthich.KiemTraDathichTheoTieuDe(HoithoaiChitiet.this,itemModel.getTiengviet())) ivThich.setImageResource(R.drawable.thich);
            else ivThich.setImageResource(R.drawable.bothich_content);
            ivThich.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(MySQLiteHoithoaiYeuthich.KiemTraDathichTheoTieuDe(HoithoaiChitiet.this,itemModel.getTiengviet()))
                    {
                        MySQLiteHoithoaiYeuthich.removeFromYeuthichTheoTieude(getApplicationContext(),itemModel.getTiengviet());
                        ivThich.setImageResource(R.drawable.bothich_content);
                        Toast toast=Toast.makeText(getApplicationContext(),"Removed from favorite",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }
                    else
                    {
                        MySQLiteHoithoaiYeuthich.insertYeuthich(HoithoaiChitiet.this,itemModel);
                        ivThich.setImageResource(R.drawable.thich);
                        Toast toast=Toast.makeText(getApplicationContext(),"Favorited",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }
                }
            });
            tvTiengViet.setText(itemModel.getTiengviet());

            return view;
        }
    }


    /**
     * Sequence state held in ttTuDong. DANGCHOI means mediaTudong is stepping through rows, PAUSE
     * means a clip is held with timeLeft set, and STOP applies before the first start or after
     * StopPhatTuDong.
     */
    public enum ENTrangThaiPlayTuDong {
        DANGCHOI, PAUSE, STOP
    }

}
