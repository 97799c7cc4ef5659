/*
 * Holds fixed server URLs, the save folder name and the share message text; each URL constant
 * extends BASE_URL with a path suffix.
 */
package com.norvolio.best.dp.couple.photo.constants;

public interface Constants {
    /**
     * Base URl
     */

        String BASE_URL = "http://www.dp-images.example/gallery/";
    String CATEGORY_IMAGE_TITLE_URL = BASE_URL + "couple_images.json";

    // Save folder name
    String DIRECTORY_NAME="All DP Image";
    /**
     * DIRECTORY_NAME with a leading slash.
     */
    String DIRECTORY_PATH="/"+DIRECTORY_NAME;
    String SHARE_TEXT = "-To View More Your Favourite DP Image Download Our Android App Here :- https://play.google.com/store/apps/details?id=";
    String IMAGE_BASE_URL = BASE_URL+"BEST_DP_N_STATUS/";

}
