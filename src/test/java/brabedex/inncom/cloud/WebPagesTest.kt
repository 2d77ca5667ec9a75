/*
 * Exercises WebViewActivity, ErrorActivity and the 3D report entry through Robolectric's WebView
 * shadow. Tests read lastLoadedUrl and lastAdditionalHttpHeaders and call the shadow's
 * WebViewClient and WebChromeClient callbacks directly, as a loading page would. A page sends a
 * command by finishing a load at a URL ending in #inncom# plus Base64 JSON, which the command
 * helper builds; commands download into DCIM/Camera, share through a FileProvider chooser, or
 * start other intents. HTTP and network errors are fed in through the request, response and error
 * helpers at the bottom. Downloads are matched byte for byte against stubs/files, and the
 * permission delegate that one test installs is removed after every test.
 */
package brabedex.inncom.cloud

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.app.ActivityCompat
import brabedex.inncom.cloud.Common.Constants
import brabedex.inncom.cloud.Model.PostParam
import brabedex.inncom.cloud.Util.AccountUtil
import brabedex.inncom.cloud.Util.FileUtil
import brabedex.inncom.cloud.Util.RequestUtil
import brabedex.inncom.cloud.databinding.ActivityMainBinding
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Base64

class WebPagesTest : AppTestBase() {
    /**
     * Toast texts for a completed save and a failed save; the tests compare the latest toast with
     * them.
     */
    private val saved = "儲存成功！\n請查看您的手機「相簿」。"
    private val failed = "儲存失敗！\n請確認是否開啟存取權限，謝謝。"
    /**
     * Base URL of the downloadable files; request-log entries for them start with /files/.
     */
    private val files = "${Constants.API_DOMAIN}/files"

