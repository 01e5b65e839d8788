/*
 * Installs the bundled location.db asset at the fixed databases path the location provider opens,
 * replacing any existing copy.
 */
package cn.m15.app.sanbailiang.city;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DatabaseCopier {
    private static String databaseDir = "/data/data/cn.m15.app.sanbailiang/databases/";
    private static String databaseName = "location.db";

    /**
     * Creates the directory if needed and deletes the old file before copying; any IOException
     * from the copy is rethrown as an Error, so no checked exception leaves this method.
     */
    public static void installDatabase(final Context context) throws IOException {
        try {
            final File dir = new File(databaseDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            final File file = new File(databaseDir + databaseName);
            if (file.exists()) {
                file.delete();
            }
            copyAssetDatabase(context);
        } catch (IOException e) {
            throw new Error("fail to create database");
        }
    }

    /**
     * Streams the asset in 1024-byte chunks until read reports no more data; the nested finally
     * blocks close the output first and then the input, even when a write fails.
     */
    private static void copyAssetDatabase(final Context context) throws IOException {
        InputStream myInput = context.getAssets().open(databaseName);
        try {
            String outPathString = databaseDir+databaseName;
            OutputStream myOutput = new FileOutputStream(outPathString);
            try {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
            } finally {
                myOutput.close();
            }
        } finally {
            myInput.close();
        }
    }
}
