package com.ixsadex.chatMain;

import java.io.Serializable;

/**
 * One row of the chat list: the friend, the last message and its time, and the unread count.
 * Serializable, as ChatMain reads it back from an intent extra.
 */
public class ChatFriendsListDatas implements Serializable {

    private String friendId;
    private String fname;
    private String photoUrl;
    private String message;
    private String lastChatTime;
    private int chatCount;

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLastChatTime() {
        return lastChatTime;
    }

    public void setLastChatTime(String lastChatTime) {
        this.lastChatTime = lastChatTime;
    }

    public int getChatCount() {
        return chatCount;
    }

    public void setChatCount(int chatCount) {
        this.chatCount = chatCount;
    }
}
