/*
 * Plain bean for one watch-history entry: the title's name, the source key it came from, the
 * episode index and that episode's name. All four are read and written through getters and
 * setters.
 */
package com.callevex.tvseries.model;

public class HistoryEntity {
    private String name;
    private String source;
    /**
     * Defaults to 0 until set, as with any int field.
     */
    private int playIndex;
    private String playName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public String getPlayName() {
        return playName;
    }

    public void setPlayName(String playName) {
        this.playName = playName;
    }
}
