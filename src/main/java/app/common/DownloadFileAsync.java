/*
 * Fetches the URL passed to execute (params[0]) into the file at destPath on a worker thread.
 * Meanwhile a horizontal progress dialog that cannot be cancelled shows the percentage.
 * onPreExecute creates the dialog before doInBackground runs, and onProgressUpdate and
 * onPostExecute use it on the UI thread.
 */
package app.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file to destPath behind a progress dialog, then hands the file and the still
 * open dialog to PostDownload. On a failed download the dialog closes and nothing is handed on.
 */
public class DownloadFileAsync extends AsyncTask<String, Integer, File> {

    /**
     * Receives the saved file on the UI thread, and only after a download succeeds.
     */
    public interface PostDownload {
        void downloadDone(File path, ProgressDialog pDialog);
    }

    String destPath;
    Activity activity;
    PostDownload postDownload;
    ProgressDialog dialog;

    public DownloadFileAsync(String destPath, Activity activity, PostDownload postDownload) {
        this.destPath = destPath;
        this.activity = activity;
        this.postDownload = postDownload;
    }

    @Override
    protected void onPreExecute() {
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Downloading data");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected File doInBackground(String... params) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(params[0]).openConnection();
            // Any status but 200 counts as a failure: returning null makes onPostExecute dismiss
            // the dialog and skip the callback.
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // getContentLength returns -1 when the server sends no length; then no progress is
            // published and the bar stays at 0.
            int total = con.getContentLength();
            InputStream in = con.getInputStream();
            OutputStream out = new FileOutputStream(destPath);
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // done is a long, so done * 100 cannot overflow for large files. For example,
                    // 4096 of 16384 bytes gives 25.
                    publishProgress((int) (done * 100L / total));
                }
            }
            out.close();
            in.close();
            con.disconnect();
            return new File(destPath);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        dialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            dialog.dismiss();
            return;
        }
        postDownload.downloadDone(file, dialog);
    }
}
