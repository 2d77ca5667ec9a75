/*
 * Lets the user type a feedback message, attach up to two gallery images and post everything to
 * the feedback endpoint, then shows whether it was accepted. Picking runs from the add row through
 * showImagePicker, an optional storage permission request, the system picker and onActivityResult
 * into addImage, which stores a decoded bitmap in mImageList and redraws the chooser. Submitting
 * runs through prepareFeedback, which blocks empty text, then sendFeedback. sendFeedback gathers
 * device details and Base64-encodes each image in mImageList, builds the body with compileData,
 * then posts it on a background thread. Results go back to the UI thread as a dialog or a toast.
 */
package brabedex.inncom.cloud

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.iid.FirebaseInstanceId

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

import brabedex.inncom.cloud.Common.Constants
import brabedex.inncom.cloud.Feedback.FeedbackData
import brabedex.inncom.cloud.Feedback.FeedbackImageBean
import brabedex.inncom.cloud.Model.PostParam
import brabedex.inncom.cloud.Util.BitmapUtil
import brabedex.inncom.cloud.Util.PermissionUtil
import brabedex.inncom.cloud.Util.RequestUtil
import brabedex.inncom.cloud.Util.StringUtil

class FeedbackActivity : AppCompatActivity() {
    /**
     * The activity itself, used as the context for dialogs and toasts built inside the send
     * thread's UI callbacks.
     */
    private val mContext = this
    /**
     * Images attached so far, in the order picked; the chooser rows draw from it, the cancel
     * buttons remove from it, and sendFeedback encodes it.
     */
    private var mImageList: MutableList<FeedbackImageBean> = mutableListOf()
    private var mLinearLayoutImageChooser: LinearLayout? = null
    private var mEditTextFeedBack: EditText? = null
    private var mEditTextPhone: TextInputEditText? = null
    /**
     * Filled from the launching intent's extras and sent unchanged; a missing extra becomes an
     * empty string rather than null.
     */
    private var patientNo: String = ""
    private var phone: String = ""

