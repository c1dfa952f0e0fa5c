/*
 * Builds a two-column grid of menu tiles from a fixed list of titles and shows a tile's title in a
 * toast when the tile is tapped. onCreate styles the toolbar, then calls khoitaoMenuModels to fill
 * titleMenus and addViews to inflate one row per pair of titles into rootMenu, collecting the
 * tiles in arrItemMenus. The click loop then pairs arrItemMenus and titleMenus by index, so both
 * lists must be filled in the same order before the loop runs. getTenAnhTheoTitle derives an image
 * file name from each title.
 */
package minevia.learnchinese;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.utils.FontUtils;
import app.utils.MyEffect;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class MainV2 extends Activity {
    /**
     * Menu titles in display order. Duplicates are allowed, so the same title can appear on more
     * than one tile.
     */
    ArrayList<String> titleMenus = new ArrayList<>();
    /**
     * Inflated tile views, appended in the same index order as titleMenus, so index i in one list
     * matches index i in the other.
     */
    ArrayList<View> arrItemMenus = new ArrayList<>();
    /**
     * Container that receives one inflated menu_row per pair of titles; it must be found before
     * addViews runs.
     */
    LinearLayout rootMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_v2);
        TextView tvToolbar = (TextView) findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(), tvToolbar, "fonts/UTM Fire House.ttf");
        tvToolbar.setTextSize(32);
        tvToolbar.setText("Learn Chinese");

        rootMenu = (LinearLayout) findViewById(R.id.root_menu);

        // Must run before addViews, which reads titleMenus.size() to choose the row layout. With
        // an empty list, no rows are built.
        khoitaoMenuModels();

        addViews();

        // Each listener captures its own final copy of the title, so tile i toasts
        // titleMenus.get(i) rather than a value shared across iterations.
        for (int i = 0; i < arrItemMenus.size(); i++) {
            final String titleMenu = titleMenus.get(i);
            View v = arrItemMenus.get(i);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyEffect.playClickedEffect(view);
                    Toast.makeText(getApplicationContext(), titleMenu, Toast.LENGTH_SHORT).show();
                }
            });
        }
        View vToolbarMenu = findViewById(R.id.toolbar_menu);
        // The toolbar menu button is made visible here, and tapping it only plays the press
        // effect.
        vToolbarMenu.setVisibility(View.VISIBLE);
        vToolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyEffect.playClickedEffect(view);
            }
        });
    }

    void khoitaoMenuModels() {
        titleMenus.add("Daily Conversation");
        titleMenus.add("Chinese Pinyin");

        titleMenus.add("Chinese Character");
        titleMenus.add("Chinese Grammar");

        titleMenus.add("Chinese Classes");
        titleMenus.add("Chinese Idiom");

        titleMenus.add("Chinese slang");
        titleMenus.add("Chinese Poems");

        titleMenus.add("Tongue-twister");
        titleMenus.add("Chinese Culture");

        titleMenus.add("Chinese Pinyin");
        titleMenus.add("World Heritage Sites in China");

        titleMenus.add("The Arts in China");
        titleMenus.add("Chinese Food");

        titleMenus.add("Weather");
        titleMenus.add("Favorite");
    }

    // Builds an image file name from a title: lowercase words joined by "_" plus ".png"
    String getTenAnhTheoTitle(String title) {
        // Example: "Chinese Food" gives the tokens "chinese_" and "food_", so tenAnh is
        // "chinese_food_". The copy loop drops the trailing "_" and ".png" is appended, giving
        // "chinese_food.png". A title with no tokens leaves tenAnh empty, the loop runs zero
        // times, and the result is just ".png".
        String ketQua = new String();
        // Splits on the default whitespace delimiters, so runs of spaces collapse, and a
        // hyphenated word like "Tongue-twister" stays one token.
        StringTokenizer st = new StringTokenizer(title);
        String tenAnh = new String();
        while (st.hasMoreTokens()) {
            tenAnh += st.nextToken().toLowerCase() + "_";
        }
        char[] chars = tenAnh.toCharArray();
        // Stops one character short of the end to drop the separator added after the last token.
        for (int i = 0; i < chars.length - 1; i++) {
            ketQua += chars[i];
        }
        ketQua += ".png";
        return ketQua;
    }

    void addViews() {
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // An odd count takes the else branch, which places the last title alone in its own row.
        int sizeMenu = titleMenus.size();

        // With the 16 titles added in khoitaoMenuModels the count is even, so this branch builds 8
        // rows of two tiles.
        if ((sizeMenu % 2) == 0) {
            for (int i = 0; i < sizeMenu; i = i + 2) {
                String titleLeft = titleMenus.get(i);
                String titleRight = titleMenus.get(i + 1);

                LinearLayout lRow = (LinearLayout) li.inflate(R.layout.menu_row, null, false);
                // Row ids start at 1000 and follow the index of the row's left title (1000, 1002,
                // 1004 and so on), while tile ids equal the title index itself.
                lRow.setId(i + 1000);

                //tao truoc 2 view
                View vLeft = li.inflate(R.layout.menu_item, null, false);
                vLeft.setId(i);
                View vRight = li.inflate(R.layout.menu_item, null, false);
                vRight.setId(i + 1);

                // addview
                lRow.addView(vLeft);
                lRow.addView(vRight);
                rootMenu.addView(lRow);

                // Adding left before right keeps arrItemMenus in titleMenus order, which the click
                // loop in onCreate depends on.
                arrItemMenus.add(vLeft);
                arrItemMenus.add(vRight);

                ImageView ivleft = (ImageView) vLeft.findViewById(R.id.item_menu_img);
                ImageView ivRight = (ImageView) vRight.findViewById(R.id.item_menu_img);

                TextView tvleft = (TextView) vLeft.findViewById(R.id.item_menu_txt);
                TextView tvRight = (TextView) vRight.findViewById(R.id.item_menu_txt);

                tvleft.setText(titleLeft);
                tvRight.setText(titleRight);

                String tenAnhLeft = getTenAnhTheoTitle(titleLeft);
                String tenAnhRight = getTenAnhTheoTitle(titleRight);

            }
        } else {
            // The bound sizeMenu - 1 stops before the last title, so i + 1 never passes the end.
            // For 5 titles it pairs (0,1) and (2,3), leaving index 4.
            for (int i = 0; i < (sizeMenu - 1); i = i + 2) {
                String titleLeft = titleMenus.get(i);
                String titleRight = titleMenus.get(i + 1);

                LinearLayout lRow = (LinearLayout) li.inflate(R.layout.menu_row, null, false);
                lRow.setId(i + 1000);

                //tao truoc 2 view
                View vLeft = li.inflate(R.layout.menu_item, null, false);
                vLeft.setId(i);
                View vRight = li.inflate(R.layout.menu_item, null, false);
                vRight.setId(i + 1);
                // addview
                lRow.addView(vLeft);
                lRow.addView(vRight);
                rootMenu.addView(lRow);

                arrItemMenus.add(vLeft);
                arrItemMenus.add(vRight);

                ImageView ivleft = (ImageView) vLeft.findViewById(R.id.item_menu_img);
                ImageView ivRight = (ImageView) vRight.findViewById(R.id.item_menu_img);

                TextView tvleft = (TextView) vLeft.findViewById(R.id.item_menu_txt);
                TextView tvRight = (TextView) vRight.findViewById(R.id.item_menu_txt);

                tvleft.setText(titleLeft);
                tvRight.setText(titleRight);

                String tenAnhLeft = getTenAnhTheoTitle(titleLeft);
                String tenAnhRight = getTenAnhTheoTitle(titleRight);
            }
            // The leftover title gets a row with the fixed id 2000 and a single tile whose id is
            // its index.
            String titleLast = titleMenus.get(sizeMenu - 1);
            LinearLayout lRow = (LinearLayout) li.inflate(R.layout.menu_row, null, false);
            lRow.setId(2000);

            View vLast = li.inflate(R.layout.menu_item, null, false);
            vLast.setId(sizeMenu - 1);
            lRow.addView(vLast);
            rootMenu.addView(lRow);

            arrItemMenus.add(vLast);

            ImageView ivlast = (ImageView) vLast.findViewById(R.id.item_menu_img);
            TextView tvlast = (TextView) vLast.findViewById(R.id.item_menu_txt);

            tvlast.setText(titleLast);
            String tenAnhLast = getTenAnhTheoTitle(titleLast);
        }
    }
}
