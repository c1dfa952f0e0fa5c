/*
 * Lists Chinese idioms with English explanations in an indexed, fast-scrolling list. QueryDb loads
 * the rows from DBChineseIdomEngExplanation on a background thread. Back on the UI thread it
 * installs AdapterLv and a click handler that opens ChineseIdomExplanationDetailActivity with the
 * tapped model. AdapterLv shows the simplified form and pinyin of each row and maps the 27 index
 * sections to list positions for the fast-scroll index.
 */
package minevia.learnchinese;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.models.ChineseIdomEngExplanModel;
import app.utils.DBChineseIdomEngExplanation;
import app.utils.FontUtils;
import app.utils.StringMatcher;
import app.widgets.IndexableListView;

import java.util.ArrayList;
import java.util.List;

public class ChineseIdomEngExplanationActivity extends AppCompatActivity {

	IndexableListView lv;
	AdapterLv adapter;

	@Override
	public void onBackPressed() {
		MainActivity.loadQCFull(this);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chinese_idom_eng_explanation_activity);
		AppController.sendAnalytics("ChineseIdom", "go to chinese idom english explanation");
		MainActivity.HienThiQCBanner(this);
		//Toolbar trên cùng
		TextView toolbarchung_text=(TextView) findViewById(R.id.toolbarchung_text);
		FontUtils.setTextViewFont(getApplicationContext(), toolbarchung_text,"fonts/UTM Fire House.ttf");
		toolbarchung_text.setTextSize(32f);
		toolbarchung_text.setText("Chinese Idiom (English Explanation)");


		//instantiate the lv
		lv = (IndexableListView) findViewById(R.id.chinese_engexplan);
		// Fast scroll is switched on before any adapter exists; the section index appears once
		// QueryDb sets AdapterLv, which supplies the sections.
		lv.setFastScrollEnabled(true);
		//initDb

           new QueryDb().execute();


	}

	/**
	 * Keeps the database read off the UI thread; onPostExecute then runs on the UI thread, where
	 * touching lv is allowed.
	 */
	private class QueryDb extends AsyncTask<Void, Void, ArrayList<ChineseIdomEngExplanModel>>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(final ArrayList<ChineseIdomEngExplanModel> chineseIdomEngExplanModels) {
			super.onPostExecute(chineseIdomEngExplanModels);
			// The result list backs both the adapter and the click handler, so position i in the
			// view maps to element i of the same list.
			AdapterLv adapterLv = new AdapterLv(R.layout.chinese_idom_eng_explan_item_lv, chineseIdomEngExplanModels);
			ChineseIdomEngExplanationActivity.this.lv.setAdapter(adapterLv);
			ChineseIdomEngExplanationActivity.this.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					Intent intent = new Intent(ChineseIdomEngExplanationActivity.this, ChineseIdomExplanationDetailActivity.class);

					// The model travels as a Serializable extra under the key the detail screen
					// reads.
					intent.putExtra("dataForRowChineseExplantionDetail",chineseIdomEngExplanModels.get(i));


					startActivity(intent);

				}
			});

		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected ArrayList<ChineseIdomEngExplanModel> doInBackground(Void... voids) {
			DBChineseIdomEngExplanation dbChineseIdomEngExplanation = new DBChineseIdomEngExplanation(getApplicationContext());
			return dbChineseIdomEngExplanation.queryDb();
		}
	}

	private class AdapterLv extends ArrayAdapter<ChineseIdomEngExplanModel> implements SectionIndexer {
		int layoutId;
		List<ChineseIdomEngExplanModel> listDatas;
		// section
		private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

		public AdapterLv(int layoutId, List<ChineseIdomEngExplanModel> listDatas) {

			super(ChineseIdomEngExplanationActivity.this.getApplicationContext(), layoutId, listDatas);

			this.layoutId = layoutId;
			this.listDatas = listDatas;

		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ChineseIdomEngExplanModel chineseIdomEngExplanModel = this.listDatas.get(position);

			View v = convertView;
			// Reuses a recycled row view when the list offers one and inflates a new one
			// otherwise; both texts are set every time, so no stale text stays in a reused row.
			if(v == null) {
				v = getLayoutInflater().inflate(this.layoutId, parent, false);
			}

			TextView txt_simplified = (TextView) v.findViewById(R.id.txt_simplified);
			txt_simplified.setText(chineseIdomEngExplanModel.getSimplified());

			TextView txtPinyin = (TextView) v.findViewById(R.id.txtPinyin);
			txtPinyin.setText(chineseIdomEngExplanModel.getPinyin());


			return v;
		}
		/**
		 * Example: for section 3 ("C") it first looks for an item whose category id matches "C".
		 * If there is none it tries "B", then "A", then section 0, where an item matches when the
		 * first character of its id matches a digit from 0 to 9. The first item in list order
		 * wins, and 0 is returned if nothing matches.
		 */
		public int getPositionForSection(int section) {
			// Walk back from the given section and return the position of the
			// first item whose category matches that section's letter.
			for (int i=section; i >= 0; i--) {
				for (int j = 0; j < getCount(); j++) {
					if (i == 0) {
						// For numeric section
						for (int k = 0; k <= 9; k++) {
							if (StringMatcher.match(String.valueOf(getItem(j).getCatID().charAt
									(0)), String.valueOf(k)))
								return j;
						}
					} else {
						if (StringMatcher.match(getItem(j).getCatID(), String.valueOf
								(mSections.charAt(i))))
							return j;
					}
				}
			}
			return 0;
		}
		/**
		 * Returns 27 one-character strings in the order of mSections, so section i here is the
		 * same letter getPositionForSection looks up.
		 */
		public Object[] getSections() {
			String[] sections = new String[mSections.length()];
			for (int i = 0; i < mSections.length(); i++)
				sections[i] = String.valueOf(mSections.charAt(i));
			return sections;
		}
		public int getSectionForPosition(int position) {
			return 0;
		}
	}
}
