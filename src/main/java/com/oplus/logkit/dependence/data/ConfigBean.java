/*
 * Plain bean mapped to the JSON keys "lv1" and "lv2": one string and a list of strings, with
 * getters, setters and a toString that renders both. Both fields start null, and toString prints
 * "null" for any field that was never set.
 */
package com.oplus.logkit.dependence.data;

import java.util.List;

import com.alibaba.fastjson2.annotation.JSONField;

public class ConfigBean {

    @JSONField(name = "lv1")
    private String lv1;

    @JSONField(name = "lv2")
    private List<String> lv2;


    public String getLv1() {
        return lv1;
    }

    public List<String> getLv2() {
        return lv2;
    }

    public void setLv1(String lv1) {
        this.lv1 = lv1;
    }

    public void setLv2(List<String> lv2) {
        this.lv2 = lv2;
    }

    @Override
    public String toString() {
        return "ConfigBean{" +
                "lv1='" + lv1 + '\'' +
                ", lv2=" + lv2 +
                '}';
    }
}
