/*
 * Shows a web page in a WebView screen and acts on commands that backend pages put in their url.
 * onCreate reads intent extras for the url, extra parameters, theme, orientation and title, then
 * initialWebView sets up the WebView and loads the page with a Bearer token header when the url is
 * on the backend. InncomWebViewClient shows a loading dialog for each page, refreshes the token
 * once per page on a 401, and opens ErrorActivity on other failures. When a finished backend page
 * carries the command tag, the client decodes the command and runs it, such as download, share,
 * open a screen or dial. InsideWebChromeClient handles full-screen video and answers JavaScript
 * alert, confirm and prompt calls with native dialogs.
 */
package brabedex.inncom.cloud

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.sql.Date
import java.text.SimpleDateFormat

import org.json.JSONException
import org.json.JSONObject

import brabedex.inncom.cloud.Common.CommonActivity
import brabedex.inncom.cloud.Common.Constants
import brabedex.inncom.cloud.Model.PostParam
import brabedex.inncom.cloud.Util.AccountUtil
import brabedex.inncom.cloud.Util.DownloadWebviewFileResult
import brabedex.inncom.cloud.Util.DownloadWebviewFileTask
import brabedex.inncom.cloud.Util.FileUtil
import brabedex.inncom.cloud.Util.RequestUtil
import brabedex.inncom.cloud.databinding.ActivityWebViewBinding

/**
 * True for a url on the app's own backend (API_DOMAIN's scheme, host and port): only its pages get
 * the member's token and give commands.
 */
private fun isBackend(url: String?): Boolean {
    val uri = Uri.parse(url ?: return false)
    val backend = Uri.parse(Constants.API_DOMAIN)
    return uri.scheme == backend.scheme && uri.host.equals(backend.host, true) && uri.port == backend.port
}

/** The member's token as a Bearer header for a backend url; none for any other url. */
private fun tokenHeader(context: Context, url: String?): Map<String, String> =
    if (isBackend(url)) mapOf("Authorization" to "Bearer ${AccountUtil.GetAccessToken(context)}") else emptyMap()

class WebViewActivity : CommonActivity() {
    private lateinit var binding: ActivityWebViewBinding
    // Set in onCreate just before initialWebView, which dereferences it with !!; it is null until
    // then.
    var webView:WebView?=null
    private val TAG = WebViewActivity::class.java.simpleName
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The url extra is required: without it the !! throws and the screen fails to open.
        val url=intent.getStringExtra("url")!!
        val mPosts = ArrayList<PostParam>()
        // patientNo and, when sendVersion is true, the app's versionCode are collected as
        // PostParams and handed with the url to RequestUtil.genGetUrl below.
        if(intent.getStringExtra("patientNo")!=null){
            val patientNo=intent.getStringExtra("patientNo")!!
            mPosts.add(PostParam("patientNo",patientNo))
        }

        if(intent.getBooleanExtra("sendVersion",false)){
            val version=packageManager.getPackageInfo(packageName,0).versionCode.toString()
            mPosts.add(PostParam("appVer",version))
        }

