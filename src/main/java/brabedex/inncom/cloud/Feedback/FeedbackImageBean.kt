/*
 * Pairs a feedback image's file name with its bitmap, which may be null.
 */
package brabedex.inncom.cloud.Feedback

import android.graphics.Bitmap

class FeedbackImageBean {
    var fileName: String = ""
    var bitmap: Bitmap? = null
}
