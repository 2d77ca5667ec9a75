/*
 * Shows an error message passed in the intent and offers a reload button that checks connectivity
 * again. A click shows a progress dialog that cannot be dismissed and waits 2 seconds. If a
 * connection was found, it opens WebViewActivity with reload_url when one was given, then
 * finishes. Otherwise it only closes the dialog, so the user stays here and can retry. Both back
 * paths call finishAffinity.
 */
package brabedex.inncom.cloud

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.Button
import android.widget.TextView
import brabedex.inncom.cloud.Common.CommonActivity
import brabedex.inncom.cloud.Util.InternetUtil

class ErrorActivity : CommonActivity()
{
    var reload_url : String? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_error)

        val error_msg = intent.getStringExtra("error_msg")
        val reload_msg = intent.getStringExtra("reload_msg")
        reload_url = intent.getStringExtra("reload_url")

        val textView_error_msg = findViewById<TextView>(R.id.textView_error_msg)
        textView_error_msg.text = error_msg

        val button_error_reload = findViewById<Button>(R.id.button_error_reload)
        button_error_reload.setOnClickListener {
            Log.d("DB", "click")
            val progress_dialog = ProgressDialog(this)
            progress_dialog.setMessage(reload_msg)
            progress_dialog.setCancelable(false) // disable dismiss by tapping outside of the dialog
            progress_dialog.show()

            // Connectivity is checked once, at click time, before the delay rather than after it.
            if (InternetUtil().CheckInternetConnected(baseContext))
            {
                Handler().postDelayed({
                    progress_dialog.dismiss()

                    // A null reload_url still finishes this activity, without opening any page.
                    if (reload_url != null)
                    {
                        val intent = Intent(this, WebViewActivity::class.java)
                        intent.putExtra("url", reload_url)
                        startActivity(intent)
                    }

                    finish()
                }, 2000)
            }
            else
            {
                Handler().postDelayed({
                    progress_dialog.dismiss()
                }, 2000)
            }
        }

        // set topbar
        val button_topbar_back = findViewById<Button>(R.id.button_topbar_back)
        button_topbar_back.setOnClickListener {
            // finishAffinity closes this activity and those below it in the task that share its
            // affinity, not just this screen.
            finishAffinity()
        }
    }

    override fun onBackPressed() {
        finishAffinity()
    }
}
