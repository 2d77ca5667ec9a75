/*
 * Shows the signed-in user's stored account record on a member-centre screen, and offers logout,
 * due-date change and password change. onCreate reads the record from AccountUtil once, fills the
 * labels and wires the buttons; the two change buttons open ChangeDueDateActivity and
 * ChangePasswordActivity on top of this screen. onResume reads the record again and rewrites only
 * the due-date label, so a date saved on the change screen appears when the user comes back here.
 */
package brabedex.inncom.cloud

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import brabedex.inncom.cloud.Common.CommonActivity
import brabedex.inncom.cloud.Util.AccountUtil

class AccountActivity : CommonActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)

        val textView_account_name = findViewById<TextView>(R.id.textView_account_name)
        val textView_account_gender = findViewById<TextView>(R.id.textView_account_gender)
        val textView_account_twid = findViewById<TextView>(R.id.textView_account_twid)
        val textView_account_birthdate = findViewById<TextView>(R.id.textView_account_birthdate)
        val textView_account_phone = findViewById<TextView>(R.id.textView_account_phone)
        val textView_account_patientNo = findViewById<TextView>(R.id.textView_account_patientNo)
        val textView_account_dueDate = findViewById<TextView>(R.id.textView_account_dueDate)

        findViewById<TextView>(R.id.textView_topbar_title).setText("會員中心")

        // The !! means this screen expects a stored login record when it opens; with none it
        // throws here.
        val userInfo = AccountUtil.GetUserAccountInfo(this)!!
        textView_account_name.setText(userInfo.name)
        // Any gender value other than exactly "M", including an empty one, shows 女.
        if(userInfo.gender == "M")
            textView_account_gender.setText("男")
        else
            textView_account_gender.setText("女")
        textView_account_twid.setText(userInfo.preferred_username)
        textView_account_birthdate.setText(userInfo.birthdate)
        textView_account_phone.setText(userInfo.phone_number)
        // The patient-number label is filled from given_name.
        textView_account_patientNo.setText(userInfo.given_name)
        // An empty dueDate shows 無 rather than a blank label; onResume repeats this same check.
        if(userInfo.dueDate.length == 0)
            textView_account_dueDate.setText("無")
        else
            textView_account_dueDate.setText(userInfo.dueDate)

        val button_topbar_back = findViewById<Button>(R.id.button_topbar_back)
        button_topbar_back.setOnClickListener {
            finish()
        }

        val button_topbar_logout = findViewById<Button>(R.id.button_topbar_logout)
        button_topbar_logout.setOnClickListener {
            // Login info is cleared before the dialog appears, so the logout holds whatever
            // happens next; the dialog cannot be cancelled, so 確定 always closes the screen.
            AccountUtil.ClearLoginInfo(this)
            AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("您已經成功登出！")
                .setCancelable(false)
                .setPositiveButton("確定") { dialog, which ->
                    finish()
                }
                .show()
        }

        val button_account_changeDueDate = findViewById<Button>(R.id.button_account_changeDueDate)
        button_account_changeDueDate.setOnClickListener {
            // This screen stays on the back stack, so onResume runs when the user returns and
            // picks up the saved date.
            startActivity(Intent(this, ChangeDueDateActivity::class.java))
        }

        val button_account_changePassword = findViewById<Button>(R.id.button_account_changePassword)
        button_account_changePassword.setOnClickListener {
            startActivity(Intent(this, ChangePasswordActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()

        // onResume also runs right after onCreate, so on first display the due date is written
        // twice with the same value.
        val textView_account_dueDate = findViewById<TextView>(R.id.textView_account_dueDate)
        // After log-out the screen only waits for 確定 on the logout dialog
        val userInfo = AccountUtil.GetUserAccountInfo(this) ?: return
        if(userInfo.dueDate.length == 0)
            textView_account_dueDate.setText("無")
        else
            textView_account_dueDate.setText(userInfo.dueDate)
    }
}
