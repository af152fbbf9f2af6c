package com.app.webview;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * List of static utility methods for file operations under ZIP.
 */
public final class ZipUtils {
    
	// Simple additive hash over the string's bytes.
	public static int hashString(String s) {
		// Every byte is added once per byte, giving O(n²) cost. For "ab" the result is 2 + 97 +
		// (97+97 + 97+98) + 98 + (98+97 + 98+98) = 977.
		int nRet, i;
        byte[] bs = s.getBytes();
        byte b;
        int ns = bs.length;
        nRet = ns;
        for(byte ch : bs)
        {
            nRet += ch;
            for(i = 0;i < ns;++i){
                b = bs[i];
                nRet += ch + b;
            }
        }
         
        return nRet;
    }
	
    /**
     * Extracts the files in a zip archive whose names start with a given prefix
     * into a given directory keeping archive structure.
     * 
     * @param extract     a String, file name of an existing zip archive.
     * @param archPrefix  a String, the prefix of the archive files that should be extracted.
     * @param fsPath      a String, a path of the folder to extract files to;
     *                    a slash is appended unless it ends with a slash or backslash.
     * @return            an int, the number of entries extracted.            
     */
   public static int extractMatching(
        String extract,
        String archPrefix,
        String fsPath
    )  throws IOException {    
        // Backslashes are only normalized for this check, so a path ending in a backslash is left
        // as it is.
        if (!fsPath.replace('\\', '/').endsWith("/"))
            fsPath += "/";
        int extracted = 0;
        //      open zip archive for reading
        File fl = new File(extract);
        ZipInputStream zin = null;
        try{
            zin = new ZipInputStream(new FileInputStream(fl));
            ZipEntry entry;
            // iterate through the entries
            while ((entry = zin.getNextEntry()) != null ){
                // This is a plain string prefix test on the entry name, so "a" also matches
                // "ab/x".
                if (entry.getName().startsWith(archPrefix)){
                   String target = fsPath + entry.getName();
                   // Entries whose canonical target falls outside fsPath, for example through
                   // "../", are skipped and not counted.
                   if (!isWithinDir(fsPath, target))
                       continue;
                   writeEntry(zin, entry, target);
                   extracted++;
                }
            }//while
        }finally{
            if (zin != null)
                zin.close();
        }
        
        return extracted;
    }

    /**
     * Computes the CRC-32 of a file's contents.
     */
    private static long computeCrc(File f) throws IOException{
        CRC32 crc = new CRC32();
        // The stream is closed only on success; a read error leaves it open.
        BufferedInputStream is = new BufferedInputStream(new FileInputStream(f));
        byte[] buffer = new byte[1024];
        int count;
        while ( (count = is.read(buffer)) != -1){
            crc.update(buffer, 0, count);
        }
        is.close();
        return crc.getValue();
    }
    
    
    
    /**
     * Extracts all files in a zip archive into a given directory.
     * 
     * @param extract     a String, file name of an existing zip archive.
     * @param fsPath      a String, a path of the folder to extract files to;
     *                    a slash is appended unless it ends with a slash or backslash.
     *                    
     * @throws IOException
     */
    public static void extractAll(
        String extract,
        String fsPath
    ) throws IOException {
        if (!fsPath.replace('\\', '/').endsWith("/"))
            fsPath += "/";
        //      open zip archive for reading
        File fl = new File(extract);
        ZipInputStream zin = null;
        try {
            zin = new ZipInputStream(new FileInputStream(fl));
            ZipEntry entry;
            // iterate through the entries
            while ((entry = zin.getNextEntry()) != null){
                String target = fsPath + entry.getName();
                if (!isWithinDir(fsPath, target))
                    continue;
                writeEntry(zin, entry, target);
            }//while
        } finally{
            if (zin != null)
                zin.close();
        }
    }//extractAll

