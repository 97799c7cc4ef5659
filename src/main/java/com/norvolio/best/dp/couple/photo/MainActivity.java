/*
 * Fetches a JSON list of images from a fixed address off the main thread and parses it with Gson.
 * It then fills a grid with the images, or shows a message if fetching or parsing fails. Tapping a
 * cell hands the whole list and the tapped index to ImagesSliderActivity. The loader is an inner
 * class so that its main-thread step can reach the activity's views.
 */
package com.norvolio.best.dp.couple.photo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.norvolio.best.dp.couple.photo.adapter.GvDpImageListAdapter;
import com.norvolio.best.dp.couple.photo.apputility.ShareUtility;
import com.norvolio.best.dp.couple.photo.constants.Constants;
import com.norvolio.best.dp.couple.photo.model.LoveImage;
import com.norvolio.best.dp.couple.photo.model.LoveImageResponse;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

/** The gallery: a grid of the served images; a tap opens the slider on that image. */
public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // One fetch per onCreate, so a recreated activity fetches again.
        new ImageListLoader().execute(Constants.CATEGORY_IMAGE_TITLE_URL);
    }

    public void onShareAppClick(View view) {
        new ShareUtility().shareApplicatioin(this, getString(R.string.app_name));
    }

    /**
     * doInBackground runs on a worker thread; its return value is passed to onPostExecute on the
     * main thread.
     */
    private class ImageListLoader extends AsyncTask<String, Void, LoveImageResponse> {
        @Override
        protected LoveImageResponse doInBackground(String... params) {
            // params[0] is the address given to execute; try-with-resources closes the reader on
            // success and on failure.
            try (InputStreamReader reader = new InputStreamReader(new URL(params[0]).openConnection().getInputStream())) {
                return new Gson().fromJson(reader, LoveImageResponse.class);
            } catch (Exception e) {
                Log.e(TAG, "doInBackground: exception", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(LoveImageResponse response) {
            // Two failures meet here: a null response, or JSON without the list. For example, "{}"
            // parses to a response whose list is null. Either way the grid gets no adapter.
            if (response == null || response.getLoveImages() == null) {
                findViewById(R.id.tvMessage).setVisibility(View.VISIBLE);
                return;
            }
            // Copied into an ArrayList because putParcelableArrayListExtra takes one; final so the
            // click listener can capture it.
            final ArrayList<LoveImage> loveImages = new ArrayList<>(response.getLoveImages());
            GridView gvImages = findViewById(R.id.gvImages);
            gvImages.setAdapter(new GvDpImageListAdapter(MainActivity.this, loveImages));
            gvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Intent intent = new Intent(MainActivity.this, ImagesSliderActivity.class);
                    // The grid position indexes this same list, so it is also the slider's
                    // starting page.
                    intent.putParcelableArrayListExtra(ImagesSliderActivity.EXTRA_IMAGES, loveImages);
                    intent.putExtra(ImagesSliderActivity.EXTRA_POSITION, position);
                    startActivity(intent);
                }
            });
        }
    }
}
