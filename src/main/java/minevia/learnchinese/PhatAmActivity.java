/*
 * A four-page pinyin study screen. A ViewPager builds each page from one fragment class, which
 * branches on an "index" argument. The pages are a live pinyin converter with speech, a
 * fast-scroll list of ChuvietModel rows from DbChuviet, a basic-lessons list from DBUpdateData,
 * and a video list parsed from a bundled JSON text file. Each list page loads its rows in an
 * AsyncTask, then sets its adapter and click handler in onPostExecute; a click opens a detail
 * activity with the chosen row. The activity owns speech: it asks the system to check TTS voice
 * data, creates a TextToSpeech engine when the check passes, and sends the shown speak requests
 * through speakTTS_or_GoogleTranslate. Header tabs and pager keep each other in step through the
 * activeTab methods, and thumbnails come from one static Cache shared by all pages.
 */
package minevia.learnchinese;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import app.models.ChuvietModel;
import app.models.RowDataText;
import app.models.RowVideoModel;
import app.utils.Common;
import app.utils.DBUpdateData;
import app.utils.DbChuviet;
import app.utils.FontUtils;
import app.utils.MyEffect;
import app.utils.StringMatcher;
import app.utils.XulyFile;
import app.utils.chinese.StringUtils;
import app.widgets.IndexableListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils_lib.ClipboardSupport;
import utils_lib.MyTTS_Utils;

/**
 * Implements AbsListView.OnScrollListener so onScrollStateChanged can set the static mIsScrolling
 * flag that the thumbnail adapters read.
 */
public class PhatAmActivity extends AppCompatActivity implements AbsListView.OnScrollListener
{
	ViewPager mViewPager;
	/**
	 * Stays null until onActivityResult sees a passing voice-data check; the speech methods treat
	 * null as having no engine and use the fallback.
	 */
	private TextToSpeech txts;
	ImageView ivMoDialogPhatam;
	/**
	 * Static so the QueryDb task can find the list inside the layout inflated for page index 2; it
	 * holds the most recently inflated basic-lessons layout.
	 */
	static View lay1;

	@Override
	public void onBackPressed()
	{
		// Runs before super.onBackPressed, so it gets this activity before the back press finishes
		// it.
		MainActivity.loadQCFull(this);
		super.onBackPressed();
	}

	/**
	 * Static, so it outlives a previous instance of this screen, which is why onCreate resets it;
	 * each thumbnail bind hands it to Cache.loadAnh.
	 */
	public static boolean mIsScrolling;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MainActivity.checkAndKhoitaoQuangcaoFull(this);
		setContentView(R.layout.phatam);
		mIsScrolling = false;
		AppController.sendAnalytics("PhatAm", "Vào trang Phát âm");
		MainActivity.HienThiQCBanner(this);

		TextView tvTitle = (TextView) findViewById(R.id.toolbarchung_text);
		FontUtils.setTextViewFont(getApplicationContext(), tvTitle, "fonts/UTM Fire House.ttf");
		tvTitle.setTextSize(32);
		tvTitle.setText("Chinese Pinyin");

		titleTab1 = (TextView) findViewById(R.id.title_tab1);
		titleTab2 = (TextView) findViewById(R.id.title_tab2);
		titleTab3 = (TextView) findViewById(R.id.title_tab3);
		titleTab4 = (TextView) findViewById(R.id.title_tab4);
		titleTab1.setText("Listen");
		titleTab2.setText("Letter");
		titleTab3.setText("Basic");
		titleTab4.setText("Video");

		spanTab1 = findViewById(R.id.span_tab1);
		spanTab2 = findViewById(R.id.span_tab2);
		spanTab3 = findViewById(R.id.span_tab3);
		spanTab4 = findViewById(R.id.span_tab4);

