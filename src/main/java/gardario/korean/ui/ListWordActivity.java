/*
 * Shows the words of one category, or the saved favourite words when the category id is 0, in a
 * list whose rows expand to play a recording and let the user say the word for speech recognition.
 * The adapter records each row's clickable layout in arrLinearLayoutModel, and play-all walks that
 * list by clicking rows one at a time. Each finished recording schedules the click on the next
 * row. The speak panel builds a SpeechRecognizer on a tap of the progress circle, and
 * SpeechListener passes its candidates to processCommand. processCommand compares them with the
 * selected word and tears the recognizer down. The shared speech fields (speakText,
 * speakTextTiengHan, voiceText) are filled by a row's speak button before openSpeak shows the
 * panel.
 */
package gardario.korean.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.MediaPlayerManager;
import app.models.LinearLayoutModel;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import gardario.korean.db.MyDBHelper;
import gardario.korean.db.Word;
import gardario.korean.untils.BackgroundSound;
import gardario.korean.untils.Constants;
import gardario.korean.untils.NetworkChangeReceiver;
import gardario.korean.untils.Tools;
import gardario.korean.untils.Untils;

import java.util.ArrayList;
import java.util.Locale;

import minevia.learnchinese.MainActivity;
import minevia.learnchinese.R;

public class ListWordActivity extends AppCompatActivity {

    ListView listView;
    /**
     * Loaded once in onCreate; the adapter shares this same list, so favourite toggles edit these
     * Word objects in place.
     */
    ArrayList<Word> words;
    /**
     * Read from the launching intent; 0 selects the favourites query instead of a subject query.
     */
    int category_id = 0;
    BackgroundSound backgroundSound;
    /**
     * Holds only the Korean text of the word chosen for speaking; processCommand compares
     * recognition results against it.
     */
    private String speakTextTiengHan = "";
    int lang;
    /**
     * Index into arrLinearLayoutModel of the row currently playing during play-all; reset to 0
     * when play-all starts or wraps.
     */
    private int countPositionOfSongPlay;

    /**
     * Row layouts in the order getView registered them; play-all treats the index as the playback
     * order.
     */
    ArrayList<LinearLayoutModel> arrLinearLayoutModel;
    /**
     * Positions already registered, used to decide whether a new row view is added or replaces an
     * earlier one.
     */
    ArrayList<Integer> arrPosition;

    /**
     * True while play-all is running; set only after the 500 ms delay in onOptionsItemSelected and
     * cleared on pause or when the last row finishes.
     */
    private boolean isPlayAll = false;
    /**
     * Makes the first getView call add its row directly, since the registration loop below
     * iterates over arrPosition and would do nothing while it is empty.
     */
    private boolean isFirstView = true;
    private boolean isSingleMediaPlaying = false;
    private Menu menu;
    String TAG = "ListWordActivity";

    RelativeLayout rlSpeakLayout;
    TextView tvSpeak;
    ImageButton ibSpeak;
    Intent mSpeechIntent;
    TextView tvResponse;
    /**
     * Text shown in the speak panel: the Korean word followed by its pinyin in parentheses.
     */
    String speakText = "";
    /**
     * Recording of the word in the speak panel, replayed by ibSpeak.
     */
    String voiceText = "";

    CircleProgress progressBar;
    ImageView ivMicro;

    /**
     * Non-null only while a recognition session is active; every teardown path destroys it and
     * sets it back to null so the next tap on the progress circle starts a fresh one.
     */
    private SpeechRecognizer mSpeechRecognizer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	MainActivity.loadQCFull(ListWordActivity.this);
        arrLinearLayoutModel = new ArrayList<LinearLayoutModel>();
        arrPosition = new ArrayList<Integer>();

        // Must run before the adapter and title are set up, because both branch on lang, which
        // this call fixes to English.
        upDateLanguage();

        setContentView(R.layout.hoithoaimoi_activity_list_word);
        MainActivity.HienThiQCBannerNho(ListWordActivity.this);
        listView = (ListView) findViewById(R.id.lv_word);




