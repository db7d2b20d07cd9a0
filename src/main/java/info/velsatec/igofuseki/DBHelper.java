/*
 * Opens the question database at version 1 and records the folder it lives in; the create and
 * upgrade hooks do nothing, so the tables must come from elsewhere.
 */
package info.velsatec.igofuseki;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 問題データベース。表は assets の DB_NAME_ASSET をコピーして作る
 */
public class DBHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "igofuseki.db";
    public static final String DB_NAME_ASSET = "igofuseki.db";
    /**
     * DB_NAME のあるフォルダ（端末のデータベースのパス）
     */
    public static String DB_PATH;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, 1);
        // Static and rewritten by each construction; the trailing slash lets a file name be
        // appended directly.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
