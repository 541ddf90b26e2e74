package com.tuya.smart.dynamic.string.transform;

/**
 * Turns a string as written in a strings xml into the text that it shows: surrounding quotes go,
 * escapes (\n, \t, \', \", \@, \?, \\) and the xml entities (&lt; &gt; &amp; &quot; &apos;) are
 * resolved.
 */
public class Xml2StringUtil {

    public static String transform(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        String text = value;
        if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            text = text.substring(1, text.length() - 1);
        }
        text = text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&amp;", "&");
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                char next = text.charAt(++i);
                if (next == 'n') {
                    out.append('\n');
                } else if (next == 't') {
                    out.append('\t');
                } else {
                    out.append(next);
                }
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
