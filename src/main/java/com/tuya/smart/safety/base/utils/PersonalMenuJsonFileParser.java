/*
 * Reads a JSON file from the app's assets and turns the array under one top-level key into a list
 * of PersonalMenuBean objects. readJsonFileAndParse joins the file's lines into one string and
 * hands it to jsonParse, which copies each element's type, title, icon, height, url and bindTypes
 * onto a new bean. Both methods return null instead of throwing, whether the file can't be read,
 * the section is missing or empty, or parsing fails.
 */
package com.tuya.smart.safety.base.utils;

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

    public static ArrayList<PersonalMenuBean> readJsonFileAndParse(String assetFileName, String section) {
        StringBuilder builder = new StringBuilder();
        try{
            AssetManager assetManager = MicroContext.getApplication().getAssets();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(assetFileName)));
            String mLine;
            while ((mLine = bufferedReader.readLine()) != null) {
                // Lines are joined with no separator, which JSON tolerates because line breaks are
                // only whitespace there.
                builder.append(mLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return jsonParse(builder.toString(), section);
    }

    private static ArrayList<PersonalMenuBean> jsonParse(String jsonFileStr, String section) {
        ArrayList<PersonalMenuBean> beanList = null;
        try{
            beanList = new ArrayList<>();
            JSONObject jsonObject = JSON.parseObject(jsonFileStr);
            JSONArray jsonArray = jsonObject.getJSONArray(section);
            // A missing key or an empty array both give null, not an empty list, so callers must
            // null-check.
            if(jsonArray != null && jsonArray.size() != 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    PersonalMenuBean bean = new PersonalMenuBean();
                    JSONObject tempJsonObj = jsonArray.getJSONObject(i);
                    bean.setType(tempJsonObj.getString("type"));
                    bean.setTitle(tempJsonObj.getString("title"));
                    bean.setIcon(tempJsonObj.getString("icon"));
                    // If reading height fails, only the error is logged and the bean is still
                    // added with whatever height it had by default.
                    try {
                        bean.setHeight(tempJsonObj.getIntValue("height"));
                    }catch(Exception e) {
                        LogUtil.e(TAG, "Exception e = " + e);
                    }

                    bean.setUrl(tempJsonObj.getString("url"));
                    JSONArray bindTypesJsonArr = tempJsonObj.getJSONArray("bindTypes");
                    // An absent or empty bindTypes array leaves the bean's bindTypes unset rather
                    // than setting a zero-length array.
                    if (bindTypesJsonArr != null && bindTypesJsonArr.size() > 0) {
                        String[] bindTypes = new String[bindTypesJsonArr.size()];
                        for (int j = 0; j < bindTypesJsonArr.size(); j++) {
                            bindTypes[j] = bindTypesJsonArr.getString(j);
                        }
                        bean.setBindTypes(bindTypes);
                    }
                    beanList.add(bean);
                }
            }else{
                beanList = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, even on the last element, drops every bean already parsed and the
            // method returns null.
            beanList = null;
        }
        return beanList;
    }
}
