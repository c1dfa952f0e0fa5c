package utils_lib;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/**
 * Speaks text with the device's text-to-speech engine in its default voice, for when the engine
 * has no Chinese voice.
 */
public class MyTTS_Utils {
    static TextToSpeech tts;

    /**
     * Starts an engine for this text and speaks it once the engine is ready; the engine of the
     * previous text is let go.
     */
    public static void speakTTS(final String text, Context context) {
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });
    }
}
