/*
 * Lets a user request a password reset with a patient ID and a birth date. onCreate wires the
 * back, go-verify and submit buttons. Submit checks that the ID and all three date fields are
 * filled, showing a dialog for the first gap it finds, then posts both values through callAPI. The
 * success callback opens ResetPasswordActivity with the ID and closes this screen, so pressing
 * back skips it.
 */
package brabedex.inncom.cloud

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import brabedex.inncom.cloud.Common.CommonActivity
import brabedex.inncom.cloud.Common.Constants
import brabedex.inncom.cloud.Model.PostParam
import brabedex.inncom.cloud.Util.StringUtil

class ForgotPasswordActivity : CommonActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_forgot_password)

        val patientId: EditText = findViewById(R.id.editText_forgot_patientId)
        val year: EditText = findViewById(R.id.editText_forgot_YYYY)
        val month: EditText = findViewById(R.id.editText_forgot_MM)
        val day: EditText = findViewById(R.id.editText_forgot_DD)

        val tvTopbarTitle = findViewById<TextView>(R.id.textView_topbar_title)
        tvTopbarTitle.text = "忘記密碼"

        findViewById<Button>(R.id.button_topbar_back).setOnClickListener {
            finish()
        }

        // Skips the request and opens the reset screen with no patientId extra.
        findViewById<Button>(R.id.button_forgot_goVerify).setOnClickListener {
            startActivity(Intent(mContext, ResetPasswordActivity::class.java))
            finish()
        }

        findViewById<Button>(R.id.button_forgot_submit).setOnClickListener {

            if(patientId.text.isEmpty()){
                // The not-null assertion throws if dialogBuilder is still null when the button is
                // clicked.
                dialogBuilder!!
                    .setTitle("")
                    .setMessage("請輸入身分證字號")
                    .setPositiveButton("確定",null)
                    .show()
            }else if(year.text.isEmpty() || month.text.isEmpty() || day.text.isEmpty()){
                dialogBuilder!!
                    .setTitle("")
                    .setMessage("請輸入生日")
                    .setPositiveButton("確定",null)
                    .show()
            }else{
                var postParams = ArrayList<PostParam>()
                postParams.add(PostParam("patientId",patientId.text.toString()))
                // The date fields are only checked for emptiness, so whatever was typed reaches
                // StringUtil.DateFormat unchanged.
                var birthDate = StringUtil.DateFormat(year.text.toString(),month.text.toString(),day.text.toString())
                postParams.add(PostParam("birthdate",birthDate))

                callAPI(
                    Constants.API_FORGOTPW
                    ,postParams
                    ,"錯誤"
                ) {
                    // On success, open the reset screen with the entered ID
                    val intent = Intent(mContext, ResetPasswordActivity::class.java)
                    // The field is read again when the callback runs, so an edit made while the
                    // request is pending is the value passed on.
                    intent.putExtra("patientId",patientId.text.toString())
                    startActivity(intent)
                    finish()
                }
            }

        }
    }
}