        // The theme is set before setContentView so the inflated views use it; a theme string
        // other than fortuna or report3d calls no setTheme here.
        when (intent.getStringExtra("theme")) {
            "fortuna" -> {
                setTheme(R.style.AppTheme_Fortuna)
            }
            "report3d" -> {
                setTheme(R.style.AppTheme_Report3d)
            }
            null -> {
                setTheme(R.style.AppTheme)
            }
        }
        // Any rotate extra, whatever its value, locks landscape; its absence locks portrait.
        requestedOrientation = if(intent.getStringExtra("rotate")!=null){
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }else{
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding = ActivityWebViewBinding.inflate(layoutInflater)
        // On Android 15 and later the root is padded at the bottom by the navigation bar's height
        // so the page is not drawn under it; returning insets unchanged still passes them on to
        // the child views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
           ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
              val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
              binding.root.setPadding(0, 0, 0, navigationBars.bottom)
              insets
            }
        }
        setContentView(binding.root)

        val title=intent.getStringExtra("title")
        val topBar=findViewById<RelativeLayout>(R.id.topbar)
        // Only a missing title hides the top bar; an empty string still shows it, with no text.
        if(title==null){
            topBar.visibility= View.GONE
        }else{
            topBar.visibility= View.VISIBLE
            val textTitle=findViewById<TextView>(R.id.textView_topbar_title)
            textTitle.text = title
        }
        findViewById<Button>(R.id.button_topbar_close)
            .setOnClickListener { finish() }


        webView= findViewById(R.id.mWebView)
        val fullUrl=RequestUtil.genGetUrl(url,mPosts,false)
        initialWebView(fullUrl,mPosts,findViewById(R.id.progressBar_webView))
    }

    fun initialWebView(url: String?,params:ArrayList<PostParam>,mProgressBar: ProgressBar){
        Log.e("DB:Url",url!!)
        webView!!.settings.javaScriptEnabled = true//1.允許使用JavaScript語法
        webView!!.requestFocus()
        webView!!.isLongClickable = false//2.長按
        webView!!.isHapticFeedbackEnabled = false//3.震動
        webView!!.setBackgroundColor(Color.TRANSPARENT)//4.背景
        // The client keeps this starting url as ErrorActivity's reload target and as the page it
        // logs on a 401.
        webView!!.webViewClient = InncomWebViewClient(this@WebViewActivity,url,mProgressBar)
        webView!!.webChromeClient = InsideWebChromeClient()

        // DOM storage lets pages use localStorage, media needs a tap before it plays, and http
        // resources on an https page are blocked.
        webView!!.settings.domStorageEnabled = true
        webView!!.settings.mediaPlaybackRequiresUserGesture = true
        webView!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        // The token goes into the header only when the url is on the backend, so other sites get
        // no Authorization header.
        val header= tokenHeader(mContext, url)
        webView!!.loadUrl(url,header)
    }

    // Handles the result of a report download started by downloadReportAndShare: a success opens
    // the share sheet for the saved file, a failure shows the result's message.
    fun onDownloadDone(result: DownloadWebviewFileResult) {
        if (result.isSuccess) {
            showAppPicker(result)
        } else {
            showDialogDownloadFailed(result.msg)
        }
    }

    private fun showAppPicker(result: DownloadWebviewFileResult) {
        val filePath = result.localFilePath
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val uri = FileProvider.getUriForFile(this, "com.brabedex.fileprovider", File(filePath))
            val share = Intent(Intent.ACTION_SEND)
            share.type = contentResolver.getType(uri)
            share.putExtra(Intent.EXTRA_STREAM, uri)
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(share, "分享檔案"))
        } else {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = result.type
            val mPhotoURI = Uri.fromFile(File(filePath))
            shareIntent.putExtra(Intent.EXTRA_STREAM, mPhotoURI)
            startActivity(shareIntent)
        }
    }

    // Back and outside taps don't close this dialog; only the button does, and it does nothing
    // else.
    private fun showDialogDownloadFailed(strMSG: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("")
        builder.setMessage(strMSG)
        builder.setCancelable(false)
        builder.setPositiveButton("確定") { _, _ -> }
        val dialog = builder.create()
        dialog.show()
    }

    // mContext is cast to WebViewActivity in downloadReportAndShare, so the client must be built
    // with one, as initialWebView does. url is the page the screen started with, not the page
    // shown now.
    private class InncomWebViewClient(val mContext: AppCompatActivity,val url:String?, mProgressBar: ProgressBar) : WebViewClient() {
        private val TAG = InncomWebViewClient::class.java.simpleName
        /**
         * Separates a page url from its base64 JSON command: a finished url of a backend page,
         * then #inncom#, then the base64 of {"cmd":"finish"}, closes the screen.
         */
        val CMD_TAG = "#inncom#"

        /**
         * One dialog serves both page loads and downloads: onPageStarted shows it, and
         * onPageFinished or the end of a download dismisses it.
         */
        val progressDialog=ProgressDialog(mContext)
        // The page whose 401 has already refreshed the token
        private var refreshedUrl: String? = null

        /**
         * Runs for every navigation, including the reload after a 401, and the dialog can't be
         * cancelled, so the user waits for onPageFinished.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Log.e("DB","onPageStarted!!url="+url)
            progressDialog.setMessage("載入中...")
            progressDialog.setCancelable(false)
            progressDialog.show()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            Log.d("DB","shouldOverrideUrlLoading")
            // Each link the page follows is loaded again through loadUrl with the header for its
            // own url, so backend links carry the token and other links carry none.
            val header= tokenHeader(mContext, request!!.url.toString())
            view!!.loadUrl(request.url.toString(),header)
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // An image or script that fails leaves the page as it is
            if (request?.isForMainFrame == false) return
            // Before Android 6 the error is only logged; from 6 on an ERROR_UNKNOWN main-frame
            // error is ignored. Every other main-frame error opens ErrorActivity.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Log.e("DB:onReceivedError", error.toString())
            }else{
                Log.e("DB:onReceivedError", "Error:${error?.errorCode} (${error?.description})")
                if (error?.errorCode != null && error.errorCode == WebViewClient.ERROR_UNKNOWN) {
                    return
                }
            }
            // reload_url is the screen's starting url, not the failed request's, so ErrorActivity
            // retries from the first page.
            val intent= Intent(mContext, ErrorActivity::class.java)
            intent.putExtra("error_msg", "系統連線異常，請稍後再試")
            intent.putExtra("reload_msg", "檢查連線中......")
            intent.putExtra("reload_url", url)
            mContext.startActivity(intent)
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            Log.e("DB:onReceivedHttpError","url="+request!!.url)
            Log.e("DB:onReceivedHttpError","code="+errorResponse!!.statusCode+", encoding="+errorResponse.encoding+", mimeType="+errorResponse.mimeType)
            // An image or script that fails leaves the page as it is
            if (!request.isForMainFrame) return
            // A page refreshes the token once; refusing it again opens the error screen below
            if (errorResponse.statusCode == 401 && request.url.toString() != refreshedUrl) {
                // The url is recorded before the retry, so a second 401 for it skips this branch.
                // For example, page A returns 401, the token is refreshed, A reloads and returns
                // 401 again, and the error screen opens. A later 401 from page B refreshes again
                // and replaces the record.
                refreshedUrl = request.url.toString()
                Log.e("DB:http_error",errorResponse.statusCode.toString())
                val original_url=this.url!!
                Log.e("DB:original_url",original_url)

                // The refresh is a network call, so it runs on a new thread; the reload goes back
                // to the UI thread because the WebView may only be used there.
                Thread {
                    try {
                        val refreshToken=AccountUtil.GetRefreshToken(mContext)
                        val mPosts = ArrayList<PostParam>()
                        // An empty parameter list is posted to API_REFRESH with the refresh token.
                        // The new token is read from the AccessToken field of the JSON reply and
                        // stored.
                        val result=RequestUtil.PostRequest(mPosts,Constants.API_REFRESH,refreshToken)
                        val access_token= JSONObject(result).getString("AccessToken")
                        AccountUtil.SetAccessToken(mContext, access_token)
                    } catch (e: Exception) {
                        // A refused refresh reloads with the old token, so the page's second 401 opens the error screen
                        e.printStackTrace()
                    }
                    // The header is built after SetAccessToken, so the retry carries the new
                    // token, or the old one if the refresh failed.
                    val header= tokenHeader(mContext, request.url.toString())
                    mContext.runOnUiThread{
                        view!!.loadUrl(request.url.toString(),header)
                    }
                }.start()
            } else if (errorResponse.statusCode != 404) {
                // Reached for every main-frame status except 404, including a repeated 401; a 404
                // is only logged and the page stays.
                val intent= Intent(mContext, ErrorActivity::class.java)
                intent.putExtra("error_msg", "系統連線異常，請稍後再試")
                intent.putExtra("reload_msg", "檢查連線中......")
                intent.putExtra("reload_url", url)
                mContext.startActivity(intent)
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.e("DB","onPageFinished!!url="+url)
            // The isShowing check covers a finish event that had no matching start.
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }

            // Only the backend's own pages give commands
            if (url!!.contains(CMD_TAG) && isBackend(url)) {
                // The command is the text after the first tag; a second tag in the url would end
                // the command there.
                val command_base64 = url.split(CMD_TAG)[1]
                // If the text is not valid base64, the raw text is kept, so plain JSON after the
                // tag is read as well.
                var command_text=command_base64
                try {
                    val decodedBytes = Base64.decode(command_base64, Base64.DEFAULT)
                    command_text = String(decodedBytes)
                }catch (e:Exception){
                    e.printStackTrace()
                }

                // Text that is not JSON becomes an empty object, which has no cmd and so runs
                // nothing.
                val jsonObject = try {
                    JSONObject(command_text)
                }catch (e:JSONException){
                    e.printStackTrace()
                    JSONObject()
                }


                if(jsonObject.has("cmd")){
                    val cmd=jsonObject.getString("cmd")
                    Log.e("DB","onPageFinished!!cmd="+cmd)
                    // Commands must match exactly; an unknown cmd does nothing.
                    when {
                        cmd=="finish"->{
                            mContext.finish()
                        }
                        cmd=="download"->{
                            // type is required and read before the thread starts. With mix, urls
                            // is an array of objects that each carry their own url and type.
                            // Otherwise url holds one address or several joined by ';', and all
                            // are saved with this type.
                            val type=jsonObject.getString("type")
                            // The downloads run off the UI thread; each change to the dialog is
                            // posted back with runOnUiThread.
                            Thread {
                                var saved=false
                                val b_multiple=(type=="mix")
                                when {
                                    b_multiple==true-> {
                                        val jsonAry_url=jsonObject.getJSONArray("urls")
                                        val str_count=jsonAry_url.length().toString()
                                        mContext.runOnUiThread {
                                            progressDialog.setMessage("下載影像中... (0/${str_count})")
                                            progressDialog.show()
                                        }
                                        // i runs from 0 to length-1 and the dialog shows i+1 of
                                        // the count, e.g. 1/3, 2/3, 3/3. An empty array skips the
                                        // loop and leaves saved false.
                                        for(i in 0..(jsonAry_url.length()-1)) {
                                            mContext.runOnUiThread {
                                                progressDialog.setMessage("下載影像中... (${i+1}/${str_count})")
                                            }
                                            val url = jsonAry_url.getJSONObject(i).getString("url")
                                            val type = jsonAry_url.getJSONObject(i).getString("type")
                                            // Saved only when every file is saved
                                            saved = saveToSD(url, type) && (i == 0 || saved)
                                        }
                                    }
                                    jsonObject.getString("url").contains(";")==true-> {
                                        val urls=jsonObject.getString("url")
                                        // The count leaves out one piece for a trailing ';':
                                        // "a;b;" splits into a, b and an empty piece, which is
                                        // skipped, so the dialog shows 1/2 then 2/2.
                                        val str_count=(urls.split(";").count()-1).toString()
                                        mContext.runOnUiThread {
                                            progressDialog.setMessage("下載影像中... (0/${str_count})")
                                            progressDialog.show()
                                        }
                                        var p=0
                                        for(_url in urls.split(";")){
                                            Log.d("DB:download:url",_url)
                                            // p counts only non-empty pieces, so it stays in step
                                            // with the shown count, and p == 1 marks the first
                                            // real download.
                                            if(_url=="") continue
                                            p++
                                            mContext.runOnUiThread {
                                                progressDialog.setMessage("下載影像中... (${p}/${str_count})")
                                            }
                                            saved = saveToSD(_url, type) && (p == 1 || saved)
                                        }
                                    }
                                    else->{
                                        mContext.runOnUiThread {
                                            // A single pdf shows the report message; any other
                                            // single type shows the image message.
                                            if(type=="pdf") {
                                                progressDialog.setMessage("下載報告中...")
                                                progressDialog.show()
                                            } else {
                                                progressDialog.setMessage("下載影像中...")
                                                progressDialog.show()
                                            }
                                        }
                                        val _url=jsonObject.getString("url")
                                        Log.d("DB:download:url",_url)
                                            saved = saveToSD(_url, type)
                                    }
                                }
                                // saved is false when any download failed or nothing was
                                // downloaded, and the toast tells the user which case happened.
                                mContext.runOnUiThread {
                                    if (progressDialog.isShowing) {
                                        progressDialog.dismiss()
                                    }
                                    if(saved) {
                                        Toast.makeText(mContext, "儲存成功！\n請查看您的手機「相簿」。", Toast.LENGTH_LONG).show()
                                    } else {
                                        Toast.makeText(mContext, "儲存失敗！\n請確認是否開啟存取權限，謝謝。", Toast.LENGTH_LONG).show()
                                    }
                                }
                            }.start()
                        }
                        cmd=="share"->{
                            val fileURL=jsonObject.getString("url")
                            // Downloads the file into the app's pdf folder; the result is then
                            // shared or reported through onDownloadDone.
                            downloadReportAndShare(fileURL)
                        }
                        cmd=="new_webview"->{
                            // The new screen gets only url and the optional title, theme and
                            // rotate; patientNo and sendVersion are not passed on. This screen
                            // finishes first, so back does not return to it.
                            val intent=Intent(mContext, WebViewActivity::class.java)
                            intent.putExtra("url",jsonObject.getString("url"))

                            // isNull is true for a missing key and for JSON null, so both cases
                            // add no extra.
                            if(!jsonObject.isNull("title")) intent.putExtra("title",jsonObject.getString("title"))
                            if(!jsonObject.isNull("theme")) intent.putExtra("theme",jsonObject.getString("theme"))
                            if(!jsonObject.isNull("rotate")) intent.putExtra("rotate",jsonObject.getString("rotate"))

                            mContext.finish()
                            mContext.startActivity(intent)
                        }
                        cmd=="new_page"->{
                            val fileURL=jsonObject.getString("url")
                            // new_page hands the url to whatever app the system picks for
                            // ACTION_VIEW, outside this WebView.
                            val intent = Intent(Intent.ACTION_VIEW , Uri.parse(fileURL))
                            mContext.startActivity(intent)
                        }
                        cmd=="install"->{
                            val APP=jsonObject.getString("APP")
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$APP"))
                            mContext.startActivity(intent)
                        }
                        cmd=="phone_call"-> {
                            if (jsonObject.has("phone_number")) {
                                var phone_number = jsonObject.getString("phone_number")
                                // The number gets a tel: prefix when it lacks one. ACTION_DIAL
                                // only fills in the dialer, so the user still places the call. A
                                // command without phone_number does nothing.
                                if (phone_number.startsWith("tel:") == false) phone_number = "tel:$phone_number"
                                val uri: Uri = Uri.parse(phone_number) // Create Uri from phone number
                                val intent = Intent(Intent.ACTION_DIAL, uri)
                                mContext.startActivity(intent) // Open the dialer
                            }
                        }
                        cmd=="embedded"->{
                            val embedded_url=jsonObject.getString("url")
                            // An empty url ends onPageFinished here; any other url opens in a
                            // Custom Tab tinted with colorPrimary.
                            if(embedded_url.isEmpty()) return
                            val customTabsIntent = CustomTabsIntent.Builder()
                                .setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                                .build()
                            customTabsIntent.launchUrl(mContext,Uri.parse(embedded_url))
                        }
                    }
                }
            }
        }

        /**
         * The folder comes from FileUtil and is created when it is missing. The current time in
         * milliseconds is passed as the base of the file name, and the task is given the activity
         * itself.
         */
        fun downloadReportAndShare(fileURL: String) {
            // 取得目前系統時
            val currentSysTime = "" + System.currentTimeMillis()
            //取得路徑
            val sourcePath = FileUtil.getPdfFileFolderPath()

            createDir(sourcePath)
            DownloadWebviewFileTask(
                mContext as WebViewActivity,
                fileURL,
                sourcePath,
                currentSysTime
            ).execute()
        }

        /**
         * mkdirs also creates missing parent folders; a folder that already exists is left as it
         * is.
         */
        private fun createDir(sourcePath: String) {
            val filePath = File(sourcePath)
            if (!filePath.exists()) {
                filePath.mkdirs()
            }
        }

        /**
         * Returns true only when the file was fetched, written under DCIM/Camera and sent to the
         * media scanner; any exception during the transfer returns false. It opens a network
         * connection, so it is called only from the download thread.
         */
        private fun saveToSD(fileURL: String, fileType: String):Boolean{
            // The request only shows the system prompt and does not wait for the answer; the
            // download goes ahead at once.
            ActivityCompat.requestPermissions(mContext, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),1)
            val u = URL(fileURL)
            val sdCardDir = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "Camera")
            if(!sdCardDir.exists()) {
                sdCardDir.mkdirs()
            }
            Log.d("DB",fileURL)

            // The name is the time to the millisecond with the type as its extension, e.g.
            // yyyyMMddHHmmssSSS.jpg. java.sql.Date works here because it extends java.util.Date.
            val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmssSSS")
            val currentSysTime = simpleDateFormat.format(Date(System.currentTimeMillis()))
            Log.d("DB:fileName",currentSysTime+"."+fileType)
            val sfile = File(sdCardDir, "$currentSysTime.$fileType")
            // fileType comes from the page. A type holding path parts such as ../ could resolve
            // outside the folder, so such a name is refused before anything is fetched.
            if (!isInsideDir(sdCardDir, sfile)) {
                Log.e("DB:fileName", "invalid file type: $fileType")
                return false
            }

            // openConnection does not connect yet; reading inputStream does, so connection
            // failures land in the catch, and finally still disconnects.
            val c: HttpURLConnection = u.openConnection() as HttpURLConnection
            return try {
                // Copy the input stream to the output stream; both are closed even when the copy fails
                c.inputStream.use { inputStream -> FileOutputStream(sfile).use { output -> inputStream.copyTo(output) } }

                val strFilePath = sfile.absolutePath
                // The media scan makes the saved file appear in the gallery.
                addPicToGallery(mContext, strFilePath)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            } finally {
                c.disconnect()
            }
        }

        private fun isInsideDir(dir: File, file: File): Boolean {
            // The separator is added so a sibling such as Camera2 does not pass as inside Camera;
            // canonical paths resolve .. and links before the comparison.
            val dirPath = dir.canonicalFile.path + File.separator
            return file.canonicalFile.path.startsWith(dirPath)
        }

        fun addPicToGallery(context: Context, photoPath: String): Boolean {
            // Only Android 6 and later send the scan request; older versions return false, and
            // saveToSD does not use the return value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                val file = File(photoPath)
                val contentUri = Uri.fromFile(file)
                mediaScanIntent.data = contentUri
                context.sendBroadcast(mediaScanIntent)

                return true
            }
            return false
        }
    }

    // inner so it can reach the activity's binding, window and orientation.
    private inner class InsideWebChromeClient : WebChromeClient() {
        private var mCustomView: View? = null//視訊
        private var mCustomViewCallback: CustomViewCallback? = null
        override fun onShowCustomView(view: View, callback: CustomViewCallback) { //全屏影片會執行
            super.onShowCustomView(view, callback)
            // Only one custom view is shown at a time: a second request is answered at once with
            // onCustomViewHidden and not shown.
            if (mCustomView != null) {
                callback.onCustomViewHidden()
                return
            }
            // The video view is added to mLayout and the WebView is hidden; onHideCustomView
            // undoes each step.
            mCustomView = view
            binding.mLayout.addView(mCustomView)
            mCustomViewCallback = callback
            binding.mWebView.visibility = View.GONE

            // 橫向
            this@WebViewActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

            // 全屏模式
            this@WebViewActivity.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        override fun onHideCustomView() { // 關閉網頁的影片
            binding.mWebView.visibility = View.VISIBLE
            // The WebView is shown again even when no custom view exists; the remaining steps run
            // only when one is showing.
            mCustomView ?: return
            mCustomView!!.visibility = View.GONE
            binding.mLayout.removeView(mCustomView)
            mCustomViewCallback!!.onCustomViewHidden()
            mCustomView = null

            // 還原direvtion
            this@WebViewActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            // 關閉全屏模式
            this@WebViewActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            super.onHideCustomView()
        }

        //JavaScript彈出框處理
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            // Returning true means the app shows the dialog itself and must end the JavaScript
            // call through result: OK confirms, and back cancels, so each way out of the dialog
            // ends the call.
            val alert=AlertDialog.Builder(view!!.context)
                .setMessage(message)
                .setPositiveButton("確定") {dialog, which -> result!!.confirm() }
                .setOnCancelListener { result!!.cancel() }
                .create()
            alert.show()
            return true
        }

        /**
         * The page's confirm gets true on OK and false on Cancel or back.
         */
        override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            val alert =AlertDialog.Builder(view!!.context)
                .setMessage(message)
                .setPositiveButton("確定") {dialog, which -> result!!.confirm() }
                .setNegativeButton("取消") { dialog, which -> result!!.cancel() }
                .setOnCancelListener { result!!.cancel() }
                .create()
            alert.show()
            return true
        }

        /**
         * The text field starts with the page's default value; OK returns the typed text, while
         * Cancel or back makes the page's prompt return null.
         */
        override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
            val context=view!!.context
            val builder=AlertDialog.Builder(context)
            val editText= EditText(context)
            editText.setText(defaultValue)
            builder.setMessage(message)
            builder.setView(editText)
            builder.setPositiveButton("確定") {dialog, which -> result!!.confirm(editText.text.toString()) }
            builder.setNegativeButton("取消") { dialog, which -> result!!.cancel() }
            builder.setOnCancelListener { result!!.cancel() }
            builder.show()
            return true
        }
    }
}
