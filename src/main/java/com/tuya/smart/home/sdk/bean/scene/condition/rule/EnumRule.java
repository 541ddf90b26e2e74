package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The condition "the sub value (dp, weather item) equals one value": [["$" + subId, "==", value]].
 */
public class EnumRule implements Rule {
    private final List<Object> expr = new ArrayList<>();

    public static EnumRule newInstance(String entitySubId, String value) {
        EnumRule rule = new EnumRule();
        rule.expr.add(new ArrayList<Object>(Arrays.<Object>asList("$" + entitySubId, "==", value)));
        return rule;
    }

    @Override
    public List<Object> getExpr() {
        return expr;
    }
}
