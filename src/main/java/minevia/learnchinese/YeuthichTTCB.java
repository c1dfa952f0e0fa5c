/*
 * Lists favorite entries of category 1 by merging rows from MySQLiteYeuthichDacBiet, then
 * MySQLiteYeuthich, into datas, which the adapter shows directly. Tapping a row opens
 * DetailsWebview with that row. If its name matches an entry in DataText.chuviet_baivietModels,
 * the category id and index are added. Deleting a row removes it by name from both stores and from
 * datas, and delete-all empties both stores for category 1. Returning from any started activity
 * reloads the list from the stores.
 */
package minevia.learnchinese;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.models.RowDataText;
import app.utils.Common;
import app.utils.FontUtils;
import app.utils.MyEffect;
import app.utils.MySQLiteYeuthich;
import app.utils.MySQLiteYeuthichDacBiet;

import java.util.ArrayList;

public class YeuthichTTCB extends AppCompatActivity {
    /**
     * The adapter holds this same list object, so changes here show after notifyDataSetChanged.
     */
    ArrayList<RowDataText> datas = new ArrayList<>();
    AdapterLv adapter;
    public Cache mCache;
    public boolean mIsScrolling = false;
    View xoatoanbo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before reloading so rows are not added twice. This runs for every result code.
        datas.clear();
        datas.addAll(MySQLiteYeuthichDacBiet.queryYeuThich(this,1));
        datas.addAll(MySQLiteYeuthich.queryYeuThich(this,1));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        MainActivity.loadQCFull(this);
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yeuthich_ttcb);

        //Hien thi QCBanner
        MainActivity.HienThiQCBanner(this);

        AppController.sendAnalytics("YeuthichNangcao","Tiếng Trung cơ bản -> Favorite");

        // The cache is assigned before the adapter exists, so the first bound rows already find
        // it.
        TaoCache();

        TextView tvToolBar = (TextView) findViewById(R.id.toolbarchung_text);
        FontUtils.setTextViewFont(getApplicationContext(), tvToolBar, "fonts/UTM Fire House.ttf");
        tvToolBar.setTextSize(32);
        tvToolBar.setText("Favorite");

        ListView listView = (ListView) findViewById(R.id.yeuthich_ttcb_lv);

        // A title stored in both tables appears as two rows: the DacBiet copy first, then the
        // other.
        datas.addAll(MySQLiteYeuthichDacBiet.queryYeuThich(this,1));
        datas.addAll(MySQLiteYeuthich.queryYeuThich(this,1));
        adapter = new AdapterLv(this, R.layout.item_lv_yeuthich, datas);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), DetailsWebview.class);
                RowDataText model = datas.get(position);
                intent.putExtra("data", model);
                intent.putExtra("type", 1);

                // Xem bai viet tuong ung voi data trong datas thuoc the loai nao
                for (int i = 0; i < DataText.chuviet_baivietModels.size(); i++) {
                    if (DataText.chuviet_baivietModels.get(i).getkName().compareToIgnoreCase(model.getkName()) == 0) {
                        intent.putExtra("datatype", DataText.CATID_CHUVIET_BAIVIET);
                        intent.putExtra("index", i);
                        break;
                    }
                }

                // Request code 1. onActivityResult reloads for any result, picking up changes made
                // while away.
                startActivityForResult(intent, 1);
            }
        });

        XulyXoaToanBo();
    }

    /**
     * The delete-all button is hidden here only if no favorites exist at creation.
     */
    void XulyXoaToanBo(){
        xoatoanbo = findViewById(R.id.yeuthich_deleteall);
        xoatoanbo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyEffect.playClickedEffect(view);
                HoiDeXoa();
            }
        });
        if(datas.size() == 0)xoatoanbo.setVisibility(View.GONE);
    }
    // >> AlerDialog thong bao xoa
    void HoiDeXoa(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete");
        builder.setMessage("Delete all?");

        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Empties category 1 in both stores, then the list, so the screen and the stores
                // agree.
                MySQLiteYeuthichDacBiet.XoaToanBo(getApplicationContext(),1);
                MySQLiteYeuthich.XoaToanBo(getApplicationContext(),1);

                datas.clear();
                adapter.notifyDataSetChanged();
                xoatoanbo.setVisibility(View.GONE);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        AlertDialog alter = builder.create();
        alter.show();
    }
    //  << AlerDialog thong bao xoa

    void TaoCache(){
        // Cache size is one eighth of the memory class in bytes. For example, 128 MB gives
        // 1024*1024*128/8 = 16,777,216 bytes.
        int memClass = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        final int cacheSize = 1024 * 1024 * memClass / 8;

        // Reuses the cache retained by an earlier instance when there is one. Only the first
        // creation uses cacheSize.
        final RetainCache retainCache = RetainCache.getOrCreateRetainableCache();
        mCache = retainCache.mRetainedCache;
        if (mCache == null) {
            mCache = new Cache(cacheSize,100,100);
            retainCache.mRetainedCache = mCache;
        }
    }

    class AdapterLv extends ArrayAdapter<RowDataText> {
        Activity ctx;
        int layoutId;
        ArrayList<RowDataText> listDatas;

        public AdapterLv(Activity ctx, int layoutId, ArrayList<RowDataText> listDatas) {
            super(ctx, layoutId, listDatas);
            this.ctx = ctx;
            this.layoutId = layoutId;
            this.listDatas = listDatas;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The row is taken from listDatas, the same list as datas, so deletions made in the
            // click handler apply to it.
            final RowDataText model = listDatas.get(position);
            View v;
            if (convertView == null) {
                LayoutInflater inflater = ctx.getLayoutInflater();
                v = inflater.inflate(layoutId, parent, false);
            } else {
                v = convertView;
            }
            TextView tieude = (TextView) v.findViewById(R.id.itemlv_text);
            ImageView ivthumbnail = (ImageView) v.findViewById(R.id.itemlv_icon);

            tieude.setText(model.getkName());
            if(mCache != null) mCache.loadAnh(ctx,model.getkThumb(),ivthumbnail, mIsScrolling, Common.EN_ACTIVITY.YEUTHICH_TTCB);

            ImageView deleteImageView = (ImageView) v.findViewById(R.id.itemlv_delete);

            deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyEffect.playClickedEffect(view);

                    // Both stores are asked to remove the name, because the row may come from
                    // either table.
                    MySQLiteYeuthich.removeFromYeuthichTheoTieude(getApplicationContext(),model.getkName());
                    MySQLiteYeuthichDacBiet.removeFromYeuthich(getApplicationContext(), model.getkName());
                    // Hien Toast
                    final Toast toast = Toast.makeText(getApplicationContext(),"Removed from favorite",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    // Removes the row bound at this position. Notifying the adapter rebinds the
                    // rows, so later deletions use updated positions.
                    datas.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
            return v;
        }
    }

}
