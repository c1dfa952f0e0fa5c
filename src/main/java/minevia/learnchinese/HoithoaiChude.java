/*
 * Lists the daily-conversation topics read from an asset text file and opens HoithoaiChitiet for
 * the tapped one. onCreate parses each line into an ItemModel, and AdapterLv binds its text and
 * icon. The click handler sends the topic text as the "title" extra, which that activity turns
 * into its CSV file name.
 */
package minevia.learnchinese;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.utils.CheckInternet;
import app.utils.DecodeIcon;
import app.utils.FontUtils;
import app.utils.XulyFile;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class HoithoaiChude extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        MainActivity.loadQCFull(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.checkAndKhoitaoQuangcaoFull(this);
        setContentView(R.layout.hoithoai_chude);

        AppController.sendAnalytics("HoithoaiHangngay", "Vào trang danh sách các chủ đề hội thoại hàng ngày");

        //quangcao
        MainActivity.HienThiQCBanner(this);

        TextView tvTitle = findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(),tvTitle,"fonts/UTM Fire House.ttf");
tvTitle.setTextSize(32);
        tvTitle.setText("Daily Conversations");

        String dataFile=XulyFile.getStringfromFile(getApplicationContext(),"hoithoaihangngay_chude.txt");
        final ArrayList<ItemModel> datas = new ArrayList<>();
        // Blank lines are skipped by StringTokenizer. Each line needs at least two ;-separated
        // fields, the topic text and then the icon name; further fields are ignored.
        StringTokenizer st = new StringTokenizer(dataFile,"\n");
        while (st.hasMoreTokens())
        {
            String line = st.nextToken();
            StringTokenizer st2 = new StringTokenizer(line,";");
            ItemModel itemModel = new ItemModel();
            itemModel.setTxt(st2.nextToken());
            // trim strips surrounding spaces and the carriage return left by CRLF line ends, which
            // would otherwise end up in the icon name.
            itemModel.setAnh(st2.nextToken().replace("\n","").trim());
            datas.add(itemModel);
        }
        ListView lv = findViewById(R.id.hoithoai_chude_lv);
        lv.setAdapter(new AdapterLv(this,R.layout.item_hoithoai_chude,datas));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(),HoithoaiChitiet.class);
                intent.putExtra("title",datas.get(position).getTxt());
                // The intent is built first but started only when a network is available;
                // otherwise a toast appears and nothing opens.
                if(CheckInternet.isNetworkAvailable(getApplicationContext()) == false)
                {
                    Toast.makeText(getApplicationContext(),"An internet connection is required to load data.",Toast.LENGTH_SHORT).show();;
                    return;
                }
                startActivity(intent);
                //load qc
                MainActivity.loadQCFull(HoithoaiChude.this);
            }
        });
    }

    /**
     * One topic: txt is shown and sent as the title, and anh is the icon name passed to
     * DecodeIcon.
     */
    class ItemModel
    {
        String txt;
        String anh;

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public String getAnh() {
            return anh;
        }

        public void setAnh(String anh) {
            this.anh = anh;
        }
    }

    public class AdapterLv extends ArrayAdapter<ItemModel>
    {
        Activity ctx;
        int layoutId;
        List<ItemModel> listDatas;

        public AdapterLv(Activity ctx, int resource, List<ItemModel> objects) {
            super(ctx, resource, objects);
            this.ctx = ctx;
            this.layoutId = resource;
            this.listDatas = objects;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemModel itemModel = listDatas.get(position);
            // With a single layout, recycled views can be reused, and only the text and icon are
            // rebound.
            if(convertView == null)
            {
                LayoutInflater layoutInflater = ctx.getLayoutInflater();
                convertView = layoutInflater.inflate(layoutId,parent,false);
            }
            TextView tvTxt = convertView.findViewById(R.id.itemlv_text);
            ImageView ivIcon = convertView.findViewById(R.id.itemlv_icon);

            tvTxt.setText(itemModel.getTxt());
            // The icon is decoded again on every bind from the row's icon name and two fixed
            // string arguments.
            ivIcon.setImageDrawable(DecodeIcon.getAssetImage(getApplicationContext(),itemModel.getAnh(),"icon_hoithoai_hangngay","chude"));

            return convertView;
        }
    }
}
