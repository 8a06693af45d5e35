/*
 * Public fields, read and written directly, bound to "enable" and "maxDuration".
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;

public class OneTraceModel {

    @JSONField(name = "enable")
    public boolean enabled = false;

    /**
     * Defaults to 60 * 60 * 1000 = 3600000.
     */
    @JSONField(name = "maxDuration")
    public long maxDuration = 60 * 60 * 1000;
}
