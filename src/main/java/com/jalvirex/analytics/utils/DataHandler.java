/*
 * Appends JSON objects as text lines to a file on a background thread and reads such a file back
 * line by line. writeData wraps one object in a list for batchWriteData, which queues a
 * SaveDataThread on a one-thread executor, so writes run in submission order without blocking the
 * caller. readData runs on the calling thread and does not wait for queued writes, so it may miss
 * pending lines. I/O errors on both sides are printed and swallowed.
 */
package com.jalvirex.analytics.utils;

import com.jalvirex.analytics.logger.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class DataHandler {
    private static DataHandler sInstance;
    private ExecutorService mExecutorService;

    /**
     * Only its run method matters: the executor calls run on its own worker, and start is never
     * called.
     */
    class SaveDataThread extends Thread {
        private String filePath;
        private ArrayList<JSONObject> jsonList;

        public SaveDataThread(ArrayList<JSONObject> jsonList, String filePath) {
            this.filePath = filePath;
            this.jsonList = jsonList;
        }

        @Override
        public void run() {
            FileOutputStream fos = null;
            BufferedWriter writer = null;
            try {
                // The directory is everything before the last slash, e.g. /a/b/c.log gives /a/b.
                // With no slash, lastIndexOf returns -1 and substring throws
                // StringIndexOutOfBoundsException, which these catches do not handle, so the task
                // ends without writing.
                String dirPath = filePath.substring(0, filePath.lastIndexOf("/"));
                Logger.w("dirPath = " + dirPath);
                File file = new File(dirPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // true opens the file in append mode, so each batch adds lines after the existing
                // ones instead of replacing them.
                fos = new FileOutputStream(filePath, true);
                writer = new BufferedWriter(new OutputStreamWriter(fos));
                for (int i = 0; i < jsonList.size(); i++) {
                    JSONObject jsonObject = jsonList.get(i);
                    // JSONObject.toString yields one line with no raw newlines, so readData later
                    // returns one string per object written.
                    String temp = jsonObject.toString();
                    writer.write(temp);
                    writer.newLine();
                    // Flushing after each line pushes every record to the stream as it goes, so
                    // lines written before a failure are kept.
                    writer.flush();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private DataHandler() {
        // A single thread runs batches strictly one after another, so lines from two batches never
        // interleave in a file.
        mExecutorService = Executors.newFixedThreadPool(1);
    }

    /**
     * Lazy singleton; synchronized so two threads calling at once cannot create two instances with
     * two executors.
     */
    public static synchronized DataHandler getInstance() {
        if (sInstance == null) {
            sInstance = new DataHandler();
        }
        return sInstance;
    }

    public void writeData(JSONObject jsonObject, String filePath) {
        ArrayList<JSONObject> list = new ArrayList<>();
        list.add(jsonObject);
        batchWriteData(list, filePath);
    }

    public void batchWriteData(ArrayList<JSONObject> jsonList, String filePath) {
        SaveDataThread task = new SaveDataThread(jsonList, filePath);
        mExecutorService.submit(task);
    }

    /**
     * Returns lines without terminators. A missing file or read error yields whatever was
     * collected so far, possibly an empty list, never null.
     */
    public ArrayList<String> readData(String filePath) {
        ArrayList<String> list = new ArrayList<>();
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(filePath);
            reader = new BufferedReader(new InputStreamReader(fis));
            String line = null;
            while ((line = reader.readLine()) != null) {
                list.add(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
