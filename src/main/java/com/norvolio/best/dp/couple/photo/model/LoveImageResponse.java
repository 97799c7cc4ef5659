/*
 * Wraps the JSON object whose "LoveImages" array Gson turns into LoveImage items; the list stays
 * null when that key is absent.
 */
package com.norvolio.best.dp.couple.photo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoveImageResponse {
    @SerializedName("LoveImages")
    @Expose
    private List<LoveImage> loveImages = null;

    public List<LoveImage> getLoveImages() {
        return loveImages;
    }

    public void setLoveImages(List<LoveImage> loveImages) {
        this.loveImages = loveImages;
    }

}
