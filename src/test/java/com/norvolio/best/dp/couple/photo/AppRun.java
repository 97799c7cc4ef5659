/*
 * Starts the gallery with AppTest's startGallery under Robolectric. It then prints either the
 * failure message or, for each grid cell, the image address and whether the cell got a drawable.
 * It runs as a JUnit test but asserts nothing. AppTest's server and proxy set-up belong to that
 * class and do not run here.
 */
package com.norvolio.best.dp.couple.photo;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvolio.best.dp.couple.photo.model.LoveImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: launches the gallery under Robolectric and prints what it shows (see README). */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void run() throws InterruptedException {
        MainActivity gallery = AppTest.startGallery();
        TextView message = gallery.findViewById(R.id.tvMessage);
        if (message.getVisibility() == View.VISIBLE) {
            System.out.println(message.getText());
        }
        GridView grid = gallery.findViewById(R.id.gvImages);
        // getChildCount counts only cells that have views, which can be fewer than the adapter's
        // items.
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A drawable on the cell's image view means its load finished into the view.
            boolean set = ((ImageView) grid.getChildAt(i).findViewById(R.id.ivDpimage)).getDrawable() != null;
            System.out.println(((LoveImage) grid.getItemAtPosition(i)).getImageUrlPath() + (set ? " (image set)" : " (no image)"));
        }
    }
}
