/*
 * Shows one ChuvietModel, passed as the "data" extra: its image sources get DOMAIN in front, it is
 * placed in an HTML template and loaded into a WebView, and the toolbar button speaks the model's
 * getCachviet text. Speech setup takes two steps: onCreate asks the system to check TTS data, and
 * onActivityResult creates the TextToSpeech engine only when the check passes, otherwise it opens
 * the data installer. Until the engine exists, txts stays null and speech goes through MyTTS_Utils
 * instead; onDestroy stops and shuts the engine down.
 */
package minevia.learnchinese;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.models.ChuvietModel;
import app.utils.MyEffect;

import java.util.Locale;

import utils_lib.MyTTS_Utils;

public class DetailsChuviet extends AppCompatActivity {
    ImageView ivPhatam;
    /**
     * %@ marks where the content goes; onCreate replaces it once and keeps the result in this same
     * field.
     */
    String khuonHtmlPhone = "<html><head><style type='text/css'>" +
            "body {" +
            "content: \"\";" +
            "position: absolute;" +
            "z-index: -1;" +
            "top:0;bottom:0;left:0;right:0;}" +
            "img{max-width:350px;align:center;display:block;margin:0 auto;}" +
            "table img {max-width: 350px;align:center;}td {text-align:center;}" +
            "div {font-size: 18px;}span {font-size: 18px;}" +
            "</style>" +
            "</head>" +
            "<body style=\"text-align:justify; font-size: 18px;\">%@</body></html>";

    /**
     * Prefix for image paths found in single-quoted src attributes.
     */
    String DOMAIN = "http://203.0.113.10:84/appthtt/";

    @Override
    public void onBackPressed() {
        // The full-screen ad call comes before super so it runs before the activity finishes.
        MainActivity.loadQCFull(this);
        super.onBackPressed();
    }

    private TextToSpeech txts;
    static final int REQUEST_CHECK_TTS_DATA = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.checkAndKhoitaoQuangcaoFull(this);
        setContentView(R.layout.details_webview);
        AppController.sendAnalytics("DetailsChuViet", "Vào trang xem chi tiết chữ viết");
        // QUẢNG CÁO BANNER Ở DƯỚI BẮT BUỘC
        MainActivity.HienThiQCBanner(this);

        TextView toolbarText = (TextView) findViewById(R.id.toolbar_text);
        toolbarText.setSelected(true);
        toolbarText.setTextColor(Color.parseColor("#ffffff"));
        WebView webView = (WebView) findViewById(R.id.webview);
        ivPhatam = (ImageView) findViewById(R.id.toolbar_addyeuthich);
        ivPhatam.setImageResource(R.drawable.toolbar_audio_play);
        ivPhatam.setPadding(15, 15, 15, 15);
        final ChuvietModel data = (ChuvietModel) getIntent()
                .getSerializableExtra("data");
        String s = data.getContent();
        // Only single-quoted src attributes are rewritten, e.g. src='img/a.png' becomes src=' +
        // DOMAIN + img/a.png; double-quoted ones are left alone.
        s = s.replace("src='", "src='" + DOMAIN);
        // Removes this inline 12px font-size start so the template's 18px sizes take over.
        s = s.replace("style=\"font-size: 12px;", "");
        khuonHtmlPhone = khuonHtmlPhone.replace("%@", s);
        toolbarText.setText("Chinese Character");
        // The base URL is empty, so images load only from the absolute URLs built above.
        webView.loadDataWithBaseURL("", khuonHtmlPhone, "text/html", "UTF-8", "");
        WebSettings ws = webView.getSettings();
        ws.setBuiltInZoomControls(true);
        // hide zoom icon from the headbar for save screen space
        ws.setDisplayZoomControls(false);
        // The answer arrives in onActivityResult with REQUEST_CHECK_TTS_DATA.
        startActionCheckHasEngineTTS();

        ivPhatam.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyEffect.playClickedEffect(v);
                speakTTS_or_GoogleTranslate(data.getCachviet());
            }
        });
    }

    public void startActionCheckHasEngineTTS() {
        // If no activity can handle the check, the exception is swallowed, txts stays null and
        // speaking uses the fallback.
        try {
            Intent checkIntent = new Intent();
            checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            startActivityForResult(checkIntent, REQUEST_CHECK_TTS_DATA);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_TTS_DATA) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // onInit ignores the status; whether the language works is checked again on each
                // speak.
                txts = new TextToSpeech(this,
                        new TextToSpeech.OnInitListener() {
                            @Override
                            public void onInit(int status) {
                            }
                        });
            } else {

                try {
                    Intent installIntent = new Intent();
                    installIntent
                            .setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    startActivity(installIntent);
                } catch (Exception e) {
                    // The button is hidden only when the installer cannot be started.
                    ivPhatam.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns false when there is no engine, the language data is missing or the language is
     * unsupported; any other setLanguage result counts as usable.
     */
    boolean DUYLH_checkTTS_hasLanguageData(Locale languageData) {
        if (txts == null) {
            return false;
        }
        int result = txts.setLanguage(languageData);
        if (result == TextToSpeech.LANG_MISSING_DATA) {
            return false;
        }
        if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
            return false;
        }
        return true;
    }

    boolean DUYLH_checkTTS_hasLanguageData() {
        return DUYLH_checkTTS_hasLanguageData(Locale.CHINESE);
    }

    public void speakTTS_or_GoogleTranslate(String pharse) {
        boolean hasLanguageData = DUYLH_checkTTS_hasLanguageData();
        // Falls back when the engine was never created or Chinese is not usable; QUEUE_FLUSH drops
        // any speech still playing.
        if (txts == null || hasLanguageData == false) {
            speakWithoutTTS(pharse);
            return;
        }
        txts.speak(pharse, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void speakWithoutTTS(String s) {
        MyTTS_Utils.speakTTS(s, this);
    }

    @Override
    public void onDestroy() {
        // txts is null when the TTS check failed or never returned, so it is only shut down if it
        // was created.
        if (txts != null) {
            txts.stop();
            txts.shutdown();
        }
        super.onDestroy();
    }
}
