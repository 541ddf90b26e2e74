/*
 * Reads a named asset file into one string, parses it with fastjson, takes the array with the
 * given name and turns each of its objects into a PersonalMenuBean with type, title, icon, height,
 * url and bind types. readJsonFileAndParse does the reading and hands the text to jsonParse. Both
 * return null instead of throwing when reading or parsing fails.
 */
package com.tuya.com.personal_setting.utils;

import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.logger.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PersonalMenuJsonFileParser {
    private static final String TAG = "PersonalMenuJsonFileParser";

    public static ArrayList<PersonalMenuBean> readJsonFileAndParse(String fileName, String arrayName) {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assetManager = MicroContext.getApplication().getAssets();
            InputStream resourceAsStream = assetManager.open(fileName);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(resourceAsStream));
            // Lines are appended without separators, so line breaks vanish; JSON parsing does not
            // need them.
            for (;;) {
                String line = bufferedReader.readLine();
                if (line == null)
                    break;
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An unreadable or missing asset yields null, not an empty list.
            return null;
        }
        //读取到builder后，解析JSon文件
        return jsonParse(builder.toString(), arrayName);
    }

    private static ArrayList<PersonalMenuBean> jsonParse(final String jsonString, String arrayName) {
        try {
            ArrayList<PersonalMenuBean> beans = new ArrayList<>();
            JSONObject jsonObject = JSON.parseObject(jsonString);
            JSONArray jsonArray = jsonObject.getJSONArray(arrayName);
            // A missing or empty array also gives null, so callers see the same result as for a
            // failure.
            if (jsonArray == null || jsonArray.size() == 0) {
                return null;
            }
            for (int i = 0 ; i < jsonArray.size(); i++) {
                final PersonalMenuBean bean = new PersonalMenuBean();
                final JSONObject itemJsonObject = jsonArray.getJSONObject(i);
                //写入参数
                bean.setType(itemJsonObject.getString("type"));
                bean.setTitle(itemJsonObject.getString("title"));
                bean.setIcon(itemJsonObject.getString("icon"));
                // A bad height is only logged; the bean keeps its default height and the remaining
                // fields are still read.
                try {
                    //高度
                    bean.setHeight(itemJsonObject.getIntValue("height"));
                } catch (Exception e) {
                    //出现异常时不设置高度
                    LogUtil.e(TAG, "Exception e = " + e);
                }
                bean.setUrl(itemJsonObject.getString("url"));
                final JSONArray bindTypesJsonArray = itemJsonObject.getJSONArray("bindTypes");
                // Bind types are set only when the array exists and has entries; otherwise the
                // bean's own default stands.
                if (bindTypesJsonArray != null && bindTypesJsonArray.size() > 0) {
                    String[] bindTypes = new String[bindTypesJsonArray.size()];
                    for (int j = 0; j < bindTypesJsonArray.size(); j++) {
                        bindTypes[j] = bindTypesJsonArray.getString(j);
                    }
                    bean.setBindTypes(bindTypes);
                }
                beans.add(bean);
            }
            return beans;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
