/*
 * Gson fills one tab row from the event reply, taking each field from the JSON key in its
 * @SerializedName; a key absent from the reply leaves its field null. Every field is a String
 * except data, which is a list of nested Datum_ sessions, so numbers, flags and coordinates arrive
 * as raw text for callers to parse. One class serves every tab type, so in any single row most
 * fields stay null. Only name, url and author have setters; the rest are written by Gson alone.
 */
package com.ixsadex.EventDetails.eventDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One row of a tab. Which fields are set depends on the tab type: an about text, terms, a speaker
 * (sttl, sfile, sabout), an agenda day with its sessions, the venue, a gallery item, a file, an
 * abstract or an exhibitor.
 */
public class Datum {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("about")
    @Expose
    private String about;
    @SerializedName("tc")
    @Expose
    private String tc;
    /**
     * sttl, sfile and sabout hold a speaker row's name, photo address and about text, the three
     * values the speakers list shows and passes to its dialog.
     */
    @SerializedName("sttl")
    @Expose
    private String sttl;
    /**
     * An empty string marks a speaker without a photo; the speakers list then shows a placeholder
     * instead of loading an image.
     */
    @SerializedName("sfile")
    @Expose
    private String sfile;
    @SerializedName("sabout")
    @Expose
    private String sabout;
    /**
     * Only agenda-day rows carry this nested list; its elements use the separate Datum_ type
     * because a session has a different set of keys from a row.
     */
    @SerializedName("data")
    @Expose
    private List<Datum_> data;
    /**
     * Status values such as enquiry_status and message_status come as strings, not booleans, so
     * they have to be compared as text.
     */
    @SerializedName("enquiry_status")
    @Expose
    private String enquiryStatus;
    @SerializedName("message_status")
    @Expose
    private String messageStatus;
    /**
     * The venue and contact strings are kept exactly as sent; nothing here checks that a phone
     * number, email or address is well formed.
     */
    @SerializedName("venue_phone")
    @Expose
    private String venuePhone;
    @SerializedName("organizer_phone")
    @Expose
    private String organizerPhone;
    @SerializedName("venue_email")
    @Expose
    private String venueEmail;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * The social page and event link fields are plain strings; a row that is not the venue row
     * normally leaves them null, so check for null before opening one.
     */
    @SerializedName("fb_event_uri")
    @Expose
    private String fbEventUri;
    @SerializedName("facebook_page")
    @Expose
    private String facebookPage;
    @SerializedName("twitter_page")
    @Expose
    private String twitterPage;
    @SerializedName("linkedin_page")
    @Expose
    private String linkedinPage;
    @SerializedName("instagram_page")
    @Expose
    private String instagramPage;
    @SerializedName("youtube_page")
    @Expose
    private String youtubePage;
    @SerializedName("chkdin_ticket")
    @Expose
    private String chkdinTicket;
    @SerializedName("ticket_uri")
    @Expose
    private String ticketUri;
    /**
     * Latitude and longitude are separate strings. Parse both, for example with
     * Double.parseDouble, before using them as a position; a null or non-numeric value makes the
     * parse throw.
     */
    @SerializedName("geo_latitude")
    @Expose
    private String geoLatitude;
    @SerializedName("geo_longitude")
    @Expose
    private String geoLongitude;
    /**
     * The time zone is raw text; no conversion is done by this class.
     */
    @SerializedName("event_timezone")
    @Expose
    private String eventTimezone;
    @SerializedName("venue_website")
    @Expose
    private String venueWebsite;
    @SerializedName("venue_desc")
    @Expose
    private String venueDesc;
    @SerializedName("venue_name")
    @Expose
    private String venueName;
    /**
     * id, message and create_at use the same keys as Announcement, so an announcement-style row
     * fits in this class as well.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("create_at")
    @Expose
    private String createAt;
    /**
     * One of the three fields with a setter, so other code can change it after Gson has filled the
     * row.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("youtube_id")
    @Expose
    private String youtubeId;
    /**
     * type and url sit beside author, so a row can describe a file or link together with who made
     * it.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("author")
    @Expose
    private String author;
    /**
     * The company_* fields, email and phone carry an exhibitor row's details; they are null on
     * every other kind of row.
     */
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("company_desc")
    @Expose
    private String companyDesc;
    @SerializedName("company_logo")
    @Expose
    private String companyLogo;
    @SerializedName("company_website")
    @Expose
    private String companyWebsite;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;

    public String getTitle() {
        return title;
    }

    public String getAbout() {
        return about;
    }

    public String getTc() {
        return tc;
    }

    public String getSttl() {
        return sttl;
    }

    public String getSfile() {
        return sfile;
    }

    public String getSabout() {
        return sabout;
    }

    public List<Datum_> getData() {
        return data;
    }

    public String getEnquiryStatus() {
        return enquiryStatus;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public String getVenuePhone() {
        return venuePhone;
    }

    public String getOrganizerPhone() {
        return organizerPhone;
    }

    public String getVenueEmail() {
        return venueEmail;
    }

    public String getLocation() {
        return location;
    }

    public String getCity() {
        return city;
    }

    public String getFbEventUri() {
        return fbEventUri;
    }

    public String getFacebookPage() {
        return facebookPage;
    }

    public String getTwitterPage() {
        return twitterPage;
    }

    public String getLinkedinPage() {
        return linkedinPage;
    }

    public String getInstagramPage() {
        return instagramPage;
    }

    public String getYoutubePage() {
        return youtubePage;
    }

    public String getChkdinTicket() {
        return chkdinTicket;
    }

    public String getTicketUri() {
        return ticketUri;
    }

    public String getGeoLatitude() {
        return geoLatitude;
    }

    public String getGeoLongitude() {
        return geoLongitude;
    }

    public String getEventTimezone() {
        return eventTimezone;
    }

    public String getVenueWebsite() {
        return venueWebsite;
    }

    public String getVenueDesc() {
        return venueDesc;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Replaces the address Gson read; a later read of getUrl returns the new value.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyDesc() {
        return companyDesc;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyWebsite() {
        return companyWebsite;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
