package com.QuasaRio;

/**
 * One promoted app of the side panel, as read from the StaticAdsList table.
 */
public class StaticAdsItem {

    public String AppName;
    public String AppLink;
    public String AppIcon;
    public String AppRatingBar;

    public void setAppName(String appName) {
        AppName = appName;
    }

    public void setAppLink(String appLink) {
        AppLink = appLink;
    }

    public void setAppIcon(String appIcon) {
        AppIcon = appIcon;
    }

    public void setAppratingBar(String appRatingBar) {
        AppRatingBar = appRatingBar;
    }
}
