/*
 * One page of media items, plus whether further pages follow.
 */
package com.callevex.tvseries.model;

import java.util.List;

public class MediaListUnion {
    public List<MediaItemEntity> list;
    public boolean hasMore;
}
