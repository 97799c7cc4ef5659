/*
 * Gson model for one status entry, with four string fields taken from the status_* JSON keys.
 * Unlike LoveImage, it has no Parcelable support, and its getters and setters pass values through
 * unchanged.
 */
package com.norvolio.best.dp.couple.photo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Status {
    @SerializedName("status_id")
    @Expose
    private String statusId;
    @SerializedName("status_cat_title")
    @Expose
    private String statusCatTitle;
    @SerializedName("status_url")
    @Expose
    private String statusUrl;
    /**
     * Maps the status_desi key as it stands in the JSON.
     */
    @SerializedName("status_desi")
    @Expose
    private String statusDesi;

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getStatusCatTitle() {
        return statusCatTitle;
    }

    public void setStatusCatTitle(String statusCatTitle) {
        this.statusCatTitle = statusCatTitle;
    }

    public String getStatusUrl() {
        return statusUrl;
    }

    public void setStatusUrl(String statusUrl) {
        this.statusUrl = statusUrl;
    }

    public String getStatusDesi() {
        return statusDesi;
    }

    public void setStatusDesi(String statusDesi) {
        this.statusDesi = statusDesi;
    }

}
