/*
 * Declares an empty utility class with no fields or methods.
 */
package com.altetro.onecar.utils;

public class GetSingleAddressUtils {
}
