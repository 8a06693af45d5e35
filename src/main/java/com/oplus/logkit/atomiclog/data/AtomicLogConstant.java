package com.oplus.logkit.atomiclog.data;

/**
 * @description：原子日志相关常量
 **/
public class AtomicLogConstant {
}
