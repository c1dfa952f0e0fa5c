/*
 * Downloads a zip file over HTTP and saves it under the same name in the app's private file
 * storage, reporting success as a boolean. The whole response is held in memory before anything is
 * written.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class SetupDatabaseFirstRun {

	private final static String TAG = "SetupDatabaseFirstRun";

	Activity activity;

	public SetupDatabaseFirstRun(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Returns true only after the file has been written. Any exception is logged and turned into
	 * false.
	 */
	private static boolean downloadDatabase(Context context) {
		try {
			URL url = new URL(
					"http://api.example/appdata/tu-hoc-tieng-trung.zip");
			URLConnection ucon = url.openConnection();

			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			// Reads one byte at a time until read returns -1 at the end of the stream. The buffer
			// starts at 50 bytes and grows as needed.
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

			// MODE_PRIVATE replaces any earlier file of that name.
			FileOutputStream fos = context.openFileOutput(
					"tu-hoc-tieng-trung.zip", Context.MODE_PRIVATE);
			fos.write(baf.toByteArray());
			fos.close();

		} catch (IOException e) {
			Log.e(TAG, "downloadDatabase Error: ", e);
			return false;
		} catch (NullPointerException e) {
			Log.e(TAG, "downloadDatabase Error: ", e);
			return false;
		} catch (Exception e) {
			Log.e(TAG, "downloadDatabase Error: ", e);
			return false;
		}

		return true;
	}

}