    private var postData = ""
    /**
     * These codes tell the picker result apart from the permission result; callbacks with any
     * other code are ignored.
     */
    private val REQUEST_CODE_PICK_IMAGE = 100
    private val REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE = 200

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)

        patientNo = intent.getStringExtra("patientNo") ?: ""
        phone = intent.getStringExtra("phone") ?: ""

        val mTextViewTopBarTitle = findViewById<TextView>(R.id.textView_topbar_title)
        mTextViewTopBarTitle.text = "意見反映"

        val mButtonTopBarBack = findViewById<Button>(R.id.button_topbar_back)
        mButtonTopBarBack.setOnClickListener { finish() }

        this.mLinearLayoutImageChooser = findViewById(R.id.linearlayout_image_chooser)
        this.mEditTextFeedBack = findViewById(R.id.editText_feedback)

        val mButtonFeedbackSubmit = findViewById<Button>(R.id.button_feedback_submit)
        // Submitting always passes through prepareFeedback, so empty text never reaches the
        // network.
        mButtonFeedbackSubmit.setOnClickListener { prepareFeedback() }

        // The list is empty at this point, so only the add row is drawn.
        refreshImageChooser()
    }

    private fun prepareFeedback() {
        // Check text length.
        val feedbackText = mEditTextFeedBack!!.text
        // Only a zero-length message is refused; text made only of spaces passes this check.
        if (feedbackText.isEmpty()) {
            Toast.makeText(this, "請輸入您遇到的問題", Toast.LENGTH_SHORT).show()
            return
        }

        // Send feedback
        sendFeedback(patientNo, phone)
    }

    /**
     * Maps each FeedbackData field to a named PostParam in a fixed order and lets RequestUtil
     * build the body string. files must already be set, or the !! throws; sendFeedback always sets
     * it, to an empty array when no image is attached.
     */
    private fun compileData(data: FeedbackData): String {
        val params = ArrayList<PostParam>()
        params.add(PostParam("phoneModel", data.phoneModel))
        params.add(PostParam("osType", data.osType))
        params.add(PostParam("osVer", data.osVer))
        params.add(PostParam("appVer", data.appVer))
        params.add(PostParam("deviceId", data.deviceId))
        params.add(PostParam("patientNo", data.patientNo))
        params.add(PostParam("phone", data.phone))
        params.add(PostParam("feedbackType", data.feedbackType))
        params.add(PostParam("feedbackContent", data.feedbackContent))
        params.add(PostParam("files", data.files!!))

        return RequestUtil.genPostData(params, false).toString()
    }

    /**
     * Everything before the thread starts runs on the main thread, including the JPEG compression
     * of every attached image.
     */
    private fun sendFeedback(patientNo: String, phone: String) {
        val data = FeedbackData()

        // Phone model
        data.phoneModel = "[" + Build.MANUFACTURER + "] [" + Build.MODEL + "]"
        // OS type
        data.osType = "Android"
        // OS version
        data.osVer = "" + Build.VERSION.SDK_INT
        // APP version
        var packageVersion = ""
        try {
            // If the package lookup fails, appVer is sent as an empty string.
            packageVersion = "" + packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        data.appVer = packageVersion
        data.patientNo = patientNo
        data.phone = phone
        data.feedbackContent = mEditTextFeedBack!!.text.toString()
        // The token can be null before Firebase has registered the device, and an empty deviceId
        // is sent in that case.
        val deviceToken = FirebaseInstanceId.getInstance().token
        if (deviceToken != null) {
            data.deviceId = deviceToken
        } else {
            data.deviceId = ""
        }

        val encodedImageList = JSONArray()

        // Images are encoded as quality-100 JPEGs in list order, so the server receives them in
        // on-screen order; no images gives an empty JSON array.
        for (bean in mImageList) {
            val bitmap = bean.bitmap!!
            val encodedImage = encodeToBase64(bitmap, Bitmap.CompressFormat.JPEG, 100)
            encodedImageList.put(encodedImage)
        }
        data.files = encodedImageList

        // Kept in a field so the background thread below reads the finished body. It holds the
        // member's details and images, so it is logged only outside release mode.
        postData = compileData(data)
        if (!Constants.IS_RELEASE_MODE) Log.d("DB:Send", postData)

        // The dialog is created here on the main thread and is only shown or dismissed through
        // runOnUiThread.
        val dialog = ProgressDialog(mContext)
        val activity = this
        // Shows the progress dialog, posts the body, then reads the reply; every outcome dismisses
        // the dialog before reporting.
        val sendThread = Thread {
            activity.runOnUiThread {
                dialog.setMessage("傳送中...")
                dialog.setCancelable(false)
                dialog.show()
            }

            try {
                val url = URL(Constants.API_FEEDBACK)
                val conn = url.openConnection() as HttpURLConnection
                conn.doOutput = true
                // A redirect reply is not followed, so it is read here as the response itself.
                conn.instanceFollowRedirects = false
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Type", "application/json")
                conn.setRequestProperty("charset", "utf-8")

                // Content-Length counts UTF-8 bytes, not characters: a two-character Chinese
                // message such as "意見" is 6 bytes.
                val encodeParams = postData.toByteArray(Charset.forName("UTF-8"))
                conn.setRequestProperty("Content-Length", Integer.toString(encodeParams.size))
                conn.useCaches = false

                val wr = DataOutputStream(conn.outputStream)
                wr.write(encodeParams)
                wr.flush()
                wr.close()

                // getInputStream throws for HTTP status codes of 400 and above, so those replies
                // go to the catch block.
                val response = StringUtil.convertInputStream(conn.inputStream)
                val jsonResult = JSONObject(response)
                Log.d("DB:Response", response)
                // getBoolean throws if "success" is missing or not a boolean, and the catch below then
                // reports the failure.
                val isSuccess = jsonResult.getBoolean("success")
                if (isSuccess) {
                    Log.d("DB:Result", "傳送成功")
                    activity.runOnUiThread {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                        val builder = AlertDialog.Builder(mContext)
                        builder.setTitle("傳送成功")
                        builder.setMessage("您的問題已送出，我們將盡快為您處理！")
                        // Tapping the button closes the screen, so a message that was sent cannot
                        // be submitted again from it.
                        builder.setPositiveButton("好") { _, _ -> activity.finish() }
                        builder.create().show()
                    }
                } else {
                    Log.d("DB:Result", "傳送失敗")
                    activity.runOnUiThread {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                        Toast.makeText(mContext, "傳送失敗", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                // Offline, an error status, or an answer that is not the expected JSON
                e.printStackTrace()
                activity.runOnUiThread {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                    Toast.makeText(mContext, "傳送失敗", Toast.LENGTH_SHORT).show()
                }
            }
        }
        sendThread.start()
    }

    private fun encodeToBase64(image: Bitmap, compressFormat: Bitmap.CompressFormat, quality: Int): String {
        val byteArrayOS = ByteArrayOutputStream()
        // The bitmap is compressed into memory only. Base64.DEFAULT breaks the text into lines of
        // 76 characters.
        image.compress(compressFormat, quality, byteArrayOS)
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT)
    }

    private fun showImagePicker() {
        // Without permission, the picker is opened later from onRequestPermissionsResult if access
        // is granted, so the user need not tap again.
        if (!PermissionUtil.isStoragePermissionGranted(this)) {
            requestPermission()
        } else {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE)
        }
    }

    private fun requestPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE) {
            // An empty result array means the request was interrupted; it is treated like a
            // denial, and nothing further happens.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("Permission", "Granted")
                showImagePicker()
            } else {
                Log.d("Permission", "Denied")
            }
        }
    }

    private fun genAddImageRow(parent: ViewGroup): View {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The row is inflated without being attached, and the caller adds it to the container.
        val rowAdd = inflater.inflate(R.layout.list_item_feedback_add, parent, false)
        rowAdd.setOnClickListener { showImagePicker() }
        return rowAdd
    }

    private fun refreshImageChooser() {
        // The chooser is rebuilt from scratch on every change, so the rows always match mImageList
        // after an add or a removal.
        this.mLinearLayoutImageChooser!!.removeAllViews()

        for (bean in mImageList) {
            val row = genImageInfoRow(this.mLinearLayoutImageChooser!!, bean)
            this.mLinearLayoutImageChooser!!.addView(row)
        }

        // At most two images can be attached.
        if (mImageList.size < 2) {
            val rowAdd = genAddImageRow(this.mLinearLayoutImageChooser!!)
            this.mLinearLayoutImageChooser!!.addView(rowAdd)
        }
    }

    private fun genImageInfoRow(parent: ViewGroup, bean: FeedbackImageBean): View {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.list_item_feedback_image, parent, false)
        val cancel = view.findViewById<RelativeLayout>(R.id.relativelayout_cancel)
        // The row's own bean is kept on the cancel view so the click handler knows which image to
        // drop.
        cancel.tag = bean

        cancel.setOnClickListener {
            val selected = it.tag as FeedbackImageBean

            for (i in mImageList.indices) {
                Log.d("DB", "" + i)
                val target = mImageList[i]
                // The tapped image itself is removed, even when two images share a display name;
                // the break also stops the loop once the list has changed.
                if (target === selected) {
                    mImageList.remove(target)
                    break
                }
            }

            refreshImageChooser()
        }

        val imageView = view.findViewById<ImageView>(R.id.imageview_preview)
        imageView.setImageBitmap(bean.bitmap)

        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("DB", "onActivityResult")
        var imageUri: Uri?

        super.onActivityResult(requestCode, resultCode, data)

        // resultCode is not checked: a cancelled pick gives null data, the !! throws, the
        // exception is printed and nothing is added.
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            try {
                imageUri = data!!.data
                addImage(imageUri)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun addImage(uri: Uri?) {
        val returnCursor = contentResolver.query(uri!!, null, null, null, null)

        /*
         * Get the column index of the display name,
         * move to the first row in the Cursor and read it.
         */
        val displayNameColumnIndex = returnCursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        returnCursor.moveToFirst()
        // The display name is used only as the bean's fileName and in the error message.
        val displayName: String = returnCursor.getString(displayNameColumnIndex)
        returnCursor.close()

        try {
            // A null result from BitmapUtil is turned into an exception, so unreadable or
            // non-image files show the toast instead of being added.
            val bitmap = BitmapUtil.decodeSampledBitmap(this, uri, 720, 1280)
                ?: throw IOException("$displayName is not an image")
            val bean = FeedbackImageBean()
            bean.bitmap = bitmap
            bean.fileName = displayName
            mImageList.add(bean)

            // Redrawing here shows the new preview and hides the add row once two images are
            // attached.
            refreshImageChooser()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "無法讀取圖片", Toast.LENGTH_SHORT).show()
        }

    }
}
