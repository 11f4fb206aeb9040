/*
 * Gson model of one feed post. Every field is a string as the JSON gives it, including like_count
 * and the flags. Only isLiked and likeCount have setters, so FeedAdapter.sendLike can record a
 * finished like or unlike on the very object the list holds.
 */
package com.ixsadex.profile.myNotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One post of the event feed as FeedAdapter shows it: the poster, the text, an optional image, an
 * optional link preview (url_status "1") and the likes as the signed-in user sees them.
 */
public class GetFeedData {

    @SerializedName("post_id")
    @Expose
    private String postId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("user_photo")
    @Expose
    private String userPhoto;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Only "1" shows the link preview in FeedAdapter; any other value hides it.
     */
    @SerializedName("url_status")
    @Expose
    private String urlStatus;
    @SerializedName("url_title")
    @Expose
    private String urlTitle;
    @SerializedName("url_image")
    @Expose
    private String urlImage;
    @SerializedName("url_description")
    @Expose
    private String urlDescription;
    /**
     * Held as text; FeedAdapter parses it with Integer.parseInt, so the server must send digits.
     */
    @SerializedName("like_count")
    @Expose
    private String likeCount;
    /**
     * "1" means the signed-in user has liked the post; any other value counts as not liked.
     */
    @SerializedName("is_liked")
    @Expose
    private String isLiked;
    /**
     * FeedAdapter reads it with the pattern yyyy-MM-dd HH:mm:ss.
     */
    @SerializedName("create_date")
    @Expose
    private String createDate;

    public String getPostId() {
        return postId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public String getUrlStatus() {
        return urlStatus;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getUrlDescription() {
        return urlDescription;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public String getCreateDate() {
        return createDate;
    }
}
