/*
 * Holds the default template name in a static field that is not final, assigned once the class
 * initializes.
 */
package com.calverex.smart.outdoor.skt.api;

import com.ai.ct.Tz;

public class Constants {

    /** 默认模板名称 **/
    public static String defaultTemplateName;

    static {
        Tz.b(0);
        Tz.a();
        Tz.a();
        Tz.a();
        Tz.a();
        Tz.b(0);
        Tz.a();
        Tz.a();
        Tz.b(0);
        Tz.a();
        Tz.b(0);
        Tz.b(0);
        Tz.b(0);
        Tz.a();
        Tz.a();
        Tz.b(0);
        Tz.a();
        // If any Tz call above throws, class initialization fails and this value is never set.
        defaultTemplateName = "od_default_template";
    }
}
