/*
 * Stores delay-report records in the delay_report SQLite table, keyed by order number. Writes turn
 * DelayReportEntity objects into ContentValues, and reads turn cursor rows back into entities.
 * Every method except the constructor first calls PatchProxy.proxy with its arguments and the
 * static changeQuickRedirect. When the returned result reports isSupported, that result is
 * returned and the database code is skipped. All instances work through the one
 * DelayReportDbHelper singleton. Lookups, updates and deletes match on order_no or uid, and the
 * replace-based writes rely on order_no being the primary key.
 */
package com.base.ibasetask.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 延迟上报数据访问对象
 * 提供对 delay_report 表的 CRUD 操作
 */
public class DelayReportDao {
    /**
     * Static redirect handle that every method below passes to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Comes from DelayReportDbHelper.getInstance, so every DAO instance holds the same helper
     * object, and close() on any one of them closes it for all.
     */
    public DelayReportDbHelper dbHelper;

    public DelayReportDao(Context context) {
        // getInstance keeps only the application context, so passing an Activity here does not tie
        // the helper to it.
        dbHelper = DelayReportDbHelper.getInstance(context);
    }

    /**
     * 插入一条延迟上报记录
     * 
     * @param entity 延迟上报实体
     * @return 返回新插入行的ID，-1表示插入失败
     */
    public long insert(DelayReportEntity entity) {
        // If the proxy reports isSupported, its boxed result is unboxed and returned instead of
        // running the insert; the same pattern guards each method in this class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 2163, new Class[]{DelayReportEntity.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = entityToContentValues(entity);
        // A plain insert fails on a duplicate order_no because that column is the primary key.
        // SQLiteDatabase.insert then returns -1 rather than throwing, so an existing row is never
        // overwritten here.
        return db.insert(DelayReportDbHelper.TABLE_NAME, null, values);
    }

    /**
     * 更新一条延迟上报记录（根据订单号）
     * 
     * @param entity 延迟上报实体
     * @return 返回受影响的行数
     */
    public int update(DelayReportEntity entity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 2164, new Class[]{DelayReportEntity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = entityToContentValues(entity);
        // Every column, order_no included, is rewritten from the entity on the row whose order_no
        // equals entity.getOrderNo(). The result is 0 when no such row exists, and nothing is
        // inserted in that case.
        return db.update(DelayReportDbHelper.TABLE_NAME, values, 
                DelayReportDbHelper.COLUMN_ORDER_NO + " = ?", 
                new String[]{entity.getOrderNo()});
    }

    /**
     * 插入或更新延迟上报记录
     * 如果已存在相同订单号的记录，则更新；否则插入新记录
     * 
     * @param entity 延迟上报实体
     * @return 如果操作成功返回 true，失败返回 false
     */
    public boolean insertOrUpdate(DelayReportEntity entity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 2165, new Class[]{DelayReportEntity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = entityToContentValues(entity);
        // 使用 INSERT OR REPLACE 实现插入或更新
        long result = db.replace(DelayReportDbHelper.TABLE_NAME, null, values);
        // replace returns the new row id, or -1 on error, so any other value maps to true. On a
        // matching order_no the old row is deleted and a full new row is written, so fields left
        // null in the entity become NULL instead of keeping their previous values.
        return result != -1;
    }

    /**
     * 根据订单号删除记录
     * 
     * @param orderNo 订单号
     * @return 返回受影响的行数
     */
    public int delete(String orderNo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orderNo}, this, changeQuickRedirect, false, 2166, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes at most one row because order_no is the primary key; the result is 0 if the
        // order number is not stored.
        return db.delete(DelayReportDbHelper.TABLE_NAME, 
                DelayReportDbHelper.COLUMN_ORDER_NO + " = ?", 
                new String[]{orderNo});
    }

    /**
     * 删除指定 uid 的所有记录
     * 
     * @param uid 用户ID
     * @return 返回受影响的行数
     */
    public int deleteByUid(String uid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 2167, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Can remove many rows, one for each order stored under this uid.
        return db.delete(DelayReportDbHelper.TABLE_NAME, 
                DelayReportDbHelper.COLUMN_UID + " = ?", 
                new String[]{uid});
    }

    /**
     * 根据订单号查询记录
     * 
     * @param orderNo 订单号
     * @return 返回查询到的实体，如果不存在则返回 null
     */
    public DelayReportEntity queryByOrderNo(String orderNo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orderNo}, this, changeQuickRedirect, false, 2168, new Class[]{String.class}, DelayReportEntity.class);
        if (proxyResult.isSupported) {
            return (DelayReportEntity) proxyResult.result;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // A null column list selects every column, which cursorToEntity then looks up by name.
        Cursor cursor = db.query(
                DelayReportDbHelper.TABLE_NAME,
                null,
                DelayReportDbHelper.COLUMN_ORDER_NO + " = ?",
                new String[]{orderNo},
                null,
                null,
                null
        );
        DelayReportEntity entity = null;
        if (cursor != null) {
            // Only the first row is read, since the primary key on order_no allows no second
            // match; the result stays null when the cursor is empty.
            if (cursor.moveToFirst()) {
                entity = cursorToEntity(cursor);
            }
            cursor.close();
        }
        return entity;
    }

