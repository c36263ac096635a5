package lorderel.wangxin.com.lorderel.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 职位搜索历史: the local table records of the words searched for, newest with the highest id.
 */
public class JobSearchRecord extends SQLiteOpenHelper {

    public JobSearchRecord(Context context) {
        super(context, "job_search.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table records(id integer primary key autoincrement, name text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
