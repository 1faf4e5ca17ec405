/*
 * Provides the single Room database for the process. getInstance builds it once under a class
 * lock. buildDatabase first copies a prepackaged wattsup.sqlite asset into the app's database path
 * when no file is there yet, then registers the version-by-version migration chain and a creation
 * callback. The abstract getters are the DAO entry points that Room implements for callers.
 * databaseReady is set to true by getInstance only when the database file exists right after
 * building. deleteDatabase closes the shared instance and removes the file, so INSTANCE must
 * already be built before it is called.
 */
package com.brivitro.android.WattsUp.database;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.charger.dao.ChargePointDao;
import app.charger.dao.ChargePointUnitDao;
import app.charger.dao.ChargerConnectorDao;
import app.charger.dao.ChargerConnectorQueryDao;
import app.charger.dao.ChargerDao;
import app.charger.dao.ChargerOperatorDao;
import app.charger.dao.ChargerSummaryDao;
import app.charger.dao.ChargerUnitDao;
import app.charger.dao.DestinationDao;
import app.charger.dao.FavouriteDao;
import app.charger.dao.NewsDao;
import app.charger.dao.RecordDao;
import app.charger.dao.TariffDao;
import app.charger.dao.TariffLookup;
import app.charger.dao.VehicleConnectorDao;
import app.frontend.util.ThreadPools;
import app.tasks.RepositoryTask;
import logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.locks.Lock;

/**
 * Room generates the concrete subclass, and callers reach it through getInstance, or buildDatabase
 * for a separate instance.
 */
public abstract class AppDatabase extends RoomDatabase {

    private static final String LOG_TAG = "AppDatabase";
    // Notice that this is static. There should be only one instance of the database created for the process
    public static volatile AppDatabase INSTANCE;

    /**
     * Left unset unless getInstance finds the database file right after building, for example when
     * the asset copy failed and no file was left. Because the value is set with postValue,
     * observers receive true later on the main thread, not during getInstance.
     */
    public final MutableLiveData<Boolean> databaseReady = new MutableLiveData<>();

    // So we have to define explicit abstract methods
    // that return the DAO instances
    public abstract ChargePointDao getChargePointDao();
    public abstract ChargePointUnitDao getChargePointUnitDao();

    public abstract ChargerConnectorDao getChargerConnectorDao();
    public abstract ChargerConnectorQueryDao getChargerConnectorQueryDao();
    public abstract TariffDao getTariffDao();

    public abstract TariffLookup getTariffLookup();
    public abstract ChargerDao getChargerDao();

    public abstract ChargerUnitDao getChargerUnitDao();
    public abstract ChargerOperatorDao getChargerOperatorDao();

    public abstract NewsDao getNewsDao();
    public abstract DestinationDao getDestinationDao();

    public abstract FavouriteDao getFavouriteDao();

    public abstract ChargerSummaryDao getChargerSummaryDao();

    public abstract RecordDao getRecordDao();

    public abstract VehicleConnectorDao getVehicleConnectorDao();


    /**
     * INSTANCE is not cleared here, so a later getInstance returns this same closed object instead
     * of building a new one.
     */
    public static void deleteDatabase() {
        // Close the open database under its close lock before deleting the file
        if (INSTANCE.isOpen()) {
            INSTANCE.close();
        }
        // This is the primary user's path; the caller also deletes the file through its context,
        // where buildDatabase copies the asset to. delete() returns false rather than throwing
        // when the file is absent, and that result is ignored.
        File database = new File("/data/data/com.brivitro.android.WattsUp/databases/wattsup.sqlite");
        database.delete();
    }

