package brabedex.inncom.cloud

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import brabedex.inncom.cloud.Common.Constants
import brabedex.inncom.cloud.Model.PushDataBean
import brabedex.inncom.cloud.PushNotification.MyFirebaseMessagingService
import brabedex.inncom.cloud.Util.BitmapUtil
import com.google.android.material.navigation.NavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CountDownLatch

@GraphicsMode(GraphicsMode.Mode.NATIVE) // real image bytes and pixels (4.18.1 defaults to LEGACY)
class FeedbackPushTest : AppTestBase() {
    /**
     * The package-named private preference file, where the assertions expect the app's
     * notification count and first-login flag.
     */
    private val prefs get() = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    // Feedback, with the image sampling it uses
    @Test
    fun feedbackPostsTextTwoPickedImagesAndDeviceDetails() {
        login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the drawer item runs MainActivity's listener, which starts FeedbackActivity
        // with the member's patientNo and phone; that started intent is replayed to build the
        // screen.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_feedback, 0)
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java, nextStarted(main)).setup().get()
        // The provider is registered before picking, because pick hands back content URIs under
        // this authority.
        Robolectric.setupContentProvider(Gallery::class.java, GALLERY)

        pick(screen, galleryImage("big.jpg", 1500, 2000))   // sampled by 4 to fit 720x1280
        pick(screen, galleryImage("small.jpg", 300, 200))   // already fits
        val chooser = screen.findViewById<LinearLayout>(R.id.linearlayout_image_chooser)
        assertEquals(2, chooser.childCount) // two image rows, the add row is gone
        assertTrue((0..1).all { chooser.getChildAt(it).findViewById<View>(R.id.imageview_preview) != null })

        screen.findViewById<EditText>(R.id.editText_feedback).setText("預約頁面打不開")
        // Logs are cleared just before submitting, so the check after the dialog covers only what
        // the send wrote, and that must hold neither the phone number nor the patient number.
        ShadowLog.clear()
        screen.findViewById<Button>(R.id.button_feedback_submit).performClick()
        awaitDialog("您的問題已送出，我們將盡快為您處理！").clickOk()
        assertTrue(screen.isFinishing)
        assertTrue(ShadowLog.getLogs().none { it.msg.contains("0912345678") || it.msg.contains("P000001") })

