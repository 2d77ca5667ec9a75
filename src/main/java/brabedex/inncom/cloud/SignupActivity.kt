/*
 * Collects sign-up details, checks them on the confirm button and sends them to the server. The
 * confirm handler checks the inputs in a fixed order and shows a dialog for only the first failing
 * check, so one tap reports one problem. When every check passes, it builds the patientId,
 * birthdate, phone_number and password parameters for callAPI and passes a trailing lambda that
 * starts ConfirmActivity with the same four values as extras.
 */
package brabedex.inncom.cloud

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import brabedex.inncom.cloud.Common.CommonActivity
import brabedex.inncom.cloud.Common.Constants
import brabedex.inncom.cloud.Model.PostParam
import brabedex.inncom.cloud.Util.StringUtil

class SignupActivity: CommonActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_signup)
        // These fields are captured by the click and focus lambdas below and are read each time
        // those lambdas run.
        var patientId = findViewById<EditText>(R.id.editText_signup_patientId)
        var YYYY = findViewById<EditText>(R.id.editText_signup_YYYY)
        var MM = findViewById<EditText>(R.id.editText_signup_MM)
        var DD = findViewById<EditText>(R.id.editText_signup_DD)
        var phone = findViewById<EditText>(R.id.editText_signup_phone)
        var password = findViewById<EditText>(R.id.editText_signup_oldPassword)
        var passwordRepeat = findViewById<EditText>(R.id.editText_signup_newPassword_repeat)

        val chkSignup: CheckBox = findViewById(R.id.checkBox_signup)
        // The statement dialog opens only on the tap that checks the box, and unchecking shows
        // nothing; its button has a null listener, so it just closes the dialog and leaves the box
        // checked.
        chkSignup.setOnClickListener {
            if (chkSignup.isChecked) {
                dialogBuilder!!.setTitle("個資保護聲明 - 安和醫療體系")
                    .setMessage(
                        "1.安和醫院為提供給您更多完善之服務，對於您所提供與安和醫院之個人資料，將依個人資料保護法之規定來使用、保管您之個人資料，並維護您的隱私權。同時，本網站在此對於您個人資料之使用蒐集將依下列聲明為利用、管理。\n" +
                                "2. 當您使用安和醫院服務時，本網站基於服務將會請您填寫服務所需之相關資料(EX.姓名、聯絡電話、電子郵件信箱等其他服務需要)，而取得您的基本資料。安和醫院僅將您的該些資料使用在您所需的個別服務上。\n" +
                                "3. 如您提供之聯絡資料包括第三人之個人資料時，表示您確認該第三人已知悉本聲明第六條之權利，並擔保您已取得第三人之同意，得授權本公司依據本聲明第一條蒐集目的使用該第三人之個人資料。\n" +
                                "4. 若您所提供之個人資料，經檢舉或安和醫院發現不足以確認您的身份真實性，或有資料不實（包括但不限於冒用、盜用個人資料等情形），安和醫院有權暫時停止提供對您的服務。\n" +
                                "5. 為保障您的隱私及安全，我們採取標準預防措施以確保您個人基本資料的安全。所有個人身份資料都是限制存取的，以避免未經授權者存取、修改或濫用。\n" +
                                "6. 您可以向安和醫院要求查詢、閱覽、複製本、補充、更正、刪除及停止蒐集、處理與利用您的個人資料。您欲行使以上權利，請以書面、電話或用電子郵件方式向安和醫院提出申請。"
                    )
                    .setPositiveButton("同意", null).show()
            }
        }

        findViewById<TextView>(R.id.textView_topbar_title).text = "申請帳號"
        findViewById<Button>(R.id.button_topbar_back).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.button_signup_confirm).setOnClickListener {
            // Each check only tests for empty text, so a field of spaces passes.
            if (patientId.text.length == 0) {
                dialogBuilder!!.setTitle("")
                    .setMessage("請輸入身分證字號")
                    .setPositiveButton("確定", null).show()
            }
            else if (YYYY.text.length == 0 || MM.text.length == 0 || DD.text.length == 0) {
                dialogBuilder!!.setTitle("")
                    .setMessage("請輸入出生年月日")
                    .setPositiveButton("確定", null).show()
            }
            else if (phone.text.length == 0) {
                dialogBuilder!!.setTitle("")
                    .setMessage("請輸入手機號碼")
                    .setPositiveButton("確定", null).show()
            }
            else if (password.text.length == 0 || passwordRepeat.text.length == 0) {
                dialogBuilder!!.setTitle("")
                    .setMessage("請輸入密碼")
                    .setPositiveButton("確定", null).show()
            }
            else if (password.text.toString().length < 6) {
                dialogBuilder!!.setTitle("")
                    .setMessage("密碼必須大於6位數")
                    .setPositiveButton("確定", null).show()
            }
            else if (password.text.toString() != passwordRepeat.text.toString()) {
                dialogBuilder!!.setTitle("").setMessage("密碼與確認密碼不相同").setPositiveButton("確定", null)
                    .show()
            }
            else if (!chkSignup.isChecked) {
                dialogBuilder!!.setTitle("").setMessage("請先同意個資保護聲明條款").setPositiveButton("確定", null).show()
            }
            else {
                var params = ArrayList<PostParam>()
                params.add(PostParam("patientId", patientId.text.toString()))
                // The birthdate is sent as whatever StringUtil.DateFormat builds from the three
                // separate fields.
                params.add(PostParam("birthdate", StringUtil.DateFormat(YYYY.text.toString(), MM.text.toString(), DD.text.toString())))
                params.add(PostParam("phone_number", phone.text.toString()))
                params.add(PostParam("password", password.text.toString()))

                callAPI(
                    Constants.API_SIGNUP,
                    params,
                    "手機認證",
                    "簡訊收發快慢會因電信公司或所在的收訊品質有所影響，請您耐心等候5-10分鐘！",
                    "註冊失敗") {

                    // The lambda reads the fields again when it runs instead of reusing the values
                    // sent, so edits made while the call is running would reach ConfirmActivity.
                    var intent = Intent(mContext, ConfirmActivity::class.java)
                    intent.putExtra("patientId", patientId.text.toString())
                    intent.putExtra("birthdate", StringUtil.DateFormat(YYYY.text.toString(), MM.text.toString(), DD.text.toString()))
                    intent.putExtra("phone_number", phone.text.toString())
                    intent.putExtra("password", password.text.toString())
                    startActivity(intent)
                    // Finishing means Back from ConfirmActivity does not return to this form.
                    finish()
                }
            }
        }

        // The hint shows only while YYYY has focus, set 133 ms after each focus change from that
        // change's hasFocus.
        YYYY.setOnFocusChangeListener { v, hasFocus ->
            Handler().postDelayed({
                if (hasFocus)
                    YYYY.hint = "西元年"
                else
                    YYYY.hint = ""
            }, 133)
        }
    }

}
