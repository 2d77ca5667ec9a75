/*
 * Holds the signed-in user's profile; AccountUtil stores it as JSON, and Gson fills each field
 * from the JSON key of the same name.
 */
package brabedex.inncom.cloud.Model

class UserAccountInfo {
    var birthdate: String = ""
    var phone_number_verified: Boolean = false
    var given_name: String = ""
    var profile: String = ""
    var name: String = ""
    var preferred_username: String = ""
    var gender: String = ""
    var phone_number: String = ""
    var dueDate: String = ""
}
