/*
 * Carries the keyword that a source search looks for.
 */
package com.callevex.tvseries.model;

public class SearchFieldEntity {
    public String key;
}
