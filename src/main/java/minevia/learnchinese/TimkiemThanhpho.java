/*
 * Searches cities by name over HTTP and returns the chosen match to the caller as a TPChinaModel
 * under "city". A query comes from the keyboard's search action or from the search button and goes
 * through doSearch. doSearch converts and URL-encodes it, fills the {id} slot of the url template
 * and starts a GetJSONData task. That task downloads the response off the UI thread, then parses
 * it into models on the UI thread and shows them. The first result builds the adapter and click
 * listener; later ones refill the same list. Touches outside the focused field hide the soft
 * keyboard.
 */
package minevia.learnchinese;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.models.TPChinaModel;
import app.utils.FontUtils;
import app.utils.MyEffect;
import app.utils.chinese.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimkiemThanhpho extends AppCompatActivity {
	ListView lv;
	AdapterLv adapter;
	public ArrayList<TPChinaModel> models;
	/**
	 * Template for each request; {id} is replaced in a new string per search, so this field never
	 * changes and serves every search.
	 */
	String url = "http://api.worldweatheronline.com/free/v1/search.ashx?q={id}&format=json&num_of_results=10&key=YOUR_API_KEY";
	ProgressBar progress;
	/**
	 * Stays 1 until the first search result arrives; onPostExecute uses it to choose between
	 * creating the adapter and refreshing it.
	 */
	int flagStart = 1;
	int countStartSearch = 0, countEndSearch = 0;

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
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(layoutId, parent, false);
			}
			TextView title = (TextView) convertView.findViewById(R.id.txt_thanhngu);

			title.setText(model.getName());
			return convertView;
		}
	}

	@Override public void onBackPressed() {
		MainActivity.loadQCFull(this);
		super.onBackPressed();
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timkiem_diadiem);

		AppController.sendAnalytics("TimkiemThanhpho", "V\u00e0o trang t\u00ecm ki\u1ebfm th\u00e0nh ph\u1ed1");

		MainActivity.HienThiQCBanner(this);

		TextView title = (TextView) this.findViewById(R.id.toolbarchung_text);
		FontUtils.setTextViewFont(getApplicationContext(), title, "fonts/UTM Fire House.ttf");
		title.setTextSize(32);
		title.setText("Find city");

		lv = (ListView) this.findViewById(R.id.timkiem_lv);
		final EditText etSearch = (EditText) this.findViewById(R.id.edt_search);
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action triggers a query. Returning true marks that
				// event as consumed; other actions fall through to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					doSearch(etSearch.getText().toString());
					return true;
				}
				return false;
			}
		});
		Button btnSearch = (Button) findViewById(R.id.search_go);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyEffect.playClickedEffect(v);
				doSearch(etSearch.getText().toString());
				closeKeyboard();
			}
		});


		progress = (ProgressBar) this.findViewById(R.id.timkiem_progress);
	}

	void doSearch(String id) {
		progress.setVisibility(View.VISIBLE);
		// The typed text goes through StringUtils.getPingYin before encoding, so the request
		// carries that converted form rather than the raw input.
		id = StringUtils.getPingYin(id);
		try {
			// Encoding makes spaces and reserved characters fit for a query string, e.g. "New
			// York" becomes "New+York". If encoding throws, the unencoded text is used as is.
			id = URLEncoder.encode(id, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Each call starts its own task, and the list ends up showing whichever task's
		// onPostExecute runs last.
		new GetJSONData(url.replace("{id}", id)).execute();
	}

	void closeKeyboard() {
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	// Hides the keyboard when the user taps outside the focused view
	@Override public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			View v = getCurrentFocus();
			if (v != null) {
				// The event is dispatched first so that any focus change caused by this tap is
				// visible to the checks below. Its result is returned on every path from here, so
				// the event is dispatched only once.
				boolean result = super.dispatchTouchEvent(ev);
				View newV = getCurrentFocus();
				// If the tap cleared focus entirely, the previously focused view is treated as
				// still focused.
				if (newV == null)
					newV = v;

				// focus did not move to another view
				if (newV.equals(v)) {
					// check if the tap is inside the focused view
					Rect outRect = new Rect();
					int[] location = new int[2];
					v.getLocationOnScreen(location);

					// Bounds of the focused view from its on-screen position and size; e.g. a view
					// at (40, 200) that is 300 wide and 60 tall gives the rectangle (40,
					// 200)-(340, 260).
					outRect.set(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());

					if (outRect.contains((int) ev.getX(), (int) ev.getY())) {
						return result;
					}
				} else if (newV instanceof EditText) {
					// the newly focused view was an edittext, no need to hide the keyboard
					return result;
				}

				// Reached when the tap landed outside the still-focused view, or when focus moved
				// to something that is not an EditText. In either case the keyboard is hidden and
				// focus is dropped.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(newV.getWindowToken(), 0);
				newV.clearFocus();
				return result;
			}
		}

		// Touches other than ACTION_UP, and any touch while nothing has focus, pass through
		// unchanged.
		return super.dispatchTouchEvent(ev);
	}

	private class GetJSONData extends AsyncTask<String, String, Void> {
		String url;
		String result = "";
		InputStream is = null;

		public GetJSONData(String url) {
			this.url = url;
		}

		@Override protected Void doInBackground(String... params) {
			try {
				HttpClient httpclient = new DefaultHttpClient();

				HttpGet get = new HttpGet(url);
				HttpResponse response = httpclient.execute(get);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				Log.e("ClientProtocolException", e.toString());
				e.printStackTrace();
			} catch (IllegalStateException e) {
				Log.e("IllegalStateException", e.toString());
				e.printStackTrace();
			} catch (IOException e) {
				Log.e("IOException", e.toString());
				e.printStackTrace();
			}
			// If the request above threw, the exception was only logged and is is still null.
			// Reading then fails inside the catch-all below, which leaves result as the empty
			// string, and parseJSONData turns that into an empty list.
			try {
				// Reads the whole body as UTF-8 line by line, joining the lines with "\n". result
				// is replaced only after the full body has been read.
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
			} catch (Exception e) {
			}

			return null;
		}

		@Override protected void onPostExecute(Void smth) {
			progress.setVisibility(View.GONE);
			if (flagStart == 1) {
				flagStart = 0;
				// The adapter is built on this same list object, so later searches can clear and
				// refill it in place and then just notify the adapter.
				models = new ArrayList<>();
				models.addAll(parseJSONData(result));
				adapter = new AdapterLv(R.layout.item_thanhngu, models);
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent data = getIntent();
						// The row position indexes models directly because the adapter displays
						// exactly that list.
						data.putExtra("city", models.get(position));
						setResult(RESULT_OK, data);
						finish();
						MainActivity.loadQCFull(TimkiemThanhpho.this);
					}
				});
			} else {
				models.clear();
				models.addAll(parseJSONData(result));
				adapter.notifyDataSetChanged();
			}
		}

		private ArrayList<TPChinaModel> parseJSONData(String result) {
			ArrayList<TPChinaModel> listJSON = new ArrayList<>();
			try {
				// Expects an object holding search_api.result, an array whose items each have
				// areaName and country arrays plus latitude and longitude strings. Only the value
				// of the first element of each of those arrays is used.
				JSONObject mainObj = new JSONObject(result);
				JSONObject dataJson = mainObj.getJSONObject("search_api");
				JSONArray results = dataJson.getJSONArray("result");
				for (int i = 0; i < results.length(); i++) {
					JSONObject item = results.getJSONObject(i);
					JSONArray tinhThanh = item.getJSONArray("areaName");
					String tinh = tinhThanh.getJSONObject(0).getString("value");
					JSONArray countryJSON = item.getJSONArray("country");
					String country = countryJSON.getJSONObject(0).getString("value");
					// E.g. area "Beijing" and country "China" give the name "Beijing ( China ) ",
					// and latitude "39.9" with longitude "116.4" gives the coordinate string
					// "39.9,116.4".
					String name = tinh + " ( " + country + " ) ";
					String latitude = item.getString("latitude");
					String longitude = item.getString("longitude");
					TPChinaModel model = new TPChinaModel();
					model.setName(name);
					model.setToado(latitude + "," + longitude);
					listJSON.add(model);
				}

			} catch (JSONException e) {
				// A missing key or a malformed body stops parsing here, but items added before the
				// failure are still returned. An empty or unparsable body yields an empty list.
				e.printStackTrace();
			}

			return listJSON;
		}
	}
}
