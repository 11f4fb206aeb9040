/*
 * Gson fills the body of the event reply, one field per JSON key named in @SerializedName, and
 * leaves a field null when its key is absent. Every scalar is kept as a string, including the
 * show_* and is* flags, coordinates, amounts and times, so callers compare or parse text. The
 * nested objects (timeData, timeStatus, organizers) and the lists (announcements, ads, adsNew,
 * ticket categories, ticket data, tabs) are built by Gson from their own classes. The class has
 * only getters, so its values do not change after parsing.
 */
package com.ixsadex.EventDetails.eventDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;
import whitelevel.chkdin.com.whitelevel.EventDetails.eventDetails.AdsNew;

/**
 * The event of getSingleEventNew: its texts, flags, times, venue, tickets, ads, announcements and
 * tabs. Home copies it into the Realm cache (MessageDB) and keeps a few values in preferences.
 */
public class Message {

    /**
     * The id is kept as a string even when it looks numeric, so compare ids with equals rather
     * than ==.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("positions")
    @Expose
    private String positions;
    @SerializedName("youtube_channel_uri")
    @Expose
    private String youtubeChannelUri;
    @SerializedName("venue_name")
    @Expose
    private String venueName;
    /**
     * Latitude and longitude are separate strings. Both must be parsed, for example with
     * Double.parseDouble, before use as a position, and either can be null when the reply omits
     * it.
     */
    @SerializedName("geo_latitude")
    @Expose
    private String geoLatitude;
    @SerializedName("geo_longitude")
    @Expose
    private String geoLongitude;
    @SerializedName("entry_exit")
    @Expose
    private String entryExit;
    /**
     * is_announcements and the show_* flags below arrive as strings; test them with equals on the
     * exact text the server sends, since Java will not treat them as booleans.
     */
    @SerializedName("is_announcements")
    @Expose
    private String isAnnouncements;
    /**
     * The show_* group holds one visibility flag per section of the event page, each a separate
     * string.
     */
    @SerializedName("show_about")
    @Expose
    private String showAbout;
    @SerializedName("show_venue")
    @Expose
    private String showVenue;
    @SerializedName("show_agenda")
    @Expose
    private String showAgenda;
    @SerializedName("show_speakers")
    @Expose
    private String showSpeakers;
    @SerializedName("show_attendee")
    @Expose
    private String showAttendee;
    @SerializedName("show_poll")
    @Expose
    private String showPoll;
    @SerializedName("show_tc")
    @Expose
    private String showTc;
    @SerializedName("show_timeline")
    @Expose
    private String showTimeline;
    @SerializedName("show_twetline")
    @Expose
    private String showTwetline;
    /**
     * show_tab1 and show_tab2 are two numbered tab flags with no link to tabData in this class.
     */
    @SerializedName("show_tab1")
    @Expose
    private String showTab1;
    @SerializedName("show_tab2")
    @Expose
    private String showTab2;
    /**
     * islive, isattend and isregistered describe the event and the asking user's standing as
     * strings.
     */
    @SerializedName("islive")
    @Expose
    private String islive;
    @SerializedName("is_button")
    @Expose
    private String isButton;
    @SerializedName("isattend")
    @Expose
    private String isattend;
    @SerializedName("is_my_connects")
    @Expose
    private String isMyConnects;
    @SerializedName("isregistered")
    @Expose
    private String isregistered;
    @SerializedName("pre_networking")
    @Expose
    private String preNetworking;
    /**
     * The organiser flag is kept separate from the organizers object, which holds the organiser's
     * contact details.
     */
    @SerializedName("is_organizer")
    @Expose
    private String isOrganizer;
    /**
     * multiple_currency and currency are both strings; no currency type or validation is applied
     * here.
     */
    @SerializedName("multiple_currency")
    @Expose
    private String multipleCurrency;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("event_offer")
    @Expose
    private String eventOffer;
    /**
     * facebookid, facebook_event_id, fb_event_uri and fb_pageid are four independent strings from
     * four keys; none is derived from another.
     */
    @SerializedName("facebookid")
    @Expose
    private String facebookid;
    @SerializedName("favorite")
    @Expose
    private String favorite;
    @SerializedName("event_type")
    @Expose
    private String eventType;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("location_id")
    @Expose
    private String locationId;
    @SerializedName("facebook_event_id")
    @Expose
    private String facebookEventId;
    /**
     * chkdin_ticket and ticket_uri are read as they stand, with no link between them enforced
     * here.
     */
    @SerializedName("chkdin_ticket")
    @Expose
    private String chkdinTicket;
    @SerializedName("ticket_uri")
    @Expose
    private String ticketUri;
    /**
     * event_logo and image_url are image addresses as sent; the class does not load or check them.
     */
    @SerializedName("event_logo")
    @Expose
    private String eventLogo;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("fb_event_uri")
    @Expose
    private String fbEventUri;
    /**
     * The time zone is its own string; start_time, end_time, event_starts and event_ends are plain
     * strings with no zone attached by this class.
     */
    @SerializedName("event_timezone")
    @Expose
    private String eventTimezone;
    @SerializedName("venue_phone")
    @Expose
    private String venuePhone;
    @SerializedName("organizer_phone")
    @Expose
    private String organizerPhone;
    @SerializedName("venue_email")
    @Expose
    private String venueEmail;
    @SerializedName("venue_website")
    @Expose
    private String venueWebsite;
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
    @SerializedName("message_status")
    @Expose
    private String messageStatus;
    @SerializedName("poll_status")
    @Expose
    private String pollStatus;
    @SerializedName("enquiry_status")
    @Expose
    private String enquiryStatus;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * A separate key from event_starts, so sorting on one does not require parsing the other.
     */
    @SerializedName("event_starts_sort_field")
    @Expose
    private String eventStartsSortField;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("event_starts")
    @Expose
    private String eventStarts;
    @SerializedName("event_ends")
    @Expose
    private String eventEnds;
    @SerializedName("fb_pageid")
    @Expose
    private String fbPageid;
    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("fb_photo")
    @Expose
    private String fbPhoto;
    /**
     * distance is text; parse it before doing any arithmetic with it.
     */
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("attend")
    @Expose
    private String attend;
    @SerializedName("attendee_status")
    @Expose
    private String attendeeStatus;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("layout_status")
    @Expose
    private String layoutStatus;
    @SerializedName("sponsored")
    @Expose
    private String sponsored;
    @SerializedName("show_gallery")
    @Expose
    private String showGallery;
    @SerializedName("show_downloads")
    @Expose
    private String showDownloads;
    @SerializedName("app_visibility")
    @Expose
    private String appVisibility;
    @SerializedName("web_visibility")
    @Expose
    private String webVisibility;
    /**
     * The minimum amount is text; parse it before calculating and read currency alongside it.
     */
    @SerializedName("event_min_amount")
    @Expose
    private String eventMinAmount;
    @SerializedName("feedback_url")
    @Expose
    private String feedbackUrl;
    @SerializedName("home_background")
    @Expose
    private String homeBackground;
    /**
     * time_data and time_status map to their own classes; each stays null when its key is absent.
     */
    @SerializedName("time_data")
    @Expose
    private TimeData timeData;
    @SerializedName("time_status")
    @Expose
    private TimeStatus timeStatus;
    /**
     * A single Organizers object despite the plural name, taken from the JSON object under
     * organizers.
     */
    @SerializedName("organizers")
    @Expose
    private Organizers organizers;
    /**
     * Null when the key is absent and an empty list when the reply sends [], so check for null
     * before iterating.
     */
    @SerializedName("announcements")
    @Expose
    private List<Announcement> announcements;
    @SerializedName("ads")
    @Expose
    private List<Ad> ads;
    /**
     * Independent of ads: the two lists come from different keys, ads and ads_new, and have
     * different element types.
     */
    @SerializedName("ads_new")
    @Expose
    private List<AdsNew> adsNew;
    /**
     * ticket_categories and ticket_data are separate lists, and this class does not link the
     * entries of one to the other.
     */
    @SerializedName("ticket_categories")
    @Expose
    private List<TicketCategory> ticketCategories;
    @SerializedName("ticket_data")
    @Expose
    private List<TicketDatum> ticketData;
    /**
     * Tabs are addressed by position: TabRows reads tab number tabPosition from the cached copy of
     * this list, so the order here decides which tab each index shows.
     */
    @SerializedName("tab_data")
    @Expose
    private List<TabDatum> tabData;

