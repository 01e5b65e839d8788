/*
 * Keeps Java-serialized objects in private app files named by the caller, through one synchronized
 * read, write and delete that every alias method passes to, so all of them share the class lock.
 * Reads turn any failure into null and writes only print theirs, so a caller can't tell a missing
 * file from a broken one, or see that a write failed.
 */
package cn.m15.app.sanbailiang.util;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Objects kept as serialized files in the app's private files dir. The code reads, writes and
 * deletes the same files under several names.
 */
public final class FileStorage {
    /**
     * Returns null when the file is missing or unreadable.
     */
    public static synchronized Object read(Context context, String name) {
        try {
            ObjectInputStream in = new ObjectInputStream(context.openFileInput(name));
            try {
                // The stream is closed in finally, so a failing readObject still releases the file
                // before the null below is returned.
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Catching Exception covers a missing file, truncated data and an unknown class alike;
            // each gives null.
            return null;
        }
    }

    public static synchronized void write(Context context, String name, Object object) {
        try {
            // MODE_PRIVATE replaces any earlier contents of the file instead of appending to them.
            ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE));
            try {
                out.writeObject(object);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // The failure is printed and not passed on, so the caller gets no sign that nothing
            // was stored.
            e.printStackTrace();
        }
    }

    public static synchronized void delete(Context context, String name) {
        context.deleteFile(name);
    }

    /**
     * Each alias below goes straight to read, write or delete and shares their locking and failure
     * handling.
     */
    public static Object readObject(Context context, String name) { return read(context, name); }

    public static Object load(Context context, String name) { return read(context, name); }

    public static Object loadObject(Context context, String name) { return read(context, name); }

    public static void writeObject(Context context, String name, Object object) { write(context, name, object); }

    public static void saveObject(Context context, String name, Object object) { write(context, name, object); }

    public static void deleteFile(Context context, String name) { delete(context, name); }

    public static void removeFile(Context context, String name) { delete(context, name); }
}
