/*
 * Loads the idiom dictionary from DbTudienThanhngu on a background thread behind a modal progress
 * dialog. It then shows the entries in an IndexableListView with fast scroll and a section index
 * of "#" followed by A to Z. Tapping a row starts ChineseIdomChineseExplanationActivityDetail with
 * the chosen ThanhnguModel under "contentDetailChineseIdomChineseExplanation". onCreate must find
 * lv before QueryDb runs, because onPostExecute attaches the adapter to it.
 */
package minevia.learnchinese;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.models.ThanhnguModel;
import app.utils.DbTudienThanhngu;
import app.utils.FontUtils;
import app.utils.StringMatcher;
import app.widgets.IndexableListView;

import java.util.ArrayList;
import java.util.List;

public class TuDienThanhNgu extends AppCompatActivity {
	IndexableListView lv;
	AdapterLv adapter;
	ArrayList<ThanhnguModel> models;
	DbTudienThanhngu db;
	int countRow = 0;

	private class AdapterLv extends ArrayAdapter<ThanhnguModel> implements
			SectionIndexer {

		List<ThanhnguModel> listDatas;
		int layoutId;
		/**
		 * Section labels by index: 0 is "#" for entries starting with a digit, and 1 to 26 are the
		 * letters A to Z, 27 sections in all.
		 */
		private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

		public AdapterLv(int resourceId, List<ThanhnguModel> objects) {
			super(getApplicationContext(), resourceId, objects);
			layoutId = resourceId;
			listDatas = objects;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ThanhnguModel model = listDatas.get(position);
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(layoutId, parent,
						false);
			}
			TextView title = (TextView) convertView
					.findViewById(R.id.txt_thanhngu);

			title.setText(model.getTitle());
			return convertView;
		}

		@Override
		public int getPositionForSection(int section) {
			// Scans from the requested section back toward "#" and returns the first row matching
			// the current section. E.g. asking for section 3 ("C") when nothing matches C tries
			// "B", then "A", then the digit check, and falls back to row 0. Each step walks the
			// whole list, so one call costs up to sections × rows comparisons.
			for (int i = section; i >= 0; i--) {

				for (int j = 0; j < getCount(); j++) {

					if (i == 0) {

						// For numeric section
						for (int k = 0; k <= 9; k++) {

							// Needs a non-empty catID, since charAt(0) throws on an empty string.
							if (StringMatcher.match(
									String.valueOf(getItem(j)
											.catID.charAt(0)), String
											.valueOf(k))) {
								Log.d("j value: ", "" + j);
								return j;
							}
						}

					} else {
						if (StringMatcher
								.match(getItem(j).catID,
										String.valueOf(mSections.charAt(i)))) {
							Log.d("j value: ", "" + j);
							return j;
						}

					}
				}
			}
			return 0;
		}

		@Override
		public Object[] getSections() {
			String[] sections = new String[mSections.length()];
			for (int i = 0; i < mSections.length(); i++)
				sections[i] = String.valueOf(mSections.charAt(i));
			return sections;
		}

		@Override
		public int getSectionForPosition(int position) {
			return 0;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.checkAndKhoitaoQuangcaoFull(this);
		setContentView(R.layout.thanhngu_tudien);

		MainActivity.HienThiQCBanner(this);

		AppController.sendAnalytics("TuDienThanhNgu", "V\u00e0o trang t\u1eeb \u0111i\u1ec3n th\u00e0nh ng\u1eef");

		TextView titlee = (TextView) findViewById(R.id.toolbarchung_text);
		FontUtils.setTextViewFont(getApplicationContext(), titlee, "fonts/UTM Fire House.ttf");
		titlee.setTextSize(32);
		titlee.setText("Chinese Idiom (Chinese Explanation)");
		lv = (IndexableListView) findViewById(R.id.thanhngu_tudien_lv);
		lv.setFastScrollEnabled(true);
		new QueryDb().execute();
	}

	private void loadMoreData() {

	}

	private class QueryDb extends AsyncTask<Void, Void, ArrayList<ThanhnguModel>> {
		ProgressDialog p;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			p = new ProgressDialog(TuDienThanhNgu.this);
			p.setMessage("Loading data ...");
			// Non-cancelable, so the dialog stays up until onPostExecute dismisses it once the
			// list is ready.
			p.setCancelable(false);
			p.show();
		}

		/**
		 * Runs off the UI thread and fills the activity's models and db fields. The list is also
		 * returned, so onPostExecute receives it as its parameter.
		 */
		@Override
		protected ArrayList<ThanhnguModel> doInBackground(Void... data) {
			models = new ArrayList<ThanhnguModel>();
			db = new DbTudienThanhngu(getApplicationContext());
			models = db.queryDb(0);
			return models;

		}

		@Override
		protected void onPostExecute(final ArrayList<ThanhnguModel> models) {
			adapter = new AdapterLv(R.layout.item_thanhngu, models);
			p.dismiss();
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(TuDienThanhNgu.this,
							ChineseIdomChineseExplanationActivityDetail.class);
					new ThanhnguModel();
					intent.putExtra("contentDetailChineseIdomChineseExplanation",
							models.get(position));
					startActivity(intent);

				}
			});
		}
	}
}
