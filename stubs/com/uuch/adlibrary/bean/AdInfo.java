// Stand-in for android-adDialog (com.uuch.adlibrary), not served here: one ad of the ad dialog.
package com.uuch.adlibrary.bean;

public class AdInfo {
    private String adId, title, url, activityImg;

    public String getAdId() { return adId; }
    public void setAdId(String adId) { this.adId = adId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getActivityImg() { return activityImg; }
    public void setActivityImg(String activityImg) { this.activityImg = activityImg; }
}
