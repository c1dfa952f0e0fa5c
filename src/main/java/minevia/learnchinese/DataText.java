/*
 * Holds one shared static list of RowDataText per content category and fills those lists from one
 * of two sources. getListValueToModelsNew starts one background QueryDb task per category id; each
 * task asks DBUpdateData for that id's rows and replaces the matching static list with the result.
 * getPlistValuesToModels instead walks a plist-style XML resource and appends each parsed dict
 * entry to the list chosen by its kCatID value. releaseResource empties all thirteen lists, and
 * because they are static, every instance and caller shares the same data.
 */
package minevia.learnchinese;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.AsyncTask;

import app.models.RowDataText;
import app.utils.DBUpdateData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DataText {

    /**
     * Category ids passed to DBUpdateData.queryDb and compared, as decimal text, with kCatID
     * values in the XML; each of these positive ids selects one static list below.
     */
    public static final int CATID_NGUPHAP_begin = 2264;
    public static final int CATID_NGUPHAP_inter = 2267;
    public static final int CATID_NGUPHAP_advanced = 2270;
    public static final int CATID_PHAT_AM_KTCB = 2255;
    public static final int CATID_CHUVIET_BAIVIET = 2258;
    public static final int CATID_CAUCHUYEN_THANHNGU = 2273;
    public static final int CATID_CLASS = 2297;
    /**
     * The two negative ids and CATEGORY_CHINESE_CLASS are not used by the loading code in this
     * class, so no list here is filled for them.
     */
    public static final int CATID_Slang = -1;
    public static final int CATID_TudienThanhngu = -2;

    public static final int CATID_POEM = 2279; //tho
    public static final int CATID_TONGUE = 2282;
    public static final int CATID_ART = 2306; // nghe thuat
    public static final int CATID_WORLD = 2303; // the gioi
    public static final int CATID_FOOD = 2309; // am thuc
    public static final int CATID_CULTURE = 2276; // Van hoa
    public static final int CATEGORY_CHINESE_CLASS = 6779; // Chinese Class

    /**
     * Plist key names: getPlistValuesToModels stores each key's string value under its key text
     * and reads it back through these names when a dict closes.
     */
    public static String TAG_NAME = "kName";
    public static String TAG_STT = "kSTT";
    public static String TAG_THUMB = "kThumb";
    public static String TAG_CONTENT = "kContent";
    public static String TAG_CAT_ID = "kCatID";

    /**
     * QueryDb replaces these list objects outright, while the XML path adds to the existing
     * objects, so a reference a caller kept before a query finished can point to a list that is no
     * longer the one stored here.
     */
    static public ArrayList<RowDataText> nguphapBeginModels = new ArrayList<RowDataText>();
    static public ArrayList<RowDataText> nguphapInterModels = new ArrayList<RowDataText>();
    static public ArrayList<RowDataText> nguphapAdvanceModels = new ArrayList<RowDataText>();
    static public ArrayList<RowDataText> phatamCobanModels = new ArrayList<RowDataText>();
    static public ArrayList<RowDataText> chuviet_baivietModels = new ArrayList<RowDataText>();
    static public ArrayList<RowDataText> chuyenthanhnguModels = new ArrayList<RowDataText>();

    static public ArrayList<RowDataText> classModels = new ArrayList<RowDataText>();

    static public ArrayList<RowDataText> poemsModel = new ArrayList<RowDataText>();
    static public ArrayList<RowDataText> tongueTwist = new ArrayList<RowDataText>();
    static public ArrayList<RowDataText> culture = new ArrayList<RowDataText>();
    static public ArrayList<RowDataText> worldHeritage = new ArrayList<RowDataText>();
    static public ArrayList<RowDataText> theArt = new ArrayList<RowDataText>();
    static public ArrayList<RowDataText> food = new ArrayList<RowDataText>();

    /**
     * Used for database access in QueryDb and for loading the XML resource.
     */
    Context ctx;

    public DataText(Context context) {
        ctx = context;
    }

    /**
     * Starts thirteen independent tasks and returns at once, without waiting for any of them, so
     * the lists are not filled yet when this method returns.
     */
    public void getListValueToModelsNew() {
        new QueryDb().execute(CATID_FOOD);
        new QueryDb().execute(CATID_ART);
        new QueryDb().execute(CATID_WORLD);
        new QueryDb().execute(CATID_CULTURE);
        new QueryDb().execute(CATID_TONGUE);
        new QueryDb().execute(CATID_POEM);
        new QueryDb().execute(CATID_CLASS);
        new QueryDb().execute(CATID_CAUCHUYEN_THANHNGU);
        new QueryDb().execute(CATID_CHUVIET_BAIVIET);
        new QueryDb().execute(CATID_NGUPHAP_begin);
        new QueryDb().execute(CATID_NGUPHAP_inter);
        new QueryDb().execute(CATID_NGUPHAP_advanced);
        new QueryDb().execute(CATID_PHAT_AM_KTCB);

    }

    /**
     * Takes a single category id, runs the query in doInBackground and publishes the rows by
     * assigning the static field there; the three callbacks only delegate to the superclass.
     */
    private class QueryDb extends AsyncTask<Integer, Void, ArrayList<RowDataText>> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ArrayList<RowDataText> arrayList) {
            super.onPostExecute(arrayList);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected ArrayList<RowDataText> doInBackground(Integer... params) {
            // Only params[0] is read; an id with no case in the switch still runs the query, but
            // its rows are stored nowhere.
            DBUpdateData db = new DBUpdateData(ctx);
            ArrayList<RowDataText> rows = db.queryDb(params[0]);
            switch (params[0]) {//param = CATID(kcatid)
                case CATID_FOOD:
                    food = rows;
                    break;
                case CATID_ART:
                    theArt = rows;
                    break;
                case CATID_WORLD:
                    worldHeritage = rows;
                    break;
                case CATID_CULTURE:
                    culture = rows;
                    break;
                case CATID_TONGUE:
                    tongueTwist = rows;
                    break;
                case CATID_POEM:
                    poemsModel = rows;
                    break;
                case CATID_CLASS:
                    classModels = rows;
                    break;
                case CATID_CAUCHUYEN_THANHNGU:
                    chuyenthanhnguModels = rows;
                    break;
                case CATID_CHUVIET_BAIVIET:
                    chuviet_baivietModels = rows;
                    break;
                case CATID_NGUPHAP_begin:
                    nguphapBeginModels = rows;
                    break;
                case CATID_NGUPHAP_inter:
                    nguphapInterModels = rows;
                    break;
                case CATID_NGUPHAP_advanced:
                    nguphapAdvanceModels = rows;
                    break;
                case CATID_PHAT_AM_KTCB:
                    phatamCobanModels = rows;
                    break;
            }
            // The returned rows go to onPostExecute, which does nothing with them beyond calling
            // the superclass.
            return rows;
        }
    }


    /**
     * Reads R.xml.datatext as key/string pairs inside dict elements, using two flags: a "key"
     * start tag sets dictElement and clears arrayElement, so the next text is taken as a key name;
     * a "string" start tag sets arrayElement, so the next text becomes that key's value, and both
     * flags are reset. Example: <key>kSTT</key><string>3</string> leaves kSTT mapped to "3" in
     * mapData.
     */
    public void getPlistValuesToModels() {

        XmlResourceParser parser = ctx.getResources()
                .getXml(R.xml.datatext);

        boolean dictElement = false;
        boolean arrayElement = false;
        String key = null;

        HashMap<String, String> mapData = new HashMap<String, String>();
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {

                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("key")) {
                            dictElement = true;
                            arrayElement = false;
                        }

                        if (parser.getName().equals("string")) {
                            arrayElement = true;
                        }
                        break;

                    case XmlPullParser.TEXT:
                        // The first text after a key tag, before any string tag, is the key name.
                        if (dictElement == true && arrayElement != true) {
                            key = parser.getText();
                        }
                        if (arrayElement == true && dictElement == true) {
                            mapData.put(key, parser.getText());
                            dictElement = false;
                            arrayElement = false;
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        // loai is read on every end tag but used only for dict; a dict without
                        // kCatID leaves it null, and compareTo then throws a NullPointerException
                        // that neither catch clause handles.
                        String loai = mapData.get(DataText.TAG_CAT_ID);
                        if (parser.getName().equals("dict")) {
                            RowDataText entry = new RowDataText();
                            entry.setkName((mapData.get(DataText.TAG_NAME)));
                            // kSTT must be integer text, otherwise parseInt throws
                            // NumberFormatException, which is not caught here.
                            entry.setkSTT(Integer.parseInt(mapData.get(DataText.TAG_STT)));
                            // Thumbnail paths are stored relative and get RowDataText.DOMAIN in
                            // front.
                            entry.setkThumb(RowDataText.DOMAIN + (mapData.get(DataText.TAG_THUMB)));
                            entry.setkContent((mapData.get(DataText.TAG_CONTENT)));

                            // compareTo returning 0 means the strings are equal; each id is turned
                            // into text first, e.g. CATID_ART becomes "2306". An id matching no
                            // branch builds the entry and then drops it.
                            if (loai.compareTo(CATID_ART + "") == 0)
                            {
                                theArt.add(entry);
                            } else if (loai.compareTo(CATID_CULTURE + "") == 0)
                            {
                                culture.add(entry);
                            } else if (loai.compareTo(CATID_PHAT_AM_KTCB + "") == 0)
                            {
                                phatamCobanModels.add(entry);
                            } else if (loai.compareTo(CATID_FOOD + "") == 0)
                            {
                                food.add(entry);
                            } else if (loai.compareTo(CATID_CHUVIET_BAIVIET + "") == 0) {
                                chuviet_baivietModels.add(entry);
                            } else if (loai.compareTo(CATID_CAUCHUYEN_THANHNGU + "") == 0) {
                                chuyenthanhnguModels.add(entry);
                            } else if (loai.compareTo(CATID_NGUPHAP_begin + "") == 0) {
                                nguphapBeginModels.add(entry);
                            } else if (loai.compareTo(CATID_NGUPHAP_inter + "") == 0) {
                                nguphapInterModels.add(entry);
                            } else if (loai.compareTo(CATID_NGUPHAP_advanced + "") == 0) {
                                nguphapAdvanceModels.add(entry);
                            } else if (loai.compareTo(CATID_CLASS + "") == 0) {
                                classModels.add(entry);
                            } else if (loai.compareTo(CATID_POEM + "") == 0) {
                                poemsModel.add(entry);
                            } else if (loai.compareTo(CATID_TONGUE + "") == 0) {
                                tongueTwist.add(entry);
                            } else if (loai.compareTo(CATID_WORLD + "") == 0) {
                                worldHeritage.add(entry);
                            }
                            // A new map for every dict stops values of the previous entry from
                            // carrying over when the next entry lacks a key.
                            mapData = new HashMap<String, String>(); // clear map
                        }
                        break;
                }
                eventType = parser.next();
            }

        } catch (XmlPullParserException e) {
            // A parse or read error ends the loop; entries added before it stay in the lists.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The parser is closed whether parsing finished or failed.
            parser.close();
        }
    }

    /**
     * Empties the current list objects in place; being static, they are cleared for every reader
     * at once.
     */
    public static void releaseResource() {
        phatamCobanModels.clear();
        chuviet_baivietModels.clear();
        chuyenthanhnguModels.clear();
        theArt.clear();
        culture.clear();
        food.clear();
        worldHeritage.clear();

        nguphapBeginModels.clear();
        nguphapInterModels.clear();
        nguphapAdvanceModels.clear();
        classModels.clear();
        poemsModel.clear();
        tongueTwist.clear();
    }
}
