package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Hawk (com.orhanobut.hawk), which no registry here serves. Keeps each value in the app's
 * SharedPreferences as JSON after its type, so that get gives back the type that put was given.
 */
public final class Hawk {
    private static final String LIST = "List:";
    private static final Gson gson = new Gson();
    private static SharedPreferences preferences;

    public static Hawk init(Context context) {
        preferences = context.getSharedPreferences("Hawk2", Context.MODE_PRIVATE);
        return new Hawk();
    }

    // the store is ready once init has run
    public void build() {
    }

    public static <T> boolean put(String key, T value) {
        if (value == null) return delete(key);
        String type = value.getClass().getName();
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            type = LIST + (list.isEmpty() ? Object.class : list.get(0).getClass()).getName();
        }
        return preferences.edit().putString(key, type + "\n" + gson.toJson(value)).commit();
    }

    public static <T> T get(String key, T defaultValue) {
        String stored = preferences.getString(key, null);
        if (stored == null) return defaultValue;
        String type = stored.substring(0, stored.indexOf('\n'));
        try {
            Type valueType = type.startsWith(LIST)
                    ? TypeToken.getParameterized(ArrayList.class, Class.forName(type.substring(LIST.length()))).getType()
                    : Class.forName(type);
            return gson.fromJson(stored.substring(type.length() + 1), valueType);
        } catch (ClassNotFoundException e) {
            return defaultValue;
        }
    }

    public static boolean delete(String key) {
        return preferences.edit().remove(key).commit();
    }
}
