package app.models;

import android.widget.LinearLayout;

/**
 * A drawn phrase row and its position in the list.
 */
public class LinearLayoutModel {
    private LinearLayout linearLayout;

    public LinearLayoutModel(LinearLayout linearLayout, int position) {
        this.linearLayout = linearLayout;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }
}
