/*
 * Describes the backend's HTTP endpoints as Retrofit method signatures; Retrofit builds an
 * implementation that turns each call into a request and converts the reply into the named model
 * type with whatever converter the Retrofit instance was given. Each path is a compile-time join
 * of an ApiConstants fragment and an endpoint name, so it is resolved against the Retrofit base
 * URL, except capturePayment, which gives a full address. Most operations, reads and writes alike,
 * send their arguments as GET query parameters, while login, profile, ticket-data and feed uploads
 * use form-encoded or multipart POST. Login and checkout calls take the Cookie header as an
 * argument, and a returned Call sends nothing until it is executed or enqueued.
 */
package com.ixsadex.networks.retrofit;

import com.ixsadex.EventDetails.GetAddAgendaFav;
import com.ixsadex.EventDetails.eventDetails.Event;
import com.ixsadex.chatMain.GetPeopleAroundSingleEntity;
import com.ixsadex.homepageFragments.peopleAround.GetAllMeetingDates;
import com.ixsadex.homepageFragments.peopleAround.GetAllMeetingPoints;
import com.ixsadex.homepageFragments.peopleAround.GetAllMeetingSlots;
import com.ixsadex.homepageFragments.peopleAround.SendQuestion;
import com.ixsadex.networks.entities.GetEventReviewEntity;
import com.ixsadex.networks.entities.SendChat;
import com.ixsadex.networks.entities.announcement.GetAnnouncement;
import com.ixsadex.networks.entities.appStyle.GetAppStyle;
import com.ixsadex.networks.entities.iMAttending.GetIAmAttending;
import com.ixsadex.networks.entities.peopleAround.GetPeopleAround;
import com.ixsadex.networks.entities.polls.User;
import com.ixsadex.otpVerification.OtpUserInfo;
import com.ixsadex.peopleDetails.BasicInfo;
import com.ixsadex.peopleDetails.GetUserByFriend;
import com.ixsadex.peopleDetails.UpdateMobilePojo;
import com.ixsadex.profile.businessCard.CardData;
import com.ixsadex.profile.businessCard.CardSent;
import com.ixsadex.profile.businessCard.GetCardCollection;
import com.ixsadex.profile.businessCard.GetRemoveCard;
import com.ixsadex.profile.meetings.GetMeeting;
import com.ixsadex.profile.meetings.GetMeetingAccept;
import com.ixsadex.profile.meetings.GetMessageDelete;
import com.ixsadex.profile.meetings.GetRejectMeeting;
import com.ixsadex.profile.meetings.GetRequest;
import com.ixsadex.profile.meetings.UserId;
import com.ixsadex.profile.myNotes.AddFeedData;
import com.ixsadex.profile.myNotes.GetFeed;
import com.ixsadex.profile.myNotes.LikeFeed;
import com.ixsadex.profile.myNotes.ReportFeed;
import com.ixsadex.profile.myNotes.URLInfoData;
import com.ixsadex.profile.myNotes.UnlikeFeed;
import com.ixsadex.profile.notificationCenter.NotificationEntity;
import com.ixsadex.setMeeting.SetMeetingPOJO;
import com.ixsadex.signUp.GetSignUp;
import com.ixsadex.ticketBooking.CapturePaymentDatas;
import com.ixsadex.ticketBooking.SavePrimaryDataAPI;
import com.ixsadex.ticketView.TicketModel;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import com.ixsadex.ticketBooking.AddtoCart;

import whitelevel.chkdin.com.whitelevel.networks.entities.GetOTP;
import whitelevel.chkdin.com.whitelevel.networks.entities.login.SetOTP;
import whitelevel.chkdin.com.whitelevel.networks.entities.votes.Vote;
import whitelevel.chkdin.com.whitelevel.peopleDetails.UpdateUserEntity;

public interface RetrofitApiServices {




    //otp verification
    @FormUrlEncoded
    @POST(ApiConstants.BASE_API_V+"login/")
    Call<SetOTP> setOTP(@Header("Cookie") String cookie, @FieldMap Map<String,String> map);

    /**
     * Sends the map's entries as an application/x-www-form-urlencoded POST body to v1/loginotp/,
     * with the given string as the Cookie header, and reads the reply as a GetOTP. With entries
     * a=1 and b=2 the body is a=1&b=2, each key and value URL-encoded. getOTPFirst targets the
     * same path with the same kind of body but has no Cookie parameter. Passing null as the cookie
     * here produces the same request as getOTPFirst, since Retrofit drops a null header. setOTP
     * above follows the same pattern on v1/login/.
     */
    @FormUrlEncoded
    @POST(ApiConstants.BASE_API_V+"loginotp/")
    Call<GetOTP> getOTP(@Header("Cookie") String cookie, @FieldMap Map<String,String> map);

