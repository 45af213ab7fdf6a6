/*
 * Splits a raw result string on ";" and keeps the text inside "key={...}" for the keys
 * resultStatus, result and memo. Unknown keys and malformed parts are skipped, and any key not
 * found stays null.
 */
package lorneto.commsoft.com.school_path.utils;

/**
 * The string returned by PayTask.pay: resultStatus={..};memo={..};result={..}
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            int start = part.indexOf("={");
            int end = part.lastIndexOf("}");
            // A part is skipped if it lacks "={" or if its last "}" comes before the value could
            // start. For "resultStatus={9000}": start is 12, end is 18, and the value is
            // substring(14, 18), which is "9000". "memo={}" passes and gives "".
            if (start < 0 || end < start + 2) {
                continue;
            }
            String key = part.substring(0, start).trim();
            String value = part.substring(start + 2, end);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            } else if (key.equals("memo")) {
                memo = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
