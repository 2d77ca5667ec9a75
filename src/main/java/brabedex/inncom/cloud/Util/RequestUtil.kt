/*
 * Turns lists of PostParam key/value pairs into GET URLs or JSON body strings, and sends JSON POST
 * requests with HttpURLConnection. genGetUrl and genPostData can first append a timestamp pair.
 * Both then build a JSONObject through getParamAsJsonObject; a GET URL gets each pair as a query
 * parameter, and a POST body is the JSON object's text. The three PostRequest overloads follow the
 * same steps: build the body without a timestamp, write it as UTF-8 bytes, and return the response
 * read by StringUtil.convertInputStream.
 */
package brabedex.inncom.cloud.Util

import android.net.Uri
import brabedex.inncom.cloud.Model.PostParam
import java.io.DataOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar
import org.json.JSONObject

object RequestUtil {

    /**
     * Computed again on every read, in the device's default time zone; at 14:05:09 the string ends
     * in 140509.
     */
    private val timestamp: String
        /**
         * returns timestamp at this moment in form of yyyyMMddHHmmss (24-hour clock)
         */
        get() {
            val cal = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyyMMddHHmmss")
            return sdf.format(cal.time)
        }

    /**
     * Any exception during building is printed and becomes a null return, including a failure from
     * the JSON check below.
     */
    fun genGetUrl(baseUrl: String, params: MutableList<PostParam>, shouldAddTimeStamp: Boolean): String? {
        try {
            val newParams: MutableList<PostParam>

            if (shouldAddTimeStamp) {
                newParams = addTimestamp(params)
            } else {
                newParams = params
            }

            // Validates that the params can be represented as JSON
            getParamAsJsonObject(newParams)

            val builder = Uri.parse(baseUrl).buildUpon()
            for (param in newParams) {
                // Pairs keep their list order, and appendQueryParameter percent-encodes both key
                // and value.
                builder.appendQueryParameter(param.key, param.value.toString())
            }

            return builder.build().toString()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * generate post body data
     *
     * @param params            : list of post parameters(key/val pair)
     * @param shouldAddTimeStamp: whether the params needs to add timestamp field.
     * @return : a json string of the parameters, or null if failed.
     */
    fun genPostData(params: MutableList<PostParam>, shouldAddTimeStamp: Boolean): String? {
        try {
            val newParams: MutableList<PostParam>

            if (shouldAddTimeStamp) {
                newParams = addTimestamp(params)
            } else {
                newParams = params
            }

            val jsonParams = getParamAsJsonObject(newParams)

            return jsonParams.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    private fun addTimestamp(params: MutableList<PostParam>): MutableList<PostParam> {
        // Changes the caller's list in place, so the same list given again gets one more timestamp
        // pair each time.
        params.add(PostParam("timestamp", timestamp))

        return params
    }

    /**
     * return the list of PostParam type as a json object
     *
     * @param params
     */
    private fun getParamAsJsonObject(params: List<PostParam>): JSONObject {
        val jsonObject = JSONObject()

        for (pair in params) {
            // If two pairs share a key, the later value replaces the earlier one in the object.
            jsonObject.put(pair.key, pair.value)
        }

        return jsonObject
    }

    /* Sends the params as a raw JSON post body */
    @Throws(IOException::class)
    fun PostRequest(params: ArrayList<PostParam>, url_string: String): String {
        // If genPostData fails and returns null, toString() turns it into the text "null", and
        // that text is sent as the body.
        val json = genPostData(params, false).toString()
        val postData = json.toByteArray(Charset.forName("UTF-8"))
        val url = URL(url_string)
        val conn = url.openConnection() as HttpURLConnection
        conn.doOutput = true
        // Redirects are not followed, so a 3xx response is read here as it is.
        conn.instanceFollowRedirects = false
        conn.requestMethod = "POST"
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty("charset", "utf-8")
        // Uses the byte count, not the character count, so multi-byte characters are counted
        // correctly; "é" adds 2.
        conn.setRequestProperty("Content-Length", Integer.toString(postData.size))
        conn.useCaches = false

        // Getting outputStream opens the connection, so every header must be set before this line.
        val wr = DataOutputStream(conn.outputStream)
        wr.write(postData)
        wr.flush()
        wr.close()

        // For an error status, reading inputStream throws IOException, and that exception goes to
        // the caller.
        return StringUtil.convertInputStream(conn.inputStream)
    }

    /* Same as above, with an Authorization header */
    @Throws(IOException::class)
    fun PostRequest(params: ArrayList<PostParam>, url_string: String, token: String): String {
        val json = genPostData(params, false).toString()
        val postData = json.toByteArray(Charset.forName("UTF-8"))
        val url = URL(url_string)
        val conn = url.openConnection() as HttpURLConnection
        conn.doOutput = true
        conn.instanceFollowRedirects = false
        conn.requestMethod = "POST"
        // The token is sent exactly as given, so any scheme prefix must already be part of it.
        conn.setRequestProperty("Authorization", token)
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty("charset", "utf-8")
        conn.setRequestProperty("Content-Length", Integer.toString(postData.size))
        conn.useCaches = false

        val wr = DataOutputStream(conn.outputStream)
        wr.write(postData)
        wr.flush()
        wr.close()

        return StringUtil.convertInputStream(conn.inputStream)
    }

    fun PostRequest(params: ArrayList<PostParam>, url_string: String, token: String, token_type: String): String {
        val json = genPostData(params, false).toString()
        val postData = json.toByteArray(Charset.forName("UTF-8"))
        val url = URL(url_string)
        val conn = url.openConnection() as HttpURLConnection
        conn.doOutput = true
        conn.instanceFollowRedirects = false
        conn.requestMethod = "POST"
        // A token_type of "Bearer" and a token of "abc" give the header "Bearer abc".
        conn.setRequestProperty("Authorization", "$token_type $token")
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty("charset", "utf-8")
        conn.setRequestProperty("Content-Length", Integer.toString(postData.size))
        conn.useCaches = false

        val wr = DataOutputStream(conn.outputStream)
        wr.write(postData)
        wr.flush()
        wr.close()

        return StringUtil.convertInputStream(conn.inputStream)
    }
}