   /**
    * path must end with a separator, because srcFile is appended to it directly and also becomes
    * the entry name.
    */
   private static void addToZip(String path, String srcFile, ZipOutputStream zip) 
           throws IOException 
   {
       Log.v("XZip", "ZipFiles(String, String, ZipOutputStream)");
       if (zip == null) return; 
       File folder = new File(path + srcFile);
       if (folder.isFile()) {
           ZipEntry zipEntry = new ZipEntry(srcFile);
           FileInputStream inputStream = new FileInputStream(folder);
           // STORED entries need the CRC and both sizes set before putNextEntry; the CRC comes
           // from a separate full pass over the file.
           if (folder.getName().toLowerCase().endsWith(".mp3")){
               zipEntry.setCrc(computeCrc(folder));
               zipEntry.setMethod(ZipEntry.STORED);
               zipEntry.setCompressedSize(folder.length());
           }
           zip.putNextEntry(zipEntry);
           byte[] buffer = new byte[4096];
           int len;
           while ((len = inputStream.read(buffer)) != -1) {
               zip.write(buffer, 0, len);
           }
           inputStream.close();
           zip.closeEntry();
       } else {
           String fileList[] = folder.list();
           // An empty folder gets its own entry ending in a separator so it survives extraction.
           // list() returns null when the folder cannot be read; it is packed as an empty one.
           if (fileList == null)
               fileList = new String[0];
           if( fileList.length <= 0 ) {
               ZipEntry zipEntry = new ZipEntry(srcFile+File.separator);
               zip.putNextEntry(zipEntry);
               zip.closeEntry();
           }
           for (int i = 0; i < fileList.length; i++) {
               addToZip(path, srcFile + File.separator + fileList[i], zip);
           }
       }
   }

   private static boolean isWithinDir(String dir, String filepath) throws IOException {
       String base = new File(dir).getCanonicalPath();
       String target = new File(filepath).getCanonicalPath();
       // Adding the separator stops a sibling such as "/out2" from matching base "/out".
       String prefix = base.endsWith(File.separator) ? base : base + File.separator;
       return target.equals(base) || target.startsWith(prefix);
   }

   private static void writeEntry(ZipInputStream zin, ZipEntry entry, String filepath) throws IOException {
       // Creates the parent directories of filepath before the file is written.
       FileUtils.ensureDir(filepath, false);
       File file = new File(filepath);
       // An existing file is replaced with an empty one before it is rewritten; an existing folder
       // stays.
       if(file.exists() && !entry.isDirectory()){
           file.delete();
           try {
               file.createNewFile();
           } catch (IOException e) {
               e.printStackTrace();
           }
       }
       FileOutputStream outStream = null;
       try {
           // Directory entries get no stream.
           if (!entry.isDirectory()) {
               outStream = new FileOutputStream(file);
               byte[] buffer = new byte[4096];
               int len;
               // read() on ZipInputStream stops at the end of the current entry, not the end of
               // the archive.
               while ((len = zin.read(buffer)) != -1) {
                   outStream.write(buffer, 0, len);
               }
           }
       } catch (FileNotFoundException fnfe) {
           fnfe.printStackTrace();
           throw fnfe;
       } catch (IOException ioe) {
           ioe.printStackTrace();
           throw ioe;
       }  finally {
           if (outStream != null) {
               try {
                   outStream.close();
               } catch (IOException ioe) {
                   ioe.printStackTrace();
               }
           }//if
       }//finally
   }

   /**
    * For a folder, only its children are added, so the folder's own name is not part of the
    * archive paths.
    */
   public static void zipFolder(String src, String dest) throws IOException {
	   Log.v("XZip", "ZipFolder(String, String)");
       ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(dest));
       File folder = new File(src);
       if (folder.isFile()) {
           String path = folder.getParent() + File.separator;
           String fileName = folder.getName();
           addToZip(path, fileName, zip);
       } else {
           // listFiles() returns null when src does not exist or is not a directory.
           File srcFiles[] = folder.listFiles();
           if (srcFiles == null) {
               zip.close();
               throw new FileNotFoundException(src);
           }
           for (int i = 0; i < srcFiles.length; i++) {
               File file = srcFiles[i];
               String path = file.getParent() + File.separator;
               String fileName = file.getName();
               addToZip(path, fileName, zip);
           }
       }
       // The stream is not closed if adding a file throws before this point.
       zip.finish();
       zip.close();
   }
   
    
}//class ZipUtils
