/*
 * Lays out the main screen and turns each tap into an intent: the hospital buttons and most drawer
 * items go through openPage to WebViewActivity, while a few drawer items start their own screen,
 * an outside app or Report3dUtil. onResume keeps the message-centre badge in step with the server
 * through callAPI. While the first-login preference is true and a messaging token exists, onResume
 * also posts the device details with ConnectFirebaseIdToUserRequestTask, and
 * onConnectUserToFirebaseIdTaskDone sets the preference false on success so later resumes skip
 * registration. Notification taps arrive through onCreate or onNewIntent, and both hand the intent
 * to showPushData.
 */
package brabedex.inncom.cloud

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import com.google.firebase.iid.FirebaseInstanceId
import brabedex.inncom.cloud.Common.CommonActivity
import brabedex.inncom.cloud.Common.Constants
import brabedex.inncom.cloud.Model.PostParam
import brabedex.inncom.cloud.Model.PushDataBean
import brabedex.inncom.cloud.PushNotification.ConnectFirebaseIdToUserRequestTask
import brabedex.inncom.cloud.PushNotification.ConnectFirebaseIdToUserRequestTaskResult
import brabedex.inncom.cloud.Util.AccountUtil
import brabedex.inncom.cloud.Util.Report3dUtil
import brabedex.inncom.cloud.Util.RequestUtil
import brabedex.inncom.cloud.databinding.ActivityMainBinding

/**
 * Main screen: the two hospitals, the login button and the drawer that reaches every page.
 */
class MainActivity : CommonActivity() {
    private lateinit var binding: ActivityMainBinding

    // Drawer items that open a page in WebViewActivity
    private val pages = mapOf(
        R.id.nav_wait_reminder to Constants.WEB_WAIT_REMINDER,
        R.id.nav_time_table to Constants.WEB_TIME_TABLE,
        R.id.nav_doctor to Constants.WEB_DOCTOR,
        R.id.nav_about_brabedex to Constants.WEB_ABOUT_BRABEDEX,
        R.id.nav_classroom to Constants.WEB_CLASSROOM,
        R.id.nav_news to Constants.WEB_NEWS,
        R.id.nav_pregnancy_info to Constants.WEB_PREGNANCY_INFO,
        R.id.nav_ultrasound to Constants.WEB_ULTRASOUND,
        R.id.nav_baby_album to Constants.WEB_BABY_ALBUM,
        R.id.nav_baby_video to Constants.WEB_BABY_VIDEO,
        R.id.nav_baby_record to Constants.WEB_BABY_RECORD,
        R.id.nav_growth_chart to Constants.WEB_GROWTH_CHART,
        R.id.nav_weight_management to Constants.WEB_WEIGHT_MANAGEMENT,
        R.id.nav_breasd to Constants.WEB_BREASD,
        R.id.nav_medical_report to Constants.WEB_MEDICAL_REPORT,
        R.id.nav_form_download to Constants.WEB_FORM_DOWNLOAD,
        R.id.nav_message_center to Constants.WEB_MESSAGE_CENTER
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set here, before any listener or onResume reads it.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val main = binding.fragmentMain
        main.textViewVersion.text = "v" + BuildConfig.VERSION_NAME
        main.topbar.buttonTopbarMenu.setOnClickListener {
            binding.activityMain.openDrawer(GravityCompat.START)
        }
        main.topbar.buttonTopbarLogin.setOnClickListener {
            // Checked on each tap, so the button follows logins and logouts made on other screens.
            if (AccountUtil.IsUserLoggedIn(mContext))
                startActivity(Intent(mContext, AccountActivity::class.java))
            else
                startActivity(Intent(mContext, LoginActivity::class.java))
        }
        main.buttonMainBrabedex.setOnClickListener {
            openPage(Constants.WEB_ABOUT_BRABEDEX, main.buttonMainBrabedex.text.toString(), null)
        }
        main.buttonMainFortuna.setOnClickListener {
            openPage(Constants.WEB_ABOUT_FORTUNA, main.buttonMainFortuna.text.toString(), "fortuna")
        }
        binding.navView.setNavigationItemSelectedListener { item ->
            binding.activityMain.closeDrawer(GravityCompat.START)
            onDrawerItemSelected(item)
            true
        }

        showPushData(intent)
    }

