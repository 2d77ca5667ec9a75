/*
 * Collects the old password and the new password twice, checks them, and posts the old and new
 * passwords through the inherited callAPI. The click handler is a nested if/else chain. Each
 * failing check shows one dialog from dialogBuilder and ends the click there, so parameters are
 * built only after every check passes. The fields are read afresh on each click, and the screen
 * keeps no state of its own. The callback passed to callAPI only closes the screen; it does not
 * touch the stored login record.
 */
package brabedex.inncom.cloud

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import brabedex.inncom.cloud.Common.CommonActivity
import brabedex.inncom.cloud.Common.Constants
import brabedex.inncom.cloud.Model.PostParam

class ChangePasswordActivity : CommonActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        findViewById<TextView>(R.id.textView_topbar_title).setText("修改密碼")

        val editText_changePassword_oldPassword = findViewById<EditText>(R.id.editText_changePassword_oldPassword)
        val editText_changePassword_newPassword = findViewById<EditText>(R.id.editText_changePassword_newPassword)
        val editText_changePassword_newPassword_repeat = findViewById<EditText>(R.id.editText_changePassword_newPassword_repeat)

        val button_changePassword_confirm = findViewById<Button>(R.id.button_changePassword_confirm)
        button_changePassword_confirm.setOnClickListener {
            // The checks run in this order: old password empty, new empty, new shorter than 6,
            // repeat empty, new differs from repeat, new equals old. Only the first one that fails
            // is reported.
            if(editText_changePassword_oldPassword.text.length == 0) {
                dialogBuilder!!.setTitle("")
                    .setMessage("請輸入原密碼")
                    .setPositiveButton("確定", null)
                    .show()
            } else {
                if (editText_changePassword_newPassword.text.length == 0) {
                    dialogBuilder!!.setTitle("")
                        .setMessage("請輸入新密碼")
                        .setPositiveButton("確定", null)
                        .show()
                } else {
                    // Length is counted in characters, and exactly 6 passes: "abcdef" goes on,
                    // while "abcde" gets this dialog.
                    if(editText_changePassword_newPassword.text.length < 6) {
                        dialogBuilder!!.setTitle("")
                            .setMessage("新密碼必須大於6位數")
                            .setPositiveButton("確定", null)
                            .show()
                    } else {
                        if (editText_changePassword_newPassword_repeat.text.length == 0) {
                            dialogBuilder!!.setTitle("")
                                .setMessage("請輸入確認新密碼")
                                .setPositiveButton("確定", null)
                                .show()
                        } else {
                            // This is an exact, case-sensitive string comparison, so "Abcdef" and
                            // "abcdef" count as different.
                            if (editText_changePassword_newPassword.text.toString() != editText_changePassword_newPassword_repeat.text.toString()) {
                                dialogBuilder!!.setTitle("")
                                    .setMessage("新密碼與確認新密碼不相同")
                                    .setPositiveButton("確定", null)
                                    .show()
                            } else {
                                // The old password is compared only after the repeat matches. This
                                // local check cannot tell whether the old password is correct; it
                                // only rejects reusing the same text.
                                if (editText_changePassword_newPassword.text.toString() == editText_changePassword_oldPassword.text.toString()) {
                                    dialogBuilder!!.setTitle("")
                                        .setMessage("密碼必須與原本的密碼不同")
                                        .setPositiveButton("確定", null)
                                        .show()
                                } else {
                                    // The parameter names oldPassword and newPassword are the keys
                                    // sent with API_MODIFY_PROFILE.
                                    var paramArray: ArrayList<PostParam> = ArrayList()
                                    paramArray.add(
                                        PostParam(
                                            "oldPassword",
                                            editText_changePassword_oldPassword.text.toString()
                                        )
                                    )
                                    paramArray.add(
                                        PostParam(
                                            "newPassword",
                                            editText_changePassword_newPassword.text.toString()
                                        )
                                    )
                                    // The success text tells the user to sign in with the new
                                    // password next time. The stored login record is left
                                    // unchanged here, unlike in ChangeDueDateActivity.
                                    callAPI(
                                        Constants.API_MODIFY_PROFILE,
                                        paramArray,
                                        "修改成功",
                                        "下次登入時，請使用新密碼登入",
                                        "修改失敗",
                                        {
                                            finish()
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }

        }

        val button_topbar_back = findViewById<Button>(R.id.button_topbar_back)
        // Back closes the screen without posting, and the typed passwords are discarded with it.
        button_topbar_back.setOnClickListener {
            finish()
        }
    }
}
