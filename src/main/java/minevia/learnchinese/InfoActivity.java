/*
 * Shows the app's information screen. Its icon buttons share the app's store link, open the store
 * page for rating, and its email text opens a feedback mail. Each share or rate button first
 * checks for a network connection, shows a toast and stops when none is found, and otherwise acts
 * and then logs an analytics event. The static helpers rateapp(Activity), hoiRateApp and
 * sendFeedbackEmail take any Activity, so other screens can call them. hoiRateApp keeps its state
 * in a static Random, a static flag and a stored int. The mail and tweet paths write the launcher
 * icon as a PNG to the public Pictures folder and attach its file URI.
 */
package minevia.learnchinese;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.utils.CheckInternet;
import app.utils.DecodeIcon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Random;

public class InfoActivity extends AppCompatActivity {

    ImageView shareFb, shareEmail, shareTwitter, rateApp;
    /**
     * Package name of this app, read once in onCreate. The instance rateapp and all three share
     * methods build the store URL from it, so they must not run before onCreate.
     */
    String packet_name;
    TextView bhmeida;

    // Hàm này dùng để xử lý khi người dùng bấm vào nút back trên điện thoại
    // Chúng ta sẽ show quảng cáo lên mỗi lần bấm nút back
    @Override
    public void onBackPressed() {
        // Here the default back handling runs first and the ad call comes after it.
        super.onBackPressed();
        // Bấm nút back -> hiển thị full ad lên
        MainActivity.loadQCFull(this);
    }

    // Mở trang ứng dụng trên store, nếu không có app store thì mở bằng trình duyệt
    public static void rateapp(Activity activity) {
        // The market scheme is handled by a store app. If no activity takes it, startActivity
        // throws ActivityNotFoundException and the catch opens the same details page as a web URL
        // instead.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
        // NEW_DOCUMENT together with MULTIPLE_TASK opens it as a task of its own.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Fallback: the same details page over http, for a browser to handle.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    // Hàm này dùng để hiển thị dialog có dạng:
    // Ok, Cancel, Don't show again
    // Ok: dùng để rate app
    // Cancel: Bỏ qua không rate app này
    // Don't show again: đừng hiển thị dialong rate app nữa
    static Random rand = new Random();
    /**
     * Lives only in memory. Once Cancel sets it false, the dialog does not return until the
     * process restarts, unlike the stored "rate_app" flag.
     */
    static boolean isHoiRateApp = true; // để lưu xem có tiếp tục hỏi rate app không, nếu bấm cancel, nó sẽ là false->sẽ không hỏi nữa
    /**
     * Meant to be called from other screens. Each call has a one-in-five chance to show the rate
     * dialog, and only while isHoiRateApp is true and the stored value is 0. Example: nextInt(5)
     * giving 3 does nothing; giving 0, with the flag true and nothing stored, shows the dialog.
     */
    public static void hoiRateApp(final Activity activity) {
        // rand is set when the class loads, so this only covers a null assigned elsewhere.
        if (rand == null) {
            rand = new Random();
        }
        // Uniform value in 0..4; only 0 goes on.
        int randNum = rand.nextInt(5);

        if (randNum == 0) { // cứ mỗi 5 lần, chợt ra con số là 0->show hộp thoại
            // kiểm tra xem có tiếp tục hỏi rate app không?
            if (isHoiRateApp == true) { // có thì cái biến isRateApp luôn =true
                // The preferences file "rate_app" holds a key of the same name. 0, the default
                // when unset, means ask; 1 means never ask again.
                final SharedPreferences pref = activity.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
                // get to 1 lần là rate app hoặc là don't show again
                int rateApp = pref.getInt("rate_app", 0);

                if (rateApp == 0) {
                    // Tạo hộp thoại
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Rate");
                    builder.setMessage("Do you want to rate this application?");
                    builder.setIcon(R.drawable.ic_launcher);

                    // Ok both opens the store page and stores 1, so the dialog never shows again.
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            rateapp(activity);

                            // mở cờ để k`ông hiển thị nữa
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putInt("rate_app", 1); // 1 là đã rate rồi, k cần show nữa
                            // commit writes synchronously, so the flag is on disk before the
                            // dialog is closed.
                            editor.commit(); // ghi xuống sharedprefrences
                            dialog.cancel();
                        }
                    });

                    // Stores the same flag as Ok but does not open the store, so both of these
                    // buttons end the prompt for good.
                    builder.setNegativeButton("Don't show again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // mở cờ để k`ông hiển thị nữa
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putInt("rate_app", 1); // 1 là đã rate rồi, k cần show nữa
                            editor.commit(); // ghi xuống sharedprefrences
                            dialog.cancel();
                        }
                    });

