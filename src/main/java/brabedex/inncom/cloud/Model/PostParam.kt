package brabedex.inncom.cloud.Model

/**
 * One request field. The value is a String, or a JSONArray for lists such as feedback images.
 */
class PostParam(val key: String, val value: Any)
