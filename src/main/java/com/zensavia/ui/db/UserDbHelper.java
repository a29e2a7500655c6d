/*
 * Opens the SQLite account store through SQLiteOpenHelper, but may hand callers a copy of the
 * database file kept in a separate directory under the app's files area instead of the internal
 * one. On the first open it copies the internal database file there and from then on opens that
 * copy. If the copy cannot be made, it records a fallback flag in SpHelper and keeps using the
 * internal database. The constructor forces an open so the table exists in whichever database is
 * chosen, and UserLoginDao reads and writes every row through this class.
 */
package com.zensavia.ui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.helper.SpHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @describe 账号保存数据库，操作辅助类
 */
public final class UserDbHelper extends SQLiteOpenHelper {

    public final String logTag = "DbHelper";
    private Context context;
    private String dbName;
    // 账号库副本放在应用私有目录，其他应用读不到
    public static String dbDirPath;

    public UserDbHelper(Context context, String dbName) {
        // Schema version 3; onUpgrade and onDowngrade only log, so a version change leaves the
        // table as it is.
        super(context, dbName, null, 3);
        this.context = context;
        this.dbName = dbName;
        // dbDirPath is static, so each new instance overwrites it for every instance.
        dbDirPath = context.getFilesDir().toString() + File.separator
                + "system_dxplaylbv3" + File.separator + "1" + File.separator;

        // 使用新目录数据
        if (SdkConstants.SDK_USE_NEW_DBPATH) {
            dbDirPath = context.getFilesDir().toString() + File.separator
                    + "lbsdkv3" + File.separator
                    + SdkConstants.SDK_NEW_DBPATH_CHILD_NAME + File.separator;
        }

        // getWritableDatabase may return the external copy, on which SQLiteOpenHelper never runs
        // onCreate. onCreate is therefore called by hand to create the table there too; on the
        // internal file it does nothing extra because of "if not exists".
        SQLiteDatabase db = this.getWritableDatabase();
        this.onCreate(db);
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        SdkLogUtils.i(logTag, "onCreate");
        String sql = "create table if not exists userlogin"
                + "(_id integer primary key autoincrement,username String,password String)";
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SdkLogUtils.i(logTag, "onDowngrade：" + oldVersion + " ->" + newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SdkLogUtils.i(logTag, "onUpgrade：" + oldVersion + " ->" + newVersion);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // super is called first so the internal file exists at getDatabasePath before
        // openExternalDb tries to copy it.
        SQLiteDatabase sd = super.getReadableDatabase();
        SQLiteDatabase db = openExternalDb();
        if (db != null) {
            // DB_SAVE_STATUS values: 0 (the default) means not yet decided, 1 means the internal
            // db is in use, 2 means the external copy is in use. Once 1 is stored, openExternalDb
            // returns null on every later call, so the fallback is permanent.
            SpHelper.putInteger("DB_SAVE_STATUS", 2);
            SdkLogUtils.i(logTag, "getReadableDatabase 使用了外部db");
            return db;
        } else {
            SpHelper.putInteger("DB_SAVE_STATUS", 1);
            SdkLogUtils.i(logTag, "getReadableDatabase 使用了内部db");
            return sd;
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase sd = super.getWritableDatabase();
        SQLiteDatabase db = openExternalDb();
        if (db != null) {
            SpHelper.putInteger("DB_SAVE_STATUS", 2);
            SdkLogUtils.i(logTag, "getWritableDatabase 使用了外部db");
            return db;
        } else {
            SpHelper.putInteger("DB_SAVE_STATUS", 1);
            SdkLogUtils.i(logTag, "getWritableDatabase 使用了内部db");
            return sd;
        }
    }

    private SQLiteDatabase openExternalDb() {
        try {
            File outFile = context.getDatabasePath(dbName);
            if (SpHelper.getInteger("DB_SAVE_STATUS", 0) == 1) { // 已改为使用内部db
                return null;
            }
            // The copy is attempted only when the external storage state is MEDIA_MOUNTED. In any
            // other state this returns null, the caller stores 1, and the internal db is used from
            // then on.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dbDir = new File(dbDirPath);
                if (!dbDir.exists()) {
                    dbDir.mkdirs();
                }
                File desFile = new File(dbDirPath, dbName);
                // An existing copy is opened as it is, with no new copy from the internal file, so
                // after the first copy the two files are updated separately.
                if (desFile.exists()) {
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(desFile, null);
                    return db;
                } else {
                    if (copyFile(outFile, desFile)) {
                        SdkLogUtils.i(logTag, "数据库文件拷贝成功");
                        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(desFile, null);
                        return db;
                    } else {
                        SdkLogUtils.i(logTag, "数据库文件拷贝失败");
                    }
                }
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return null;
    }

    private static boolean copyFile(File from, File to) {
        // Returns false without creating the target when the source file is missing.
        if (from == null || !from.exists()) {
            SdkLogUtils.i("DbHelper", "file(from) is null or is not exists");
            return false;
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(from);
            if (!to.exists()) {
                to.createNewFile();
                to.setReadable(true);
                to.setWritable(true);
            }
            os = new FileOutputStream(to);
            // Copies in 1024-byte chunks; readCount is the number of bytes actually read, so the
            // last partial chunk is written exactly.
            byte[] buffer = new byte[1024];
            int readCount = 0;
            while ((readCount = is.read(buffer)) != -1) {
                os.write(buffer, 0, readCount);
            }
            os.flush();
            return true;
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        } finally {
            try {
                is.close();
                os.close();
            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }
        }
        return false;
    }

}
