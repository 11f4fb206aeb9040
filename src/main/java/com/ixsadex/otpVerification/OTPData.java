/*
 * Holds one user record as Gson builds it from a JSON object, each private field bound to a
 * snake_case key by @SerializedName and paired with a plain getter and setter. Gson fills the
 * fields by reflection, so parsing does not go through the setters, and a key absent from the JSON
 * leaves its field null. Nothing here validates, converts or defaults a value: dates, phone
 * numbers and flags stay exactly as the text or integer the server sent. Only id and isOrg are
 * numeric; every other field is a String.
 */
package com.ixsadex.otpVerification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor, which Gson uses to create the object before it
 * sets whichever fields have matching keys.
 */
public class OTPData {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Read as Integer, so a JSON number or a numeric string such as "1" fills it, while a
     * non-numeric value makes Gson throw a JsonSyntaxException and the whole parse fails.
     */
    @SerializedName("is_org")
    @Expose
    private Integer isOrg;
    @SerializedName("nicename")
    @Expose
    private String nicename;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("displayname")
    @Expose
    private String displayname;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("nickname")
    @Expose
    private String nickname;
    @SerializedName("fb")
    @Expose
    private String fb;
    /**
     * number, country_code, phone_new and phone are four separate keys, all kept as text, so a
     * leading zero or plus sign survives; "0712" stays "0712" where an integer field would hold
     * 712.
     */
    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("phone_new")
    @Expose
    private String phoneNew;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * dob keeps whatever date format the server sends; nothing here parses it, so any comparison
     * or formatting is left to the code reading it.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Ids such as fbid, linkedin_id and google_id are Strings, so a long numeric id in the JSON is
     * kept as its literal digits instead of overflowing an int.
     */
    @SerializedName("fbid")
    @Expose
    private String fbid;
    @SerializedName("linkedin_id")
    @Expose
    private String linkedinId;
    @SerializedName("linkedin_url")
    @Expose
    private String linkedinUrl;
    @SerializedName("photo_priority")
    @Expose
    private String photoPriority;
    @SerializedName("linkedin_photo_url")
    @Expose
    private String linkedinPhotoUrl;
    @SerializedName("sendbird_access_token")
    @Expose
    private String sendbirdAccessToken;
    @SerializedName("insta_username")
    @Expose
    private String instaUsername;
    /**
     * skills, business_tags and leisure_tags are single Strings: a JSON array under one of these
     * keys makes Gson throw, because its String adapter rejects arrays, while a JSON number or
     * boolean is read as its text.
     */
    @SerializedName("skills")
    @Expose
    private String skills;
    @SerializedName("bio")
    @Expose
    private String bio;
    @SerializedName("insta_userid")
    @Expose
    private String instaUserid;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("private")
    @Expose
    private String _private;
    @SerializedName("edited")
    @Expose
    private String edited;
    @SerializedName("google_id")
    @Expose
    private String googleId;
    @SerializedName("sos_one")
    @Expose
    private String sosOne;
    @SerializedName("sos_two")
    @Expose
    private String sosTwo;
    @SerializedName("business_company")
    @Expose
    private String businessCompany;
    @SerializedName("business_designation")
    @Expose
    private String businessDesignation;
    @SerializedName("business_tags")
    @Expose
    private String businessTags;
    @SerializedName("leisure_music")
    @Expose
    private String leisureMusic;
    @SerializedName("leisure_movies")
    @Expose
    private String leisureMovies;
    @SerializedName("leisure_hobbies")
    @Expose
    private String leisureHobbies;
    @SerializedName("leisure_tags")
    @Expose
    private String leisureTags;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("resume")
    @Expose
    private String resume;
    @SerializedName("brochure")
    @Expose
    private String brochure;
    @SerializedName("proposal")
    @Expose
    private String proposal;
    @SerializedName("offer")
    @Expose
    private String offer;
    /**
     * String-typed, so a numeric JSON value arrives as its text, 0 becoming "0", and has to be
     * compared with equals rather than as a number.
     */
    @SerializedName("user_status")
    @Expose
    private String userStatus;
    @SerializedName("user_activation_key")
    @Expose
    private String userActivationKey;
    @SerializedName("pass_id")
    @Expose
    private String passId;
    /**
     * Kept as text, so a code with leading zeros such as "004512" keeps all six characters.
     */
    @SerializedName("user_otp")
    @Expose
    private String userOtp;


    public String getUserOtp() {
        return userOtp;
    }

