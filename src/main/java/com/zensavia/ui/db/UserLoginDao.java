/*
 * Stores, looks up and deletes saved login accounts in the userlogin table of the database opened
 * by UserDbHelper. Usernames and passwords are encoded with Des3Utils before they are written and
 * decoded after they are read, and passwords also carry a leading "@" that reads strip off.
 * Lookups by username compare the encoded forms, so saveUser, hasUser and deleteUser must all
 * encode the same way. Each method opens the database, does one piece of work and closes it,
 * catching and logging exceptions rather than throwing them.
 */
package com.zensavia.ui.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.Des3Utils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.db.UserInfoDbBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 用户登入DAO层
 */
public final class UserLoginDao {

    /**
     * Single shared instance, fixed by the first getInstance call.
     */
    private static UserLoginDao instance;
    private UserDbHelper dbHelper = null;

    private UserLoginDao(Context context) {
        // With a null context, dbHelper stays null, and since the singleton is never rebuilt,
        // every method then returns null or false, or does nothing.
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            // The file name follows the same flag UserDbHelper uses to choose its copy directory.
            if (SdkConstants.SDK_USE_NEW_DBPATH) {
                dbHelper = new UserDbHelper(applicationContext, "datalbv3.db");
            } else {
                dbHelper = new UserDbHelper(applicationContext, "outdbNamelbv3.db");
            }
        }
    }

    /**
     * 获取DAO层实例
     *
     * @param context 上下文
     * @return UserLoginDao实例
     */
    public static UserLoginDao getInstance(Context context) {
        // Not synchronized, and any context passed after the instance exists is ignored.
        if (instance == null) {
            instance = new UserLoginDao(context);
        }
        return instance;
    }

    /**
     * 查询数据库所有用户
     *
     * @return List<UserInfoDbBean>
     */
    public List<UserInfoDbBean> getAllUsers() {
        if (dbHelper == null) {
            // Null here means there is no helper. An empty list means no rows, and a null list
            // also results when an exception is thrown before the list is made.
            return null;
        }
        List<UserInfoDbBean> list = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db.isOpen()) {
                Cursor cursor = db.rawQuery("select * from userlogin", null);
                list = new ArrayList<UserInfoDbBean>();
                // The cursor is read from the last row back to the first, so the list is the
                // query's row order reversed. Because saveUser deletes and re-inserts, a re-saved
                // account gets a new row.
                if (cursor.moveToLast()) {
                    UserInfoDbBean bean = new UserInfoDbBean();
                    String username;
                    String password;
                    username = cursor.getString(cursor.getColumnIndex("username"));
                    password = cursor.getString(cursor.getColumnIndex("password"));
                    bean.username = username;
                    bean.password = password;
                    // Strips the "@" that saveUser prepends before decoding; for example, stored
                    // "@abc" becomes "abc".
                    bean.password = bean.password.substring(1, bean.password.length());
                    bean.username = Des3Utils.decode(bean.username);
                    bean.password = Des3Utils.decode(bean.password);
                    list.add(bean);
                }
                while (cursor.moveToPrevious()) {
                    UserInfoDbBean bean = new UserInfoDbBean();
                    String username;
                    String password;
                    username = cursor.getString(cursor.getColumnIndex("username"));
                    password = cursor.getString(cursor.getColumnIndex("password"));
                    bean.username = username;
                    bean.password = password;
                    bean.password = bean.password.substring(1, bean.password.length());
                    bean.username = Des3Utils.decode(bean.username);
                    bean.password = Des3Utils.decode(bean.password);
                    list.add(bean);
                }
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return list;
    }

    /**
     * 保存登入用户
     *
     * @param username 用户名
     * @param password 密码
     */
    public void saveUser(String username, String password) {
        if (dbHelper == null) {
            return;
        }
        try {
            // deleteUser 自行加密，需传入明文用户名
            deleteUser(username);
            username = Des3Utils.encode(username);
            password = Des3Utils.encode(password);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db.isOpen()) {
                // The "@" prefix added here is removed by substring(1) on every read path.
                db.execSQL("insert into userlogin(username,password) values(?,?)", new Object[]{username, "@" + password});
            }
            db.close();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

    /**
     * 查询用户是否存在在数据库中
     *
     * @param username 用户名
     * @return boolean 存在则返回true
     */
    public boolean hasUser(String username) {
        boolean status = false;
        if (dbHelper == null) {
            return status;
        }
        try {
            username = Des3Utils.encode(username);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db.isOpen()) {
                Cursor cursor = db.rawQuery("select * from userlogin where username=?",
                        new String[]{username});
                // One matching row is enough; duplicates are not counted.
                if (cursor.moveToNext()) {
                    status = true;
                }
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return status;
    }

    /**
     * 获取最后一个登入成功的用户
     *
     * @return UserInfoDbBean {@link UserInfoDbBean}
     */
    public UserInfoDbBean getLastUser() {
        if (dbHelper == null) {
            return null;
        }
        // When the table is empty, the bean comes back with its fields unset rather than as null,
        // so callers must check the fields, not only test for null.
        UserInfoDbBean bean = new UserInfoDbBean();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db.isOpen()) {
                Cursor cursor = db.rawQuery("select * from  userlogin", null);
                String username;
                String password;
                if (cursor.moveToLast()) {
                    username = cursor.getString(cursor.getColumnIndex("username"));
                    password = cursor.getString(cursor.getColumnIndex("password"));
                    bean.username = username;
                    bean.password = password;
                    bean.password = bean.password.substring(1, bean.password.length());
                    bean.username = Des3Utils.decode(bean.username);
                    bean.password = Des3Utils.decode(bean.password);
                }
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return bean;
    }

    /**
     * 删除指定用户
     *
     * @param username 用户名
     */
    public void deleteUser(String username) {
        if (dbHelper == null) {
            return;
        }
        try {
            // A username with no matching row leaves the table unchanged, since the delete simply
            // matches nothing.
            username = Des3Utils.encode(username);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db.isOpen()) {
                db.execSQL("delete from userlogin where username=?", new String[]{username});
            }
            db.close();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

}
