/*
 * Shows one stored text entry as HTML in a WebView. It reads a DBUpdateModel from an intent extra,
 * prefixes every src attribute with a fixed host so relative image paths load from the web, and
 * wraps the content in a minimal page. onCreate must run addControls and handleIntent before
 * addEvents, which needs both the WebView and the model.
 */
package minevia.learnchinese;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

import app.models.DBUpdateModel;
import app.utils.FontUtils;

public class ListDataTextDetailActivity extends AppCompatActivity{

    private WebView listDataTextDetailWebView;

    private String BEGIN_HTML = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "<title>Page Title</title>\n" +
            "</head>\n" +
            "<body>\n";

    private String CENTER_HTML = "";
    private String BOTTOM_HTML = "</body>\n" +
            "</html>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_data_text_detail_activity);

        MainActivity.checkAndKhoitaoQuangcaoFull(this);

        // Banner
        MainActivity.HienThiQCBanner(this);

        addControls();

        handleIntent();

        addEvents();
    }

    private void handleIntent() {

        // A missing extra leaves dbUpdateModel null, and addEvents then throws a
        // NullPointerException on getContent.
        dbUpdateModel = (DBUpdateModel) getIntent().getSerializableExtra("dataForRowListDataTextDetail");
    }

    private DBUpdateModel dbUpdateModel;
    private void addEvents() {
        CENTER_HTML = dbUpdateModel.getContent();

        // Example: src="img/a.png" becomes src="<host>/img/a.png", with the host taken from this
        // string.
        CENTER_HTML = CENTER_HTML.replace("src=\"", "src=\"http://clip.studio.example/");

        // The page is handed over as UTF-8 text.
        listDataTextDetailWebView.loadDataWithBaseURL(null, BEGIN_HTML + CENTER_HTML + BOTTOM_HTML, "text/html", "UTF-8", null);
    }

    private void addControls() {
        listDataTextDetailWebView = (WebView)findViewById(R.id.listDataTextDetailWebView);

        // gửi data cho google analytics
        AppController.sendAnalytics(getIntent().getStringExtra("titleForDetail"), getIntent().getStringExtra("titleForDetail"));

        // banner
        MainActivity.HienThiQCBanner(this);

        // Gắn title cho toolbar
        final TextView toolbar_text = (TextView)findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(this.getApplicationContext(), toolbar_text, "fonts/UTM Fire House.ttf");
        toolbar_text.setTextSize(32);

        toolbar_text.setText(getIntent().getStringExtra("titleForDetail"));
    }

}
