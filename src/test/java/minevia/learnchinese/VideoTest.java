/*
 * Robolectric tests of the video screens, run against StandInServer. The songs test opens BaihatTQ
 * and checks the titles and durations of the first and third rows and the first row's thumbnail.
 * It then passes the intent that tapping row 0 started on to YoutubeVideo and reads the URL its
 * WebView loaded. The tutoring test taps each of the two sections of HocquaVideo and checks the
 * VideoChitiet screen that opens.
 */
package minevia.learnchinese;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import app.models.RowVideoModel;

import org.junit.Test;

import standin.StandInServer;

public class VideoTest extends AppRig {

    @Test
    public void songsListNewestFirstAndPlay() throws Exception {
        StandInServer.start();
        // Empties the retained cache, so this test does not start from whatever an earlier test in
        // the same JVM left there.
        RetainCache.getOrCreateRetainableCache().mRetainedCache = null;
        BaihatTQ songs = start(BaihatTQ.class);
        ListView list = songs.findViewById(R.id.videochitiet_lv);
        assertEquals("The Moon Represents My Heart 3:26", row(list, 0, R.id.item_video_text) + " " + row(list, 0, R.id.item_video_timer_txt));
        assertEquals("Little Star 2:12", row(list, 2, R.id.item_video_text) + " " + row(list, 2, R.id.item_video_timer_txt));
        ImageView thumb = list.getChildAt(0).findViewById(R.id.item_video_thumb);
        assertEquals(160, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());

        tap(list, 0);
        Intent video = shadowOf(songs).getNextStartedActivity();
        assertEquals("http://www.youtube.com/watch?v=SongsDemo003", ((RowVideoModel) video.getSerializableExtra("data")).link);
        // The player is started with the very intent the list sent, so it reads the tapped row's
        // model from the "data" extra.
        YoutubeVideo player = start(YoutubeVideo.class, video);
        // The watch link's v value becomes the embed path with autoplay added:
        // watch?v=SongsDemo003 gives embed/SongsDemo003?autoplay=1.
        assertEquals("https://www.youtube.com/embed/SongsDemo003?autoplay=1",
                shadowOf((WebView) player.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void tutoringVideosOfferTwoLists() throws Exception {
        HocquaVideo menu = start(HocquaVideo.class);
        ListView sections = menu.findViewById(R.id.thanhngu_lv);
        String[] newest = {"Visiting a friend", "Lesson 3: Numbers"};
        for (int i = 0; i < 2; i++) {
            tap(sections, i);
            VideoChitiet videos = next(menu);
            // The detail screen's toolbar must repeat the label of the section row that was
            // tapped.
            assertEquals(row(sections, i, R.id.txt_thanhngu), text(videos, R.id.toolbarchung_text));
            ListView list = videos.findViewById(R.id.videochitiet_lv);
            assertEquals(newest[i], row(list, 0, R.id.item_video_text));
            tap(list, 0);
            assertEquals(newest[i], ((RowVideoModel) shadowOf(videos).getNextStartedActivity().getSerializableExtra("data")).name);
        }
    }
}
