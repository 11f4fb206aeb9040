/*
 * Holds one ticket question as a Realm row of seven text fields, reached through a TicketDatumDB's
 * question list. Its eventId and ticketId are plain strings, not links, so they can name a ticket
 * or event that is no longer stored. Nothing keeps them in step with the list that owns the row.
 */
package com.ixsadex.homepageFragments.homePage.homeDB;

import io.realm.RealmObject;

/**
 * Realm-stored question of a ticket; questionId is the server's id of the question.
 */
public class QuestionsDB extends RealmObject {
    /**
     * With no primary key declared, storing the same questionId twice gives two rows, and nothing
     * here merges them.
     */
    private String questionId;
    private String question;
    private String type;
    private String data;
    private String eventId;
    private String ticketId;
    /**
     * createAt is text, so ordering by it compares characters and matches time order only when
     * values share one fixed-width format.
     */
    private String createAt;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }
}
