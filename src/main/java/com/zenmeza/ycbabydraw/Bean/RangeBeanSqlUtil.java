/*
 * Keeps one shared greenDAO access point for RangeBean rows: initDbHelp opens the "RangeBean-db"
 * database and stores the DAO that every other method uses. Each write (add, addList, delByID,
 * delAll) then posts a ChangPagerBean on the default EventBus so subscribers can reload, while
 * reads post nothing. initDbHelp must be called first, since until then mRangeBeanDao is null and
 * every other call would throw a NullPointerException.
 */
package com.zenmeza.ycbabydraw.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RangeBeanSqlUtil {

    private static final RangeBeanSqlUtil ourInstance = new RangeBeanSqlUtil();
    private RangeBeanDao mRangeBeanDao;

    public static RangeBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private RangeBeanSqlUtil() {



    }

    public void initDbHelp(Context context) {        //设置数据库的名字
        String DB_NAME = "RangeBean-db";
        //创建数据库
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        // getWritableDatabase creates the database file if it is absent, so later DAO calls run
        // against an existing schema.
        SQLiteDatabase database = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(database);
        DaoSession daoSession = daoMaster.newSession();
        mRangeBeanDao = daoSession.getRangeBeanDao();
    }

    public void add(RangeBean rangeBean) {
        // Overwrites any stored row with the same key instead of failing on a duplicate.
        mRangeBeanDao.insertOrReplace(rangeBean);
        EventBus.getDefault().post(new ChangPagerBean(true));
    }


    //插入多条数据
    public void addList(List<RangeBean> rangeBeanList) {
        mRangeBeanDao.insertOrReplaceInTx(rangeBeanList);
        EventBus.getDefault().post(new ChangPagerBean(true));
    }

    public void delByID(String id) {
        // A null argument becomes an empty string so the query never receives null; the match is
        // on RangeName, and only the first matching row is deleted.
        if (id == null) id = "";
        List<RangeBean> rangeBeans = mRangeBeanDao.queryBuilder()
                .where(RangeBeanDao.Properties.RangeName.eq(id))
                .list();
        if (rangeBeans.size() > 0) mRangeBeanDao.delete(rangeBeans.get(0));
        EventBus.getDefault().post(new ChangPagerBean(true));
    }

    /**
     * 删除全部
     */
    public void delAll() {
        try {
            List<RangeBean> rangeBeans = mRangeBeanDao.queryBuilder().build().list();
            mRangeBeanDao.deleteInTx(rangeBeans);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        EventBus.getDefault().post(new ChangPagerBean(true));
    }

    /**
     * @param id :分类名称
     */
    public RangeBean searchByID(String id) {
        if (TextUtils.isEmpty(id)) return null;
        List<RangeBean> rangeBeans = mRangeBeanDao.queryBuilder()
                .where(RangeBeanDao.Properties.RangeName.eq(id))
                .list();
        if (rangeBeans.size() > 0)
            return rangeBeans.get(0);
        else return null;
    }

    /**
     * @return 按排序号升序的所有分类
     */

    public List<RangeBean> searchAll() {
        List<RangeBean> beanList = mRangeBeanDao.queryBuilder()
                .orderAsc(RangeBeanDao.Properties.SortNum)
                .build()
                .list();
        if (beanList == null)
            beanList = new ArrayList<>();
        return beanList;

    }
}
