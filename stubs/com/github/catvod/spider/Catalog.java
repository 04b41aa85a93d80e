package com.github.catvod.spider;

import android.content.Context;

import com.github.catvod.crawler.Spider;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Stand-in for a third-party spider jar ("csp_Catalog") and the video site that it reads: the site is a
 * catalogue file in the CatVod format (stubs/catalog.json), whose address init receives as its ext.
 */
public class Catalog extends Spider {
    private JsonArray list = new JsonArray();

    @Override
    public void init(Context context, String extend) throws Exception {
        try (Reader reader = new InputStreamReader(new URL(extend).openStream(), StandardCharsets.UTF_8)) {
            list = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("list");
        }
    }

    @Override
    public String detailContent(List<String> ids) {
        return answer("vod_id", ids.get(0), true);
    }

    @Override
    public String searchContent(String key, boolean quick) {
        return answer("vod_name", key, false);
    }

    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) {
        JsonObject play = new JsonObject();
        play.addProperty("parse", 0);
        play.addProperty("url", id);
        return play.toString();
    }

    // the catalogue's items whose field equals (or else contains) the value, as one page of CatVod JSON
    private String answer(String field, String value, boolean equal) {
        JsonArray found = new JsonArray();
        for (JsonElement vod : list) {
            String text = vod.getAsJsonObject().get(field).getAsString();
            if (equal ? text.equals(value) : text.contains(value)) found.add(vod);
        }
        JsonObject result = new JsonObject();
        result.addProperty("page", 1);
        result.addProperty("pagecount", 1);
        result.add("list", found);
        return result.toString();
    }
}
