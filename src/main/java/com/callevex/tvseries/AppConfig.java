/*
 * A process-wide, mutable debug switch that starts switched off.
 */
package com.callevex.tvseries;

public class AppConfig {
    public static boolean DEBUG = false;
}
