/*
 * Copies the body of an HTTP response to a file in 8 KB chunks and reports success as a boolean,
 * logging the error and deleting the file on any IOException.
 */
package com.zm.h5rt.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateUtil {
    private final static String TAG = UpdateUtil.class.getSimpleName();

    /** Saves url as dirPath + fileName; true when saved. */
    public static boolean download(String url, String dirPath, String fileName) {
        // The parts are joined as plain strings, so dirPath must end with a separator:
        // "/data/splashimgs/" and "12.png" give "/data/splashimgs/12.png".
        File file = new File(dirPath + fileName);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // The input stream opens first, so an error status such as 404 throws before any file
            // exists; a missing directory throws FileNotFoundException here and gives false.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "download " + url + " failed", e);
            // Removes whatever was written before the failure.
            file.delete();
            return false;
        }
    }
}
