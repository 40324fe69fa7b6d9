/*
 * Holds no fields, so only the event's type carries meaning to receivers.
 */
package com.altetro.onecar.bean.event;

public class CopyOrderInfoEvent {
}
