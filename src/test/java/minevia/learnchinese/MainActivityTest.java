package minevia.learnchinese;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeScreenShowsItsTiles() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.toolbarchung_text);
        assertEquals("Learn Chinese 2017", title.getText().toString());
        LinearLayout menu = activity.findViewById(R.id.root_menu);
        assertEquals(8, menu.getChildCount());
    }
}
