/*
 * Gives subclassed screens a private preferences file, a reusable alert builder, status-bar
 * padding on newer Android, and three callAPI overloads that POST to the server on a background
 * thread. Each overload sends the stored access token as Bearer and reads the JSON fields
 * "success" and "msg". When a failure message contains "token", it calls the refresh endpoint with
 * the refresh token, stores the returned AccessToken and retries once. Results come back through
 * dialogs or callbacks posted to the main thread. onCreate must have run before the first two
 * overloads report anything, because their dialogs use dialogBuilder!!, which is null until then.
 */
package brabedex.inncom.cloud.Common

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatActivity
import java.util.ArrayList
import org.json.JSONObject
import brabedex.inncom.cloud.Model.PostParam
import brabedex.inncom.cloud.R
import brabedex.inncom.cloud.Util.AccountUtil
import brabedex.inncom.cloud.Util.RequestUtil

open class CommonActivity : AppCompatActivity() {
    /**
     * The activity itself serves as the context for dialogs and for AccountUtil's token reads and
     * writes.
     */
    val mContext: Context = this
    var dialogBuilder:AlertDialog.Builder? = null
    /**
     * Preferences file named after the package, private to the app; null until onCreate runs.
     */
    var prefs: SharedPreferences? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // 呼叫父類別的 onCreate() 方法
        super.onCreate(savedInstanceState)
        prefs = getSharedPreferences(
            packageName,
            MODE_PRIVATE
        )
        dialogBuilder = AlertDialog.Builder(mContext)

