/*
 * Describes the cached event as one Realm row: 76 text fields, three single links (TimeStatusDB,
 * OrganizersDB, TimeDataDB) and six lists of linked rows, all reached through paired getters and
 * setters. Every scalar value is a String, so any number, date, amount or flag must be parsed or
 * compared by whoever reads it. The row owns a tree of other rows: tickets carry their own
 * questions, and tabs carry their own data lists. Unlike Datum_Db, this class is not Serializable,
 * so it cannot go into a Bundle as a Serializable. Realm maps each field by its Java name, so
 * adding, renaming or retyping one changes the stored schema and needs a migration.
 */
package com.ixsadex.homepageFragments.homePage.homeDB;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm-stored event: the cached copy of the event reply, exactly one row. Its key is the row
 * number handed to createObject; the event's own id is eventId.
 */
public class MessageDB extends RealmObject {
    /**
     * eventId carries no key, index or unique annotation, so nothing in this class stops two rows
     * from holding the same id. A query on it may therefore match more than one row.
     */
    private String eventId;
    private String youtubeChannelUri;
    private String venueName;
    private String geoLatitude;
    /**
     * Latitude and longitude are kept as text. Turning them into numbers with Double.parseDouble
     * throws NumberFormatException on an empty or malformed value and NullPointerException on
     * null, so callers must check before parsing.
     */
    private String geoLongitude;
    private String entryExit;
    private String isAnnouncements;
    /**
     * The show* fields are plain strings, and this class does no boolean mapping. Each reader
     * decides which text counts as on, and two readers that test different values can disagree
     * about the same row.
     */
    private String showAbout;
    private String showVenue;
    private String showAgenda;
    private String showSpeakers;
    private String showAttendee;
    private String showPoll;
    private String showTc;
    private String showTimeline;
    private String showTwetline;
    private String showTab1;
    private String showTab2;
    /**
     * The is* values follow the same text convention. They must be compared with equals, not ==,
     * because == tests identity, and strings read back from Realm are generally not the same
     * instance as a literal.
     */
    private String islive;
    private String isButton;
    private String isattend;
    private String isMyConnects;
    private String isregistered;
    private String preNetworking;
    private String isOrganizer;
    private String multipleCurrency;
    /**
     * currency and multipleCurrency are independent strings. Nothing here ties one to the other or
     * checks either against a list of codes.
     */
    private String currency;
    private String eventOffer;
    private String facebookid;
    private String favorite;
    private String eventType;
    private String location;
    private String title;
    private String content;
    private String locationId;
    private String facebookEventId;
    private String chkdinTicket;
    /**
     * Links such as ticketUri, fbEventUri, feedbackUrl and the social page fields are stored as
     * raw text with no URL checking. A reader must handle null, empty or malformed values before
     * opening them.
     */
    private String ticketUri;
    private String eventLogo;
    private String imageUrl;
    private String fbEventUri;
    /**
     * The time zone is text. If a reader passes it to TimeZone.getTimeZone, an unrecognised id
     * falls back to GMT instead of failing, so a typo shifts times silently.
     */
    private String eventTimezone;
    private String venuePhone;
    private String organizerPhone;
    private String venueEmail;
    private String venueWebsite;
    private String facebookPage;
    private String twitterPage;
    private String linkedinPage;
    private String instagramPage;
    private String youtubePage;
    private String messageStatus;
    private String pollStatus;
    private String enquiryStatus;
    private String city;
    /**
     * If a query sorts on this field, Realm compares it as text. For example, "10" sorts before
     * "9", so values order correctly only when they share one fixed width, such as zero-padded
     * dates.
     */
    private String eventStartsSortField;
    /**
     * Start and end values are four separate strings, with no check that an end follows its start.
     * Comparing them as text is meaningful only when both sides use the same fixed format.
     */
    private String startTime;
    private String endTime;
    private String eventStarts;
    private String eventEnds;
    private String fbPageid;
    private String street;
    private String fbPhoto;
    /**
     * distance is text as well. Arithmetic on it needs parsing, with the same null and empty cases
     * as the coordinates.
     */
    private String distance;
    private String attend;
    private String attendeeStatus;
    private String category;
    private String layoutStatus;
    private String sponsored;
    private String showGallery;
    private String showDownloads;
    private String appVisibility;
    private String webVisibility;
    /**
     * The amount is a string, so no precision is fixed here. Parsing it to double turns a value
     * such as "0.1" into a binary approximation, while BigDecimal keeps it exact.
     */
    private String eventMinAmount;
    private String feedbackUrl;
    private String homeBackground;
    /**
     * On a managed row an unset single link reads as null, so readers must check it before use.
     * Deleting this row does not delete the linked TimeStatusDB, because Realm does not cascade
     * deletes.
     */
    private TimeStatusDB timeStatus;
    /**
     * Each list holds links to rows kept in their own tables. On a managed row the getter returns
     * a live list that is empty rather than null, and changing that list needs a write
     * transaction.
     */
    private RealmList<AnnouncementDB> announcements;
    private RealmList<AdDB> ads;
    private RealmList<AdsNewDB> adsNew;
    private RealmList<TicketCategoryDB> ticketCategories;
    /**
     * Each TicketDatumDB here carries its own question list, so questions sit two links below this
     * row. Deleting the event leaves both the tickets and their questions stored.
     */
    private RealmList<TicketDatumDB> ticketData;
    /**
     * Like timeStatus, this link is null when unset and survives deletion of the event row.
     */
    private OrganizersDB organizers;
    private TimeDataDB timeData;
    /**
     * Tabs carry a nested DatumDB list, so the stored tree reaches three levels: event, tab, tab
     * data.
     */
    private RealmList<TabDatumDB> tabData;

