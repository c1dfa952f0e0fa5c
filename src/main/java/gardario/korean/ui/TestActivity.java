/*
 * Runs a vocabulary test over one category's words, or the favourites when the category id is 0,
 * and asks each word six times in six exercise kinds: two multiple-choice directions, a listening
 * choice, two typed-answer directions and a spoken answer checked with Android's SpeechRecognizer.
 * nextQuesion drives the test. It saves the position to shared preferences, advances the word and
 * turn counters, and calls one set* method, which changes which panel is visible and installs new
 * click listeners bound to the current word. The check listeners read the shared fields
 * currentWord, numberArray and tracnghiemAnswer, then show the result panel, whose Next button
 * calls nextQuesion again. The speech path keeps one recognizer at a time in mSpeechRecognizer and
 * destroys it on pause, on skip and after each result.
 */
package gardario.korean.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.CircleProgress;

import gardario.korean.db.MyDBHelper;
import gardario.korean.db.Word;
import gardario.korean.untils.BackgroundSound;
import gardario.korean.untils.Constants;
import gardario.korean.untils.NetworkChangeReceiver;
import gardario.korean.untils.Tools;
import gardario.korean.untils.Untils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;

import minevia.learnchinese.MainActivity;
import minevia.learnchinese.R;

/**
 * The whole test state lives in fields, so every check listener reads the asked word through
 * words.get(currentWord) when it is pressed and does not keep its own index.
 */
public class TestActivity extends AppCompatActivity{
    String TAG = "TestActivity";
    /**
     * Display-language constant, compared with Constants.LANGUAGE_* in every branch that picks
     * word.vietnamese, word.english or word.chinese. upDateLanguage sets it to LANGUAGE_ENGLISH.
     */
    int lang;
    /**
     * Words under test, in the order the database helper returns them. Index currentWord selects
     * the word being asked.
     */
    ArrayList<Word> words;
    /**
     * Choices for the current multiple-choice question: the helper's words from the same category,
     * followed by the asked word. The asked word sits at index 3 when the helper returns three
     * words.
     */
    ArrayList<Word> wordsTN;
    int numberWord=0;
    /**
     * Shuffled permutation of 0..3. numberArray[k] is the wordsTN index shown on button k, with A
     * as 0 through D as 3.
     */
    int numberArray[];
    /**
     * The button slot tapped last, 0 for A to 3 for D. dapAnOnClickListenner writes it and the
     * multiple-choice check listeners read it.
     */
    int tracnghiemAnswer=0;
    /**
     * Index of the word being asked. -1 means no word has been asked yet, so the increment in
     * nextQuesion lands on 0.
     */
    int currentWord=0;
    /**
     * Pass number from 0 to 5. A full test asks every word once per turn, so six times in all.
     */
    int currentTurn=0;
    int category_id=0;
    Button btA,btB,btC,btD;
    Button btTracNghiemCheck;
    Button btSpeakNext;
    Button btFillCheck;
    Button btHelp;
    Button btNext;
    Button btnBack;
    Button btnStop;
    ProgressBar mainProgressBar;
    RelativeLayout rlTracNghiemLayout;
    RelativeLayout rlFillLayout;
    RelativeLayout rlSpeakLayout;
    RelativeLayout rlResultLayout;
    ImageButton ibListen;
    TextView tvTitle;
    TextView tvQuestion;
    TextView tvResult;
    TextView tvResultFirst;
    TextView getTvResultSecond;
    TextView tvHelp;
    TextView tvResponse;
    EditText edFill;
    CircleProgress progressBar;
    ImageView ivMicro;

    /**
     * The live recognizer, or null when none exists. The microphone tap uses null to choose
     * between starting and stopping, so every place that destroys the recognizer also sets this
     * field to null.
     */
    private SpeechRecognizer mSpeechRecognizer;

    /**
     * Recognition request built on the tap that starts listening. onError reuses it to restart
     * with the same extras.
     */
    Intent mSpeechIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainActivity.loadQCFull(this);

