/*
 * Parses spider JSON into list pages, one title's details with its play groups, and source-search
 * results. searchMedia maps each list element through item. searchSources reuses searchMedia and
 * then picks an exact-name match, and getDetails uses only the first element. All reads go through
 * list and string, so a missing list or field becomes an empty array or an empty string instead of
 * an exception.
 */
package com.callevex.tvseries.spider;

import com.callevex.tvseries.model.MediaDetailEntity;
import com.callevex.tvseries.model.MediaItemEntity;
import com.callevex.tvseries.model.MediaListUnion;
import com.callevex.tvseries.model.SourceSearchEntity;
import com.callevex.tvseries.model.SourceSearchUnion;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

// turns a spider's CatVod JSON ({"list": [{"vod_id", "vod_name", ...}], "page", "pagecount"}) into the app's entities
public class FormatHelper {
    /**
     * Each list element must be a JSON object. hasMore needs both page and pagecount: page 1 of 3
     * gives true, and page 1 of 1 or a missing pagecount gives false.
     */
    public static MediaListUnion searchMedia(String sourceKey, String json) {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        MediaListUnion union = new MediaListUnion();
        union.list = new ArrayList<>();
        for (JsonElement element : list(root)) {
            union.list.add(item(sourceKey, element.getAsJsonObject(), new MediaItemEntity()));
        }
        union.hasMore = root.has("page") && root.has("pagecount")
                && root.get("page").getAsInt() < root.get("pagecount").getAsInt();
        return union;
    }

    public static MediaDetailEntity getDetails(String sourceKey, String json) {
        JsonArray list = list(JsonParser.parseString(json).getAsJsonObject());
        // A missing or empty list yields null instead of an entity.
        if (list.isEmpty()) return null;
        JsonObject vod = list.get(0).getAsJsonObject();
        MediaDetailEntity entity = item(sourceKey, vod, new MediaDetailEntity());
        entity.content = string(vod, "vod_content");
        // Group names and episode lists are separated by $$$ and paired by position, and entries
        // beyond the shorter array are dropped. For example, "main$$$backup" with
        // "E1$u1#E2$u2$$$E1$b1" gives main with two episodes and backup with one. With both fields
        // absent, each split yields one empty string, so the entity gets one group named ""
        // holding one empty episode.
        String[] froms = string(vod, "vod_play_from").split("\\$\\$\\$");
        String[] urls = string(vod, "vod_play_url").split("\\$\\$\\$");
        for (int i = 0; i < froms.length && i < urls.length; i++) {
            List<MediaItemEntity> episodes = new ArrayList<>();
            for (String episode : urls[i].split("#")) {
                // The limit of 2 splits at the first $ only, so an address may itself contain $.
                // An episode without any $ gives one part, which becomes both its name and its id.
                String[] parts = episode.split("\\$", 2);
                MediaItemEntity playItem = new MediaItemEntity();
                playItem.source = sourceKey;
                playItem.name = parts[0];
                playItem.id = parts[parts.length - 1];
                episodes.add(playItem);
            }
            // A repeated group name replaces the earlier episodes but keeps that key's original
            // position in the LinkedHashMap.
            entity.playGroups.put(froms[i], episodes);
        }
        return entity;
    }

    /**
     * keyword must be non-null. matchList keeps every result in order, and matchEntity is the
     * first whose trimmed name equals the trimmed keyword. So "Harbour Lights" matches that title
     * but not "Harbour Lights: The Return".
     */
    public static SourceSearchUnion searchSources(String sourceKey, String keyword, String json) {
        SourceSearchUnion union = new SourceSearchUnion();
        union.matchList = new ArrayList<>();
        for (MediaItemEntity item : searchMedia(sourceKey, json).list) {
            SourceSearchEntity entity = new SourceSearchEntity();
            entity.source = sourceKey;
            entity.id = item.id;
            entity.name = item.name;
            union.matchList.add(entity);
            if (union.matchEntity == null && item.name.trim().equals(keyword.trim())) {
                union.matchEntity = entity;
            }
        }
        return union;
    }

    /**
     * Generic so that one field mapping fills either a MediaItemEntity or a MediaDetailEntity and
     * hands it back with its own type.
     */
    private static <T extends MediaItemEntity> T item(String sourceKey, JsonObject vod, T item) {
        item.source = sourceKey;
        item.id = string(vod, "vod_id");
        item.name = string(vod, "vod_name");
        item.pic = string(vod, "vod_pic");
        item.remark = string(vod, "vod_remarks");
        return item;
    }

    /**
     * An empty array makes callers loop zero times.
     */
    private static JsonArray list(JsonObject root) {
        return root.has("list") ? root.getAsJsonArray("list") : new JsonArray();
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        // A number comes back as its text, e.g. vod_id 101 gives "101".
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }
}
