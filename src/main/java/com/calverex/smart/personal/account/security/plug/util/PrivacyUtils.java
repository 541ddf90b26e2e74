/*
 * Masks an account string for display by hiding some of its middle characters behind asterisks.
 * Input containing "@" is treated as an email, and only the part before the first "@" is masked.
 * Any other input is treated as a phone number, with an optional country code ending at the first
 * "-". A null account yields an empty string.
 */
package com.calverex.smart.personal.account.security.plug.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ai.ct.Tracer;

/**
 * 用户隐私工具类
 */
public class PrivacyUtils {

    /**
     * 隐私保护：隐藏用户手机号或者邮箱的部分字符
     */
    @NonNull
    public static String maskAccount(@Nullable String account) {
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.trace();
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.trace();
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.trace();
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.traceValue(0);
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.traceValue(0);
        Tracer.trace();
        Tracer.trace();
        String result = "";
        // Null input returns the empty initial result without any masking.
        if (null == account) {
            return result;
        }

        // 邮箱登录
        if (account.contains("@")) {
            // The first part is the username to mask. The second part is reattached unchanged
            // after an "@".
            String[] emailParts = account.split("@");
            String username = emailParts[0];
            String domain = "@" + emailParts[1];

            if (username.length() >= 7) {
                result = username.substring(0, 3) + "****" + username.substring(7) + domain;
            } else if (username.length() > 3) {
                result = username.substring(0, username.length() - 4) + "****" + domain;
            } else {
                // A short username is hidden entirely: one or two characters become that many
                // stars, and any other length here, including an empty username, becomes three
                // stars.
                if (username.length() == 1)
                    result = "*" + domain;
                else if (username.length() == 2)
                    result = "**" + domain;
                else
                    result = "***" + domain;
            }
            return result;
        }

        // 手机登录
        String countryCode = "";
        String accountNo = "";
        // The text before the first "-" is kept as the country code with its dash, and only the
        // second part is masked.
        if (account.contains("-")) {
            String[] accountParts = account.split("-");
            countryCode = accountParts[0] + "-";
            accountNo = accountParts[1];
        } else {
            accountNo = account;
        }

        // For seven or more digits, the same 3-then-4 rule as emails applies, so "86-13812345678"
        // becomes "86-138****5678".
        if (accountNo.length() >= 7) {
            result = countryCode + accountNo.substring(0, 3) + "****" + accountNo.substring(7);
        } else if (accountNo.length() <= 4) {
            // Four or fewer digits are all replaced by exactly four stars.
            result = countryCode + "****";
        } else {
            // Five or six digits keep the first length minus four, so "12345" becomes "1****".
            result = countryCode + accountNo.substring(0, accountNo.length() - 4) + "****";
        }
        return result;
    }
}