        // setStatusBarColor exists only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.text_color_primary));
        }
        // Sets lang before any question text is built from it.
        upDateLanguage();
        setContentView(R.layout.hoithoaimoi_activity_test);
        MainActivity.HienThiQCBannerNho(this);

        // The extras are read without a null check, so the launching intent must carry
        // CATEGORY_ID.
        Bundle extras = getIntent().getExtras();
        category_id = extras.getInt(Constants.CATEGORY_ID);
        if(category_id==0) // favorite
            words = MyDBHelper.getInstance(getApplicationContext()).getFavoriteWord();
        else
        words = MyDBHelper.getInstance(getApplicationContext()).getWordBySubject(category_id);
        // Both saved keys end in category_id, so each category resumes on its own. A missing entry
        // gives -1 and 0, which start at the first word of turn 0. If the saved index is past the
        // end of a list that has since shrunk, nextQuesion wraps it into the next turn. For
        // example, a saved 7 with 5 words becomes 8, and 8 >= 5 gives word 0 of the following
        // turn.
        currentWord = Tools.getPref(getApplicationContext()).getInt(Constants.TEST_PREFS + Constants.TEST_CURRENT + category_id,-1);
        currentTurn =Tools.getPref(getApplicationContext()).getInt(Constants.TEST_PREFS + Constants.TEST_TURN + category_id,0);
        numberWord = words.size();
        // An empty favourites list has no question to ask, so the screen closes.
        if (numberWord == 0) {
            finish();
            return;
        }
        // Every panel's views must be bound before nextQuesion runs, because it touches the
        // progress bar, the result panel and whichever question panel it shows.
        setUpMainLayout();
        setUpTracNghiemLayout();
        setUpFillLayout();
        setUpResultLayout();
        setUpSpeakLayout();
        nextQuesion();

    }
    @Override
    public void onBackPressed(){
        MainActivity.loadQCFull(this);
        super.onBackPressed();

    }

    /**
     * Forces English and stores it under Constants.LANGUAGE. commit() writes synchronously, so
     * later reads of that preference already see English.
     */
    public void upDateLanguage()
    {


        lang = Constants.LANGUAGE_ENGLISH;
        Tools.getPref(getApplicationContext()).edit().putInt(Constants.LANGUAGE, lang).commit();

    }
    public void setUpMainLayout(){
        mainProgressBar = (ProgressBar)findViewById(R.id.progress);
        // Six passes over the list give numberWord*6 steps. nextQuesion sets progress to
        // currentTurn*numberWord + currentWord, so with 4 words, turn 2 and word 1, the bar shows
        // 9 of 24.
        mainProgressBar.setMax(numberWord*6);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        ibListen=(ImageButton)findViewById(R.id.ib_listen);
        tvQuestion=(TextView)findViewById(R.id.tv_question);
        btnBack=(Button)findViewById(R.id.bt_back);
        btnStop=(Button)findViewById(R.id.bt_stop);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        // Restarts the test. With -1 and 0, nextQuesion first saves this fresh position, then
        // moves on to word 0 of turn 0.
        btnStop.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){

                currentWord=-1;
                currentTurn=0;
                nextQuesion();
            }
        });
    }
    public void setUpTracNghiemLayout(){
        rlTracNghiemLayout=(RelativeLayout)findViewById(R.id.rl_tracnghiem_layout);
        btA=(Button)findViewById(R.id.bt_dapan_a);
        btB=(Button)findViewById(R.id.bt_dapan_b);
        btC=(Button)findViewById(R.id.bt_dapan_c);
        btD=(Button)findViewById(R.id.bt_dapan_d);
        btTracNghiemCheck=(Button)findViewById(R.id.bt_tracnghiem_check);


    }
    public void setUpFillLayout(){
        rlFillLayout=(RelativeLayout)findViewById(R.id.rl_fill_layout);
        edFill=(EditText)findViewById(R.id.et_fill);
        btFillCheck=(Button)findViewById(R.id.bt_fill_check);
        tvHelp=(TextView)findViewById(R.id.tv_help);
        btHelp=(Button)findViewById(R.id.bt_help);

    }
    public void setUpSpeakLayout(){
        rlSpeakLayout=(RelativeLayout)findViewById(R.id.rl_speak_layout);
        progressBar = (CircleProgress)findViewById(R.id.pb_speak);
        tvResponse=(TextView)findViewById(R.id.tv_response);
        btSpeakNext=(Button)findViewById(R.id.bt_speak_next);
        ivMicro = (ImageView) findViewById(R.id.iv_micro);
        // Scale for the sound level that onRmsChanged writes here, one step per whole unit of the
        // reported RMS decibels.
        progressBar.setMax(10);

        btSpeakNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops a recognizer that is still listening, so its callbacks cannot write into
                // the next question's views.
                if(mSpeechRecognizer!=null)
                {
                    try{mSpeechRecognizer.destroy();}catch (Exception e){}
                    mSpeechRecognizer = null;
                }

                nextQuesion();
            }
        });

    }
    public void setUpResultLayout(){
        rlResultLayout=(RelativeLayout)findViewById(R.id.rl_result_layout);
        tvResult=(TextView)findViewById(R.id.tv_result);
        tvResultFirst=(TextView)findViewById(R.id.tv_result_first);
        getTvResultSecond=(TextView)findViewById(R.id.tv_result_second);
        btNext=(Button)findViewById(R.id.bt_next);
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the result panel so the question panel that nextQuesion fills is visible
                // again.
                rlResultLayout.setVisibility(View.GONE);
                nextQuesion();
            }
        });
    }
    /**
     * The position is saved before the increment, so storage holds the question before the one now
     * on screen. Reopening therefore shows the same question again: while word 3 is shown, 2 is
     * stored, and a reopen loads 2 and increments to 3. This holds across a turn boundary too,
     * because the stored turn is also the value before any wrap.
     */
    private void nextQuesion(){

        MainActivity.loadQCFull(this);
        Tools.getPref(getApplicationContext()).edit().putInt(Constants.TEST_PREFS + Constants.TEST_CURRENT + category_id,currentWord).commit();
        Tools.getPref(getApplicationContext()).edit().putInt(Constants.TEST_PREFS + Constants.TEST_TURN + category_id,currentTurn).commit();
        currentWord ++;
        // Moving past the last word starts the next turn.
        if(currentWord>= numberWord) // next turn
        {
            currentWord =0;
            currentTurn++;

            // After the sixth turn the counters reset and the result panel shows the finish
            // message instead of a question. The reset values are saved on the next call, which
            // comes when Next is pressed.
            if(currentTurn==6){
                currentTurn=0;
                currentWord =-1;
                rlResultLayout.setVisibility(View.VISIBLE);
                BackgroundSound backgroundSound = new BackgroundSound(getApplicationContext(),ibListen,"correct");
                backgroundSound.execute();
                tvResult.setText(getString(R.string.finish));
                tvResult.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.check_button));
                tvResultFirst.setText(getString(R.string.chuc_mung));
                getTvResultSecond.setText(getString(R.string.press_next));
                return;
            }
        }
        Word word = words.get(currentWord);
        mainProgressBar.setProgress(currentTurn* numberWord + currentWord);
        // Adding the turn shifts each word's exercise by one kind per pass, so over six turns
        // every word meets each kind once. For example, word 2 gets kind 2 (a
        // translation-to-Korean choice) in turn 0, kind 3 in turn 1 and kind 4, the listening
        // choice, in turn 2.
        switch ((currentWord + currentTurn)%6){
            case 0:  // tracnghiemKR
                setTracNghiemKR(word);
                break;
            case 1:  // speak
                // Below API 14 the speech step is skipped by calling nextQuesion again, which
                // saves and advances once more to the next word.
                if( Build.VERSION.SDK_INT<14)
                    nextQuesion();
                else {
                    setSpeakKR(word);
                }
                break;
            case 2:  // tracnghiemVI
                setTracNghiemVI(word);
                break;
            case 3:  // fillKR
                setFillKR(word);
                break;
            case 4:  // tracnghiemListen
                setTracNghiemListen(word);
                break;
            case 5:  // fillVI
                setFillVI(word);
                break;

        }

    }

    /**
     * Shows the Korean word with its translation and waits for the learner to tap the round bar
     * and speak. The outcome arrives through SpeechListener and processCommand.
     */
    private void setSpeakKR(final Word word) {

        rlFillLayout.setVisibility(View.GONE);
        rlTracNghiemLayout.setVisibility(View.GONE);
        rlSpeakLayout.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.title_speak_kr));



        if(lang==Constants.LANGUAGE_VIETNAMESE)
            tvQuestion.setText( word.korean + "\n(" +  word.vietnamese+ ")");

        if(lang==Constants.LANGUAGE_ENGLISH)
            tvQuestion.setText( word.korean + "\n(" +  word.english+ ")");

        if(lang==Constants.LANGUAGE_CHINESE)
            tvQuestion.setText( word.korean + "\n(" +  word.chinese+ ")");

        tvResponse.setText(getString(R.string.press_micor));

        ibListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new BackgroundSound(getApplicationContext(),ibListen,word.voice).execute();
            }
        });

        // Skipping stays disabled until speech begins or the network check fails.
        btSpeakNext.setBackgroundResource(R.drawable.bg_button_check_disable);
        btSpeakNext.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
        btSpeakNext.setEnabled(false);

        // The tap works as a toggle. A second tap while listening destroys the recognizer and
        // resets the bar, and does not start a new attempt.
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network nothing is started, and the skip button is enabled so the
                // learner can move on.
                if(!NetworkChangeReceiver.isNetworkAvailable(getApplicationContext())) {
                    btSpeakNext.setBackgroundResource(R.drawable.bg_button_check);
                    btSpeakNext.setTextColor(ContextCompat.getColor(getApplicationContext(), bhmedia.benhvathuoc.R.color.white));
                    btSpeakNext.setEnabled(true);
                    tvResponse.setText(getString(R.string.dont_have_network));
                    return;
                }
                progressBar.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_click));
                ivMicro.setBackgroundResource(R.drawable.ic_micro_white);

                if(mSpeechRecognizer!=null)
                {
                    try{mSpeechRecognizer.destroy();}catch (Exception e){}
                    mSpeechRecognizer = null;
                    progressBar.setProgress(0);
                    progressBar.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_unfinish));
                }
                else {
                    // A new recognizer is made for each attempt. It is torn down after a result,
                    // after a client, busy or permission error, on skip and in onPause.
                    mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(TestActivity.this);
                    mSpeechRecognizer.setRecognitionListener(new SpeechListener());
                    mSpeechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    mSpeechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
                    mSpeechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
                    // Asks for recognition in the language code of Locale.CHINESE and for up to
                    // five hypotheses. processCommand compares every one of them with the target.
                    mSpeechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.CHINESE.getLanguage().toString());
                    mSpeechIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
                    // Partial results only switch the response text to the checking message, in
                    // onPartialResults.
                    mSpeechIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
                    mSpeechRecognizer.startListening(mSpeechIntent);
                }

            }
        });
    }
    @Override
    protected void onPause()
    {
        // Releasing the recognizer here stops it listening while the screen is hidden. Setting the
        // field to null lets the next microphone tap create a new one.
        if(mSpeechRecognizer!=null)
        {
            try{mSpeechRecognizer.destroy();}catch (Exception e){}
            mSpeechRecognizer = null;

        }
        super.onPause();
    }
    /**
     * Multiple choice from the Korean word to its translation.
     */
    private void setTracNghiemKR(final  Word word){
        rlFillLayout.setVisibility(View.GONE);
        rlTracNghiemLayout.setVisibility(View.VISIBLE);
        rlSpeakLayout.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.title_tracnghiem_kr));
        tvQuestion.setText(word.korean);
        ibListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new BackgroundSound(getApplicationContext(),ibListen,word.voice).execute();
            }
        });
        // Queried again for each question, so the wrong choices can differ each time. The asked
        // word is appended last.
        wordsTN =  MyDBHelper.getInstance(getApplicationContext()).getThreeWordByCategory(word.category_id,word.id);
        wordsTN.add(word);
        // A permutation is shuffled, not wordsTN itself, so the right answer stays at wordsTN
        // index 3 whichever button shows it.
        numberArray = new int[]{0,1,2,3};
        ShuffleArray(numberArray);
        if(lang==Constants.LANGUAGE_VIETNAMESE)
        {
            btA.setText("   " + wordsTN.get(numberArray[0]).vietnamese);
            btB.setText("   " + wordsTN.get(numberArray[1]).vietnamese);
            btC.setText("   " + wordsTN.get(numberArray[2]).vietnamese);
            btD.setText("   " + wordsTN.get(numberArray[3]).vietnamese);
        }
        if(lang==Constants.LANGUAGE_ENGLISH)
        {
            btA.setText("   " + wordsTN.get(numberArray[0]).english);
            btB.setText("   " + wordsTN.get(numberArray[1]).english);
            btC.setText("   " + wordsTN.get(numberArray[2]).english);
            btD.setText("   " + wordsTN.get(numberArray[3]).english);
        }
        if(lang==Constants.LANGUAGE_CHINESE)
        {
            btA.setText("   " + wordsTN.get(numberArray[0]).chinese);
            btB.setText("   " + wordsTN.get(numberArray[1]).chinese);
            btC.setText("   " + wordsTN.get(numberArray[2]).chinese);
            btD.setText("   " + wordsTN.get(numberArray[3]).chinese);
        }
        btA.setBackgroundResource(R.drawable.tracnghiem);
        btB.setBackgroundResource(R.drawable.tracnghiem);
        btC.setBackgroundResource(R.drawable.tracnghiem);
        btD.setBackgroundResource(R.drawable.tracnghiem);

        btA.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
        btC.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
        btD.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
        btB.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));

        // New listener objects are made each time. They share state only through tracnghiemAnswer.
        btA.setOnClickListener(new dapAnOnClickListenner());
        btB.setOnClickListener(new dapAnOnClickListenner());
        btC.setOnClickListener(new dapAnOnClickListenner());
        btD.setOnClickListener(new dapAnOnClickListenner());

        // Check stays disabled until a choice is tapped, so when it is pressed, tracnghiemAnswer
        // comes from a tap on this question.
        btTracNghiemCheck.setBackgroundResource(R.drawable.bg_button_check_disable);
        btTracNghiemCheck.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
        btTracNghiemCheck.setEnabled(false);
        btTracNghiemCheck.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                rlResultLayout.setVisibility(View.VISIBLE);
                // The answer is correct when the tapped button shows wordsTN index 3. For example,
                // with numberArray {2,3,0,1}, a tap on B sets tracnghiemAnswer to 1, and
                // numberArray[1] == 3.
                if(numberArray[tracnghiemAnswer]==3) {
                    BackgroundSound backgroundSound = new BackgroundSound(getApplicationContext(),ibListen,"correct");
                    backgroundSound.execute();
                    tvResult.setText(getString(R.string.correct));
                    tvResult.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.check_button));
                    tvResultFirst.setText(words.get(currentWord).korean);
                    if(lang==Constants.LANGUAGE_VIETNAMESE)
                        getTvResultSecond.setText(words.get(currentWord).vietnamese);
                    if(lang==Constants.LANGUAGE_ENGLISH)
                        getTvResultSecond.setText(words.get(currentWord).english);
                    if(lang==Constants.LANGUAGE_CHINESE)
                        getTvResultSecond.setText(words.get(currentWord).chinese);
                }
                else
                {
                    // A wrong pick shows the right translation on the first line and the
                    // translation the learner chose on the second.
                    tvResult.setText(getString(R.string.incorrect));


                    if(lang==Constants.LANGUAGE_VIETNAMESE)
                        tvResultFirst.setText(getString(R.string.the_answer_is) + ": " + words.get(currentWord).vietnamese);
                    if(lang==Constants.LANGUAGE_ENGLISH)
                        tvResultFirst.setText(getString(R.string.the_answer_is) + ": " + words.get(currentWord).english);
                    if(lang==Constants.LANGUAGE_CHINESE)
                        tvResultFirst.setText(getString(R.string.the_answer_is) + ": " + words.get(currentWord).chinese);


                    tvResult.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_second));


                    if(lang==Constants.LANGUAGE_VIETNAMESE)
                        getTvResultSecond.setText(getString(R.string.not)+":    "+wordsTN.get(numberArray[tracnghiemAnswer]).vietnamese);
                    if(lang==Constants.LANGUAGE_ENGLISH)
                        getTvResultSecond.setText(getString(R.string.not)+":    "+wordsTN.get(numberArray[tracnghiemAnswer]).english);
                    if(lang==Constants.LANGUAGE_CHINESE)
                        getTvResultSecond.setText(getString(R.string.not)+":    "+wordsTN.get(numberArray[tracnghiemAnswer]).chinese);

                }

            }
        });
    }
    /**
     * Reverse direction: the translation is the prompt and the choices are Korean. The check
     * follows the same index-3 rule as setTracNghiemKR.
     */
    private void setTracNghiemVI(final  Word word){
        rlFillLayout.setVisibility(View.GONE);
        rlTracNghiemLayout.setVisibility(View.VISIBLE);
        rlSpeakLayout.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.title_tracnghiem_kr));
        if(lang==Constants.LANGUAGE_VIETNAMESE)
            tvQuestion.setText( word.vietnamese);

        if(lang==Constants.LANGUAGE_ENGLISH)
            tvQuestion.setText( word.english);

        if(lang==Constants.LANGUAGE_CHINESE)
            tvQuestion.setText( word.chinese);

        ibListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new BackgroundSound(getApplicationContext(),ibListen,word.voice).execute();
            }
        });
        wordsTN =  MyDBHelper.getInstance(getApplicationContext()).getThreeWordByCategory(word.category_id,word.id);
        wordsTN.add(word);
        numberArray = new int[]{0,1,2,3};
        ShuffleArray(numberArray);
        btA.setText("   " + wordsTN.get(numberArray[0]).korean);
        btB.setText("   " + wordsTN.get(numberArray[1]).korean);
        btC.setText("   " + wordsTN.get(numberArray[2]).korean);
        btD.setText("   " + wordsTN.get(numberArray[3]).korean);

        btA.setBackgroundResource(R.drawable.tracnghiem);
        btB.setBackgroundResource(R.drawable.tracnghiem);
        btC.setBackgroundResource(R.drawable.tracnghiem);
        btD.setBackgroundResource(R.drawable.tracnghiem);

        btA.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
        btC.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
        btD.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
        btB.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));

        btA.setOnClickListener(new dapAnOnClickListenner());
        btB.setOnClickListener(new dapAnOnClickListenner());
        btC.setOnClickListener(new dapAnOnClickListenner());
        btD.setOnClickListener(new dapAnOnClickListenner());

        btTracNghiemCheck.setBackgroundResource(R.drawable.bg_button_check_disable);
        btTracNghiemCheck.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
        btTracNghiemCheck.setEnabled(false);
        btTracNghiemCheck.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                rlResultLayout.setVisibility(View.VISIBLE);
                if(numberArray[tracnghiemAnswer]==3) {
                    BackgroundSound backgroundSound = new BackgroundSound(getApplicationContext(),ibListen,"correct");
                    backgroundSound.execute();
                    tvResult.setText(getString(R.string.correct));
                    tvResult.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.check_button));
                    tvResultFirst.setText(words.get(currentWord).korean);
                    if(lang==Constants.LANGUAGE_VIETNAMESE)
                        getTvResultSecond.setText(words.get(currentWord).vietnamese);
                    if(lang==Constants.LANGUAGE_ENGLISH)
                        getTvResultSecond.setText(words.get(currentWord).english);
                    if(lang==Constants.LANGUAGE_CHINESE)
                        getTvResultSecond.setText(words.get(currentWord).chinese);
                }
                else
                {

                    tvResult.setText(getString(R.string.incorrect));
                    tvResult.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_second));
                    tvResultFirst.setText(getString(R.string.the_answer_is) + ": " + words.get(currentWord).korean);
                    // The second line shows the Korean word the learner picked.
                    getTvResultSecond.setText(getString(R.string.not)+": "+wordsTN.get(numberArray[tracnghiemAnswer]).korean);
                }

            }
        });
    }
    /**
     * Listening choice. There is no text prompt, so the learner plays word.voice with the listen
     * button and picks the Korean spelling.
     */
    private void setTracNghiemListen(final Word word){
        rlFillLayout.setVisibility(View.GONE);
        rlTracNghiemLayout.setVisibility(View.VISIBLE);
        rlSpeakLayout.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.title_listen));
        tvQuestion.setText("");
        ibListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new BackgroundSound(getApplicationContext(),ibListen,word.voice).execute();
            }
        });
        wordsTN =  MyDBHelper.getInstance(getApplicationContext()).getThreeWordByCategory(word.category_id,word.id);
        wordsTN.add(word);
        numberArray = new int[]{0,1,2,3};
        ShuffleArray(numberArray);
        btA.setText("   " + wordsTN.get(numberArray[0]).korean);
        btB.setText("   " + wordsTN.get(numberArray[1]).korean);
        btC.setText("   " + wordsTN.get(numberArray[2]).korean);
        btD.setText("   " + wordsTN.get(numberArray[3]).korean);

        btA.setBackgroundResource(R.drawable.tracnghiem);
        btB.setBackgroundResource(R.drawable.tracnghiem);
        btC.setBackgroundResource(R.drawable.tracnghiem);
        btD.setBackgroundResource(R.drawable.tracnghiem);

        btA.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
        btC.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
        btD.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
        btB.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));

        btA.setOnClickListener(new dapAnOnClickListenner());
        btB.setOnClickListener(new dapAnOnClickListenner());
        btC.setOnClickListener(new dapAnOnClickListenner());
        btD.setOnClickListener(new dapAnOnClickListenner());

        btTracNghiemCheck.setBackgroundResource(R.drawable.bg_button_check_disable);
        btTracNghiemCheck.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
        btTracNghiemCheck.setEnabled(false);
        btTracNghiemCheck.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                rlResultLayout.setVisibility(View.VISIBLE);
                if(numberArray[tracnghiemAnswer]==3) {
                    BackgroundSound backgroundSound = new BackgroundSound(getApplicationContext(),ibListen,"correct");
                    backgroundSound.execute();
                    tvResult.setText(getString(R.string.correct));
                    tvResult.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.check_button));
                    tvResultFirst.setText(words.get(currentWord).korean);
                    if(lang==Constants.LANGUAGE_VIETNAMESE)
                        getTvResultSecond.setText(words.get(currentWord).vietnamese);
                    if(lang==Constants.LANGUAGE_ENGLISH)
                        getTvResultSecond.setText(words.get(currentWord).english);
                    if(lang==Constants.LANGUAGE_CHINESE)
                        getTvResultSecond.setText(words.get(currentWord).chinese);
                }
                else
                {
                    tvResult.setText(getString(R.string.incorrect));
                    tvResult.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_second));
                    tvResultFirst.setText(getString(R.string.the_answer_is) + ": " + words.get(currentWord).korean);
                    // On a wrong pick the second line shows the asked word's translation, not the
                    // option that was chosen.
                    if(lang==Constants.LANGUAGE_VIETNAMESE)
                        getTvResultSecond.setText(words.get(currentWord).vietnamese);
                    if(lang==Constants.LANGUAGE_ENGLISH)
                        getTvResultSecond.setText(words.get(currentWord).english);
                    if(lang==Constants.LANGUAGE_CHINESE)
                        getTvResultSecond.setText(words.get(currentWord).chinese);
                }

            }
        });
    }
    /**
     * Typed answer: the Korean word is the prompt and the learner writes its translation.
     */
    private void setFillKR(final Word word){
        rlFillLayout.setVisibility(View.VISIBLE);
        rlTracNghiemLayout.setVisibility(View.GONE);
        rlSpeakLayout.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.title_fill_kr));
        tvQuestion.setText(word.korean);
        ibListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new BackgroundSound(getApplicationContext(),ibListen,word.voice).execute();
            }
        });


        // The hint and its button start hidden. The button reappears only when the answer has more
        // than one piece to scramble.
        tvHelp.setVisibility(View.GONE);
        btHelp.setVisibility(View.GONE);

        // Chinese answers are scrambled per character. Other languages are scrambled per
        // whitespace token.
        if(lang==Constants.LANGUAGE_CHINESE) {
            int length_chinese = word.chinese.length();
            if (length_chinese > 1) {
                int numberArray[] = new int[length_chinese];
                for (int i = 0; i < length_chinese; i++)
                    numberArray[i] = i;
                ShuffleArray(numberArray);

                ArrayList<String> number = new ArrayList<String>();
                for (int i = 0; i < length_chinese; i++)
                    number.add("" + word.chinese.charAt(i));

                String helpString = "";

                for (int i = 0; i < length_chinese; i++)
                    helpString = helpString + "[" + number.get(numberArray[i]) + "] ";

                tvHelp.setText(helpString);
                btHelp.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            StringTokenizer st;
            if(lang==Constants.LANGUAGE_VIETNAMESE)
                st = new StringTokenizer(word.vietnamese);
            else
                st = new StringTokenizer(word.english);

            // countTokens is read before the loop below consumes the tokenizer, so the permutation
            // and the token list have the same length.
            int length = st.countTokens();

            if (length > 1) {
                int numberArray[] = new int[length];
                for (int i = 0; i < length; i++)
                    numberArray[i] = i;
                ShuffleArray(numberArray);

                ArrayList<String> number = new ArrayList<String>();
                while (st.hasMoreTokens()) {
                    number.add(st.nextToken());
                }
                String helpString = "";

                for (int i = 0; i < length; i++)
                    helpString = helpString + "[" + number.get(numberArray[i]) + "] ";

                tvHelp.setText(helpString);
                btHelp.setVisibility(View.VISIBLE);
            }
        }
        // Revealing the hint hides its button, so the hint can be opened once per question.
        btHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvHelp.setVisibility(View.VISIBLE);
                btHelp.setVisibility(View.GONE);
            }
        });
        btFillCheck.setBackgroundResource(R.drawable.bg_button_check_disable);
        btFillCheck.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
        btFillCheck.setEnabled(false);

        // Watchers attached earlier also receive this empty text, and empty text leaves the check
        // button disabled as it was just set.
        edFill.setText("");
        edFill.addTextChangedListener(new TextWatcher () {
            public void afterTextChanged(Editable s) {
            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after){
            }
            public void onTextChanged(CharSequence s, int start, int before, int count){
                // Only enables the button. The check listener reads whatever the box holds when it
                // is pressed.
                if(s.length()>0)
                {
                    btFillCheck.setBackgroundResource(R.drawable.bg_button_check);
                    btFillCheck.setTextColor(ContextCompat.getColor(getApplicationContext(), bhmedia.benhvathuoc.R.color.white));
                    btFillCheck.setEnabled(true);
                }
            }
        });
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edFill,0);

        btFillCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlResultLayout.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edFill.getWindowToken(), 0);

                String rightAnswer="";
                if(lang==Constants.LANGUAGE_VIETNAMESE)
                    rightAnswer = words.get(currentWord).vietnamese;
                if(lang==Constants.LANGUAGE_ENGLISH)
                    rightAnswer = words.get(currentWord).english;
                if(lang==Constants.LANGUAGE_CHINESE)
                    rightAnswer = words.get(currentWord).chinese;

                // Both sides pass through Untils.chuanHoaXau, so only its outputs must be equal,
                // not the raw strings.
                if(Untils.chuanHoaXau(rightAnswer).equals(Untils.chuanHoaXau(edFill.getText().toString()))) {


                    BackgroundSound backgroundSound = new BackgroundSound(getApplicationContext(),ibListen,"correct");
                    backgroundSound.execute();
                    tvResult.setText(getString(R.string.correct));
                    tvResult.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.check_button));
                    tvResultFirst.setText(words.get(currentWord).korean);
                    getTvResultSecond.setText(rightAnswer);
                }
                else
                {
                    tvResult.setText(getString(R.string.incorrect));
                    tvResult.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_second));
                    tvResultFirst.setText(getString(R.string.onther_answer));
                    getTvResultSecond.setText(rightAnswer);
                }

            }
        });
    }
    /**
     * Typed answer in the other direction: the translation is the prompt and the learner writes
     * the Korean word. The hint scrambles the Korean characters.
     */
    private void setFillVI(final Word word){
        rlFillLayout.setVisibility(View.VISIBLE);
        rlTracNghiemLayout.setVisibility(View.GONE);
        rlSpeakLayout.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.title_fill_kr));
        if(lang==Constants.LANGUAGE_VIETNAMESE)
            tvQuestion.setText( word.vietnamese);

        if(lang==Constants.LANGUAGE_ENGLISH)
            tvQuestion.setText( word.english);

        if(lang==Constants.LANGUAGE_CHINESE)
            tvQuestion.setText( word.chinese);

        ibListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new BackgroundSound(getApplicationContext(),ibListen,word.voice).execute();
            }
        });


        tvHelp.setVisibility(View.GONE);
        btHelp.setVisibility(View.GONE);


        // Scrambles by char, so a Korean word of two or more characters gets a hint.
        int length = word.korean.length();
        if(length>1) {
            int numberArray[] = new int[length];
            for(int i=0;i<length;i++)
                numberArray[i]=i;
            ShuffleArray(numberArray);

            ArrayList<String> number= new ArrayList<String>();
            for(int i=0;i<length;i++)
                number.add(""+word.korean.charAt(i));

            String helpString="";
            for(int i=0;i<length;i++)
                helpString=helpString+"["+number.get(numberArray[i])+"] ";

            tvHelp.setText(helpString);
            btHelp.setVisibility(View.VISIBLE);
        }

        btHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvHelp.setVisibility(View.VISIBLE);
                btHelp.setVisibility(View.GONE);
            }
        });
        btFillCheck.setBackgroundResource(R.drawable.bg_button_check_disable);
        btFillCheck.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
        btFillCheck.setEnabled(false);

        edFill.setText("");
        edFill.addTextChangedListener(new TextWatcher () {
            public void afterTextChanged(Editable s) {
            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after){
            }
            public void onTextChanged(CharSequence s, int start, int before, int count){
                if(s.length()>0)
                {
                    btFillCheck.setBackgroundResource(R.drawable.bg_button_check);
                    btFillCheck.setTextColor(ContextCompat.getColor(getApplicationContext(), bhmedia.benhvathuoc.R.color.white));
                    btFillCheck.setEnabled(true);
                }
            }
        });
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edFill,0);

        btFillCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlResultLayout.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edFill.getWindowToken(), 0);
                if(Untils.chuanHoaXau(words.get(currentWord).korean).equals(Untils.chuanHoaXau(edFill.getText().toString()))) {


                    BackgroundSound backgroundSound = new BackgroundSound(getApplicationContext(),ibListen,"correct");
                    backgroundSound.execute();
                    tvResult.setText(getString(R.string.correct));
                    tvResult.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.check_button));
                    tvResultFirst.setText(words.get(currentWord).korean);
                    if(lang==Constants.LANGUAGE_VIETNAMESE)
                        getTvResultSecond.setText(words.get(currentWord).vietnamese);
                    if(lang==Constants.LANGUAGE_ENGLISH)
                        getTvResultSecond.setText(words.get(currentWord).english);
                    if(lang==Constants.LANGUAGE_CHINESE)
                        getTvResultSecond.setText(words.get(currentWord).chinese);
                }
                else
                {
                    tvResult.setText(getString(R.string.incorrect));
                    tvResult.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_second));
                    tvResultFirst.setText(getString(R.string.onther_answer));
                    // A wrong answer shows the Korean word as the expected answer.
                    getTvResultSecond.setText(words.get(currentWord).korean);
                }

            }
        });
    }
    /**
     * Marks the tapped choice. It resets all four buttons to the plain look, highlights the tapped
     * one, records its slot from the view id and enables the check button.
     */
    class dapAnOnClickListenner implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            btA.setBackgroundResource(R.drawable.tracnghiem);
            btB.setBackgroundResource(R.drawable.tracnghiem);
            btC.setBackgroundResource(R.drawable.tracnghiem);
            btD.setBackgroundResource(R.drawable.tracnghiem);

            btA.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
            btC.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
            btD.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));
            btB.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_primary));

            view.setBackgroundResource(R.drawable.tracnghiem_check);

            Button btDaChon =(Button)view;
            btDaChon.setTextColor(ContextCompat.getColor(getApplicationContext(), bhmedia.benhvathuoc.R.color.white));

            btTracNghiemCheck.setBackgroundResource(R.drawable.bg_button_check);
            btTracNghiemCheck.setTextColor(ContextCompat.getColor(getApplicationContext(), bhmedia.benhvathuoc.R.color.white));
            if(view.getId()== R.id.bt_dapan_a)
                tracnghiemAnswer =0;
            if(view.getId()== R.id.bt_dapan_b)
                tracnghiemAnswer =1;
            if(view.getId()== R.id.bt_dapan_c)
                tracnghiemAnswer =2;
            if(view.getId()== R.id.bt_dapan_d)
                tracnghiemAnswer =3;
            btTracNghiemCheck.setEnabled(true);

        }
    }
    /**
     * In-place Fisher–Yates shuffle. From the last slot down, each slot swaps with a random slot
     * at or below it, so every permutation is equally likely. For {0,1,2,3}, i=3 draws from 0..3,
     * then i=2 from 0..2, then i=1 from 0..1. Arrays of length 0 or 1 are left as they are.
     */
    private void ShuffleArray(int[] ar) {
        Random rnd = new Random();
        for (int i = ar.length - 1; i > 0; i--) {
            int index = rnd.nextInt(i + 1);
            // Simple swap
            int a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }
    /**
     * Compares each recognizer hypothesis with the current Korean word after Untils.chuanHoaXau,
     * stopping at the first match. With no match it shows the first hypothesis. It then resets the
     * bar and the microphone icon and destroys the recognizer, so the next tap starts a fresh
     * attempt.
     */
    private void processCommand(ArrayList<String> results) {
        boolean bFound=false;
        String crtString = Untils.chuanHoaXau(words.get(currentWord).korean);
        for(String result:results)
        {
            if( crtString.equals(Untils.chuanHoaXau(result)))
            {
                bFound=true;
                tvResponse.setText(getString(R.string.correct) + ": " + crtString);
                break;
            }
        }
        if(!bFound)
            tvResponse.setText(getString(R.string.not) + ": " + results.get(0));
        progressBar.setProgress(0);
        progressBar.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_unfinish));
        ivMicro.setBackgroundResource(R.drawable.ic_micro);
        if(mSpeechRecognizer!=null)
        {
            try{mSpeechRecognizer.destroy();}catch (Exception e){}
            mSpeechRecognizer = null;

        }
    }

    /**
     * Drives the speaking panel from the recognizer's callbacks: the response text, the bar's
     * colour and level, and the skip button.
     */
    class SpeechListener implements RecognitionListener {


        @Override
        public void onBufferReceived(byte[] buffer) {
            Log.d(TAG, "buffer recieved ");
        }

        @Override
        public void onError(int errorCode) {
            // Client, busy and permission errors end the attempt and return to the prompt to press
            // the microphone. The null lets the next tap build a new recognizer.
            switch(errorCode){

                case SpeechRecognizer.ERROR_CLIENT:
                case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                    Log.d(TAG, "client error");
                    progressBar.setProgress(0);
                    progressBar.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_unfinish));
                    ivMicro.setBackgroundResource(R.drawable.ic_micro);
                    if(mSpeechRecognizer!=null)
                    {
                        try{mSpeechRecognizer.destroy();}catch (Exception e){}
                        mSpeechRecognizer = null;


                    }

                    tvResponse.setText(getString(R.string.press_micor));
                    break;

                default:
                    // any other error: keep listening
                    Log.d(TAG,"other error"+errorCode);
                    // Restarts with the saved mSpeechIntent, so codes not listed above, such as no
                    // match or speech timeout, loop back into listening until a result arrives or
                    // a tap stops it.
                    mSpeechRecognizer.startListening(mSpeechIntent);
                    progressBar.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_reaady));
                    break;
            }

        }

        @Override
        public void onEvent(int arg0, Bundle arg1) {
            Log.d(TAG, "onEvent");
        }

        @Override
        public void onPartialResults(Bundle arg0) {
            Log.d(TAG, "partial results");
            tvResponse.setText(getString(R.string.is_checking));

        }

        @Override
        public void onReadyForSpeech(Bundle arg0) {
            Log.d(TAG, "on ready for speech");
            tvResponse.setText(R.string.please_speaking);
            progressBar.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_reaady));
        }

        @Override
        public void onResults(Bundle results) {
            Log.d(TAG, "on results");
            // processCommand runs only when the bundle and its recognition list are both present.
            if(results!=null) {
                ArrayList<String> res = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (res != null)
                    processCommand(res);
            }
            else
                tvResponse.setText(getString(R.string.press_micor));

        }

        @Override
        public void onRmsChanged(float rmsdB) {
            // The cast truncates toward zero and negatives are clamped, so -2.5 becomes 0 and 6.8
            // becomes 6 on the bar whose max is 10.
            int level = (int) rmsdB;
            if(level<0)
                level = 0;
            progressBar.setProgress(level);
        }

        @Override
        public void onBeginningOfSpeech() {
            Log.d(TAG, "speach begining");
            tvResponse.setText(getString(R.string.please_speaking));
            progressBar.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_reaady));
            // Once speech has been heard, the learner may skip this step.
            btSpeakNext.setBackgroundResource(R.drawable.bg_button_check);
            btSpeakNext.setTextColor(ContextCompat.getColor(getApplicationContext(), bhmedia.benhvathuoc.R.color.white));
            btSpeakNext.setEnabled(true);
        }

        @Override
        public void onEndOfSpeech() {
            Log.d(TAG, "speach done");
            // Ends the level display and restores the idle colour and icon. The recognized text
            // arrives later in onResults.
            progressBar.setProgress(100);

            progressBar.setUnfinishedColor(ContextCompat.getColor(getApplicationContext(), R.color.progressbar_unfinish));
            ivMicro.setBackgroundResource(R.drawable.ic_micro);
        }

    }
}
