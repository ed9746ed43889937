// Stand-in for the game SDK's database helper: opens (creates) the database; the SDK's tables are not known.
package com.mz.libcommon.tools.database;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseUtils {
    private static SQLiteDatabase database;

    public static void initHelper(Application application, String name) {
        database = application.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
    }
}
