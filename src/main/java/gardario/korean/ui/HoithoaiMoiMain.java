/*
 * Displays a grid of phrase categories loaded from the database, and a search box that refills a
 * result list with matching words on every keystroke. Tapping a category opens ListWordActivity
 * with that category's id. Result rows expand on tap, toggle a favorite flag that is written back
 * through updateWord, and play the word's sound through BackgroundSound. The shared `words` list
 * is filled by SearchAsyncTask and read by position in MyWordAdapter, while `lang` decides which
 * translation both adapters show. On creation the activity also requests the record-audio
 * permission and ends the process if it is refused.
 */
package gardario.korean.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.utils.FontUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import gardario.korean.db.MyCategory;
import gardario.korean.db.MyDBHelper;
import gardario.korean.db.Word;
import gardario.korean.untils.BackgroundSound;
import gardario.korean.untils.Constants;
import gardario.korean.untils.Tools;

import java.util.ArrayList;

import minevia.learnchinese.MainActivity;
import minevia.learnchinese.R;

public class HoithoaiMoiMain extends AppCompatActivity {

    GridView listView;
    ArrayList<MyCategory> categorys;
    MyCategoryAdapter adapter;
    /**
     * Backing list of the search adapter, cleared and refilled in place by each finished search,
     * so adapter rows and listener positions index into it.
     */
    ArrayList<Word> words = new ArrayList<>();
    EditText editSearch;
    ListView listSearch;
    /**
     * Most recently started search; kept so the next keystroke can cancel it before starting a new
     * one.
     */
    SearchAsyncTask searchAsyncTask;
    MyWordAdapter searchAdapter;

    /**
     * onActivityResult re-runs upDateLanguage only for this request code combined with RESULT_OK.
     */
    final int REQUEST_CHOOSE_LANGUAGE = 333;
    /**
     * Compared against Constants.LANGUAGE_* in both getView methods; set by upDateLanguage before
     * any adapter is attached.
     */
    int lang = 0;
    int position_ad = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // update language after request choose language
        if (requestCode == REQUEST_CHOOSE_LANGUAGE && resultCode == RESULT_OK) {
            upDateLanguage();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.loadQCFull(this);
        setContentView(R.layout.gardario_main);
        TextView ttPre = (TextView) findViewById(R.id.tv_title);
        ttPre.setTextColor(Color.parseColor("#ffffff"));
        FontUtils.setTextViewFont(getApplicationContext(),ttPre,"fonts/UTM Fire House.ttf");
        ttPre.setTextSize(32);
        MainActivity.HienThiQCBannerNho(this);

        // Runs before the grid adapter is attached, so the first rendering of category titles
        // already reads the chosen language.
        upDateLanguage();
        listView = (GridView) findViewById(R.id.lv_word);
        // Category positions also index the icon array in MyCategoryAdapter, which has 21 entries,
        // so a 22nd category would throw ArrayIndexOutOfBoundsException in getView.
        categorys = MyDBHelper.getInstance(getApplicationContext()).getSubjects();
        adapter = new MyCategoryAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CategoryItemClickListener());
        editSearch = (EditText) findViewById(R.id.edit_search);
        listSearch = (ListView) findViewById(R.id.lv_search);
        // Every text change, including deleting characters, starts a fresh search through
        // SearchTextWatcher.
        editSearch.addTextChangedListener(new SearchTextWatcher());


        // check permission record
        if (ContextCompat.checkSelfPermission(HoithoaiMoiMain.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
            // The request code must match MY_PERMISSIONS_RECORD_AUDIO, because that is
            // the only code onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(HoithoaiMoiMain.this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_RECORD_AUDIO);
        }

    }

