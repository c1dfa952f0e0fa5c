package minevia.learnchinese;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.models.RowVideoModel;

/**
 * Plays the video of the RowVideoModel given as extra "data", whose link is a full YouTube watch
 * address, in YouTube's embedded player.
 */
public class YoutubeVideo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_webview);
        RowVideoModel video = (RowVideoModel) getIntent().getSerializableExtra("data");

        TextView title = (TextView) findViewById(R.id.toolbar_text);
        title.setText(video.name);
        title.setSelected(true);
        findViewById(R.id.toolbar_addyeuthich).setVisibility(View.GONE);

        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + Uri.parse(video.link).getQueryParameter("v") + "?autoplay=1");
    }
}
