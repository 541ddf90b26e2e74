/*
 * Runs commands through Runtime.exec and reads their standard output, either joined into one
 * string or handed back as a stream. getUid and getPid read such a stream as a table whose first
 * line is a header: they find the column titled uid or pid and return that field from rows that
 * match a key. getPackage reads the first line of a process's /proc cmdline file, and getHomeId
 * asks the family service for the current home id. IO errors are printed, and the String-returning
 * methods and getPid then return null.
 */
package com.tuya.smart.control.utils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 执行cmd命令工具类
 */
public final class CmdUtils {

    private CmdUtils() {
    }

    /**
     * 执行cmd命令
     */
    public static String execCmd(String cmd) {
        // Lines are appended with no separator, so output "a\nb" comes back as "ab". On
        // IOException the trace is printed and null is returned.
        try {
            // exec(String) splits cmd on whitespace into arguments and starts no shell, so pipes
            // or redirection in cmd are passed through as plain arguments.
            Process process = Runtime.getRuntime().exec(cmd);
            DataInputStream stream = new DataInputStream(process.getInputStream());
            String ret;
            StringBuffer buf = new StringBuffer();
            while ((ret = stream.readLine()) != null) {
                buf.append(ret);
            }
            return buf.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 执行cmd命令，返回流
     */
    public static DataInputStream execCmdBackStream(String cmd) {
        try {
            // The caller owns the returned stream and reads it, for example through getUid or
            // getPid. Null means the command could not be started.
            Process process = Runtime.getRuntime().exec(cmd);
            return new DataInputStream(process.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getUid(DataInputStream dataInputStream, String key) {
        try {
            String line;
            int index = 0;
            int position = 0;
            while ((line = dataInputStream.readLine()) != null) {
                if (index == 0) {
                    String[] title = line.split("\\s+");
                    for (int i = 0; i < title.length; i++) {
                        if (title[i].equalsIgnoreCase("uid")) {
                            position = i;
                            break;
                        }
                    }
                }
                if (line.contains(key.toUpperCase())) {
                    String[] fields = line.split("\\s+");
                    return fields[position];
                }
                index++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Works like getUid but takes the "pid" column and matches key exactly as given. It collects
     * the field from every matching line, returns an empty list when none match and null on
     * IOException.
     */
    public static List<String> getPid(DataInputStream dataInputStream, String key) {
        String line;
        int index = 0;
        int position = 0;
        List<String> pids = new ArrayList<String>();
        try {
            while ((line = dataInputStream.readLine()) != null) {
                if (index == 0) {
                    String[] title = line.split("\\s+");
                    for (int i = 0; i < title.length; i++) {
                        if (title[i].equalsIgnoreCase("pid")) {
                            position = i;
                            break;
                        }
                    }
                }
                if (line.contains(key)) {
                    String[] fileds = line.split("\\s+");
                    pids.add(fileds[position]);
                }
                index++;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return pids;
    }

    /**
     * num is put into the path unchanged, and a missing file gives null. Arguments in cmdline are
     * separated by NUL characters, not line breaks, so the returned line can hold all of them.
     */
    public static String getPackage(String num) {
        String fileName = "/proc/" + num + "/cmdline";
        File file = new File(fileName);
        if (!file.exists()) {
            return null;
        }
        try {
            FileReader fileReader = new FileReader(file);
            BufferedReader reader = new BufferedReader(fileReader);
            return reader.readLine();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        // Any other Throwable is swallowed without a trace and also ends here.
        return null;
    }

    /**
     * Returns 0 when no service is registered for AbsFamilyService, otherwise that service's
     * current home id.
     */
    public static long getHomeId() {
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = 0;
        if (absFamilyService != null) {
            homeId = absFamilyService.getCurrentHomeId();
        }
        return homeId;
    }


}
