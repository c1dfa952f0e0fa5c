/*
 * A static helper that gives a tapped view brief visual feedback.
 */
package app.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class MyEffect {

    /**
     * Briefly dims the tapped view and brings it back.
     */
    public static void playClickedEffect(View view) {
        Animation animation = new AlphaAnimation(1f, 0.4f);
        animation.setDuration(100);
        animation.setRepeatMode(Animation.REVERSE);
        // One reverse repeat fades the view from full to 40% opacity in 100 ms, then back again in
        // another 100 ms.
        animation.setRepeatCount(1);
        view.startAnimation(animation);
    }
}
