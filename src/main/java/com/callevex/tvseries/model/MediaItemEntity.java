/*
 * One title or episode: source key, id, name, picture, remark.
 */
package com.callevex.tvseries.model;

public class MediaItemEntity {
    public String source;
    public String id;
    public String name;
    public String pic;
    public String remark;
}
