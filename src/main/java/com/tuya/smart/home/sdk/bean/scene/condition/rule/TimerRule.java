package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The condition "it is this time": [{timeZoneId, loops (days from Sunday, "1111111"), time (HH:mm),
 * date (yyyyMMdd, for a single day)}].
 */
public class TimerRule implements Rule {
    private final List<Object> expr = new ArrayList<>();

    public static TimerRule newInstance(String timeZoneId, String loops, String time, String date) {
        TimerRule rule = new TimerRule();
        Map<String, String> timer = new LinkedHashMap<>();
        timer.put("timeZoneId", timeZoneId);
        timer.put("loops", loops);
        timer.put("time", time);
        timer.put("date", date);
        rule.expr.add(timer);
        return rule;
    }

    @Override
    public List<Object> getExpr() {
        return expr;
    }
}
