package brabedex.inncom.cloud.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StringUtil {

    /**
     * Reads the whole stream as UTF-8 and closes it. Every line, the last included, ends with "\n",
     * so CRLF endings become LF. An empty stream gives "", and a read error is thrown to the caller.
     */
    public static String convertInputStream(InputStream is) throws IOException {
        String line = null;
        try (BufferedReader streamReader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8)) {
            StringBuilder responseStrBuilder = new StringBuilder();
            while ((line = streamReader.readLine()) != null) {
                responseStrBuilder.append(line + "\n");
            }
            return responseStrBuilder.toString();
        }
    }

    /**
     * Joins the parts as YYYYMMDD, padding a one-character month or day with a zero; the year is
     * not padded. Example: ("2023", "5", "7") gives "20230507". All parts empty gives "".
     */
    public static String DateFormat(String yr, String mon, String day) {
        if (yr.isEmpty() && mon.isEmpty() && day.isEmpty()) {
            return "";
        }

        String date = "";
        date += yr;
        if (mon.length() < 2) {
            date += "0" + mon;
        } else {
            date += mon;
        }

        if (day.length() < 2) {
            date += "0" + day;
        } else {
            date += day;
        }

        return date;
    }

    /**
     * Expects the joined date to be at least 8 characters with a 4-digit year. Example: ("2023",
     * "5", "7", "/") gives "2023/05/07". All-empty input gives "", and the substring calls then
     * throw.
     */
    public static String DateFormat(String yr, String mon, String day, String separator) {
        String date = DateFormat(yr, mon, day);
        String YYYY = date.substring(0, 4);
        String MM = date.substring(4, 6);
        String DD = date.substring(6, 8);

        return YYYY + separator + MM + separator + DD;
    }
}