        // Only on API level 35 and later, the decor view is tinted colorPrimary and padded by the
        // status-bar height, so content starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val decorView = window.decorView
            decorView.setOnApplyWindowInsetsListener { v, insets ->
                val statusBarInsets = insets.getInsets(WindowInsets.Type.statusBars())
                v.setBackgroundColor(getColor(R.color.colorPrimary))
                v.setPadding(0, statusBarInsets.top, 0, 0)
                // The insets are returned unconsumed, so child views still receive them.
                insets
            }
        }
    }

    /**
     * On success, the alert shows success_title and success_msg, and success_callback runs only
     * when the user taps 確定.
     */
    fun callAPI (API_endpoint:String,
                 params: ArrayList<PostParam>,
                 success_title:String,
                 success_msg:String,
                 fail_title:String,
                 success_callback:()->Unit){

        val dialog = ProgressDialog(mContext)
        // The request runs off the main thread, as Android forbids network calls there. The show
        // and later dismiss are both queued to the main thread in order, so the dismiss cannot
        // overtake the show.
        Thread{
            this.runOnUiThread{
                dialog.setMessage("請稍後...")
                dialog.setCancelable(false)
                dialog.show()
            }
            try {
                var response = RequestUtil.PostRequest(params, API_endpoint, AccountUtil.GetAccessToken(mContext),
                    "Bearer")
                // A body that is not JSON throws here, and the catch below dismisses the dialog and
                // reports it.
                var jResult = JSONObject(response)
                Log.d("DB:Response", response)


                // A response without a boolean "success" throws, which ends in the generic
                // connection-failed dialog.
                if(jResult.getBoolean("success")){
                    this.runOnUiThread{
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                        dialogBuilder!!.setTitle(success_title)
                            .setMessage(success_msg)
                            .setPositiveButton("確定") { dialogInterface, i ->
                                success_callback()
                            }
                            .show()
                    }
                }else{
                    Log.d("DB:Result", "失敗")
                    val err_msg = jResult.getString("msg")
                    // Any case-sensitive occurrence of "token" in msg triggers the refresh, for
                    // example "token expired".
                    if (err_msg.contains("token")){
                        // This overload sends the request's own params with the refresh token,
                        // while the other two overloads send an empty list.
                        val response = RequestUtil.PostRequest(params, Constants.API_REFRESH, AccountUtil.GetRefreshToken(mContext))
                        jResult = JSONObject(response)
                        // A refresh answer without AccessToken throws and reaches the catch, so no
                        // retry happens.
                        AccountUtil.SetAccessToken(mContext ,jResult.getString("AccessToken"))
                        val response1 = RequestUtil.PostRequest(params,
                                                                API_endpoint,
                                                                AccountUtil.GetAccessToken(mContext),
                                                                "Bearer")
                        jResult = JSONObject(response1)
                        if (jResult.getBoolean("success")){
                            this.runOnUiThread{
                                if (dialog.isShowing) {
                                    dialog.dismiss()
                                }
                                dialogBuilder!!.setTitle(success_title)
                                    .setMessage(success_msg)
                                    .setPositiveButton("確定") { dialogInterface, i ->
                                        success_callback()
                                    }
                                    .show()
                            }
                        }else{
                            // A failed retry shows the fixed connection message, not the server's
                            // msg, and there is no second refresh.
                            showConnectionFailed(dialog, fail_title)
                        }
                    }else{
                        this.runOnUiThread{
                            if (dialog.isShowing) {
                                dialog.dismiss()
                            }
                            // A non-token failure shows the server's own msg under fail_title.
                            dialogBuilder!!.setTitle(fail_title)
                                .setMessage(jResult.getString("msg"))
                                .setPositiveButton("確定", null)
                                .show()
                        }
                    }
                }
            } catch (e: Exception) {
                // This catches network errors, non-JSON bodies and missing keys alike.
                e.printStackTrace()
                showConnectionFailed(dialog, fail_title)
            }
        }.start()
    }
    /**
     * This overload shows no success alert; the caller decides what happens after success.
     */
    fun callAPI (API_endpoint:String,
                 params:ArrayList<PostParam>,
                 fail_title: String,
                 success_callback:()->Unit)
    {

        val dialog = ProgressDialog(mContext)
        Thread{
            this.runOnUiThread {
                dialog.setMessage("請稍後...")
                dialog.setCancelable(false)
                dialog.show()
            }
            try {
                var response = RequestUtil.PostRequest(params, API_endpoint, AccountUtil.GetAccessToken(mContext),
                    "Bearer")
                var jResult = JSONObject(response)
                Log.d("DB:Response", response)

                if(jResult.getBoolean("success")){
                    this.runOnUiThread {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    }

                        // success_callback runs on the background thread, possibly before the
                        // dismiss has run, so it must post any view changes itself.
                        success_callback()

                }else{
                    Log.d("DB:Result", "失敗")
                    var err_msg = jResult.getString("msg")
                    if (err_msg.contains("token")){
                        val response = RequestUtil.PostRequest(ArrayList<PostParam>(),Constants.API_REFRESH, AccountUtil.GetRefreshToken(mContext))
                        jResult = JSONObject(response)
                        AccountUtil.SetAccessToken(mContext ,jResult.getString("AccessToken"))
                        val response1 = RequestUtil.PostRequest(params,
                            API_endpoint,
                            AccountUtil.GetAccessToken(mContext),
                            "Bearer")
                        jResult = JSONObject(response1)
                        if (jResult.getBoolean("success")){

                                this.runOnUiThread{
                                    if (dialog.isShowing) {
                                        dialog.dismiss()
                                    }
                                }
                                success_callback()

                        }else{
                            showConnectionFailed(dialog, fail_title)
                        }
                    }else{
                        this.runOnUiThread {
                            if (dialog.isShowing) {
                                dialog.dismiss()
                            }
                            dialogBuilder!!.setTitle(fail_title)
                                .setMessage(jResult.getString("msg"))
                                .setPositiveButton("確定", null)
                                .show()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showConnectionFailed(dialog, fail_title)
            }
        }.start()
    }
    // Hands the "count" field of the response to success_callback
     fun callAPI (API_endpoint:String,
                  params: ArrayList<PostParam>,
                  success_callback: (Int) ->Unit,
                  fail_callback: ()->Unit) {


        // No progress dialog is shown here, so this overload suits silent background checks such
        // as counts.
        Thread {
            try {
                var response = RequestUtil.PostRequest(
                    params, API_endpoint, AccountUtil.GetAccessToken(mContext),
                    "Bearer"
                )
                var jResult = JSONObject(response)
                Log.d("DB:Response", response)
                var iSuccess = jResult.getBoolean("success")

                // The requests stay on this thread; only the callbacks go to the main thread.
                if (iSuccess) {
                        // For {"success":true,"count":3}, success_callback receives 3. A missing
                        // or non-numeric count throws and leads to fail_callback.
                        val count = jResult.getInt("count")
                        this.runOnUiThread { success_callback(count) } //return count here
                } else {
                    Log.d("DB:Result", "失敗")
                    val err_msg = jResult.getString("msg")
                    if (err_msg.contains("token")) {
                        response = RequestUtil.PostRequest(ArrayList<PostParam>(),
                            Constants.API_REFRESH,
                            AccountUtil.GetRefreshToken(mContext))
                        jResult = JSONObject(response)
                        AccountUtil.SetAccessToken(mContext, jResult.getString("AccessToken"))
                        response = RequestUtil.PostRequest(params,
                            API_endpoint,
                            AccountUtil.GetAccessToken(mContext),
                            "Bearer")
                        jResult = JSONObject(response)
                        iSuccess = jResult.getBoolean("success")
                        if (iSuccess) {
                            val count = jResult.getInt("count")
                            this.runOnUiThread { success_callback(count) } //return count here


                        } else {
                            this.runOnUiThread { fail_callback() }
                        }
                    } else {
                        // fail_callback gets no reason; a token failure, another server failure
                        // and an exception all look the same to the caller.
                        this.runOnUiThread { fail_callback() }

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                this.runOnUiThread { fail_callback() }
            }
        }.start()
    }

    /**
     * After a failed retry, and when offline, on an error status or on an answer that is not the
     * expected JSON: the progress dialog closes and the fixed connection message is shown.
     */
    private fun showConnectionFailed(dialog: ProgressDialog, fail_title: String) {
        this.runOnUiThread {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            dialogBuilder!!.setTitle(fail_title)
                .setMessage("連線異常，請稍後再試")
                .setPositiveButton("確定", null)
                .show()
        }
    }
}
