/*
 * Gson maps one ticket object of the reply onto these read-only fields; every scalar arrives as
 * text, so callers parse prices, counts and limits themselves, and a key absent from the JSON
 * leaves its field null.
 */
package com.ixsadex.EventDetails.eventDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One ticket of the event with its price, sale window, limits, the buyer details it asks for and
 * its questions.
 */
public class TicketDatum {

    @SerializedName("ticket_id")
    @Expose
    private String ticketId;
    /**
     * ticketCategory, ticketCategoryName and category come from three separate keys; nothing here
     * ties one to another, so each holds only what its own key sent.
     */
    @SerializedName("ticket_category")
    @Expose
    private String ticketCategory;
    @SerializedName("ticket_category_name")
    @Expose
    private String ticketCategoryName;
    @SerializedName("ticket_text")
    @Expose
    private String ticketText;
    @SerializedName("category")
    @Expose
    private String category;
    /**
     * The last registration date and time arrive as two separate strings; they are kept as sent,
     * neither joined nor parsed.
     */
    @SerializedName("reg_last_date")
    @Expose
    private String regLastDate;
    @SerializedName("reg_last_time")
    @Expose
    private String regLastTime;
    /**
     * Start and end come as four strings, dates apart from times, with no format applied or
     * checked at this level.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    /**
     * Both prices stay text as sent; no number conversion or comparison between oldPrice and price
     * happens here, and an absent old price simply stays null.
     */
    @SerializedName("old_price")
    @Expose
    private String oldPrice;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("currency")
    @Expose
    private String currency;
    /**
     * The stock figures are strings too; soldOut is read from its own key and is not worked out
     * from totalTickets and sold.
     */
    @SerializedName("total_tickets")
    @Expose
    private String totalTickets;
    @SerializedName("sold")
    @Expose
    private String sold;
    @SerializedName("sold_out")
    @Expose
    private String soldOut;
    @SerializedName("fees")
    @Expose
    private String fees;
    /**
     * The per-person limits are plain texts, so any ordering between minimum and maximum is left
     * to whoever parses them.
     */
    @SerializedName("min_per_person")
    @Expose
    private String minPerPerson;
    @SerializedName("max_per_person")
    @Expose
    private String maxPerPerson;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Each enable flag is read from its own key as a string, and its value is not interpreted
     * here.
     */
    @SerializedName("enable_name")
    @Expose
    private String enableName;
    @SerializedName("enable_age")
    @Expose
    private String enableAge;
    @SerializedName("enable_email")
    @Expose
    private String enableEmail;
    @SerializedName("enable_mobile")
    @Expose
    private String enableMobile;
    /**
     * getQuestions hands back the very list Gson built, so a change a caller makes to it shows
     * through this ticket; it is null when the reply has no questions key.
     */
    @SerializedName("questions")
    @Expose
    private List<Questions> questions;

    public String getTicketId() {
        return ticketId;
    }

    public String getTicketCategory() {
        return ticketCategory;
    }

    public String getTicketCategoryName() {
        return ticketCategoryName;
    }

    public String getTicketText() {
        return ticketText;
    }

    public String getCategory() {
        return category;
    }

    public String getRegLastDate() {
        return regLastDate;
    }

    public String getRegLastTime() {
        return regLastTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getTotalTickets() {
        return totalTickets;
    }

    public String getSold() {
        return sold;
    }

    public String getSoldOut() {
        return soldOut;
    }

    public String getFees() {
        return fees;
    }

    public String getMinPerPerson() {
        return minPerPerson;
    }

    public String getMaxPerPerson() {
        return maxPerPerson;
    }

    public String getStatus() {
        return status;
    }

    public String getEnableName() {
        return enableName;
    }

    public String getEnableAge() {
        return enableAge;
    }

    public String getEnableEmail() {
        return enableEmail;
    }

    public String getEnableMobile() {
        return enableMobile;
    }

    public List<Questions> getQuestions() {
        return questions;
    }
}
