/*
 * Drives the launcher entry, the main screen and its navigation drawer under Robolectric, checking
 * which activity each tap starts and which extras that intent carries. Each test builds an
 * activity with setup(), acts on its views, then reads the started intent through nextStarted from
 * the shared base class. Time is advanced by idling the main looper, so nothing actually waits.
 * The drawer test ties the menu to Constants by reflection, so a WEB_ constant that no drawer item
 * opens makes it fail.
 */
package brabedex.inncom.cloud

import android.content.Intent
import android.os.Looper
import androidx.core.view.GravityCompat
import brabedex.inncom.cloud.Common.Constants
import brabedex.inncom.cloud.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class LaunchTest : AppTestBase() {

    // Launch
    @Test
    fun launcherShowsSplashThenOpensMainAfterTwoSeconds() {
        // The launch intent is resolved from the manifest, so this checks that SplashScreen really
        // is the launcher entry.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(SplashScreen::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashScreen::class.java, launch).setup().get()

        // 1900 ms falls just short of the two-second delay and 1900 + 200 falls just past it, so
        // together the two checks bracket the timer between 1900 and 2100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(nextStarted(splash))
        assertFalse(splash.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(MainActivity::class.java.name, nextStarted(splash)!!.component!!.className)
        assertTrue(splash.isFinishing)
    }

    // Main screen
    @Test
    fun mainScreenReachesEveryScreenAndPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = ActivityMainBinding.bind(main.findViewById(R.id.activity_main))
        val screen = binding.fragmentMain
        assertEquals("v1.2.9", screen.textViewVersion.text.toString())

        screen.topbar.buttonTopbarMenu.performClick()
        repeat(40) { // the drawer slides in frame by frame, as drawing would move it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // DrawerLayout only advances its slide when computeScroll runs, so each 16 ms idle is
            // paired with one call; 40 frames give 640 ms for the drawer to settle open.
            binding.activityMain.computeScroll()
        }
        assertTrue(binding.activityMain.isDrawerOpen(GravityCompat.START))

        screen.topbar.buttonTopbarLogin.performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(main)!!.component!!.className)

        screen.buttonMainBrabedex.performClick()
        assertEquals(Constants.WEB_ABOUT_BRABEDEX, nextStarted(main)!!.getStringExtra("url"))
        screen.buttonMainFortuna.performClick()
        val fortuna = nextStarted(main)!!
        assertEquals(Constants.WEB_ABOUT_FORTUNA, fortuna.getStringExtra("url"))
        assertEquals("fortuna", fortuna.getStringExtra("theme"))

        // Every WEB_ page in Constants has its drawer item
        val pages = Constants::class.java.declaredFields.filter { it.name.startsWith("WEB_") }
            .map { it.get(null) as String }.toSet()
        // Collects every URL the drawer opens: online reserve adds its ACTION_VIEW data and web
        // items add their url extra, so both must be WEB_ constants for the set comparison at the
        // end.
        val opened = mutableSetOf<String>()
        val menu = binding.navView.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            menu.performIdentifierAction(item.itemId, 0)
            val intent = nextStarted(main)!!
            when (item.itemId) {
                R.id.nav_feedback -> {
                    assertEquals(FeedbackActivity::class.java.name, intent.component!!.className)
                    assertTrue(intent.hasExtra("patientNo") && intent.hasExtra("phone"))
                }
                R.id.nav_online_reserve -> {
                    assertEquals(Intent.ACTION_VIEW, intent.action)
                    opened.add(intent.dataString!!)
                }
                else -> {
                    assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
                    // The 3D report item is exempt from the title check.
                    if (item.itemId != R.id.nav_report3d) assertEquals(item.title.toString(), intent.getStringExtra("title"))
                    assertFalse(intent.hasExtra("patientNo"))
                    opened.add(intent.getStringExtra("url")!!)
                }
            }
        }
        // Set equality means every WEB_ constant is reached by some item and no item opens a URL
        // outside Constants; two items opening the same URL collapse into one entry.
        assertEquals(pages, opened)
    }

    // Main screen: a logged-in member goes to the account centre, and pages carry the patient number
    @Test
    fun loggedInMemberReachesAccountAndPagesCarryPatientNo() {
        // login() runs before MainActivity is built, so the login button leads to AccountActivity
        // instead of LoginActivity.
        login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = ActivityMainBinding.bind(main.findViewById(R.id.activity_main))
        binding.fragmentMain.topbar.buttonTopbarLogin.performClick()
        assertEquals(AccountActivity::class.java.name, nextStarted(main)!!.component!!.className)
        binding.navView.menu.performIdentifierAction(R.id.nav_news, 0)
        // Once a member is logged in, web pages carry the patient number as an extra, unlike the
        // logged-out case above where patientNo is absent.
        assertEquals("P000001", nextStarted(main)!!.getStringExtra("patientNo"))
    }
}
