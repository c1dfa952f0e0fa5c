/*
 * Extracts each entry of the zip into the local storage folder that DbUtils returns, and recreates
 * the zip's folders there. Build it with a context and the zip, then call unzip. An IOException is
 * printed and ends the extraction, and entries written before it are kept.
 */
package app.common;

import android.content.Context;

import app.utils.DbUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded zip into the local storage folder, keeping its folders.
 */
public class Decompress {
    Context context;
    File zipFile;

    public Decompress(Context context, File zipFile) {
        this.context = context;
        this.zipFile = zipFile;
    }

    public void unzip() {
        File dir = DbUtils.getLocalStorageDir(context);
        try {
            ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A zip may list a file without a folder entry for it, so the parent folders are
                // created here first.
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                int n;
                // zin.read returns -1 at the end of the current entry, so this loop copies only
                // one file.
                while ((n = zin.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                out.close();
            }
            zin.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
