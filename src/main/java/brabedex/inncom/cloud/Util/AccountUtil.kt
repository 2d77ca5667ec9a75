/*
 * Keeps the signed-in user's profile and tokens in app-private SharedPreferences and turns a login
 * ID token into that profile. Login takes the token's middle segment, decodes it from URL-safe
 * Base64 into JSON, adds a due date that GetDueDate fetches with the stored access token, and
 * saves the result. GetUserAccountInfo parses that JSON back with Gson, and IsUserLoggedIn and
 * GetValueByKey build on it. An empty stored profile means logged out, which is what
 * ClearLoginInfo writes. The last patient id and birthdate live in a separate preference file, so
 * clearing the login leaves them in place.
 */
package brabedex.inncom.cloud.Util

import android.content.Context
import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import java.net.URLDecoder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.text.Charsets
import org.json.JSONException
import org.json.JSONObject
import brabedex.inncom.cloud.Common.Constants
import brabedex.inncom.cloud.Model.PostParam
import brabedex.inncom.cloud.Model.UserAccountInfo

object AccountUtil {
    /**
     * Name of the preference file that holds the profile JSON and both tokens; the three keys
     * below are entries in it.
     */
    private val KEY_USER_ACCOUNT_INFO = "USER_ACCOUNT_INFO"
    private val KEY_INFO = "KEY_INFO"
    private val KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN"
    private val KEY_REFRESH_TOKEN = "KEY_REFRESH_TOKEN"

    /**
     * A second preference file, which ClearLoginInfo does not touch, for values kept across
     * logins.
     */
    private val KEY_LAST_ACCOUNT_INFO = "KEY_LAST_ACCOUNT_INFO"
    private val KEY_LAST_PATIENTID = "KEY_LAST_PATIENTID"
    private val KEY_LAST_BIRTHDATE = "KEY_LAST_BIRTHDATE"

    /**
     * Returns null when nothing is stored or the stored value is empty, otherwise the profile that
     * Gson parses; Gson throws if the stored text is not valid JSON.
     */
    fun GetUserAccountInfo(mContext: Context): UserAccountInfo? {
        val sharedPref = mContext.getSharedPreferences(KEY_USER_ACCOUNT_INFO, Context.MODE_PRIVATE)
        val InfoJson_String = sharedPref.getString(KEY_INFO, "")!!
        if (InfoJson_String.length == 0) {
            return null
        } else {
            return Gson().fromJson(InfoJson_String, UserAccountInfo::class.java)
        }
    }

    /**
     * Maps fixed keys onto profile fields: "patientId" gives preferred_username, "patientNo" gives
     * given_name and "phone" gives phone_number; any other key, or having no stored profile, gives
     * an empty string.
     */
    fun GetValueByKey(mContext: Context, key: String): String {
        val userAccountInfo: UserAccountInfo? = GetUserAccountInfo(mContext)
        if(userAccountInfo != null) {
            when (key){
                "patientId"          -> return userAccountInfo.preferred_username
                "patientNo"          -> return userAccountInfo.given_name
                "phone"              -> return userAccountInfo.phone_number
            }
        }
        return ""
    }

    fun SetLoginInfo(mContext: Context, userAccountInfo: UserAccountInfo) {
        val sharedPref = mContext.getSharedPreferences(KEY_USER_ACCOUNT_INFO, Context.MODE_PRIVATE)!!
        val editor = sharedPref.edit()
        val InfoJson_String = Gson().toJson(userAccountInfo)
        editor.putString(KEY_INFO, InfoJson_String)
        editor.apply()
    }

    /**
     * Stores the string unchecked, so an empty string marks the user as logged out, and Login
     * passes in its JSON with dueDate added.
     */
    fun SetLoginInfo(mContext: Context, json_string: String) {
        val sharedPref = mContext.getSharedPreferences(KEY_USER_ACCOUNT_INFO, Context.MODE_PRIVATE)!!
        val editor = sharedPref.edit()
        editor.putString(KEY_INFO, json_string)
        editor.apply()
    }