        // getExtras() is dereferenced directly, so the starting intent has to carry extras; a
        // missing CATEGORY_ID key yields 0 and therefore the favourites list.
        category_id = getIntent().getExtras().getInt(Constants.CATEGORY_ID);
        // Category 0 loads favourites; any other id loads that subject's words.
        if(category_id == 0){
            words = MyDBHelper.getInstance(getApplicationContext()).getFavoriteWord();
        }else{
            words = MyDBHelper.getInstance(getApplicationContext()).getWordBySubject(category_id);
        }
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The title comes from the category record in the field matching lang; with no matching
        // language the default title stays.
        if(lang == Constants.LANGUAGE_VIETNAMESE){
            setTitle(MyDBHelper.getInstance(getApplicationContext()).getCategoryById(category_id).vietnamese);
        }
        if(lang == Constants.LANGUAGE_ENGLISH){
            setTitle(MyDBHelper.getInstance(getApplicationContext()).getCategoryById(category_id).english);
        }
        if(lang == Constants.LANGUAGE_CHINESE){
            setTitle(MyDBHelper.getInstance(getApplicationContext()).getCategoryById(category_id).chinese);
        }


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Built after words is loaded because the adapter's constructor hands that list to
        // ArrayAdapter.
        adapter = new MyWordAdapter();
        listView.setAdapter(adapter);