                    builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the static flag changes and nothing is stored, so after a
                            // restart the dialog can show again.
                            isHoiRateApp = false;
                            dialog.cancel();
                        }
                    });

                    // Not cancelable: back or a tap outside cannot dismiss it, so the user has to
                    // pick one of the three buttons.
                    builder.setCancelable(false);
                    builder.show();
                }
            } // end if (isHoiRateApp == true)
        } // end if (randNum == 0)

    }

    /**
     * Sends the analytics event, inflates the layout and caches the package name. It then decodes
     * the four share icons from assets and gives each clickable view its listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // LƯU Ý: Hàm này đưa lên trước setcontentview(info)
        AppController.sendAnalytics("Info", "Vào trang thông tin ứng dụng");

        setContentView(R.layout.info);
        // Must be set before any click, because rateapp() and the share methods read it.
        packet_name = this.getPackageName();

        // init toolbar
        final TextView toobar_text = (TextView)findViewById(R.id.toolbarchung_text);
        toobar_text.setText("Information");

        shareFb = (ImageView)findViewById(R.id.info_sharefb);
        shareEmail = (ImageView)findViewById(R.id.info_shareemail);
        shareTwitter = (ImageView)findViewById(R.id.info_sharetwitter);
        rateApp = (ImageView)findViewById(R.id.info_rate);

        bhmeida = (TextView) findViewById(R.id.txtBHMedia);
        bhmeida.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the developer's web page with whatever app handles a view intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example/"));
                startActivity(intent);
            }
        });

        // Đọc file icon share
        shareFb.setImageDrawable(DecodeIcon.getAssetImage(getApplicationContext(), "fb_icon.png", "drawable"));
        shareEmail.setImageDrawable(DecodeIcon.getAssetImage(getApplicationContext(), "email_icon.png", "drawable"));
        shareTwitter.setImageDrawable(DecodeIcon.getAssetImage(getApplicationContext(), "twitter_icon.png", "drawable"));
        rateApp.setImageDrawable(DecodeIcon.getAssetImage(getApplicationContext(), "rate_icon.png", "drawable"));

        shareFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The connection is checked on every tap. With none, the toast shows and the
                // method returns before sharing or logging.
                boolean isNetworkAvailabel = CheckInternet.isNetworkAvailable(getApplicationContext());
                if (isNetworkAvailabel == false) {
                    Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_SHORT).show();
                    return;
                }

                shareFacebook();

                // Send track analytics
                AppController.sendAnalytics("InfoActivity", "Chia sẻ qua facebook");
            }
        });

        shareEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same guard as the first share button, so mail sharing is also refused offline.
                boolean isNetworkAvailabel = CheckInternet.isNetworkAvailable(getApplicationContext());
                if (isNetworkAvailabel == false) {
                    Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_SHORT).show();
                    return;
                }

                shareEmail();

                // Send track analytics
                AppController.sendAnalytics("InfoActivity", "Chia sẻ qua email");
            }
        });

        shareTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isNetworkAvailabel = CheckInternet.isNetworkAvailable(getApplicationContext());
                if (isNetworkAvailabel == false) {
                    Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_SHORT).show();
                    return;
                }

                shareTwitter();

                // Send track analytics
                AppController.sendAnalytics("InfoActivity", "Chia sẻ qua twitter");
            }
        });

        rateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isNetworkAvailabel = CheckInternet.isNetworkAvailable(getApplicationContext());
                if (isNetworkAvailabel == false) {
                    Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Calls the instance rateapp(), which uses the cached packet_name, not the static
                // rateapp(Activity).
                rateapp();

                // Send track analytics
                AppController.sendAnalytics("InfoActivity", "Rate app on CH play");
            }
        });

        final TextView info_email = (TextView)findViewById(R.id.info_email1);
        info_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the share and rate buttons, feedback mail has no network check.
                sendFeedbackEmail(InfoActivity.this);

                // Send track analytics
                AppController.sendAnalytics("InfoActivity", "Gửi email phản hồi về ứng dụng");
            }
        });
    }

    /** Come intent got run when user click on email layout.*/
    public static void sendFeedbackEmail(Activity activity) {
        // Builds a mailto SENDTO intent with the feedback address from string resources, a fixed
        // subject and the launcher icon attached. A chooser opens only when some activity can
        // handle it; otherwise nothing happens.
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setType("image/*");
        String uriText = "mailto:" +Uri.encode("");
        Uri mailUri = Uri.parse(uriText);
        i.setData(mailUri);
        i.putExtra(Intent.EXTRA_SUBJECT, "Send feedback for appliaction \"Learn Chinese\"");
        // The recipient is given here as an EXTRA_EMAIL array rather than inside the mailto URI.
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.email_feedback_raw)});


        // Decodes the launcher drawable and writes it as ic_launcher.png in the public Pictures
        // directory, replacing any earlier copy. shareTwitter and shareEmail write the same path.
        Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + "ic_launcher.png";

        File imageFile = new File(path);
        OutputStream os;
        try {
            os = new FileOutputStream(imageFile);

            // Quality 100 has no effect for PNG, which is lossless.
            bm.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            // A failed write is only printed. The intent is still built, and the attachment URI
            // points at the path whether or not the file was written.
            e.printStackTrace();
        }


        Uri imageUri = Uri.parse("file://" + imageFile.getPath());
        i.putExtra(Intent.EXTRA_STREAM, imageUri);
        // resolveActivity returns null when no app can take the intent; then no chooser opens and
        // no error is shown.
        if(i.resolveActivity(activity.getPackageManager())!=null){
            // Request code 1 is the same one shareEmail uses.
            activity.startActivityForResult(Intent.createChooser(i, "Choose email"), 1);
        }
    }

    /**
     * Same store-then-browser logic as the static rateapp(Activity), but it reads packet_name, so
     * onCreate must have run.
     */
    void rateapp(){
        Uri uri = Uri.parse("market://details?id=" + packet_name);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packet_name)));
        }
    }

    /**
     * Sends the store URL as plain text through ACTION_SEND, aimed at the first resolved activity
     * whose package starts with the Facebook app's package name. If none matches, it opens the web
     * sharer page with the URL instead.
     */
    public void shareFacebook() {

        String urlToShare = "https://play.google.com/store/apps/details?id=" + packet_name;

        Intent facebookIntent = new Intent(Intent.ACTION_SEND);
        facebookIntent.setType("text/plain");
        facebookIntent.putExtra(Intent.EXTRA_TEXT, urlToShare);

        PackageManager pm = this.getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(facebookIntent, 0);
        boolean isHasApp = false;
        for (final ResolveInfo app : activityList) {
            // The package name is lower-cased before startsWith, so case does not matter, and
            // break keeps the first match.
            if ((app.activityInfo.packageName).toLowerCase().startsWith("com.facebook.katana")) {
                facebookIntent.setPackage(app.activityInfo.packageName);
                isHasApp = true;
                break;
            }
        }
        if (isHasApp == false) { // if no facebook app is installed
            // Example: with no match, the store URL is appended as the u parameter of the sharer
            // address and opened as a VIEW intent, which a browser handles.
            urlToShare = "https://www.facebook.com/sharer/sharer.php?u=" + urlToShare;
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToShare));
        }
        this.startActivity(facebookIntent);
    }

    /**
     * Collects the ACTION_SEND handlers for a text-plus-icon intent and writes the icon file. It
     * then aims the intent at the first handler whose package starts with the Twitter app's
     * package. Without one, it opens the web tweet page and shows a toast.
     */
    public void shareTwitter () {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        // The wildcard type lets handlers for any MIME type match, since the intent carries both
        // text and an image stream.
        i.setType("*/*");
        i.putExtra(android.content.Intent.EXTRA_TEXT, "\n\n\n\n Android app \"Learn Chinese\"\n " + "https://play.google.com/store/apps/details?id=" + packet_name);


        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which
        // startActivity needs for implicit intents.
        final  List<ResolveInfo> matches = getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        boolean found = false;

        // Share ảnh
        Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
        // Same icon file as sendFeedbackEmail and shareEmail.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + "ic_launcher.png";
        File imageFile = new File(path);
        OutputStream os;
        try {
            os = new FileOutputStream(imageFile);
            bm.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri imageUri = Uri.parse("file://" + imageFile.getPath());
        i.putExtra(Intent.EXTRA_STREAM, imageUri);

        for (final ResolveInfo info : matches) {
            if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
                // setClassName names the exact activity found, so no chooser appears.
                i.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                found = true;
                break;
            }
        }

        if (found)
            startActivity(i);
        else {
            // Fallback when no handler matched: a VIEW intent on the web tweet page, then the
            // toast.
            Intent tweetIntent = new Intent();
            tweetIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n Android app \"Learn Chinese\" \n " + "https://play.google.com/store/apps/details?id=" + packet_name);
            tweetIntent.setAction(Intent.ACTION_VIEW);
            tweetIntent.setData(Uri.parse("https://twitter.com/intent/tweet?text=message&via=profileName"));
            startActivity(tweetIntent);

            Toast.makeText(getApplicationContext(),"No Twitter app found...",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same mailto chooser and icon attachment as sendFeedbackEmail, but with no preset recipient
     * and with the store link in the body.
     */
    public void shareEmail()
    {
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setType("image/*");
        String uriText = "mailto:" +Uri.encode("");
        Uri mailUri = Uri.parse(uriText);
        i.setData(mailUri);
        i.putExtra(Intent.EXTRA_SUBJECT, "Application \"Learn Chinese\" Android");
        i.putExtra(android.content.Intent.EXTRA_TEXT, "\n\n\n\n Android app \"Learn Chinese\"\n " +"https://play.google.com/store/apps/details?id=" + packet_name);
        Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + "ic_launcher.png";
        File imageFile = new File(path);
        OutputStream os;
        try {
            os = new FileOutputStream(imageFile);
            bm.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri imageUri = Uri.parse("file://" + imageFile.getPath());
        i.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The chooser opens only if some app can handle the mail intent; otherwise the tap does
        // nothing.
        if(i.resolveActivity(getPackageManager())!=null){
            startActivityForResult(Intent.createChooser(i, "Choose email"), 1);
        }
    }
}
