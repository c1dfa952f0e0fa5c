/*
 * Shows one idiom story held as HTML in a DBUpdateModel from the intent, wrapped in a minimal page
 * and loaded into a WebView.
 */
package minevia.learnchinese;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

import app.models.DBUpdateModel;
import app.utils.FontUtils;

public class ChineseIdomStoryDetailActivity extends AppCompatActivity {

    private DBUpdateModel dbUpdateModel;

    private WebView chineseIdomStoryWebView;

    private String BEGIN_HTML="<!DOCTYPE html>\n<html>\n<head>\n<title>Page Title</title>\n</head>\n<body>\n";
    private String CENTER_HTML="";
    private String BOTTOM_HTML="</body>\n</html>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chinese_idom_story_detail_activity);
        MainActivity.checkAndKhoitaoQuangcaoFull(this);
        MainActivity.HienThiQCBanner(this);

        // addEvents needs both the WebView from addControls and the model from handleIntent, so
        // this order has to be kept.
        this.addControls();
        this.handleIntent();
        this.addEvents();
    }

    private void addControls() {
        this.chineseIdomStoryWebView = (WebView) this.findViewById(R.id.chineseIdomStoryWebView);
        AppController.sendAnalytics("Chinese IdomStory", "go to Chinese Idom / story");
         MainActivity.HienThiQCBanner(this);
        //Toolbar trên cùng
        TextView toolbarchung_text=(TextView) findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(), toolbarchung_text,"fonts/UTM Fire House.ttf");
        toolbarchung_text.setTextSize(32f);
        toolbarchung_text.setText("Chinese Idom Story");

    }

    private void handleIntent() {
        this.dbUpdateModel = (DBUpdateModel) this.getIntent().getSerializableExtra("dataForRowChineseIdomStoryDetail");
    }

    private void addEvents() {
        this.CENTER_HTML=this.dbUpdateModel.getContent();
        // The page is loaded with a null base URL, so a relative src value would have nothing to
        // resolve against. The replace puts one fixed host in front of every src value written as
        // src=", so src="img/a.png" becomes that host followed by img/a.png. Attributes in single
        // quotes or with spaces around = are left unchanged.
        this.CENTER_HTML = this.CENTER_HTML.replace("src=\"", "src=\"http://clip.example/");

        this.chineseIdomStoryWebView.loadDataWithBaseURL(null, this.BEGIN_HTML + this.CENTER_HTML + this.BOTTOM_HTML, "text/html", "UTF-8", null);
    }
}
