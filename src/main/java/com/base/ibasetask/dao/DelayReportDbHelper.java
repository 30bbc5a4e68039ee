/*
 * Creates and opens the delay_report.db SQLite database, which holds one delay_report table keyed
 * by order_no. Callers share a single helper that getInstance builds lazily under a class lock.
 * onCreate runs the CREATE TABLE statement when the database file is first created. Schema version
 * 1 defines no upgrade or downgrade steps.
 */
package com.base.ibasetask.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * DelayReport 数据库帮助类
 * 用于创建和管理延迟上报数据库表
 */
public class DelayReportDbHelper extends SQLiteOpenHelper {
    /**
     * Static redirect handle passed to PatchProxy.proxy in getInstance and onCreate.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 数据库版本
    public static final int DATABASE_VERSION = 1;
    // 数据库名称
    public static final String DATABASE_NAME = "delay_report.db";
    
    // 表名
    public static final String TABLE_NAME = "delay_report";
    
    // 列名
    public static final String COLUMN_ORDER_NO = "order_no";
    /**
     * The nine columns after order_no have no constraints and accept NULL; all are TEXT except
     * next_query_timestamp, which is INTEGER. The PRIMARY KEY on order_no is what lets the DAO's
     * replace overwrite a record that has the same order number.
     */
    public static final String COLUMN_AD_CHANNEL_ID = "ad_channel_id";
    public static final String COLUMN_UID = "uid";
    public static final String COLUMN_EVENT_TYPE = "event_type";
    public static final String COLUMN_GAME_ID = "game_id";
    public static final String COLUMN_PAY_CHANNEL = "pay_channel";
    public static final String COLUMN_EVAL_VALS = "eval_vals";
    public static final String COLUMN_CURRENCY = "currency";
    public static final String COLUMN_PRODUCT_NAME = "product_name";
    public static final String COLUMN_NEXT_QUERY_TIMESTAMP = "next_query_timestamp";

    // 创建表的 SQL 语句
    public static final String SQL_CREATE_TABLE = 
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            COLUMN_ORDER_NO + " TEXT PRIMARY KEY," +
            COLUMN_AD_CHANNEL_ID + " TEXT," +
            COLUMN_UID + " TEXT," +
            COLUMN_EVENT_TYPE + " TEXT," +
            COLUMN_GAME_ID + " TEXT," +
            COLUMN_PAY_CHANNEL + " TEXT," +
            COLUMN_EVAL_VALS + " TEXT," +
            COLUMN_CURRENCY + " TEXT," +
            COLUMN_PRODUCT_NAME + " TEXT," +
            COLUMN_NEXT_QUERY_TIMESTAMP + " INTEGER" +
            ")";

    // 删除表的 SQL 语句
    public static final String SQL_DROP_TABLE = 
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    // 单例实例
    public static volatile DelayReportDbHelper instance;

    /**
     * 获取单例实例
     * 
     * @param context 上下文
     * @return DelayReportDbHelper 实例
     */
    public static DelayReportDbHelper getInstance(Context context) {
        // The target object is null because the method is static; an isSupported result replaces
        // the singleton lookup.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2176, new Class[]{Context.class}, DelayReportDbHelper.class);
        if (proxyResult.isSupported) {
            return (DelayReportDbHelper) proxyResult.result;
        }
        // Double-checked locking: once the helper is built, the unlocked check skips the lock.
        // Inside the lock, the second check stops two threads that both saw null from creating two
        // helpers. Because instance is volatile, other threads see the finished object.
        if (instance == null) {
            synchronized (DelayReportDbHelper.class) {
                if (instance == null) {
                    // Keeps the application context so the singleton holds no reference to a
                    // short-lived Activity; later calls ignore their context argument.
                    instance = new DelayReportDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public DelayReportDbHelper(Context context) {
        // SQLiteOpenHelper opens nothing yet; the file is opened on the first getReadableDatabase
        // or getWritableDatabase call, which is also when onCreate may run.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 2177, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        // IF NOT EXISTS makes this a no-op when the table is already present.
        db.execSQL(SQL_CREATE_TABLE);
    }

    /**
     * With DATABASE_VERSION at 1 there is no upgrade step; raising the version without adding one
     * leaves the old table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * This empty override replaces SQLiteOpenHelper's default, which throws when the stored
     * version is higher than DATABASE_VERSION; the database then opens with its existing table
     * unchanged.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