        val sent = server.feedback().single()
        assertEquals("預約頁面打不開", sent.getString("feedbackContent"))
        assertEquals("P000001", sent.getString("patientNo"))
        assertEquals("0912345678", sent.getString("phone"))
        assertEquals("Android", sent.getString("osType"))
        // The expected osVer and appVer are the SDK level and build version code as strings, so
        // they hold only for the SDK and build this suite runs with.
        assertEquals("35", sent.getString("osVer"))
        assertEquals("1290", sent.getString("appVer"))
        // No messaging token was given in this test, so the device id is expected to be empty.
        assertEquals("", sent.getString("deviceId"))
        val files = sent.getJSONArray("files")
        // Each file is Base64 image bytes, and decoding them back gives the sizes actually sent,
        // in picking order.
        val sizes = (0 until files.length()).map {
            val bytes = Base64.decode(files.getString(it), Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size).let { b -> "${b.width}x${b.height}" }
        }
        assertEquals(listOf("375x500", "300x200"), sizes)
    }

    // Feedback: the text is checked before anything is sent, and the server's refusal is reported
    @Test
    fun emptyFeedbackShowsToastAndRefusedFeedbackShowsFailure() {
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val submit = screen.findViewById<Button>(R.id.button_feedback_submit)
        submit.performClick()
        assertEquals("請輸入您遇到的問題", ShadowToast.getTextOfLatestToast())
        assertFalse(server.requests().contains(FEEDBACK_PATH))

        screen.findViewById<EditText>(R.id.editText_feedback).setText("   ") // passes the app, refused by the server
        submit.performClick()
        await("failure toast") { ShadowToast.getTextOfLatestToast() == "傳送失敗" }
        assertTrue(server.feedback().isEmpty())
        assertFalse(screen.isFinishing)

        // With the server stopped, the request fails at the connection instead of being refused.
        server.stop() // offline: the same failure, and the progress dialog closes
        screen.findViewById<EditText>(R.id.editText_feedback).setText("預約頁面打不開")
        submit.performClick()
        // By now three toasts have been shown: the empty-text warning, the refusal and this
        // offline failure. Counting them tells the new toast apart from the identical earlier
        // text.
        await("offline failure toast") { ShadowToast.shownToastCount() == 3 }
        assertEquals("傳送失敗", ShadowToast.getTextOfLatestToast())
        // The latest dialog is the progress dialog shown while sending, and it must be dismissed
        // on failure too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(screen.isFinishing)
    }

    // Push notification
    @Test
    fun pushNotificationOpensMainWhichMarksReadAndShowsTheMessage() {
        val patientId = login()
        // addMessage returns each message's id, and the pushed payload carries it as messageId so
        // MainActivity can mark that message read.
        val first = server.addMessage(patientId, "產檢提醒", "${Constants.WEB_NEWS}?id=1")
        val second = server.addMessage(patientId, "門診異動", "")

        val tapFirst = push("產檢提醒", message(999, "明天上午產檢", "${Constants.WEB_NEWS}?id=1", first))
        assertEquals("產檢提醒", tapFirst.extras.getString(Notification.EXTRA_TITLE)) // unknown type keeps the title
        assertEquals("明天上午產檢", tapFirst.extras.getString(Notification.EXTRA_TEXT))
        // Each push adds one to the stored notification count.
        assertEquals(1, prefs.getInt(Constants.KEY_NOTIFICATION_COUNT, 0))
        // The notification's PendingIntent keeps the intent it would start, and savedIntent is
        // what a tap delivers.
        val opened = shadowOf(tapFirst.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals("show_push_data", opened.getStringExtra("action"))

        // Building MainActivity with that intent makes onCreate call showPushData, which marks the
        // message read and opens its deep link.
        val controller = Robolectric.buildActivity(MainActivity::class.java, opened).setup()
        val main = controller.get()
        // Two messages were unread, so one left means the first was marked read.
        await("first message read") { server.unreadCount(patientId) == 1 }
        val page = nextStarted(main)!!
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("${Constants.WEB_NEWS}?id=1", page.getStringExtra("url"))
        assertEquals("產檢提醒", page.getStringExtra("title"))

        // A second push, without a deep link, reaches the running screen
        val tapSecond = push("門診異動", message(999, "週六門診暫停", "", second))
        assertEquals(2, prefs.getInt(Constants.KEY_NOTIFICATION_COUNT, 0))
        server.expireAccessTokens() // marked read after a refresh, at the same endpoint
        // newIntent drives onNewIntent on the activity that is already running, the path a tap
        // takes while the screen is open.
        controller.newIntent(shadowOf(tapSecond.contentIntent).savedIntent)
        await("second message read") { server.unreadCount(patientId) == 0 }
        // The empty deep link makes showPushData open the message centre, titled with the pushed
        // title.
        val centre = nextStarted(main)!!
        assertEquals(Constants.WEB_MESSAGE_CENTER, centre.getStringExtra("url"))
        assertEquals("門診異動", centre.getStringExtra("title"))
    }

    // Push notification: a known push_type names the title; a message that is not JSON becomes "json error"
    @Test
    fun pushTypeRenamesTitleAndUnreadableMessageShowsJsonError() {
        val news = push("ignored", message(200, "春季媽媽教室開課", "", 7))
        assertEquals("最新消息", news.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("春季媽媽教室開課", news.extras.getString(Notification.EXTRA_TEXT))

        val broken = push("標題", "not json")
        assertEquals("json error", broken.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("json error", broken.extras.getString(Notification.EXTRA_TEXT))
        // The tap intent carries the same fallback title in its PushDataBean.
        val data = shadowOf(broken.contentIntent).savedIntent.getParcelableExtra<PushDataBean>("data")!!
        assertEquals("json error", data.title)
    }

    // Device registration
    @Test
    fun loggedInMemberRegistersDeviceTokenOnceUntilLogOut() {
        val patientId = login()
        // The token must exist before the activity resumes, because onResume skips registration
        // while the token is null.
        giveDeviceToken("fcm-token-1")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The first-login flag turns false only after the register call answers with success.
        await("registration done") { !prefs.getBoolean(Constants.KEY_IS_FIRST_LOGIN, true) }
        val device = server.devices(patientId)["fcm-token-1"]!!
        assertEquals("Android", device.getString("osType"))
        assertEquals("35", device.getString("osVer"))
        assertEquals("1290", device.getString("appVer"))

        // Pausing and resuming runs onResume again, and with the flag now false only the unread
        // count is requested.
        controller.pause().resume() // the next resume asks only for the count
        await("second count") { server.requests().count { it == COUNT_PATH } == 2 }
        // Waiting for the queued AsyncTasks first makes the count of register requests final,
        // since any second registration would have been sent by then.
        awaitAsyncTasks()
        assertEquals(1, server.requests().count { it == REGISTER_PATH })

        // Logging out from the account screen must set the flag back to true, so the next login
        // registers the device again.
        Robolectric.buildActivity(AccountActivity::class.java).setup().get()
            .findViewById<Button>(R.id.button_topbar_logout).performClick()
        assertTrue(prefs.getBoolean(Constants.KEY_IS_FIRST_LOGIN, false))
    }

    // Unread count of the message centre
    @Test
    fun unreadCountFillsMessageCentreItem() {
        val patientId = member()
        server.addMessage(patientId, "產檢提醒", "")
        server.addMessage(patientId, "門診異動", "")
        login(patientId)
        server.expireAccessTokens()
        // The stand-in answers only once the screen is up; the refresh and the retry of the same count
        // then run off the main thread, which this test leaves idle until they are done
        val badge = unreadBadge(synchronized(server) { Robolectric.buildActivity(MainActivity::class.java).setup().get() })
        val end = System.currentTimeMillis() + 10000
        // This loop sleeps without running the main looper and ends at the second count request or
        // after ten seconds; the next assertion reports which happened.
        while (server.requests().count { it == COUNT_PATH } < 2 && System.currentTimeMillis() < end) Thread.sleep(20)
        // The last three requests show the order: the refused count, the refresh, then the same
        // count again.
        assertEquals(listOf(COUNT_PATH, "/MemberShip/appRefresh.php", COUNT_PATH), server.requests().takeLast(3))
        // await runs the looper now, delivering the retried answer of two unread messages to the
        // badge.
        await("count shown") { badge.text.toString() == "2" }
        assertEquals(View.VISIBLE, badge.visibility)
    }

    // Unread count and device registration failing: tokens that stay expired even after refresh
    @Test
    fun expiredSessionHidesUnreadCountAndKeepsFirstLogin() {
        login()
        giveDeviceToken("fcm-token-2")
        server.expireAccessTokens()
        // A negative lifetime makes even refreshed tokens arrive already expired, so both the
        // count and the registration keep failing.
        server.setAccessTokenLifetimeMillis(-1) // refreshed tokens are expired too
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val badge = unreadBadge(controller.get())
        await("count hidden") { badge.visibility == View.GONE }
        // Waits for the registration task on the AsyncTask executor to finish before its request
        // and the flag are checked.
        awaitAsyncTasks()
        assertTrue(server.requests().containsAll(listOf(COUNT_PATH, "/MemberShip/appRefresh.php", REGISTER_PATH)))
        assertTrue(prefs.getBoolean(Constants.KEY_IS_FIRST_LOGIN, true)) // not set false: registers again next time

        server.stop() // offline, the count is hidden as well
        // The badge is made visible by hand, so seeing it hidden again proves that the new resume
        // hid it.
        badge.visibility = View.VISIBLE
        controller.pause().resume()
        await("count hidden offline") { badge.visibility == View.GONE }
        // Lets the failing registration task finish before the test ends and the base class checks
        // for uncaught exceptions.
        awaitAsyncTasks()
    }

    // BitmapUtil
    @Test
    fun bitmapUtilSamplesAndScalesForFitAndCrop() {
        val fit = BitmapUtil.SCALING_LOGIC_FIT
        val crop = BitmapUtil.SCALING_LOGIC_CROP
        // a wide and a tall source into a square
        assertEquals(listOf(4, 2, 4, 2), listOf(
            BitmapUtil.calculateSampleSize(4000, 2000, 1000, 1000, fit), BitmapUtil.calculateSampleSize(4000, 2000, 1000, 1000, crop),
            BitmapUtil.calculateSampleSize(2000, 4000, 1000, 1000, fit), BitmapUtil.calculateSampleSize(2000, 4000, 1000, 1000, crop)))
        // The sample sizes above work like this: fit must bring both sides within 1000, so 4000
        // needs 4, while crop only needs the shorter side to cover 1000, so 2000 needs 2. For
        // crop, the source rect is the centred square of the shorter side: 4000x2000 gives
        // 2000x2000, from x=1000 to 3000.
        assertEquals(Rect(1000, 0, 3000, 2000), BitmapUtil.calculateSrcRect(4000, 2000, 1000, 1000, crop))
        assertEquals(Rect(0, 1000, 2000, 3000), BitmapUtil.calculateSrcRect(2000, 4000, 1000, 1000, crop))
        // Fit keeps the whole source and shrinks the destination to the source's ratio, so
        // 4000x2000 into 1000x1000 gives 1000x500.
        assertEquals(Rect(0, 0, 4000, 2000), BitmapUtil.calculateSrcRect(4000, 2000, 1000, 1000, fit))
        assertEquals(Rect(0, 0, 1000, 500), BitmapUtil.calculateDstRect(4000, 2000, 1000, 1000, fit))
        assertEquals(Rect(0, 0, 500, 1000), BitmapUtil.calculateDstRect(2000, 4000, 1000, 1000, fit))
        // Crop fills the whole destination, with the centred source square stretched over it.
        assertEquals(Rect(0, 0, 1000, 1000), BitmapUtil.calculateDstRect(4000, 2000, 1000, 1000, crop))

        // 400x200: the left quarter green, the rest red
        val source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.RED)
            Canvas(this).drawRect(0f, 0f, 100f, 200f, Paint().apply { color = Color.GREEN })
        }
        // Fitting 400x200 into 100x100 scales by a quarter, so the green band from x 0 to 100
        // becomes x 0 to 25; x=5 is green and x=60 is red.
        val fitted = BitmapUtil.createScaledBitmap(source, 100, 100, fit)
        assertEquals("100x50", "${fitted.width}x${fitted.height}")
        assertEquals(listOf(Color.GREEN, Color.RED), listOf(fitted.getPixel(5, 25), fitted.getPixel(60, 25)))
        val cropped = BitmapUtil.createScaledBitmap(source, 100, 100, crop) // the centre 200x200 only
        assertEquals("100x100", "${cropped.width}x${cropped.height}")
        // The centre square runs from x=100 to 300, past the green band that ends at x=100, so
        // both edges are red.
        assertEquals(listOf(Color.RED, Color.RED), listOf(cropped.getPixel(5, 50), cropped.getPixel(95, 50)))

        // decoding samples by powers of two: 300 into 100 takes 4 (75), not 3
        val file = File(context.cacheDir, "square.png").also { writeImage(it, 300, 300, Bitmap.CompressFormat.PNG) }
        val sampled = BitmapUtil.decodeSampledBitmap(context, file, 100, 100)
        assertEquals("75x75", "${sampled.width}x${sampled.height}")
        // A target equal to the source size needs no sampling.
        val whole = BitmapUtil.decodeSampledBitmap(context, file, 300, 300)
        assertEquals("300x300", "${whole.width}x${whole.height}")
        Robolectric.setupContentProvider(Gallery::class.java, GALLERY)
        // The same sampling goes through the content URI: the 300x200 image sampled by 4 gives
        // 75x50.
        val picked = BitmapUtil.decodeSampledBitmap(context, galleryImage("wide.jpg", 300, 200), 100, 100)
        assertEquals("75x50", "${picked.width}x${picked.height}")
        // Zero descriptors on either file shows that both the file stream and the content stream
        // were closed after decoding.
        assertEquals(0, openOn(file) + openOn(File(context.cacheDir, "wide.jpg"))) // no stream is left open
    }

    @After
    fun forgetDeviceToken() {
        // JUnit runs a subclass's @After before the base class's, so the token is removed while
        // the Firebase instances still exist.
        val store = tokenStore() ?: return
        store.javaClass.getDeclaredMethod("zza").apply { isAccessible = true }.invoke(store) // the store's own clear
    }

    /** A gallery app's provider: serves files of the cache folder by name, with their display name. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Each query answers one row whose display name is the URI's last segment, the cache
         * file's name.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        /**
         * Opens the cache file named by the URI, read-only.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private fun writeImage(file: File, width: Int, height: Int, format: Bitmap.CompressFormat) {
        // A plain blue image, since only its size and encoding matter to the tests.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        file.outputStream().use { bitmap.compress(format, 90, it) }
    }

    private fun galleryImage(name: String, width: Int, height: Int): Uri {
        writeImage(File(context.cacheDir, name), width, height, Bitmap.CompressFormat.JPEG)
        // The URI names the file under the Gallery authority, and Gallery maps the name back to
        // the cache folder.
        return Uri.parse("content://$GALLERY/$name")
    }

    /** How many descriptors of this process are open on the file (Linux). */
    private fun openOn(file: File) = File("/proc/self/fd").listFiles()!!.count {
        // Each entry is a symbolic link to what that descriptor has open; an entry that vanishes
        // or cannot be read counts as not matching.
        runCatching { Files.readSymbolicLink(it.toPath()).toString() == file.canonicalPath }.getOrDefault(false)
    }

    /** Taps the add row, then answers the picker with the image. */
    private fun pick(screen: Activity, image: Uri) {
        val chooser = screen.findViewById<LinearLayout>(R.id.linearlayout_image_chooser)
        // The add row is the last child, after any image rows.
        chooser.getChildAt(chooser.childCount - 1).performClick()
        val picker = nextStarted(screen)!!
        assertEquals(Intent.ACTION_PICK, picker.action)
        // receiveResult delivers the picked URI to the screen's onActivityResult, as a gallery
        // app's answer would.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().setData(image))
    }

    /**
     * Builds the JSON payload the service parses: push_type, count, text, deep link and message
     * id.
     */
    private fun message(type: Int, text: String, deepLink: String, id: Long) = JSONObject()
        .put("push_type", type).put("count", 1).put("msg", text).put("deep_link", deepLink).put("messageId", id).toString()

    /** Hands a data message to the app's messaging service and returns the notification it shows. */
    private fun push(title: String, message: String): Notification {
        val data = Bundle().apply { putString("title", title); putString("message", message) }
        // Calls onMessageReceived directly on a created service, as the messaging library would
        // for a data message.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(data))
        // single() also requires that a later push replaced the earlier notification rather than
        // adding a second one.
        return shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
    }

    private fun unreadBadge(main: MainActivity) =
        main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_message_center).actionView as TextView

    /** Waits until AsyncTasks started so far have finished and posted their results. */
    private fun awaitAsyncTasks() {
        val done = CountDownLatch(1)
        AsyncTask.SERIAL_EXECUTOR.execute { done.countDown() }
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this latch opens only after the
        // earlier tasks' background work is done.
        await("AsyncTasks") { done.count == 0L }
        // One more idle delivers the results those tasks posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** firebase-iid 20.1.5 keeps its tokens in one store (FirebaseInstanceId.zzb, over "com.google.android.gms.appid"). */
    private fun tokenStore(): Any? =
        FirebaseInstanceId::class.java.getDeclaredField("zzb").apply { isAccessible = true }.get(null)

    /**
     * Plays Play services' part: stores a token as the library does when one arrives, through its store's writer
     * (key "|T|<sender>|*", stamped with this app version and now, so getToken() returns it without a refresh).
     */
    private fun giveDeviceToken(token: String) {
        FirebaseInstanceId.getInstance()
        val store = tokenStore()!!
        val s = String::class.java
        store.javaClass.getDeclaredMethod("zza", s, s, s, s, s).apply { isAccessible = true }
            .invoke(store, "", FirebaseApp.getInstance().options.gcmSenderId, "*", token, BuildConfig.VERSION_CODE.toString())
        // Checks that the planted token is what MainActivity.onResume will read.
        assertEquals(token, FirebaseInstanceId.getInstance().token)
    }

    private companion object {
        const val GALLERY = "brabedex.test.gallery"
        const val FEEDBACK_PATH = "/AppDevice/appFeedback.php"
        const val REGISTER_PATH = "/AppDevice/appRegister.php"
        const val COUNT_PATH = "/MessageCenter/appMessageUnreadCount.php"
    }
}
