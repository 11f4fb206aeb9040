/*
 * Keeps one ticket as a Realm row: 25 nullable text fields for category, dates, prices, stock,
 * purchase limits and buyer-detail switches, plus a linked list of QuestionsDB rows. Counts and
 * prices are strings, so any check such as seats left or the per-person limits must parse them
 * first. Nothing in the class keeps related fields consistent with each other. The row is reached
 * from MessageDB's ticketData list, and deleting it leaves its questions stored.
 */
package com.ixsadex.homepageFragments.homePage.homeDB;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm-stored ticket of the event with its questions.
 */
public class TicketDatumDB extends RealmObject {
    /**
     * ticketId is not a key, so two rows may share an id. QuestionsDB rows point back with their
     * own ticketId text, which this class never checks against this value.
     */
    private String ticketId;
    /**
     * ticketCategory and ticketCategoryName are copies held on the ticket itself, not a link to
     * TicketCategoryDB, so the two can drift apart.
     */
    private String ticketCategory;
    private String ticketCategoryName;
    private String ticketText;
    private String category;
    /**
     * The registration deadline is split into a date string and a time string. A reader has to
     * join and parse both to compare it with the current moment, and either part may be null.
     */
    private String regLastDate;
    private String regLastTime;
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
    /**
     * oldPrice and price are independent strings. Nothing enforces that oldPrice is higher, and
     * any discount must be computed after parsing, for example "500" and "400" give 100.
     */
    private String oldPrice;
    private String price;
    private String currency;
    /**
     * totalTickets and sold must be parsed before subtracting: "100" and "95" leave 5. Compared as
     * text, "95" is greater than "100", which would wrongly suggest more sales than seats.
     */
    private String totalTickets;
    private String sold;
    /**
     * soldOut is stored on its own, so a row can report sold equal to totalTickets while soldOut
     * says otherwise. Readers should decide which one to trust.
     */
    private String soldOut;
    private String fees;
    /**
     * minPerPerson and maxPerPerson compare wrongly as text: "2" is greater than "10". They must
     * be parsed before checking that the minimum does not exceed the maximum.
     */
    private String minPerPerson;
    private String maxPerPerson;
    private String status;
    /**
     * The enable* switches are strings with no mapping to true or false here. Each reader must
     * test them against the same values to stay consistent.
     */
    private String enableName;
    private String enableAge;
    private String enableEmail;
    private String enableMobile;
    /**
     * On a managed row this is a live list of links that reads as empty rather than null. Editing
     * it needs a write transaction.
     */
    private RealmList<QuestionsDB> questions;

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketCategory() {
        return ticketCategory;
    }

    public void setTicketCategory(String ticketCategory) {
        this.ticketCategory = ticketCategory;
    }

    public String getTicketCategoryName() {
        return ticketCategoryName;
    }

    public void setTicketCategoryName(String ticketCategoryName) {
        this.ticketCategoryName = ticketCategoryName;
    }

    public String getTicketText() {
        return ticketText;
    }

    public void setTicketText(String ticketText) {
        this.ticketText = ticketText;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRegLastDate() {
        return regLastDate;
    }

    public void setRegLastDate(String regLastDate) {
        this.regLastDate = regLastDate;
    }

    public String getRegLastTime() {
        return regLastTime;
    }

    public void setRegLastTime(String regLastTime) {
        this.regLastTime = regLastTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTotalTickets() {
        return totalTickets;
    }

    public void setTotalTickets(String totalTickets) {
        this.totalTickets = totalTickets;
    }

    public String getSold() {
        return sold;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }

    public String getSoldOut() {
        return soldOut;
    }

    public void setSoldOut(String soldOut) {
        this.soldOut = soldOut;
    }

    public String getFees() {
        return fees;
    }

    public void setFees(String fees) {
        this.fees = fees;
    }

    public String getMinPerPerson() {
        return minPerPerson;
    }

    public void setMinPerPerson(String minPerPerson) {
        this.minPerPerson = minPerPerson;
    }

    public String getMaxPerPerson() {
        return maxPerPerson;
    }

    public void setMaxPerPerson(String maxPerPerson) {
        this.maxPerPerson = maxPerPerson;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEnableName() {
        return enableName;
    }

    public void setEnableName(String enableName) {
        this.enableName = enableName;
    }

    public String getEnableAge() {
        return enableAge;
    }

    public void setEnableAge(String enableAge) {
        this.enableAge = enableAge;
    }

    public String getEnableEmail() {
        return enableEmail;
    }

    public void setEnableEmail(String enableEmail) {
        this.enableEmail = enableEmail;
    }

    public String getEnableMobile() {
        return enableMobile;
    }

    public void setEnableMobile(String enableMobile) {
        this.enableMobile = enableMobile;
    }

    public RealmList<QuestionsDB> getQuestions() {
        return questions;
    }

    /**
     * Replacing the list on a managed row relinks the questions. Any QuestionsDB rows left out
     * stay in their own table.
     */
    public void setQuestions(RealmList<QuestionsDB> questions) {
        this.questions = questions;
    }
}
