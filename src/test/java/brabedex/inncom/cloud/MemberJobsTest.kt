/*
 * Walks each member flow by typing into the real activities and clicking their buttons: sign-up,
 * confirmation by SMS code, login, forgotten and reset password, the account centre, and password
 * and due-date changes. Each test then checks the dialog shown, the next activity started, the
 * requests the server logged and what AccountUtil stored. Results arrive asynchronously, so steps
 * poll with await and awaitDialog instead of idling the looper once. The server's request log,
 * outbox and lastCode let a test read the SMS code it would have sent and prove that a new
 * password really signs in. The helpers chain: signUpThroughApp and forgotThroughApp return the
 * intent that the next step builds its activity from.
 */
package brabedex.inncom.cloud

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import brabedex.inncom.cloud.Common.Constants
import brabedex.inncom.cloud.Model.PostParam
import brabedex.inncom.cloud.Util.AccountUtil
import brabedex.inncom.cloud.Util.RequestUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class MemberJobsTest : AppTestBase() {
    /**
     * The phone number used at sign-up; later checks compare it with the SMS outbox, the confirm
     * screen and the account page, and lastCode looks codes up by it.
     */
    private val phone = "0912345678"

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Signs in directly against the API, bypassing the UI, so a test can check which password the
     * server now accepts.
     */
    private fun signIn(id: String, password: String) =
        post(Constants.API_SIGNIN, "patientId" to id, "birthdate" to "19900101", "password" to password).getBoolean("success")
    /**
     * Keeps only the last path segment of each logged request, e.g. /MemberShip/appRefresh.php
     * becomes appRefresh.php; from drops the first entries so a test sees only what its own step
     * sent.
     */
    private fun paths(from: Int = 0) = server.requests().drop(from).map { it.substringAfterLast('/') }
    /**
     * The next screen is started only after the request returns, so this polls; it keeps the
     * intent from the successful poll rather than calling nextStarted again.
     */
    private fun awaitStarted(activity: Activity): Intent {
        var next: Intent? = null
        await("next screen") { next = nextStarted(activity); next != null }
        return next!!
    }
    /**
     * Asserts that the started intent targets type, then builds that activity from the very same
     * intent so its extras reach it as they would in the app.
     */
    private fun <T : Activity> next(activity: Activity, type: Class<T>): T {
        val intent = nextStarted(activity)!!
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** LoginActivity with the member's id and birth date and this password typed in. */
    private fun loginScreen(password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.type(R.id.editText_login_TWID, "A123456789")
        login.type(R.id.editText_login_YYYY, "1990")
        login.type(R.id.editText_login_MM, "01")
        login.type(R.id.editText_login_DD, "01")
        login.type(R.id.editText_login_password, password)
        return login
    }

    /** ForgotPasswordActivity with this id and a birth date in this year typed in. */
    private fun forgotScreen(id: String, year: String): ForgotPasswordActivity {
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        forgot.type(R.id.editText_forgot_patientId, id)
        forgot.type(R.id.editText_forgot_YYYY, year)
        forgot.type(R.id.editText_forgot_MM, "01")
        forgot.type(R.id.editText_forgot_DD, "01")
        return forgot
    }

    /** Sign-up as the member does it; returns the intent SignupActivity started. */
    private fun signUpThroughApp(): Intent {
        val signup = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        signup.type(R.id.editText_signup_patientId, "A123456789")
        signup.type(R.id.editText_signup_YYYY, "1990")
        // Month and day are typed without leading zeros, yet the confirm intent must still carry
        // 19900101.
        signup.type(R.id.editText_signup_MM, "1")
        signup.type(R.id.editText_signup_DD, "1")
        signup.type(R.id.editText_signup_phone, phone)
        signup.type(R.id.editText_signup_oldPassword, "secret1")
        signup.type(R.id.editText_signup_newPassword_repeat, "secret1")
        signup.click(R.id.checkBox_signup)
        // Ticking the checkbox shows the consent dialog; its text is checked only by prefix, and
        // it must be accepted before the form is sent.
        awaitDialog(latestDialogMessage()!!.also { assertTrue(it.startsWith("1.安和醫院")) }).clickOk() // consent
        signup.click(R.id.button_signup_confirm)
        // Confirming first shows a notice about SMS delay; SignupActivity finishes and starts
        // ConfirmActivity only after OK.
        awaitDialog("簡訊收發快慢會因電信公司或所在的收訊品質有所影響，請您耐心等候5-10分鐘！").clickOk()
        assertTrue(signup.isFinishing)
        val confirm = nextStarted(signup)!!
        assertEquals(ConfirmActivity::class.java.name, confirm.component!!.className)
        return confirm
    }

    /** Forgot password as the member does it; returns the intent ForgotPasswordActivity started. */
    private fun forgotThroughApp(id: String): Intent {
        val forgot = forgotScreen(id, "1990")
        forgot.click(R.id.button_forgot_submit)
        val reset = awaitStarted(forgot)
        assertEquals(ResetPasswordActivity::class.java.name, reset.component!!.className)
        assertTrue(forgot.isFinishing)
        return reset
    }

    /**
     * Returns the controller rather than the activity, so tests can pause and resume
     * AccountActivity.
     */
    private fun account() = Robolectric.buildActivity(AccountActivity::class.java).setup()

    /**
     * Expects login() to have stored a member whose password is secret1, and leaves the server's
     * password set to newpass1.
     */
    private fun changePasswordThroughAccount() {
        val account = account().get()
        account.click(R.id.button_account_changePassword)
        val change = next(account, ChangePasswordActivity::class.java)
        change.type(R.id.editText_changePassword_oldPassword, "secret1")
        change.type(R.id.editText_changePassword_newPassword, "newpass1")
        change.type(R.id.editText_changePassword_newPassword_repeat, "newpass1")
        change.click(R.id.button_changePassword_confirm)
        awaitDialog("下次登入時，請使用新密碼登入").clickOk()
        assertTrue(change.isFinishing)
    }

    // Sign up
    @Test
    fun signUpPostsTheFormAndOpensConfirmWithItsValues() {
        val confirm = signUpThroughApp()
        // Exactly one request: a single sign-up call is logged, and the outbox holds one message
        // whose first element is the phone.
        assertEquals(listOf("appSignUp.php"), paths())
        assertEquals(phone, server.outbox().single()[0])
        assertEquals("A123456789", confirm.getStringExtra("patientId"))
        assertEquals("19900101", confirm.getStringExtra("birthdate"))
        assertEquals(phone, confirm.getStringExtra("phone_number"))
        assertEquals("secret1", confirm.getStringExtra("password"))
    }

    // Confirm sign-up
    @Test
    fun confirmResendsAfterTheCountdownAndConfirmsTheCode() {
        // Built from the intent signUpThroughApp returned, so the phone and password extras are
        // the ones the form posted.
        val confirm = Robolectric.buildActivity(ConfirmActivity::class.java, signUpThroughApp()).setup().get()
        assertEquals(phone, confirm.text(R.id.editText_confirm_phone))
        val retry = confirm.findViewById<Button>(R.id.button_confirm_retry)
        assertFalse(retry.isEnabled)
        // 301 seconds passes a five-minute countdown with a second to spare; until then the retry
        // button stays disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301))
        assertTrue(retry.isEnabled)

        retry.performClick()
        // A resend posts to appSignUp.php again instead of another endpoint, and disables the
        // button for a new countdown.
        await("second SMS") { server.outbox().size == 2 }
        assertEquals(listOf("appSignUp.php", "appSignUp.php"), paths())
        assertFalse(retry.isEnabled)

        // lastCode gives the newest code sent to the phone, so after the resend it is the second
        // code that must be accepted.
        confirm.type(R.id.editText_confirm_verify, server.lastCode(phone))
        confirm.click(R.id.button_confirm_submit)
        awaitDialog("立即登入開始使用").clickOk()
        assertTrue(confirm.isFinishing)
        assertTrue(signIn("A123456789", "secret1"))
    }

    // Log in
    @Test
    fun logInStoresTokensMemberAndDueDateAndRemembersTheAccount() {
        login()
        // Sets a due date on the server first and then wipes the local login state, so the UI
        // login below has to fetch the date itself.
        RequestUtil.PostRequest(arrayListOf(PostParam("dueDate", "20300615")), Constants.API_SET_DUEDATE,
            AccountUtil.GetAccessToken(context), "Bearer")
        AccountUtil.ClearLoginInfo(context)
        // Empty tokens make the following login start from a logged-out state.
        AccountUtil.SetAccessToken(context, "")
        AccountUtil.SetRefreshToken(context, "")
        val before = server.requests().size

        val login = loginScreen("secret1")
        login.findViewById<CheckBox>(R.id.checkBox_login_remember).isChecked = true
        login.click(R.id.button_login_login)
        awaitDialog("登入成功").clickOk()
        assertTrue(login.isFinishing)
        // A login makes two calls in this order: sign-in, then the due-date fetch.
        assertEquals(listOf("appSignIn.php", "appGetDueDate.php"), paths(before))
        assertTrue(AccountUtil.GetAccessToken(context).isNotEmpty() && AccountUtil.GetRefreshToken(context).isNotEmpty())
        val member = AccountUtil.GetUserAccountInfo(context)!!
        assertEquals("A123456789", member.preferred_username)
        assertEquals("P000001", member.given_name)
        // The server holds 20300615, and the app stores it reformatted as 2030-06-15.
        assertEquals("2030-06-15", member.dueDate)

        // A fresh LoginActivity refills the id and the three birth-date fields because remember
        // was checked.
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals("A123456789", again.text(R.id.editText_login_TWID))
        assertEquals(listOf("1990", "01", "01"),
            listOf(R.id.editText_login_YYYY, R.id.editText_login_MM, R.id.editText_login_DD).map { again.text(it) })
        assertTrue(again.findViewById<CheckBox>(R.id.checkBox_login_remember).isChecked)
        assertFalse(AccountUtil.Login(context, "not-a-token")) // an IdToken without its parts is refused
    }

    // Forgot password
    @Test
    fun forgotPasswordSendsACodeAndOpensResetForThatMember() {
        member()
        val reset = forgotThroughApp("A123456789")
        assertEquals("A123456789", reset.getStringExtra("patientId"))
        assertEquals(2, server.outbox().size)
        assertEquals("appForgotPw.php", paths().last())

        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        // goVerify opens ResetPasswordActivity without a request and without patientId, so that
        // screen must ask for the id itself, as the refusal test later does.
        forgot.click(R.id.button_forgot_goVerify)
        val verify = nextStarted(forgot)!!
        assertEquals(ResetPasswordActivity::class.java.name, verify.component!!.className)
        assertNull(verify.getStringExtra("patientId"))
    }

    // Reset password
    @Test
    fun resetPasswordWithTheSmsCodeSetsTheNewPassword() {
        member()
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, forgotThroughApp("A123456789")).setup().get()
        // When the intent carries patientId, the id field is hidden; the code comes from the SMS
        // that the forgot request triggered.
        assertEquals(View.GONE, reset.findViewById<View>(R.id.textInputLayout_reset_petientId).visibility)
        reset.type(R.id.editText_reset_verify, server.lastCode(phone))
        reset.type(R.id.editText_reset_password, "newpass1")
        reset.type(R.id.editText_reset_password_repeat, "newpass1")
        reset.click(R.id.button_reset_submit)
        awaitDialog("請使用新密碼登入！").clickOk()
        assertTrue(reset.isFinishing)
        assertTrue(signIn("A123456789", "newpass1"))
    }

    // Account centre and log-out
    @Test
    fun accountShowsTheStoredMemberAndLogOutClearsIt() {
        login()
        val controller = account()
        val account = controller.get()
        // Expected values follow the order of the view list below; the last one is what the
        // due-date field shows when the member has none stored.
        assertEquals(listOf("會員789", "男", "A123456789", "1990-01-01", phone, "P000001", "無"),
            listOf(R.id.textView_account_name, R.id.textView_account_gender, R.id.textView_account_twid,
                R.id.textView_account_birthdate, R.id.textView_account_phone, R.id.textView_account_patientNo,
                R.id.textView_account_dueDate).map { account.text(it) })
        account.click(R.id.button_topbar_logout)
        val loggedOut = awaitDialog("您已經成功登出！")
        loggedOut.onBackPressed() // the dialog stays until 確定, and the screen survives a return to it
        // Pausing and resuming the account screen must not dismiss the logged-out dialog; the
        // activity finishes only on OK.
        controller.pause().resume()
        assertTrue(loggedOut.isShowing)
        loggedOut.clickOk()
        assertTrue(account.isFinishing)
        assertFalse(AccountUtil.IsUserLoggedIn(context))
    }

    // Change password
    @Test
    fun changePasswordPostsOldAndNewPassword() {
        login()
        changePasswordThroughAccount()
        assertEquals("appModifyProfile.php", paths().last())
        assertTrue(signIn("A123456789", "newpass1"))
    }

    // Change due date
    @Test
    fun changeDueDateStoresTheNewDateAndAccountShowsItOnResume() {
        login()
        val controller = account()
        val account = controller.get()
        account.click(R.id.button_account_changeDueDate)
        val change = next(account, ChangeDueDateActivity::class.java)
        // Pausing the account screen mirrors ChangeDueDateActivity covering it, so the later
        // resume is what must refresh the shown date.
        controller.pause()
        change.type(R.id.editText_dueDate_YYYY, "2030")
        change.type(R.id.editText_dueDate_MM, "6")
        change.type(R.id.editText_dueDate_DD, "15")
        change.click(R.id.button_dueDate_confirm)
        awaitDialog("預產期修改成功").clickOk()
        assertTrue(change.isFinishing)
        // After saving, the app fetches the due date again; the last two logged requests are the
        // set and then the get.
        assertEquals(listOf("appSetDueDate.php", "appGetDueDate.php"), paths(server.requests().size - 2))
        assertEquals("2030-06-15", server.dueDate("A123456789"))
        assertEquals("2030-06-15", AccountUtil.GetUserAccountInfo(context)!!.dueDate)
        controller.resume()
        assertEquals("2030-06-15", account.text(R.id.textView_account_dueDate))
    }

    // Token refresh (and the expired-token error path): refreshed once, then retried at the same endpoint
    @Test
    fun expiredAccessTokenIsRefreshedAndTheSameRequestRetried() {
        login()
        val oldToken = AccountUtil.GetAccessToken(context)
        // Tokens issued so far are rejected from now on, which forces the refresh path on the next
        // authorized call.
        server.expireAccessTokens()
        val before = server.requests().size
        changePasswordThroughAccount()
        // The first modify call is refused, one refresh runs, and the same endpoint is posted
        // again with the new token.
        assertEquals(listOf("appModifyProfile.php", "appRefresh.php", "appModifyProfile.php"), paths(before))
        assertTrue(AccountUtil.GetAccessToken(context).let { it.isNotEmpty() && it != oldToken })
        assertTrue(signIn("A123456789", "newpass1"))
    }

    // An empty field on each screen is caught before anything is posted
    @Test
    fun emptyFieldsAreRefusedOnEveryScreenWithoutPosting() {
        // Each screen is opened blank; the first empty field it checks decides the message, and
        // none may finish, start another screen or send a request.
        listOf(
            Triple(SignupActivity::class.java, R.id.button_signup_confirm, "請輸入身分證字號"),
            Triple(ConfirmActivity::class.java, R.id.button_confirm_submit, "請輸入手機驗證碼"),
            Triple(LoginActivity::class.java, R.id.button_login_login, "請輸入身分證字號"),
            Triple(ForgotPasswordActivity::class.java, R.id.button_forgot_submit, "請輸入身分證字號"),
            Triple(ResetPasswordActivity::class.java, R.id.button_reset_submit, "請輸入身分證字號"),
            Triple(ChangePasswordActivity::class.java, R.id.button_changePassword_confirm, "請輸入原密碼"),
        ).forEach { (type, button, message) ->
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(type as Class<Activity>).setup().get()
            screen.click(button)
            awaitDialog(message).clickOk()
            assertFalse(type.simpleName, screen.isFinishing)
            assertNull(nextStarted(screen))
        }
        // Checked once after all six screens, so a single request from any of them fails the test.
        assertEquals(emptyList<String>(), server.requests())
    }

    // A refusal from the server is shown with the server's own message and the screen stays
    @Test
    fun serverRefusalsShowTheServersMessage() {
        member()
        val login = loginScreen("wrong12")
        login.click(R.id.button_login_login)
        awaitDialog("身分證字號、出生年月日或密碼錯誤").clickOk()
        assertFalse(login.isFinishing)
        assertFalse(AccountUtil.IsUserLoggedIn(context))

        val forgot = forgotScreen("A123456789", "1991")
        forgot.click(R.id.button_forgot_submit)
        awaitDialog("出生年月日錯誤").clickOk()
        assertFalse(forgot.isFinishing)
        assertNull(nextStarted(forgot))

        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java).setup().get()
        reset.type(R.id.editText_reset_patientId, "A123456789")
        reset.type(R.id.editText_reset_verify, "12345") // never a 6-digit code
        reset.type(R.id.editText_reset_password, "newpass1")
        reset.type(R.id.editText_reset_password_repeat, "newpass1")
        reset.click(R.id.button_reset_submit)
        awaitDialog("驗證碼錯誤").clickOk()
        assertFalse(reset.isFinishing)
        // The refused reset left the original password in place.
        assertTrue(signIn("A123456789", "secret1"))
    }

    // Offline, each screen closes its progress dialog and reports the failure; a login stores no due date
    @Test
    fun offlineRequestsAreReportedAndLoginStoresAnEmptyDueDate() {
        // login() returns the patient id it signed in with; the IdToken is kept so
        // AccountUtil.Login can be called once the server is down.
        val idToken = post(Constants.API_SIGNIN, "patientId" to login(), "birthdate" to "19900101", "password" to "secret1").getString("IdToken")
        RequestUtil.PostRequest(arrayListOf(PostParam("dueDate", "20300615")), Constants.API_SET_DUEDATE,
            AccountUtil.GetAccessToken(context), "Bearer")
        // With the server stopped, AccountUtil.Login still succeeds from the token alone, but the
        // due date cannot be fetched and is stored empty.
        server.stop()
        assertTrue(AccountUtil.Login(context, idToken))
        assertEquals("", AccountUtil.GetUserAccountInfo(context)!!.dueDate)

        val login = loginScreen("secret1")
        login.click(R.id.button_login_login)
        // The login screen reports a failed connection with a different message from the forgot
        // and change-password screens.
        awaitDialog("系統發生異常，請稍後再試").clickOk()
        assertFalse(login.isFinishing)

        val forgot = forgotScreen("A123456789", "1990")
        forgot.click(R.id.button_forgot_submit)
        awaitDialog("連線異常，請稍後再試").clickOk()
        assertNull(nextStarted(forgot))

        val change = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        change.type(R.id.editText_changePassword_oldPassword, "secret1")
        change.type(R.id.editText_changePassword_newPassword, "newpass1")
        change.type(R.id.editText_changePassword_newPassword_repeat, "newpass1")
        change.click(R.id.button_changePassword_confirm)
        awaitDialog("連線異常，請稍後再試").clickOk()
        assertFalse(change.isFinishing)
        // Every progress dialog shown during these failures must have been dismissed.
        assertTrue(ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing })
    }

    // ChangeDueDateActivity: a partial date is refused, a wrong month is refused, all empty clears it
    @Test
    fun dueDateRulesRefusePartialOrWrongDatesAndEmptyClears() {
        login()
        RequestUtil.PostRequest(arrayListOf(PostParam("dueDate", "20300615")), Constants.API_SET_DUEDATE,
            AccountUtil.GetAccessToken(context), "Bearer")
        // Stores the due date locally as well, and the opened screen must prefill its year field
        // with 2030.
        AccountUtil.SetLoginInfo(context, AccountUtil.GetUserAccountInfo(context)!!.apply { dueDate = "2030-06-15" })
        val change = Robolectric.buildActivity(ChangeDueDateActivity::class.java).setup().get()
        assertEquals("2030", change.text(R.id.editText_dueDate_YYYY))
        val before = server.requests().size

        // The year left filled while month and day are empty is a partial date, refused before
        // posting.
        change.type(R.id.editText_dueDate_MM, "")
        change.type(R.id.editText_dueDate_DD, "")
        change.click(R.id.button_dueDate_confirm)
        awaitDialog("請輸入預產期，或是清空預產期").clickOk()
        // Month 13 is out of range and also refused; the request count stays unchanged across both
        // refusals.
        change.type(R.id.editText_dueDate_MM, "13")
        change.type(R.id.editText_dueDate_DD, "01")
        change.click(R.id.button_dueDate_confirm)
        awaitDialog("請輸入正確的月份").clickOk()
        assertEquals(before, server.requests().size)
        assertFalse(change.isFinishing)

        // All three fields empty is how the date is cleared: it is posted, and both the server's
        // copy and the local copy become empty.
        listOf(R.id.editText_dueDate_YYYY, R.id.editText_dueDate_MM, R.id.editText_dueDate_DD).forEach { change.type(it, "") }
        change.click(R.id.button_dueDate_confirm)
        awaitDialog("預產期修改成功").clickOk()
        assertTrue(change.isFinishing)
        assertEquals("", server.dueDate("A123456789"))
        assertEquals("", AccountUtil.GetUserAccountInfo(context)!!.dueDate)
    }
}