    /**
     * Instance field declared after onCreate uses it; as a final int with a constant initializer
     * it is a compile-time constant, so the value is already 101 there.
     */
    private final int MY_PERMISSIONS_RECORD_AUDIO = 101;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_RECORD_AUDIO) {
            // An empty grantResults array, which arrives when the request is interrupted, is
            // treated the same as a denial: a toast is shown and System.exit(0) ends the process.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission granted, nothing to do
            } else {
                Toast.makeText(getApplicationContext(), "Cấp quyền không thành công", Toast.LENGTH_LONG).show();
                System.exit(0);
            }
        }
    }

    /**
     * Always sets English, whatever was stored before, then writes the value under
     * Constants.LANGUAGE; commit writes synchronously, so the preference is saved before the
     * method returns.
     */
    public void upDateLanguage() {
        // get language
        lang = Constants.LANGUAGE_ENGLISH;
        // save language to preferent
        SharedPreferences preferences = Tools.getPref(getApplicationContext());
        preferences.edit().putInt(Constants.LANGUAGE,lang).commit();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        MainActivity.loadQCFull(this);

        // The superclass call finishes the activity after loadQCFull has been started with it.
        super.onBackPressed();
    }


    /**
     * getChildCount covers only the row views currently attached to the list, so only on-screen
     * rows have their tl_open panel collapsed.
     */
    public void closeAll() {
        for (int j = 0; j < listSearch.getChildCount(); j++) {
            TableLayout val = ((TableLayout) listSearch.getChildAt(j).findViewById(R.id.tl_open));
            if (val.getVisibility() == View.VISIBLE) {
                val.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the store page, first through a market URI and, when no activity can handle that,
     * through the https web URL; it then stores 10 under RATE_COUNT, dismisses the dialog and goes
     * back.
     */
    class RateClickListener implements View.OnClickListener {
        final Dialog dialog;

        RateClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            final String appPackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            SharedPreferences preferences = Tools.getPref(getApplicationContext());
            preferences.edit().putInt(Constants.RATE_COUNT, 10).commit();
            dialog.dismiss();
            HoithoaiMoiMain.this.onBackPressed();
        }
    }

    /**
     * Dismisses the dialog and then runs the activity's back handling, which finishes the screen.
     */
    class CloseClickListener implements View.OnClickListener {
        final Dialog dialog;

        CloseClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            HoithoaiMoiMain.this.onBackPressed();
        }
    }


    /**
     * Built on the same `words` list that SearchAsyncTask refills, so row positions always refer
     * to the list's current contents.
     */
    private class MyWordAdapter extends ArrayAdapter<Word> {

        public MyWordAdapter() {
            super(getApplicationContext(), R.layout.hoithoaimoi_item_listword, words);
        }

        public View getView(int positon, View view, ViewGroup parent) {
            // A new row is inflated on every call and the recycled view is ignored, so each row
            // gets fresh listeners and starts with the layout's default panel visibility.
            view = getLayoutInflater().inflate(R.layout.hoithoaimoi_item_listword, null);
            final LinearLayout layoutClick = (LinearLayout) view.findViewById(R.id.ll_main);
            final TableLayout openItem = (TableLayout) view.findViewById(R.id.tl_open);

            TextView tvTitle = (TextView) view.findViewById(R.id.tv_object_title);
            TextView tvKorean = (TextView) view.findViewById(R.id.tv_korean);
            TextView tvPinyin = (TextView) view.findViewById(R.id.tv_pinyin);
            Word val = words.get(positon);
            // If lang matches none of the three constants, the title keeps whatever text the
            // layout defines.
            if (lang == Constants.LANGUAGE_VIETNAMESE) {
                tvTitle.setText(val.vietnamese);
            }
            if (lang == Constants.LANGUAGE_ENGLISH) {
                tvTitle.setText(val.english);
            }
            if (lang == Constants.LANGUAGE_CHINESE) {
                tvTitle.setText(val.chinese);
            }
            tvKorean.setText(val.korean);
            tvPinyin.setText(val.pinyin);

            // star button
            Button star = (Button) view.findViewById(R.id.bt_star);
            if (val.favorite == 1) {
                star.setBackgroundResource(R.drawable.ic_star_mark);
            } else {
                star.setBackgroundResource(R.drawable.ic_star);
            }
            // The listener receives the position so that it can modify and save the entry held in
            // `words`.
            star.setOnClickListener(new StarClickListener(val, positon, star));

            layoutClick.setOnClickListener(new ItemLayoutClickListener(openItem, positon));
            ImageButton voice = (ImageButton) view.findViewById(R.id.iv_listen);
            voice.setOnClickListener(new ListenClickListener(voice, val));
            ImageButton speak = (ImageButton) view.findViewById(R.id.tbn_speak);
            speak.setVisibility(View.GONE);
            return view;
        }

        class StarClickListener implements View.OnClickListener {
            final Word word;
            final int position;
            final Button btStar;

            StarClickListener(Word word, int position, Button bt) {
                this.word = word;
                this.position = position;
                this.btStar = bt;
            }

            @Override
            public void onClick(View v) {
                // `word` was taken from words.get(position) when the row was built, so it is the
                // same object that the following lines change.
                if (word.favorite == 1) {
                    words.get(position).favorite = 0;
                    btStar.setBackgroundResource(R.drawable.ic_star);
                } else {
                    words.get(position).favorite = 1;
                    btStar.setBackgroundResource(R.drawable.ic_star_mark);
                }
                // Saves the whole word object, so the database row receives the toggled favorite
                // value.
                MyDBHelper.getInstance(getApplicationContext()).updateWord(words.get(position));
            }
        }

        class ListenClickListener implements View.OnClickListener {
            final Word word;
            final ImageButton ibListen;

            ListenClickListener(ImageButton ibListen, Word word) {
                this.ibListen = ibListen;
                this.word = word;
            }

            @Override
            public void onClick(View v) {
                // Each tap starts a new BackgroundSound task with the word's voice value and the
                // tapped button.
                new BackgroundSound(getApplicationContext(), ibListen, word.voice).execute();
            }
        }

        class ItemLayoutClickListener implements View.OnClickListener {
            final TableLayout tbOpen;
            final int position;

            ItemLayoutClickListener(TableLayout openItem, int position) {
                tbOpen = openItem;
                this.position = position;


            }

            @Override
            public void onClick(View v) {
                // Tapping an open row only closes it; tapping a closed row first collapses every
                // other visible row, so at most one on-screen panel stays open.
                if (tbOpen.getVisibility() == View.VISIBLE) {
                    tbOpen.setVisibility(View.GONE);
                    return;
                }
                closeAll();
                tbOpen.setVisibility(View.VISIBLE);
                // Only the last row gets scrolled so its opened panel can be seen: with one result
                // (position 0) the list scrolls by its own height, otherwise, for example with 5
                // results and index 4, setSelection(4) moves that row to the top, while index 2
                // causes no scrolling.
                if (position == words.size() - 1) {
                    if (position == 0) {
                        listSearch.scrollTo(0, listSearch.getHeight());
                    } else {
                        listSearch.setSelection(position);
                    }
                }
            }

        }

    }


    /**
     * doInBackground does nothing, so the database query in onPostExecute runs on the UI thread; a
     * task cancelled before then gets onCancelled instead of onPostExecute, so a superseded search
     * never overwrites the list.
     */
    class SearchAsyncTask extends AsyncTask<Void, Void, Void> {
        String search = "";

        SearchAsyncTask(String search) {
            this.search = search;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            words.clear();
            words.addAll(MyDBHelper.getInstance(getApplicationContext()).searchWord(search));
            // A new adapter is attached after every search, which resets the list's scroll
            // position and drops any expanded row.
            searchAdapter = new MyWordAdapter();
            listSearch.setAdapter(searchAdapter);
        }
    }


    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (searchAsyncTask != null) {
                // cancel(false) leaves a running task uninterrupted, but a cancelled task never
                // delivers its result to onPostExecute.
                searchAsyncTask.cancel(false);
            }
            searchAsyncTask = new SearchAsyncTask(s.toString());
            searchAsyncTask.execute();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    private class MyCategoryAdapter extends ArrayAdapter<MyCategory> {
        /**
         * Index-aligned with the category order returned by getSubjects: the entry at position i
         * is drawn for category i.
         */
        int[] icon = {R.drawable.favorite, R.drawable.greeting, R.drawable.general, R.drawable.number, R.drawable.time, R.drawable.directions, R.drawable.transportation, R.drawable.accommodation, R.drawable.eat, R.drawable.shopping, R.drawable.color, R.drawable.town, R.drawable.country, R.drawable.tourist, R.drawable.family, R.drawable.dating, R.drawable.emergency, R.drawable.feelingsick, R.drawable.greeting, R.drawable.general, R.drawable.family};

        public MyCategoryAdapter() {
            super(getApplicationContext(), R.layout.hoithoaimoi_item_category, categorys);
        }

        public View getView(int positon, View view, ViewGroup parent) {
            view = getLayoutInflater().inflate(R.layout.hoithoaimoi_item_category, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_object_title);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_category_icon);
            // The icon is chosen by position alone, before the category object is read.
            iv.setBackgroundResource(icon[positon]);
            MyCategory val = categorys.get(positon);
            if (lang == Constants.LANGUAGE_VIETNAMESE) {
                tv.setText(val.vietnamese);
            }
            if (lang == Constants.LANGUAGE_ENGLISH) {
                tv.setText(val.english);
            }
            if (lang == Constants.LANGUAGE_CHINESE) {
                tv.setText(val.chinese);
            }


            return view;
        }
    }

    class CategoryItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent intent = new Intent(getApplicationContext(), ListWordActivity.class);
            // Sends the category's database id rather than its grid position, so the next screen
            // does not depend on the grid's order.
            intent.putExtra(Constants.CATEGORY_ID, categorys.get(position).id);
            startActivity(intent);
        }
    }

    /**
     * Hides the banner when an ad fails to load and shows it again once an ad loads.
     */
    class AdViewListener extends AdListener {
        final AdView adView;

        AdViewListener(AdView adView) {
            this.adView = adView;
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            adView.setVisibility(View.GONE);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            adView.setVisibility(View.VISIBLE);
        }
    }

}
