/*
 * Confirms a signup by sending the phone verification code with the patient ID through the shared
 * callAPI helper. Resending re-posts all four signup fields taken from the intent. The retry
 * button is gated by a 300-second CountDownTimer that is started in onCreate, so a resend is
 * unavailable until the first countdown ends. The cancel button stays hidden until that first
 * countdown finishes. Back is disabled, so the user can leave only through cancel or the success
 * callback.
 */
package brabedex.inncom.cloud

import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import brabedex.inncom.cloud.Common.CommonActivity
import brabedex.inncom.cloud.Common.Constants
import brabedex.inncom.cloud.Model.PostParam

class ConfirmActivity : CommonActivity()
{
    /**
     * 300000 ms total with a 1000 ms tick, so the label counts whole seconds; for example 299500
     * ms left shows 299. The callbacks dereference mButtonRetry and mButtonCancel with !!, so
     * start() must only run after onCreate has assigned both.
     */
    private val timer = object: CountDownTimer(300000, 1000)
    {
        override fun onTick(millisUntilFinished: Long)
        {
            mButtonRetry!!.isEnabled = false
            mButtonRetry!!.setBackgroundResource(R.drawable.button_round_corner_disabled)
            mButtonRetry!!.text = "重新發送 (" + millisUntilFinished / 1000 + "秒)"
        }

        // Finishing re-enables retry and reveals cancel. Cancel is never hidden again, so it stays
        // visible through later countdowns.
        override fun onFinish()
        {
            mButtonRetry!!.isEnabled = true
            mButtonRetry!!.text = "發送驗證碼"
            mButtonRetry!!.setBackgroundResource(R.drawable.button_round_corner)
            mButtonCancel!!.visibility = View.VISIBLE
        }
    }

    var mButtonRetry : Button? = null
    var mButtonCancel : Button? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_confirm)

        // Missing extras become empty strings, so both requests still send every field.
        val patientId = intent.getStringExtra("patientId")?:""
        val birthdate = intent.getStringExtra("birthdate")?:""
        val phone_number = intent.getStringExtra("phone_number")?:""
        val password = intent.getStringExtra("password")?:""

        // set topbar
        val topbar_title = findViewById<TextView>(R.id.textView_topbar_title)
        topbar_title.text = "申請帳號"

        val editText_confirm_verify = findViewById<EditText>(R.id.editText_confirm_verify)

        val editText_confirm_phone = findViewById<EditText>(R.id.editText_confirm_phone)
        editText_confirm_phone.text = SpannableStringBuilder(phone_number)

        val button_confirm_submit = findViewById<Button>(R.id.button_confirm_submit)
        button_confirm_submit.setOnClickListener {
            // Only an empty field is rejected here; any other text is sent as typed.
            if (editText_confirm_verify.text.length == 0)
            {
                dialogBuilder!!
                    .setTitle("")
                    .setMessage("請輸入手機驗證碼")
                    .setPositiveButton("確定", null)
                    .show()
            }
            else
            {
                val paras = ArrayList<PostParam>()
                paras.add(PostParam("patientId", patientId))
                paras.add(PostParam("verifyCode", editText_confirm_verify.text.toString()))

                // The lambda passed as the final argument closes this screen.
                callAPI(Constants.API_CONFIRM_SIGNUP, paras, "認證成功", "立即登入開始使用", "認證失敗", fun() {
                    finish()
                })
            }
        }


        mButtonRetry = findViewById(R.id.button_confirm_retry)
        mButtonRetry!!.isEnabled = false
        mButtonRetry!!.setBackgroundResource(R.drawable.button_round_corner_disabled)
        mButtonRetry!!.setOnClickListener {

            Log.d("DB", "mButtonRetry clicked")
            val paras = ArrayList<PostParam>()
            paras.add(PostParam("patientId", patientId))
            paras.add(PostParam("birthdate", birthdate))
            paras.add(PostParam("phone_number", phone_number))
            paras.add(PostParam("password", password))

            // A different callAPI overload with one message string; its callback does nothing.
            callAPI(Constants.API_SIGNUP, paras, "！", fun() { })

            // Disable at once, before the countdown takes over. start() on the running timer
            // restarts it from the full 300 seconds.
            mButtonRetry!!.isEnabled = false
            mButtonRetry!!.setBackgroundResource(R.drawable.button_round_corner_disabled)
            mButtonRetry!!.text = "重新發送 (300秒)"
            timer.start()
        }

        mButtonCancel = findViewById(R.id.button_confirm_cancel)
        // INVISIBLE keeps the button's layout space while hiding it.
        mButtonCancel!!.visibility = View.INVISIBLE
        mButtonCancel!!.setOnClickListener { finish() }

        timer.start()
    }

    // The countdown ends with the screen
    override fun onDestroy() {
        // Cancelling stops onTick and onFinish from touching the views of a destroyed activity.
        timer.cancel()
        super.onDestroy()
    }

    /**
     * Empty override swallows the back press.
     */
    override fun onBackPressed() {
        // disable back button
    }
}
