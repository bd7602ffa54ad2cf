/*
 * Every getter and setter opens the same private preferences file. The list methods are built on
 * the string ones, so a list and a string stored under the same key overwrite each other.
 */
package cn.drarimex.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Values kept in the "config" preferences. Lists are stored Java-serialized as Base64 text, so
 * their elements must be Serializable and come back as their own class.
 */
public class SPUtils {

    private static final String NAME = "config";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getSharedStringData(Context context, String key) {
        // A missing key reads as the empty string, which getArrayListData treats as no stored
        // list.
        return preferences(context).getString(key, "");
    }

    public static void setSharedStringData(Context context, String key, String value) {
        // apply writes to disk in the background, but the new value is visible to the getters at
        // once.
        preferences(context).edit().putString(key, value).apply();
    }

    public static boolean getSharedBooleanData(Context context, String key) {
        // A missing key reads as false.
        return preferences(context).getBoolean(key, false);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setArrayListData(Context context, String key, ArrayList<?> list) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(list);
            out.close();
            // NO_WRAP keeps the text on one line. On an IOException, such as an element that is
            // not Serializable, only the stack trace is printed and the earlier value under the
            // key stays.
            setSharedStringData(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<?> getArrayListData(Context context, String key) {
        String text = getSharedStringData(context, key);
        // Empty text means the key was never stored or was stored as empty, and it yields a new
        // empty list.
        if (!text.isEmpty()) {
            try {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
                Object list = in.readObject();
                in.close();
                if (list != null) {
                    return (ArrayList<?>) list;
                }
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Reached on empty text, a failed read or a stored null, so callers get a fresh empty list
        // rather than null.
        return new ArrayList<>();
    }
}
