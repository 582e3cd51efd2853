/*
 * Builds, once when the class is first loaded, the full address of each server call and image
 * folder the app reaches, as public static constants for classes such as NotificationService to
 * read. The host comes from a system property with a fixed fallback, and the API prefix is built
 * on it. Each endpoint constant adds a call name to that prefix, while each folder constant adds a
 * path under images/ straight to the host. Nothing is recomputed afterwards, so the property must
 * be set before the class is first touched.
 */
package belnolio.atrue.com.belnolio.ServerlUrl;

/**
 * Holds every server address the app uses as constants. Endpoint names are appended to one shared
 * API prefix, while image folders are joined to the server's address because they live outside
 * that API path.
 */
public  class ServerUrl {

    /**
     * The server's address, in front of the API path and of the image folders. The system property
     * "belnolio.server" points a run at another server, such as the stand-in in stubs/server. It
     * must keep its trailing slash.
     */
    private static final String host = System.getProperty("belnolio.server", "https://www.events-portal.example/");

    /**
     * It must stay below host because static initializers run in text order, and naming host
     * before its declaration would not compile. With both trailing slashes kept, prefix +
     * "splash_screen" yields the host followed by api/npdc_new.php/splash_screen.
     */
    private static final String prefix = host + "api/npdc_new.php/";

    /**
     * Endpoint constants carry no query string; NotificationService, for one, sends its parameters
     * as a JSON body posted to UserNotificationsUrl.
     */
    public static final String SplashScreenUrl = prefix + "splash_screen";
    /**
     * Gives the same address as attendeeLogin further down, so either name reaches the same call.
     */
    public static final String LoginUrl = prefix + "attendeeLogin";
    public static final String SlidersUrl = prefix + "sliders";
    public static final String ConferenceSliderUrl = prefix + "conference_sliders";
    public static final String MenusUrl = prefix + "conference_menus";
    public static final String WelcomeMsgUrl = prefix + "welcome_message";
    /**
     * Folder constants end in a slash so a file name can be appended as is. NotificationService
     * builds GalleryUrl + image, so an image value of a.jpg becomes the host followed by
     * images/gallery/a.jpg.
     */
    public static final String GalleryUrl = host + "images/gallery/";
    public static final String SlidersImagesUrl = host + "images/slider_images/";
    public static final String UserImageUrl = host + "images/users/";
    public static final String ProgrammeListUrl = prefix + "programmeList";
    public static final String AgendaUrl = prefix + "programmeAgenda";
    public static final String AllAttractionsUrl = prefix + "all_attractions";
    public static final String HotelUrl = prefix + "all_hotels";
    public static final String AirportUrl = prefix + "airport";
    /**
     * Same address as contactus further down.
     */
    public static final String ContactUsUrl = prefix + "contactus";
    public static final String AttendeesUrl = prefix + "all_attendee";
    public static final String RoomPartnerUrl = prefix + "room_partner";
    /**
     * Same address as all_emergency_contacts further down.
     */
    public static final String EmergencyUrl = prefix + "all_emergency_contacts";
    /**
     * This is the images folder itself, with no subfolder, and the same address as atractionimage,
     * so a name appended here resolves directly under images/.
     */
    public static final String ProgrammImageUrl = host + "images/";
    public static final String AttendeeTabUrl = prefix + "attendeeType";
    public static final String EventsUrl = prefix + "attendeeConferenceList";
    public static final String AttendeeDetailUrl = prefix + "attendee_details";
    public static final String AllChatUrl = prefix + "allChats";
    public static final String AddChatUrl = prefix + "addChat";
    public static final String AddFeedbackUrl = prefix + "feedback";
    public static final String FeedbackUrlTitle = prefix + "feedback_title";
    /**
     * Same address as updateProfile further down.
     */
    public static final String UpdateProfileUrl = prefix + "updateProfile";
    public static final String ViewAllNotificationsUrl = prefix + "viewAllNotifications";
    public static final String ProgrammeTabsUrl = prefix + "programmeTabs";
    public static final String AttendeeflightUrl = prefix + "attendee_flight_details";
    public static final String UpdateFlightUrl = prefix + "updateAttendeeFlightDetails";
    public static final String UpcomingUrl = prefix + "attendeeUpcomingConferenceList";
    /**
     * NotificationService posts user_id here on each check and reads status and
     * teacherNotifications from the reply.
     */
    public static final String UserNotificationsUrl = prefix + "userNotifications";

    public static final String SetSelectedAttraction = prefix + "SetSelectedAttraction";
    public static final String GetAttractionVenues = prefix + "GetAttractionVenues";
    public static final String GetUserSelectedAttraction = prefix + "GetUserSelectedAttraction";

