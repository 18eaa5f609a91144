package com.zenmeza.ycbabydraw.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Singleton access to the DrawPhotoBean drawing table. initDbHelp must run once before any other
 * method, since every method uses mDrawPhotoBeanDao.
 */
public class DrawPhotoBeanSqlUtil {

    private static final DrawPhotoBeanSqlUtil ourInstance = new DrawPhotoBeanSqlUtil();
    private DrawPhotoBeanDao mDrawPhotoBeanDao;

    public static DrawPhotoBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private DrawPhotoBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {        //设置数据库的名字
        String DB_NAME = "DrawPhotoBean-db";
        //创建数据库
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        SQLiteDatabase database = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(database);
        DaoSession daoSession = daoMaster.newSession();
        mDrawPhotoBeanDao = daoSession.getDrawPhotoBeanDao();
    }

    /**
     * Inserts a new record, or updates the row of a bean read back (same id).
     */
    public void add(DrawPhotoBean drawPhotoBean) {
        mDrawPhotoBeanDao.insertOrReplace(drawPhotoBean);
    }

    public void delByID(String drawPhotoID) {
        List<DrawPhotoBean> list = mDrawPhotoBeanDao.queryBuilder()
                .where(DrawPhotoBeanDao.Properties.DrawPhotoID.eq(drawPhotoID))
                .list();
        mDrawPhotoBeanDao.deleteInTx(list);
    }

    /**
     * @return 所有画作，最早添加的在前
     */
    public List<DrawPhotoBean> searchAllRange() {
        return mDrawPhotoBeanDao.queryBuilder().orderAsc(DrawPhotoBeanDao.Properties.Id).list();
    }

    /**
     * @return searchAllRange 的倒序，最新添加的在前
     */
    public List<DrawPhotoBean> searchAllRangeDes() {
        List<DrawPhotoBean> list = new ArrayList<>(searchAllRange());
        Collections.reverse(list);
        return list;
    }

    /**
     * @param rangeName :分类名称
     * @return 该分类的画作，最早添加的在前
     */
    public List<DrawPhotoBean> searchAllByName(String rangeName) {
        return mDrawPhotoBeanDao.queryBuilder()
                .where(DrawPhotoBeanDao.Properties.RangeName.eq(rangeName))
                .orderAsc(DrawPhotoBeanDao.Properties.Id)
                .list();
    }
}
