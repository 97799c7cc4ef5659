/*
 * Downloads one image URL on a background thread, decodes it to a bitmap and writes it as a
 * full-quality JPEG, either to the app's own external files folder or to a named folder at the
 * external storage root. The saved path, or null on any failure, then goes to the calling screen
 * on the UI thread. The type passed to the constructor picks the folder, and the URL is the first
 * execute argument.
 */
package com.norvolio.best.dp.couple.photo.apputility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.norvolio.best.dp.couple.photo.ImagesSliderActivity;
import com.norvolio.best.dp.couple.photo.constants.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageDownloader extends AsyncTask<String, Void, String> {
    private static final String TAG = "ImageDownloader";
    private Context context;
    /**
     * Expected to be "SHARE" or "SAVE", and compared case-sensitively.
     */
    private String type;

    public ImageDownloader(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    @Override
    protected String doInBackground(String... params) {
        Bitmap bitmap = null;
        String imagePath = null;

        Log.e(TAG, "doInBackground: ");
        try {
            // A null or empty URL skips all work, so the task reports null.
            if (params[0] != null && !params[0].equals("")) {
                URL myFileUrl = new URL(params[0]);
                URLConnection conn = myFileUrl.openConnection();
                InputStream is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
                // decodeStream returns null for data that is not an image; throwing here sends
                // that case to the catch, which gives a null result.
                if (bitmap == null) {
                    throw new IOException("not an image");
                }

                String sdCard = null;
                if (type.equals("SHARE")) {
                    sdCard = context.getExternalFilesDir(null) + File.separator;
                } else if (type.equals("SAVE")) {
                    sdCard = Environment.getExternalStorageDirectory().toString();
                    sdCard = sdCard + File.separator + Constants.DIRECTORY_NAME;
                    new File(sdCard).mkdir();
                    sdCard = sdCard + File.separator;
                }
                // Milliseconds since the epoch keep names distinct across calls; for example,
                // 12345 gives 12345IMG_FD.jpeg.
                String fileName = System.currentTimeMillis() + "IMG_FD.jpeg";
                File file = new File(sdCard, fileName);

                if (file.exists()) {
                    file.delete();
                }
                OutputStream fOut = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
                // The path is returned only if the file is present after writing.
                if (file.exists()) {
                    Log.e(TAG, "doInBackground: existed");
                    imagePath = file.getPath();
                } else {
                    Log.e(TAG, "doInBackground: file not exists");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "doInBackground: exception");
            e.printStackTrace();
        }
        return imagePath;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.e(TAG, "onPostExecute: " + s);
        // Only an ImagesSliderActivity context receives the result; for any other context it is
        // dropped.
        if (context instanceof ImagesSliderActivity) {
            ((ImagesSliderActivity) context).OnImageDownloaded(s);
        }
    }

    public interface ImageDownloadable {
        void OnImageDownloaded(String imagePath);
    }
}
