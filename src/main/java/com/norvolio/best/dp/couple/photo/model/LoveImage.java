/*
 * Models one image record that Gson parses from JSON and that is passed between components as a
 * Parcelable. The five string fields map to snake_case JSON keys. writeToParcel and the Parcel
 * constructor must handle them in the same order, or values land in the wrong fields.
 */
package com.norvolio.best.dp.couple.photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoveImage implements Parcelable {
    /**
     * Android's Parcelable contract requires this static CREATOR field; it rebuilds instances
     * through the Parcel constructor.
     */
    public static final Creator<LoveImage> CREATOR = new Creator<LoveImage>() {
        @Override
        public LoveImage createFromParcel(Parcel in) {
            return new LoveImage(in);
        }

        @Override
        public LoveImage[] newArray(int size) {
            return new LoveImage[size];
        }
    };
    @SerializedName("image_id")
    @Expose
    private String imageId;
    @SerializedName("parent_id")
    @Expose
    private String parentId;
    @SerializedName("cat_name")
    @Expose
    private String catName;
    /**
     * Remote URL that the grid adapter loads into each cell.
     */
    @SerializedName("image_url_path")
    @Expose
    private String imageUrlPath;
    @SerializedName("image_path")
    @Expose
    private String imagePath;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getImageUrlPath() {
        return imageUrlPath;
    }

    public void setImageUrlPath(String imageUrlPath) {
        this.imageUrlPath = imageUrlPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Each readString takes the next value written, so a field written as null comes back as null.
     */
    protected LoveImage(Parcel in) {
        imageId = in.readString();
        parentId = in.readString();
        catName = in.readString();
        imageUrlPath = in.readString();
        imagePath = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeString(parentId);
        dest.writeString(catName);
        dest.writeString(imageUrlPath);
        dest.writeString(imagePath);
    }

    @Override
    public String toString() {
        // Quotes every field, so a null field shows as 'null'.
        return "LoveImage{" +
                "imageId='" + imageId + '\'' +
                ", parentId='" + parentId + '\'' +
                ", catName='" + catName + '\'' +
                ", imageUrlPath='" + imageUrlPath + '\'' +
                ", imagePath='" + imagePath + '\'' +
                '}';
    }
}
