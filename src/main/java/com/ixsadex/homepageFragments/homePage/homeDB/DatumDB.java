/*
 * Stores one tab row as a Realm record: a flat set of String fields plus a nested list of Datum_Db
 * records, each read and written through a plain getter and setter pair. The class declares no
 * primary key, so Realm accepts any number of rows with equal values, and copyToRealmOrUpdate
 * can't be used with it. On a managed instance the accessors read and write the database itself,
 * so setters must run inside a write transaction. On an unmanaged instance they only touch the
 * fields.
 */
package com.ixsadex.homepageFragments.homePage.homeDB;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm-stored row of a tab; id is the server's id of the row, not the record's key.
 */
public class DatumDB extends RealmObject {
    private String title;
    private String about;
    private String tc;
    private String sttl;
    private String sfile;
    private String sabout;
    /**
     * Holds linked Datum_Db records rather than text; it is null on an unmanaged instance until
     * set.
     */
    private RealmList<Datum_Db> data;
    private String enquiryStatus;
    private String messageStatus;
    private String venuePhone;
    private String organizerPhone;
    private String venueEmail;
    private String location;
    private String city;
    private String fbEventUri;
    private String facebookPage;
    private String twitterPage;
    private String linkedinPage;
    private String instagramPage;
    private String youtubePage;
    private String chkdinTicket;
    private String ticketUri;
    /**
     * Both coordinates are kept as text, so using them as numbers needs parsing;
     * Double.parseDouble throws NullPointerException on null and NumberFormatException on text
     * such as "".
     */
    private String geoLatitude;
    private String geoLongitude;
    private String eventTimezone;
    private String venueWebsite;
    private String venueDesc;
    private String venueName;
    /**
     * No index covers this field, so a lookup by it scans the table and may match several rows; as
     * a String it must be compared with equals, not ==.
     */
    private String id;
    private String message;
    /**
     * Kept as the raw text received, so sorting rows by it in a Realm query orders the text, not
     * the time, unless every value shares one fixed-width format; for example "9:00" sorts after
     * "10:00".
     */
    private String createAt;
    private String name;
    private String youtubeId;
    private String type;
    private String url;
    private String author;
    private String companyName;
    private String companyDesc;
    private String companyLogo;
    private String companyWebsite;
    private String email;
    private String phone;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public String getSttl() {
        return sttl;
    }

    public void setSttl(String sttl) {
        this.sttl = sttl;
    }

    public String getSfile() {
        return sfile;
    }

    public void setSfile(String sfile) {
        this.sfile = sfile;
    }

    public String getSabout() {
        return sabout;
    }

    public void setSabout(String sabout) {
        this.sabout = sabout;
    }

    /**
     * On a managed row this returns a live list backed by the database, so changes show at once
     * and editing the list needs a write transaction.
     */
    public RealmList<Datum_Db> getData() {
        return data;
    }

    /**
     * On a managed row this replaces what the stored list holds, so it must run inside a write
     * transaction.
     */
    public void setData(RealmList<Datum_Db> data) {
        this.data = data;
    }

    public String getEnquiryStatus() {
        return enquiryStatus;
    }

    public void setEnquiryStatus(String enquiryStatus) {
        this.enquiryStatus = enquiryStatus;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getVenuePhone() {
        return venuePhone;
    }

    public void setVenuePhone(String venuePhone) {
        this.venuePhone = venuePhone;
    }

    public String getOrganizerPhone() {
        return organizerPhone;
    }

    public void setOrganizerPhone(String organizerPhone) {
        this.organizerPhone = organizerPhone;
    }

    public String getVenueEmail() {
        return venueEmail;
    }

    public void setVenueEmail(String venueEmail) {
        this.venueEmail = venueEmail;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFbEventUri() {
        return fbEventUri;
    }

    public void setFbEventUri(String fbEventUri) {
        this.fbEventUri = fbEventUri;
    }

    public String getFacebookPage() {
        return facebookPage;
    }

    public void setFacebookPage(String facebookPage) {
        this.facebookPage = facebookPage;
    }

    public String getTwitterPage() {
        return twitterPage;
    }

    public void setTwitterPage(String twitterPage) {
        this.twitterPage = twitterPage;
    }

    public String getLinkedinPage() {
        return linkedinPage;
    }

    public void setLinkedinPage(String linkedinPage) {
        this.linkedinPage = linkedinPage;
    }

    public String getInstagramPage() {
        return instagramPage;
    }

    public void setInstagramPage(String instagramPage) {
        this.instagramPage = instagramPage;
    }

    public String getYoutubePage() {
        return youtubePage;
    }

    public void setYoutubePage(String youtubePage) {
        this.youtubePage = youtubePage;
    }

    public String getChkdinTicket() {
        return chkdinTicket;
    }

    public void setChkdinTicket(String chkdinTicket) {
        this.chkdinTicket = chkdinTicket;
    }

    public String getTicketUri() {
        return ticketUri;
    }

    public void setTicketUri(String ticketUri) {
        this.ticketUri = ticketUri;
    }

    /**
     * Returns the text as it was set, with no check that it is a number; a value like "" comes
     * back unchanged.
     */
    public String getGeoLatitude() {
        return geoLatitude;
    }

    public void setGeoLatitude(String geoLatitude) {
        this.geoLatitude = geoLatitude;
    }

    public String getGeoLongitude() {
        return geoLongitude;
    }

    public void setGeoLongitude(String geoLongitude) {
        this.geoLongitude = geoLongitude;
    }

    public String getEventTimezone() {
        return eventTimezone;
    }

    public void setEventTimezone(String eventTimezone) {
        this.eventTimezone = eventTimezone;
    }

    public String getVenueWebsite() {
        return venueWebsite;
    }

    public void setVenueWebsite(String venueWebsite) {
        this.venueWebsite = venueWebsite;
    }

    public String getVenueDesc() {
        return venueDesc;
    }

    public void setVenueDesc(String venueDesc) {
        this.venueDesc = venueDesc;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    /**
     * Returns the server's row id as text; a row whose id was never set returns null, not an empty
     * string.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreateAt() {
        return createAt;
    }

    /**
     * Stores the text as given with no date parsing, so a malformed time is only found by whoever
     * reads it.
     */
    public void setCreateAt(String createAt) {
        this.createAt = createAt;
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

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    /**
     * Returns the type text as it was set; nothing here limits it to fixed values, so callers
     * comparing it need a case for unknown ones.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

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

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyDesc() {
        return companyDesc;
    }

    public void setCompanyDesc(String companyDesc) {
        this.companyDesc = companyDesc;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCompanyWebsite() {
        return companyWebsite;
    }

    public void setCompanyWebsite(String companyWebsite) {
        this.companyWebsite = companyWebsite;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Like every getter here, this returns null until the value is set; on a deleted managed row,
     * Realm's accessors throw IllegalStateException instead.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