    /**
     * Issues the same form-encoded POST to v1/loginotp/ as getOTP but declares no Cookie header,
     * so nothing the caller passes can add one and the request carries only the form fields built
     * from the map. An empty map is accepted and yields an empty form body. A null map, or a null
     * key or value inside it, makes Retrofit throw while building the request, before anything is
     * sent.
     */
    @FormUrlEncoded
    @POST(ApiConstants.BASE_API_V+"loginotp/")
    Call<GetOTP> getOTPFirst(@FieldMap Map<String,String> map);

    //event data
    @GET(ApiConstants.BASE_API_V+"eventdata/")
    Call<Event> getDetails(@Query("skey")String skey, @Query("event_id")String event_id);
    //App style
    @GET(ApiConstants.SEC_URL_BIO+"app_style")
    Call<GetAppStyle> appStyle(@Query("skey") String skey, @Query("event_id") String event_id);
    // Update user
    @GET(ApiConstants.SEC_URL_USER_BIO+"update_user")
    Call<UpdateUserEntity> updateSkillsHobbies(@Query("skey") String skey, @Query("user_id") String user_id,
                                               @Query("skills") String skills, @Query("tags") String tags,
                                                @Query("edited") String edited);
    //Basci info Update User
    @FormUrlEncoded
    @POST(ApiConstants.SEC_URL_USER_BIO+"update_user/")
    Call<BasicInfo> getUpdateUser(@FieldMap Map<String, String> map);


     @Multipart
    @POST(ApiConstants.SEC_URL_USER_BIO+"update_user/")
    Call<BasicInfo> getUpdateUserImage(@Part("skey") RequestBody skey, @Part("user_id") RequestBody user_id,
                                       @Part("first_name") RequestBody first_name,
                                       @Part("last_name") RequestBody last_name,
                                       @Part("company")RequestBody company, @Part("designation") RequestBody designation,
                                       @Part MultipartBody.Part filePart);

    //Get People Around
    @GET(ApiConstants.SEC_URL_BIO+"frontdata_new/")
    Call<GetPeopleAround> getPeopleAround(@Query("skey") String skey, @Query("user_id") String user_id,
                                          @Query("page_number") String page_number, @Query("event_id") String event_id);

    //Get People Around Search
    @GET(ApiConstants.SEC_URL_BIO+"frontdata_new/")
    Call<GetPeopleAround> getPeopleAroundSearch(@Query("skey") String skey, @Query("user_id") String user_id,
                                          @Query("page_number") String page_number, @Query("event_id") String event_id,
                                                @Query("keyword") String keyword);

    //Get People Around Single
    @GET(ApiConstants.SEC_URL_BIO+"arounduserinfo")
    Call<GetPeopleAroundSingleEntity> getPeopleAroundSingle(@Query("skey") String skey, @Query("user_id") String user_id,
                                                    @Query("around_id") String around_id);


    //Get All Notification
    @GET(ApiConstants.SEC_URL_BIO+"notification_all")
    Call<NotificationEntity> getAllNotification(@Query("skey") String skey, @Query("user_id") String user_id);

    //Single event new
    @GET(ApiConstants.SEC_URL_BIO+"single_event_new/")
    Call<Event> getSingleEventNew(@Query("skey") String skey, @Query("user_id") String user_id,
                                  @Query("event_id") String event_id, @Query("lat") String lat,
                                  @Query("lon") String lon, @Query("new") String aNew);

    //Send chat
    @GET(ApiConstants.SEC_URL_BIO+"send_chat")
    Call<SendChat> sendChat(@Query("fcm_key") String fcm_key, @Query("skey") String skey, @Query("chat_id") String chat_id,
                         @Query("from") String from, @Query("to") String to, @Query("message") String message);

    //Get Meeting dates
    @GET(ApiConstants.SEC_URL_BIO+"meeting_dates")
    Call<GetAllMeetingDates> getAllMeetingDates(@Query("skey") String skey,  @Query("event_id") String event_id);

    //Get Meeting Points
    @GET(ApiConstants.SEC_URL_BIO+"meeting_points")
    Call<GetAllMeetingPoints> getAllMeetingPoints(@Query("skey") String skey, @Query("event_id") String event_id,
                                                    @Query("slot_date") String slot_date);

