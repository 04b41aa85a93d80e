/*
 * A source search's titles, plus the one whose name matched exactly.
 */
package com.callevex.tvseries.model;

import java.util.List;

public class SourceSearchUnion {
    public SourceSearchEntity matchEntity;
    public List<SourceSearchEntity> matchList;
}
