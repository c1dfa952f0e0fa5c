/*
 * Shows a bundled HTML asset page in a WebView while a progress dialog covers the load. onCreate
 * sets up ads, analytics and the toolbar, shows the dialog, loads the asset, then installs a
 * WebViewClient whose onPageFinished dismisses the dialog.
 */
package minevia.learnchinese;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.utils.FontUtils;

public class ThanhNgu942 extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        // The full-screen ad call runs before super.onBackPressed closes the activity.
        MainActivity.loadQCFull(ThanhNgu942.this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.checkAndKhoitaoQuangcaoFull(ThanhNgu942.this);
        setContentView(R.layout.thanhngu942);
        AppController.sendAnalytics("ThanhNgu942", "Vào trang 942 câu thành ngữ");
        MainActivity.HienThiQCBanner(ThanhNgu942.this);
        //khoi tao toolbar
        TextView tvToolbar = (TextView) findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(), tvToolbar, "fonts/UTM Fire House.ttf");
        tvToolbar.setTextSize(32);
        tvToolbar.setText("942 câu thành ngữ");

        // Declared final so the anonymous WebViewClient below can dismiss it; the dialog stays up
        // until onPageFinished fires.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Loading data");
        pd.show();

        WebView wv = (WebView) findViewById(R.id.webview);
        wv.loadUrl("file:///android_asset/ThanhNguTrungViet.htm");
        wv.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                pd.dismiss();
            }

        });
    }
}