    //Get Meeting Time Slots
    @GET(ApiConstants.SEC_URL_BIO+"meeting_time_slots")
    Call<GetAllMeetingSlots> getAllMeetingSlots(@Query("skey") String skey, @Query("event_id") String event_id,
                                                  @Query("user_id") String user_id,
                                                  @Query("friend_id") String friend_id,
                                                  @Query("meeting_date") String meeting_date,
                                                  @Query("point_id") String point_id);


    //Send Question
    @GET(ApiConstants.SEC_URL_BIO+"ask_agenda_qsn")
    Call<SendQuestion> askQuestion(@Query("skey") String skey, @Query("event_id") String event_id, @Query("user_id") String user_id,
                                   @Query("agenda_id") String agenda_id, @Query("qsn") String qsn);

    //Set new Meeting
    @GET(ApiConstants.SEC_URL_BIO+"set_meeting")
    Call<SendChat> setNewMeeting(@Query("skey") String skey, @Query("fcm_key") String fcm_key,
                                 @Query("event_id") String event_id, @Query("user_id") String user_id,
                                 @Query("friend_id") String friend_id, @Query("message") String message,
                                 @Query("date_slot") String date_slot, @Query("time_slot") String time_slot,
                                 @Query("point_id") String point_id);

    //Send Review
    @GET(ApiConstants.SEC_URL_USER_BIO+"sendeventfeedback")
    Call<SendChat> submitReview(@Query("fcm_key") String fcm_key, @Query("skey") String skey,
                                @Query("user_id") String user_id, @Query("event_id") String event_id,
                                @Query("rating_question1") String rating_question1,
                                @Query("rating_question2") String rating_question2,
                                @Query("com") String com);

    //Save FCM
    @GET(ApiConstants.SEC_URL_BIO+"save_fcm")
    Call<SendChat> saveFcm(@Query("skey") String skey, @Query("user_id") String user_id,
                           @Query("fcm_id") String fcm_id, @Query("unique_id") String unique_id);

    //Remove FCM
    @GET(ApiConstants.SEC_URL_BIO+"remove_fcm")
    Call<SendChat> removeFcm(@Query("skey") String skey, @Query("unique_id") String unique_id);

    //Send enquiry
    @GET(ApiConstants.SEC_URL_USER_BIO+"sendenquiry")
    Call<SendChat> sendEnquiry(@Query("fcm_key") String fcm_key, @Query("skey") String skey,
                           @Query("user_id") String user_id, @Query("event_id") String event_id,
                           @Query("subject") String subject, @Query("message") String message);

    //Get All meetings
    @GET(ApiConstants.SEC_URL_BIO+"myall_meetings/")
    Call<GetMeeting> getMeeting(@Query("skey") String skey, @Query("user_id") String user_id);

    //Accept meeting
    @GET(ApiConstants.SEC_URL_BIO+"accept_meeting/")
    Call<GetMeetingAccept> getAccept(@Query("skey") String skey, @Query("fcm_key") String fcm_key,
                                     @Query("user_id") String user_id, @Query("friend_id") String friend_id);

    //Get attendee details
    @GET(ApiConstants.SEC_URL_USER_BIO+"get_attendee_details")
    Call<GetUserByFriend> getUserByFriend(@Query("skey") String skey, @Query("event_id") String event_id,
                                    @Query("user_id") String user_id,
                                    @Query("attendee_id") String attendee_id,
                                    @Query("pass_id") String pass_id);

    //Delete meeting
    @GET(ApiConstants.SEC_URL_BIO+"delete_meeting/")
    Call<GetMessageDelete> getDelete(@Query("skey") String skey, @Query("id") String id);

    //Reschedule New meeting
    @GET(ApiConstants.SEC_URL_BIO+"reschedule_meeting")
    Call<SendChat> rescheduleMeeting(@Query("skey") String skey, @Query("fcm_key") String fcm_key,
                                     @Query("user_id") String user_id,
                                     @Query("friend_id") String friend_id,
                                     @Query("meeting_id") String meeting_id,
                                     @Query("date_slot") String date_slot,
                                     @Query("time_slot") String time_slot,
                                     @Query("point_id") String point_id);

