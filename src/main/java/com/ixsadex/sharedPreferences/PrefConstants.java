/*
 * Names the keys of the entries that PrefManager stores in its shared preferences file, plus two
 * int fields that hold values in memory and are never written to the file. SignUp uses only a few
 * of the keys shown here. SESSION holds the text "true" once the user has signed up or skipped,
 * and SignUp then goes straight to the home screen. EVENT_ID selects the event whose style is
 * fetched. PRIMARY_COLOR_ONE and PRIMARY_COLOR_TWO hold the two hex colours returned for that
 * style.
 */
package com.ixsadex.sharedPreferences;

public class PrefConstants {

    public static final String TWITTER_KEY  = "YOUR_TWITTER_KEY";
    public static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";


    public static String SESSION_ID = "";

    /**
     * SignUp reads this key with the default "29887" when no event id has been stored.
     */
    public static String EVENT_ID  = "eventId";
    public static String LOGIN_PHONE = "loginPhone";
    /**
     * PASSID and PASS_ID hold the same text, so both name one stored entry, and a write through
     * either is seen through the other.
     */
    public static String PASSID  = "pass_id";
    /**
     * A plain static int kept in memory, not a preference key; it starts at 0 and resets whenever
     * the process restarts.
     */
    public static int APP_UPDATE_FLAG;
    public static String PASS_ID  = "pass_id";
    /**
     * SignUp compares the stored value with "true" exactly, so any other value, or no value at
     * all, shows the sign-up screen again.
     */
    public static String SESSION  = "session";

    /**
     * The stored key text is "unumber", not "mobile", so saved data is found only under "unumber".
     */
    public static String MOBILE  = "unumber";
    public static String COUNTRY_CODE  = "countryCode";

    public static String SKILLS  = "skills";
    public static String INTERESTS  = "interests";

    public static String FIRSTTIMELAUNCH  = "firsttimelaunch";

    public static String FNAME  = "firstname";
    public static String LNAME  = "lastname";
    public static String DOB      = "dob";
    public static String GENDER   = "gender";
    public static String BIO    = "bio";
    public static String EMAILID  = "email";
    public static String PHONE  = "phone";
    public static String DESIGNATION  = "designation";
    public static String COMPANY  = "company";
    public static String ADDRESS  = "address";
    public static String ACTIVATION_KEY  = "activation_key";


    public static String DATE_TO_START      = "datetostart";
    public static String DATE_TO_END        = "datetoend";
    public static String START_HOUR         = "starthour";
    public static String END_HOUR           = "endhour";
    public static String BOOSTSESSION       = "boostSession";
    public static String MUTECONNECTCARD    = "muteConnectStatus";
    public static String MUTEPUSHCARD       = "mutePushCardStatus";
    public static String PRIVATEACCOUNT_DURATION       = "privateAccountDuration";



    public static String UNREAD_CHAT_COUNT       = "unread_chat";



    public static String NAME       = "name";
    public static String CARD_SEND       = "card_send";





    public static String PHOTOURL  = "photo_url";

    public static String IS_FCM_SAVED  = "save_fcm";

    public static String INTERNET_SERVICE_FLAG  = "internet_service_flag";


    public static String DISPLAYNAME  = "displayname";
    public static String USERID  = "user_id";

    public static String PAGE_NUMBER = "page_number";

    public static String LATITUDE  = "latitude";
    public static String LONGITUDE  = "longitude";
    public static String EVENT_NAME  = "event_name";
    public static String EVENT_BANNER  = "event_image";
    public static String EVENT_TIMING  = "event_timing";
    public static String START_TIME  = "start_time";
    public static String VENUE  = "venue";
    public static String EVENT_STARTS  = "event_starts";


    /**
     * Like APP_UPDATE_FLAG, this is an in-memory int that starts at 0 and is not a key.
     */
    public static int EVENT_ATTENDING_DIALOG;
    public static String MORE_EVENTS = "moreEventStatus";

    /**
     * Filled from the app style response in SignUp.getAppStyle, and left unchanged when that
     * request fails or returns another status.
     */
    public static String PRIMARY_COLOR_ONE = "primaryColorOne";
    public static String PRIMARY_COLOR_TWO = "primaryColorTwo";




    //Multi Language support
    public static final String LANGUAGE = "language";
    /**
     * ENGLISH and ARABIC are values to store under LANGUAGE, not keys themselves.
     */
    public static final String ENGLISH = "en";
    public static final String ARABIC = "ar";
    public static final String LANGUAGE_SET = "languageSet";

    public static final String CHATUSEROFFLINEDATAS = "chatUserOfflineAvailable";







}
