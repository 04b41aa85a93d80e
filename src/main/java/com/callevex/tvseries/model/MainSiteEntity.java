/*
 * Wraps the list of site source configs as one value.
 */
package com.callevex.tvseries.model;

import java.util.List;

public class MainSiteEntity {
    public List<SourceConfig> sites;
}
