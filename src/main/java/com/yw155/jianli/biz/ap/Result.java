/*
 * Turns the raw payment result string into a status and a memo. parseResult must run first,
 * because isSuccess and getResultStatus read only the fields it sets. Before that call, isSuccess
 * is false and getResultStatus returns the failure text.
 */
package com.yw155.jianli.biz.ap;

import org.apache.commons.lang3.StringUtils;

/**
 * 支付宝支付结果，原始格式：resultStatus={9000};memo={...};result={...}
 */
public class Result {

    private String rawResult;

    private String resultStatus;
    private String memo;

    public Result(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parseResult() {
        // Blank or null input leaves both resultStatus and memo null.
        if (StringUtils.isBlank(rawResult)) {
            return;
        }

        for (String item : rawResult.split(";")) {
            // Keys are matched by prefix, and a later item with the same key overwrites an earlier
            // value.
            if (item.startsWith("resultStatus")) {
                resultStatus = getValue(item, "resultStatus");
            } else if (item.startsWith("memo")) {
                memo = getValue(item, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Takes the text after the first "key={" and before the last "}". For
        // "resultStatus={9000}" this yields 9000. An item without the prefix yields an empty
        // string.
        return StringUtils.substringBeforeLast(StringUtils.substringAfter(content, prefix), "}");
    }

    /**
     * 9000 表示支付成功
     */
    public boolean isSuccess() {
        return StringUtils.equals(resultStatus, "9000");
    }

    /**
     * 支付结果的说明文字
     */
    public String getResultStatus() {
        // A non-blank memo takes precedence over the status text, even when the payment succeeded.
        if (StringUtils.isNotBlank(memo)) {
            return memo;
        }

        return isSuccess() ? "支付成功" : "支付失败";
    }
}
