/*
 * Names one site's source key within a main-site list.
 */
package com.callevex.tvseries.model;

public class SourceConfig {
    public String source;
}
