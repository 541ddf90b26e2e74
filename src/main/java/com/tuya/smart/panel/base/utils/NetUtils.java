/*
 * Runs the system ping binary to test reachability or estimate average reply time by parsing its
 * text output, and pulls the host out of URL strings; the methods share no state.
 */
package com.tuya.smart.panel.base.utils;

import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class NetUtils {
    public static boolean pingIpAddress(String ip) {
        try {
            java.lang.Process mProcess = Runtime.getRuntime().exec("/system/bin/ping -c 2 -w 10 " + ip);
            // Blocks until ping exits; exit status 0 means ping got a reply, while any other
            // status or an exception yields false.
            int status = mProcess.waitFor();
            return status == 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static int pingTuya(String ip) {
        int time = 0;
        try {
            Process p = Runtime.getRuntime().exec("/system/bin/ping -c 4 -w 5 " + ip);
            DataInputStream buf = new DataInputStream(p.getInputStream());
            String str = "";
            while ((str = buf.readLine()) != null) {
                if (str.contains("time=")) {
                    // A reply line such as 'icmp_seq=1 ttl=53 time=23.4 ms' yields 23.4, truncated
                    // to 23 before it is added to the sum.
                    float narrowing = Float.parseFloat(str.split("time=")[1].split("\\s+")[0]);
                    time += (int) narrowing;
                }
                if (str.contains("loss") && str.contains("%")) {
                    int loss = getLoss(str);
                    // Any loss, even one packet of four, makes the result -1 whatever times were
                    // already summed.
                    if (loss > 0) {
                        return -1;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        // The sum is always divided by four replies, e.g. 23+25+22+24=94 gives 23; with no reply
        // lines the result stays 0.
        return time != 0 ? time / 4 : time;
    }

    public static int getLoss(String lossLine) {
        String[] packages = lossLine.split(",");
        for (int i = 0; i < packages.length; i++) {
            if (packages[i].contains("loss") && packages[i].contains("%")) {
                // In '4 received, 0% packet loss' the matching piece ' 0% packet loss' is trimmed
                // and cut at '%' to give 0.
                return Integer.parseInt(packages[i].trim().split("%")[0]);
            }
        }
        return 0;
    }

    public static String getDomain(String url) {
        if(TextUtils.isEmpty(url)) return null;
        try {
            if (url.contains("http")) {
                URL fullUrl = new URL(url);
                return fullUrl.getHost();
            } else {
                return url;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

}
