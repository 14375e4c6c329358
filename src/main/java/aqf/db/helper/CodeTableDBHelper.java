/*
 * Supplies one SQLiteDatabase backed by a file in the app's private files directory, seeded from a
 * bundled asset under "db/". getWritableDatabase and getReadableDatabase both go through the
 * synchronized getDBInstance, which settles the file name and file, then refreshes the file from
 * the asset when it is missing or too small. Before that copy, searchFile and deleteFile remove
 * earlier matching ".db" files. The opened handle is kept in mDb and reused while it stays open; a
 * failed integrity check leads to a recopy and reopen.
 */
package aqf.db.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 代码表数据库提取类
 *
 */
@SuppressLint("NewApi")
public class CodeTableDBHelper  {

	/**
	 * Used only to open the asset stream when copying the database.
	 */
	private Context mContext;
	/**
	 * Absolute path of the app's files directory, taken once in the constructor; the database file
	 * and the cleanup search both live here.
	 */
	private String mFilesPath;
	// 数据库名
	private String mDbName;
	/**
	 * Built lazily on the first getDBInstance call and never rebuilt, so a later change of mDbName
	 * does not move it.
	 */
	private File mDbFile = null;
	

	//内部可供调用的数据库实例
	private SQLiteDatabase mDb =null;

	/**
	 * A null or empty name is accepted here and only replaced by the default when the database is
	 * first requested.
	 */
	public CodeTableDBHelper(Context context,String DBName) {
		mContext=context;
		mFilesPath = context.getFilesDir().getAbsolutePath();
		mDbName = DBName;		
	}

	/**
	 * 提供SqliteDatabase 接口给外部操作
	 *
	 * @return
	 */
	private synchronized SQLiteDatabase getDBInstance() {
		
		// The fallback name is also the asset looked up under "db/" during the copy.
		if (mDbName==null||mDbName.equals("")) {
			mDbName = "gpcx20151029.db";
		}
		if (mDbFile == null) {		
			mDbFile= new File(mFilesPath, mDbName);
		}

		// 数据库文件不存在或过小时，清除历史数据库文件并从Asset中重新复制
		if (!mDbFile.exists()||mDbFile.length()<100000) {
			// Cleanup runs before the copy and also matches the current file, so an undersized one
			// (say 50000 bytes, below the 100000 threshold) is deleted and then rewritten.
			deleteHistoryDbFiles();
			copyDBToSystemDocumentFromAsset();
		}

		// Opens only when there is no handle or the last one was closed, so repeated calls share
		// one connection.
		if (mDb == null || !mDb.isOpen()) {
			mDb=SQLiteDatabase.openOrCreateDatabase(mDbFile, null);
			try {
				// A failed integrity check closes the handle, copies the asset over the file again
				// and reopens it.
				if (!mDb.isDatabaseIntegrityOk()) {
					mDb.close();
					copyDBToSystemDocumentFromAsset();
					mDb = SQLiteDatabase.openDatabase(mDbFile.getPath(), null,
							SQLiteDatabase.CREATE_IF_NECESSARY);
				}
			} catch (Exception e) {
				// Errors from the check or the reopen are only printed, and whatever mDb holds is
				// still returned.
				e.printStackTrace();
			}
		}
		return mDb;
	}

	/**
	 * 清除历史的数据库文件
	 */
	private void deleteHistoryDbFiles() {

		// Matches names containing "gpcx" and ending in ".db", such as the default file and other
		// dated copies.
		List<String> listpath = searchFile(mFilesPath, "gpcx", ".db");
		for (String str : listpath) {
			// Entries that are not regular files are skipped by deleteFile; its result is not
			// checked.
			deleteFile(str);
		}
	}
	/**
	 * 从Asset中复制数据库到系统Document中
	 */
	private void copyDBToSystemDocumentFromAsset() {

		FileOutputStream fos = null;
		try {
			// Opening the stream truncates any existing file, so the asset overwrites it in place.
			fos = new FileOutputStream(mDbFile);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		InputStream is = null;
		try {
			is = mContext.getAssets().open("db"
					+ File.separator + mDbName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If the asset could not be opened, nothing is written to the file just opened.
		if (is != null) {
			// Copies 1024 bytes at a time; writing only len bytes keeps a short final chunk exact.
			byte[] buffer = new byte[1024];
			int len;
			try {

				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Both streams are closed whether or not the copy loop threw.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	/**
	 * 根据文件路径删除指定文件
	 * 
	 * @param filepath
	 * @return
	 */
	public boolean deleteFile(String filepath) {
		// Reports true when a regular file existed, whatever delete() itself returned.
		boolean res = false;
		File file = new File(filepath);
		if (file.isFile() && file.exists()) {
			file.delete();
			res = true;
		}
		return res;
	}

	/**
	 * 根据文件全名，模糊查找相关文件名
	 *
	 * @param dirPath
	 * @param FuzzyName
	 * @param filenameExtension
	 * @return
	 */
	public List<String> searchFile(String dirPath, final String FuzzyName,
			final String filenameExtension) {
		List<String> list = new ArrayList<String>();
		// An empty path yields an empty list; a missing trailing separator is appended.
		if (!"".equals(dirPath)) {
			if (!(dirPath.endsWith(File.separator))) {
				dirPath = dirPath + File.separator;
			}
			File dirfile = new File(dirPath);
			FileFilter filter = new FileFilter() {

				@Override
				public boolean accept(File file) {
					// Both tests are case-sensitive substring checks on the bare file name.
					return (file.getName().endsWith(filenameExtension) && file
							.getName().contains(FuzzyName));
				}
			};
			File[] FileArray = dirfile.listFiles(filter);
			for (File file : FileArray) {
				list.add(file.getAbsolutePath());
			}
		}
		return list;
	}

	/**
	 * Read and write access return the same handle from getDBInstance.
	 */
	public SQLiteDatabase getWritableDatabase() {
		
		return getDBInstance();
	}
	public SQLiteDatabase getReadableDatabase() {
		
		return getDBInstance();
	}
	
}
