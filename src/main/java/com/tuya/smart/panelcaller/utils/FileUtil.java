/*
 * Reads a UTF-8 text file into one string, then uses it to check whether a JSON language file
 * holds an entry for a given language key.
 */
package com.tuya.smart.panelcaller.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    /**
     * .read file
     * @param fileName filePath
     * @return String
     */
    public static String readStringFromFile(String fileName) {
        // Lines are joined without separators, so line breaks are dropped. On IOException the text
        // read so far is returned, and a file that cannot be opened gives "".
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader br = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(fileName);
            InputStreamReader isr = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
            br = new BufferedReader(isr);
            String in;
            while ((in = br.readLine()) != null) {
                stringBuilder.append(in);
            }
            // The finally block closes the reader again; closing a BufferedReader twice is
            // allowed.
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Determine whether the current language file exists
     *
     * @param filePath
     * @param langPrefix zh、en
     * @return true exists,false not exists
     */
    public static boolean isLangJsonRegionExists(String filePath, String langPrefix) {

        // A null or empty path or key gives false without reading the file.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(langPrefix)){
            return false;
        }
        String fileContent = readStringFromFile(filePath);
        if (TextUtils.isEmpty(fileContent)){
            return false;
        }
        // The whole file must be one JSON object keyed by language prefix, for example
        // {"en":{...}}.
        JSONObject jsonObject = JSON.parseObject(fileContent);
        if (null == jsonObject){
            return false;
        }
        // Only the key's presence and non-empty serialised text decide the result; an empty object
        // serialises as "{}" and so still counts as present.
        if (jsonObject.containsKey(langPrefix) && !TextUtils.isEmpty(jsonObject.getJSONObject(langPrefix).toJSONString())) {
            return true;
        }
        return false;
    }
}
