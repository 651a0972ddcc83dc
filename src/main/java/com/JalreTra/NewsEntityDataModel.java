package com.JalreTra;

/**
 * One trending video: the news holder's title, thumbnail url and id (in urlToimage), plus the
 * video's counts as text.
 */
public class NewsEntityDataModel extends com.raltanor.strobe.flashlight.News.NewsEntityDataModel {

    public String CountViews;
    public String Likes;
    public String Unlikes;
    public String Comments;
    public String Heart;

    public void SetCountViews(String countViews) {
        CountViews = countViews;
    }

    public void SetLikes(String likes) {
        Likes = likes;
    }

    public void SetUnlikes(String unlikes) {
        Unlikes = unlikes;
    }

    public void SetComments(String comments) {
        Comments = comments;
    }

    public void SetHeart(String heart) {
        Heart = heart;
    }
}