    /**
     * Like every setter here, it stores the argument as given, null and empty strings included,
     * with no trimming or format check.
     */
    public void setUserOtp(String userOtp) {
        this.userOtp = userOtp;
    }

    /**
     * Returns null when the JSON had no id; assigning the result straight to an int unboxes it and
     * throws NullPointerException, and getIsOrg behaves the same way.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getIsOrg() {
        return isOrg;
    }

    public void setIsOrg(Integer isOrg) {
        this.isOrg = isOrg;
    }

    public String getNicename() {
        return nicename;
    }

    public void setNicename(String nicename) {
        this.nicename = nicename;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFb() {
        return fb;
    }

    public void setFb(String fb) {
        this.fb = fb;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneNew() {
        return phoneNew;
    }

    public void setPhoneNew(String phoneNew) {
        this.phoneNew = phoneNew;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFbid() {
        return fbid;
    }

    public void setFbid(String fbid) {
        this.fbid = fbid;
    }

    public String getLinkedinId() {
        return linkedinId;
    }

    public void setLinkedinId(String linkedinId) {
        this.linkedinId = linkedinId;
    }

    public String getLinkedinUrl() {
        return linkedinUrl;
    }

    public void setLinkedinUrl(String linkedinUrl) {
        this.linkedinUrl = linkedinUrl;
    }

    public String getPhotoPriority() {
        return photoPriority;
    }

    public void setPhotoPriority(String photoPriority) {
        this.photoPriority = photoPriority;
    }

    public String getLinkedinPhotoUrl() {
        return linkedinPhotoUrl;
    }

    public void setLinkedinPhotoUrl(String linkedinPhotoUrl) {
        this.linkedinPhotoUrl = linkedinPhotoUrl;
    }

    public String getSendbirdAccessToken() {
        return sendbirdAccessToken;
    }

    public void setSendbirdAccessToken(String sendbirdAccessToken) {
        this.sendbirdAccessToken = sendbirdAccessToken;
    }

    public String getInstaUsername() {
        return instaUsername;
    }

    public void setInstaUsername(String instaUsername) {
        this.instaUsername = instaUsername;
    }

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getInstaUserid() {
        return instaUserid;
    }

    public void setInstaUserid(String instaUserid) {
        this.instaUserid = instaUserid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String get_private() {
        return _private;
    }

    public void set_private(String _private) {
        this._private = _private;
    }

    public String getEdited() {
        return edited;
    }

    public void setEdited(String edited) {
        this.edited = edited;
    }

    public String getGoogleId() {
        return googleId;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public String getSosOne() {
        return sosOne;
    }

    public void setSosOne(String sosOne) {
        this.sosOne = sosOne;
    }

    public String getSosTwo() {
        return sosTwo;
    }

    public void setSosTwo(String sosTwo) {
        this.sosTwo = sosTwo;
    }

    public String getBusinessCompany() {
        return businessCompany;
    }

    public void setBusinessCompany(String businessCompany) {
        this.businessCompany = businessCompany;
    }

    public String getBusinessDesignation() {
        return businessDesignation;
    }

    public void setBusinessDesignation(String businessDesignation) {
        this.businessDesignation = businessDesignation;
    }

    public String getBusinessTags() {
        return businessTags;
    }

    public void setBusinessTags(String businessTags) {
        this.businessTags = businessTags;
    }

    public String getLeisureMusic() {
        return leisureMusic;
    }

    public void setLeisureMusic(String leisureMusic) {
        this.leisureMusic = leisureMusic;
    }

    public String getLeisureMovies() {
        return leisureMovies;
    }

    public void setLeisureMovies(String leisureMovies) {
        this.leisureMovies = leisureMovies;
    }

    public String getLeisureHobbies() {
        return leisureHobbies;
    }

    public void setLeisureHobbies(String leisureHobbies) {
        this.leisureHobbies = leisureHobbies;
    }

    public String getLeisureTags() {
        return leisureTags;
    }

    public void setLeisureTags(String leisureTags) {
        this.leisureTags = leisureTags;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getBrochure() {
        return brochure;
    }

    public void setBrochure(String brochure) {
        this.brochure = brochure;
    }

    public String getProposal() {
        return proposal;
    }

    public void setProposal(String proposal) {
        this.proposal = proposal;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getUserActivationKey() {
        return userActivationKey;
    }

    public void setUserActivationKey(String userActivationKey) {
        this.userActivationKey = userActivationKey;
    }

    public String getPassId() {
        return passId;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }
}
