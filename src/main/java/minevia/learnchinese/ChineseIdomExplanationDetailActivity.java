/*
 * Shows the simplified form, pinyin and English explanation of one idiom, taken from the
 * serializable model passed in by the list screen.
 */
package minevia.learnchinese;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import app.models.ChineseIdomEngExplanModel;
import app.utils.FontUtils;

public class ChineseIdomExplanationDetailActivity extends AppCompatActivity {

    private TextView txtSimplifiedDetail;
    private TextView txtPinyinDetail;
    private TextView txtEngDetail;

    private ChineseIdomEngExplanModel chineseIdomEngExplanModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.chinese_idom_explanation_detail_activity);
         MainActivity.checkAndKhoitaoQuangcaoFull(this);
         MainActivity.HienThiQCBanner(this);
        // Order matters: addEvents writes into the views found by addControls, using the model
        // read by handleIntent. It uses both without a null check, so the extra has to be present.
        this.addControls();
        this.handleIntent();
        this.addEvents();
    }

    private void addControls() {
        this.txtSimplifiedDetail = (TextView) this.findViewById(R.id.txt_simplified_detail);
        this.txtPinyinDetail = (TextView) this.findViewById(R.id.txtPinyin_detail);
        this.txtEngDetail = (TextView) this.findViewById(R.id.txtEngChineseIdomDetail);
        AppController.sendAnalytics("ChineseIdom Eng explaination Detail", "go to chinese idom english explanation detail");
         MainActivity.HienThiQCBanner(this);
        //Toolbar trên cùng
        TextView toolbarchung_text=(TextView) findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(), toolbarchung_text,"fonts/UTM Fire House.ttf");
        toolbarchung_text.setTextSize(32f);
        toolbarchung_text.setText("Chinese Idiom (English Explanation)");
    }

    private void handleIntent() {
        // The key must match the one ChineseIdomEngExplanationActivity uses when it starts this
        // screen.
        this.chineseIdomEngExplanModel = (ChineseIdomEngExplanModel) this.getIntent().getSerializableExtra("dataForRowChineseExplantionDetail");
    }

    private void addEvents() {
        this.txtSimplifiedDetail.setText(this.chineseIdomEngExplanModel.getSimplified());
        this.txtPinyinDetail.setText(this.chineseIdomEngExplanModel.getPinyin());
        this.txtEngDetail.setText(this.chineseIdomEngExplanModel.getEng());
    }
}
