/*
 * Displays one RowDataText's HTML content in a WebView and toggles its favorite status from the
 * toolbar. Intent extras steer it: "data" is the row, "classlesson" 100 turns on extra WebView
 * settings, "type" 2 hides the favorite button, and "datatype" picks the favorite store. Five
 * category ids use MySQLiteYeuthichDacBiet, looked up by datatype and index; every other value
 * uses MySQLiteYeuthich, looked up by title. On back it returns result code 1 with the launching
 * intent.
 */
package minevia.learnchinese;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.models.RowDataText;
import app.utils.MySQLiteYeuthich;
import app.utils.MySQLiteYeuthichDacBiet;

public class DetailsWebview extends AppCompatActivity {
	/**
	 * Default values when extras are missing: type 0, datatype -3, index -1. -3 matches none of
	 * the five ids, so it takes the title-based path.
	 */
	int index, type, datatype;
	int classlesson;
	RowDataText data;
	ImageView ivToolbarThich;
	String khuonHtmlPhone = "<html>\n" +
			"   <head>\n" +
			"   \t<meta name=\"viewport\" content=\"width=device-width, user-scalable=yes\" />\n" +
			"      <style type='text/css'>" +
			" table {border-collapse: collapse;}" +
			" table, th, td {border: 1px solid black;}" +
			" body {" +
			"content: \"\";" +
			"position: absolute;" +
			"z-index: -1;" +
			"top:0;bottom:0;left:0;right:0;}" +
			"img{max-width:350px;align:center;display:block;margin:0 auto;}" +
			"table img {max-width: 350px;align:center;}td {text-align:center;}" +
			"div {font-size: 18px;}span {font-size: 18px;}" +
			"</style>\n" +
			"   </head>\n" +
			"   <body style=\"text-align:justify; font-size: 18px;\">%@</body>\n" +
			"</html>";

	@Override
	public void onBackPressed() {
		MainActivity.loadQCFull(this);
		// Hands result code 1 and the launching intent back to the caller before the activity
		// closes.
		setResult(1, getIntent());
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.checkAndKhoitaoQuangcaoFull(this);
		setContentView(R.layout.details_webview);

		MainActivity.HienThiQCBanner(this);
		TextView toolbarText = (TextView) findViewById(R.id.toolbar_text);
		toolbarText.setSelected(true);
		toolbarText.setTextColor(Color.parseColor("#ffffff"));
		WebView webView = (WebView) findViewById(R.id.webview);
		classlesson = getIntent().getIntExtra("classlesson", 0);
		// Only the value 100 turns on the minimum font size, wide viewport and chrome client;
		// every other value uses the plain settings below.
		if (classlesson == 100) {//SPECIAL classlesson
			webView.getSettings().setMinimumFontSize(23);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setDisplayZoomControls(false);
			webView.setWebChromeClient(new WebChromeClient());
		}

		data = (RowDataText) getIntent().getSerializableExtra("data");
		String s = data.getkContent();
		// Only double-quoted src attributes get the fixed prefix, the opposite of the single-quote
		// handling in DetailsChuviet.
		s = s.replace("src=\"", "src=\"http://clip.example/");
		s = s.replace("style=\"font-size: 12px;", "");

		khuonHtmlPhone = khuonHtmlPhone.replace("%@", s);
		toolbarText.setText(data.getkName());
		webView.loadDataWithBaseURL("", khuonHtmlPhone, "text/html", "UTF-8", "");
		WebSettings ws = webView.getSettings();
		ws.setBuiltInZoomControls(true);
		ws.setDisplayZoomControls(false);

		ivToolbarThich = (ImageView) findViewById(R.id.toolbar_addyeuthich);
		type = getIntent().getIntExtra("type", 0);
		datatype = getIntent().getIntExtra("datatype", -3);
		index = getIntent().getIntExtra("index", -1);

		// Hiding the button for type 2 does not skip the favorite setup below; its listener is
		// still attached.
		if (type == 2)
			ivToolbarThich.setVisibility(View.GONE);

		// these categories are stored by category and index, the others by title
		if (datatype == DataText.CATID_CHUVIET_BAIVIET
				|| datatype == DataText.CATID_CULTURE
				|| datatype == DataText.CATID_ART
				|| datatype == DataText.CATID_WORLD
				|| datatype == DataText.CATID_FOOD) {
			XulyvoiDulieuDacbiet();
		} else {
			XulyvoiDulieuThuong();
		}
	}

	/**
	 * Favorite state looked up by title: the icon is set from the database at start, and each tap
	 * checks the database again, so the icon follows the stored state rather than a local flag. An
	 * insert stores the type and the whole row.
	 */
	void XulyvoiDulieuThuong() {
		if (MySQLiteYeuthich.KiemTraDathichTheoTieuDe(this, data.getkName())) {
			ivToolbarThich.setImageResource(R.drawable.thich);
		} else {
			ivToolbarThich.setImageResource(R.drawable.bothich);
		}

		ivToolbarThich.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MySQLiteYeuthich.KiemTraDathichTheoTieuDe(DetailsWebview.this, data.getkName())) {
					MySQLiteYeuthich.removeFromYeuthichTheoTieude(DetailsWebview.this, data.getkName());
					ivToolbarThich.setImageResource(R.drawable.bothich);
					Toast toast = Toast.makeText(getApplicationContext(), "Removed from favorite", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					MySQLiteYeuthich.insertYeuthichNew(DetailsWebview.this, type, data);
					ivToolbarThich.setImageResource(R.drawable.thich);
					Toast toast = Toast.makeText(getApplicationContext(), "Favorited", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});
	}


	/**
	 * The lookup uses datatype and index, while removal passes only the row name to
	 * removeFromYeuthich.
	 */
	void XulyvoiDulieuDacbiet()
	{
		if (MySQLiteYeuthichDacBiet.KiemTraDathich(this, datatype, index)) {
			ivToolbarThich.setImageResource(R.drawable.thich);
		} else {
			ivToolbarThich.setImageResource(R.drawable.bothich);
		}

		ivToolbarThich.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MySQLiteYeuthichDacBiet.KiemTraDathich(DetailsWebview.this, datatype, index)) {
					MySQLiteYeuthichDacBiet.removeFromYeuthich(DetailsWebview.this, data.getkName());
					ivToolbarThich.setImageResource(R.drawable.bothich);
					Toast toast = Toast.makeText(getApplicationContext(), "Removed from favorite", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					// The icon and toast are shown before the insert runs.
					ivToolbarThich.setImageResource(R.drawable.thich);
					Toast toast = Toast.makeText(getApplicationContext(), "Favorited", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					MySQLiteYeuthichDacBiet.insertYeuthich(DetailsWebview.this, type, datatype, index, data.getkName());
				}
			}
		});
	}
}