    /**
     * Seconds between notification checks. Util.setDefaultAlarm multiplies it by 1000, so 20 sets
     * each next alarm 20000 ms of elapsed real time ahead. As a static final int with a constant
     * value, it is copied by Java into each class that reads it at compile time, so a change needs
     * those classes recompiled.
     */
    public static final int timer = 20;
    public static final String androidAppversion = prefix + "androidAppversion";
    /**
     * Same address as EmergencyUrl above.
     */
    public static final String all_emergency_contacts = prefix + "all_emergency_contacts";
    public static final String getagenda = prefix + "getagenda";
    public static final String getallattendee = prefix+"get_all_attendee";
    public static final String gallery = prefix +"gallery";
    public static final String album = prefix +"album";
    /**
     * Folder for album pictures, joined to the host rather than to the API prefix.
     */
    public static final String albumimages= host + "images/album/";
    /**
     * Gives the same address as the gallery constant two lines up: the "gallery" API call, not the
     * gallery images folder (that is GalleryUrl).
     */
    public static final String galleryUrl = prefix+"gallery";
    /**
     * Same address as ProgrammImageUrl above.
     */
    public static final String atractionimage =host + "images/";
    public static final String get_user_device_details = prefix + "get_user_device_details";
    public static final String update_user_browsing_data = prefix+"update_user_browsing_data";
    public static final String loginByotp = prefix+"login_by_otp";
    /**
     * Same address as LoginUrl above.
     */
    public static final String attendeeLogin = prefix+"attendeeLogin";
    public static final String check_Registration_otp = prefix+"check_Registration_otp";
    public static final String activeuser = prefix +"active_user";
    public static final String contactus = prefix +"contactus";
    public static final String news = prefix+"news";
    public static final String homeSlider = prefix+"homeSlider";
    public static final String pri_contact = prefix+"pri_contact";
    public static final String salt_contact = prefix+"salt_contact";
    public static final String myAccount = prefix + "myAccount";
    public static final String updateProfile = prefix + "updateProfile";
    public static final String support = prefix + "support";
    public static final String conferenceUrl = prefix + "conference";
    public static final String sessionList = prefix +"sessionList";
    public static final String conferebceListDatewise = prefix+"attendeeConferenceListDateWise";
    public static final String addQuestion = prefix+"addQuestionSession";
    public static final String feed_back_main_questions = prefix+"feed_back_main_questions";
    /**
     * The name differs from the call it reaches: this appends feed_back_questions_new.
     */
    public static final String feedback_questions = prefix+"feed_back_questions_new";
    public static final String feedback_question_answer = prefix+"feedback_question_answer";
    public static final String feedback_listing = prefix+"feedback_listing";
    public static final String otpLogin = prefix+"otp_login";
    public static final String show_feedback_question_rating = prefix+"show_feedback_question_rating";
    public static final String show_feedback_question_answer = prefix+"show_feedback_question_answer";
    /**
     * Appends feedback_question_rating, not its own name.
     */
    public static final String setfeedbackquestionrating = prefix+"feedback_question_rating";
    /**
     * Same address as WelcomeMsgUrl above.
     */
    public static final String welcome_message = prefix+"welcome_message";
    public static final String invincible = prefix+"invincible";
    public static final String emergency_contact = prefix+"emergency_contact";
    public static final String emergency_list = prefix+"emergency_list";
    public static final String geofancing = prefix+"geo_fancing";
    public static final String addImageChat = prefix+"addImageChat";
    public static final String allImageChat = prefix+"allImageChats";
    /**
     * A folder joined to the host, not an API call, unlike the constants around it.
     */
    public static final String commentsurlimage = host + "images/comments/";
    public static final String allChatimages = prefix+"allChatImages";
    public static final String ColorsUrl = prefix+"colors";
    public static final String FontsUrl = prefix+"fonts";
    public static final String show_wallpost_likes = prefix+"show_wallpost_likes";
    public static final String add_wallpost_likes = prefix+"add_wallpost_likes";
    public static final String show_wallpost_comments_replies1 = prefix+"show_wallpost_comments_replies1";
    public static final String add_wallpost_comments_replies = prefix+"add_wallpost_comments_replies";
    public static final String show_wallpost_comments = prefix+"show_wallpost_comments";
    public static final String add_wallpost_comments = prefix+"add_wallpost_comments";
    public static final String add_wallpost_image_likes = prefix+"add_wallpost_image_likes";
    public static final String show_wallpost_image_likes = prefix+"show_wallpost_image_likes";
    public static final String show_wallpost_image_comments_replies = prefix+"show_wallpost_image_comments_replies";
    public static final String add_wallpost_image_comments_replies = prefix+"add_wallpost_image_comments_replies";
    public static final String show_wallpost_image_comments = prefix+"show_wallpost_image_comments";
    public static final String add_wallpost_image_comments = prefix+"add_wallpost_image_comments";
    public static final String show_album_likes = prefix+"show_album_likes";
    public static final String add_album_image_likes = prefix+"add_album_image_likes";
    public static final String show_album_image_comments = prefix+"show_album_image_comments";
    public static final String add_album_image_comments = prefix+"add_album_image_comments";
    public static final String add_wallpost_comments_likes = prefix+"add_wallpost_comments_likes";
    public static final String add_wallpost_image_comments_likes = prefix+"add_wallpost_image_comments_likes";
}
