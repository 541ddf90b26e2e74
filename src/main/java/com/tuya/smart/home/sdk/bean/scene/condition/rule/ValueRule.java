package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The condition "the sub value (dp, weather item) compares to a number": [["$" + subId, operator,
 * value]], operator one of "<", "==", ">".
 */
public class ValueRule implements Rule {
    private final List<Object> expr = new ArrayList<>();

    public static ValueRule newInstance(String entitySubId, String operator, int value) {
        ValueRule rule = new ValueRule();
        rule.expr.add(new ArrayList<Object>(Arrays.<Object>asList("$" + entitySubId, operator, value)));
        return rule;
    }

    @Override
    public List<Object> getExpr() {
        return expr;
    }
}