    // A notification tapped while this screen is running arrives here (singleTop)
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        showPushData(intent)
    }

    override fun onResume() {
        super.onResume()

        // The message-centre item's action view is the badge TextView.
        val unreadCount = binding.navView.menu.findItem(R.id.nav_message_center).actionView as TextView
        if (!AccountUtil.IsUserLoggedIn(mContext)) {
            unreadCount.visibility = View.GONE
            // When logged out, the badge hides and device registration is skipped too, because
            // this return comes before it.
            return
        }
        // The count request sends no fields; an answer shows the number, and a failure hides the
        // badge.
        callAPI(Constants.API_MESSAGE_UNREAD_COUNT, ArrayList(), { count ->
            unreadCount.text = count.toString()
            unreadCount.visibility = View.VISIBLE
        }, {
            unreadCount.visibility = View.GONE
        })

        // Connect this device's messaging token to the member once after each login
        val deviceToken = FirebaseInstanceId.getInstance().token
        // The flag defaults to true, so the device registers on the first logged-in resume. With
        // no token yet the flag stays true and a later resume tries again.
        if (prefs!!.getBoolean(Constants.KEY_IS_FIRST_LOGIN, true) && deviceToken != null) {
            val params = ArrayList<PostParam>()
            params.add(PostParam("deviceId", deviceToken))
            params.add(PostParam("osType", "Android"))
            params.add(PostParam("osVer", "" + Build.VERSION.SDK_INT))
            params.add(PostParam("appVer", "" + BuildConfig.VERSION_CODE))
            // The model is sent as the manufacturer and the model, each in square brackets and
            // separated by a space.
            params.add(PostParam("phoneModel", "[" + Build.MANUFACTURER + "] [" + Build.MODEL + "]"))
            // The post carries the member's access token as a Bearer credential.
            ConnectFirebaseIdToUserRequestTask(this, Constants.API_REGISTER, RequestUtil.genPostData(params, false),
                AccountUtil.GetAccessToken(mContext), "Bearer").execute()
        }
    }

    fun onConnectUserToFirebaseIdTaskDone(result: ConnectFirebaseIdToUserRequestTaskResult?) {
        // A null or failed result leaves the flag true, so registration is tried again on the next
        // resume.
        if (result != null && result.isSuccess) {
            prefs!!.edit().putBoolean(Constants.KEY_IS_FIRST_LOGIN, false).apply()
        }
    }

    private fun onDrawerItemSelected(item: MenuItem) {
        when (item.itemId) {
            R.id.nav_report3d -> Report3dUtil(this, AccountUtil.GetValueByKey(mContext, "patientNo")).StartUnity()
            R.id.nav_feedback -> {
                val intent = Intent(mContext, FeedbackActivity::class.java)
                intent.putExtra("patientNo", AccountUtil.GetValueByKey(mContext, "patientNo"))
                intent.putExtra("phone", AccountUtil.GetValueByKey(mContext, "phone"))
                startActivity(intent)
            }
            // Online reservation opens in whichever app handles the URL, outside this app's
            // WebViewActivity.
            R.id.nav_online_reserve -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Constants.WEB_ONLINE_RESERVE)))
            // Fortuna pages get the fortuna theme; any other id falls through to the lookup in
            // pages.
            R.id.nav_about_fortuna -> openPage(Constants.WEB_ABOUT_FORTUNA, item.title.toString(), "fortuna")
            else -> openPage(pages[item.itemId]!!, item.title.toString(), null)
        }
    }

    private fun openPage(url: String, title: String, theme: String?) {
        val intent = Intent(mContext, WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        intent.putExtra("sendVersion", true)
        if (theme != null) intent.putExtra("theme", theme)
        // patientNo is added only for a logged-in member, so pages opened while logged out carry
        // no patient number.
        if (AccountUtil.IsUserLoggedIn(mContext))
            intent.putExtra("patientNo", AccountUtil.GetValueByKey(mContext, "patientNo"))
        startActivity(intent)
    }

    // Opened from a push notification: mark the message read, then show it
    private fun showPushData(intent: Intent) {
        // Ordinary launches carry no such action and return here; an intent without the data
        // parcel returns as well.
        if (intent.getStringExtra("action") != "show_push_data") return
        val data = intent.getParcelableExtra<PushDataBean>("data") ?: return
        if (AccountUtil.IsUserLoggedIn(mContext)) {
            val params = ArrayList<PostParam>()
            params.add(PostParam("messageId", data.messageId.toString()))
            // Marking read happens only when logged in, and its success handler does nothing; the
            // page below opens without waiting for the answer.
            callAPI(Constants.API_MESSAGE_READ, params, "錯誤") {}
        }
        // An empty deep link falls back to the message centre, and the page is titled with the
        // pushed title.
        openPage(if (data.deeplink.isEmpty()) Constants.WEB_MESSAGE_CENTER else data.deeplink, data.title, null)
    }
}
