package com.callevex.tvseries.model;

import java.util.LinkedHashMap;
import java.util.List;

public class MediaDetailEntity extends MediaItemEntity {
    public String content;
    // play group name => its episodes, each with its name and its play address as id
    public LinkedHashMap<String, List<MediaItemEntity>> playGroups = new LinkedHashMap<>();
}
