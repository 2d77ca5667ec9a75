/*
 * Holds the app's fixed strings: server script addresses, page addresses, preference key names and
 * a folder name. Almost every address is a compile-time template on API_DOMAIN, so changing that
 * one value moves them all. API_ entries are endpoints; CommonActivity posts to API_REFRESH to
 * renew the access token. WEB_ entries are page addresses, and KEY_ entries name stored values.
 */
package brabedex.inncom.cloud.Common

object Constants {
    /**
     * Declared as val, not const, so it is read at run time and cannot appear in annotations or
     * other const expressions.
     */
    val IS_RELEASE_MODE = true

    //domain
    const val API_DOMAIN = "https://app.maternity-clinic.example"
    //for MembershipManage
    const val API_SIGNUP = "$API_DOMAIN/MemberShip/appSignUp.php"
    const val API_SIGNIN = "$API_DOMAIN/MemberShip/appSignIn.php"
    const val API_MODIFY_PROFILE = "$API_DOMAIN/MemberShip/appModifyProfile.php"
    const val API_FORGOTPW = "$API_DOMAIN/MemberShip/appForgotPw.php"
    const val API_RESETPW = "$API_DOMAIN/MemberShip/appResetPw.php"
    /**
     * CommonActivity calls this with the refresh token; it expects a JSON answer carrying
     * AccessToken.
     */
    const val API_REFRESH = "$API_DOMAIN/MemberShip/appRefresh.php"
    const val API_GET_DUEDATE = "$API_DOMAIN/MemberShip/appGetDueDate.php"
    const val API_SET_DUEDATE = "$API_DOMAIN/MemberShip/appSetDueDate.php"
    const val API_CONFIRM_SIGNUP = "$API_DOMAIN/MemberShip/appConfirmSignUp.php"
    const val API_REGISTER = "$API_DOMAIN/AppDevice/appRegister.php"
    const val API_FEEDBACK = "$API_DOMAIN/AppDevice/appFeedback.php" //feedback
    const val API_MESSAGE_UNREAD_COUNT = "$API_DOMAIN/MessageCenter/appMessageUnreadCount.php"
    const val API_MESSAGE_READ = "$API_DOMAIN/MessageCenter/phpMessageRead.php"

    //key
    const val KEY_NOTIFICATION_COUNT    = "KEY_NOTIFICATION_COUNT"
    /**
     * Each key's value equals its name, so the stored entries are easy to find when inspecting
     * preferences.
     */
    const val KEY_IS_FIRST_LOGIN        = "KEY_IS_FIRST_LOGIN"
    //URL

    const val WEB_WAIT_REMINDER = "$API_DOMAIN/WaitReminder/webReminder.php"
    const val WEB_TIME_TABLE = "$API_DOMAIN/Info/webTimeTable.php"
    /**
     * This address already carries a query string, so any extra parameter must be joined with &
     * rather than ?.
     */
    const val WEB_DOCTOR = "$API_DOMAIN/Info/webDoctors.php?from=APP"
    const val WEB_ABOUT_BRABEDEX = "$API_DOMAIN/Info/webInfoMainHospital.php"
    const val WEB_ABOUT_FORTUNA = "$API_DOMAIN/Info/webInfoBranch.php"
    const val WEB_CLASSROOM = "$API_DOMAIN/Classroom/webHome.php"
    const val WEB_NEWS = "$API_DOMAIN/News/webNews.php"
    const val WEB_PREGNANCY_INFO = "$API_DOMAIN/PregnancyInfo/webPregnancyTimeline.php"
    const val WEB_ULTRASOUND = "$API_DOMAIN/BabyAlbum/webUltrasound.php"
    const val WEB_BABY_ALBUM = "$API_DOMAIN/BabyAlbum/webAlbum.php"
    const val WEB_BABY_VIDEO = "$API_DOMAIN/BabyVideo/webVideo.php"
    const val WEB_BABY_RECORD = "$API_DOMAIN/BabyRecord/webRecord.php"
    const val WEB_GROWTH_CHART = "$API_DOMAIN/GrowthChart/webMenu.php"
    const val WEB_WEIGHT_MANAGEMENT = "$API_DOMAIN/WeightLoss/webRecord.php"
    const val WEB_BREASD = "$API_DOMAIN/Mammography/webRecord.php"
    const val WEB_MEDICAL_REPORT = "$API_DOMAIN/MedicalReport/webReport.php"
    /**
     * This page is requested with device=Android already in its query string.
     */
    const val WEB_REPORT3D = "$API_DOMAIN/Report3d/webTutorial.php?device=Android"
    const val WEB_FORM_DOWNLOAD = "$API_DOMAIN/DocumentDownload/webOverview.php"
    /**
     * This is the only address not built on API_DOMAIN, so changing the domain leaves it
     * unchanged.
     */
    const val WEB_ONLINE_RESERVE = "https://lin.ee/example"
    const val WEB_MESSAGE_CENTER = "$API_DOMAIN/MessageCenter/webMessage.php"

    //data path
    const val DIRECTORY_ROOT                        = "ClinicApp"


}
