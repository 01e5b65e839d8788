/*
 * Shortens a file name so it ends at most two characters after its first dot.
 */
package cn.m15.app.sanbailiang.util;

public final class FileNameUtil
{
    public static String truncateExtension(String pFileName) {
        // Null becomes "" and a name with no dot comes back unchanged; otherwise the part from the
        // first dot is cut to three characters, dot included. "photo.jpeg" gives ".jpeg", cut to
        // ".jp", so "photo.jp"; "a.b.c" gives "a.b.".
        if (pFileName == null)
        {
            pFileName = "";
        }
        else if (pFileName.contains("."))
        {
            int indexDot = pFileName.indexOf(".");
            String fileNameFirst = pFileName.substring(0, indexDot);
            String fileNameLast = pFileName.substring(indexDot);
            if (fileNameLast.length() > 3)
            {
                fileNameLast = fileNameLast.substring(0, 3);
            }
            pFileName = fileNameFirst + fileNameLast;
        }
        
        return pFileName;
    }
    
}
