/*
 * Shows a list of cities read from DbTinhThanhTau and hands the chosen one back to the activity
 * that started this screen, as a TPChinaModel under the extra key "city" with RESULT_OK. A toolbar
 * button opens TimkiemThanhpho for a result. When that search screen returns OK, the city it
 * picked is forwarded unchanged, so the caller gets the same result shape from either path.
 * Leaving by back press or by choosing a row calls MainActivity.loadQCFull.
 */
package minevia.learnchinese;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.models.TPChinaModel;
import app.utils.DbTinhThanhTau;
import app.utils.MyEffect;

import java.util.ArrayList;
import java.util.List;

public class ThanhPhoChina extends AppCompatActivity {
	TextView title;

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result closes this screen. If the search screen is left with back, its result
		// is not OK and the local list stays open. The request code is not checked, so any OK
		// result carrying "city" is forwarded.
		if (resultCode == RESULT_OK) {
			TPChinaModel city = (TPChinaModel) data.getSerializableExtra("city");
			// The launching intent is reused to carry the result, so extras the caller put in it
			// come back along with "city".
			data = getIntent();
			data.putExtra("city", city);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override public void onBackPressed() {
		MainActivity.loadQCFull(this);
		super.onBackPressed();
	}

	private class AdapterLv extends ArrayAdapter<TPChinaModel> {

		List<TPChinaModel> listDatas;
		int layoutId;

		public AdapterLv(int resourceId, List<TPChinaModel> objects) {
			super(getApplicationContext(), resourceId, objects);
			layoutId = resourceId;
			listDatas = objects;

		}

		@Override public View getView(int position, View convertView, ViewGroup parent) {
			TPChinaModel model = listDatas.get(position);
			// Rows are recycled: a layout is inflated only when there is no old row to reuse, and
			// each row just gets its text reset.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(layoutId, parent, false);
			}
			TextView title = (TextView) convertView.findViewById(R.id.txt_thanhngu);

			title.setText(model.getName());
			return convertView;
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thanhpho_china);

		AppController.sendAnalytics("ThanhPhoChina", "V\u00e0o xem danh s\u00e1ch th\u00e0nh ph\u1ed1 China");

		MainActivity.HienThiQCBanner(this);

		title = (TextView) this.findViewById(R.id.toolbar_text);
		title.setText("Choose city");

		final ListView lv = (ListView) this.findViewById(R.id.thanhpho_china_lv);
		final List<TPChinaModel> models = new ArrayList<TPChinaModel>();
		DbTinhThanhTau db = new DbTinhThanhTau(getApplicationContext());
		// The query result is copied into one local list that both the adapter and the click
		// listener read, so a row position maps directly to the model returned.
		models.addAll(db.queryDb());
		AdapterLv adapter = new AdapterLv(R.layout.item_thanhngu, models);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = getIntent();
				data.putExtra("city", models.get(position));
				setResult(RESULT_OK, data);
				finish();
				MainActivity.loadQCFull(ThanhPhoChina.this);
			}
		});


		ImageView btnListTinhThanh = (ImageView) this.findViewById(R.id.toolbar_thanhpho_china);
		btnListTinhThanh.setImageResource(R.drawable.btn_world);
		btnListTinhThanh.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View view) {
				MyEffect.playClickedEffect(view);
				Intent intent = new Intent(ThanhPhoChina.this.getApplicationContext(), TimkiemThanhpho.class);
				startActivityForResult(intent, 1);
			}
		});
	}
}
