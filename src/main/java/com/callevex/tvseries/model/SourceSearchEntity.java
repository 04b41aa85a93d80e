/*
 * One title found on a source: source key, id, name.
 */
package com.callevex.tvseries.model;

public class SourceSearchEntity {
    public String source;
    public String id;
    public String name;
}
