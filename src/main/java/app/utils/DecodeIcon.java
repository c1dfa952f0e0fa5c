package app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads icons kept as image files under assets.
 */
public class DecodeIcon {

    /**
     * The image assets/&lt;folder&gt;/&lt;fileName&gt;, or null when there is none.
     */
    public static Drawable getAssetImage(Context context, String fileName, String folder) {
        try {
            InputStream in = context.getAssets().open(folder + "/" + fileName);
            Drawable drawable = Drawable.createFromStream(in, fileName);
            in.close();
            return drawable;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The image assets/&lt;folder&gt;/&lt;subFolder&gt;/&lt;fileName&gt;.
     */
    public static Drawable getAssetImage(Context context, String fileName, String folder, String subFolder) {
        return getAssetImage(context, fileName, folder + "/" + subFolder);
    }
}