    // Web pages
    @Test
    fun pageLoadsWithMemberParamsAndBearerAndDownloadsAnImage() {
        login()
        val web = open(fromDrawer(R.id.nav_news))
        val view = shadowOf(web.webView!!)
        // The loaded URL carries the patient number and appVer as query parameters, while the
        // access token travels only in the Authorization header.
        assertEquals("${Constants.WEB_NEWS}?patientNo=P000001&appVer=1290", view.lastLoadedUrl)
        assertEquals("Bearer " + AccountUtil.GetAccessToken(context), view.lastAdditionalHttpHeaders["Authorization"])
        assertEquals(View.VISIBLE, web.findViewById<View>(R.id.topbar).visibility)
        assertEquals(web.intent.getStringExtra("title")!!, web.findViewById<TextView>(R.id.textView_topbar_title).text.toString())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, web.requestedOrientation)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.webView!!.settings.mixedContentMode)
        // a link to another host is followed without the member's token, one of the backend's with it
        view.webViewClient.shouldOverrideUrlLoading(web.webView, request("https://example.org/a"))
        // shouldOverrideUrlLoading loads the link into the same view; for an outside host the
        // Authorization header is absent entirely.
        assertEquals("https://example.org/a", view.lastLoadedUrl)
        assertNull(view.lastAdditionalHttpHeaders["Authorization"])
        view.webViewClient.shouldOverrideUrlLoading(web.webView, request(Constants.WEB_DOCTOR))
        assertEquals("Bearer " + AccountUtil.GetAccessToken(context), view.lastAdditionalHttpHeaders["Authorization"])

        // One jpg download ends as a single file in DCIM/Camera whose bytes match scan.jpg.
        web.command("""{"cmd":"download","type":"jpg","url":"$files/scan.jpg"}""")
        assertEquals(saved, awaitToast(0))
        assertEquals(listOf("scan.jpg"), camera().map { sourceOf(it) })
    }

    // Web pages: commands that close, open or hand over to another app
    @Test
    fun finishAndOpeningCommandsStartTheirIntentsWhileUnknownOnesDoNothing() {
        val web = open(fromDrawer(R.id.nav_news))
        // An unknown cmd, a missing cmd and a fragment that is not Base64 JSON are all ignored: no
        // intent, no finish and no toast.
        web.command("""{"cmd":"fly","url":"$files/scan.jpg"}""")
        web.command("""{"url":"$files/scan.jpg"}""")
        shadowOf(web.webView!!).webViewClient.onPageFinished(web.webView, "${Constants.WEB_NEWS}#inncom#not-json")
        // a page of another host gives no commands
        shadowOf(web.webView!!).webViewClient.onPageFinished(web.webView, "https://example.org/p#inncom#" +
            Base64.getEncoder().encodeToString("""{"cmd":"new_page","url":"https://example.org/a"}""".toByteArray()))
        assertNull(nextStarted(web))
        assertFalse(web.isFinishing)
        assertEquals(0, ShadowToast.shownToastCount())

        // new_page hands the URL to an outside app through ACTION_VIEW and keeps this page open.
        web.command("""{"cmd":"new_page","url":"https://example.org/a"}""")
        nextStarted(web)!!.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("https://example.org/a", it.dataString) }
        // install opens the store page for the package named in APP.
        web.command("""{"cmd":"install","APP":"report4d.inncom.cloud"}""")
        assertEquals("market://details?id=report4d.inncom.cloud", nextStarted(web)!!.dataString)
        web.command("""{"cmd":"phone_call","phone_number":"0223456789"}""")
        nextStarted(web)!!.let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:0223456789", it.dataString) }
        // A number already prefixed with tel: is not prefixed a second time.
        web.command("""{"cmd":"phone_call","phone_number":"tel:0223456789"}""")
        assertEquals("tel:0223456789", nextStarted(web)!!.dataString)
        // A phone_call without a number and an embedded command with an empty URL both start
        // nothing.
        web.command("""{"cmd":"phone_call"}""")
        web.command("""{"cmd":"embedded","url":""}""")
        assertNull(nextStarted(web))
        // embedded opens a Custom Tab, recognised by the session extra that the Custom Tabs
        // library adds to its intent.
        web.command("""{"cmd":"embedded","url":"https://example.org/tab"}""")
        nextStarted(web)!!.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://example.org/tab", it.dataString)
            assertTrue(it.hasExtra("android.support.customtabs.extra.SESSION"))
        }
        assertFalse(web.isFinishing)

        // new_webview finishes this page and starts a new WebViewActivity; rotate 1 makes it
        // landscape, and a backend URL keeps the Authorization header.
        web.command("""{"cmd":"new_webview","url":"${Constants.WEB_DOCTOR}","title":"醫師","rotate":"1"}""")
        assertTrue(web.isFinishing)
        val next = open(nextStarted(web)!!)
        assertEquals(Constants.WEB_DOCTOR, shadowOf(next.webView!!).lastLoadedUrl)
        assertTrue(shadowOf(next.webView!!).lastAdditionalHttpHeaders.containsKey("Authorization"))
        assertEquals("醫師", next.findViewById<TextView>(R.id.textView_topbar_title).text.toString())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, next.requestedOrientation)
        next.command("""{"cmd":"finish"}""")
        assertTrue(next.isFinishing)
        next.command("""{"cmd":"new_webview","url":"https://example.org/b"}""") // opened without the token
        // An outside host gets an empty header map, not a map holding a null Authorization.
        assertEquals(mapOf<String, String>(), shadowOf(open(nextStarted(next)!!).webView!!).lastAdditionalHttpHeaders)
    }

    // Web pages: several and mixed downloads land in DCIM/Camera; a type leaving the folder is refused, a missing file fails
    @Test
    fun severalAndMixedDownloadsLandInCameraAndAnEscapingTypeIsRefused() {
        // Files are named by the millisecond and the stand-in answers faster than a network would:
        // each download's permission request takes 2 ms, so no two downloads share a name
        ActivityCompat.setPermissionCompatDelegate(object : ActivityCompat.PermissionCompatDelegate {
            // The delegate stays installed for the whole test and is cleared by
            // dropPermissionDelegate afterwards.
            override fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) = false.also { Thread.sleep(2) }
            override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) = false
        })
        val web = open(fromDrawer(R.id.nav_baby_album))
        // Several URLs share one url field separated by semicolons and the trailing empty entry is
        // skipped; every file takes the jpg extension from type, the pdf included.
        web.command("""{"cmd":"download","type":"jpg","url":"$files/scan.jpg;$files/report.pdf;"}""")
        assertEquals(saved, awaitToast(0))
        assertEquals(listOf("scan.jpg", "report.pdf"), camera().map { sourceOf(it) })
        assertTrue(camera().all { it.name.endsWith(".jpg") })

        // A mix download takes each file's type from its own entry, so the pdf keeps .pdf.
        web.command("""{"cmd":"download","type":"mix","urls":[{"url":"$files/report.pdf","type":"pdf"},{"url":"$files/scan.jpg","type":"jpg"}]}""")
        assertEquals(saved, awaitToast(1))
        // camera() sorts by name, and names follow time, so the two newer files come after the
        // first two.
        val mixed = camera().drop(2)
        assertEquals(listOf("report.pdf", "scan.jpg"), mixed.map { sourceOf(it) })
        assertEquals(listOf("pdf", "jpg"), mixed.map { it.extension })

        // Counts the file fetches so far, to prove that the next command fetches nothing.
        val fetched = server.requests().count { it.startsWith("/files/") }
        // A type containing path segments is refused before any fetch, and no file appears in
        // Camera or directly in DCIM.
        web.command("""{"cmd":"download","type":"/../../x.jpg","url":"$files/scan.jpg"}""")
        assertEquals(failed, awaitToast(2))
        assertEquals(fetched, server.requests().count { it.startsWith("/files/") })
        assertEquals(4, camera().size)
        assertFalse(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "x.jpg").exists())

        // A missing file gives the failure toast, closes its progress dialog and adds no file; a
        // good download afterwards still succeeds.
        web.command("""{"cmd":"download","type":"jpg","url":"$files/missing.jpg"}""")
        assertEquals(failed, awaitToast(3))
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing)
        assertEquals(4, camera().size)
        web.command("""{"cmd":"download","type":"jpg","url":"$files/scan.jpg"}""")
        assertEquals(saved, awaitToast(4))
        assertEquals(5, camera().size)
    }

    // Web pages: share downloads the file, then offers it through the FileProvider in a chooser
    @Test
    fun shareOffersTheDownloadedFileThroughTheFileProviderChooser() {
        // Share downloads into the pdf folder rather than Camera, then wraps an ACTION_SEND in a
        // chooser.
        val web = open(fromDrawer(R.id.nav_medical_report))
        web.command("""{"cmd":"share","url":"$files/report.pdf"}""")
        var chooser: Intent? = null
        await("chooser") { nextStarted(web)?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("application/pdf", share.type)
        // The receiving app is granted read access to the content URI, whose path is /files/
        // followed by the downloaded file's name.
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals("com.brabedex.fileprovider", uri.authority)
        val file = File(FileUtil.getPdfFileFolderPath()).listFiles()!!.single()
        assertEquals("/files/${file.name}", uri.path)
        assertEquals("report.pdf", sourceOf(file))
        // The shared file was fetched exactly once.
        assertEquals(1, server.requests().count { it == "/files/report.pdf" })

        web.command("""{"cmd":"share","url":"$files/missing.pdf"}""")
        // A failed share shows a dialog instead of a toast and opens no chooser.
        awaitDialog("exception").clickOk()
        assertNull(nextStarted(web))
    }

    // Web pages: 404 and an unknown network error open nothing, 500 and other network errors open ErrorActivity
    @Test
    fun httpAndNetworkErrorsOpenTheErrorScreenExceptNotFound() {
        val web = open(fromDrawer(R.id.nav_news))
        val view = web.webView!!
        val client = shadowOf(view).webViewClient
        val url = shadowOf(view).lastLoadedUrl
        // A main-frame 404 and error code -1 (WebViewClient.ERROR_UNKNOWN) start nothing; -2 below
        // is ERROR_HOST_LOOKUP.
        client.onReceivedHttpError(view, request(url), response(404))
        client.onReceivedError(view, request(url), error(-1))
        // an image or script that fails leaves the page as it is
        client.onReceivedHttpError(view, request("$files/scan.jpg", false), response(500))
        client.onReceivedHttpError(view, request("$files/scan.jpg", false), response(401))
        client.onReceivedError(view, request("$files/scan.jpg", false), error(-2))
        assertNull(nextStarted(web))
        assertEquals(url, shadowOf(view).lastLoadedUrl)
        // A 401 on a subresource does not trigger a token refresh either.
        assertFalse(server.requests().contains("/MemberShip/appRefresh.php"))

        // Each of these errors opens its own ErrorActivity, both with the same message and the
        // failing page's URL to reload.
        client.onReceivedHttpError(view, request(url), response(500))
        client.onReceivedError(view, request(url), error(-2))
        repeat(2) {
            val error = nextStarted(web)!!
            assertEquals(ErrorActivity::class.java.name, error.component!!.className)
            assertEquals("系統連線異常，請稍後再試", error.getStringExtra("error_msg"))
            assertEquals(url, error.getStringExtra("reload_url"))
        }
    }

    // Web pages and token refresh: a 401 refreshes the access token at the stand-in and reloads with the new Bearer header
    @Test
    fun unauthorizedPageRefreshesTheTokenAndReloadsWithTheNewBearer() {
        login()
        val web = open(fromDrawer(R.id.nav_baby_record))
        val view = shadowOf(web.webView!!)
        val old = view.lastAdditionalHttpHeaders["Authorization"]
        val url = view.lastLoadedUrl
        // The 401 calls appRefresh.php and reloads the same URL with the new token's Bearer
        // header.
        view.webViewClient.onReceivedHttpError(web.webView, request(url), response(401))
        await("reload with a new token") { view.lastAdditionalHttpHeaders["Authorization"] != old }
        val token = AccountUtil.GetAccessToken(context)
        assertEquals("Bearer $token", view.lastAdditionalHttpHeaders["Authorization"])
        assertEquals(url, view.lastLoadedUrl)
        assertTrue(server.requests().contains("/MemberShip/appRefresh.php"))
        // The refreshed token is accepted by an authorized endpoint.
        val count = RequestUtil.PostRequest(ArrayList<PostParam>(), Constants.API_MESSAGE_UNREAD_COUNT, token, "Bearer")
        assertTrue(JSONObject(count).getBoolean("success"))
        assertNull(nextStarted(web))

        // the page still refuses: the error screen, not another refresh
        view.webViewClient.onReceivedHttpError(web.webView, request(url), response(401))
        assertEquals(ErrorActivity::class.java.name, nextStarted(web)!!.component!!.className)
        // The count proves that the second 401 did not call appRefresh.php again.
        assertEquals(1, server.requests().count { it == "/MemberShip/appRefresh.php" })

        // a refused refresh reloads once with the old token, whose 401 then opens the error screen
        AccountUtil.SetRefreshToken(context, "revoked")
        // A fresh page is opened after the revoked refresh token is stored, so its first 401
        // starts a new refresh attempt.
        val other = open(fromDrawer(R.id.nav_news))
        val page = shadowOf(other.webView!!)
        val headers = page.lastAdditionalHttpHeaders
        page.webViewClient.onReceivedHttpError(other.webView, request(page.lastLoadedUrl), response(401))
        await("reload") { page.lastAdditionalHttpHeaders !== headers } // each load keeps its own header map
        // Equal contents show that the reload reused the old token.
        assertEquals(headers, page.lastAdditionalHttpHeaders)
        page.webViewClient.onReceivedHttpError(other.webView, request(page.lastLoadedUrl), response(401))
        assertEquals(ErrorActivity::class.java.name, nextStarted(other)!!.component!!.className)
    }

    // Web pages: JS alert / confirm / prompt become dialogs whose buttons answer the page
    @Test
    fun jsAlertConfirmAndPromptBecomeDialogsThatAnswerThePage() {
        val view = open(fromDrawer(R.id.nav_news)).webView!!
        // Each JS handler returns true and shows an AlertDialog; the page's JsResult is answered
        // only when a button is tapped.
        val chrome = shadowOf(view).webChromeClient
        val confirmed = mutableListOf<JsResult>()
        // Under Robolectric's JsResult shadow a cancel is recorded through wasCancelled instead of
        // reaching this receiver, so the list holds only confirmations.
        val page = JsResult.ResultReceiver { confirmed.add(it) }
        fun answer(message: String, button: Int) {
            // Idling after the click runs the dialog's button handler on the main looper before
            // the result is checked.
            awaitDialog(message).getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        val alert = JsResult(page)
        assertTrue(chrome.onJsAlert(view, "", "已送出", alert))
        answer("已送出", DialogInterface.BUTTON_POSITIVE)
        // An alert has only OK, and tapping it confirms the result.
        assertTrue(confirmed.single() === alert && alert.result)

        val yes = JsResult(page)
        val no = JsResult(page)
        assertTrue(chrome.onJsConfirm(view, "", "確定刪除？", yes))
        answer("確定刪除？", DialogInterface.BUTTON_POSITIVE)
        assertTrue(chrome.onJsConfirm(view, "", "確定刪除？", no))
        answer("確定刪除？", DialogInterface.BUTTON_NEGATIVE)
        assertTrue(confirmed.last() === yes && yes.result)
        // The negative button cancels the result rather than confirming it false.
        assertTrue(shadowOf(no).wasCancelled() && !shadowOf(yes).wasCancelled())

        val typed = JsPromptResult(page)
        val dropped = JsPromptResult(page)
        assertTrue(chrome.onJsPrompt(view, "", "體重？", "60", typed))
        // The prompt's input field is the dialog's custom view, prefilled with the default value.
        val field = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view as EditText
        assertEquals("60", field.text.toString())
        field.setText("58")
        answer("體重？", DialogInterface.BUTTON_POSITIVE)
        assertTrue(chrome.onJsPrompt(view, "", "體重？", "60", dropped))
        answer("體重？", DialogInterface.BUTTON_NEGATIVE)
        assertTrue(confirmed.last() === typed && typed.result)
        assertEquals("58", typed.stringResult)
        // Three confirmations in all: alert, yes and typed.
        assertTrue(shadowOf(dropped).wasCancelled() && confirmed.size == 3)
    }

    // Error screen
    @Test
    fun errorScreenShowsTheMessageAndReopensThePageWhenOnline() {
        // errorScreen yields the URL that failed and the ErrorActivity it opened.
        val (url, error) = errorScreen()
        assertEquals("系統連線異常，請稍後再試", error.findViewById<TextView>(R.id.textView_error_msg).text.toString())
        error.findViewById<Button>(R.id.button_error_reload).performClick()
        // The reload acts after a delay; 2000 ms of idling lets it start WebViewActivity at the
        // same URL and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        val reopened = nextStarted(error)!!
        assertEquals(WebViewActivity::class.java.name, reopened.component!!.className)
        assertEquals(url, reopened.getStringExtra("url"))
        assertTrue(error.isFinishing)
    }

    // Error screen: offline (no network, or one not connected) the reload only shows its dialog and stays
    @Test
    fun errorScreenStaysWhenOffline() {
        val (_, error) = errorScreen()
        val connectivity = shadowOf(error.baseContext.getSystemService(ConnectivityManager::class.java))
        val disconnected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)
        // Both a missing network and a disconnected WiFi network count as offline.
        for (network in listOf(null, disconnected)) {
            connectivity.setActiveNetworkInfo(network)
            error.findViewById<Button>(R.id.button_error_reload).performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertTrue(dialog.isShowing)
            // The offline dialog closes by itself within 2000 ms, and nothing is started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
            assertFalse(dialog.isShowing)
            assertNull(nextStarted(error))
            assertFalse(error.isFinishing)
        }
    }

    // 3D report
    @Test
    fun report3dWithoutTheAppOpensTheTutorialPage() {
        val intent = fromDrawer(R.id.nav_report3d)
        assertEquals(Constants.WEB_REPORT3D, intent.getStringExtra("url"))
        val web = open(intent)
        assertEquals(Constants.WEB_REPORT3D, shadowOf(web.webView!!).lastLoadedUrl)
        // The 3D report page uses its own theme, checked through its resolved colorPrimary.
        val primary = TypedValue().also { web.theme.resolveAttribute(R.attr.colorPrimary, it, true) }
        assertEquals(context.getColor(R.color.colorPrimaryReport3d), primary.data)
    }

    // 3D report: with the 3D app installed the juni:// intent goes out; with nothing to take it, its store page
    @Test
    fun report3dWithTheAppSendsJuniIntentOrItsStorePage() {
        login()
        val pm = shadowOf(context.packageManager)
        val app = ComponentName("report4d.inncom.cloud", "report4d.inncom.cloud.UnityPlayerActivity")
        // The 3D app starts with only a launcher activity, and a store activity handles https
        // links; checkActivities(true) makes startActivity throw when no activity can take an
        // intent.
        pm.installPackage(PackageInfo().apply { packageName = app.packageName })
        pm.addActivityIfNotPresent(app)
        pm.addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val store = ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity")
        pm.addActivityIfNotPresent(store)
        pm.addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        shadowOf(context as Application).checkActivities(true)

        // With no handler for juni, the store page URL is sent instead.
        assertEquals("https://play.google.com/store/apps/details?id=report4d.inncom.cloud", fromDrawer(R.id.nav_report3d).dataString)

        pm.addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("juni") })
        // Once the app accepts ACTION_SEND with the juni scheme, the drawer item sends the 3D
        // report link with the client name and patient number.
        val juni = fromDrawer(R.id.nav_report3d)
        assertEquals(Intent.ACTION_SEND, juni.action)
        assertEquals("juni://3dreport?cli=brabedex&pno=P000001", juni.dataString)
    }

    /**
     * Runs after each test, so the delegate set in the download test does not carry into other
     * tests.
     */
    @After
    fun dropPermissionDelegate() = ActivityCompat.setPermissionCompatDelegate(null)

    /**
     * Builds a new MainActivity on each call and triggers the item directly through the menu,
     * without opening the drawer.
     */
    private fun fromDrawer(item: Int): Intent {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ActivityMainBinding.bind(main.findViewById(R.id.activity_main)).navView.menu.performIdentifierAction(item, 0)
        return nextStarted(main)!!
    }

    private fun open(intent: Intent): WebViewActivity =
        Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

    /** The page at the current url finishes loading with this command after "#inncom#". */
    private fun WebViewActivity.command(json: String) {
        // The finished URL is the last loaded one plus #inncom# and the Base64 JSON; idling then
        // runs whatever the command posted to the main looper.
        val view = webView!!
        val page = shadowOf(view).lastLoadedUrl
        shadowOf(view).webViewClient.onPageFinished(view, page + "#inncom#" + Base64.getEncoder().encodeToString(json.toByteArray()))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun errorScreen(): Pair<String, ErrorActivity> {
        // A main-frame 500 is the error that opens ErrorActivity, and its intent is used to build
        // the screen.
        val web = open(fromDrawer(R.id.nav_news))
        val view = web.webView!!
        val url = shadowOf(view).lastLoadedUrl
        shadowOf(view).webViewClient.onReceivedHttpError(view, request(url), response(500))
        return url to Robolectric.buildActivity(ErrorActivity::class.java, nextStarted(web)).setup().get()
    }

    /**
     * shown counts the toasts already seen, so awaitToast(n) waits for toast n + 1 and returns the
     * latest text.
     */
    private fun awaitToast(shown: Int): String {
        await("toast ${shown + 1}") { ShadowToast.shownToastCount() > shown }
        return ShadowToast.getTextOfLatestToast()
    }

    /** The files in DCIM/Camera, oldest name first. */
    private fun camera(): List<File> =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles().orEmpty().sortedBy { it.name }

    /** Which file of the stand-in this one is a copy of. */
    private fun sourceOf(file: File): String? =
        File("stubs/files").listFiles()!!.firstOrNull { it.readBytes().contentEquals(file.readBytes()) }?.name

    /**
     * Of these, getUrl and isForMainFrame are what the tests vary; mainFrame false models an image
     * or script on the page.
     */
    private fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * The status fills both the code and the reason phrase, and there is no body.
     */
    private fun response(status: Int) = WebResourceResponse("text/html", "utf-8", status, "HTTP $status", emptyMap(), null)

    /**
     * Anonymous subclass that reports the chosen error code.
     */
    private fun error(code: Int) = object : WebResourceError() {
        override fun getErrorCode() = code
        override fun getDescription(): CharSequence = "net error $code"
    }
}