    //Set meeting
    @GET(ApiConstants.SEC_URL_BIO+"set_meeting/")
    Call<SetMeetingPOJO> setMeeting(@Query("skey") String skey, @Query("fcm_key") String fcm_key,
                                    @Query("user_id") String user_id, @Query("event_id") String event_id,
                                    @Query("friend_id") String friend_id, @Query("meeting_date") String meeting_date,
                                    @Query("message") String message);

    //Reschedule meeting
    @GET(ApiConstants.SEC_URL_BIO+"reschedule_meeting/")
    Call<SetMeetingPOJO> rescheduleMeeting(@Query("skey") String skey, @Query("fcm_key") String fcm_key,
                                           @Query("user_id") String user_id, @Query("event_id") String event_id,
                                           @Query("friend_id") String friend_id, @Query("meeting_date") String meeting_date,
                                           @Query("meeting_id") String meeting_id);

    //Get meeting request
    @GET(ApiConstants.SEC_URL_BIO+"pending_meetings/")
    Call<GetRequest> getRequest(@Query("skey") String skey, @Query("fcm_key") String fcm_key,
                                @Query("user_id") String user_id);

    //Reject Meeting
    @GET(ApiConstants.SEC_URL_BIO+"reject_meeting/")
    Call<GetRejectMeeting> getReject(@Query("skey") String skey, @Query("fcm_key") String fcm_key,
                                     @Query("user_id") String user_id, @Query("friend_id") String friend_id);

    //Get Announcement
    @GET(ApiConstants.SEC_URL_USER_BIO+"get_announcements")
    Call<GetAnnouncement> getAnnouncement(@Query("skey") String skey, @Query("event_id") String event_id);

    //Get All Cards
    @GET(ApiConstants.SEC_URL_BIO+"get_cards/")
    Call<GetCardCollection> getCards(@Query("skey") String skey, @Query("my_id") String my_id);

    //Save Card
    @GET(ApiConstants.SEC_URL_BIO+"save_card/")
    Call<CardData> getCardSend(@Query("fcm_key") String fcm_key, @Query("skey") String skey,
                               @Query("card_id") String card_id, @Query("my_id") String my_id);

    //Save Card One More push
    @GET(ApiConstants.SEC_URL_BIO+"save_card")
    Call<SendChat> pushCard(@Query("fcm_key") String fcm_key, @Query("skey") String skey,
                            @Query("card_id") String card_id, @Query("my_id") String my_id);
    //Remove Card
    @GET(ApiConstants.SEC_URL_BIO+"remove_card/")
    Call<GetRemoveCard> getRemoveCards(@Query("skey") String skey, @Query("my_id") String my_id, @Query("card_id") String card_id);

    //Sent Card
    @GET(ApiConstants.SEC_URL_BIO+"sent_cards")
    Call<CardSent> getSentCards(@Query("skey") String skey, @Query("fcm_key") String fcm_key,
                                @Query("my_id") String my_id);

    //Request Card
    @GET(ApiConstants.SEC_URL_BIO+"request_card")
    Call<SendQuestion> requestCard(@Query("skey") String skey, @Query("event_id") String event_id,
                                   @Query("my_id") String my_id, @Query("card_id") String card_id,
                                   @Query("fcm_key") String fcm_key);

    //Get user info
    @GET(ApiConstants.SEC_URL_USER_BIO+"get_userinfo/")
    Call<UserId> getUserInfo(@Query("skey") String skey, @Query("user_id") String user_id);

    //Check Otp
    @GET(ApiConstants.SEC_URL_BIO+"check_otp/")
    Call<UpdateMobilePojo> getCheckOtp(@Query("skey") String skey, @Query("phone") String phone,
                                       @Query("otp") String otp);

    //Get new mobile OTP
    @GET(ApiConstants.SEC_URL_BIO+"get_otp/")
    Call<UpdateMobilePojo> getNewMobileOtp(@Query("skey") String skey, @Query("phone") String phone);

    //Get Ticket
    @GET(ApiConstants.SEC_URL_USER_BIO+"get_badge_data")
    Call<TicketModel> getTicketDetails(@Query("skey") String  skey, @Query("event_id")
            String event_id ,@Query("pass_id") String pass_id);

    //getotpuserinfo
    @GET(ApiConstants.SEC_URL_USER_BIO+"getlogininfo/")
    Call<OtpUserInfo> getOtpUserInfo(@Query("skey") String  skey, @Query("event_id")
            String event_id ,@Query("country_code") String country_code,
                                     @Query("username") String username,
                                     @Query("otp") String otp);


