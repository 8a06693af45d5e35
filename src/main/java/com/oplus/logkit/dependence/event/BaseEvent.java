/*
 * Common parent type that makes every subclass a BusEvent without adding members.
 */
package com.oplus.logkit.dependence.event;

import bus.BusEvent;

public class BaseEvent implements BusEvent {
}
