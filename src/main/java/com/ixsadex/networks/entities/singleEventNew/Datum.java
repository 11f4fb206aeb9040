/*
 * Plain exhibitor record with ten string fields and no serialized-name annotations, so any JSON
 * mapping would match keys to the field names as spelled. It holds values only and computes
 * nothing.
 */
package com.ixsadex.networks.entities.singleEventNew;

import java.io.Serializable;

/**
 * One exhibitor as the exhibitor list and ExhibitorDetails show it. Serializable, as the list goes
 * to ExhibitorDetails as an Intent extra.
 */
public class Datum implements Serializable {
    /**
     * Every field is a String, which keeps the class serializable with no extra work; a field of a
     * non-serializable type would break passing the list.
     */
    private String companyName;
    private String companyDesc;
    /**
     * Kept as text exactly as given, with no check that it is a reachable image address.
     */
    private String companyLogo;
    private String companyWebsite;
    private String facebook;
    private String twitter;
    private String linkedin;
    private String youtube;
    /**
     * Email and phone are stored as given; nothing here checks their form, so code that acts on
     * them must cope with empty or malformed values.
     */
    private String companyEmail;
    private String companyPhone;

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

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        this.companyEmail = companyEmail;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }
}
