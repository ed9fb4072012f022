/*
 * Holds a public mutable static string naming the app market.
 */
package com.minelin.utils;

public class Market {
    public static String market="bazaar";
}
