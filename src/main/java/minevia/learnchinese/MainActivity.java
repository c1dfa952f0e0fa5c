/*
 * Main menu screen of a Chinese-learning app. It builds a grid of two-tile rows from a fixed list
 * of titles, opens the matching screen when a tile is tapped, and picks a new random background
 * each time one of those screens returns. On the first launch it schedules a 20:00 reminder, then
 * downloads and unzips a data archive; the launch is marked done only after the unzip. Full-screen
 * ads rest on static state shared with other screens: one interstitial, a show flag reset by a
 * 90-second timer, an on/off switch kept in preferences and refreshed from Firebase Remote Config,
 * and a runnable that reposts itself every 4 seconds to keep an ad loaded. Location helpers read a
 * cached "lat|long" pair or request a new fix, then set up the ads again.
 */
package minevia.learnchinese;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.common.Decompress;
import app.common.DownloadFileAsync;
import app.models.LocationModel;
import app.utils.CheckInternet;
import app.utils.Common;
import app.utils.DbUtils;
import app.utils.DecodeIcon;
import app.utils.FontUtils;
import app.utils.MyEffect;
import app.widgets.MyLocation;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import gardario.korean.ui.HoithoaiMoiMain;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

// xẽ thay đổi hình nền khi load activity, mỗi lần chuyển activity xong ở bên kia
// thì sẽ call lại hàm này.
public class MainActivity extends AppCompatActivity {
	/**
	 * Log tag used by the download and unzip callback.
	 */
	private static final String TAG = "MainActivity";

	/**
	 * Archive fetched by downloadAndUnzipContent on the first launch.
	 */
	private static final String URL_DOWNLOAD_DATABASE_ZIP_FILE = "http://data.example/appdata/tu-hoc-tieng-trung_new.zip";
	/**
	 * Name of the local file the archive is saved as, inside the directory returned by
	 * DbUtils.getLocalStorageDir.
	 */
	private static final String DOWNLOAD_DATABASE_NAME = "tu-hoc-tieng-trung_new.zip";



	/**
	 * Assigned from the download callback so that the delayed closer can dismiss the same dialog
	 * that showed the download progress.
	 */
	public ProgressDialog progressDialog;
    /**
     * Created in onCreate before hengioBatNotification runs, because the reminder is scheduled
     * with this intent and alarmMgr.
     */
    private PendingIntent alarmIntent;
    private AlarmManager alarmMgr;
    LinearLayout rootMenu;
    /**
     * Menu titles in display order. They also serve as keys in XulyMenuItemClicked and as
     * thumbnail file names.
     */
    ArrayList<String> titleMenus = new ArrayList<String>();
    /**
     * Tile views, added in the same order as titleMenus, so index i here is the tile for
     * titleMenus.get(i); XulyMenuItemClicked depends on that match.
     */
    ArrayList<View> arrItemMenus = new ArrayList<View>();
    Random rand = new Random();
    SharedPreferences sharePref;
    /**
     * Only XulyUserLocationDeChayQcao assigns this. The location callback writes to it, so that
     * method must run before any fix arrives.
     */
    SharedPreferences prefLocation;
    SharedPreferences prefNhacnho;
    /**
     * Most recent location request; onPause cancels its timer.
     */
    MyLocation myLocation;
    TextView nhacnhoDatgio;
    Switch nhacnhoSwitch;
    Dialog dialogNhacnho;
    SharedPreferences preferenceDatabaseExist;


    //==== ad
    public static InterstitialAd mInterstitialAd;
    /**
     * Static so that releaseQuangCao can cancel a timer started by an earlier instance of this
     * screen before a new one is created.
     */
    public static Timer taskQC;
    public static LocationModel currentLocation;
    /**
     * Starts true, is then replaced by the stored "qc_full" value in onCreate, and may be replaced
     * again when Remote Config answers.
     */
    static boolean isShowQcFull = true;
    /**
     * Milliseconds between resets of flagQC: 90000 ms is 90 s, so at most one interstitial is
     * shown per reset interval.
     */
    final static int TIME_SHOW_AD_MANHINH = 90000;
    //===== end ad






    String urlGetWeather = "http://www.worldweatheronline.com/feed/premium-weather-v2.ashx?key=YOUR_API_KEY&feedkey=YOUR_FEED_KEY&format=json&q={id}&includeLocation=yes&num_of_days=7&fx=yes&extra=isDayTime,utcDateTime";
    static Location user_location;

