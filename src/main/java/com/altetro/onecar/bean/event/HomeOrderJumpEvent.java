/*
 * Empty marker class with no data, so only its type matters.
 */
package com.altetro.onecar.bean.event;

public class HomeOrderJumpEvent {
}
