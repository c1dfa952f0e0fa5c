/*
 * A static helper that reads a whole text asset into a String.
 */
package app.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class XulyFile {

    /**
     * The whole text of assets/&lt;path&gt;, or "" when it cannot be read.
     */
    public static String getStringfromFile(Context context, String path) {
        try {
            InputStream in = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The bytes are gathered first and decoded once as UTF-8, so a multi-byte character
            // split across two 4096-byte reads stays whole.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // Callers cannot tell a failed read from an empty file.
            return "";
        }
    }
}
