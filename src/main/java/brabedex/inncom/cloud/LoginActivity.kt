/*
 * Runs a login screen that collects an ID, a birth date split over three fields, and a password.
 * It checks that none are empty, then posts them to the sign-in API on a background thread. On a
 * successful answer it stores the access and refresh tokens and saves or clears the remembered ID
 * and birth date according to the checkbox. It then passes the ID token to AccountUtil.Login. Each
 * outcome is shown from runOnUiThread after the progress dialog is dismissed, and text watchers
 * move focus from field to field as each one fills.
 */
package brabedex.inncom.cloud

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import org.json.JSONObject

import brabedex.inncom.cloud.Common.Constants
import brabedex.inncom.cloud.Model.PostParam
import brabedex.inncom.cloud.Util.AccountUtil
import brabedex.inncom.cloud.Util.RequestUtil
import brabedex.inncom.cloud.Util.StringUtil

class LoginActivity : AppCompatActivity() {

    /**
     * AccountUtil receives this activity as the context for every read and write of tokens and the
     * remembered account.
     */
    val mContext : Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        val twid = findViewById<EditText>(R.id.editText_login_TWID)
        val yyyy = findViewById<EditText>(R.id.editText_login_YYYY)
        val mm = findViewById<EditText>(R.id.editText_login_MM)
        val dd = findViewById<EditText>(R.id.editText_login_DD)
        val password = findViewById<EditText>(R.id.editText_login_password)
        val remember = findViewById<CheckBox>(R.id.checkBox_login_remember)

        // Outside release mode the fields are prefilled so a login can be tried without typing,
        // and the remembered account is not restored.
        if (!Constants.IS_RELEASE_MODE) {
            // Debug mode
            twid.setText("IN23456787")
            yyyy.setText("1990")
            mm.setText("01")
            dd.setText("01")
            password.setText("YOUR_TEST_PASSWORD")
        } else {
            // Release mode: restore the remembered account
            val lastTwid = AccountUtil.GetLastPatientId(mContext)
            val lastBirthdate = AccountUtil.GetLastBirthdate(mContext)
            // Restoration needs both values to be non-empty. A successful login with remember
            // unchecked writes empty strings, so the form then starts blank. A stored birth date
            // such as "1990-01-01" splits into "1990", "01" and "01".
            if(lastTwid.isNotEmpty() && lastBirthdate.isNotEmpty()) {
                twid.setText(lastTwid)
                val split = lastBirthdate.split("-")
                yyyy.setText(split[0])
                mm.setText(split[1])
                dd.setText(split[2])
                remember.isChecked = true
            }
        }

