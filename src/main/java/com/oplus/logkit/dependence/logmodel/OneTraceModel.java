package com.oplus.logkit.dependence.logmodel;

import serialization.FieldName;

public class OneTraceModel {

    @FieldName(name = "enable")
    public boolean enabled = false;

    /**
     * 60 * 60 * 1000 = 3,600,000. Both fields are public and assigned directly, with no setter.
     */
    @FieldName(name = "maxDuration")
    public long maxDuration = 60 * 60 * 1000;
}
