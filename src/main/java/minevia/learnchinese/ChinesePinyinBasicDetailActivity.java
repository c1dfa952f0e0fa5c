/*
 * Shows one pinyin lesson held as HTML in a RowDataText from the intent, wrapped in a minimal page
 * and loaded into a WebView.
 */
package minevia.learnchinese;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

import app.models.RowDataText;
import app.utils.FontUtils;

public class ChinesePinyinBasicDetailActivity extends AppCompatActivity {

    private RowDataText dbUpdateModel;

    private WebView chinesePinyinBasicWebView;

    private String BEGIN_HTML="<!DOCTYPE html>\n<html>\n<head>\n<title>Page Title</title>\n</head>\n<body>\n";
    private String CENTER_HTML="";
    private String BOTTOM_HTML="</body>\n</html>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chinese_pinyin_basic_detail_activity);
        MainActivity.checkAndKhoitaoQuangcaoFull(this);
        MainActivity.HienThiQCBanner(this);

        // addEvents needs both the WebView from addControls and the model from handleIntent, so
        // this order has to be kept.
        this.addControls();
        this.handleIntent();
        this.addEvents();
    }

    private void addControls() {
        this.chinesePinyinBasicWebView = (WebView) this.findViewById(R.id.chinesePinyinBasicWebView);
        AppController.sendAnalytics("Chinese Pinyin", "go to Chinese Pinyin / Basic");
         MainActivity.HienThiQCBanner(this);
        //Toolbar trên cùng
        TextView toolbarchung_text=(TextView) findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(), toolbarchung_text,"fonts/UTM Fire House.ttf");
        toolbarchung_text.setTextSize(32f);
        toolbarchung_text.setText("Chinese Pinyin");
    }

    private void handleIntent() {
        this.dbUpdateModel = (RowDataText) this.getIntent().getSerializableExtra("dataForRowChinesePinyinBasicDetail");
    }

    private void addEvents() {
        this.CENTER_HTML=this.dbUpdateModel.getkContent();
        // With a null base URL, relative src values could not resolve. The replace puts one fixed
        // host in front of every src value written as src=", so src="a.mp3" becomes that host
        // followed by a.mp3. Single-quoted or spaced attributes are not matched.
        this.CENTER_HTML = this.CENTER_HTML.replace("src=\"", "src=\"http://clip.example/");
        this.chinesePinyinBasicWebView.loadDataWithBaseURL(null, this.BEGIN_HTML + this.CENTER_HTML + this.BOTTOM_HTML, "text/html", "UTF-8", null);
    }
}
