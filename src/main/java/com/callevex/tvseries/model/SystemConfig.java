/*
 * System settings holding one int flag, default_show_dialog, and its getter.
 */
package com.callevex.tvseries.model;

public class SystemConfig {
    public int default_show_dialog;

    public int getDefault_show_dialog() {
        return default_show_dialog;
    }
}