    /**
     * Shared by all instances. onDestroy removes only the ad poll from it, while the exit path in
     * onBackPressed removes every callback.
     */
    static Handler handler = new Handler();
    /**
     * Ad poll posted in onCreate; each run schedules itself again on handler.
     */
    RunnableRequestAd rRequestAd ;



    /**
     * 1 means an interstitial may be shown. loadQCFull sets it to 0 after showing one, and the
     * timer task sets it back to 1.
     */
    public static int flagQC = 1;


    boolean doubleBackToExitPressedOnce = false;// kiểm tra nếu user bấm nút back 2 lần thì sẽ thoát khỏi ứng dụng
    /**
     * Request code for every menu screen; when one returns, onActivityResult changes the
     * background and may ask for a rating.
     */
    int REQUEST_back_changebackground = 15;
    /**
     * Request code for the system location settings screen; when it returns, the provider check
     * runs again.
     */
    int REQUEST_enable_locationprovider =3;
    /**
     * Reset to 0 on exit; no other shown code reads it.
     */
    static int flagGetLocation = 0;
    public static String stringJsonWeather = new String();
    /**
     * Shared position object filled in place by initLocation.
     */
    static Location userLocation = new Location("");



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starting with 1 lets the first menu tap show an interstitial if one has already loaded.
        flagQC = 1;
        // gửi analytic
        AppController.sendAnalytics("HoithoaiMoiMain", "V\u00E0o app");
        // DataText is released here and filled again further down, once the layout and menu exist.
        DataText.releaseResource();
        setContentView(R.layout.main_v2);
        //===== khởi tạo nút home và setting ở header
        TextView toolbarchung_text = (TextView)findViewById(R.id.toolbarchung_text);
        toolbarchung_text.setText("Learn Chinese 2017");
        toolbarchung_text.setSelected(true);
        toolbarchung_text.setTextColor(Color.parseColor("#ffffff"));
        FontUtils.setTextViewFont(getApplicationContext(),toolbarchung_text,"fonts/UTM Fire House.ttf");
        toolbarchung_text.setTextSize(32);
        rootMenu = (LinearLayout)findViewById(R.id.root_menu);
        // Order matters: addViews reads titleMenus, and XulyMenuItemClicked needs both lists
        // filled.
        khoitaoMenuModels();// khơi tạo list các title của menu
        addViews();// add các item vào menu
        XulyMenuItemClicked();

