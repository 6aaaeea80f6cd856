/*
 * Writes the given files into a fresh zip archive at destZip, deleting any old file there first,
 * with one entry per file named by its bare file name. Each file is copied through one shared
 * 1024-byte buffer. An error on one file prints its stack trace and the loop moves on, and no
 * failure reaches the caller.
 */
package com.didichuxing.afanty.catchlog.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogZipper {
    public static void zipFiles(List<File> files, File destZip){

        if(destZip.exists())
            destZip.delete();
        ZipOutputStream out = null;
        try {
            destZip.createNewFile();
            out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destZip)));
            // A null or empty list still leaves an empty zip archive, since the stream is opened
            // before this check and closed in finally.
            if(files != null && files.size() > 0) {
                byte buffer[] = new byte[1024];
                for(int i=0;i<files.size();i++) {
                    FileInputStream in =null;
                    try {
                        File file = files.get(i);
                        // Only the name is kept, so two files with the same name collide:
                        // putNextEntry throws for the second, which is caught and left out.
                        ZipEntry entry = new ZipEntry(file.getName());
                        out.putNextEntry(entry);
                        in = new FileInputStream(file);


                        int length = 0;

                        while ((length = in.read(buffer)) != -1) {
                            out.write(buffer, 0, length);
                        }

                        out.closeEntry();

                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        try {
                            if(in!=null) {
                                in.close();
                            }
                        }
                        catch (Exception e){
                        }
                    }
                }
            }
        } catch(Throwable e) {
        }
        finally{
            try{
                if(out != null) {
                    out.close();
                }

            }catch (IOException e){
            }
        }
    }
}
