/*
 * Offers three share buttons that send the app's store link through Facebook, email or Twitter.
 * onCreate appends the package name to linkApp and copies the result into shareContent. Each
 * button plays a press effect and checks the network; if online, it calls its share method and
 * logs an analytics event. Each share method builds an Intent and uses PackageManager to prefer an
 * installed app, falling back to a web page or doing nothing. The Twitter and email paths both
 * write the launcher icon to the same public Pictures file and attach it.
 */
package minevia.learnchinese;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import app.utils.CheckInternet;
import app.utils.MyEffect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

public class ShareActivity extends Activity {
    /**
     * Button views found in onCreate. If any is missing from the share layout, setting its
     * listener throws a NullPointerException.
     */
    View shareFb, shareEmail, shareTwitter;
    String shareContent = new String();

    /**
     * Store link prefix. onCreate appends the package name once, and the share methods and
     * shareContent read the completed value.
     */
    String linkApp = "https://play.google.com/store/apps/details?id=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);
        setTitle("Share");
        // Must happen before any share method runs, since every share method reads linkApp or
        // shareContent.
        linkApp += getPackageName();
        shareContent = linkApp;

        shareFb = findViewById(R.id.share_fb);
        shareEmail = findViewById(R.id.share_email);
        shareTwitter = findViewById(R.id.share_twitter);

        shareFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyEffect.playClickedEffect(view);
                // When offline, a tap only shows a toast; the share method and the analytics call
                // are skipped.
                if (!CheckInternet.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_SHORT).show();
                } else {
                    shareFacebook();
                    AppController.sendAnalytics("ShareActivity", "Chia sẻ qua facebook");
                }
            }
        });
        shareEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyEffect.playClickedEffect(view);
                if (!CheckInternet.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_SHORT).show();
                } else {
                    shareEmail();
                    AppController.sendAnalytics("ShareActivity", "Chia sẻ qua email");
                }
            }
        });
        shareTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyEffect.playClickedEffect(view);
                if (!CheckInternet.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_SHORT).show();
                } else {
                    shareTwitter();
                    AppController.sendAnalytics("ShareActivity", "Chia sẻ qua twitter");
                }
            }
        });
	}
	
	/*
     * share fb
	 */

    public void shareFacebook() {
        // Uses the Facebook app if installed, otherwise opens the web sharer
        String url = "https://www.facebook.com/sharer/sharer.php?u=" + linkApp;
        // Stays false unless a handler for the plain-text send intent belongs to the Facebook app,
        // in which case the intent is pinned to that package.
        boolean installed = false;
        String msg = linkApp;
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);

        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, msg);

        PackageManager pm = getPackageManager();
        List<ResolveInfo> appList = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo info : appList) {

            String packageN = info.activityInfo.packageName;
            // Because the test is a prefix match after lowercasing, the first matching package in
            // query order wins and the loop stops there.
            if (packageN.toLowerCase().startsWith("com.facebook.katana")) {
                intent.setPackage(packageN);
                installed = true;
                break;
            }
        }
        if (!installed) {
            // Without the app, the send intent is discarded and the web sharer page is opened
            // instead, with linkApp as its parameter.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        startActivity(intent);
    }

    /*
     * share twitter
     */
    public void shareTwitter() {
        Intent tweetIntent = new Intent(Intent.ACTION_SEND);
        tweetIntent.setType("*/*");
        tweetIntent.putExtra(Intent.EXTRA_TEXT, linkApp);
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean resolved = false;

        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        // The icon is written under a fixed name in the public Pictures directory, replacing any
        // copy written by an earlier share.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + "ic_launcher.png");
        try {
            OutputStream stream = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        tweetIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getPath()));
        for (ResolveInfo resolveInfo : activities) {
            // The first handler whose package starts with the Twitter prefix is targeted by
            // explicit class name, and the loop stops there.
            if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                tweetIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                resolved = true;
                break;
            }
        }
        if (resolved) {
            startActivity(tweetIntent);
        } else {
            Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_TEXT, shareContent);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://twitter.com/intent/tweet?text=message&via=profileName"));
            startActivity(intent);
            Toast.makeText(getApplicationContext(), "No Twitter app found...", Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * share email
     */
    public void shareEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("image/*");
        // setData clears the type set on the previous line, so the intent is matched by its mailto
        // scheme alone.
        emailIntent.setData(Uri.parse("mailto:"));
        // khoi tao email
        // khoi tao body
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Application \"Learn Chinese\" Android");
        emailIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + "ic_launcher.png");
        try {
            OutputStream stream = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attaches the same icon file that the Twitter path writes, as a file URI.
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getPath()));

        // The chooser starts only if some app handles mailto; otherwise the tap does nothing and
        // shows no message.
        if (emailIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(Intent.createChooser(emailIntent, "Send email"), 1);
        }
    }
}
