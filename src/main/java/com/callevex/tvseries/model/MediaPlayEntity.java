/*
 * A playback answer: an int parse value and the URL.
 */
package com.callevex.tvseries.model;

public class MediaPlayEntity {
    public int parse;
    public String url;
}
