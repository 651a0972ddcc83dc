/*
 * Holds one news article's author, title, description, link, image link and publish time as public
 * strings, filled through setters or directly.
 */
package com.raltanor.strobe.flashlight.News;

public class NewsEntityDataModel {

    public void Setauthor(String author) {
        this.author = author;
    }

    public void Settitle(String title) {
        this.title = title;
    }

    public void SetDiscription(String discription) {
        this.discription = discription;
    }

    public void Seturl(String url) {
        this.url = url;
    }

    public void SeturlToimage(String urlToimage) {
        this.urlToimage = urlToimage;
    }

    public void SetpublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }



    public String author;

    public String title;

    public String discription;

    public String url;

    public String urlToimage;

    public String publishedAt;
    /**
     * Package-private and without a setter, so only classes in this package can set the view type.
     */
    int ViewType;
}