    /**
     * Blanks only the profile entry, so the access and refresh tokens keep their values; it also
     * sets the first-login flag in the preference file named after the package.
     */
    fun ClearLoginInfo(mContext: Context) {
        SetLoginInfo(mContext, "")
        val pref = mContext.getSharedPreferences(mContext.packageName, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putBoolean(Constants.KEY_IS_FIRST_LOGIN, true)
        editor.apply()
    }

    fun GetAccessToken(mContext: Context): String {
        val sharedPref = mContext.getSharedPreferences(KEY_USER_ACCOUNT_INFO, Context.MODE_PRIVATE)
        return sharedPref.getString(KEY_ACCESS_TOKEN, "")!!
    }

    fun SetAccessToken(mContext: Context, accessToken: String) {
        val sharedPref = mContext.getSharedPreferences(KEY_USER_ACCOUNT_INFO, Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putString(KEY_ACCESS_TOKEN, accessToken)
        editor.apply()
    }

    fun GetRefreshToken(mContext: Context): String {
        val sharedPref = mContext.getSharedPreferences(KEY_USER_ACCOUNT_INFO, Context.MODE_PRIVATE)
        return sharedPref.getString(KEY_REFRESH_TOKEN, "")!!
    }

    fun SetRefreshToken(mContext: Context, refreshToken: String) {
        val sharedPref = mContext.getSharedPreferences(KEY_USER_ACCOUNT_INFO, Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putString(KEY_REFRESH_TOKEN, refreshToken)
        editor.apply()
    }

    /**
     * True exactly when GetUserAccountInfo finds a non-empty stored profile.
     */
    fun IsUserLoggedIn(mContext: Context): Boolean {
        val UserAccount: UserAccountInfo? = GetUserAccountInfo(mContext)
        if (UserAccount == null) {
            return false
        } else {
            return true
        }
    }

    //==================================================================================================================================
    // 傳入 IdToken，將 Base64 格式解碼，內容為Json格式，存入 SharedPreferences
    // 成功解析傳回 true
    // 失敗無法解析傳回 false
    fun Login(mContext: Context, para_IdToken:String): Boolean {
        // A JWT has the form header.payload.signature, so index 1 is the payload; a token with no
        // dot makes that index throw, and the catch below turns this into false.
        val splitJWT_List = para_IdToken.split(".")

        var JSON_string = ""
        try {
            // URL_SAFE matches the base64url alphabet that JWT segments use.
            val base64Bytes: ByteArray = Base64.decode(splitJWT_List[1], Base64.URL_SAFE)
            JSON_string = base64Bytes.toString(Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            JSON_string = URLDecoder.decode(splitJWT_List.getOrElse(1) { "" }, "UTF-8")

            return false
        }
        Log.d("DB:JSON_string", JSON_string)

        var userInfoObj: JSONObject = JSONObject()
        // A payload that decodes but is not a JSON object ends the login with false, and nothing
        // is stored.
        try {
            userInfoObj = JSONObject(JSON_string)
        } catch(e: JSONException) {
            e.printStackTrace()

            return false
        }
        // This blocks for up to about six seconds and sends GetAccessToken as the bearer token, so
        // the access token must be stored before Login; a failed fetch stores an empty dueDate.
        userInfoObj.put("dueDate", GetDueDate(mContext))
        JSON_string = userInfoObj.toString()
        SetLoginInfo(mContext, JSON_string)

        return true
    }

    /**
     * Runs the request on a worker thread while the caller polls, so the calling thread is held
     * until the answer arrives or the wait runs out; on timeout it returns the empty string unless
     * the worker has already set dueDate.
     */
    fun GetDueDate(mContext: Context): String {
        // Atomic, so the wait below sees the worker's result once it is set
        val finished = AtomicBoolean(false)
        var dueDate = ""
        Thread(Runnable {
            try {
                val params = ArrayList<PostParam>()
                val jsonString: String = RequestUtil.PostRequest(params, Constants.API_GET_DUEDATE, GetAccessToken(mContext), "Bearer")
                val jsonObject = JSONObject(jsonString)
                // An answer with success false, or one missing the success or dueDate field (which
                // makes getBoolean or getString throw), leaves dueDate empty.
                if (jsonObject.getBoolean("success")) {
                    dueDate = jsonObject.getString("dueDate")
                } else {
                    Log.e("DB:Error", "預產期讀取失敗")
                    dueDate = ""
                }
            } catch (e: Exception) {
                // Offline, an error status, or an answer that is not the expected JSON: no due date
                e.printStackTrace()
            }
            finished.set(true)
        }).start()
        // 最多等待約 6 秒
        var waitSeconds = 0f
        // Each pass sleeps 33 ms and adds 0.033, so waitSeconds passes 6 after about 182 passes,
        // roughly six seconds plus sleep overhead.
        while (!finished.get() && waitSeconds <= 6) {
            Thread.sleep(33)
            waitSeconds+=0.033f
        }
        return dueDate
    }

    /**
     * Reads from the last-account file and returns an empty string when nothing was ever set.
     */
    fun GetLastPatientId(mContext: Context): String {
        val sharedPref = mContext.getSharedPreferences(KEY_LAST_ACCOUNT_INFO, Context.MODE_PRIVATE)
        return sharedPref.getString(KEY_LAST_PATIENTID, "")!!
    }

    fun SetLastPatientId(mContext: Context, lastPatientId: String) {
        val sharedPref = mContext.getSharedPreferences(KEY_LAST_ACCOUNT_INFO, Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putString(KEY_LAST_PATIENTID, lastPatientId)
        editor.apply()
    }
    fun GetLastBirthdate(mContext: Context): String {
        val sharedPref = mContext.getSharedPreferences(KEY_LAST_ACCOUNT_INFO, Context.MODE_PRIVATE)
        return sharedPref.getString(KEY_LAST_BIRTHDATE, "")!!
    }

    fun SetLastBirthdate(mContext: Context, lastBirthdate: String) {
        val sharedPref = mContext.getSharedPreferences(KEY_LAST_ACCOUNT_INFO, Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putString(KEY_LAST_BIRTHDATE, lastBirthdate)
        editor.apply()
    }
}
