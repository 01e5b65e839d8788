/*
 * Stores behaviour records in a text file under the app's log directory, packs that file into a
 * zip archive and posts archives to UbRecorder.serverUrl as multipart form data. archiveAndUpload
 * zips the text log, posts the archive with the given uuid and deletes what is no longer needed,
 * while upload posts an archive that already exists. Failures are printed and turned into a false
 * result rather than thrown.
 */
package cn.m15.lib.tracking;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BehaviourLog {
    /**
     * Appends the bytes in the platform default charset with no separator, so callers supply any
     * line ending. If the log directory is missing, the open fails, the trace is printed and the
     * data is lost.
     */
    public static void appendLog(Context context, String data) {
        File file = new File(context.getFilesDir() + "/" + "log" + File.separator + "behavious.txt");
        try {
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file, true));
            outputStream.write(data.getBytes());
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void archiveAndUpload(Context context, String fileName, String header) {
        File archive = new File(context.getFilesDir() + "/" + "log" + File.separator + fileName + ".zip");
        File behaviour = new File(context.getFilesDir() + "/" + "log" + File.separator + "behavious.txt");
        // Nothing is deleted when zipping fails, for example when there is no text log. After a
        // successful zip the text log is always removed, but the archive is removed only after a
        // successful post, so unsent archives stay in the directory.
        if (zipFile(behaviour.getAbsolutePath(), archive.getAbsolutePath())) {
            if (postFile(archive.getAbsolutePath(), header)) {
                archive.delete();
            }
            if (behaviour.exists()) {
                behaviour.delete();
            }
        }
    }

    public static boolean upload(String archivePath, String uuid) {
        return postFile(archivePath, uuid);
    }

    /**
     * Reads the whole source into one buffer sized by available() and writes it as a single entry
     * named behavious.txt. Returns false when the source is missing or any IOException occurs.
     */
    private static boolean zipFile(String path, String to) {
        FileInputStream inputStream;
        File file = new File(path);
        if (file.exists()) {
            try {
                inputStream = new FileInputStream(file);
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                ZipOutputStream outputStream = new ZipOutputStream(new FileOutputStream(to));
                outputStream.putNextEntry(new ZipEntry("behavious.txt"));
                outputStream.write(buffer);
                outputStream.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Sends a multipart body with a uuid text part, then the file as a binary part named
     * user_action, closed by the terminal boundary. It returns true only once the whole response
     * body has been read. A bad URL, an IOException or running out of memory returns false, and
     * the finally block closes the streams and disconnects in every case.
     */
    private static boolean postFile(String path, String uuid) {
        HttpURLConnection connection;
        DataOutputStream out;
        InputStream res;
        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "AaB03x";
        BufferedInputStream in = null;
        out = null;
        res = null;
        connection = null;
        try {
            URL url = new URL(UbRecorder.serverUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("User-Agent", "ubclient");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setDefaultUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.connect();
            DataOutputStream ds = new DataOutputStream(connection.getOutputStream());
            out = ds;
            ds.writeBytes(twoHyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; name=uuid" + end + end);
            ds.writeBytes(uuid);
            ds.writeBytes(end + twoHyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; name=\"user_action\"; filename=\"user_action\"" + end);
            ds.writeBytes("Content-Transfer-Encoding: binary" + end + end);
            in = new BufferedInputStream(new FileInputStream(path));
            byte[] buffer = new byte[8192];
            int i = 0;
            while (true) {
                int count = in.read(buffer);
                if (count != -1) {
                    out.write(buffer, 0, count);
                    i++;
                    // Chunks are 8192 bytes, so the stream is flushed after every 32 KB written.
                    if (i % 4 == 0) {
                        out.flush();
                    }
                } else {
                    out.writeBytes(end + twoHyphens + boundary + twoHyphens + end);
                    out.flush();
                    out.close();
                    res = connection.getInputStream();
                    // Reading the response to its end completes the exchange; the text itself is
                    // discarded.
                    readStream(res).toString();
                    return true;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
            closeQuietly(res);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return false;
    }

    /**
     * Null resources are skipped, and close failures are only printed.
     */
    private static void closeQuietly(Closeable resource) {
        if (resource != null) {
            try {
                resource.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects the response as UTF-8 text in chunks of up to 1000 characters until read returns
     * -1.
     */
    private static StringBuilder readStream(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[1000];
        int count;
        do {
            count = bufferedReader.read(buf);
            if (count >= 0) {
                sb.append(buf, 0, count);
            }
        } while (count >= 0);
        return sb;
    }
}
