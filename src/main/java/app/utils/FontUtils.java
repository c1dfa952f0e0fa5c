package app.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;

public class FontUtils {
    private static final HashMap<String, Typeface> fonts = new HashMap<String, Typeface>();

    /**
     * Sets the font file assets/&lt;fontPath&gt; on the text view; each file is read once.
     */
    public static void setTextViewFont(Context context, TextView textView, String fontPath) {
        Typeface typeface = fonts.get(fontPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            fonts.put(fontPath, typeface);
        }
        textView.setTypeface(typeface);
    }
}
