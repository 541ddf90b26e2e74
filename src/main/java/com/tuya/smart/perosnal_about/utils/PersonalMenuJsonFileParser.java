/*
 * Reads a JSON file from the application's assets and turns the array stored under a given key
 * into PersonalMenuBean objects. readJsonFileAndParse joins the file's lines into one string and
 * passes it with the key to jsonParse. jsonParse copies type, title, icon, height, url and
 * bindTypes from each element. Failures give null rather than an empty list, so callers must check
 * for null.
 */
package com.tuya.smart.perosnal_about.utils;

import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.MicroContext;
import com.tuya.com.personal_setting.utils.PersonalMenuBean;
import com.tuya.smart.api.logger.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PersonalMenuJsonFileParser {
    private static final String TAG = "PersonalMenuJsonFileParser";

    /**
     * Returns null when the asset cannot be opened or read. Line breaks are dropped while joining,
     * which JSON treats as whitespace between tokens.
     */
    public static ArrayList<PersonalMenuBean> readJsonFileAndParse(String fileName, String tag) {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assets = MicroContext.getApplication().getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(fileName)));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return jsonParse(builder.toString(), tag);
    }

    /**
     * Any exception while parsing or copying items, such as a malformed document or a non-object
     * element, abandons the whole list and returns null, discarding items already built.
     */
    private static ArrayList<PersonalMenuBean> jsonParse(String jsonStr, String tag) {
        try {
            ArrayList<PersonalMenuBean> personalMenuBeenList = new ArrayList<>();
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            JSONArray jsonArray = jsonObject.getJSONArray(tag);
            // A missing or empty array under the key also gives null, the same result as a read
            // failure.
            if (jsonArray == null || jsonArray.size() == 0) {
                return null;
            }
            for (int i = 0; i < jsonArray.size(); ++i) {
                PersonalMenuBean personalMenuBean = new PersonalMenuBean();
                JSONObject itemObject = jsonArray.getJSONObject(i);
                personalMenuBean.setType(itemObject.getString("type"));
                personalMenuBean.setTitle(itemObject.getString("title"));
                personalMenuBean.setIcon(itemObject.getString("icon"));
                try {
                    // A missing height reads as 0 through getIntValue. A value that cannot be
                    // converted is logged, and the item is still added with its height unset.
                    personalMenuBean.setHeight(itemObject.getIntValue("height"));
                } catch (Exception e) {
                    LogUtil.e(TAG, "Exception e = " + e);
                }
                personalMenuBean.setUrl(itemObject.getString("url"));
                JSONArray bindTypeArray = itemObject.getJSONArray("bindTypes");
                // For example, ["a","b"] becomes a two-element String array in the same order. An
                // absent or empty array leaves the bean's bindTypes untouched.
                if (null != bindTypeArray && bindTypeArray.size() > 0) {
                    String[] bindTypes = new String[bindTypeArray.size()];
                    for (int j = 0; j < bindTypeArray.size(); j++) {
                        bindTypes[j] = bindTypeArray.getString(j);
                    }
                    personalMenuBean.setBindTypes(bindTypes);
                }
                personalMenuBeenList.add(personalMenuBean);

            }
            return personalMenuBeenList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
