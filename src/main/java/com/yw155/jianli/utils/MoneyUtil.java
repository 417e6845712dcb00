/*
 * Formats whole-number amounts as text ending in 元, or in 万 when the amount is above 10000. All
 * results go through one shared DecimalFormat that groups digits by three and shows two decimals.
 */
package com.yw155.jianli.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 货币格式化
 */
public class MoneyUtil {

    /**
     * Example: 1234567 formats as 1,234,567.00.
     */
    private static final DecimalFormat df = new DecimalFormat("##,###,###,###,##0.00");

    /**
     * 取得带货币表达格式
     *
     * @param amount 金额
     * @return String，金额为 null 时返回 null
     */
    public static String showWithYuan(Long amount) {
        String money = null;

        if (amount != null) {
            // Zero is special-cased to 0元 rather than 0.00元.
            if (amount == 0) {
                money = "0元";
            } else {
                money = df.format(amount) + "元";
            }
        }

        return money;
    }

    /**
     * 取得带货币表达格式，大于 10000 时以“万”表示
     *
     * @param amount 金额
     * @return String
     */
    public static String showWithHuman(Long amount) {
        String money = null;

        if (amount != null && amount > 10000) {
            BigDecimal cm = new BigDecimal(amount);
            // Dividing by 10000 always terminates, so divide needs no rounding mode. Example:
            // 12355 becomes 1.2355, rounded half-up to 1.24, giving 1.24万. Exactly 10000 fails the
            // > test and becomes 10,000.00元.
            money = df.format(cm.divide(new BigDecimal(10000))
                    .setScale(2, BigDecimal.ROUND_HALF_UP)) + "万";
        } else {
            money = showWithYuan(amount);
        }

        return money;
    }
}
