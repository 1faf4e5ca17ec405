/*
 * Builds the Room database behind the imported DAO interfaces: createOpenHelper wraps a
 * RoomOpenHelper in a FrameworkSQLiteOpenHelper, and its delegate creates the fourteen tables on a
 * new file, drops certain triggers before a migration, checks the live schema against a matching
 * description after it, and turns on foreign keys at every open. createAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables each spell out the same table
 * set, so a table added or renamed in one must change in all four. The fifteen DAO getters share
 * one pattern: each keeps its instance in a volatile field and builds it once under a lock on this
 * database, passing the database itself to the DAO. The remaining overrides tell Room that no type
 * converters, auto-migration specs or auto-migrations are needed.
 */
package com.brivitro.android.WattsUp.database;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import common.ChargerSummaryDaoImpl;

import app.charger.dao.ChargePointDao;
import app.charger.dao.ChargePointDaoImpl;
import app.charger.dao.ChargePointUnitDao;
import app.charger.dao.ChargePointUnitDaoImpl;
import app.charger.dao.ChargerConnectorDao;
import app.charger.dao.ChargerConnectorQueryDaoImpl;
import app.charger.dao.ChargerConnectorDaoImpl;
import app.charger.dao.ChargerConnectorQueryDao;
import app.charger.dao.ChargerDao;
import app.charger.dao.ChargerOperatorDao;
import app.charger.dao.ChargerOperatorDaoImpl;
import app.charger.dao.ChargerSummaryDao;
import app.charger.dao.ChargerUnitDao;
import app.charger.dao.ChargerUnitDaoImpl;
import app.charger.dao.DestinationDao;
import app.charger.dao.DestinationDaoImpl;
import app.charger.dao.FavouriteDao;
import app.charger.dao.FavouriteDaoImpl;
import app.charger.dao.NewsDao;
import app.charger.dao.NewsDaoImpl;
import app.charger.dao.RecordDao;
import app.charger.dao.TariffDao;
import app.charger.dao.TariffDaoImpl;
import app.charger.dao.TariffLookupImpl;
import app.charger.dao.TariffLookup;
import app.charger.dao.VehicleConnectorDao;
import app.charger.dao.VehicleConnectorDaoImpl;
import app.charger.dao.VehicleConnectorJoinDaoImpl;
import app.charger.dao.VehicleDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unchecked and deprecation warnings are silenced for the whole class. Because the class is final,
 * the schema and DAO wiring below cannot be overridden by a subclass.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each field backs the getter of its name. Each field is volatile, so a DAO stored by one thread
  // under the lock is seen fully built by threads that read it without the lock.
  public volatile VehicleConnectorJoinDaoImpl recordDao;

  // Holds the TariffLookupImpl once getTariffLookup has built it, and stays null until that first
  // call.
  public volatile TariffLookupImpl tariffLookup;

  // Null until getChargePointDao first runs. From then on the same ChargePointDaoImpl serves every
  // caller.
  public volatile ChargePointDaoImpl chargePointDao;

  // Set once by getChargerUnitDao. Later reads skip the lock because the field is already
  // non-null.
  public volatile ChargerUnitDaoImpl chargerUnitDao;

  // Backs getChargerConnectorDao only. getChargerConnectorQueryDao keeps its own instance in a
  // separate field.
  public volatile ChargerConnectorDaoImpl chargerConnectorDao;

  // Filled by getChargePointUnitDao on first use and not replaced afterwards, since the getter
  // assigns only while the field is null.
  public volatile ChargePointUnitDaoImpl chargePointUnitDao;

  public volatile ChargerConnectorQueryDaoImpl chargerConnectorQueryDao;

  // Backs getTariffDao. It is a separate object from the TariffLookupImpl in tariffLookup,
  // although both are built from this same database.
  public volatile TariffDaoImpl tariffDao;

  // Set by getNewsDao on its first call and returned unchanged after that.
  public volatile NewsDaoImpl newsDao;

  // Set by getDestinationDao on its first call and returned unchanged after that.
  public volatile DestinationDaoImpl destinationDao;

  // Set by getFavouriteDao on its first call and returned unchanged after that.
  public volatile FavouriteDaoImpl favouriteDao;

  // Set by getChargerOperatorDao on its first call and returned unchanged after that.
  public volatile ChargerOperatorDaoImpl chargerOperatorDao;

  // Built by getChargerSummaryDao with this database and the extra argument 4. It is the only DAO
  // here whose constructor takes a second argument.
  public volatile ChargerSummaryDaoImpl chargerSummaryDao;

  // Holds a VehicleDaoImpl, which getChargerDao returns typed as ChargerDao.
  public volatile VehicleDaoImpl chargerDao;

  // Backs getVehicleConnectorDao and holds a VehicleConnectorDaoImpl built from this database.
  public volatile VehicleConnectorDaoImpl vehicleConnectorDao;

  // Room calls this while the database is being built. The helper it returns decides on first
  // access whether to create, migrate or just open the file, and it uses the delegate below for
  // each of those steps.
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 12 is the schema version Room stores in the file. When an existing file has a different
    // version, Room runs migrations between onPreMigrate and the schema check instead of running
    // createAllTables. The two strings after the delegate are hashes that RoomOpenHelper compares
    // with the one saved in room_master_table. If they differ at the same version, opening fails
    // instead of running on an unknown schema.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(12) {
      // Removes leftover FTS content sync triggers before a migration runs.
      @Override
      public final void onPreMigrate(final SupportSQLiteDatabase db) {
        // Drop statements are collected here and run only after the cursor is closed. This way the
        // trigger rows in sqlite_master are not changed while the cursor is still walking them.
        final List<String> _dropSQL = new ArrayList<String>();
        // Lists every trigger in the file. createAllTables creates none, so any match below comes
        // from the existing file's own schema.
        final Cursor _cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            // Column 0 is the only selected column, the trigger name.
            final String _name = _cursor.getString(0);
            // Only triggers with this prefix are dropped. For example, a trigger named
            // audit_vehicles would stay in place.
            if (_name.startsWith("room_fts_content_sync_")) {
              // IF EXISTS keeps the statement from failing if the trigger is already gone when it
              // runs.
              _dropSQL.add("DROP TRIGGER IF EXISTS " + _name);
            }
          }
        } finally {
          // Closed in finally, so a failure while reading still releases the cursor before the
          // exception leaves the method.
          _cursor.close();
        }
        // Runs the drops in the order the triggers were found. With no matching trigger the list
        // is empty and nothing runs.
        for (String _sql : _dropSQL) {
          db.execSQL(_sql);
        }
      }

      // Runs when RoomOpenHelper creates the file. It builds fourteen tables with their indices
      // and then records the schema hash. onValidateSchema below must describe exactly the same
      // columns, keys and indices, or the check that follows a migration will throw.
      @Override
      public final void createAllTables(final SupportSQLiteDatabase db) {
        // vehicles is keyed on an id supplied by the caller, with no AUTOINCREMENT. make and model
        // may be null, while hybrid is a NOT NULL integer.
        db.execSQL("CREATE TABLE IF NOT EXISTS `vehicles` (`id` INTEGER NOT NULL, `make` TEXT, `model` TEXT, `hybrid` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Every index created here has a matching TableInfo.Index in onValidateSchema with the
        // same name, column and ASC order. Renaming only one side makes validation fail.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_vehicles_id` ON `vehicles` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `vehicle_connectors` (`id` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_vehicle_connectors_id` ON `vehicle_connectors` (`id`)");
        // In this join table, the two-column primary key rejects the same vehicle and connector
        // pair twice. ON DELETE CASCADE removes the pair when either side is deleted, so deleting
        // vehicle 5 drops row (5, 2). The cascade acts only because onOpen turns foreign_keys on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `vehicle_connectors_join` (`vehicleId` INTEGER NOT NULL, `vehicleConnectorId` INTEGER NOT NULL, PRIMARY KEY(`vehicleId`, `vehicleConnectorId`), FOREIGN KEY(`vehicleId`) REFERENCES `vehicles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`vehicleConnectorId`) REFERENCES `vehicle_connectors`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The composite key already serves lookups by vehicleId, its first column. This index
        // covers vehicleConnectorId, which the key cannot serve alone, including the child lookup
        // SQLite makes when a vehicle_connectors row is deleted.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_vehicle_connectors_join_vehicleConnectorId` ON `vehicle_connectors_join` (`vehicleConnectorId`)");
        // In tariffs, free, adhoc and subscription are NOT NULL integers, and every TEXT column
        // may hold null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tariffs` (`id` INTEGER NOT NULL, `operator` TEXT, `summary` TEXT, `title` TEXT, `narrative` TEXT, `country` TEXT, `free` INTEGER NOT NULL, `adhoc` INTEGER NOT NULL, `subscription` INTEGER NOT NULL, `adhocMethod` TEXT, `status` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_tariffs_id` ON `tariffs` (`id`)");
        // latitude and longitude are NOT NULL REAL columns, so every charge point row carries
        // coordinates. id is supplied by the caller.
        db.execSQL("CREATE TABLE IF NOT EXISTS `charge_points` (`id` INTEGER NOT NULL, `title` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `address` TEXT, `town` TEXT, `postcode` TEXT, `status` TEXT, `notes` TEXT, `ocpiLocation` TEXT, `operator` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_charge_points_id` ON `charge_points` (`id`)");
        // Unlike the tables above, charger_units lets SQLite assign id with AUTOINCREMENT, so the
        // id of a deleted row is not handed out again. cpoId is declared TEXT NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `charger_units` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cpoId` TEXT NOT NULL, `status` TEXT, `operator` TEXT, `helpline` TEXT, `manufacturer` TEXT, `taxiOnly` INTEGER NOT NULL, `overrideStatus` INTEGER NOT NULL, `offersContactless` INTEGER NOT NULL, `acceptsCards` INTEGER NOT NULL)");
        // charger_units is indexed on cpoId rather than id, matching the index_charger_units_cpoId
        // entry checked in onValidateSchema.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_charger_units_cpoId` ON `charger_units` (`cpoId`)");
        // charger_connectors also uses AUTOINCREMENT ids and has no secondary index, so
        // onValidateSchema expects an empty index set for it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `charger_connectors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cpoRef` TEXT, `cpoRefOriginal` TEXT, `connectionTypeId` INTEGER NOT NULL, `power` INTEGER NOT NULL, `energyType` TEXT, `opStatus` TEXT)");
        // Links charge points to charger units. Removing a charge point removes only its link rows
        // here, not the charger units themselves.
        db.execSQL("CREATE TABLE IF NOT EXISTS `charge_point_units_join` (`chargePointId` INTEGER NOT NULL, `chargerUnitId` INTEGER NOT NULL, PRIMARY KEY(`chargePointId`, `chargerUnitId`), FOREIGN KEY(`chargePointId`) REFERENCES `charge_points`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`chargerUnitId`) REFERENCES `charger_units`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_charge_point_units_join_chargerUnitId` ON `charge_point_units_join` (`chargerUnitId`)");
        // Links charger units to connectors. Deleting one charger unit cascades into this table,
        // into charge_point_units_join and into charger_unit_tariff_join, all through the same
        // CASCADE clauses.
        db.execSQL("CREATE TABLE IF NOT EXISTS `charger_unit_connector_join` (`chargerUnitId` INTEGER NOT NULL, `chargerConnectorId` INTEGER NOT NULL, PRIMARY KEY(`chargerUnitId`, `chargerConnectorId`), FOREIGN KEY(`chargerUnitId`) REFERENCES `charger_units`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`chargerConnectorId`) REFERENCES `charger_connectors`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_charger_unit_connector_join_chargerConnectorId` ON `charger_unit_connector_join` (`chargerConnectorId`)");
        // Links charger units to tariffs. The index that follows covers lookups by tariffId, the
        // second key column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `charger_unit_tariff_join` (`chargerUnitId` INTEGER NOT NULL, `tariffId` INTEGER NOT NULL, PRIMARY KEY(`chargerUnitId`, `tariffId`), FOREIGN KEY(`chargerUnitId`) REFERENCES `charger_units`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`tariffId`) REFERENCES `tariffs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_charger_unit_tariff_join_tariffId` ON `charger_unit_tariff_join` (`tariffId`)");
        // news takes ids supplied by the caller. published, hideAfterBuild and hideBeforeBuild are
        // NOT NULL integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `news` (`id` INTEGER NOT NULL, `title` TEXT, `body` TEXT, `imageUrl` TEXT, `published` INTEGER NOT NULL, `hideAfterBuild` INTEGER NOT NULL, `hideBeforeBuild` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_news_id` ON `news` (`id`)");
        // destinations stores chargerId as a plain integer with no foreign key, so no cascade ties
        // it to another table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `destinations` (`id` INTEGER NOT NULL, `name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `chargerId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_destinations_id` ON `destinations` (`id`)");
        // favourites gets AUTOINCREMENT ids and, like destinations, keeps chargerId without a
        // foreign key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favourites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `chargerId` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_favourites_id` ON `favourites` (`id`)");
        // charger_operators has AUTOINCREMENT ids, no foreign keys and no index.
        db.execSQL("CREATE TABLE IF NOT EXISTS `charger_operators` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `shortName` TEXT, `safeName` TEXT, `web` TEXT, `helpline` TEXT, `live` INTEGER NOT NULL, `hasGraphics` INTEGER NOT NULL)");
        // room_master_table holds the schema hash that RoomOpenHelper reads on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 together with INSERT OR REPLACE keeps a single row, so running this
        // again overwrites the hash instead of adding a second row. The value equals the first
        // string passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '459e75488962d745633f01128870cb70')");
      }

      @Override
      public final void onCreate(final SupportSQLiteDatabase db) {
        // Runs after createAllTables on a new file and passes the same db to each callback
        // registered on the builder, in list order. A null list means no callbacks were
        // registered, and nothing runs.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public final void onOpen(final SupportSQLiteDatabase db) {
        // Stored first so the base RoomDatabase works with this connection, including the change
        // tracking started two steps later.
        mDatabase = db;
        // SQLite leaves foreign key enforcement off for each new connection, so it is switched on
        // at every open. Without it, none of the ON DELETE CASCADE clauses above would remove join
        // rows.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Starts change tracking on this connection for the tables named in
        // createInvalidationTracker.
        internalInitInvalidationTracker(db);
      }

      @Override
      public final void dropAllTables(final SupportSQLiteDatabase db) {
      }

      // Each block below builds the expected TableInfo for one table, reads the live one with
      // TableInfo.read and compares the two. The first table that differs ends the check with an
      // invalid result whose text shows both descriptions, and later tables are not examined.
      // RoomOpenHelper turns an invalid result into an exception.
      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The initial capacity is the column count and only sizes the map. The Column arguments
        // are name, SQL type, NOT NULL flag, primary key position (0 when outside the key) and
        // default value. For example, id is INTEGER, NOT NULL, at key position 1.
        final HashMap<String, TableInfo.Column> _columnsVehicles = new HashMap<String, TableInfo.Column>(4);
        _columnsVehicles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("make", new TableInfo.Column("make", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("hybrid", new TableInfo.Column("hybrid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // vehicles has no foreign keys, so an empty set is expected. An extra key found in the
        // file would make equals fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicles = new HashSet<TableInfo.Index>(1);
        // The Index arguments are name, unique flag (false here), column list and sort order,
        // matching CREATE INDEX index_vehicles_id above.
        _indicesVehicles.add(new TableInfo.Index("index_vehicles_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoVehicles = new TableInfo("vehicles", _columnsVehicles, _foreignKeysVehicles, _indicesVehicles);
        final TableInfo _existingVehicles = TableInfo.read(db, "vehicles");
        // Any difference in columns, foreign keys or indices counts as a mismatch. A missing table
        // reads back with no columns, so it fails here too.
        if (!_infoVehicles.equals(_existingVehicles)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions so a maintainer can see where they differ.
          return new RoomOpenHelper.ValidationResult(false, "vehicles(com.brivitro.android.WattsUp.database.entity.VehicleEntity).\n"
                  + " Expected:\n" + _infoVehicles + "\n"
                  + " Found:\n" + _existingVehicles);
        }
        final HashMap<String, TableInfo.Column> _columnsVehicleConnectors = new HashMap<String, TableInfo.Column>(2);
        _columnsVehicleConnectors.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleConnectors.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleConnectors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicleConnectors = new HashSet<TableInfo.Index>(1);
        _indicesVehicleConnectors.add(new TableInfo.Index("index_vehicle_connectors_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoVehicleConnectors = new TableInfo("vehicle_connectors", _columnsVehicleConnectors, _foreignKeysVehicleConnectors, _indicesVehicleConnectors);
        final TableInfo _existingVehicleConnectors = TableInfo.read(db, "vehicle_connectors");
        if (!_infoVehicleConnectors.equals(_existingVehicleConnectors)) {
          return new RoomOpenHelper.ValidationResult(false, "vehicle_connectors(com.brivitro.android.WattsUp.database.entity.VehicleConnectorEntity).\n"
                  + " Expected:\n" + _infoVehicleConnectors + "\n"
                  + " Found:\n" + _existingVehicleConnectors);
        }
        final HashMap<String, TableInfo.Column> _columnsVehicleConnectorsJoin = new HashMap<String, TableInfo.Column>(2);
        // Key positions 1 and 2 mirror PRIMARY KEY(vehicleId, vehicleConnectorId). Swapping them
        // would no longer match the file.
        _columnsVehicleConnectorsJoin.put("vehicleId", new TableInfo.Column("vehicleId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleConnectorsJoin.put("vehicleConnectorId", new TableInfo.Column("vehicleConnectorId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleConnectorsJoin = new HashSet<TableInfo.ForeignKey>(2);
        // The ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns. CASCADE and NO ACTION match the CREATE TABLE clause.
        _foreignKeysVehicleConnectorsJoin.add(new TableInfo.ForeignKey("vehicles", "CASCADE", "NO ACTION", Arrays.asList("vehicleId"), Arrays.asList("id")));
        _foreignKeysVehicleConnectorsJoin.add(new TableInfo.ForeignKey("vehicle_connectors", "CASCADE", "NO ACTION", Arrays.asList("vehicleConnectorId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesVehicleConnectorsJoin = new HashSet<TableInfo.Index>(1);
        _indicesVehicleConnectorsJoin.add(new TableInfo.Index("index_vehicle_connectors_join_vehicleConnectorId", false, Arrays.asList("vehicleConnectorId"), Arrays.asList("ASC")));
        final TableInfo _infoVehicleConnectorsJoin = new TableInfo("vehicle_connectors_join", _columnsVehicleConnectorsJoin, _foreignKeysVehicleConnectorsJoin, _indicesVehicleConnectorsJoin);
        final TableInfo _existingVehicleConnectorsJoin = TableInfo.read(db, "vehicle_connectors_join");
        if (!_infoVehicleConnectorsJoin.equals(_existingVehicleConnectorsJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "vehicle_connectors_join(com.brivitro.android.WattsUp.database.entity.VehicleJoinConnector).\n"
                  + " Expected:\n" + _infoVehicleConnectorsJoin + "\n"
                  + " Found:\n" + _existingVehicleConnectorsJoin);
        }
        // tariffs is checked with eleven columns. The three NOT NULL integers carry true in the
        // third argument and the rest carry false.
        final HashMap<String, TableInfo.Column> _columnsTariffs = new HashMap<String, TableInfo.Column>(11);
        _columnsTariffs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffs.put("operator", new TableInfo.Column("operator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffs.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffs.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffs.put("narrative", new TableInfo.Column("narrative", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffs.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffs.put("free", new TableInfo.Column("free", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffs.put("adhoc", new TableInfo.Column("adhoc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffs.put("subscription", new TableInfo.Column("subscription", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffs.put("adhocMethod", new TableInfo.Column("adhocMethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffs.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTariffs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTariffs = new HashSet<TableInfo.Index>(1);
        _indicesTariffs.add(new TableInfo.Index("index_tariffs_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoTariffs = new TableInfo("tariffs", _columnsTariffs, _foreignKeysTariffs, _indicesTariffs);
        final TableInfo _existingTariffs = TableInfo.read(db, "tariffs");
        if (!_infoTariffs.equals(_existingTariffs)) {
          return new RoomOpenHelper.ValidationResult(false, "tariffs(com.brivitro.android.WattsUp.database.entity.TariffEntity).\n"
                  + " Expected:\n" + _infoTariffs + "\n"
                  + " Found:\n" + _existingTariffs);
        }
        final HashMap<String, TableInfo.Column> _columnsChargePoints = new HashMap<String, TableInfo.Column>(11);
        _columnsChargePoints.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargePoints.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL with the NOT NULL flag true matches latitude REAL NOT NULL, and longitude on the
        // next line works the same way.
        _columnsChargePoints.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargePoints.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargePoints.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargePoints.put("town", new TableInfo.Column("town", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargePoints.put("postcode", new TableInfo.Column("postcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargePoints.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargePoints.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargePoints.put("ocpiLocation", new TableInfo.Column("ocpiLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargePoints.put("operator", new TableInfo.Column("operator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChargePoints = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChargePoints = new HashSet<TableInfo.Index>(1);
        _indicesChargePoints.add(new TableInfo.Index("index_charge_points_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoChargePoints = new TableInfo("charge_points", _columnsChargePoints, _foreignKeysChargePoints, _indicesChargePoints);
        final TableInfo _existingChargePoints = TableInfo.read(db, "charge_points");
        if (!_infoChargePoints.equals(_existingChargePoints)) {
          return new RoomOpenHelper.ValidationResult(false, "charge_points(com.brivitro.android.WattsUp.database.entity.ChargePointEntity).\n"
                  + " Expected:\n" + _infoChargePoints + "\n"
                  + " Found:\n" + _existingChargePoints);
        }
        final HashMap<String, TableInfo.Column> _columnsChargerUnits = new HashMap<String, TableInfo.Column>(10);
        // AUTOINCREMENT does not appear in TableInfo, so this AUTOINCREMENT id is described the
        // same way as a key supplied by the caller.
        _columnsChargerUnits.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // cpoId is the only TEXT column in all these checks whose NOT NULL flag is true.
        _columnsChargerUnits.put("cpoId", new TableInfo.Column("cpoId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerUnits.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerUnits.put("operator", new TableInfo.Column("operator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerUnits.put("helpline", new TableInfo.Column("helpline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerUnits.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerUnits.put("taxiOnly", new TableInfo.Column("taxiOnly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerUnits.put("overrideStatus", new TableInfo.Column("overrideStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerUnits.put("offersContactless", new TableInfo.Column("offersContactless", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerUnits.put("acceptsCards", new TableInfo.Column("acceptsCards", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChargerUnits = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChargerUnits = new HashSet<TableInfo.Index>(1);
        // The only index expected on charger_units is the one on cpoId.
        _indicesChargerUnits.add(new TableInfo.Index("index_charger_units_cpoId", false, Arrays.asList("cpoId"), Arrays.asList("ASC")));
        final TableInfo _infoChargerUnits = new TableInfo("charger_units", _columnsChargerUnits, _foreignKeysChargerUnits, _indicesChargerUnits);
        final TableInfo _existingChargerUnits = TableInfo.read(db, "charger_units");
        if (!_infoChargerUnits.equals(_existingChargerUnits)) {
          return new RoomOpenHelper.ValidationResult(false, "charger_units(com.brivitro.android.WattsUp.database.entity.ChargerUnitEntity).\n"
                  + " Expected:\n" + _infoChargerUnits + "\n"
                  + " Found:\n" + _existingChargerUnits);
        }
        final HashMap<String, TableInfo.Column> _columnsChargerConnectors = new HashMap<String, TableInfo.Column>(7);
        _columnsChargerConnectors.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerConnectors.put("cpoRef", new TableInfo.Column("cpoRef", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerConnectors.put("cpoRefOriginal", new TableInfo.Column("cpoRefOriginal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerConnectors.put("connectionTypeId", new TableInfo.Column("connectionTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerConnectors.put("power", new TableInfo.Column("power", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerConnectors.put("energyType", new TableInfo.Column("energyType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerConnectors.put("opStatus", new TableInfo.Column("opStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChargerConnectors = new HashSet<TableInfo.ForeignKey>(0);
        // The index set is empty because charger_connectors is created with no index, so the file
        // must have none either.
        final HashSet<TableInfo.Index> _indicesChargerConnectors = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChargerConnectors = new TableInfo("charger_connectors", _columnsChargerConnectors, _foreignKeysChargerConnectors, _indicesChargerConnectors);
        final TableInfo _existingChargerConnectors = TableInfo.read(db, "charger_connectors");
        if (!_infoChargerConnectors.equals(_existingChargerConnectors)) {
          return new RoomOpenHelper.ValidationResult(false, "charger_connectors(com.brivitro.android.WattsUp.database.entity.ChargerConnectorEntity).\n"
                  + " Expected:\n" + _infoChargerConnectors + "\n"
                  + " Found:\n" + _existingChargerConnectors);
        }
        final HashMap<String, TableInfo.Column> _columnsChargePointUnitsJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsChargePointUnitsJoin.put("chargePointId", new TableInfo.Column("chargePointId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargePointUnitsJoin.put("chargerUnitId", new TableInfo.Column("chargerUnitId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChargePointUnitsJoin = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysChargePointUnitsJoin.add(new TableInfo.ForeignKey("charge_points", "CASCADE", "NO ACTION", Arrays.asList("chargePointId"), Arrays.asList("id")));
        _foreignKeysChargePointUnitsJoin.add(new TableInfo.ForeignKey("charger_units", "CASCADE", "NO ACTION", Arrays.asList("chargerUnitId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesChargePointUnitsJoin = new HashSet<TableInfo.Index>(1);
        // The index covers the second key column, chargerUnitId, just as the vehicle join table
        // indexes its second column.
        _indicesChargePointUnitsJoin.add(new TableInfo.Index("index_charge_point_units_join_chargerUnitId", false, Arrays.asList("chargerUnitId"), Arrays.asList("ASC")));
        final TableInfo _infoChargePointUnitsJoin = new TableInfo("charge_point_units_join", _columnsChargePointUnitsJoin, _foreignKeysChargePointUnitsJoin, _indicesChargePointUnitsJoin);
        final TableInfo _existingChargePointUnitsJoin = TableInfo.read(db, "charge_point_units_join");
        if (!_infoChargePointUnitsJoin.equals(_existingChargePointUnitsJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "charge_point_units_join(com.brivitro.android.WattsUp.database.entity.ChargePointJoinUnit).\n"
                  + " Expected:\n" + _infoChargePointUnitsJoin + "\n"
                  + " Found:\n" + _existingChargePointUnitsJoin);
        }
        final HashMap<String, TableInfo.Column> _columnsChargerUnitConnectorJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsChargerUnitConnectorJoin.put("chargerUnitId", new TableInfo.Column("chargerUnitId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerUnitConnectorJoin.put("chargerConnectorId", new TableInfo.Column("chargerConnectorId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChargerUnitConnectorJoin = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysChargerUnitConnectorJoin.add(new TableInfo.ForeignKey("charger_units", "CASCADE", "NO ACTION", Arrays.asList("chargerUnitId"), Arrays.asList("id")));
        _foreignKeysChargerUnitConnectorJoin.add(new TableInfo.ForeignKey("charger_connectors", "CASCADE", "NO ACTION", Arrays.asList("chargerConnectorId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesChargerUnitConnectorJoin = new HashSet<TableInfo.Index>(1);
        // Expected index on chargerConnectorId only. chargerUnitId lookups use the primary key's
        // leading column.
        _indicesChargerUnitConnectorJoin.add(new TableInfo.Index("index_charger_unit_connector_join_chargerConnectorId", false, Arrays.asList("chargerConnectorId"), Arrays.asList("ASC")));
        final TableInfo _infoChargerUnitConnectorJoin = new TableInfo("charger_unit_connector_join", _columnsChargerUnitConnectorJoin, _foreignKeysChargerUnitConnectorJoin, _indicesChargerUnitConnectorJoin);
        final TableInfo _existingChargerUnitConnectorJoin = TableInfo.read(db, "charger_unit_connector_join");
        if (!_infoChargerUnitConnectorJoin.equals(_existingChargerUnitConnectorJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "charger_unit_connector_join(com.brivitro.android.WattsUp.database.entity.ChargerUnitJoinConnector).\n"
                  + " Expected:\n" + _infoChargerUnitConnectorJoin + "\n"
                  + " Found:\n" + _existingChargerUnitConnectorJoin);
        }
        final HashMap<String, TableInfo.Column> _columnsChargerUnitTariffJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsChargerUnitTariffJoin.put("chargerUnitId", new TableInfo.Column("chargerUnitId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerUnitTariffJoin.put("tariffId", new TableInfo.Column("tariffId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChargerUnitTariffJoin = new HashSet<TableInfo.ForeignKey>(2);
        // Both foreign keys of this join cascade on delete, so removing a tariff or a charger unit
        // clears the matching pairs.
        _foreignKeysChargerUnitTariffJoin.add(new TableInfo.ForeignKey("charger_units", "CASCADE", "NO ACTION", Arrays.asList("chargerUnitId"), Arrays.asList("id")));
        _foreignKeysChargerUnitTariffJoin.add(new TableInfo.ForeignKey("tariffs", "CASCADE", "NO ACTION", Arrays.asList("tariffId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesChargerUnitTariffJoin = new HashSet<TableInfo.Index>(1);
        _indicesChargerUnitTariffJoin.add(new TableInfo.Index("index_charger_unit_tariff_join_tariffId", false, Arrays.asList("tariffId"), Arrays.asList("ASC")));
        final TableInfo _infoChargerUnitTariffJoin = new TableInfo("charger_unit_tariff_join", _columnsChargerUnitTariffJoin, _foreignKeysChargerUnitTariffJoin, _indicesChargerUnitTariffJoin);
        final TableInfo _existingChargerUnitTariffJoin = TableInfo.read(db, "charger_unit_tariff_join");
        if (!_infoChargerUnitTariffJoin.equals(_existingChargerUnitTariffJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "charger_unit_tariff_join(com.brivitro.android.WattsUp.database.entity.ChargerUnitJoinTariff).\n"
                  + " Expected:\n" + _infoChargerUnitTariffJoin + "\n"
                  + " Found:\n" + _existingChargerUnitTariffJoin);
        }
        final HashMap<String, TableInfo.Column> _columnsNews = new HashMap<String, TableInfo.Column>(7);
        _columnsNews.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // published, hideAfterBuild and hideBeforeBuild are all expected as INTEGER NOT NULL.
        _columnsNews.put("published", new TableInfo.Column("published", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("hideAfterBuild", new TableInfo.Column("hideAfterBuild", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("hideBeforeBuild", new TableInfo.Column("hideBeforeBuild", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNews = new HashSet<TableInfo.Index>(1);
        _indicesNews.add(new TableInfo.Index("index_news_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoNews = new TableInfo("news", _columnsNews, _foreignKeysNews, _indicesNews);
        final TableInfo _existingNews = TableInfo.read(db, "news");
        if (!_infoNews.equals(_existingNews)) {
          return new RoomOpenHelper.ValidationResult(false, "news(com.brivitro.android.WattsUp.database.entity.NewsEntity).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews);
        }
        final HashMap<String, TableInfo.Column> _columnsDestinations = new HashMap<String, TableInfo.Column>(6);
        _columnsDestinations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDestinations.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDestinations.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDestinations.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDestinations.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDestinations.put("chargerId", new TableInfo.Column("chargerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign key is expected on chargerId, matching the plain INTEGER NOT NULL column
        // created above.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDestinations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDestinations = new HashSet<TableInfo.Index>(1);
        _indicesDestinations.add(new TableInfo.Index("index_destinations_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoDestinations = new TableInfo("destinations", _columnsDestinations, _foreignKeysDestinations, _indicesDestinations);
        final TableInfo _existingDestinations = TableInfo.read(db, "destinations");
        if (!_infoDestinations.equals(_existingDestinations)) {
          return new RoomOpenHelper.ValidationResult(false, "destinations(com.brivitro.android.WattsUp.database.entity.DestinationEntity).\n"
                  + " Expected:\n" + _infoDestinations + "\n"
                  + " Found:\n" + _existingDestinations);
        }
        final HashMap<String, TableInfo.Column> _columnsFavourites = new HashMap<String, TableInfo.Column>(3);
        _columnsFavourites.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavourites.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // As in destinations, chargerId in favourites is checked as a plain NOT NULL integer with
        // no foreign key.
        _columnsFavourites.put("chargerId", new TableInfo.Column("chargerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavourites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavourites = new HashSet<TableInfo.Index>(1);
        _indicesFavourites.add(new TableInfo.Index("index_favourites_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoFavourites = new TableInfo("favourites", _columnsFavourites, _foreignKeysFavourites, _indicesFavourites);
        final TableInfo _existingFavourites = TableInfo.read(db, "favourites");
        if (!_infoFavourites.equals(_existingFavourites)) {
          return new RoomOpenHelper.ValidationResult(false, "favourites(com.brivitro.android.WattsUp.database.entity.FavouriteEntity).\n"
                  + " Expected:\n" + _infoFavourites + "\n"
                  + " Found:\n" + _existingFavourites);
        }
        final HashMap<String, TableInfo.Column> _columnsChargerOperators = new HashMap<String, TableInfo.Column>(8);
        _columnsChargerOperators.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerOperators.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerOperators.put("shortName", new TableInfo.Column("shortName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerOperators.put("safeName", new TableInfo.Column("safeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerOperators.put("web", new TableInfo.Column("web", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerOperators.put("helpline", new TableInfo.Column("helpline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerOperators.put("live", new TableInfo.Column("live", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargerOperators.put("hasGraphics", new TableInfo.Column("hasGraphics", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChargerOperators = new HashSet<TableInfo.ForeignKey>(0);
        // charger_operators is checked last, in the same order as it was created, and no indices
        // or foreign keys are expected.
        final HashSet<TableInfo.Index> _indicesChargerOperators = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChargerOperators = new TableInfo("charger_operators", _columnsChargerOperators, _foreignKeysChargerOperators, _indicesChargerOperators);
        final TableInfo _existingChargerOperators = TableInfo.read(db, "charger_operators");
        if (!_infoChargerOperators.equals(_existingChargerOperators)) {
          return new RoomOpenHelper.ValidationResult(false, "charger_operators(com.brivitro.android.WattsUp.database.entity.ChargerOperatorEntity).\n"
                  + " Expected:\n" + _infoChargerOperators + "\n"
                  + " Found:\n" + _existingChargerOperators);
        }
        // Reached only when all fourteen tables match. A valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "459e75488962d745633f01128870cb70", "0adb85f02b2cecf8983b7868a98cb41f");
    // Context and name come from the builder configuration. A null name is passed through as is,
    // which the framework SQLite helper treats as an in-memory database.
    final Context _context = config.context;
    final String _name = config.name;
    // Checked after the RoomOpenHelper is built but before the framework helper, which needs a
    // context to locate the database file.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The RoomOpenHelper acts as the framework helper's callback, so SQLite's create, upgrade and
    // open events reach the delegate above.
    return new FrameworkSQLiteOpenHelper(_context, _name, _openHelper, false);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views, so every tracked
    // name below is a plain table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match createAllTables. A table left out here would never tell observers
    // about its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "vehicles","vehicle_connectors","vehicle_connectors_join","tariffs","charge_points","charger_units","charger_connectors","charge_point_units_join","charger_unit_connector_join","charger_unit_tariff_join","news","destinations","favourites","charger_operators");
  }

  @Override
  public final void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed on the
    // builder.
    assertNotMainThread();
    // Getting the writable database runs creation, migration or validation first if the file was
    // not open yet.
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // Started inside try so that endTransaction in finally always runs and rolls back unless
      // setTransactionSuccessful was reached.
      beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // These are the same fourteen names as in createAllTables. A table left off this list would
      // keep its rows after a clear.
      for (String _table : new String[] {"vehicles", "vehicle_connectors", "vehicle_connectors_join", "tariffs", "charge_points", "charger_units", "charger_connectors", "charge_point_units_join", "charger_unit_connector_join", "charger_unit_tariff_join", "news", "destinations", "favourites", "charger_operators"}) {
        // DELETE with no WHERE removes every row but keeps the table and its indices. It does not
        // reset the AUTOINCREMENT counters kept in sqlite_sequence.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // Marks the deletes for commit. If any DELETE throws, this line is skipped and
      // endTransaction rolls all of them back, leaving every table as it was.
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room checks this map when the database is built. Every DAO interface maps to an empty list,
    // so none of the fifteen needs a type converter from the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keys are DAO interfaces, not the classes the getters build. For example, ChargerDao and
    // RecordDao appear here by interface name.
    _typeConvertersMap.put(ChargerDao.class, Collections.emptyList());
    _typeConvertersMap.put(VehicleConnectorDao.class, Collections.emptyList());
    _typeConvertersMap.put(RecordDao.class, Collections.emptyList());
    _typeConvertersMap.put(TariffLookup.class, Collections.emptyList());
    _typeConvertersMap.put(ChargePointDao.class, Collections.emptyList());
    _typeConvertersMap.put(ChargerUnitDao.class, Collections.emptyList());
    _typeConvertersMap.put(ChargerConnectorDao.class, Collections.emptyList());
    _typeConvertersMap.put(ChargePointUnitDao.class, Collections.emptyList());
    _typeConvertersMap.put(ChargerConnectorQueryDao.class, Collections.emptyList());
    _typeConvertersMap.put(TariffDao.class, Collections.emptyList());
    _typeConvertersMap.put(NewsDao.class, Collections.emptyList());
    _typeConvertersMap.put(DestinationDao.class, Collections.emptyList());
    _typeConvertersMap.put(FavouriteDao.class, Collections.emptyList());
    _typeConvertersMap.put(ChargerOperatorDao.class, Collections.emptyList());
    _typeConvertersMap.put(ChargerSummaryDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty, so no auto-migration needs a spec object from the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are defined, so the map argument goes unused and Room receives an empty
    // list.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final ChargerSummaryDao getChargerSummaryDao() {
    // Double-checked lazy creation, shared by every getter below. A non-null field is returned
    // without locking. Otherwise the lock on this database is taken and the field is checked
    // again, so two threads racing on the first call still build only one instance.
    if (chargerSummaryDao != null) {
      return chargerSummaryDao;
    } else {
      synchronized(this) {
        // Every getter locks this same object, so while one DAO is being built, callers of any
        // other getter whose field is still null wait briefly.
        if(chargerSummaryDao == null) {
          chargerSummaryDao = new ChargerSummaryDaoImpl(this, 4);
        }
        // Returned inside the lock, so a thread that waited gets the instance the first thread
        // stored.
        return chargerSummaryDao;
      }
    }
  }

  @Override
  public final VehicleConnectorDao getVehicleConnectorDao() {
    // Same lazy pattern, building a VehicleConnectorDaoImpl from this database on the first call.
    if (vehicleConnectorDao != null) {
      return vehicleConnectorDao;
    } else {
      synchronized(this) {
        if(vehicleConnectorDao == null) {
          vehicleConnectorDao = new VehicleConnectorDaoImpl(this);
        }
        return vehicleConnectorDao;
      }
    }
  }

  @Override
  public final ChargerDao getChargerDao() {
    // The ChargerDao handed out here is a VehicleDaoImpl, kept in the field named chargerDao.
    if (chargerDao != null) {
      return chargerDao;
    } else {
      synchronized(this) {
        if(chargerDao == null) {
          chargerDao = new VehicleDaoImpl(this);
        }
        return chargerDao;
      }
    }
  }

  // getRecordDao hands out the VehicleConnectorJoinDaoImpl kept in the field named recordDao.
  @Override
  public final RecordDao getRecordDao() {
    // Follows the same check, lock and recheck steps as getChargerSummaryDao.
    if (recordDao != null) {
      return recordDao;
    } else {
      synchronized(this) {
        if(recordDao == null) {
          recordDao = new VehicleConnectorJoinDaoImpl(this);
        }
        return recordDao;
      }
    }
  }

  // getTariffLookup hands out a TariffLookupImpl, kept in the field named tariffLookup;
  // getTariffDao below uses the separate TariffDaoImpl.
  @Override
  public final TariffLookup getTariffLookup() {
    // Follows the same check, lock and recheck steps, so only one TariffLookupImpl is ever stored.
    if (tariffLookup != null) {
      return tariffLookup;
    } else {
      synchronized(this) {
        if(tariffLookup == null) {
          tariffLookup = new TariffLookupImpl(this);
        }
        return tariffLookup;
      }
    }
  }

  @Override
  public final ChargePointDao getChargePointDao() {
    // Same lazy pattern, building ChargePointDaoImpl with this database on the first call.
    if (chargePointDao != null) {
      return chargePointDao;
    } else {
      synchronized(this) {
        if(chargePointDao == null) {
          chargePointDao = new ChargePointDaoImpl(this);
        }
        return chargePointDao;
      }
    }
  }

  @Override
  public final ChargerUnitDao getChargerUnitDao() {
    // Same lazy pattern, building ChargerUnitDaoImpl with this database on the first call.
    if (chargerUnitDao != null) {
      return chargerUnitDao;
    } else {
      synchronized(this) {
        if(chargerUnitDao == null) {
          chargerUnitDao = new ChargerUnitDaoImpl(this);
        }
        return chargerUnitDao;
      }
    }
  }

  @Override
  public final ChargerConnectorDao getChargerConnectorDao() {
    // Same lazy pattern. The instance is independent of the one in chargerConnectorQueryDao.
    if (chargerConnectorDao != null) {
      return chargerConnectorDao;
    } else {
      synchronized(this) {
        if(chargerConnectorDao == null) {
          chargerConnectorDao = new ChargerConnectorDaoImpl(this);
        }
        return chargerConnectorDao;
      }
    }
  }

  @Override
  public final ChargePointUnitDao getChargePointUnitDao() {
    // Same lazy pattern, building ChargePointUnitDaoImpl with this database on the first call.
    if (chargePointUnitDao != null) {
      return chargePointUnitDao;
    } else {
      synchronized(this) {
        if(chargePointUnitDao == null) {
          chargePointUnitDao = new ChargePointUnitDaoImpl(this);
        }
        return chargePointUnitDao;
      }
    }
  }

  // getChargerConnectorQueryDao hands out a ChargerConnectorQueryDaoImpl kept in chargerConnectorQueryDao, while
  // getChargerConnectorDao uses ChargerConnectorDaoImpl in chargerConnectorDao.
  @Override
  public final ChargerConnectorQueryDao getChargerConnectorQueryDao() {
    // Follows the same check, lock and recheck steps as the other getters.
    if (chargerConnectorQueryDao != null) {
      return chargerConnectorQueryDao;
    } else {
      synchronized(this) {
        if(chargerConnectorQueryDao == null) {
          chargerConnectorQueryDao = new ChargerConnectorQueryDaoImpl(this);
        }
        return chargerConnectorQueryDao;
      }
    }
  }

  @Override
  public final TariffDao getTariffDao() {
    // Same lazy pattern. The instance is independent of the TariffLookupImpl returned by
    // getTariffLookup.
    if (tariffDao != null) {
      return tariffDao;
    } else {
      synchronized(this) {
        if(tariffDao == null) {
          tariffDao = new TariffDaoImpl(this);
        }
        return tariffDao;
      }
    }
  }

  @Override
  public final NewsDao getNewsDao() {
    // Same lazy pattern, building NewsDaoImpl with this database on the first call.
    if (newsDao != null) {
      return newsDao;
    } else {
      synchronized(this) {
        if(newsDao == null) {
          newsDao = new NewsDaoImpl(this);
        }
        return newsDao;
      }
    }
  }

  @Override
  public final DestinationDao getDestinationDao() {
    // Same lazy pattern, building DestinationDaoImpl with this database on the first call.
    if (destinationDao != null) {
      return destinationDao;
    } else {
      synchronized(this) {
        if(destinationDao == null) {
          destinationDao = new DestinationDaoImpl(this);
        }
        return destinationDao;
      }
    }
  }

  @Override
  public final FavouriteDao getFavouriteDao() {
    // Same lazy pattern, building FavouriteDaoImpl with this database on the first call.
    if (favouriteDao != null) {
      return favouriteDao;
    } else {
      synchronized(this) {
        if(favouriteDao == null) {
          favouriteDao = new FavouriteDaoImpl(this);
        }
        return favouriteDao;
      }
    }
  }

  @Override
  public final ChargerOperatorDao getChargerOperatorDao() {
    // Same lazy pattern, building ChargerOperatorDaoImpl with this database on the first call.
    if (chargerOperatorDao != null) {
      return chargerOperatorDao;
    } else {
      synchronized(this) {
        if(chargerOperatorDao == null) {
          chargerOperatorDao = new ChargerOperatorDaoImpl(this);
        }
        return chargerOperatorDao;
      }
    }
  }
}
