/*
 * Holds one string setting for the third-party spider.
 */
package com.callevex.tvseries.model;

public class SpiderEntity {
    public String trdSpider;
}
