package com.oplus.logkit.dependence.corelog;

import java.util.ArrayList;

/**
 * 封装一组dir的实体
 */
public class LogDir extends ArrayList<String> {
}