    public String getId() {
        return id;
    }

    public String getPositions() {
        return positions;
    }

    public String getYoutubeChannelUri() {
        return youtubeChannelUri;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getGeoLatitude() {
        return geoLatitude;
    }

    public String getGeoLongitude() {
        return geoLongitude;
    }

    public String getEntryExit() {
        return entryExit;
    }

    public String getIsAnnouncements() {
        return isAnnouncements;
    }

    public String getShowAbout() {
        return showAbout;
    }

    public String getShowVenue() {
        return showVenue;
    }

    public String getShowAgenda() {
        return showAgenda;
    }

    public String getShowSpeakers() {
        return showSpeakers;
    }

    public String getShowAttendee() {
        return showAttendee;
    }

    public String getShowPoll() {
        return showPoll;
    }

    public String getShowTc() {
        return showTc;
    }

    public String getShowTimeline() {
        return showTimeline;
    }

    public String getShowTwetline() {
        return showTwetline;
    }

    public String getShowTab1() {
        return showTab1;
    }

    public String getShowTab2() {
        return showTab2;
    }

    public String getIslive() {
        return islive;
    }

    public String getIsButton() {
        return isButton;
    }

    public String getIsattend() {
        return isattend;
    }

    public String getIsMyConnects() {
        return isMyConnects;
    }

    public String getIsregistered() {
        return isregistered;
    }

    public String getPreNetworking() {
        return preNetworking;
    }

    public String getIsOrganizer() {
        return isOrganizer;
    }

    public String getMultipleCurrency() {
        return multipleCurrency;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEventOffer() {
        return eventOffer;
    }

    public String getFacebookid() {
        return facebookid;
    }

    public String getFavorite() {
        return favorite;
    }

    public String getEventType() {
        return eventType;
    }

    public String getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getFacebookEventId() {
        return facebookEventId;
    }

    public String getChkdinTicket() {
        return chkdinTicket;
    }

    public String getTicketUri() {
        return ticketUri;
    }

    public String getEventLogo() {
        return eventLogo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFbEventUri() {
        return fbEventUri;
    }

    public String getEventTimezone() {
        return eventTimezone;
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

    public String getVenueWebsite() {
        return venueWebsite;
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

    public String getMessageStatus() {
        return messageStatus;
    }

    public String getPollStatus() {
        return pollStatus;
    }

    public String getEnquiryStatus() {
        return enquiryStatus;
    }

    public String getCity() {
        return city;
    }

    public String getEventStartsSortField() {
        return eventStartsSortField;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEventStarts() {
        return eventStarts;
    }

    public String getEventEnds() {
        return eventEnds;
    }

    public String getFbPageid() {
        return fbPageid;
    }

    public String getStreet() {
        return street;
    }

    public String getFbPhoto() {
        return fbPhoto;
    }

    public String getDistance() {
        return distance;
    }

    public String getAttend() {
        return attend;
    }

    public String getAttendeeStatus() {
        return attendeeStatus;
    }

    public String getCategory() {
        return category;
    }

    public String getLayoutStatus() {
        return layoutStatus;
    }

    public String getSponsored() {
        return sponsored;
    }

    public String getShowGallery() {
        return showGallery;
    }

    public String getShowDownloads() {
        return showDownloads;
    }

    public String getAppVisibility() {
        return appVisibility;
    }

    public String getWebVisibility() {
        return webVisibility;
    }

    public String getEventMinAmount() {
        return eventMinAmount;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public String getHomeBackground() {
        return homeBackground;
    }

    /**
     * Null when the reply had no time_data key.
     */
    public TimeData getTimeData() {
        return timeData;
    }

    public TimeStatus getTimeStatus() {
        return timeStatus;
    }

    public Organizers getOrganizers() {
        return organizers;
    }

    public List<Announcement> getAnnouncements() {
        return announcements;
    }

    public List<Ad> getAds() {
        return ads;
    }

    public List<AdsNew> getAdsNew() {
        return adsNew;
    }

    public List<TicketCategory> getTicketCategories() {
        return ticketCategories;
    }

    public List<TicketDatum> getTicketData() {
        return ticketData;
    }

    /**
     * Returns the list Gson built, not a copy, so changes made through it change this reply.
     */
    public List<TabDatum> getTabData() {
        return tabData;
    }
}
