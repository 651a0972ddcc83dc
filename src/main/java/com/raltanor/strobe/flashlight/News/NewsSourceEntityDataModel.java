/*
 * Plain holder for one news entry's text fields, filled one value at a time through the Set
 * methods. Nothing is required or checked, so any field left unset stays null, and ViewType keeps
 * its default of 0 unless code in this package assigns it.
 */
package com.raltanor.strobe.flashlight.News;

/**
 * Modal for Store the Newspaper Values
 */

public class NewsSourceEntityDataModel
{
    public String title;
    public String discription;
    public String url;
    public String urlToimage;
    public String publishedAt;
    public String author;
    int ViewType;
    public NewsSourceEntityDataModel()
    {

    }

    public void Setauthor(String str)
    {
        this.author=str;
    }
    public void Settitle(String str)
    {
        this.title=str;
    }
    public void SetDiscription(String str)
    {
        this.discription=str;
    }
    public void Seturl(String str)
    {
        this.url=str;
    }
    public void SeturlToimage(String str)
    {
        this.urlToimage=str;
    }
    public void SetpublishedAt(String str)
    {
        this.publishedAt=str;
    }

}