        rlSpeakLayout = (RelativeLayout) findViewById(R.id.rl_speak_layout);
        tvResponse = (TextView) findViewById(R.id.tv_response);
        tvSpeak = (TextView) findViewById(R.id.tv_speak);
        ibSpeak = (ImageButton) findViewById(R.id.ib_listen);
        ibSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Replays the recording of the word currently open in the speak panel.
                new BackgroundSound(getApplicationContext(), ibSpeak, voiceText).execute();
            }
        });
        progressBar = (CircleProgress) findViewById(R.id.pb_speak);
        // Matches the integer volume levels passed in from onRmsChanged, which clamps negative
        // values to 0.
        progressBar.setMax(10);
        ivMicro = (ImageView) findViewById(R.id.iv_micro);
        Button btClose = (Button) findViewById(R.id.bt_close);
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSpeak();
            }
        });
        Button btTest = (Button) findViewById(R.id.bt_test);
        btTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A test only starts when the category has words; sound is stopped and expanded
               // rows collapsed before leaving.
               if (words.size() != 0) {
                    MediaPlayerManager.getInstance().stopPlay();
                    closeAll();
                    Intent intent = new Intent(getApplicationContext(), TestActivity.class);
                    intent.putExtra(Constants.CATEGORY_ID, category_id);
                    startActivity(intent);
                }
            }
        });

        // The progress circle is the microphone toggle: a tap while a session exists cancels it,
        // otherwise it starts a new one.
        progressBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                progressBar.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_click));
                ivMicro.setBackgroundResource(R.drawable.ic_micro_white);
                // A recognizer already exists, so this tap cancels listening and restores the idle
                // colour and empty progress.
                if (mSpeechRecognizer != null) {

                    try{
                        mSpeechRecognizer.destroy();
                    }catch(Exception e){}
                    mSpeechRecognizer = null;
                    progressBar.setProgress(0);
                    progressBar.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_unfinish));
                } else {
                    // A new recognizer and intent are made for every session, since each teardown
                    // path destroys and nulls the previous one.
                    mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(ListWordActivity.this);
                    mSpeechRecognizer.setRecognitionListener(new SpeechListener());
                    mSpeechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    mSpeechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
                    mSpeechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
                    // Recognition is asked for in Chinese, with up to 10 candidate strings and
                    // partial results, which drive the checking message in onPartialResults.
                    mSpeechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.CHINESE.getLanguage().toString());
                    mSpeechIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);
                    mSpeechIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);

                    mSpeechRecognizer.startListening(mSpeechIntent);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Calls loadQCFull again before the normal back handling, as onCreate does on entry.
        MainActivity.loadQCFull(ListWordActivity.this);
        super.onBackPressed();
    }

    /**
     * Always sets English and saves it to the shared preferences, so whatever value was stored
     * before is overwritten each time the screen opens.
     */
    public void upDateLanguage(){
        lang = Constants.LANGUAGE_ENGLISH;
        Tools.getPref(getApplicationContext()).edit().putInt(Constants.LANGUAGE, lang).commit();
    }


    /**
     * Fills the speak panel from speakText, which the row's speak button sets just before calling
     * this, then shows the panel.
     */
    public void openSpeak(){
        tvSpeak.setText(speakText);
        tvResponse.setText(getString(R.string.press_micor));
        rlSpeakLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Hides the panel and returns the microphone, progress and response text to their idle state,
     * ending any active recognition session.
     */
    public void closeSpeak(){
        rlSpeakLayout.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressBar.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_unfinish));
        ivMicro.setBackgroundResource(R.drawable.ic_micro);
        tvResponse.setText("");
        if(mSpeechRecognizer !=null) {

            try{
                mSpeechRecognizer.destroy();
            }catch(Exception e){}

            mSpeechRecognizer = null;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onPause() {
        // The recognizer is released when the activity leaves the foreground, so a session never
        // continues in the background; a later tap builds a new one.
        if (mSpeechRecognizer != null) {

            try{
                mSpeechRecognizer.destroy();
            }catch(Exception e){}

            mSpeechRecognizer = null;
        }
        super.onPause();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_volume, menu);
        MenuItem menuVolumeItem = menu.findItem(R.id.action_volume);
        // The volume preference defaults to on when it has never been saved, so the first menu
        // shows the volume-up icon.
        if (Tools.getPref(getApplicationContext()).getBoolean(
                Constants.IS_VOLUME_ON, true)) {
            menuVolumeItem.setIcon(R.drawable.ic_volume_up_white_24dp);
        } else {
            menuVolumeItem.setIcon(R.drawable.ic_volume_off_white_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_play_all:
                // The same menu item toggles play-all; pressing it while playing restores the play
                // icon and stops everything.
                if (isPlayAll) {
                    item.setIcon(R.drawable.ic_play_arrow_white_24dp);
                    isPlayAll = false;
                    pauseAllSound();
                } else {
                    // Scrolls to the top first; the 500 ms delay lets the scroll and row views
                    // settle before the first row is clicked.
                    listView.smoothScrollToPosition(0);
                    item.setIcon(R.drawable.ic_pause_white_24dp);
                    // isPlayAll becomes true only when this runnable fires, so a second press
                    // within those 500 ms still takes the start branch.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isPlayAll = true;
                            playAllSound();
                        }
                    }, 500);
                }
                break;

            case R.id.action_volume:
                // Flips the saved volume flag and tells MediaPlayerManager, so the icon, the
                // preference and the player stay in step.
                if (!Tools.getPref(getApplicationContext()).getBoolean(
                        Constants.IS_VOLUME_ON, true)) {
                    item.setIcon(R.drawable.ic_volume_up_white_24dp);
                    Tools.getPref(getApplicationContext()).edit().putBoolean(
                            Constants.IS_VOLUME_ON, true).commit();
                    MediaPlayerManager.getInstance().setVolume(true);
                } else {
                    MediaPlayerManager.getInstance().setVolume(false);
                    item.setIcon(R.drawable.ic_volume_off_white_24dp);
                    Tools.getPref(getApplicationContext()).edit().putBoolean(
                            Constants.IS_VOLUME_ON, false).commit();
                }
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts playback by simulating a click on the first registered row; the click handler plays
     * it, and its completion callback advances the chain.
     */
    private void playAllSound() {
        if (arrLinearLayoutModel.size() == 0) {
            Toast.makeText(getApplicationContext(), "No sound to play", Toast.LENGTH_LONG).show();
            menu.findItem(R.id.action_play_all).setIcon(R.drawable.ic_play_arrow_white_24dp);
        } else {
            // Collapses open rows so the simulated click below opens the first row instead of
            // closing it.
            closeAll();
            for (int i = 0; i < arrLinearLayoutModel.size(); i++) {
                arrLinearLayoutModel.get(i).getLinearLayout().setClickable(false);
            }
            countPositionOfSongPlay = 0;
            // Each row is made clickable only for its own performClick and locked again right
            // after, so taps by the user cannot break into the sequence.
            arrLinearLayoutModel.get(countPositionOfSongPlay).getLinearLayout().setClickable(true);
            arrLinearLayoutModel.get(countPositionOfSongPlay).getLinearLayout().performClick();
            arrLinearLayoutModel.get(countPositionOfSongPlay).getLinearLayout().setClickable(false);
        }
    }

    /**
     * Collapses rows, stops the player and unlocks every registered row so they respond to taps
     * again.
     */
    private void pauseAllSound() {
        closeAll();
        MediaPlayerManager.getInstance().stopPlay();
        for (int i = 0; i < arrLinearLayoutModel.size(); i++) {
            arrLinearLayoutModel.get(i).getLinearLayout().setClickable(true);
        }
    }
    class AdViewListener extends AdListener {
        final AdView adView;
        AdViewListener(AdView adView){
            super();
            this.adView = adView;
        }

        /**
         * Called when an ad is received and loaded into the ad view.
         */
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            adView.setVisibility(View.VISIBLE);
        }

        /**
         * Called when an ad request failed; hides the ad view.
         */
        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            adView.setVisibility(View.GONE);
        }
    }
    MyWordAdapter adapter;
    /**
     * Builds each row from the shared words list and wires its star, listen, speak and expand
     * controls.
     */
    private class MyWordAdapter extends ArrayAdapter<Word> {

        public MyWordAdapter() {
            super(getApplicationContext(), R.layout.hoithoaimoi_item_listword, words);
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row view is inflated on every call and convertView is not reused, so a row
            // scrolled back into view gets fresh listeners and a fresh layout that must be
            // registered again below.
            final View viewItem = getLayoutInflater().inflate(R.layout.hoithoaimoi_item_listword, null);
            LinearLayout ll_main = (LinearLayout) viewItem.findViewById(R.id.ll_main);

            final TableLayout tbOpen = (TableLayout) viewItem.findViewById(R.id.tl_open);

            TextView tv_object_title = (TextView) viewItem.findViewById(R.id.tv_object_title);
            TextView tvKorean = (TextView) viewItem.findViewById(R.id.tv_korean);
            TextView tvPhienAm = (TextView) viewItem.findViewById(R.id.tv_pinyin);


            // The listeners below capture this Word and position, so they act on the list entry
            // the row was built for.
            final Word word = words.get(position);

            if(lang == Constants.LANGUAGE_VIETNAMESE){
                tv_object_title.setText(word.vietnamese);
            }
            if(lang == Constants.LANGUAGE_ENGLISH){
                tv_object_title.setText(word.english);
            }
            if(lang == Constants.LANGUAGE_CHINESE){
                tv_object_title.setText(word.chinese);
            }


            tvKorean.setText(word.korean);
            tvPhienAm.setText(word.pinyin);


            Button btStar = (Button) viewItem.findViewById(R.id.bt_star);
            // favorite is stored as 1 for marked words; any other value shows the empty star.
            if(word.favorite == 1){
                btStar.setBackgroundResource(R.drawable.ic_star_mark);
            }else{
                btStar.setBackgroundResource(R.drawable.ic_star);
            }
            // Toggles favorite on the shared Word and its icon, then writes the whole Word back
            // through updateWord so the change persists.
            btStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(word.favorite == 1){
                        words.get(position).favorite = 0;
                        Button bt = (Button)v;
                        bt.setBackgroundResource(R.drawable.ic_star);
                    }else{
                        words.get(position).favorite = 1;
                        Button bt = (Button)v;
                        bt.setBackgroundResource(R.drawable.ic_star_mark);
                    }
                    MyDBHelper.getInstance(getApplicationContext()).updateWord(words.get(position));
                }
            });
            final ImageButton ibListen = (ImageButton) viewItem.findViewById(R.id.iv_listen);
            ibListen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Plays the word's recording without touching play-all state.
                    new BackgroundSound(getApplicationContext(), ibListen, word.voice).execute();
                }
            });

            final ImageButton tbnSpeak = (ImageButton) viewItem.findViewById(R.id.tbn_speak);
            // The speak button is hidden on platform versions below API 14.
            if(Build.VERSION.SDK_INT < 14){
                tbnSpeak.setVisibility(View.GONE);
            }
            tbnSpeak.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(NetworkChangeReceiver.isNetworkAvailable(getApplicationContext())){
                        // The panel is opened only with a network connection; it stores the
                        // display text, the Korean text to compare and the recording before
                        // openSpeak shows them.
                        speakText = word.korean + "\n(" + word.pinyin + ")";
                        speakTextTiengHan = word.korean;
                        voiceText = word.voice;
                        openSpeak();
                    }else {
                        Toast.makeText(getApplicationContext(), getString(R.string.dont_have_network), Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Tapping an expanded row collapses it; tapping a collapsed row collapses every other
            // row, expands this one and plays its recording.
            ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(tbOpen.getVisibility() == View.VISIBLE){
                        tbOpen.setVisibility(View.GONE);
                    }else{
                        closeAll();
                        tbOpen.setVisibility(View.VISIBLE);
                        // For the last row the list jumps to it so the expanded panel is not left
                        // below the screen.
                        if (position == words.size() - 1) {
                            listView.setSelection(position);
                        }
                        // The completion callback drives play-all: when it fires with isPlayAll
                        // set, it waits 500 ms and then advances to the next row.
                        backgroundSound = new BackgroundSound(getApplicationContext(), ibListen, word.voice, new BackgroundSound.postIfDonePlaySound() {
                            @Override
                            public void playSoundDone() {
                                if(isPlayAll){
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            countPositionOfSongPlay ++;
                                            // Once the counter reaches the number of registered
                                            // rows, play-all ends: the icon goes back to play and
                                            // pauseAllSound unlocks the rows.
                                            if(countPositionOfSongPlay == arrLinearLayoutModel.size()){
                                                countPositionOfSongPlay = 0;
                                                menu.findItem(R.id.action_play_all).setIcon(R.drawable.ic_play_arrow_white_24dp);
                                                isPlayAll = false;
                                                pauseAllSound();
                                            }else{
                                                listView.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Scrolls so the next row sits about mid-screen;
                                                        // with rows 2 to 8 visible, totalVisibleItem is 7,
                                                        // integer division gives 3, and at counter 5 the
                                                        // list scrolls to position 8.
                                                        int totalVisibleItem = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1;
                                                        int pointNeedToGo = countPositionOfSongPlay + (int) Math.floor(totalVisibleItem / 2);
                                                        listView.smoothScrollToPosition(pointNeedToGo);
                                                    }
                                                });
                                                // Same unlock, click and relock pattern as
                                                // playAllSound; isPlayAll is checked again because
                                                // the user may have paused during the 500 ms delay.
                                                arrLinearLayoutModel.get(countPositionOfSongPlay).getLinearLayout().setClickable(true);
                                                if(isPlayAll) {
                                                    arrLinearLayoutModel.get(countPositionOfSongPlay).getLinearLayout().performClick();
                                                }
                                                arrLinearLayoutModel.get(countPositionOfSongPlay).getLinearLayout().setClickable(false);
                                            }
                                        }
                                    }, 500);
                                }
                            }
                        });
                        backgroundSound.execute();
                    }
                }
            });

            // Each row layout is registered with its position so play-all can find it by index.
            LinearLayoutModel llModel = new LinearLayoutModel(ll_main, position);
            if(isFirstView){
                arrLinearLayoutModel.add(llModel);
                arrPosition.add(position);
                isFirstView = false;
            }else {
                // On the first pass a new position is added, so every later pass of this loop
                // finds it and takes the replace branch; the effect is one add or one replacement
                // per call.
                for(int i = 0; i < arrPosition.size(); i++){

                    if(!arrPosition.contains(position)){
                        arrPosition.add(position);
                        Log.d("List add", position + "");
                        arrLinearLayoutModel.add(llModel);
                        if(isPlayAll){
                            arrLinearLayoutModel.get(position).getLinearLayout().setClickable(false);
                        }
                    }else{
                        // Replaces the entry at index position, which relies on rows having been
                        // registered in position order, so index and position agree (rows 0, 1 and
                        // 2 at indices 0, 1 and 2).
                        arrLinearLayoutModel.set(position, llModel);
                        if(isPlayAll){
                            arrLinearLayoutModel.get(position).getLinearLayout().setClickable(false);
                        }
                    }

                }
            }

            return viewItem;
        }
    }

    /**
     * Collapses the expanded panel in each row view currently attached to the list; rows that are
     * off screen are not visited.
     */
    public void closeAll(){
        for(int i=0; i<listView.getChildCount(); i++){
            View v = listView.getChildAt(i);
            TableLayout tb = (TableLayout) v.findViewById(R.id.tl_open);
            if(tb.getVisibility() == View.VISIBLE){
                tb.setVisibility(View.GONE);
            }
        }
    }
    @Override
    protected void onResume() {
    	super.onResume();
        
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped in both onStop and onDestroy, so sound does not continue after the
        // screen is hidden.
        MediaPlayerManager.getInstance().stopPlay();
    }
    @Override
    protected void onStop() {
        super.onStop();
        MediaPlayerManager.getInstance().stopPlay();
    }

    /**
     * Receives recognition callbacks for the current session and drives the response text,
     * microphone icon and progress circle.
     */
    class SpeechListener implements RecognitionListener {

        @Override
        public void onBufferReceived(byte[] buffer) {
            Log.d(TAG, "buffer recieved ");

        }

        @Override
        public void onError(int error) {
            // Client, permission and busy errors end the session and reset the panel so the user
            // has to tap again.
            if(error == SpeechRecognizer.ERROR_CLIENT ||
                    error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS ||
                    error == SpeechRecognizer.ERROR_RECOGNIZER_BUSY){
                Log.d(TAG, "client error");

                progressBar.setProgress(0);
                progressBar.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_unfinish));
                ivMicro.setBackgroundResource(R.drawable.ic_micro);
                if(mSpeechRecognizer !=null){

                    try{
                        mSpeechRecognizer.destroy();
                    }catch(Exception e){}

                    mSpeechRecognizer = null;
                }
                tvResponse.setText(getString(R.string.press_micor));
            }else {
                Log.d(TAG, "other error" + error);
                // Any other error restarts listening with the same intent and recognizer, so the
                // session continues until a result or one of the errors above.
                mSpeechRecognizer.startListening(mSpeechIntent);
                progressBar.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_reaady));
            }
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
            Log.d(TAG, "onEvent");
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            Log.d(TAG, "partial results");
            // Partial results only switch the message to checking; the comparison waits for
            // onResults.
            tvResponse.setText(getString(R.string.is_checking));

        }

        @Override
        public void onReadyForSpeech(Bundle params) {
            Log.d(TAG, "on ready for speech");
            tvResponse.setText(R.string.please_speaking);
            progressBar.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_reaady));
        }

        /**
         * Only a non-null bundle with a recognition list reaches processCommand; a null bundle
         * just restores the prompt.
         */
        @Override
        public void onResults(Bundle results) {
            Log.d(TAG, "on results");
            if(results != null){
                ArrayList<String> heard = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if(heard != null){
                    processCommand(heard);
                }
            }else{
                tvResponse.setText(getString(R.string.press_micor));
            }
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            // The RMS level is cut to an int and negatives raised to 0 so it fits the progress
            // circle, whose maximum is set to 10 in onCreate.
            int checkValue = (int) rmsdB;
            if(checkValue < 0){
                checkValue = 0;
            }

            progressBar.setProgress(checkValue );
        }

        @Override
        public void onBeginningOfSpeech() {
            Log.d(TAG, "speach begining");
            tvResponse.setText(getString(R.string.please_speaking));
            progressBar.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_reaady));
        }

        @Override
        public void onEndOfSpeech() {
            Log.d(TAG, "speach done");
            // End of speech fills the circle and switches it to the idle colour while the result
            // is still pending.
            progressBar.setProgress(100);
            progressBar.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_unfinish));
        }

    }


    /**
     * Compares the expected Korean text against each recognition candidate after both are passed
     * through Untils.chuanHoaXau, then ends the session.
     */
    private void processCommand(ArrayList<String> heard) {
        boolean equalsHeard = false;
        String value = Untils.chuanHoaXau(speakTextTiengHan);
        for(String str: heard){
            // The first candidate equal to the target after that step counts as correct and stops
            // the search; the displayed text is the processed target.
            if(value.equals(Untils.chuanHoaXau(str))){
                equalsHeard = true;
                tvResponse.setText(getString(R.string.correct) + ": " + value);
                break;
            }
        }
        // With no match the first candidate is shown as what was heard, so heard must hold at
        // least one entry.
        if(!equalsHeard){
            tvResponse.setText(getString(R.string.not) + ": " + heard.get(0));
        }
        progressBar.setProgress(0);
        progressBar.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_unfinish));
        ivMicro.setBackgroundResource(R.drawable.ic_micro);

        // Destroying and nulling here means the next tap on the progress circle builds a new
        // recognizer instead of cancelling a finished one.
        if(mSpeechRecognizer != null)
        {
            try{
                mSpeechRecognizer.destroy();
            }catch(Exception e){}
            mSpeechRecognizer = null;
        }
    }
}
