/*
 * Reads a named file from the application's assets as text, then maps each object in one named
 * top-level array to a PersonalMenuBean. readJsonFileAndParse gathers the text and hands it to
 * jsonParse. Both methods return null instead of a list when the asset can't be read, when the
 * array is missing or empty, or when parsing fails. Callers must therefore check for null and
 * can't tell these cases apart.
 */
package com.tuya.smart.personal.utils;

import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.logger.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PersonalMenuJsonFileParser {
    private static final String TAG = "PersonalMenuJsonFileParser";

    /*
     * Read JSON File and Parsing
     */
    public static ArrayList<PersonalMenuBean> readJsonFileAndParse(String filename, String array) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = MicroContext.getApplication().getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(filename)));
            String line;
            // Line breaks are dropped, which leaves JSON valid because they only separate tokens.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset gives null, the same as an empty menu.
            return null;
        }
        return jsonParse(stringBuilder.toString(), array);
    }


    /**
     * json file parse
     */
    private static ArrayList<PersonalMenuBean> jsonParse(String content, String array) {
        try {
            ArrayList<PersonalMenuBean> menuBeenLists = new ArrayList<>();
            // Malformed content throws here and reaches the outer catch, which returns null.
            JSONObject jsonObject = JSON.parseObject(content);
            JSONArray menuArray = jsonObject.getJSONArray(array);
            // Returns null rather than an empty list, so "no menu" and "parse error" look the same
            // to callers.
            if (null == menuArray || menuArray.size() == 0) {
                return null;
            }
            for (int i = 0; i < menuArray.size(); i++) {
                PersonalMenuBean personalMenuBean = new PersonalMenuBean();
                // Any exception in this loop outside the height step discards the whole list, not
                // just one item.
                JSONObject object = menuArray.getJSONObject(i);
                personalMenuBean.setType(object.getString("type"));
                personalMenuBean.setTitle(object.getString("title"));
                personalMenuBean.setIcon(object.getString("icon"));
                try {
                    // getIntValue gives 0 when height is absent. A non-numeric value throws, is
                    // only logged, and the item is still added with whatever height the bean holds
                    // by default.
                    personalMenuBean.setHeight(object.getIntValue("height"));
                } catch (Exception e) {
                    LogUtil.e(TAG, "Exception e = " + e);
                }
                personalMenuBean.setUrl(object.getString("url"));
                JSONArray typeArray = object.getJSONArray("bindTypes");
                // An empty or absent bindTypes leaves the bean's bindTypes unset rather than set
                // to an empty array.
                if (null != typeArray && typeArray.size() > 0) {
                    String[] types = new String[typeArray.size()];
                    for (int j = 0; j < typeArray.size(); j++) {
                        types[j] = typeArray.getString(j);
                    }
                    personalMenuBean.setBindTypes(types);
                }

                menuBeenLists.add(personalMenuBean);

            }
            return menuBeenLists;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
