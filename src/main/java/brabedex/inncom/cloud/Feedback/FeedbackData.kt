package brabedex.inncom.cloud.Feedback

import org.json.JSONArray

/**
 * Plain holder for one feedback submission; text fields start as empty strings and files stays
 * null until set.
 */
class FeedbackData {
    var deviceId: String = ""       //來源產品序號
    var appVer: String = ""         //APP 版本
    var osType: String = ""         //作業系統類別
    var osVer: String = ""          //作業系統版本
    var phoneModel: String = ""     //手機型號
    var patientNo = ""              //病歷號碼
    var phone = ""                  //聯絡電話
    var feedbackType = ""           //問題分類
    var feedbackContent = ""        //文字敘述
    var files: JSONArray? = null            //圖檔列表
}
