/*
 * Shows the splash layout, then after SPLASH_TIME_OUT opens MainActivity and finishes itself, so
 * Back does not return here.
 */
package brabedex.inncom.cloud

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

class SplashScreen : AppCompatActivity() {

    /**
     * Delay in milliseconds, so 2000 gives two seconds.
     */
    val SPLASH_TIME_OUT: Long = 2000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen)

        Handler().postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, SPLASH_TIME_OUT)
    }

}
