/*
 * Shows the images passed in the launching intent as swipeable full-screen pages, opening on a
 * passed position, and downloads the image on screen through ImageDownloader to save it or share
 * it. The activity is its own download callback: OnImageDownloaded receives a file path, or null
 * on failure. It tells a save from a share by the downloaded file's folder, not by the type
 * string. onCreate must have run before either button works, since download reads both the list
 * and the pager.
 */
package com.norvolio.best.dp.couple.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norvolio.best.dp.couple.photo.apputility.ImageDownloader;
import com.norvolio.best.dp.couple.photo.model.LoveImage;

import java.io.File;
import java.util.ArrayList;

/** The gallery's images one to a page, from the tapped one; Save and Share download the shown one. */
public class ImagesSliderActivity extends AppCompatActivity implements ImageDownloader.ImageDownloadable {
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_POSITION = "position";
    /**
     * Filled from the intent in onCreate; the adapter and download both index it by pager
     * position, so page n always shows and downloads element n.
     */
    private ArrayList<LoveImage> loveImages;
    private ViewPager vpImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_slider);
        // The launching intent must carry this extra, since getCount reads the list's size as soon
        // as the adapter is set.
        loveImages = getIntent().getParcelableArrayListExtra(EXTRA_IMAGES);
        vpImages = findViewById(R.id.vpImages);
        vpImages.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return loveImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the page's view itself as the key object, so an identity
                // check is enough to match them.
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView for each page; Glide fills it once the image arrives, so the
                // page can appear blank at first.
                ImageView imageView = new ImageView(ImagesSliderActivity.this);
                Glide.with(ImagesSliderActivity.this).load(loveImages.get(position).getImageUrlPath()).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes the addView in instantiateItem when the pager drops a page that has
                // scrolled away.
                container.removeView((View) object);
            }
        });
        // Without a position extra, the pager opens on the first image.
        vpImages.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
    }

    public void onSaveClick(View view) {
        // The string is handed to ImageDownloader unchanged as its download type.
        download("SAVE");
    }

    public void onShareClick(View view) {
        download("SHARE");
    }

    private void download(String type) {
        // The page is read at click time, so after swiping to page 2 this downloads
        // loveImages.get(2), not the tapped image.
        new ImageDownloader(this, type).execute(loveImages.get(vpImages.getCurrentItem()).getImageUrlPath());
    }

    @Override
    public void OnImageDownloaded(String imagePath) {
        // A null path means the download failed: a short toast, and nothing is saved or shared.
        if (imagePath == null) {
            Toast.makeText(this, R.string.download_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(imagePath);
        // A "SHARE" download lands in the app's own external files directory, a "SAVE" one elsewhere.
        if (!file.getParentFile().equals(getExternalFilesDir(null))) {
            // Shows the full saved path through the saved_to format string, long enough to be
            // read.
            Toast.makeText(this, getString(R.string.saved_to, imagePath), Toast.LENGTH_LONG).show();
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // FileProvider needs an authority matching a declared provider, here the package name plus
        // ".fileprovider". It turns the private file into a content URI that another app can open.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        // Without this flag the receiving app could not read the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser lets the user pick the target app each time.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
    }
}
