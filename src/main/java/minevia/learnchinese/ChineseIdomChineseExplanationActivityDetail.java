/*
 * Shows one idiom entry whose explanation is stored as HTML: the model comes from the intent, its
 * content is patched by plain string replacement, then wrapped in a minimal page and loaded into a
 * WebView.
 */
package minevia.learnchinese;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import app.models.ThanhnguModel;
import app.utils.FontUtils;

public class ChineseIdomChineseExplanationActivityDetail extends AppCompatActivity {

    ThanhnguModel thanhnguModel;
    WebView webViewDetail;
    /**
     * Fixed head and tail of the page; CENTER_HTML is filled from the model in initView.
     */
    private String BEGIN_HTML="<!DOCTYPE html>\n<html>\n<head>\n<title>Page Title</title>\n</head>\n<body>\n";
    private String CENTER_HTML="";
    private String BOTTOM_HTML="</body>\n</html>";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chinese_idom_chinese_explanation_activity_detail);

        // handleIntent must run first, because initView reads thanhnguModel without a null check.
        this.handleIntent();
        this.initView();
    }

    private void handleIntent() {
        this.thanhnguModel = (ThanhnguModel) this.getIntent().getSerializableExtra("contentDetailChineseIdomChineseExplanation");
    }

    private void initView() {
        this.webViewDetail = (WebView) this.findViewById(R.id.txtChineseIdomChineseExplanationDetail);
        AppController.sendAnalytics("ChineseIdom", "go to chinese idom chinese explanation");
        //Toolbar trên cùng
        TextView toolbarchung_text=(TextView) findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(), toolbarchung_text,"fonts/UTM Fire House.ttf");
        toolbarchung_text.setTextSize(32f);
        toolbarchung_text.setText("Chinese Idiom (Chinese Explanation)");
        CENTER_HTML=this.thanhnguModel.getContent();
        // Each replace swaps every literal occurrence and does nothing if the text is absent. The
        // #DBDBDB colour becomes white, two label cells are emptied, and the hits cell and t2
        // cells are hidden while still taking their space. The t2 pattern matches only where a
        // space comes before the tag.
        CENTER_HTML = CENTER_HTML.replace("#DBDBDB", "#FFFFFF");
        CENTER_HTML = CENTER_HTML.replace("<td class=\"t\">人气</td>", "<td class=\"t\"></td>");
        CENTER_HTML = CENTER_HTML.replace("<td><span id=\"hits\">", "<td style=\"visibility: hidden;\"><span id=\"hits\">");
        CENTER_HTML = CENTER_HTML.replace("<td class=\"t\">相关</td>", "<td class=\"t\"></td>");
        CENTER_HTML = CENTER_HTML.replace(" <td class=\"t2\">", "<td class=\"t2\" style=\"visibility: hidden;\">");
        webViewDetail.loadDataWithBaseURL(null, BEGIN_HTML+CENTER_HTML+BOTTOM_HTML, "text/html", "UTF-8", null);
        Log.d("CENTER_HTML",CENTER_HTML);
    }
}