    /**
     * Double-checked locking. The outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from building two databases. The
     * volatile field makes the finished instance visible to every thread. The application context
     * is passed so the singleton holds no Activity.
     */
    public static AppDatabase getInstance(final Context context, ThreadPools pools) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = buildDatabase(context.getApplicationContext(), pools);
                    // Checked after building, so a file just copied from the asset counts as
                    // ready. When no file exists, databaseReady is left unset here.
                    File database = context.getApplicationContext().getDatabasePath("wattsup.sqlite");
                    if(database.exists()) {
                        INSTANCE.databaseReady.postValue(true);
                    }
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Room matches each Migration by its start and end version and then validates the resulting
     * tables against the entities. Column names, types and NOT NULL flags here must therefore
     * match them exactly, or opening throws.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            Logger.logDebug(LOG_TAG, "Running migration 1 -> 2");
            database.execSQL("CREATE TABLE IF NOT EXISTS `news` (" +
                    "`id` INTEGER PRIMARY KEY NOT NULL, " +
                    "`title` TEXT, " +
                    "`body` TEXT, " +
                    "`imageUrl` TEXT, " +
                    "`published` INTEGER NOT NULL" +
                    ")");
            // Plain CREATE INDEX without IF NOT EXISTS fails if an index with this name is already
            // present, which aborts the migration.
            database.execSQL("CREATE  INDEX `index_news_id` ON `news` (`id`)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `destinations` (" +
                    "`id` INTEGER PRIMARY KEY NOT NULL, " +
                    "`name` TEXT, " +
                    "`latitude` REAL NOT NULL, " +
                    "`longitude` REAL NOT NULL" +
                    ")");

            database.execSQL("CREATE  INDEX `index_destinations_id` ON `destinations` (`id`)");

