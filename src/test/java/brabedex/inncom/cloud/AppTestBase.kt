package brabedex.inncom.cloud

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import brabedex.inncom.cloud.Common.Constants
import brabedex.inncom.cloud.Model.PostParam
import brabedex.inncom.cloud.Util.AccountUtil
import brabedex.inncom.cloud.Util.RequestUtil
import clinic.stub.ApiRouting
import clinic.stub.ClinicServer
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Collections

/**
 * The host side of every test: the clinic API stand-in on 127.0.0.1 with the app's API_DOMAIN
 * routed to it, and Firebase started the way its provider starts it on a device.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    lateinit var server: ClinicServer
    val context: Application get() = RuntimeEnvironment.getApplication()
    /** What would end the app on a device: an exception no thread of the app catches. */
    private val crashes = Collections.synchronizedList(ArrayList<Throwable>())

    @Before
    fun startHost() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        server = ClinicServer(0)
        server.start()
        ApiRouting.pointAt(Constants.API_DOMAIN, server)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "brabedex.inncom.cloud.firebaseinitprovider")
    }

    @After
    fun stopHost() {
        server.stop()
        FirebaseApp.clearInstancesForTest()
        Thread.setDefaultUncaughtExceptionHandler(null)
        assertEquals("uncaught exceptions", emptyList<Throwable>(), crashes.toList())
    }

    /** Runs the main looper, where the app's background threads post their results, until done() holds. */
    fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Waits for an alert dialog with this message and returns it. */
    fun awaitDialog(message: String): AlertDialog {
        await("dialog \"$message\"") { latestDialogMessage() == message }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    fun latestDialogMessage(): String? {
        val dialog = ShadowAlertDialog.getLatestAlertDialog() ?: return null
        return if (dialog.isShowing) shadowOf(dialog).message?.toString() else null
    }

    fun AlertDialog.clickOk() {
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    fun post(url: String, vararg fields: Pair<String, String>): JSONObject =
        JSONObject(RequestUtil.PostRequest(ArrayList(fields.map { PostParam(it.first, it.second) }), url))

    /** A member signed up and confirmed at the stand-in. */
    fun member(patientId: String = "A123456789", password: String = "secret1", phone: String = "0912345678"): String {
        post(Constants.API_SIGNUP, "patientId" to patientId, "birthdate" to "19900101", "phone_number" to phone, "password" to password)
        post(Constants.API_CONFIRM_SIGNUP, "patientId" to patientId, "verifyCode" to server.lastCode(phone))
        return patientId
    }

    /** Signs the member in and stores the login as LoginActivity does. */
    fun login(patientId: String = member(), password: String = "secret1"): String {
        val answer = post(Constants.API_SIGNIN, "patientId" to patientId, "birthdate" to "19900101", "password" to password)
        AccountUtil.SetAccessToken(context, answer.getString("AccessToken"))
        AccountUtil.SetRefreshToken(context, answer.getString("RefreshToken"))
        AccountUtil.Login(context, answer.getString("IdToken"))
        return patientId
    }
}
