package com.ixsadex.ticketBooking;

/**
 * One question of a ticket, asked of the buyer. UserDetailsQuestionAdapter writes the answer (and,
 * for a phone question, the country code) back into it. The answer starts empty.
 */
public class TicketdataUsersQuestions {

    private final String id;
    private final String question;
    private final String type;
    private final String data;
    private String answer = "";
    private String countryCode;

    public TicketdataUsersQuestions(String id, String question, String type, String data) {
        this.id = id;
        this.question = question;
        this.type = type;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getType() {
        return type;
    }

    /** The choices of a dropdown, radio or checkbox question, separated by commas. */
    public String getData() {
        return data;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /** The country code of a phone answer, or null for other questions. */
    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