    /**
     * On a managed row each getter returns the currently stored value. Two calls can give
     * different results if another write was committed and the Realm refreshed between them.
     */
    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getYoutubeChannelUri() {
        return youtubeChannelUri;
    }

    public void setYoutubeChannelUri(String youtubeChannelUri) {
        this.youtubeChannelUri = youtubeChannelUri;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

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

    public String getEntryExit() {
        return entryExit;
    }

    public void setEntryExit(String entryExit) {
        this.entryExit = entryExit;
    }

    public String getIsAnnouncements() {
        return isAnnouncements;
    }

    public void setIsAnnouncements(String isAnnouncements) {
        this.isAnnouncements = isAnnouncements;
    }

    public String getShowAbout() {
        return showAbout;
    }

    public void setShowAbout(String showAbout) {
        this.showAbout = showAbout;
    }

    public String getShowVenue() {
        return showVenue;
    }

    public void setShowVenue(String showVenue) {
        this.showVenue = showVenue;
    }

    public String getShowAgenda() {
        return showAgenda;
    }

    public void setShowAgenda(String showAgenda) {
        this.showAgenda = showAgenda;
    }

    public String getShowSpeakers() {
        return showSpeakers;
    }

    public void setShowSpeakers(String showSpeakers) {
        this.showSpeakers = showSpeakers;
    }

    public String getShowAttendee() {
        return showAttendee;
    }

    public void setShowAttendee(String showAttendee) {
        this.showAttendee = showAttendee;
    }

    public String getShowPoll() {
        return showPoll;
    }

    public void setShowPoll(String showPoll) {
        this.showPoll = showPoll;
    }

    public String getShowTc() {
        return showTc;
    }

    public void setShowTc(String showTc) {
        this.showTc = showTc;
    }

    public String getShowTimeline() {
        return showTimeline;
    }

    public void setShowTimeline(String showTimeline) {
        this.showTimeline = showTimeline;
    }

    public String getShowTwetline() {
        return showTwetline;
    }

    public void setShowTwetline(String showTwetline) {
        this.showTwetline = showTwetline;
    }

    public String getShowTab1() {
        return showTab1;
    }

    public void setShowTab1(String showTab1) {
        this.showTab1 = showTab1;
    }

    public String getShowTab2() {
        return showTab2;
    }

    public void setShowTab2(String showTab2) {
        this.showTab2 = showTab2;
    }

    public String getIslive() {
        return islive;
    }

    public void setIslive(String islive) {
        this.islive = islive;
    }

    public String getIsButton() {
        return isButton;
    }

    public void setIsButton(String isButton) {
        this.isButton = isButton;
    }

    public String getIsattend() {
        return isattend;
    }

    public void setIsattend(String isattend) {
        this.isattend = isattend;
    }

    public String getIsMyConnects() {
        return isMyConnects;
    }

    public void setIsMyConnects(String isMyConnects) {
        this.isMyConnects = isMyConnects;
    }

    public String getIsregistered() {
        return isregistered;
    }

    public void setIsregistered(String isregistered) {
        this.isregistered = isregistered;
    }

    public String getPreNetworking() {
        return preNetworking;
    }

    public void setPreNetworking(String preNetworking) {
        this.preNetworking = preNetworking;
    }

    public String getIsOrganizer() {
        return isOrganizer;
    }

    public void setIsOrganizer(String isOrganizer) {
        this.isOrganizer = isOrganizer;
    }

    public String getMultipleCurrency() {
        return multipleCurrency;
    }

    public void setMultipleCurrency(String multipleCurrency) {
        this.multipleCurrency = multipleCurrency;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getEventOffer() {
        return eventOffer;
    }

    public void setEventOffer(String eventOffer) {
        this.eventOffer = eventOffer;
    }

    public String getFacebookid() {
        return facebookid;
    }

    public void setFacebookid(String facebookid) {
        this.facebookid = facebookid;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getFacebookEventId() {
        return facebookEventId;
    }

    public void setFacebookEventId(String facebookEventId) {
        this.facebookEventId = facebookEventId;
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

    public String getEventLogo() {
        return eventLogo;
    }

    public void setEventLogo(String eventLogo) {
        this.eventLogo = eventLogo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFbEventUri() {
        return fbEventUri;
    }

    public void setFbEventUri(String fbEventUri) {
        this.fbEventUri = fbEventUri;
    }

    public String getEventTimezone() {
        return eventTimezone;
    }

    public void setEventTimezone(String eventTimezone) {
        this.eventTimezone = eventTimezone;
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

    public String getVenueWebsite() {
        return venueWebsite;
    }

    public void setVenueWebsite(String venueWebsite) {
        this.venueWebsite = venueWebsite;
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

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getPollStatus() {
        return pollStatus;
    }

    public void setPollStatus(String pollStatus) {
        this.pollStatus = pollStatus;
    }

    public String getEnquiryStatus() {
        return enquiryStatus;
    }

    public void setEnquiryStatus(String enquiryStatus) {
        this.enquiryStatus = enquiryStatus;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEventStartsSortField() {
        return eventStartsSortField;
    }

    public void setEventStartsSortField(String eventStartsSortField) {
        this.eventStartsSortField = eventStartsSortField;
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

    public String getEventStarts() {
        return eventStarts;
    }

    public void setEventStarts(String eventStarts) {
        this.eventStarts = eventStarts;
    }

    public String getEventEnds() {
        return eventEnds;
    }

    public void setEventEnds(String eventEnds) {
        this.eventEnds = eventEnds;
    }

    public String getFbPageid() {
        return fbPageid;
    }

    public void setFbPageid(String fbPageid) {
        this.fbPageid = fbPageid;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getFbPhoto() {
        return fbPhoto;
    }

    public void setFbPhoto(String fbPhoto) {
        this.fbPhoto = fbPhoto;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAttend() {
        return attend;
    }

    public void setAttend(String attend) {
        this.attend = attend;
    }

    public String getAttendeeStatus() {
        return attendeeStatus;
    }

    public void setAttendeeStatus(String attendeeStatus) {
        this.attendeeStatus = attendeeStatus;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLayoutStatus() {
        return layoutStatus;
    }

    public void setLayoutStatus(String layoutStatus) {
        this.layoutStatus = layoutStatus;
    }

    public String getSponsored() {
        return sponsored;
    }

    public void setSponsored(String sponsored) {
        this.sponsored = sponsored;
    }

    public String getShowGallery() {
        return showGallery;
    }

    public void setShowGallery(String showGallery) {
        this.showGallery = showGallery;
    }

    public String getShowDownloads() {
        return showDownloads;
    }

    public void setShowDownloads(String showDownloads) {
        this.showDownloads = showDownloads;
    }

    public String getAppVisibility() {
        return appVisibility;
    }

    public void setAppVisibility(String appVisibility) {
        this.appVisibility = appVisibility;
    }

    public String getWebVisibility() {
        return webVisibility;
    }

    public void setWebVisibility(String webVisibility) {
        this.webVisibility = webVisibility;
    }

    public String getEventMinAmount() {
        return eventMinAmount;
    }

    public void setEventMinAmount(String eventMinAmount) {
        this.eventMinAmount = eventMinAmount;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public void setFeedbackUrl(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }

    public String getHomeBackground() {
        return homeBackground;
    }

    public void setHomeBackground(String homeBackground) {
        this.homeBackground = homeBackground;
    }

    public TimeStatusDB getTimeStatus() {
        return timeStatus;
    }

    /**
     * On a managed row this must run inside a write transaction. Passing null clears the link but
     * leaves the TimeStatusDB row itself in the database.
     */
    public void setTimeStatus(TimeStatusDB timeStatus) {
        this.timeStatus = timeStatus;
    }

    public RealmList<AnnouncementDB> getAnnouncements() {
        return announcements;
    }

    /**
     * Replacing a list on a managed row changes which rows are linked. Rows dropped from the list
     * stay in their own table until they are deleted explicitly.
     */
    public void setAnnouncements(RealmList<AnnouncementDB> announcements) {
        this.announcements = announcements;
    }

    public RealmList<AdDB> getAds() {
        return ads;
    }

    public void setAds(RealmList<AdDB> ads) {
        this.ads = ads;
    }

    public RealmList<AdsNewDB> getAdsNew() {
        return adsNew;
    }

    public void setAdsNew(RealmList<AdsNewDB> adsNew) {
        this.adsNew = adsNew;
    }

    public RealmList<TicketCategoryDB> getTicketCategories() {
        return ticketCategories;
    }

    public void setTicketCategories(RealmList<TicketCategoryDB> ticketCategories) {
        this.ticketCategories = ticketCategories;
    }

    public RealmList<TicketDatumDB> getTicketData() {
        return ticketData;
    }

    public void setTicketData(RealmList<TicketDatumDB> ticketData) {
        this.ticketData = ticketData;
    }

    public OrganizersDB getOrganizers() {
        return organizers;
    }

    /**
     * As with the other single links, setting null detaches the organiser row without removing it
     * from storage.
     */
    public void setOrganizers(OrganizersDB organizers) {
        this.organizers = organizers;
    }

    public TimeDataDB getTimeData() {
        return timeData;
    }

    public void setTimeData(TimeDataDB timeData) {
        this.timeData = timeData;
    }

    /**
     * Reading this list from a managed row on a thread other than the one that opened its Realm
     * throws IllegalStateException. The same holds for every accessor here.
     */
    public RealmList<TabDatumDB> getTabData() {
        return tabData;
    }

    public void setTabData(RealmList<TabDatumDB> tabData) {
        this.tabData = tabData;
    }
}