            Logger.logDebug(LOG_TAG, "+++ Migration 1 -> 2 completed");
        }
    };

    /**
     * Existing destination rows receive chargerId -1 and timestamp 0. SQLite requires a non-null
     * DEFAULT when ADD COLUMN declares NOT NULL, so these defaults cannot be dropped.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            Logger.logDebug(LOG_TAG, "Running migration 2 -> 3");
            database.execSQL("ALTER TABLE destinations ADD COLUMN `chargerId` INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE destinations ADD COLUMN `timestamp` INTEGER NOT NULL DEFAULT 0");
            Logger.logDebug(LOG_TAG, "+++ Migration 2 -> 3 completed");
        }
    };

    /**
     * AUTOINCREMENT makes SQLite never reuse the id of a deleted favourite row.
     */
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            Logger.logDebug(LOG_TAG, "Running migration 3 -> 4");
            database.execSQL("CREATE TABLE IF NOT EXISTS `favourites` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`timestamp` INTEGER NOT NULL, " +
                    "`chargerId` INTEGER NOT NULL" +
                    ")");
            database.execSQL("CREATE  INDEX `index_favourites_id` ON `favourites` (`id`)");
            Logger.logDebug(LOG_TAG, "+++ Migration 3 -> 4 completed");
        }
    };

    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            Logger.logDebug(LOG_TAG, "Running migration 4 -> 5");
            // A nullable TEXT column needs no DEFAULT, and existing charge points read null for
            // notes.
            database.execSQL("ALTER TABLE charge_points ADD COLUMN `notes` TEXT");
            Logger.logDebug(LOG_TAG, "+++ Migration 4 -> 5 completed");
        }
    };

    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            Logger.logDebug(LOG_TAG, "Running migration 5 -> 6");
            database.execSQL("ALTER TABLE charge_points ADD COLUMN `ocpiLocation` TEXT");
            Logger.logDebug(LOG_TAG, "+++ Migration 5 -> 6 completed");
        }
    };

    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            Logger.logDebug(LOG_TAG, "Running migration 6 -> 7");
            database.execSQL("ALTER TABLE charger_connectors ADD COLUMN `cpoRefOriginal` TEXT");
            Logger.logDebug(LOG_TAG, "+++ Migration 6 -> 7 completed");
        }
    };

    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            Logger.logDebug(LOG_TAG, "Running migration 7 -> 8");
            // Creates the operators table without helpline and hasGraphics; those columns are
            // added by the 9 to 10 and 10 to 11 steps.
            database.execSQL("CREATE TABLE IF NOT EXISTS `charger_operators` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`name` TEXT, " +
                        "`shortName` TEXT, " +
                        "`safeName` TEXT, " +
                        "`web` TEXT, " +
                        "`live` INTEGER NOT NULL" +
                    ")");
            Logger.logDebug(LOG_TAG, "+++ Migration 7 -> 8 completed");
        }
    };

    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            Logger.logDebug(LOG_TAG, "Running migration 8 -> 9");
            database.execSQL("ALTER TABLE charge_points ADD COLUMN `operator` TEXT");
            Logger.logDebug(LOG_TAG, "+++ Migration 8 -> 9 completed");
        }
    };

    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            Logger.logDebug(LOG_TAG, "Running migration 9 -> 10");
            database.execSQL("ALTER TABLE charger_operators ADD COLUMN `helpline` TEXT");
            Logger.logDebug(LOG_TAG, "+++ Migration 9 -> 10 completed");
        }
    };

    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            Logger.logDebug(LOG_TAG, "Running migration 10 -> 11");
            // Existing operator rows get 0 for hasGraphics.
            database.execSQL("ALTER TABLE charger_operators ADD COLUMN `hasGraphics` INTEGER NOT NULL DEFAULT 0");
            Logger.logDebug(LOG_TAG, "+++ Migration 10 -> 11 completed");
        }
    };

    public static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            Logger.logDebug(LOG_TAG, "Running migration 11 -> 12");
            // Both build bounds become 0 on existing news rows.
            database.execSQL("ALTER TABLE news ADD COLUMN `hideAfterBuild` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE news ADD COLUMN `hideBeforeBuild` INTEGER NOT NULL DEFAULT 0");
            Logger.logDebug(LOG_TAG, "+++ Migration 11 -> 12 completed");
        }
    };

    // Create and pre-populate the database.
    public static AppDatabase buildDatabase(final Context appContext, ThreadPools pools) {

        // Copy database
        // If the asset is missing, open throws and the copy is skipped. Building still
        // continues below, because the exception is only logged. Both streams are closed on
        // every path.
        try (InputStream myInput = appContext.getAssets().open("wattsup.sqlite")) {

            // getDatabasePath gives the same location Room opens for the name wattsup.sqlite, so
            // the copied file is the one the builder below uses.
            File database = appContext.getDatabasePath("wattsup.sqlite");
            // An existing file is never overwritten, so stored data survives restarts, and only a
            // missing file triggers the copy.
            if(!database.exists()) {

                String outFileName = database.getParent() + "/";
                // mkdirs creates the databases directory on first run, and createNewFile makes an
                // empty file that the stream then fills.
                new File(outFileName).mkdirs();
                database.createNewFile();
                try (OutputStream myOutput = new FileOutputStream(outFileName + "wattsup.sqlite")) {
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    // Example: a 2500-byte asset is written as 1024, 1024 and 452 bytes.
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = myInput.read(buffer)) > 0) {
                        myOutput.write(buffer, 0, len);
                    }
                    myOutput.flush();
                } catch(IOException e) {
                    // A partial copy is removed, so the next start copies the asset again.
                    database.delete();
                    // Rethrown so the outer catch logs the failure after the partial file is gone.
                    throw e;
                }
            }

        } catch(IOException e) {
            // The failure is only logged. If no file was left behind, Room later creates an empty
            // database, which fires the onCreate callback below.
            Log.wtf(LOG_TAG, "Error while copying preloaded database!", e);
        }

        // build() does not open the file. Room opens it, running onCreate or the migrations, on
        // first use of a DAO or the open helper.
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(appContext, AppDatabase.class, "wattsup.sqlite");

        builder.addCallback(new RoomDatabase.Callback() {
            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                // Room calls this only when it creates the schema in a database that had none. The
                // task is queued on mainSerialExecutor, the same executor
                // Main.runOnNetworkExecutor uses, so it runs in that executor's order and not on
                // the thread that opened the database.
                pools.mainSerialExecutor.execute(new RepositoryTask(appContext, pools, 0));
            }
        });

        // Registration order does not matter, because Room chains migrations by version. For
        // example, a version 4 file runs 4 to 5 and each later step in turn through 11 to 12. A
        // gap in the chain makes Room throw when it opens an older file.
        builder.addMigrations(MIGRATION_1_2);
        builder.addMigrations(MIGRATION_2_3);
        builder.addMigrations(MIGRATION_3_4);
        builder.addMigrations(MIGRATION_4_5);
        builder.addMigrations(MIGRATION_5_6);
        builder.addMigrations(MIGRATION_6_7);
        builder.addMigrations(MIGRATION_7_8);
        builder.addMigrations(MIGRATION_8_9);
        builder.addMigrations(MIGRATION_9_10);
        builder.addMigrations(MIGRATION_10_11);
        builder.addMigrations(MIGRATION_11_12);

        return builder.build();
    }
}
