package gardario.korean.untils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Tools {

    /**
     * The app's preferences shared by the phrasebook screens.
     */
    public static SharedPreferences getPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