    /**
     * 根据 uid 查询所有记录
     * 
     * @param uid 用户ID
     * @return 返回查询到的实体列表
     */
    public List<DelayReportEntity> queryByUid(String uid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 2169, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(
                DelayReportDbHelper.TABLE_NAME,
                null,
                DelayReportDbHelper.COLUMN_UID + " = ?",
                new String[]{uid},
                null,
                null,
                null
        );
        List<DelayReportEntity> list = new ArrayList<>();
        if (cursor != null) {
            // The cursor starts before the first row, so moveToNext visits every row; no match
            // yields an empty list, not null.
            while (cursor.moveToNext()) {
                list.add(cursorToEntity(cursor));
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 查询所有记录
     * 
     * @return 返回所有记录的列表
     */
    public List<DelayReportEntity> queryAll() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2170, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // With no selection, every stored record is loaded; row order is whatever SQLite returns,
        // as no ORDER BY is given.
        Cursor cursor = db.query(
                DelayReportDbHelper.TABLE_NAME,
                null,
                null,
                null,
                null,
                null,
                null
        );
        List<DelayReportEntity> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(cursorToEntity(cursor));
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 批量插入或更新
     * 
     * @param list 延迟上报实体列表
     * @return 如果操作成功返回 true，失败返回 false
     */
    public boolean batchInsertOrUpdate(List<DelayReportEntity> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2171, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // All replaces run inside one transaction, so they take effect together when
        // endTransaction commits.
        db.beginTransaction();
        try {
            for (DelayReportEntity entity : list) {
                ContentValues values = entityToContentValues(entity);
                // 使用 INSERT OR REPLACE 实现插入或更新
                db.replace(DelayReportDbHelper.TABLE_NAME, null, values);
            }
            // Reached only when the loop finishes without an exception; an empty list commits
            // nothing and still returns true.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception thrown in the loop, such as one from a null list or a null entry,
            // skips setTransactionSuccessful. endTransaction then rolls back the replaces made so
            // far, and false is returned.
            return false;
        } finally {
            // Runs on both paths: it commits if the transaction was marked successful and rolls
            // back otherwise.
            db.endTransaction();
        }
    }

    /**
     * 删除所有记录
     * 
     * @return 返回受影响的行数
     */
    public int deleteAll() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2172, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause matches every row, which empties the table.
        return db.delete(DelayReportDbHelper.TABLE_NAME, null, null);
    }

    /**
     * 将 Entity 转换为 ContentValues
     */
    private ContentValues entityToContentValues(DelayReportEntity entity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 2173, new Class[]{DelayReportEntity.class}, ContentValues.class);
        if (proxyResult.isSupported) {
            return (ContentValues) proxyResult.result;
        }
        ContentValues values = new ContentValues();
        // Keys are the column names, so each entity maps onto one full row; null fields are stored
        // as SQL NULL.
        values.put(DelayReportDbHelper.COLUMN_ORDER_NO, entity.getOrderNo());
        values.put(DelayReportDbHelper.COLUMN_AD_CHANNEL_ID, entity.getAdChannelId());
        values.put(DelayReportDbHelper.COLUMN_UID, entity.getUid());
        values.put(DelayReportDbHelper.COLUMN_EVENT_TYPE, entity.getEventType());
        values.put(DelayReportDbHelper.COLUMN_GAME_ID, entity.getGameId());
        values.put(DelayReportDbHelper.COLUMN_PAY_CHANNEL, entity.getPayChannel());
        values.put(DelayReportDbHelper.COLUMN_EVAL_VALS, entity.getEvalVals());
        values.put(DelayReportDbHelper.COLUMN_CURRENCY, entity.getCurrency());
        values.put(DelayReportDbHelper.COLUMN_PRODUCT_NAME, entity.getProductName());
        // Stored as a long in the INTEGER column.
        values.put(DelayReportDbHelper.COLUMN_NEXT_QUERY_TIMESTAMP, entity.getNextQueryTimestamp());
        return values;
    }

    /**
     * 将 Cursor 转换为 Entity
     */
    private DelayReportEntity cursorToEntity(Cursor cursor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 2174, new Class[]{Cursor.class}, DelayReportEntity.class);
        if (proxyResult.isSupported) {
            return (DelayReportEntity) proxyResult.result;
        }
        DelayReportEntity entity = new DelayReportEntity();
        // Each column is found by name with getColumnIndex, so column order does not matter, but
        // all ten columns must be in the projection; the DAO's queries meet this by passing a null
        // projection.
        entity.setOrderNo(cursor.getString(cursor.getColumnIndex(DelayReportDbHelper.COLUMN_ORDER_NO)));
        entity.setAdChannelId(cursor.getString(cursor.getColumnIndex(DelayReportDbHelper.COLUMN_AD_CHANNEL_ID)));
        entity.setUid(cursor.getString(cursor.getColumnIndex(DelayReportDbHelper.COLUMN_UID)));
        entity.setEventType(cursor.getString(cursor.getColumnIndex(DelayReportDbHelper.COLUMN_EVENT_TYPE)));
        entity.setGameId(cursor.getString(cursor.getColumnIndex(DelayReportDbHelper.COLUMN_GAME_ID)));
        entity.setPayChannel(cursor.getString(cursor.getColumnIndex(DelayReportDbHelper.COLUMN_PAY_CHANNEL)));
        entity.setEvalVals(cursor.getString(cursor.getColumnIndex(DelayReportDbHelper.COLUMN_EVAL_VALS)));
        entity.setCurrency(cursor.getString(cursor.getColumnIndex(DelayReportDbHelper.COLUMN_CURRENCY)));
        entity.setProductName(cursor.getString(cursor.getColumnIndex(DelayReportDbHelper.COLUMN_PRODUCT_NAME)));
        entity.setNextQueryTimestamp(cursor.getLong(cursor.getColumnIndex(DelayReportDbHelper.COLUMN_NEXT_QUERY_TIMESTAMP)));
        return entity;
    }

    /**
     * 关闭数据库连接
     */
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This closes the database for every DAO sharing the helper; SQLiteOpenHelper reopens it
        // on the next getReadableDatabase or getWritableDatabase call.
        if (dbHelper != null) {
            dbHelper.close();
        }
    }
}
