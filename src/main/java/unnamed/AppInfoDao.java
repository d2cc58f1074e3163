/*
 * Keeps a SQLite record of installed apps, opened through AppDatabaseHelper, alongside the live
 * list read from PackageManager. scanInstalledApps builds PackageDetails from the system and
 * queryAllAppInfos reads the stored rows. syncAppInfos pairs the two lists by package name, copies
 * stored fields onto the scanned objects, and deletes stored rows that have no scanned match. The
 * batch write methods run their statements in one transaction, commit, and then close the
 * database. release nulls the shared context and helper, after which every other method returns
 * early.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.lorvaria.cleaner.module.home.appmanager.consts.INotificationManageConsts;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用信息的数据库读写
 */
public class AppInfoDao {
    
    public AppInfoDao(Context context) {
        // The application context is process-wide, so keeping it does not hold on to the caller's
        // Activity or Service.
        mContext = context.getApplicationContext();
        mDbHelper = new AppDatabaseHelper(mContext);
    }
    
    /**
     * 获取指定包名的安装信息
     */
    public PackageDetails getAppInfoByPackage(String pkgName) {
        if(mContext == null) {
            return null;
        }
        
        // Stays null when getPackageInfo throws NameNotFoundException for a package that is not
        // installed, and also whenever toAppInfo returns null.
        PackageDetails appInfo1 = null;
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);
            appInfo1 = AppInfoUtils2.toAppInfo(pm, pkgInfo);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return appInfo1;
    }
    
    /**
     * 插入应用信息
     */
    public void insertAppInfo(PackageDetails info) {
        if(info == null) {
            return;
        }
        // Wrapping the single item in a one-element list sends it down the batch path, so it gets
        // the same transaction and commit.
        ArrayList<PackageDetails> appInfos = new ArrayList<PackageDetails>();
        appInfos.add(info);
        insertAppInfos(appInfos);
    }
    
    /**
     * 插入应用列表
     */
    public void insertAppInfos(ArrayList<PackageDetails> appInfos) {
        if(appInfos == null 
                || appInfos.isEmpty()
                || mDbHelper == null 
                || mContext == null) {
            return;
        }
        
        // The loop below runs over this copy, not over the caller's list.
        List<PackageDetails> list = new ArrayList<PackageDetails>();
        list.addAll(appInfos);
        SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();
        // Every insert joins this one transaction, and the statement is compiled once and reused
        // for each row.
        sqLiteDatabase.beginTransaction();
        String sql = StringLookup.decodeText("");
        SQLiteStatement stmt = sqLiteDatabase.compileStatement(sql);
        //遍历
        for (PackageDetails appInfo : list) {
            //每次使用前清空
            stmt.clearBindings();
            //绑定数据
            stmt.bindString(1, appInfo.getLabel());
            // bindString rejects null, so the label, package name and version name must all be
            // non-null. Indices 1 to 7 must match the placeholder order in the compiled SQL.
            stmt.bindString(2, appInfo.getPackageName());
            stmt.bindLong(3, appInfo.getVersionCode());
            stmt.bindString(4, appInfo.getVersionName());
            // The pinned flag is stored as the integer 1 or 0.
            stmt.bindLong(5, appInfo.isPinned()? 1 : 0);
            stmt.bindLong(6, appInfo.getFirstInstallTime());
            stmt.bindLong(7, appInfo.getLastUpdateTime());
            //执行插入，返回值是行ID。
            stmt.executeInsert();
        }
        
        // Marking the transaction successful before endTransaction is what commits it; without
        // this call, endTransaction rolls every insert back.
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
        sqLiteDatabase.close();
    }
    
    /**
     * 更新应用信息
     */
    public void replaceAppInfo(PackageDetails info) {
        if(info == null) {
            return;
        }
        // Same single-item wrapping as insertAppInfo.
        ArrayList<PackageDetails> appInfos = new ArrayList<PackageDetails>();
        appInfos.add(info);
        replaceAppInfos(appInfos);
    }
    
    /**
     * 更新应用列表
     */
    public void replaceAppInfos(ArrayList<PackageDetails> appInfos) {
        if(appInfos == null 
                || appInfos.isEmpty()
                || mDbHelper == null 
                || mContext == null) {
            return;
        }
        
        SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        // Takes its SQL from decodeText, as insertAppInfos does, and binds the same seven values
        // in the same order. It iterates the caller's list directly rather than a copy.
        String sql = StringLookup.decodeText("");
        SQLiteStatement stmt = sqLiteDatabase.compileStatement(sql);
        //遍历
        for (PackageDetails appInfo : appInfos) {
            //每次使用前清空
            stmt.clearBindings();
            //绑定数据
            stmt.bindString(1, appInfo.getLabel());
            stmt.bindString(2, appInfo.getPackageName());
            stmt.bindLong(3, appInfo.getVersionCode());
            stmt.bindString(4, appInfo.getVersionName());
            stmt.bindLong(5, appInfo.isPinned()? 1 : 0);
            stmt.bindLong(6, appInfo.getFirstInstallTime());
            stmt.bindLong(7, appInfo.getLastUpdateTime());
            //执行插入，返回值是行ID。
            stmt.executeInsert();
        }
        
        // Commits all rows at once, as in insertAppInfos.
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
        sqLiteDatabase.close();
    }
    
    /**
     * 删除一组应用
     */
    public void deleteAppInfos(ArrayList<PackageDetails> appInfos) {
        if(appInfos == null 
                || appInfos.isEmpty()
                || mDbHelper == null 
                || mContext == null) {
            return;
        }
        
        SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        for(PackageDetails info : appInfos) {
            // Each item's getDataSize() is passed as a string selection argument, so the where
            // clause needs exactly one placeholder. All the deletes commit together.
            sqLiteDatabase.delete(StringLookup.decodeText(""), 
                    StringLookup.decodeText(""), 
                    new String[]{String.valueOf(info.getDataSize())});
        }
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
        sqLiteDatabase.close();
    }
    
    /**
     * 删除单个应用
     */
    public void deleteAppInfo(PackageDetails info) {
        if(info == null
                || mDbHelper == null 
                || mContext == null) {
            return;
        }
        
        SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();
        // This delete runs without a transaction. getDataSize() is appended to the where text
        // rather than bound, which is why whereArgs is null.
        sqLiteDatabase.delete(StringLookup.decodeText(""), 
                StringLookup.decodeText("") 
                + info.getDataSize(), 
                null);
        sqLiteDatabase.close();
    }
    
    public void release() {
        // Once the helper and context are null, every other public method hits its early-return
        // check.
        mDbHelper = null;
        mContext = null;
    }
    
    /**
     * 把数据库里面的信息和实际扫描的结果合并一下
     * 会出现如下情况：
     * 1、有些是新安装的，那么传进来的appInfos里会有，而数据库里没有
     * 2、有些是删除的，那么传进来的appInfos里会没有，而数据库里有
     */
    public void syncAppInfos(ArrayList<PackageDetails> appInfos) {
        if(mDbHelper == null || mContext == null) {
            return;
        }
        
        // These are the stored rows; matched rows are removed from this list as the loop runs, so
        // what is left at the end is stale. If appInfos is null or empty, the matching is skipped
        // and every stored row goes to deleteAppInfos.
        ArrayList<PackageDetails> cached = queryAllAppInfos();
        //比较目前扫描的实际情况和数据库类似的
        if(appInfos != null 
                && !appInfos.isEmpty() 
                && cached != null 
                && !cached.isEmpty()) {
            // This is a copy of references, so the setters below change the caller's
            // PackageDetails objects.
            List<PackageDetails> oldApps = new ArrayList<PackageDetails>();
            oldApps.addAll(appInfos);
            for(PackageDetails newInfo : oldApps) {
                // Example: scanned [a, b] and stored [a, c]. The scanned a takes the stored a's
                // fields, and that stored a is removed. b keeps its scanned values, and nothing is
                // inserted for it here. Stored c is left over and gets deleted.
                for(int i = cached.size() - 1; i >= 0; i--) {
                    PackageDetails oldInfo = cached.get(i);
                    //判断新旧应用
                    if(newInfo.getPackageName().equals(oldInfo.getPackageName())) {
                        // The stored values for data size, hidden, install time and checked win
                        // over the freshly scanned ones.
                        newInfo.setDataSize(oldInfo.getDataSize());
                        newInfo.setHidden(oldInfo.isHidden());
                        newInfo.setInstallTime(oldInfo.getInstallTime());
                        newInfo.setChecked(oldInfo.isChecked());
                        cached.remove(oldInfo);
                        // Breaking right after the remove stops the loop from reading the shrunken
                        // list. It also means only one stored row is matched per scanned app.
                        break;
                    }
                }
            }
        }
        
        //做出删除事件
        if(cached != null && !cached.isEmpty()) {
            //删除数据库多余的项
            deleteAppInfos(cached);
        }
    }
    
    /**
     * 获取指定应用信息
     */
    public PackageDetails queryAppInfo(String pkgName) {
        if(mDbHelper == null 
                || pkgName == null 
                || TextUtils.isEmpty(pkgName)) {
            // Returns null for a released DAO or an empty name, without querying.
            return null;
        }
        
        SQLiteDatabase sqLiteDatabase = mDbHelper.getReadableDatabase();
        // The selection takes pkgName as its only argument. Only the first matching row is read.
        Cursor cursor = sqLiteDatabase.query(
                StringLookup.decodeText(""),
                null,
                StringLookup.decodeText(""),
                new String[] {pkgName},
                null,
                null,
                null);
        PackageDetails appInfo1 = null;
        // With no matching row, the cursor cannot move to the first row, so null is returned.
        if(cursor.moveToFirst()) {
        	appInfo1 = AppInfoUtils2.fromCursor(cursor);
        }
        cursor.close();
        return appInfo1;
    }
    
    /**
     * 从数据库中获取所有已安装的信息
     */
    public ArrayList<PackageDetails> queryAllAppInfos() {
        if(mDbHelper == null || mContext == null) {
            // null here means only that the DAO was released. Otherwise the result is a list,
            // which is empty when the query throws, because the exception is swallowed.
            return null;
        }
        
        ArrayList<PackageDetails> apps = new ArrayList<PackageDetails>();
        try {
            SQLiteDatabase sqLiteDatabase = mDbHelper.getReadableDatabase();
            Cursor cursor = sqLiteDatabase.query(
                    StringLookup.decodeText(""), 
                    null, 
                    null, 
                    null, 
                    null, 
                    null, 
                    null);
            if(cursor.moveToFirst()) {
                do {
                	PackageDetails appInfo = AppInfoUtils2.fromCursor(cursor);
                    // Rows that fromCursor cannot turn into a PackageDetails are skipped.
                    if(appInfo != null) {
                        apps.add(appInfo);
                    }
                } while(cursor.moveToNext());
            }
            cursor.close();
        } catch(Exception e) {
            
        }
        return apps;
    }
    
    /**
     * 从系统中去扫描所有已安装的应用信息
     */
    public ArrayList<PackageDetails> scanInstalledApps() {
        if(mContext == null) {
            return null;
        }
        ArrayList<PackageDetails> apps = new ArrayList<PackageDetails>();
        PackageManager pm = mContext.getPackageManager();
        // Flags 0 asks for basic package data only.
        List<PackageInfo> pkgInfos = pm.getInstalledPackages(0);
        if(pkgInfos == null) {
            return apps;
        }

        for (PackageInfo pkgInfo : pkgInfos) {
            //过滤无效数据
            if(pkgInfo == null) {
                continue;
            }
            // A null result marks an app that toAppInfo filters out, so it is left out of the
            // list.
            PackageDetails appInfo = AppInfoUtils2.toAppInfo(pm, pkgInfo);
            //判断是否是过滤的应用
            if(appInfo == null) {
                //过滤
                continue;
            }
            apps.add(appInfo);
        }
        return apps;
    }
    
    /**
     * Sets the hide flag and a time on each row by the data size in the where text, then mirrors
     * both values on the in-memory objects.
     */
    public void updateStatus(ArrayList<PackageDetails> appInfos, boolean hide) {
        if(appInfos == null 
                || appInfos.isEmpty()
                || mDbHelper == null 
                || mContext == null) {
            return;
        }
        
        // Read once, so every row in the batch and every object gets the same time.
        long updateTime = System.currentTimeMillis();
        SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();
        // One ContentValues serves all rows, because the flag and the time do not differ from row
        // to row.
        ContentValues contentVal = new ContentValues();
        contentVal.put(StringLookup.decodeText(""), hide ? 1 : 0);
        contentVal.put(StringLookup.decodeText(""), updateTime);
        sqLiteDatabase.beginTransaction();
        for(PackageDetails info : appInfos) {
            sqLiteDatabase.update(
                    StringLookup.decodeText(""), 
                    contentVal, 
                    StringLookup.decodeText("") 
                    + info.getDataSize(), 
                    null);
            info.setHidden(hide);
            info.setInstallTime(updateTime);
        }
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
        sqLiteDatabase.close();
    }
    
    /**
     * Writes each item's checked state, where checked means the package is not in
     * INotificationManageConsts.PACKAGENAME.packageNames. Exceptions are swallowed, so a failure
     * leaves no sign.
     */
    public void updateWhitelistState(ArrayList<PackageDetails> appInfos) {
        if(appInfos == null 
                || appInfos.isEmpty()
                || mDbHelper == null 
                || mContext == null) {
            return;
        }
        
        try {
            ContentValues contentVal;
            SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            for(PackageDetails info : appInfos) {
                boolean update = true;
                // A null package name leaves update true and skips setChecked, so the row is
                // written as checked while the object keeps its old value.
                if(info.getPackageName()!= null){
                    update = !INotificationManageConsts.PACKAGENAME.packageNames.contains(info.getPackageName());
                    info.setChecked(update);
                }
                // A new ContentValues is made for each row, because the written value differs per
                // item.
                contentVal = new ContentValues();
                contentVal.put(StringLookup.decodeText(""), update? true : false);
                sqLiteDatabase.update(
                        StringLookup.decodeText(""), 
                        contentVal, 
                        StringLookup.decodeText("") 
                        + info.getDataSize(), 
                        null);
            }
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        } catch(Exception e) {
            
        }
    }
    
    /**
     * Unlike updateStatus, this looks the row up by package name and writes only the hide flag,
     * with no time.
     */
    public void updatePackageStatus(String pkgName, boolean hide) {
        if(mDbHelper == null 
                || pkgName == null 
                || TextUtils.isEmpty(pkgName)) {
            return;
        }

        try {
            SQLiteDatabase sqLiteDatabase = mDbHelper.getWritableDatabase();
            ContentValues contentVal = new ContentValues();
            contentVal.put(StringLookup.decodeText(""), hide ? 1 : 0);
            sqLiteDatabase.update(StringLookup.decodeText(""), 
                    contentVal, 
                    StringLookup.decodeText(""), 
                    new String[] {pkgName});
        } catch(Exception e) {
            
        }
    }
    
    /**
     * Both fields are set in the constructor and cleared by release; every method checks one or
     * both of them.
     */
    private Context mContext;
    private AppDatabaseHelper mDbHelper;
}