	    // sự kiện bấm để mở dialog setting
	    View btnMenu = findViewById(R.id.toolbar_menu);
	    btnMenu.setVisibility(View.VISIBLE);
	    btnMenu.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    MyEffect.playClickedEffect(v);
			    // mở dialog setting
			    showDialogMenuSetting();
		    }
	    });
        // Runs after setContentView because it looks up the bg_main view.
        setRandomBackground();
        //====

        //=== load resource  file text
        new DataText(getApplicationContext()).getListValueToModelsNew();
        //================================== end load resource  file text

        //===== khoi tao quang cao full man hinh
        HienThiQCBanner(this);
        // Creates the interstitial, starts loading it, and restarts the 90-second flag timer.
        XulyQuangCaoFull();

        //=== khoi tao shareprefernece
        prefNhacnho = getSharedPreferences("nhacnho", Context.MODE_PRIVATE);
        //=== ALARMANAGER
        alarmMgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // The fixed request code and the same target intent give back the same PendingIntent on
        // each launch, so the alarm set with it refers to one intent.
        Intent intent = new Intent(getApplicationContext(), AlarmNotificationReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent, 0);




        //==== neu la lan dau moi vao app, thi chinh la so 1
        if(prefNhacnho.getString("landaumoapp", "1").equals("1"))
        {
            // "landaumoapp" defaults to "1" and is set to "0" only after a successful unzip. Until
            // then this branch runs on every launch, scheduling the 20:00 reminder again and
            // retrying the download.
            hengioBatNotification(20,0, false);// gio bat dau nhac nho la luc 20h
            // Stores "nhacnho" = "co" in the same preferences file the first-launch marker uses.
            SharedPreferences.Editor ed = prefNhacnho.edit();
            ed.putString("nhacnho", "co");
            ed.commit();
            // With a connection the download starts at once. Otherwise a dialog that cannot be
            // cancelled stays up until a connection exists.
            if(CheckInternet.isNetworkAvailable(this))
                downloadAndUnzipContent();
            else
            {
                final AlertDialog alertDialog = new AlertDialog.Builder(this)

                        .setTitle("")
                        .setCancelable(false)
                        .setMessage("Please turn on the network connection, The app needs to load more data")
                        .setPositiveButton("Ok", null)

                        .create();
                // The button listener is replaced after the dialog is shown. This way a tap
                // without a network only shows a toast and leaves the dialog open, whereas the
                // default handling would close it on any tap.
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // Checks the connection again on each tap, so the download starts
                                // only once the network is back.
                                if(!CheckInternet.isNetworkAvailable(MainActivity.this))
                                {
                                    Toast.makeText(MainActivity.this,"Please turn on the network connection",Toast.LENGTH_LONG).show();

                                }
                                else
                                {
                                    alertDialog.dismiss();
                                    downloadAndUnzipContent();

                                }
                            }
                        });
                    }
                });
                alertDialog.show();
            }

        }


	    //=====




        //=======


        //=== lunglaoi quang cao (reset lai quangcao lai de lam moi)
        rRequestAd = new RunnableRequestAd(this);
        // The first run happens at once; every run then reposts itself after 4 s, so ad loading
        // keeps retrying until the callback is removed.
        handler.post(rRequestAd);


        //====== lay trang thai quangcao da luu, mac dinh la true
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The saved value takes effect now; getRemoteConfigs may overwrite it later, once its
        // fetch completes.
        isShowQcFull = sharedPref.getBoolean("qc_full", true);


        //=== get trang thai quang cao tu FB remote ve
        getRemoteConfigs();

    }

	/**
	 * Downloads the archive into local storage. The callback receives the file and the progress
	 * dialog, unzips the file, reloads DataText, marks the first launch as done, and closes the
	 * dialog one second later.
	 */
	private void downloadAndUnzipContent() {
		File storageFile = new File(DbUtils.getLocalStorageDir(this), DOWNLOAD_DATABASE_NAME);
		new DownloadFileAsync(storageFile.toString(), this, new DownloadFileAsync.PostDownload() {
			@Override
			public void downloadDone(File path, ProgressDialog pDialog) {
				Log.i(TAG, "file download completed");

				// The dialog from the download is reused for the unzip messages rather than
				// creating a new one.
				progressDialog = pDialog;
				progressDialog.setMessage("Uzipping file");

				Decompress unzipContent = new Decompress(MainActivity.this, path);
  				unzipContent.unzip();
				// Reloaded after the unzip so the text models can use the newly extracted data.
				new DataText(getApplicationContext()).getListValueToModelsNew();

				Log.i(TAG, "file unzip completed");
				progressDialog.setMessage("Unzip complete");

				prefNhacnho = getSharedPreferences("nhacnho", Context.MODE_PRIVATE);
				SharedPreferences.Editor ed = prefNhacnho.edit();
				// Written only after the unzip and reload, so any stop before this point leaves
				// "1" and the download runs again on the next launch.
				ed.putString("landaumoapp", "0");
				ed.commit();


				// The one-second delay leaves "Unzip complete" visible. shutdown() does not cancel
				// a task already scheduled with a delay, so the dismiss still runs.
				ScheduledExecutorService closer = Executors.newScheduledThreadPool(1);
				closer.schedule(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
					}
				}, 1, TimeUnit.SECONDS);
				closer.shutdown();
			}
		}).execute(URL_DOWNLOAD_DATABASE_ZIP_FILE);
	}


    // ham se get ve trang thai quang cao, co hien hoac ko
    void getRemoteConfigs()
    {
        // Fetches the remote switch for full-screen ads. On success the "chinese_qc_full" value
        // replaces isShowQcFull and is saved as "qc_full", so the next launch starts with it. A
        // failed fetch changes nothing.
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // Developer mode is switched on just above, so the check below succeeds and the expiration
        // becomes 0; each call then fetches from the server instead of using a result up to one
        // hour old.
        long cacheExpiration = 3600; // 1 hour in seconds.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Activation must come before getBoolean, or the read returns the
                            // previously active value.
                            mFirebaseRemoteConfig.activateFetched();
                            isShowQcFull =  mFirebaseRemoteConfig.getBoolean("chinese_qc_full");
                            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            sharedPref.edit().putBoolean("qc_full", isShowQcFull).commit();



                        }

                    }
                });
    }






    /**
     * Sixteen titles, an even count, so addViews builds eight full rows. A title added here also
     * needs a branch in XulyMenuItemClicked and a matching thumbnail named after it.
     */
    void khoitaoMenuModels()
    {

        titleMenus.add("Daily Conversation");
        titleMenus.add("Chinese Pinyin");
        titleMenus.add("Chinese Character");
        titleMenus.add("Chinese Grammar");
        titleMenus.add("Chinese song");
        titleMenus.add("Tutoring video");
        titleMenus.add("Chinese Class");
        titleMenus.add("Chinese Idiom");
        titleMenus.add("Chinese slang");
        titleMenus.add("Chinese Poem");
        titleMenus.add("Tongue-twister");
        titleMenus.add("Chinese Culture");
        titleMenus.add("World Heritage Site in China");
        titleMenus.add("The Art in China");
        titleMenus.add("Chinese Food");
        titleMenus.add("Favorite");


    }

    /**
     * Returns the title unchanged, so "Chinese Food" loads menu_thumbs/Chinese Food.jpg; the asset
     * names must match the titles exactly, spaces included.
     */
    String getTenAnhTheoTitle(String title)
    {
        return title;

    }



    /**
     * Lays out the tiles two per row. Each tile gets its title as text and its thumbnail from
     * assets, and is added to arrItemMenus in title order.
     */
    void addViews()
    {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        int count = titleMenus.size();
        String title1;
        String title2;
        String title3;
        View itemMenu;
        LinearLayout menuRow;
        ImageView iv_menu_item;
        ImageView iv_menu_item2;
        TextView tv_menu_item;
        TextView tv_menu_item2;
        // Even count: i runs 0, 2, …, count-2. With 16 titles that gives rows 1000 to 1014 and
        // tiles 0 to 15.
        if(count%2 ==0)// neu la chan
        {
            int i;
            for(i=0;i<count;i+=2)
            {
                title1 = titleMenus.get(i);
                title2 = titleMenus.get(i+1);
                menuRow =  (LinearLayout) inflater.inflate(R.layout.menu_row, null, false);
                // Row ids are offset by 1000 so they stay apart from tile ids 0..count-1 for any
                // list shorter than 1000.
                menuRow.setId(1000+i);

                itemMenu = inflater.inflate(R.layout.menu_item, null, false);
                itemMenu.setId(i);
                View itemMenu2 = inflater.inflate(R.layout.menu_item, null, false);
                itemMenu2.setId(i+1);

                menuRow.addView(itemMenu);
                menuRow.addView(itemMenu2);
                rootMenu.addView(menuRow);
                // Both tiles are appended in title order to keep index parity with titleMenus.
                arrItemMenus.add(itemMenu);
                arrItemMenus.add(itemMenu2);

                iv_menu_item = (ImageView)itemMenu.findViewById(R.id.item_menu_img);
                iv_menu_item2 = (ImageView)itemMenu2.findViewById(R.id.item_menu_img);

                tv_menu_item = (TextView)itemMenu.findViewById(R.id.item_menu_txt);
                tv_menu_item2 = (TextView)itemMenu2.findViewById(R.id.item_menu_txt);

                tv_menu_item.setText(title1);
                tv_menu_item2.setText(title2);


                // khởi tạo ảnh


                String imgName1 = getTenAnhTheoTitle(title1);
                String imgName2 = getTenAnhTheoTitle(title2);
                Glide.with(getApplicationContext())
                        .load(Uri.parse("file:///android_asset/menu_thumbs/"+imgName1+".jpg"))
                        .into(iv_menu_item);
                Glide.with(getApplicationContext())
                        .load(Uri.parse("file:///android_asset/menu_thumbs/"+imgName2+".jpg"))
                        .into(iv_menu_item2);
            }
        }
        else
        {
            int i ;
            // Odd count: pairs stop one short of the end, and the loop leaves i at count-1. For 5
            // titles, i takes 0 and 2, then stops at 4, so title 4 gets a single-tile row.
            for(i=0;i<count-1;i+=2)
            {
                title1 = titleMenus.get(i);
                title2 = titleMenus.get(i+1);

                menuRow =  (LinearLayout) inflater.inflate(R.layout.menu_row, null, false);
                menuRow.setId(1000+i);

                itemMenu = inflater.inflate(R.layout.menu_item, null, false);
                itemMenu.setId(i);
                View itemMenu2 = inflater.inflate(R.layout.menu_item, null, false);
                itemMenu2.setId(i+1);

                menuRow.addView(itemMenu);
                menuRow.addView(itemMenu2);
                rootMenu.addView(menuRow);
                arrItemMenus.add(itemMenu);
                arrItemMenus.add(itemMenu2);

                iv_menu_item = (ImageView)itemMenu.findViewById(R.id.item_menu_img);
                iv_menu_item2 = (ImageView)itemMenu2.findViewById(R.id.item_menu_img);
                tv_menu_item = (TextView)itemMenu.findViewById(R.id.item_menu_txt);
                tv_menu_item2 = (TextView)itemMenu2.findViewById(R.id.item_menu_txt);
                tv_menu_item.setText(title1);
                tv_menu_item2.setText(title2);
                String imgName1 = getTenAnhTheoTitle(title1);
                String imgName2 = getTenAnhTheoTitle(title2);
                Glide.with(getApplicationContext())
                        .load(Uri.parse("file:///android_asset/menu_thumbs/"+imgName1+".jpg"))
                        .into(iv_menu_item);
                Glide.with(getApplicationContext())
                        .load(Uri.parse("file:///android_asset/menu_thumbs/"+imgName2+".jpg"))
                        .into(iv_menu_item2);
            }
            // i is count-1 here, the one title left without a partner.
            title3 = titleMenus.get(i);

            menuRow =  (LinearLayout) inflater.inflate(R.layout.menu_row, null, false);
            View itemMenu3 = inflater.inflate(R.layout.menu_item, null, false);

            // The last tile keeps id i like the others, but its row gets no id.
            itemMenu3.setId(i);
            menuRow.addView(itemMenu3);
            rootMenu.addView(menuRow);
            arrItemMenus.add(itemMenu3);

            ImageView  iv_menu_item3 = (ImageView)itemMenu3.findViewById(R.id.item_menu_img);
            TextView tv_menu_item3 = (TextView)itemMenu3.findViewById(R.id.item_menu_txt);
            tv_menu_item3.setText(title3);
            String imgname3 = getTenAnhTheoTitle(title3);

            Glide.with(getApplicationContext())
                    .load(Uri.parse("file:///android_asset/menu_thumbs/"+imgname3+".jpg"))
                    .into(iv_menu_item3);


        }


    }


    /**
     * nextInt(5)+1 gives 1 to 5, so one of background/bg1.jpg to bg5.jpg is loaded.
     */
    void setRandomBackground() {
        ImageView iv = (ImageView) findViewById(R.id.bg_main);

        // Cancels any pending load into the view before starting the new one.
        Glide.clear(iv);
        int num = rand.nextInt(5)+1;
        Glide.with(getApplicationContext())
                .load(Uri.parse("file:///android_asset/background/bg"+num+".jpg"))
                .into(iv);
    }




    // handle when user click menu item
    void XulyMenuItemClicked()
    {
        // Uses titleMenus.get(i) for arrItemMenus.get(i), which relies on addViews having added
        // tiles in title order. Each listener captures its own title.
        for (int i =0; i<arrItemMenus.size(); i++)
        {
            final String titleMenu = titleMenus.get(i);
            arrItemMenus.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // play effects
                    MyEffect.playClickedEffect(v);
                    // neu el kh có internet
                    if ((titleMenu.equals("Chinese Pinyin") || titleMenu.equals("Chinese Character") || titleMenu.equals("Chinese song") || titleMenu.equals("Tutoring video") )
                            && !CheckInternet.isNetworkAvailable(getApplicationContext())) {
                        // Only these four entries need a connection; without one the tap ends here
                        // and no ad is tried.
                        Toast.makeText(getApplicationContext(), "An internet connection is required to use this feature.",Toast.LENGTH_SHORT).show();

                        return;
                    }


                    // Each title in khoitaoMenuModels matches one branch below, which replaces
                    // this empty intent.
                    Intent i = new Intent();
                    if(titleMenu.equals("Daily Conversation"))
                    {
                        i = new Intent(MainActivity.this, HoithoaiMoiMain.class);


                    }
                    else if (titleMenu.equals("Chinese Pinyin")){
                        i = new Intent(MainActivity.this, PhatAmActivity.class);

                    }
                    else if (titleMenu.equals("Chinese Character")){
                        i = new Intent(MainActivity.this, ChuvietActivity.class);
                    }

                    else if (titleMenu.equals("Chinese Grammar"))
                    {
                        i = new Intent(MainActivity.this, ChineseGrammar.class);
                    }
                    else if (titleMenu.equals("Chinese song")){
                        i = new Intent(MainActivity.this, BaihatTQ.class);
                    }
                    else if (titleMenu.equals("Tutoring video"))
                    {
                        i = new Intent(MainActivity.this, HocquaVideo.class);
                    }

                    else if (titleMenu.equals("Chinese Class"))
                    {
                        i = new Intent(MainActivity.this, ChineseClassMenuActivity.class);
                    }

                    else if (titleMenu.equals("Chinese Idiom"))
                    {
                        i = new Intent(MainActivity.this, ThanhNguActivity.class);
                    }
                    else if (titleMenu.equals("Chinese slang"))
                    {
                        i = new Intent(MainActivity.this, ChineseSlang.class);
                    }
                    else if (titleMenu.equals("Chinese Poem")){

                        i = new Intent(MainActivity.this.getApplicationContext(), ListDataTextActivity.class);
                        // Five entries open ListDataTextActivity; the "activity" extra carries a
                        // Common constant that selects the content.
                        i.putExtra("activity", Common.KTBS_POEMS);

                    }
                    else if (titleMenu.equals("Tongue-twister")){

                        i = new Intent(MainActivity.this.getApplicationContext(), ListDataTextActivity.class);
                        i.putExtra("activity", Common.KTBS_TONGUE);
                    }
                    else if (titleMenu.equals("Chinese Culture"))
                    {

                        i = new Intent(MainActivity.this,SacMauTQ.class);
                    }
                    else if (titleMenu.equals("World Heritage Site in China")){

                        i = new Intent(MainActivity.this.getApplicationContext(), ListDataTextActivity.class);
                        i.putExtra("activity", Common.KTBS_WORLD_HERITAGE);
                    }
                    else if (titleMenu.equals("The Art in China")){

                        i = new Intent(MainActivity.this.getApplicationContext(), ListDataTextActivity.class);
                        i.putExtra("activity", Common.KTBS_THE_ART);
                    }

                    else if (titleMenu.equals("Chinese Food")) {

                        i = new Intent(MainActivity.this.getApplicationContext(), ListDataTextActivity.class);
                        i.putExtra("activity", Common.KTBS_FOOD);
                    }

                    else if (titleMenu.equals("Weather"))
                    {
                        i = new Intent(MainActivity.this.getApplicationContext(), WeatherChung.class);
                        i.putExtra("activity",1);

                    }
                    else if (titleMenu.equals("Favorite") )
                    {
                        i = new Intent(MainActivity.this.getApplicationContext(), YeuthichNangcao.class);

                    }

                    // Started for a result so that returning triggers a new background. loadQCFull
                    // then shows an interstitial only if every ad condition allows it.
                    startActivityForResult(i, REQUEST_back_changebackground);
                    loadQCFull(MainActivity.this);


                }
            });


        }

    }


    // khởi tạo quảng cáo full màn hình và bộ đếm cho phép hiện quảng cáo
    void XulyQuangCaoFull()
    {
        // Replaces the static interstitial with one built on this activity. Closing an ad starts
        // loading the next one.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Common.AD_UNIT_ID_PHONE_MANHINH);
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
        //
        releaseQuangCao();
        taskQC = new Timer();
        TimerTask task =new TimerTask() {

            @Override
            public void run() {
                flagQC = 1;
            }
        };
        // Delay 0 sets flagQC at once; after that it is set every 90 s.
        taskQC.schedule(task, 0,TIME_SHOW_AD_MANHINH);

    }


    /**
     * Delegates through HienThiQCBannerNative to HienThiQCBannerNho, so the call ends in the small
     * banner.
     */
    public static void HienThiQCBanner(Activity a)
    {
        HienThiQCBannerNative(a);
    }

    public static void  HienThiQCBannerNho(Activity a)
    {
        // The layout must contain both ids. The native view is always hidden, and the banner is
        // shown and loaded only when a connection exists.
        NativeExpressAdView nadView = (NativeExpressAdView) a.findViewById(R.id.adView);
        AdView ab= (AdView)a.findViewById(R.id.adView_banner);

        nadView.setVisibility(View.GONE);

        if(CheckInternet.isNetworkAvailable(a.getApplicationContext()))
        {
            ab.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            ab.loadAd(adRequest);
        }
        else
        {
            ab.setVisibility(View.GONE);
        }

    }


    public static void HienThiQCBannerNative(Activity a)
    {
        HienThiQCBannerNho(a);
    }

    /**
     * Uses the static interstitial, so callers must make sure it exists first.
     */
    private static void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Khoi tao quang cao full man hinh, goi khi o class khac
     *
     * */
    public static void checkAndKhoitaoQuangcaoFull(Context context)
    {
        // Called every 4 s by the ad poll. It creates the ad if missing; otherwise it requests one
        // only when nothing is loaded or loading and the device is online, so requests do not
        // overlap.
        if(mInterstitialAd == null)
        {
            KhoitaoQuangCaoFull(context);
        }
        else
        {
            if(!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading() && CheckInternet.isNetworkAvailable(context))
            {
                requestNewInterstitial();
            }
        }
    }

    /**
     * Builds the interstitial only when none exists, but always requests a load, including for an
     * existing instance.
     */
    public static void KhoitaoQuangCaoFull(Context context )
    {
        if(mInterstitialAd == null )
        {
            mInterstitialAd = new InterstitialAd(context);
            String adIdFull = Common.AD_UNIT_ID_PHONE_MANHINH;
            mInterstitialAd.setAdUnitId(adIdFull);
            mInterstitialAd.setAdListener(new AdListener() {// nếu closed thì sẽ bắt đầu load 1 ad mới để chuẩn bị cho lần hiển thị tiếp theo
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                }
            });

        }

        // Runs in both cases, so calling this twice issues two requests on the same ad.
        requestNewInterstitial();
    }


    @Override
    protected void onPause() {
        super.onPause();

	    // Stops the location timer when the screen leaves the foreground.
	    if(myLocation!=null) {
		    myLocation.cancelTimer();
	    }
    }




    /**
     * Shows a borderless dialog with four actions: info, rate, share and feedback. Each plays the
     * click effect on its icon before acting.
     */
    void showDialogMenuSetting()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.menu_home_setting);

        dialog.show();
        // The window background is cleared after show(), so the dialog shows only its own artwork.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.bg).setBackgroundDrawable(DecodeIcon.getAssetImage( getApplicationContext(),"more_eng.png", "icon_home_setting"));

        final Button bt_close=(Button) dialog.findViewById(R.id.close);
        bt_close.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        final ImageView ivthongtin = (ImageView)dialog.findViewById(R.id.img_thongtin) ;
        final ImageView ivdanhgia = (ImageView)dialog.findViewById(R.id.img_danhgia) ;
        final ImageView ivchiase = (ImageView)dialog.findViewById(R.id.img_chiase) ;
        final ImageView ivphanhoi = (ImageView)dialog.findViewById(R.id.img_phanhoi);
        View goThongtin = dialog.findViewById(R.id.go_thongtin);
        View goDanhgia =  dialog.findViewById(R.id.go_danhgia);
        View goChiase =   dialog.findViewById(R.id.go_chiase);
        View goPhanhoi=   dialog.findViewById(R.id.go_phanhoi);


        goThongtin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyEffect.playClickedEffect(ivthongtin);
                Intent i = new Intent(getApplicationContext(), InfoActivity.class);
                startActivity(i);
            }
        });

        goDanhgia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyEffect.playClickedEffect(ivdanhgia);
                InfoActivity.rateapp(MainActivity.this);
            }
        });

        goChiase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyEffect.playClickedEffect(ivchiase);
                Intent i = new Intent(getApplicationContext(), ShareActivity.class);
                startActivity(i);
            }
        });

        goPhanhoi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyEffect.playClickedEffect(ivphanhoi);
                InfoActivity.sendFeedbackEmail(MainActivity.this);
            }
        });



    }



    // cancel quảng cáo
    void releaseQuangCao()
    {
        // cancel task đang chạy
        if(taskQC!=null)
        {
            // Nulled after cancelling so the next XulyQuangCaoFull starts a fresh timer.
            taskQC.cancel();
            taskQC =null;
        }
        // Leaves ads allowed once the timer is gone.
        flagQC=1;
    }

    @Override
    protected void onDestroy() {
        // The ad poll reposts itself on the shared handler, so it stops with the screen that
        // started it.
        handler.removeCallbacks(rRequestAd);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A second press within 2 s exits. It resets the location flag, stops the ad timer,
        // releases DataText, and clears every callback on the shared handler, including the ad
        // poll.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            flagGetLocation=0;
            releaseQuangCao();
            DataText.releaseResource();
            handler.removeCallbacksAndMessages(null);
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();

        // Clears the flag after 2000 ms, so a press after that counts as the first again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from location settings runs the provider check again. Settings reopen while no
        // provider is enabled.
        if(requestCode == REQUEST_enable_locationprovider)
        {

            CheckLocationProviderAndPromptEnable();
        }
        else if (requestCode == REQUEST_back_changebackground)
        {
            // Every return from a menu screen picks a new background and may ask for a rating.
            setRandomBackground();
            InfoActivity.hoiRateApp(this);
        }
    }





    /**
     * Reads the cached "lat|long". If it is empty, the provider check runs. Otherwise it applies
     * the cached position and ad setup right away, then requests a fresh fix with true so that the
     * fix only updates the cache.
     */
    void XulyUserLocationDeChayQcao()
    {
        prefLocation = getSharedPreferences("user_location2", Context.MODE_PRIVATE);
        String latlongStr = prefLocation.getString("latlong", new String());
        if(latlongStr.equals(new String())) // neu chua co
        {
            CheckLocationProviderAndPromptEnable();
        }
        else
        {
            final String delims = "|";
            StringTokenizer tokens = new StringTokenizer(latlongStr, delims);
            // Expects the format written by GetAndStoreUserLocation: "21.0|105.8" gives "21.0" and
            // "105.8".
            String latStr = tokens.nextToken();
            String longStr = tokens.nextToken();
            xulySauGettedUserLocation(Double.parseDouble(latStr)	,Double.parseDouble(longStr));
            GetAndStoreUserLocation(true);
        }
    }



    // check xem co provider enabled chua
    // neu khong thi hoi user bat len
    void CheckLocationProviderAndPromptEnable()
    {
        // This setting lists the enabled providers separated by commas; an empty value or "0" is
        // taken as none.
        String provider = android.provider.Settings.Secure.getString(
                getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);


        if( provider.equals("") || provider.equals("0")){
            Toast.makeText(getApplicationContext(), "You need to enable GPS to use this application", Toast.LENGTH_SHORT).show();
            Intent callGPSSettingIntent = new Intent(
                    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);

            startActivityForResult(callGPSSettingIntent,REQUEST_enable_locationprovider);
        }
        else
        {
	        // ham lay location
            GetAndStoreUserLocation(false);
        }

    }




    // xu ly sau khi co user location
    // khoi tao quang cao
    void xulySauGettedUserLocation(double lat,double dlong)
    {
        // Stores the position, then shows the banner again and rebuilds the interstitial, which
        // also restarts the 90-second timer.
        initLocation(lat,dlong);



        HienThiQCBanner(this);// hien thi quang cao
        XulyQuangCaoFull();// xu ly quang cao man hinh full

    }

    // lay thong tin ve user location
    void GetAndStoreUserLocation(final boolean isChayCapnhatLocation)
    {
        // A null fix is ignored. Only the first fix (false) drives ad setup, but every fix is
        // saved as "lat|long".
        MyLocation.LocationResult locationResult = new MyLocation.LocationResult()
        {
            @Override
            public void gotLocation(Location location) {
                if(location==null) return;
                // xu ly sau khi lay dc user location
                if(!isChayCapnhatLocation)
                {
                    xulySauGettedUserLocation(location.getLatitude(), location.getLongitude());
                }
                SharedPreferences.Editor ed = prefLocation.edit();
                ed.putString("latlong", location.getLatitude()+"|"+location.getLongitude());
                ed.commit();
            }
        };
        // Each call replaces the field, so onPause cancels only the latest request.
        myLocation = new MyLocation();
        myLocation.getLocation(this, locationResult);
    }




    /**
     * Updates the shared static Location in place instead of replacing it.
     */
    void initLocation(double lat,double dlong){
        userLocation.setLatitude(lat);
        userLocation.setLongitude(dlong);
    }

    /**
     * Ad poll bound to the activity from onCreate. It keeps an interstitial ready by calling
     * checkAndKhoitaoQuangcaoFull every 4 s.
     */
    class RunnableRequestAd implements Runnable
    {
        Activity a;
        public RunnableRequestAd(Activity a)
        {
            this.a =a;
        }
        @Override
        public void run() {
            // Recreates the shared handler if it is missing before reposting on it.
            if (MainActivity.handler == null) {
                handler = new Handler();
            }
            checkAndKhoitaoQuangcaoFull(a);
            // Reposts the enclosing instance's rRequestAd; only onDestroy or the exit path removes
            // it.
            handler.postDelayed(rRequestAd, 4000);
        }

    }



    /**
     * Shows only when all four checks pass. Showing sets flagQC to 0 until the next timer reset,
     * so an ad shown at 10 s into a cycle blocks further ads until the 90 s reset.
     */
    public static void loadQCFull(Activity activity)
    {
        if (flagQC == 1 && isShowQcFull && mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            flagQC = 0;
        }
    }


    /**
     * Passes the alarm manager and pending intent to DeviceBootReceiver.datGioNhacNho, so both
     * fields must be set before this is called.
     */
    void hengioBatNotification(int hour, int minute, boolean isEveryminute)
    {
        DeviceBootReceiver.datGioNhacNho(alarmMgr, alarmIntent, hour, minute, isEveryminute);
    }


}
