package com.ixsadex.chatMain;

/**
 * One message of a conversation as ChatMain lists it. SendFlag is "ME", "OTHER" or "CARD_SENT";
 * SendStatus is "true" once a message of mine reached the server and "false" when sending failed.
 */
public class ChatSingleDatas {

    private String message;
    private String sendFlag;
    private String time;
    private String sendStatus;
    private String chatId;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSendFlag() {
        return sendFlag;
    }

    public void setSendFlag(String sendFlag) {
        this.sendFlag = sendFlag;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }
}