    //Make Favourite Agenda
    @GET(ApiConstants.SEC_URL_BIO+"make_fav_agenda")
    Call<GetAddAgendaFav> addAgendaFav(@Query("skey") String  skey, @Query("user_id")
            String user_id ,@Query("event_id") String event_id,
                                       @Query("fulldate") String fulldate,
                                       @Query("name") String name,
                                       @Query("about") String about,
                                       @Query("agenda_time") String agenda_time,
                                       @Query("agenda_date") String agenda_date,
                                       @Query("location") String location,
                                       @Query("cat") String cat
            );

    //Ticket new
    @GET(ApiConstants.SEC_URL_USER_BIO+"get_badge_data_new")
    Call<TicketModel> getNewTicketDetails(@Query("skey") String skey, @Query("event_id") String event_id
                                                                    , @Query("user_id") String user_id);
    //Get event feedback
    @GET(ApiConstants.SEC_URL_USER_BIO+"geteventfeedback")
    Call<GetEventReviewEntity> getEventFeedback(@Query("skey") String skey, @Query("user_id") String user_id
                                                ,@Query("event_id") String event_id);

    //Login attendee
    @GET(ApiConstants.SEC_URL_USER_BIO+"dologin_attendee/")
    Call<GetSignUp> doLoginAttendee(@Query("skey") String skey, @Query("event_id") String event_id,
            @Query("country_code") String country_code, @Query("username") String username
            );



    //Iamattending OTP
    @GET(ApiConstants.SEC_URL_BIO+"iamattending")
    Call<GetIAmAttending> iamAttendingSendOTP(@Query("fcm_key") String fcm_key, @Query("skey") String skey, @Query("user_id") String user_id,
                                          @Query("event_id") String event_id,
                                          @Query("lat") String lat, @Query("lon") String lon
    , @Query("otp") String otp);


    /*****
     * Polls
     * **/
    //All Polls
    @GET(ApiConstants.SEC_URL_BIO+"all_polls/")
    Call<User> allPolls(@Query("skey") String skey, @Query("event_id") String event_id, @Query("user_id") String user_id);

    //do vote Polls
    @GET(ApiConstants.SEC_URL_BIO+"dovote/")
    Call<Vote> allVotes(@Query("skey") String skey, @Query("fcm_key") String fcm_key, @Query("poll_id") String poll_id
            , @Query("answer_id") String answer_id
            , @Query("user_id") String user_id
            , @Query("voter_name") String voter_name
    );

    /************
     * Cart Entity
     * *************/
    //Add to cart
    @GET(ApiConstants.SEC_URL_BIO+"addtocartnew")
    Call<AddtoCart> addToCart(@Header("Cookie") String cookie,@Query("skey") String skey, @Query("ticket_id") String ticket_id,
                              @Query("event_id") String event_id
    ,@Query("qty") String qty);

    /**
     * Sends the same GET to bio/addtocartnew as addToCart but without a Cookie header, so the
     * request carries only its query parameters. With skey k, ticket_id 7, event_id 3 and qty 2,
     * the URL ends bio/addtocartnew?skey=k&ticket_id=7&event_id=3&qty=2, in parameter order. The
     * quantity travels as a string, so the caller does any number formatting. The later coupon,
     * primary-data and capture-payment calls each require a Cookie argument and have no cookieless
     * twin like this one.
     */
    @GET(ApiConstants.SEC_URL_BIO+"addtocartnew")
    Call<AddtoCart> addToCartFirst(@Query("skey") String skey, @Query("ticket_id") String ticket_id,
                                   @Query("event_id") String event_id
            ,@Query("qty") String qty);

    //Save Primary Data
    @FormUrlEncoded
    @POST(ApiConstants.SEC_URL_BIO+"saveprimarydata")
    Call<SavePrimaryDataAPI> saveTicketPrimaryData(@Header("Cookie") String cookie, @FieldMap Map<String, String> map);

    //Apply Coupon
    @GET(ApiConstants.SEC_URL_BIO+"applyApiCoupon")
    Call<SavePrimaryDataAPI> applyCoupon(@Header("Cookie") String cookie, @Query("skey") String skey
    , @Query("coupon_code") String coupon_code);
    //Remove Coupon
    @GET(ApiConstants.SEC_URL_BIO+"removeApiCoupon")
    Call<SavePrimaryDataAPI> removeCoupon(@Header("Cookie") String cookie, @Query("skey") String skey
    );


    //Clear Cart
    @GET(ApiConstants.SEC_URL_BIO+"clearcart")
    Call<SendChat> clearCart(@Query("skey") String skey);