		mViewPager = (ViewPager) findViewById(R.id.pager);
		DemoCollectionPagerAdapter mDemoCollectionPagerAdapter = new DemoCollectionPagerAdapter(getSupportFragmentManager(), this);
		mViewPager.setAdapter(mDemoCollectionPagerAdapter);
		mViewPager.setCurrentItem(0);
		// Maps pager position 0 to 3 onto activeTab1 to activeTab4, so a swipe updates the header.
		// Each activeTab calls setCurrentItem only when the pager is on another page, which stops
		// the pager and the header from calling each other in a loop.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
										   {
											   @Override
											   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
											   {

											   }

											   @Override
											   public void onPageSelected(int position)
											   {
												   if (position == 0)
													   activeTab1();
												   else if (position == 1)
													   activeTab2();
												   else if (position == 2)
													   activeTab3();
												   else if (position == 3)
													   activeTab4();
											   }

											   @Override
											   public void onPageScrollStateChanged(int state)
											   {

											   }
										   }
		);

		headerTab1 = findViewById(R.id.header_tab1);
		headerTab2 = findViewById(R.id.header_tab2);
		headerTab3 = findViewById(R.id.header_tab3);
		headerTab4 = findViewById(R.id.header_tab4);

		// A header click goes to the same activeTab method; its setCurrentItem fires
		// onPageSelected, which calls that method again but finds the pager already on the page.
		headerTab1.setOnClickListener(new View.OnClickListener()
									  {
										  @Override
										  public void onClick(View v)
										  {
											  activeTab1();
										  }
									  });

		headerTab2.setOnClickListener(new View.OnClickListener()
									  {
										  @Override
										  public void onClick(View v)
										  {
											  activeTab2();
										  }
									  });

		headerTab3.setOnClickListener(new View.OnClickListener()
									  {
										  @Override
										  public void onClick(View v)
										  {
											  activeTab3();
										  }
									  });

		headerTab4.setOnClickListener(new View.OnClickListener()
									  {
										  @Override
										  public void onClick(View v)
										  {
											  activeTab4();
										  }
									  });

		ivMoDialogPhatam = (ImageView) findViewById(R.id.toolbar_menu);
		ivMoDialogPhatam.setImageResource(R.drawable.toolbar_audio_play);
		ivMoDialogPhatam.setPadding(15, 15, 15, 15);
		// The toolbar button starts hidden; the check below runs after ivMoDialogPhatam is
		// assigned because its failure path touches that view.
		ivMoDialogPhatam.setVisibility(View.GONE);
		startActionCheckHasEngineTTS();
		ivMoDialogPhatam.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MyEffect.playClickedEffect(v);

				final EditText nhap = new EditText(PhatAmActivity.this);
				nhap.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

				// The buttons get null listeners here and real ones in onShow; a listener set on
				// the Button itself keeps the dialog open after Listen, Paste or Clear, where the
				// default dialog handler would dismiss it.
				final AlertDialog dialog = new AlertDialog.Builder(PhatAmActivity.this).setTitle("Listen pinyin").setMessage("Input or Paste words to listen").setPositiveButton("Listen", null).setNegativeButton("Clear", null).setNeutralButton("Paste", null).setView(nhap).setIcon(R.drawable.ic_launcher).create();
				dialog.setOnShowListener(new DialogInterface.OnShowListener()
				{
					@Override
					public void onShow(DialogInterface dialog1)
					{
						// getButton returns the buttons only once the dialog is shown, which is
						// why the wiring lives in OnShowListener.
						AlertDialog alertDialog = (AlertDialog) dialog;
						Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
						button.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Concatenating with "" turns the Editable into a String; an empty
								// field has length 0 and shows the toast instead of speaking.
								String kCN = "" + nhap.getText();
								if (kCN == null || kCN.length() == 0)
								{
									Toast.makeText(getApplicationContext(), "Please input text first", Toast.LENGTH_SHORT).show();
									return;
								}

								speakTTS_or_GoogleTranslate(kCN);
							}
						});

						Button buttonPaste = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
						buttonPaste.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Paste appends the clipboard text after what is already typed
								// rather than replacing it.
								String kPaste = nhap.getText() + ClipboardSupport.paste(getApplicationContext());
								nhap.setText(kPaste);
							}
						});

						Button buttonClear = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
						buttonClear.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								nhap.setText(new String());
							}
						});
					}
				});

				dialog.show();
			}
		});
	}

	TextView titleTab1, titleTab2, titleTab3, titleTab4;
	View spanTab1, spanTab2, spanTab3, spanTab4;
	View headerTab1, headerTab2, headerTab3, headerTab4;
	DemoObjectFragment.AdapterLvKTCB adapterKTCB;
	DemoObjectFragment.AdapterLvVideoPhatam adapterVideo;

	/**
	 * Creates a fresh DemoObjectFragment for each page on demand, and onCreateView reads the page
	 * number from the "index" argument to choose the layout. FragmentStatePagerAdapter can destroy
	 * off-screen pages and call getItem again, so a page's loading task can run more than once.
	 */
	public class DemoCollectionPagerAdapter extends FragmentStatePagerAdapter
	{
		PhatAmActivity ins;

		public DemoCollectionPagerAdapter(FragmentManager fm, PhatAmActivity ins)
		{
			super(fm);
			this.ins = ins;
		}

		@Override
		public Fragment getItem(int i)
		{
			Fragment fragment = DemoObjectFragment.newInstance(ins);
			Bundle args = new Bundle();
			args.putInt("index", i);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount()
		{
			// Four pages, matching the four headers and the four branches in onCreateView.
			return 4;
		}
	}

	/**
	 * One fragment class serves all four pages. Per-page state lives in the fields set by the
	 * branch that ran: lvTraChu for index 1, the static lay1 for index 2, and lv2 for index 3.
	 */
	public static class DemoObjectFragment extends Fragment
	{

		PhatAmActivity ins;
		public ListView lv2;
		public ListView lvTraChu;

		@Override
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
		}


		/**
		 * ins1 is used only to read the memory class; the fragment's own ins is filled from
		 * getActivity in onCreateView. The static mCache is built only while it is null: it is
		 * first taken from RetainCache, and otherwise created with one eighth of the memory class
		 * in bytes. For example, a memory class of 64 gives 1024*1024*64/8 = 8,388,608.
		 */
		public static DemoObjectFragment newInstance(PhatAmActivity ins1)
		{
			// Create a new fragment instance
			DemoObjectFragment fragment = new DemoObjectFragment();

			if (mCache == null)
			{
				final int memClass = ((ActivityManager) ins1.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
				// Use 1/8th of the available memory for this memory cache.
				final int cacheSize = 1024 * 1024 * memClass / 8;

				RetainCache retainCache = RetainCache.getOrCreateRetainableCache();

				mCache = retainCache.mRetainedCache;

				if (mCache == null)
				{
					mCache = new Cache(cacheSize, 200, 200);
					retainCache.mRetainedCache = mCache;
				}
			}


			return fragment;
		}

		/**
		 * Shared by every page and both thumbnail adapters; the adapters skip image loading while
		 * it is null.
		 */
		static Cache mCache;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			Bundle args = getArguments();
			// ins is filled only here, so the tasks and adapters created below depend on this line
			// running first.
			if (ins == null)
				ins = (PhatAmActivity) getActivity();

			if (args.getInt("index") == 0)
			{
				View layout = inflater.inflate(R.layout.listen_pinyin, null, false);
				final EditText nhap = (EditText) layout.findViewById(R.id.pinyin_et_input);
				View playTxt = layout.findViewById(R.id.pinyin_play);
				View clearTxt = layout.findViewById(R.id.pinyin_clear);
				View pasteTxt = layout.findViewById(R.id.pinyin_paste);
				final TextView tvKetqua = (TextView) layout.findViewById(R.id.pinyin_tv_kq);

				playTxt.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						String kCN = "" + nhap.getText();
						if (kCN == null || kCN.length() == 0)
						{
							Toast.makeText(ins, "Please input text first", Toast.LENGTH_SHORT).show();
							return;
						}

						ins.speakTTS_or_GoogleTranslate(kCN);

					}
				});

				pasteTxt.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						String kPaste = nhap.getText() + ClipboardSupport.paste(ins);
						nhap.setText(kPaste);
					}
				});

				clearTxt.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						nhap.setText(new String());
					}
				});

				nhap.addTextChangedListener(new TextWatcher()
				{
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after)
					{

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count)
					{
						//tao chuoi pinyin
						String kPinyin = StringUtils.getPingYin("" + s);

						//xuất ra chuỗi pinyin
						tvKetqua.setText(kPinyin);
					}

					@Override
					public void afterTextChanged(Editable s)
					{

					}
				});

				return layout;
			} else if (args.getInt("index") == 1)
			{

				View layout = inflater.inflate(R.layout.trachu, null, false);
				// lvTraChu is assigned before the task starts because the task's onPostExecute
				// sets the adapter on it.
				lvTraChu = (IndexableListView) layout.findViewById(R.id.trachu_lv);
				lvTraChu.setFastScrollEnabled(true);
				QueryDbChuViet task = new QueryDbChuViet(ins);
				task.execute();
				return layout;
			} else if (args.getInt("index") == 2)
			{
				// The layout is stored in static lay1 before QueryDb starts, since the task's
				// onPostExecute finds the list through it.
				lay1 = inflater.inflate(R.layout.listview, null, false);
				QueryDb xulyDb = new QueryDb();
				// The category becomes params[0] in doInBackground.
				xulyDb.execute(CATEGORY_CHINESE_PINYIN_BASIC);
				return lay1;
			} else if (args.getInt("index") == 3)
			{

				View layout = inflater.inflate(R.layout.listview, null, false);
				GetJSONDataAsyncTask task = new GetJSONDataAsyncTask();
				task.execute();
				// lv2 is assigned after execute, which still works because onPostExecute is posted
				// to the main thread and cannot run until this onCreateView call returns.
				lv2 = (ListView) layout.findViewById(R.id.lv1);
				return layout;
			}
			// Any index outside 0 to 3 gives no view.
			return null;
		}

		/**
		 * Reads all letter rows with DbChuviet off the main thread, then on the main thread binds
		 * them to lvTraChu. A click passes the clicked ChuvietModel to DetailsChuviet as the
		 * "data" extra.
		 */
		private class QueryDbChuViet extends AsyncTask<Void, Void, ArrayList<ChuvietModel>>
		{
			PhatAmActivity ins;

			public QueryDbChuViet(PhatAmActivity ins)
			{
				super();
				this.ins = ins;
			}

			@Override
			protected ArrayList<ChuvietModel> doInBackground(Void... params)
			{
				DbChuviet db = new DbChuviet(ins.getApplicationContext());
				return db.queryDbChuviet();
			}

			@Override
			protected void onPostExecute(final ArrayList<ChuvietModel> models)
			{
				AdapterLvTrachu adapterTrachu = new AdapterLvTrachu(
						R.layout.item_chu,
						models, ins);
				lvTraChu.setAdapter(adapterTrachu);

				lvTraChu.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						Intent i = new Intent(ins.getApplicationContext(), DetailsChuviet.class);
						// models is the same list given to the adapter, so the clicked position
						// picks the row that was shown.
						i.putExtra("data", models.get(position));
						startActivity(i);
						MainActivity.loadQCFull(ins);
					}
				});
			}
		}

		/**
		 * mSections holds the fast-scroll labels; the constructor lowercases it, so getSections
		 * returns 27 labels: "#", then "a" to "z".
		 */
		private class AdapterLvTrachu extends ArrayAdapter<ChuvietModel> implements SectionIndexer {
			private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
			int layoutId;
			List<ChuvietModel> listDatas;
			PhatAmActivity ins;

			public AdapterLvTrachu(int layoutResourceId, List<ChuvietModel> data, PhatAmActivity ins) {
				super(ins, layoutResourceId, data);
				layoutId = layoutResourceId;
				listDatas = data;
				mSections = mSections.toLowerCase();
				this.ins = ins;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				ChuvietModel item = listDatas.get(position);
				LayoutInflater layoutInflater = ins.getLayoutInflater();
				View view = convertView;
				if (view == null) {
					view = layoutInflater.inflate(layoutId, parent, false);
				}
				TextView tv1 = (TextView)view.findViewById(R.id.phatam);
				tv1.setText(item.getPhatam());

				TextView tv2 = (TextView)view.findViewById(R.id.cachviet);
				tv2.setText(item.getCachviet());
				return(view);
			}

			/**
			 * Finds the first row for a section and falls back to earlier sections: i walks from
			 * section down to 0, and the first row j that matches is returned. For i above 0, the
			 * row's catId is compared with the letter at i; for i equal to 0, the first character
			 * of phatam is compared with each digit 0 to 9 through StringMatcher. For example,
			 * section 3 ('c') with no "c" rows tries 'b', then 'a', then the digits, and returns 0
			 * if nothing matches.
			 */
			@Override
			public int getPositionForSection(int section)
			{
				for (int i = section; i >= 0; i--)
				{
					for (int j = 0; j < getCount(); j++)
					{
						if (i == 0)
						{
							for (int k = 0; k <= 9; k++)
								if (StringMatcher.match(String.valueOf(getItem(j).phatam.charAt(0)), String.valueOf(k)))
									return j;
						} else
						{
							if (StringMatcher.match(getItem(j).catId, String.valueOf(mSections.charAt(i))))
								return j;
						}
					}
				}
				return 0;
			}

			@Override
			public int getSectionForPosition(int arg0)
			{
				return 0;
			}

			@Override
			public Object[] getSections()
			{
				String[] sections = new String[mSections.length()];
				for (int i = 0; i < mSections.length(); i++)
					sections[i] = String.valueOf(mSections.charAt(i));
				return sections;
			}
		}

		/**
		 * Binds basic-lesson rows as name text plus a thumbnail loaded through mCache with the
		 * current mIsScrolling flag. A ViewHolder kept in the row's tag spares findViewById on
		 * recycled rows. It reads the fragment's ins, so it must be built after onCreateView has
		 * set that field.
		 */
		public class AdapterLvKTCB extends ArrayAdapter<RowDataText> {
			int layoutId;
			List<RowDataText> listDatas;

			public AdapterLvKTCB(int layoutResourceId, List<RowDataText> data) {
				super(ins.getApplicationContext(), layoutResourceId, data);

				layoutId = layoutResourceId;
				listDatas = data;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				RowDataText item = listDatas.get(position);
				View view = convertView;
				ViewHolder holder;
				if (view == null) {
					LayoutInflater layoutInflater = ins.getLayoutInflater();
					view = layoutInflater.inflate(layoutId, parent, false);
					holder = new ViewHolder(view);
					view.setTag(holder);
				}
				else {
					holder = (ViewHolder)view.getTag();
				}
				holder.mTextViewName.setText(item.getkName());

				if (mCache != null) {
					mCache.loadAnh(ins, item.getkThumb(), holder.mImageView, mIsScrolling, Common.EN_ACTIVITY.PHATAM);
				}

				return(view);
			}

			private class ViewHolder
			{
				private TextView mTextViewName;
				private ImageView mImageView;

				private ViewHolder(View view)
				{
					mTextViewName = (TextView) view.findViewById(R.id.itemlv_text);
					mImageView = (ImageView) view.findViewById(R.id.itemlv_icon);
				}
			}
		}

		/**
		 * Runs DBUpdateData.queryDb with the first Integer argument off the main thread, then
		 * binds the rows on the main thread. A click sends the row, type 1, the category and the
		 * clicked position to DetailsWebview.
		 */
		private class QueryDb extends AsyncTask<Integer, Void, ArrayList<RowDataText>>
		{

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(final ArrayList<RowDataText> dbUpdateModels)
			{
				super.onPostExecute(dbUpdateModels);
				// The list is found through the static lay1, so it binds to whichever basic layout
				// was inflated last.
				final ListView lv = (ListView) lay1.findViewById(R.id.lv1);

				ins.adapterKTCB = new AdapterLvKTCB(R.layout.item_lv, dbUpdateModels);
				lv.setAdapter(ins.adapterKTCB);

				lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						RowDataText row = dbUpdateModels.get(position);
						Intent i = new Intent(ins, DetailsWebview.class);
						i.putExtra("data", row);
						i.putExtra("type", 1);
						// The category this list was loaded with.
						i.putExtra("datatype", CATEGORY_CHINESE_PINYIN_BASIC);
						i.putExtra("index", position);
						startActivity(i);

						MainActivity.loadQCFull(ins);
					}
				});
			}

			@Override
			protected void onProgressUpdate(Void... values)
			{
				super.onProgressUpdate(values);
			}

			@Override
			protected ArrayList<RowDataText> doInBackground(Integer... params)
			{
				DBUpdateData db = new DBUpdateData(ins);
				return db.queryDb(params[0]);
			}
		}

		/**
		 * Reads data_text/phat_am.txt through XulyFile in the background and parses it on the main
		 * thread. The text must be a JSON object whose "result" array holds objects with Name,
		 * Minutes_length, Link, Thumb and Description. The Minutes_length int is stored in
		 * secondsLength, and Thumb is appended to RowDataText.DOMAIN.
		 */
		private class GetJSONDataAsyncTask extends AsyncTask<String, String, Void>
		{
			InputStream inputStream = null;
			String result = "";

			@Override
			protected Void doInBackground(String... params)
			{
				String fileGiongNoi = "data_text/phat_am.txt";
				result = XulyFile.getStringfromFile(ins, fileGiongNoi);

				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid)
			{
				ArrayList<RowVideoModel> datas = new ArrayList<>();
				try
				{
					JSONObject jsonObject = new JSONObject(result);
					JSONArray results = jsonObject.getJSONArray("result");
					for (int i = 0; i < results.length(); i++)
					{
						JSONObject item = results.getJSONObject(i);
						RowVideoModel rowVideoModel = new RowVideoModel();
						rowVideoModel.name = item.getString("Name");
						rowVideoModel.secondsLength = item.getInt("Minutes_length");
						rowVideoModel.link = item.getString("Link");
						rowVideoModel.thumb = RowDataText.DOMAIN + item.getString("Thumb");
						rowVideoModel.description = item.getString("Description");
						datas.add(rowVideoModel);
					}
				} catch (JSONException e)
				{
					Log.e("JSONException", "Error: " + e.toString());
				}

				// Show the videos in reverse order
				ArrayList<RowVideoModel> sortedesc = new ArrayList<>();
				// For example, file order A, B, C is shown as C, B, A.
				for (int i = datas.size() - 1; i >= 0; i--)
				{
					sortedesc.add(datas.get(i));
				}

				ins.adapterVideo = new AdapterLvVideoPhatam(
						R.layout.item_video,
						sortedesc
				);

				lv2.setAdapter(ins.adapterVideo);
				lv2.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						Intent i = new Intent(ins.getApplicationContext(), YoutubeVideo.class);
						// Reads from sortedesc, the list the adapter shows, so the clicked
						// position matches the displayed row.
						i.putExtra("data", sortedesc.get(position));
						startActivity(i);

						MainActivity.loadQCFull(ins);
					}
				});
			}
		}

		public class AdapterLvVideoPhatam extends ArrayAdapter<RowVideoModel>
		{
			int layoutId;
			List<RowVideoModel> listDatas;

			public AdapterLvVideoPhatam(int layoutResourceId, List<RowVideoModel> data)
			{
				super(ins, layoutResourceId, data);

				layoutId = layoutResourceId;
				listDatas = data;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{

				RowVideoModel item = listDatas.get(position);
				View view = convertView;
				ViewHolder holder;
				if (view == null)
				{
					LayoutInflater layoutInflater = ins.getLayoutInflater();
					view = layoutInflater.inflate(layoutId, parent, false);
					holder = new ViewHolder(view);
					view.setTag(holder);

				} else
				{
					holder = (ViewHolder) view.getTag();
				}
				holder.mTextViewName.setText(item.name);

				int time = item.secondsLength;
				// secondsLength is split into minutes and seconds, for example 125 gives minute 2
				// and second 5.
				int minute = time / 60;
				int second = time % 60;

				String strSecond = new String();
				// Pads single-digit seconds: 125 shows as "2:05" and 220 as "3:40".
				if (second < 10)
				{
					strSecond = "0" + second;
				} else
				{
					strSecond += second;
				}
				holder.mTextViewTimer.setText(minute + ":" + strSecond);

				if (mCache != null)
				{
					// mIsScrolling is read at bind time, so a row bound during a fling passes
					// true.
					mCache.loadAnh(ins, item.thumb, holder.mImageView, mIsScrolling, Common.EN_ACTIVITY.PHATAM);
				}
				return (view);
			}

			private class ViewHolder
			{
				private TextView mTextViewName;
				private TextView mTextViewTimer;
				private ImageView mImageView;

				private ViewHolder(View view)
				{
					mTextViewName = (TextView) view.findViewById(R.id.item_video_text);
					mTextViewTimer = (TextView) view.findViewById(R.id.item_video_timer_txt);
					mImageView = (ImageView) view.findViewById(R.id.item_video_thumb);
				}
			}
		}
	}

	static final int REQUEST_CHECK_TTS_DATA = 111;//Use to specified the request and it will be returned with the response

	/**
	 * Asks the installed TTS engine to check its voice data; the answer arrives in
	 * onActivityResult under REQUEST_CHECK_TTS_DATA. If no activity handles the intent,
	 * startActivityForResult throws and the toolbar button stays hidden.
	 */
	public void startActionCheckHasEngineTTS()
	{
		try
		{
			Intent checkIntent = new Intent();
			checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
			startActivityForResult(checkIntent, REQUEST_CHECK_TTS_DATA);
		} catch (Exception ignored)
		{
			ivMoDialogPhatam.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CHECK_TTS_DATA)
		{
			// Only CHECK_VOICE_DATA_PASS creates the engine; any other result code opens the
			// install screen without creating one, so speech goes to the fallback.
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)
			{
				//there is data for the engine, create the TextToSpeech object so we can use the engine
				txts = new TextToSpeech(this, new TextToSpeech.OnInitListener()
				{
					// No init status is recorded; whether speech can be used is judged later by
					// the setLanguage result in DUYLH_checkTTS_hasLanguageData.
					@Override
					public void onInit(int status)
					{
					}
				});
			} else
			{
				//missing data, install it (if available)
				try
				{
					Intent installIntent = new Intent();
					installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
					startActivity(installIntent);
				} catch (Exception ignored)
				{
					ivMoDialogPhatam.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Returns true only when an engine exists and setLanguage accepted the locale. setLanguage
	 * also switches the engine to that locale, so running this check is what makes later speech
	 * use it.
	 */
	boolean DUYLH_checkTTS_hasLanguageData(Locale mCuaToi)
	{
		if (txts == null)
		{
			return false;
		} else
		{
			//Checks whether or not there is a voice data installed for the language passed in locale.
			int result = txts.setLanguage(mCuaToi);

			if (result == TextToSpeech.LANG_MISSING_DATA)
			{
				return false;
			}

			if (result == TextToSpeech.LANG_NOT_SUPPORTED)
			{
				return false;
			}

			return true;
		}
	}

	boolean DUYLH_checkTTS_hasLanguageData()
	{
		return DUYLH_checkTTS_hasLanguageData(Locale.CHINESE);
	}

	/**
	 * Speaks through the TextToSpeech engine when a Chinese voice is available, otherwise passes
	 * the text to speakWithoutTTS. QUEUE_FLUSH drops anything still queued, so each tap replaces
	 * the previous utterance.
	 */
	public void speakTTS_or_GoogleTranslate(String s)
	{
		boolean hasDataTTS = DUYLH_checkTTS_hasLanguageData();
		if (txts != null && hasDataTTS)
		{
			txts.speak(s, TextToSpeech.QUEUE_FLUSH, null);
		} else
		{
			speakWithoutTTS(s);
		}
	}

	public void speakWithoutTTS(String s)
	{
		// The fallback path hands the text and this activity as context to MyTTS_Utils.speakTTS.
		MyTTS_Utils.speakTTS(s, this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Only a list whose id is android.R.id.list changes the flag. It is true only while
		// flinging; touch scrolling and idle both clear it.
		final int lvId = android.R.id.list;
		if (view.getId() == lvId)
		{
			if (scrollState == SCROLL_STATE_FLING)
			{
				mIsScrolling = true;
			} else
			{
				mIsScrolling = false;
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{

	}

	@Override
	public void onDestroy()
	{
		// Stopping and shutting down releases the engine; txts is null when the voice check never
		// passed.
		if (txts != null)
		{
			txts.stop();
			txts.shutdown();
		}
		super.onDestroy();
	}

	//Tabs view
	void activeTab1()
	{
		// Colours tab 1's title black, shows its underline span, greys the other titles and hides
		// their spans, then moves the pager only if it is on another page. activeTab2 to
		// activeTab4 do the same for their pages.
		titleTab1.setTextColor(Color.parseColor("#000000"));
		titleTab2.setTextColor(Color.parseColor("#a9a9a9"));
		titleTab3.setTextColor(Color.parseColor("#a9a9a9"));
		titleTab4.setTextColor(Color.parseColor("#a9a9a9"));
		spanTab1.setVisibility(View.VISIBLE);
		spanTab2.setVisibility(View.GONE);
		spanTab3.setVisibility(View.GONE);
		spanTab4.setVisibility(View.GONE);
		if (mViewPager.getCurrentItem() != 0)
		{
			mViewPager.setCurrentItem(0);
		}
	}

	void activeTab2()
	{
		titleTab2.setTextColor(Color.parseColor("#000000"));
		titleTab1.setTextColor(Color.parseColor("#a9a9a9"));
		titleTab3.setTextColor(Color.parseColor("#a9a9a9"));
		titleTab4.setTextColor(Color.parseColor("#a9a9a9"));
		spanTab2.setVisibility(View.VISIBLE);
		spanTab1.setVisibility(View.GONE);
		spanTab3.setVisibility(View.GONE);
		spanTab4.setVisibility(View.GONE);
		if (mViewPager.getCurrentItem() != 1)
		{
			mViewPager.setCurrentItem(1);
		}
	}

	void activeTab3()
	{
		titleTab3.setTextColor(Color.parseColor("#000000"));
		titleTab1.setTextColor(Color.parseColor("#a9a9a9"));
		titleTab2.setTextColor(Color.parseColor("#a9a9a9"));
		titleTab4.setTextColor(Color.parseColor("#a9a9a9"));
		spanTab3.setVisibility(View.VISIBLE);
		spanTab1.setVisibility(View.GONE);
		spanTab2.setVisibility(View.GONE);
		spanTab4.setVisibility(View.GONE);
		if (mViewPager.getCurrentItem() != 2)
		{
			mViewPager.setCurrentItem(2);
		}
	}

	void activeTab4()
	{
		titleTab4.setTextColor(Color.parseColor("#000000"));
		titleTab3.setTextColor(Color.parseColor("#a9a9a9"));
		titleTab1.setTextColor(Color.parseColor("#a9a9a9"));
		titleTab2.setTextColor(Color.parseColor("#a9a9a9"));
		spanTab4.setVisibility(View.VISIBLE);
		spanTab3.setVisibility(View.GONE);
		spanTab1.setVisibility(View.GONE);
		spanTab2.setVisibility(View.GONE);
		if (mViewPager.getCurrentItem() != 3)
		{
			mViewPager.setCurrentItem(3);
		}
	}

	/**
	 * Category id passed to DBUpdateData.queryDb for the basic list and sent to DetailsWebview as
	 * "datatype".
	 */
	public static int CATEGORY_CHINESE_PINYIN_BASIC = 2255;
}
