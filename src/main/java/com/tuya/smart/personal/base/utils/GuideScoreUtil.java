/*
 * Decides when to prompt the user for a score, using one JSON record stored in global preferences
 * under "guide_score_json". addEnterAppMessage runs on entering the app and counts consecutive
 * start days. checkNeedGuide reads that count and the time of the last prompt, and resetGuideTime
 * stamps the prompt time after a prompt. All three read and rewrite the same record. No record
 * exists until addEnterAppMessage has run, so checkNeedGuide and resetGuideTime return early
 * before then.
 */
package com.tuya.smart.personal.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.personal.base.bean.GuideScoreBean;
import com.tuya.smart.utils.CommonUtil;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class GuideScoreUtil {

    public final static String TAG = "GuideScoreUtil";

    /**
     * Minimum number of whole days between prompts, compared with the day count in checkNeedGuide.
     */
    private final static int limitDaycount = 90;

    private GuideScoreUtil() {
    }

    public static boolean checkNeedGuide(Context mContext) {
        String guideScoreJson = PreferencesGlobalUtil.getString("guide_score_json");
        if (TextUtils.isEmpty(guideScoreJson)) {
            return false;
        }
        GuideScoreBean guideScoreBean = JSONObject.parseObject(guideScoreJson, GuideScoreBean.class);
        L.e(TAG, "GuideScoreBean：" + guideScoreBean);
        if (guideScoreBean == null) {
            return false;
        }

        long guideScoreTime = guideScoreBean.getLastGuideScore();
        long currentTime = System.currentTimeMillis();

        // Both times are cut to whole seconds before subtracting, and dividing by 3600 and 24 then
        // gives whole days. For example, 95 days since the last prompt yields day 95, which passes
        // the 90-day limit.
        int time = (int) (currentTime / 1000) - (int) (guideScoreTime / 1000);
        int day = time / 3600 / 24;
        final String appVersionName = CommonUtil.getAppVersionName(mContext);

        L.d(TAG, "day：" + day + "  appVersion：" + appVersionName);

        // A zero prompt time means no prompt has been recorded yet. Unless the version name equals
        // the literal, this first check only starts the clock and returns false, so the first
        // prompt waits the full limit.
        if (guideScoreTime == 0 && !appVersionName.equals("2.7.1")) {
            //GuideScore first find
            guideScoreBean.setLastGuideScore(currentTime);
            PreferencesGlobalUtil.set("guide_score_json", JSONObject.toJSONString(guideScoreBean));
            L.d(TAG, "no 2.7.1  reset time");
            return false;
        }

        // A prompt needs enough days, or a zero time that survives only on the literal version,
        // and also at least three counted start days.
        if (day >= limitDaycount || guideScoreTime == 0) {
            L.d(TAG, "3m no show");
            int startCount = guideScoreBean.getStartCount();
            if (startCount >= 3) {
                return true;
            }
        }

        return false;
    }

    public static void addEnterAppMessage() {
        L.d(TAG, "addEnterAppMessage");
        String guideScoreJson = PreferencesGlobalUtil.getString("guide_score_json");
        GuideScoreBean guideScoreBean;
        if (TextUtils.isEmpty(guideScoreJson)) {
            guideScoreBean = new GuideScoreBean();
        } else {
            guideScoreBean = JSONObject.parseObject(guideScoreJson, GuideScoreBean.class);
        }
        if (guideScoreBean == null) {
            guideScoreBean = new GuideScoreBean();
        }

        long currentTime = System.currentTimeMillis();

        // A zero count means a new or empty record, so this start becomes day one.
        if (guideScoreBean.getStartCount() == 0) {
            L.d(TAG, "guideScoreBean count 0");
            guideScoreBean.setStartCount(1);
            guideScoreBean.setLastStartTime(currentTime);
        } else if (isYesterday(guideScoreBean.getLastStartTime())) {
            int usedCount = guideScoreBean.getStartCount();
            L.d(TAG, "guideScoreBean isYesterday " + usedCount);
            guideScoreBean.setStartCount(usedCount + 1);
            guideScoreBean.setLastStartTime(currentTime);
        } else if (isToday(guideScoreBean.getLastStartTime())) {
            L.d(TAG, "guideScoreBean isToday ");
        } else {
            L.d(TAG, "guideScoreBean startTime Reset ");
            guideScoreBean.setStartCount(1);
            guideScoreBean.setLastStartTime(currentTime);
        }

        // The record is saved on every branch, including the unchanged same-day case.
        PreferencesGlobalUtil.set("guide_score_json", JSONObject.toJSONString(guideScoreBean));
    }


    public static void resetGuideTime() {
        String guideScoreJson = PreferencesGlobalUtil.getString("guide_score_json");
        if (TextUtils.isEmpty(guideScoreJson)) {
            return;
        }

        GuideScoreBean guideScoreBean = JSONObject.parseObject(guideScoreJson, GuideScoreBean.class);

        guideScoreBean.setLastGuideScore(System.currentTimeMillis());

        PreferencesGlobalUtil.set("guide_score_json", JSONObject.toJSONString(guideScoreBean));
    }

    private static boolean isYesterday(long timestamp) {
        boolean isYesterday = false;
        try {
            // Formatting today's date and parsing it back yields local midnight today in the
            // default time zone. Yesterday is the 24 hours before that point, with both ends
            // excluded.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            String today = dateFormat.format(new Date());
            Date todayDate = dateFormat.parse(today);

            isYesterday = (timestamp < todayDate.getTime()
                    && timestamp > todayDate.getTime() - 24 * 3600 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isYesterday;
    }

    private static boolean isToday(long timestamp) {
        boolean isToday = false;

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = dateFormat.format(new Date());
            Date todayDate = dateFormat.parse(today);
            // Today is the 24 hours after local midnight, with both ends excluded.
            isToday = (timestamp > todayDate.getTime()
                    && timestamp < todayDate.getTime() + 24 * 3600 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isToday;
    }
}
