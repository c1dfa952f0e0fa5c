/*
 * Shows one dialogue as a web page. onCreate runs addControls, handleIntent and addEvents in that
 * order, since addEvents needs the WebView and the row stored by the first two. The row's content
 * is placed between fixed HTML head and tail strings and loaded.
 */
package minevia.learnchinese;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

import app.models.RowDataText;
import app.utils.FontUtils;

public class ChineseClassDialoguesDetailActivity extends AppCompatActivity {
    private WebView chineseDialoguesDetailWebView;
    /**
     * BEGIN_HTML and BOTTOM_HTML frame the page; CENTER_HTML receives the dialogue body in
     * addEvents.
     */
    private String BEGIN_HTML = "" +
            "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "<title>Page Title</title>\n" +
            "</head>\n" +
            "<body>\n";
    private String CENTER_HTML = "";

    private String BOTTOM_HTML = "" +
            "</body>\n" +
            "</html>";

    private RowDataText dbUpdateModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chinese_class_dialogues_detail_activity);
        MainActivity.checkAndKhoitaoQuangcaoFull(this);
        MainActivity.HienThiQCBanner(this);
        addControls();
        handleIntent();
        addEvents();
    }

    private void addControls() {
        chineseDialoguesDetailWebView = (WebView) findViewById(R.id.chineseDialoguesDetailWebView);
        AppController.sendAnalytics("Chinese dialogues", "go to Chinese dialogues / detail");

        MainActivity.HienThiQCBanner(this);
        TextView headticon = (TextView)findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(),headticon,"fonts/UTM Fire House.ttf");
        headticon.setTextSize(32);
        headticon.setText("Dialogue");
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // The caller must supply a RowDataText under this key. Without it the field is null and
        // addEvents fails on getkContent.
        dbUpdateModel = (RowDataText) intent.getSerializableExtra("dataForRowChineseDialoguesDetail");
    }

    private void addEvents() {
        // Each src=" gets the server prefix, so src="a.png" becomes src="<prefix>a.png". The
        // WebView gets a null base URL and could not resolve relative paths on its own.
        CENTER_HTML = dbUpdateModel.getkContent();

        // Image sources in the content are relative to the media server
        CENTER_HTML = CENTER_HTML.replace("src=\"", "src=\"http://clip.lessons.example/");

        String summary = BEGIN_HTML +
                CENTER_HTML +
                BOTTOM_HTML;
        // The page is handed over as UTF-8, so Chinese text in the dialogue reads correctly.
        chineseDialoguesDetailWebView.loadDataWithBaseURL(null, summary, "text/html", "UTF-8", null);
    }
}
