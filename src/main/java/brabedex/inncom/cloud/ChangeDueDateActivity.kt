/*
 * Lets the user edit or clear the stored due date through separate year, month and day fields.
 * onCreate prefills the fields from the stored record. The confirm button validates them, joins
 * them with StringUtil.DateFormat and posts a single dueDate parameter through the inherited
 * callAPI. The callback passed to callAPI copies the due date back into the stored login record
 * and closes the screen, which is what AccountActivity.onResume reads. dialogBuilder and mContext
 * also come from CommonActivity.
 */
package brabedex.inncom.cloud

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import brabedex.inncom.cloud.Common.CommonActivity
import brabedex.inncom.cloud.Common.Constants
import brabedex.inncom.cloud.Model.PostParam
import brabedex.inncom.cloud.Util.AccountUtil
import brabedex.inncom.cloud.Util.StringUtil

class ChangeDueDateActivity : CommonActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_due_date)

        findViewById<TextView>(R.id.textView_topbar_title).setText("修改預產期")

        val editText_dueDate_YYYY = findViewById<EditText>(R.id.editText_dueDate_YYYY)
        val editText_dueDate_MM = findViewById<EditText>(R.id.editText_dueDate_MM)
        val editText_dueDate_DD = findViewById<EditText>(R.id.editText_dueDate_DD)

        // The !! assumes a stored login record exists; without one the screen throws on open.
        val userInfo = AccountUtil.GetUserAccountInfo(this)!!
        var dueDate = userInfo.dueDate
        if(dueDate.length != 0) {
            // A non-empty stored date must split on "-" into at least three parts, read as year,
            // month and day in that order; fewer parts make the indexing below throw.
            val splitDate = dueDate.split("-")
            editText_dueDate_YYYY.setText(SpannableStringBuilder(splitDate[0]))
            editText_dueDate_MM.setText(SpannableStringBuilder(splitDate[1]))
            editText_dueDate_DD.setText(SpannableStringBuilder(splitDate[2]))
        }

        val button_dueDate_confirm = findViewById<Button>(R.id.button_dueDate_confirm)
        button_dueDate_confirm.setOnClickListener {
            // Each failing check shows one dialog and returns from the click handler, so nothing
            // is posted. Leaving all three fields empty clears the due date; otherwise every field
            // must be filled, the year 1900..2500, the month 1..12 and the day 1..31.
            if (!(editText_dueDate_YYYY.text.length == 0 && editText_dueDate_MM.text.length == 0 && editText_dueDate_DD.text.length == 0)) {
                if (editText_dueDate_YYYY.text.length == 0) {
                    dialogBuilder!!.setTitle("")
                            .setMessage("請輸入預產期，或是清空預產期")
                            .setPositiveButton("確定", null)
                            .show()
                    return@setOnClickListener
                } else if(editText_dueDate_MM.text.length == 0) {
                    dialogBuilder!!.setTitle("")
                            .setMessage("請輸入預產期，或是清空預產期")
                            .setPositiveButton("確定", null)
                            .show()
                    return@setOnClickListener
                } else if(editText_dueDate_DD.text.length == 0){
                    dialogBuilder!!.setTitle("")
                            .setMessage("請輸入預產期，或是清空預產期")
                            .setPositiveButton("確定", null)
                            .show()
                    return@setOnClickListener
                }
                // toInt needs the field to hold only digits. The bounds are inclusive, so 1900 and
                // 2500 pass while 1899 and 2501 show the year dialog.
                if(editText_dueDate_YYYY.text.toString().toInt() > 2500 || editText_dueDate_YYYY.text.toString().toInt() < 1900) {
                    dialogBuilder!!.setTitle("")
                            .setMessage("請輸入正確的年份")
                            .setPositiveButton("確定", null)
                            .show()
                    return@setOnClickListener
                }
                // Leading zeros parse normally, so "05" passes as 5.
                if(editText_dueDate_MM.text.toString().toInt() > 12 || editText_dueDate_MM.text.toString().toInt() < 1) {
                    dialogBuilder!!.setTitle("")
                            .setMessage("請輸入正確的月份")
                            .setPositiveButton("確定", null)
                            .show()
                    return@setOnClickListener
                }
                // The day check ignores the month, so month 2 with day 31 passes all three checks
                // and is posted.
                if(editText_dueDate_DD.text.toString().toInt() > 31 || editText_dueDate_DD.text.toString().toInt() < 1) {
                    dialogBuilder!!.setTitle("")
                            .setMessage("請輸入正確的日期")
                            .setPositiveButton("確定", null)
                            .show()
                    return@setOnClickListener
                }
            }

            // Both the cleared case, with three empty strings, and the fully validated case reach
            // this line. Whatever DateFormat returns is sent unchanged as the dueDate value.
            val dueDateStr = StringUtil.DateFormat(editText_dueDate_YYYY.text.toString(), editText_dueDate_MM.text.toString(), editText_dueDate_DD.text.toString())
            var dueDate = PostParam("dueDate", dueDateStr)

            var paramArrayList = ArrayList<PostParam>()
            paramArrayList.add(dueDate)

            // The three message strings go to callAPI along with the callback; what callAPI does
            // with them is decided in CommonActivity.
            callAPI(Constants.API_SET_DUEDATE, paramArrayList, "修改成功", "預產期修改成功", "修改失敗") {
                // The record is read again rather than reusing the one from onCreate. The saved
                // value comes from AccountUtil.GetDueDate, not from dueDateStr, and SetLoginInfo
                // stores the whole record so that GetUserAccountInfo sees the new date.
                val userInfo = AccountUtil.GetUserAccountInfo(mContext)!!
                userInfo.dueDate = AccountUtil.GetDueDate(mContext)
                AccountUtil.SetLoginInfo(mContext, userInfo)
                finish()
            }
        }

        val button_topbar_back = findViewById<Button>(R.id.button_topbar_back)
        // Back closes the screen without posting, and the stored date is left as it was.
        button_topbar_back.setOnClickListener {
            finish()
        }
    }
}
