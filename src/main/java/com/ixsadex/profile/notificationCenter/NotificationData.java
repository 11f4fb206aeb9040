/*
 * Gson-mapped model of one notification entry from the server response, with each field bound to a
 * JSON key through @SerializedName. @Expose matters only if the Gson instance is built to exclude
 * fields without it. Every value except messageData is kept as a String, so the numeric type and
 * the read flag are parsed or compared as text by NotificationAdapter. The accessors simply get
 * and set the fields, and an absent key leaves its field null.
 */
package com.ixsadex.profile.notificationCenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationData {
    @SerializedName("notification_id")
    @Expose
    private String notificationId;
    /**
     * Numeric code kept as text; NotificationAdapter parses it with Integer.parseInt to choose the
     * click action for cases 4, 5 and 23.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("type_string")
    @Expose
    private String typeString;
    @SerializedName("type_string_text")
    @Expose
    private String typeStringText;
    /**
     * Compared with "1" to mark the row as read; any other value shows the row as unread.
     */
    @SerializedName("read")
    @Expose
    private String read;
    @SerializedName("message_data")
    @Expose
    private MessageData messageData;
    /**
     * Expected in "yyyy-MM-dd HH:mm:ss" form, since NotificationAdapter.getDateInMillis parses it
     * with that pattern.
     */
    @SerializedName("create_date")
    @Expose
    private String createDate;
    /**
     * Passed to the profile and card preview dialogs as the sender's id.
     */
    @SerializedName("by_user_id")
    @Expose
    private String byUserId;
    @SerializedName("by_user_name")
    @Expose
    private String byUserName;
    /**
     * An image URL loaded by Picasso; an empty string makes the adapter show the default avatar.
     */
    @SerializedName("by_user_photo")
    @Expose
    private String byUserPhoto;
    @SerializedName("by_user_linkedin_id")
    @Expose
    private String byUserLinkedinId;
    @SerializedName("by_user_fbid")
    @Expose
    private String byUserFbid;

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeString() {
        return typeString;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public String getTypeStringText() {
        return typeStringText;
    }

    public void setTypeStringText(String typeStringText) {
        this.typeStringText = typeStringText;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public MessageData getMessageData() {
        return messageData;
    }

    public void setMessageData(MessageData messageData) {
        this.messageData = messageData;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getByUserId() {
        return byUserId;
    }

    public void setByUserId(String byUserId) {
        this.byUserId = byUserId;
    }

    public String getByUserName() {
        return byUserName;
    }

    public void setByUserName(String byUserName) {
        this.byUserName = byUserName;
    }

    public String getByUserPhoto() {
        return byUserPhoto;
    }

    public void setByUserPhoto(String byUserPhoto) {
        this.byUserPhoto = byUserPhoto;
    }

    public String getByUserLinkedinId() {
        return byUserLinkedinId;
    }

    public void setByUserLinkedinId(String byUserLinkedinId) {
        this.byUserLinkedinId = byUserLinkedinId;
    }

    public String getByUserFbid() {
        return byUserFbid;
    }

    public void setByUserFbid(String byUserFbid) {
        this.byUserFbid = byUserFbid;
    }

}
