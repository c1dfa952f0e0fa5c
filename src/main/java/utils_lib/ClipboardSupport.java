/*
 * Reads the first item of the system clipboard's primary clip as text, giving an empty string
 * instead of null when there is nothing to read.
 */
package utils_lib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardSupport {

    /**
     * The text on the clipboard, or "" when it holds none.
     */
    public static String paste(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Checked in this order because each call needs the one before to pass: no clip, a clip
        // with no items, or a first item without text all return "".
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }
}