        // Handle title bar
        findViewById<TextView>(R.id.textView_topbar_title).text = "登入"
        // Kept as a named reference for building intents and for calling runOnUiThread and finish
        // from the worker thread.
        val activity = this
        findViewById<Button>(R.id.button_topbar_back).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.button_topbar_signup).setOnClickListener {
            startActivity(Intent(activity, SignupActivity::class.java))
        }
        findViewById<Button>(R.id.button_login_forgot).setOnClickListener {
            startActivity(Intent(activity, ForgotPasswordActivity::class.java))
        }

        // Handle login
        findViewById<Button>(R.id.button_login_login).setOnClickListener {
            // One builder is created per click and reused for whichever message is shown. Each
            // check returns early, so only the first missing input is reported, in the order ID,
            // date, password.
            val dialog = AlertDialog.Builder(this)

            if (twid.text.isEmpty()) {
                dialog.setTitle("登入失敗").setMessage("請輸入身分證字號").setPositiveButton("確定", null).show()
                return@setOnClickListener
            }
            if (yyyy.text.isEmpty() || mm.text.isEmpty() || dd.text.isEmpty()) {
                dialog.setTitle("登入失敗").setMessage("請輸入出生年月日").setPositiveButton("確定", null).show()
                return@setOnClickListener
            }
            if (password.text.isEmpty()) {
                dialog.setTitle("登入失敗").setMessage("請輸入密碼").setPositiveButton("確定", null).show()
                return@setOnClickListener
            }
            val params = ArrayList<PostParam>()
            val pTwid = twid.text.toString()
            params.add(PostParam("patientId", pTwid))
            // Called here without a separator argument, unlike the remembered date below, which
            // passes "-".
            val pBirth = StringUtil.DateFormat(yyyy.text.toString(), mm.text.toString(), dd.text.toString())
            params.add(PostParam("birthdate", pBirth))
            val pPass = password.text.toString()
            params.add(PostParam("password", pPass))

            // Created on the UI thread but shown from the worker through runOnUiThread. Being
            // non-cancelable, it stays up until a result branch dismisses it.
            val dialogAni = ProgressDialog(this)
            Thread {
                activity.runOnUiThread {
                    dialogAni.setMessage("請稍後...")
                    dialogAni.setCancelable(false)
                    dialogAni.show()
                }
                try {
                    // This request blocks the worker thread. If the response is not JSON, or lacks
                    // success, a token or msg, a JSONException reaches the catch below.
                    val response = RequestUtil.PostRequest(params, Constants.API_SIGNIN)
                    val jsonResponse = JSONObject(response)
                    if (jsonResponse.getBoolean("success")) {
                        AccountUtil.SetAccessToken(mContext, jsonResponse.getString("AccessToken"))
                        AccountUtil.SetRefreshToken(mContext, jsonResponse.getString("RefreshToken"))
                        // The checkbox is read when the answer arrives, not when the button was
                        // pressed.
                        if(remember.isChecked){
                            AccountUtil.SetLastPatientId(mContext, twid.text.toString())
                            // The "-" separator matches the split("-") used to restore the date in
                            // onCreate.
                            val date = StringUtil.DateFormat(yyyy.text.toString(), mm.text.toString(), dd.text.toString(), "-")
                            AccountUtil.SetLastBirthdate(mContext, date)
                        } else {
                            AccountUtil.SetLastPatientId(mContext, "")
                            AccountUtil.SetLastBirthdate(mContext, "")
                        }
                        // The tokens and the remembered account are written before this call, so
                        // they stay stored even when Login returns false.
                        if(AccountUtil.Login(mContext, jsonResponse.getString("IdToken"))){
                            Log.d("DB:Result", "登入成功")
                            activity.runOnUiThread {
                                if(dialogAni.isShowing)
                                    dialogAni.dismiss()
                                // Pressing the button on the success dialog finishes the activity,
                                // closing the login screen.
                                dialog.setTitle("").setMessage("登入成功").setPositiveButton("確定") { _, _ ->
                                    activity.finish()
                                }.show()
                            }
                        } else {
                            Log.d("DB:Result", "登入失敗")
                            activity.runOnUiThread {
                                if(dialogAni.isShowing)
                                    dialogAni.dismiss()
                                dialog.setTitle("登入失敗").setMessage("系統發生異常，請稍後再試").setPositiveButton("確定", null).show()
                            }
                        }
                    } else {
                        Log.d("DB:Result", "登入失敗")
                        activity.runOnUiThread {
                            if(dialogAni.isShowing)
                                dialogAni.dismiss()
                            // The server's own msg text is shown as the failure reason.
                            dialog.setTitle("登入失敗").setMessage(jsonResponse.getString("msg")).setPositiveButton("確定", null).show()
                        }
                    }
                } catch (e: Exception) {
                    // Offline, an error status, or an answer without the expected fields
                    e.printStackTrace()
                    activity.runOnUiThread {
                        if(dialogAni.isShowing)
                            dialogAni.dismiss()
                        dialog.setTitle("登入失敗").setMessage("系統發生異常，請稍後再試").setPositiveButton("確定", null).show()
                    }
                }
            }.start()
        }

        // Move focus to the next field once the current one is full
        twid.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Focus moves to the year once the ID is exactly 10 characters. The check runs on
                // every change, so deleting back down to 10 characters also moves focus.
                if(twid.text.length == 10)
                    yyyy.requestFocus()
            }
        })
        // The year hint appears only while the field has focus and is applied 133 ms later through
        // a Handler on the main looper. It uses the hasFocus value captured when the focus
        // changed.
        yyyy.setOnFocusChangeListener { view, hasFocus ->
            Handler().postDelayed({
                if(hasFocus)
                    yyyy.hint = "西元年"
                else
                    yyyy.hint = ""
            }, 133)
        }
        yyyy.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A four-digit year moves focus to the month.
                if(yyyy.text.length == 4)
                    mm.requestFocus()
            }
        })
        mm.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A two-digit month moves focus to the day.
                if(mm.text.length == 2)
                    dd.requestFocus()
            }
        })
        dd.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A two-digit day moves focus to the password, ending the chain that started at
                // the ID field.
                if(dd.text.length == 2)
                    password.requestFocus()
            }
        })
        // Shows the password hint only while focused, with the same delayed, captured-focus
        // pattern as the year field.
        password.setOnFocusChangeListener { view, hasFocus ->
            Handler().postDelayed({
                if(hasFocus)
                    password.hint = "至少6位數密碼"
                else
                    password.hint = ""
            }, 133)
        }
    }

    private fun textWatcher() {

    }
}
