/*
 * Shows a static page bundled in the app's assets inside a WebView, under a toolbar title drawn in
 * a custom font at 32sp. MainActivity.checkAndKhoitaoQuangcaoFull runs before the layout is set. A
 * back press calls MainActivity.loadQCFull before the normal back handling.
 */
package minevia.learnchinese;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

import app.utils.FontUtils;

public class TrungTamTQ extends AppCompatActivity {

	@Override public void onBackPressed() {
		MainActivity.loadQCFull(this);
		super.onBackPressed();
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.checkAndKhoitaoQuangcaoFull(this);
		setContentView(R.layout.trungtam_tq);

		AppController.sendAnalytics("TrungTamTQ", "V\u00e0o trang trung t\u00e2m d\u1ea1y ti\u1ebfng Trung");

		MainActivity.HienThiQCBanner(this);

		TextView titlee = (TextView) findViewById(R.id.toolbarchung_text);
		FontUtils.setTextViewFont(getApplicationContext(), titlee, "fonts/UTM Fire House.ttf");
		titlee.setTextSize(32);
		titlee.setText("Trung t\u00e2m ti\u1ebfng Trung");

		WebView browser = (WebView) findViewById(R.id.webview);
		browser.loadUrl("file:///android_asset/TrungTamTiengTrung.htm");
	}
}
