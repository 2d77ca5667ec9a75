/*
 * Lets the user reset a password by entering a patient id, a phone verification code and a new
 * password twice. The id can come from the "patientId" Intent extra instead, in which case its
 * input is hidden and the close button cannot be seen. On submit the fields are checked in a fixed
 * order, and the first failure shows a dialog. When all checks pass, the values are posted to
 * Constants.API_RESETPW through callAPI, with a callback that finishes the activity.
 */
package brabedex.inncom.cloud

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout

import brabedex.inncom.cloud.Common.CommonActivity
import brabedex.inncom.cloud.Common.Constants
import brabedex.inncom.cloud.Model.PostParam

class ResetPasswordActivity : CommonActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)

        val inputLayout_patientId: TextInputLayout = findViewById(R.id.textInputLayout_reset_petientId)
        val editText_patientId: EditText = findViewById(R.id.editText_reset_patientId)
        val editText_reset_verify: EditText = findViewById(R.id.editText_reset_verify)
        val editText_password: EditText = findViewById(R.id.editText_reset_password)
        val editText_password_repeat: EditText = findViewById(R.id.editText_reset_password_repeat)
        val button_topbar_close: Button = findViewById(R.id.button_topbar_close)

        // Patient id passed in by the caller; empty when the user has to type it in
        var pid = ""

        // With no extra the close button finishes the screen. With an extra it is made invisible,
        // and since back is ignored too, the user has no close or back control to leave by.
        if (intent.getStringExtra("patientId") == null)
            button_topbar_close.setOnClickListener { finish() }
        else {
            inputLayout_patientId.visibility = View.GONE
            pid = intent.getStringExtra("patientId") ?: ""
            button_topbar_close.visibility = View.INVISIBLE
        }

        val textView_topbar_title: TextView = findViewById(R.id.textView_topbar_title)
        textView_topbar_title.text = "忘記密碼"

        val button_reset_submit: Button = findViewById(R.id.button_reset_submit)
        button_reset_submit.setOnClickListener {
            // Only the first failing check shows a dialog, so the order sets which message the
            // user sees. A typed id is only required when pid is empty.
            if (pid.isEmpty() && editText_patientId.text.isEmpty()) {
                dialogBuilder!!.setTitle("")
                        .setMessage("請輸入身分證字號")
                        .setPositiveButton("確定", null)
                        .show()
            } else if (editText_reset_verify.text.isEmpty()) {
                dialogBuilder!!.setTitle("")
                        .setMessage("請輸入手機驗證碼")
                        .setPositiveButton("確定", null)
                        .show()
            } else if (editText_password.text.isEmpty() || editText_password_repeat.text.isEmpty()) {
                dialogBuilder!!.setTitle("")
                        .setMessage("請輸入新密碼")
                        .setPositiveButton("確定", null)
                        .show()
            } else if (editText_password.text.length < 6) {
                dialogBuilder!!.setTitle("")
                        .setMessage("新密碼必須大於6位數")
                        .setPositiveButton("確定", null)
                        .show()
            } else if (editText_password.text.toString() != editText_password_repeat.text.toString()) {
                dialogBuilder!!.setTitle("")
                        .setMessage("新密碼與確認新密碼不相同")
                        .setPositiveButton("確定", null)
                        .show()
            } else {
                val postParams = ArrayList<PostParam>()
                // A patient id taken from the Intent wins over anything in the (hidden) id field.
                if (pid.isEmpty()) {
                    postParams.add(PostParam("patientId", editText_patientId.text.toString()))
                } else {
                    postParams.add(PostParam("patientId", pid))
                }
                postParams.add(PostParam("verifyCode", editText_reset_verify.text.toString()))
                postParams.add(PostParam("password", editText_password.text.toString()))

                // The three strings read as reset succeeded, please log in with the new password,
                // and reset failed. The trailing lambda closes this screen.
                callAPI(Constants.API_RESETPW, postParams, "重置密碼成功","請使用新密碼登入！", "重置密碼失敗") { finish() }
            }
        }
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }

}
