/*
 * Spider source: key, jar spec, spider API name, and extra JSON text.
 */
package com.callevex.tvseries.model;

public class SourceDefine {
    public String key;
    public String jar;
    public String spiderApi;
    public String extra;

    public static class ExtraEntity {
        public String trdExt;
    }
}