    //Check allowed
    @GET(ApiConstants.SEC_URL_BIO+"checkallowed")
    Call<SendChat> checkAllowed(@Query("skey") String skey, @Query("event_id") String event_id
                                ,  @Query("ticket_id") String ticket_id,
                                @Query("email") String email,
                                @Query("country_code") String country_code,
                                @Query("phone") String phone);

    //Update Primary Details
    @FormUrlEncoded
    @POST(ApiConstants.SEC_URL_BIO+"editprimarydata")
    Call<SendChat> updatePrimaryDetails(@Header("Cookie") String cookie, @FieldMap Map<String, String> map);

    //Capture Payment
    @FormUrlEncoded
    @POST("https://events.example/events/capture_payment")
    Call<CapturePaymentDatas> capturePayment(@Header("Cookie") String cookie, @FieldMap Map<String, String> map);

    /****
     * Remove Agenda
     * ****/
    //Remove favourite agenda
    @GET(ApiConstants.SEC_URL_BIO+"remove_fav_agenda")
    Call<SendChat> removeFavAgenda(@Query("skey") String  skey
            ,@Query("user_id") String user_id
            ,@Query("event_id") String event_id
            ,@Query("id") String id);

    /***
     * Like Feed
     * **/
    //Like Feed
    @GET(ApiConstants.SEC_URL_USER_BIO+"like_feed")
    Call<LikeFeed> likeFeed(@Query("skey") String skey
            ,@Query("user_id") String user_id
            ,@Query("post_id") String post_id
            );
    //unLike Feed
    @GET(ApiConstants.SEC_URL_USER_BIO+"unlike_feed")
    Call<UnlikeFeed> unLikeFeed(@Query("skey") String skey
            ,@Query("user_id") String user_id
            ,@Query("post_id") String post_id
    );


    /****
     * Get All Feeds
     * ****/
    //Get All Feeds
    @GET(ApiConstants.SEC_URL_USER_BIO+"get_feeds")
    Call<GetFeed> getAllFeeds(@Query("skey") String  skey
            ,@Query("user_id") String user_id
            ,@Query("event_id") String event_id
            ,@Query("pageno") Integer pageno);

    /**
     * Add Feed
     * In form data Object
     * ***/
    @Multipart
    @POST(ApiConstants.SEC_URL_USER_BIO+"add_feed")
    Call<AddFeedData> addFeed(@Part("skey") RequestBody skey,
                   @Part("user_id") RequestBody user_id,
                   @Part("event_id") RequestBody event_id,
                   @Part("message") RequestBody message,
                   @Part("photo\"; filename=\"pps\" ") RequestBody photo,
                   @Part("file_type") RequestBody file_type);

    /**
     * Add Feed
     * In form data Object
     * ***/
    @Multipart
    @POST(ApiConstants.SEC_URL_USER_BIO+"add_feed")
    Call<AddFeedData> addFeed(@Part("skey") RequestBody skey,
                   @Part("user_id") RequestBody user_id,
                   @Part("event_id") RequestBody event_id,
                   @Part("message") RequestBody message,
                   @Part("photo\"; filename=\"pps\" ") RequestBody photo,
                   @Part("file_type") RequestBody file_type,
                   @Part("type") RequestBody type,
                   @Part("url") RequestBody url,
                   @Part("url_status") RequestBody url_status,
                   @Part("url_title") RequestBody url_title,
                   @Part("url_image") RequestBody url_image,
                   @Part("url_description") RequestBody url_description,
                   @Part("filename") RequestBody filename);
    /**
     * Report Feed
     * ***/
    //Report Feed
    @GET(ApiConstants.SEC_URL_USER_BIO+"report_afeed")
    Call<ReportFeed> reportFeed(@Query("skey") String skey
            ,@Query("user_id") String user_id
            ,@Query("post_id") String post_id
    );

    /**
     * My Post Delete
     * ***/
    //Delete my feed
    @GET(ApiConstants.SEC_URL_USER_BIO+"delete_feed")
    Call<LikeFeed> deleteMyfeed(@Query("skey") String skey
            ,@Query("user_id") String user_id
            ,@Query("post_id") String post_id
    );
    /**
     *URl Info
     * ***/
    //URL Info
    @GET(ApiConstants.SEC_URL_BIO+"geturlinfo")
    Call<URLInfoData> getUrlInfo(@Query("skey") String skey
            ,@Query("url") String url

    );




}
