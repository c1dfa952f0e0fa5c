/*
 * Tests the pinyin screen's four tabs and the character screens: live conversion of typed Chinese
 * to pinyin with speech playback, the letters list and its alphabet index, the basic lessons, and
 * the video tab. Speech is checked through Robolectric's TextToSpeech shadow. ttsCheck answers the
 * voice-data check that the screen starts for a result. spoken() reports the engine as initialised
 * before reading what was said.
 */
package minevia.learnchinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.models.RowVideoModel;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

public class PinyinTest extends AppRig {

    /**
     * Answers the screen's text-to-speech check as the device would.
     */
    static void ttsCheck(android.app.Activity screen, int result) {
        // Takes the pending startActivityForResult intent, asserts that it is the voice-data
        // check, and hands back the given result code.
        Intent check = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        shadowOf(screen).receiveResult(check, result, null);
    }

    /**
     * What the device's text-to-speech said last, once its engine is ready.
     */
    static String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Reports the engine's init as SUCCESS, then reads the last text it spoke.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(tts).getLastSpokenText();
    }

    @Test
    public void listenTabShowsPinyinAndSpeaks() throws Exception {
        PhatAmActivity pinyin = start(PhatAmActivity.class);
        ttsCheck(pinyin, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
        // With the pass result and Chinese marked available, the text is spoken without anyone
        // calling onInit. The fail case below has to go through spoken() instead.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINESE);
        EditText input = page(pinyin, 0, R.id.pinyin_et_input);
        View play = page(pinyin, 0, R.id.pinyin_play);
        play.performClick();
        // Playing with an empty input only shows a toast.
        assertEquals("Please input text first", ShadowToast.getTextOfLatestToast());
        input.setText("你好!");
        // Pinyin updates as the text changes, with no button press, and punctuation passes
        // through: "你好!" becomes "nǐ hǎo!".
        assertEquals("nǐ hǎo!", ((TextView) page(pinyin, 0, R.id.pinyin_tv_kq)).getText().toString());
        play.performClick();
        assertEquals("你好!", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        ((View) page(pinyin, 0, R.id.pinyin_clear)).performClick();
        assertEquals("", input.getText().toString());
        ((ClipboardManager) pinyin.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "谢谢"));
        ((View) page(pinyin, 0, R.id.pinyin_paste)).performClick();
        // Paste puts the clipboard text in the input, and the pinyin follows it.
        assertEquals("xiè xiè", ((TextView) page(pinyin, 0, R.id.pinyin_tv_kq)).getText().toString());
    }

    @Test
    public void withoutAChineseVoiceTheTextIsStillSpoken() throws Exception {
        PhatAmActivity pinyin = start(PhatAmActivity.class);
        ttsCheck(pinyin, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
        ((EditText) page(pinyin, 0, R.id.pinyin_et_input)).setText("再见");
        ((View) page(pinyin, 0, R.id.pinyin_play)).performClick();
        assertEquals("再见", spoken());
    }

    @Test
    public void lettersListIndexAndSpeakACharacter() throws Exception {
        firstRun();
        PhatAmActivity pinyin = start(PhatAmActivity.class);
        // Tab 1 holds the letters list. Its row 2 shows the pinyin and the character side by side.
        ListView letters = page(pinyin, 1, R.id.trachu_lv);
        assertEquals("hǎo 好", row(letters, 2, R.id.phatam) + " " + row(letters, 2, R.id.cachviet));
        SectionIndexer index = (SectionIndexer) letters.getAdapter();
        assertEquals(0, index.getPositionForSection(0));
        // Sections are positions in "#abcdefghijklmnopqrstuvwxyz", so 'm' is section 13, and that
        // section starts at row 3.
        assertEquals(3, index.getPositionForSection("#abcdefghijklmnopqrstuvwxyz".indexOf('m')));
        tap(letters, 2);
        DetailsChuviet character = next(pinyin);
        assertTrue(shadowOf((WebView) character.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("好 hǎo: good"));
        ttsCheck(character, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
        // On the character screen, clicking toolbar_addyeuthich makes the character "好" be spoken.
        character.findViewById(R.id.toolbar_addyeuthich).performClick();
        assertEquals("好", spoken());

        ChuvietActivity characters = start(ChuvietActivity.class);
        assertEquals("Articles Letters", text(characters, R.id.title_tab1) + " " + text(characters, R.id.title_tab2));
        tap(page(characters, 1, R.id.trachu_lv), 0);
        // ChuvietActivity's letters tab hands the tapped ChuvietModel on under "data".
        assertEquals("一", ((app.models.ChuvietModel) shadowOf(characters).getNextStartedActivity().getSerializableExtra("data")).getCachviet());
        ListView articles = page(characters, 0, R.id.lv1);
        assertEquals("Radicals", row(articles, 1, R.id.itemlv_text));
        tap(articles, 1);
        // Article rows start their screen with a "datatype" extra; row 1 carries 2258.
        assertEquals(2258, shadowOf(characters).getNextStartedActivity().getIntExtra("datatype", 0));
    }

    @Test
    public void basicAndVideoTabsOpenLessonsAndVideos() throws Exception {
        firstRun();
        PhatAmActivity pinyin = start(PhatAmActivity.class);
        pinyin.findViewById(R.id.header_tab3).performClick();
        idle();
        // Clicking a tab header switches the pager, and the selected title turns black.
        assertEquals(Color.BLACK, ((TextView) pinyin.findViewById(R.id.title_tab3)).getCurrentTextColor());
        ListView basics = page(pinyin, 2, R.id.lv1);
        assertEquals("Finals", row(basics, 1, R.id.itemlv_text));
        tap(basics, 1);
        Intent lesson = shadowOf(pinyin).getNextStartedActivity();
        assertEquals(2255, lesson.getIntExtra("datatype", 0));

        // Setting page 3 on mViewPager directly also shows span_tab4, so the underline follows
        // page changes and not only header clicks.
        pinyin.mViewPager.setCurrentItem(3);
        idle();
        assertEquals(View.VISIBLE, pinyin.findViewById(R.id.span_tab4).getVisibility());
        ListView videos = page(pinyin, 3, R.id.lv1);
        assertEquals("Finals a o e 3:26", row(videos, 0, R.id.item_video_text) + " " + row(videos, 0, R.id.item_video_timer_txt));
        tap(videos, 0);
        Intent video = shadowOf(pinyin).getNextStartedActivity();
        assertEquals("Finals a o e", ((RowVideoModel) video.getSerializableExtra("data")).name);
        YoutubeVideo player = start(YoutubeVideo.class, video);
        assertEquals("Finals a o e", text(player, R.id.toolbar_text));
        // The video id goes into a YouTube embed URL with autoplay on.
        assertEquals("https://www.youtube.com/embed/PinyinDemo03?autoplay=1",
                shadowOf((WebView) player.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
