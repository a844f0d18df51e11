/*
 * Builds and runs the app's local SQLite store through Room: it declares ten tables at schema
 * version 4, creates or drops them when the open helper asks, checks each table's columns, keys
 * and indices after a migration, and hands out one shared instance of each of seven DAOs.
 * createOpenHelper wraps an anonymous RoomOpenHelper.Delegate whose callbacks run when the file is
 * created, opened or migrated. createInvalidationTracker registers the same ten tables, so change
 * observers hear about writes to any of them. The table list appears in five places (create, drop,
 * validate, tracker, clearAllTables), and the identity hash written in createAllTables must equal
 * the one passed to RoomOpenHelper. The DAO getters all lock on this object and give each DAO the
 * database itself.
 */
package com.selbetia.posmobile.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.selbetia.posmobile.data.daos.MobileAgencyRegisterTemplatesDao;
import com.selbetia.posmobile.data.daos.MobileAgencyRegisterTemplatesDao_Impl;
import com.selbetia.posmobile.data.daos.MobileBatchDao;
import com.selbetia.posmobile.data.daos.MobileBatchDao_Impl;
import com.selbetia.posmobile.data.daos.MobileCategoryDao;
import com.selbetia.posmobile.data.daos.MobileCategoryDao_Impl;
import com.selbetia.posmobile.data.daos.MobileProductDao;
import com.selbetia.posmobile.data.daos.MobileProductDao_Impl;
import com.selbetia.posmobile.data.daos.MobileRegisterHardwareTemplatesDao;
import com.selbetia.posmobile.data.daos.MobileRegisterHardwareTemplatesDao_Impl;
import com.selbetia.posmobile.data.daos.MobileTagDao;
import com.selbetia.posmobile.data.daos.MobileTagDao_Impl;
import com.selbetia.posmobile.data.daos.MobileUserDao;
import com.selbetia.posmobile.data.daos.MobileUserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete subclass of the abstract MobileDatabase. It supplies the schema callbacks Room needs to
 * open the file and the bodies of the DAO getters that the abstract class declares.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MobileDatabase_Impl extends MobileDatabase {
  // Cached user DAO, null until getUserDao first runs. It is volatile so that a thread reading a
  // non-null value on the unlocked fast path also sees a fully built object.
  private volatile MobileUserDao _mobileUserDao;

  // Cached category DAO, filled lazily by getCategoryDao under the same locking pattern as the
  // other DAO fields.
  private volatile MobileCategoryDao _mobileCategoryDao;

  // Cached product DAO, filled once by getProductDao.
  private volatile MobileProductDao _mobileProductDao;

  // Cached tag DAO, filled once by getTagDao.
  private volatile MobileTagDao _mobileTagDao;

  // Cached batch DAO, filled once by getBatchDao.
  private volatile MobileBatchDao _mobileBatchDao;

  // Cached agency register template DAO, filled once by getAgencyRegisterTemplatesDao.
  private volatile MobileAgencyRegisterTemplatesDao _mobileAgencyRegisterTemplatesDao;

  // Cached register hardware template DAO, filled once by getRegisterHardwareTemplatesDao.
  private volatile MobileRegisterHardwareTemplatesDao _mobileRegisterHardwareTemplatesDao;

  // Called by RoomDatabase while it initialises. It returns the helper that owns the real
  // connection, and every create, open and migrate event on that connection is routed to the
  // delegate built here.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 is the schema version the helper compares against the file's user_version to decide
    // between create, migrate or plain open. The first trailing string is the identity hash that
    // RoomOpenHelper checks against the row that createAllTables stores in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs on a brand-new file, and again after dropAllTables when a destructive migration wipes
      // the schema. It issues all DDL and then records the identity hash.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // username uses COLLATE NOCASE, so equality tests and the composite index on it ignore
        // ASCII case. For example, "Admin" and "admin" compare equal in this column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `username` TEXT COLLATE NOCASE, `first_name` TEXT, `last_name` TEXT, `password` TEXT, `password_format` INTEGER NOT NULL, `email` TEXT, `pin` TEXT, `is_approved` INTEGER NOT NULL, `accepted_tos_version` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This index and the next one are created alongside the users table, and validateMigration
        // expects both to exist under exactly these names and column orders.
        _db.execSQL("CREATE  INDEX `index_users_first_name_last_name` ON `users` (`first_name`, `last_name`)");
        _db.execSQL("CREATE  INDEX `index_users_username_password_pin` ON `users` (`username`, `password`, `pin`)");
        // This is the only table with an AUTOINCREMENT key, so SQLite assigns the id when a row is
        // inserted with a null or zero id. user_id is a plain integer with no foreign key to
        // users.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userpermissions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `permission` INTEGER NOT NULL)");
        // parent_id is a nullable integer with no constraint, so category nesting is not enforced
        // by the database.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER NOT NULL, `revision_datetime` INTEGER, `type_id` INTEGER, `name` TEXT, `is_active` INTEGER NOT NULL, `color` INTEGER NOT NULL, `glyph` TEXT, `glyph_type_id` INTEGER, `parent_id` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE  INDEX `index_categories_name_is_active` ON `categories` (`name`, `is_active`)");
        // Prices, cost, tare and quantity are TEXT columns, so SQLite compares and sorts them as
        // strings. In the (product_name, unit_price) index, "10.00" sorts before "9.00".
        _db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`id` INTEGER NOT NULL, `product_name` TEXT NOT NULL, `unit_price` TEXT NOT NULL, `is_tax_inherited` INTEGER NOT NULL, `creation_datetime` INTEGER NOT NULL, `revision_datetime` INTEGER NOT NULL, `station_id` INTEGER, `master_price` TEXT, `override_price` TEXT, `available` INTEGER NOT NULL, `product_code` TEXT, `manufacturer` TEXT, `model` TEXT, `part_number` TEXT, `description` TEXT, `is_discountable` INTEGER NOT NULL, `is_giftCard` INTEGER NOT NULL, `active` INTEGER NOT NULL, `allow_partial` INTEGER NOT NULL, `unit_of_measurement_type_id` INTEGER, `tare` TEXT, `category_id` INTEGER, `message_id` INTEGER, `enable_amount_time_of_use` INTEGER NOT NULL, `cached_category_color` INTEGER, `cached_category_name` TEXT, `is_trackable` INTEGER NOT NULL, `cost` TEXT, `override_cost` TEXT, `quantity_on_hand` TEXT, `can_order_ahead` INTEGER NOT NULL, `cached_search_content` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE  INDEX `index_products_product_name_unit_price` ON `products` (`product_name`, `unit_price`)");
        // The composite primary key allows one row per (tax_id, product_id) pair. A product can
        // carry several taxes, but the same tax cannot be listed twice for it; cart_product_id is
        // outside the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `producttaxes` (`tax_id` INTEGER NOT NULL, `product_id` INTEGER NOT NULL, `cart_product_id` INTEGER NOT NULL, `name` TEXT, `rate` TEXT, PRIMARY KEY(`tax_id`, `product_id`))");
        // Unlike the categories table, name and glyph are NOT NULL here, so inserting a tag that
        // lacks either fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER NOT NULL, `revision_datetime` INTEGER, `name` TEXT NOT NULL, `ordinal` INTEGER NOT NULL, `color` INTEGER NOT NULL, `start_time` TEXT, `end_time` TEXT, `glyph` TEXT NOT NULL, `glyph_type_id` INTEGER, `price` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE  INDEX `index_tags_name` ON `tags` (`name`)");
        _db.execSQL("CREATE  INDEX `index_tags_ordinal` ON `tags` (`ordinal`)");
        // The key spans id, tag_id and product_id, so the same id may repeat as long as the tag or
        // product differs. The three indexes cover lookups by tag, by product and by the pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tagproductassns` (`id` INTEGER NOT NULL, `tag_id` INTEGER NOT NULL, `product_id` INTEGER NOT NULL, `ordinal` INTEGER NOT NULL, `price` TEXT, `cache_tag_start_time` TEXT, `cache_tag_end_time` TEXT, `cache_tag_price` TEXT, PRIMARY KEY(`id`, `tag_id`, `product_id`))");
        _db.execSQL("CREATE  INDEX `index_tagproductassns_tag_id_product_id` ON `tagproductassns` (`tag_id`, `product_id`)");
        _db.execSQL("CREATE  INDEX `index_tagproductassns_product_id` ON `tagproductassns` (`product_id`)");
        _db.execSQL("CREATE  INDEX `index_tagproductassns_tag_id` ON `tagproductassns` (`tag_id`)");
        // Rows are keyed by batch_number with no AUTOINCREMENT, so the caller supplies the number.
        // local_batch_number is a separate NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `batches` (`batch_number` INTEGER NOT NULL, `creation_datetime` INTEGER, `creation_user_id` INTEGER NOT NULL, `revision_datetime` INTEGER, `revision_user_id` INTEGER NOT NULL, `process_id` TEXT, `local_batch_number` INTEGER NOT NULL, `starting_cash` TEXT, `open_date_time` INTEGER, `open_user_id` INTEGER NOT NULL, `close_datetime` INTEGER, `close_user_id` INTEGER NOT NULL, `notification_type` INTEGER, `metadata` TEXT, `error_message` TEXT, PRIMARY KEY(`batch_number`))");
        // Each row pairs a register template with one sub hardware entry flattened into the sub_
        // columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `agency_register_templates` (`id` INTEGER NOT NULL, `agency_id` INTEGER NOT NULL, `register_template_id` INTEGER NOT NULL, `device_type_id` INTEGER NOT NULL, `product_package_name` TEXT NOT NULL, `product_package_description` TEXT, `bluetooth_name` TEXT, `sub_id` INTEGER NOT NULL, `sub_hardware_name` TEXT NOT NULL, `sub_hardware_description` TEXT, `sub_bluetooth_name` TEXT, `sub_register_image_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This UNIQUE index means a second row with an existing sub_id violates the constraint.
        // What happens then depends on the conflict strategy of the DAO insert.
        _db.execSQL("CREATE UNIQUE INDEX `index_agency_register_templates_sub_id` ON `agency_register_templates` (`sub_id`)");
        // The address column is nullable, while every id and type column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `register_hardware_templates` (`id` INTEGER NOT NULL, `register_template_id` INTEGER NOT NULL, `hardware_type_id` INTEGER NOT NULL, `connection_type_id` INTEGER NOT NULL, `address` TEXT, `supported_hardware_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE  INDEX `index_register_hardware_templates_id_register_template_id` ON `register_hardware_templates` (`id`, `register_template_id`)");
        // Room's bookkeeping table, holding the identity hash that is checked on every open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row, so running createAllTables again after a
        // destructive reset overwrites the hash instead of failing.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7b0b61bb88c991fe4ac14b9411cecf00')");
      }

      // Removes the ten app tables. SQLite drops each table's indexes with it, so no DROP INDEX is
      // needed. room_master_table is left in place, and its row is rewritten by createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `userpermissions`");
        _db.execSQL("DROP TABLE IF EXISTS `categories`");
        _db.execSQL("DROP TABLE IF EXISTS `products`");
        _db.execSQL("DROP TABLE IF EXISTS `producttaxes`");
        _db.execSQL("DROP TABLE IF EXISTS `tags`");
        _db.execSQL("DROP TABLE IF EXISTS `tagproductassns`");
        _db.execSQL("DROP TABLE IF EXISTS `batches`");
        _db.execSQL("DROP TABLE IF EXISTS `agency_register_templates`");
        _db.execSQL("DROP TABLE IF EXISTS `register_hardware_templates`");
      }

      // Runs after createAllTables on a freshly created file and forwards the event to each
      // callback registered on the builder, in registration order. mCallbacks is null when none
      // were registered.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is stored first so that the tracker setup and the user callbacks below already
        // see a usable database.
        mDatabase = _db;
        // Prepares change tracking on this connection before user callbacks run, so their writes
        // can be observed.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations and removes Room's FTS sync triggers, so that migration statements
      // altering tables do not fire them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after migrations. For each table in turn it builds the expected TableInfo and
      // compares it with TableInfo.read from the live schema. The first mismatch throws, so the
      // tables after it are not checked.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes name, declared type, not-null flag and primary-key position. Position
        // 0 means the column is not in the key, and 1 means it is the first key column.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(10);
        _columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUsers.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsUsers.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0));
        _columnsUsers.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0));
        _columnsUsers.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsUsers.put("password_format", new TableInfo.Column("password_format", "INTEGER", true, 0));
        _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUsers.put("pin", new TableInfo.Column("pin", "TEXT", false, 0));
        _columnsUsers.put("is_approved", new TableInfo.Column("is_approved", "INTEGER", true, 0));
        _columnsUsers.put("accepted_tos_version", new TableInfo.Column("accepted_tos_version", "INTEGER", true, 0));
        // The expected foreign-key set is empty for every table here, so a migration that adds a
        // foreign key would also fail equality.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        // Each Index takes name, unique flag and the ordered column list, and all three must match
        // the live index.
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(2);
        _indicesUsers.add(new TableInfo.Index("index_users_first_name_last_name", false, Arrays.asList("first_name","last_name")));
        _indicesUsers.add(new TableInfo.Index("index_users_username_password_pin", false, Arrays.asList("username","password","pin")));
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        // Equality covers the table name, columns, foreign keys and indices. A missing, renamed or
        // retyped column, or a changed NOT NULL flag, fails the check.
        if (! _infoUsers.equals(_existingUsers)) {
          // The message prints both descriptions, so a diff between Expected and Found shows which
          // column or index the migration got wrong.
          throw new IllegalStateException("Migration didn't properly handle users(com.selbetia.posmobile.data.entities.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // userpermissions expects just three columns, with id as the sole key column and no
        // indices.
        final HashMap<String, TableInfo.Column> _columnsUserpermissions = new HashMap<String, TableInfo.Column>(3);
        _columnsUserpermissions.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserpermissions.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsUserpermissions.put("permission", new TableInfo.Column("permission", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserpermissions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserpermissions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserpermissions = new TableInfo("userpermissions", _columnsUserpermissions, _foreignKeysUserpermissions, _indicesUserpermissions);
        final TableInfo _existingUserpermissions = TableInfo.read(_db, "userpermissions");
        if (! _infoUserpermissions.equals(_existingUserpermissions)) {
          throw new IllegalStateException("Migration didn't properly handle userpermissions(com.selbetia.posmobile.data.entities.UserPermission).\n"
                  + " Expected:\n" + _infoUserpermissions + "\n"
                  + " Found:\n" + _existingUserpermissions);
        }
        // Nine category columns are expected; is_active and color are the only non-key NOT NULL
        // ones, which matches the DDL above.
        final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(9);
        _columnsCategories.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCategories.put("revision_datetime", new TableInfo.Column("revision_datetime", "INTEGER", false, 0));
        _columnsCategories.put("type_id", new TableInfo.Column("type_id", "INTEGER", false, 0));
        _columnsCategories.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCategories.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0));
        _columnsCategories.put("color", new TableInfo.Column("color", "INTEGER", true, 0));
        _columnsCategories.put("glyph", new TableInfo.Column("glyph", "TEXT", false, 0));
        _columnsCategories.put("glyph_type_id", new TableInfo.Column("glyph_type_id", "INTEGER", false, 0));
        _columnsCategories.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategories = new HashSet<TableInfo.Index>(1);
        _indicesCategories.add(new TableInfo.Index("index_categories_name_is_active", false, Arrays.asList("name","is_active")));
        final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableInfo _existingCategories = TableInfo.read(_db, "categories");
        if (! _infoCategories.equals(_existingCategories)) {
          throw new IllegalStateException("Migration didn't properly handle categories(com.selbetia.posmobile.data.entities.Category).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        // The capacity of 32 equals the number of product columns put below. Adding a column means
        // updating this map, the CREATE statement and the identity hash together.
        final HashMap<String, TableInfo.Column> _columnsProducts = new HashMap<String, TableInfo.Column>(32);
        _columnsProducts.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsProducts.put("product_name", new TableInfo.Column("product_name", "TEXT", true, 0));
        _columnsProducts.put("unit_price", new TableInfo.Column("unit_price", "TEXT", true, 0));
        _columnsProducts.put("is_tax_inherited", new TableInfo.Column("is_tax_inherited", "INTEGER", true, 0));
        _columnsProducts.put("creation_datetime", new TableInfo.Column("creation_datetime", "INTEGER", true, 0));
        _columnsProducts.put("revision_datetime", new TableInfo.Column("revision_datetime", "INTEGER", true, 0));
        _columnsProducts.put("station_id", new TableInfo.Column("station_id", "INTEGER", false, 0));
        _columnsProducts.put("master_price", new TableInfo.Column("master_price", "TEXT", false, 0));
        _columnsProducts.put("override_price", new TableInfo.Column("override_price", "TEXT", false, 0));
        _columnsProducts.put("available", new TableInfo.Column("available", "INTEGER", true, 0));
        _columnsProducts.put("product_code", new TableInfo.Column("product_code", "TEXT", false, 0));
        _columnsProducts.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", false, 0));
        _columnsProducts.put("model", new TableInfo.Column("model", "TEXT", false, 0));
        _columnsProducts.put("part_number", new TableInfo.Column("part_number", "TEXT", false, 0));
        _columnsProducts.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsProducts.put("is_discountable", new TableInfo.Column("is_discountable", "INTEGER", true, 0));
        _columnsProducts.put("is_giftCard", new TableInfo.Column("is_giftCard", "INTEGER", true, 0));
        _columnsProducts.put("active", new TableInfo.Column("active", "INTEGER", true, 0));
        _columnsProducts.put("allow_partial", new TableInfo.Column("allow_partial", "INTEGER", true, 0));
        _columnsProducts.put("unit_of_measurement_type_id", new TableInfo.Column("unit_of_measurement_type_id", "INTEGER", false, 0));
        _columnsProducts.put("tare", new TableInfo.Column("tare", "TEXT", false, 0));
        _columnsProducts.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0));
        _columnsProducts.put("message_id", new TableInfo.Column("message_id", "INTEGER", false, 0));
        _columnsProducts.put("enable_amount_time_of_use", new TableInfo.Column("enable_amount_time_of_use", "INTEGER", true, 0));
        _columnsProducts.put("cached_category_color", new TableInfo.Column("cached_category_color", "INTEGER", false, 0));
        _columnsProducts.put("cached_category_name", new TableInfo.Column("cached_category_name", "TEXT", false, 0));
        _columnsProducts.put("is_trackable", new TableInfo.Column("is_trackable", "INTEGER", true, 0));
        _columnsProducts.put("cost", new TableInfo.Column("cost", "TEXT", false, 0));
        _columnsProducts.put("override_cost", new TableInfo.Column("override_cost", "TEXT", false, 0));
        _columnsProducts.put("quantity_on_hand", new TableInfo.Column("quantity_on_hand", "TEXT", false, 0));
        _columnsProducts.put("can_order_ahead", new TableInfo.Column("can_order_ahead", "INTEGER", true, 0));
        _columnsProducts.put("cached_search_content", new TableInfo.Column("cached_search_content", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProducts = new HashSet<TableInfo.Index>(1);
        _indicesProducts.add(new TableInfo.Index("index_products_product_name_unit_price", false, Arrays.asList("product_name","unit_price")));
        final TableInfo _infoProducts = new TableInfo("products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
        final TableInfo _existingProducts = TableInfo.read(_db, "products");
        if (! _infoProducts.equals(_existingProducts)) {
          throw new IllegalStateException("Migration didn't properly handle products(com.selbetia.posmobile.data.entities.Product).\n"
                  + " Expected:\n" + _infoProducts + "\n"
                  + " Found:\n" + _existingProducts);
        }
        // Positions 1 and 2 on tax_id and product_id reproduce PRIMARY KEY(tax_id, product_id).
        // Swapping them to 2 and 1 would describe a different key and fail the comparison.
        final HashMap<String, TableInfo.Column> _columnsProducttaxes = new HashMap<String, TableInfo.Column>(5);
        _columnsProducttaxes.put("tax_id", new TableInfo.Column("tax_id", "INTEGER", true, 1));
        _columnsProducttaxes.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 2));
        _columnsProducttaxes.put("cart_product_id", new TableInfo.Column("cart_product_id", "INTEGER", true, 0));
        _columnsProducttaxes.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsProducttaxes.put("rate", new TableInfo.Column("rate", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProducttaxes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProducttaxes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProducttaxes = new TableInfo("producttaxes", _columnsProducttaxes, _foreignKeysProducttaxes, _indicesProducttaxes);
        final TableInfo _existingProducttaxes = TableInfo.read(_db, "producttaxes");
        if (! _infoProducttaxes.equals(_existingProducttaxes)) {
          throw new IllegalStateException("Migration didn't properly handle producttaxes(com.selbetia.posmobile.data.entities.ProductTax).\n"
                  + " Expected:\n" + _infoProducttaxes + "\n"
                  + " Found:\n" + _existingProducttaxes);
        }
        // For tags, name and glyph are expected NOT NULL, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsTags = new HashMap<String, TableInfo.Column>(10);
        _columnsTags.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTags.put("revision_datetime", new TableInfo.Column("revision_datetime", "INTEGER", false, 0));
        _columnsTags.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsTags.put("ordinal", new TableInfo.Column("ordinal", "INTEGER", true, 0));
        _columnsTags.put("color", new TableInfo.Column("color", "INTEGER", true, 0));
        _columnsTags.put("start_time", new TableInfo.Column("start_time", "TEXT", false, 0));
        _columnsTags.put("end_time", new TableInfo.Column("end_time", "TEXT", false, 0));
        _columnsTags.put("glyph", new TableInfo.Column("glyph", "TEXT", true, 0));
        _columnsTags.put("glyph_type_id", new TableInfo.Column("glyph_type_id", "INTEGER", false, 0));
        _columnsTags.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTags = new HashSet<TableInfo.Index>(2);
        _indicesTags.add(new TableInfo.Index("index_tags_name", false, Arrays.asList("name")));
        _indicesTags.add(new TableInfo.Index("index_tags_ordinal", false, Arrays.asList("ordinal")));
        final TableInfo _infoTags = new TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags);
        final TableInfo _existingTags = TableInfo.read(_db, "tags");
        if (! _infoTags.equals(_existingTags)) {
          throw new IllegalStateException("Migration didn't properly handle tags(com.selbetia.posmobile.data.entities.Tag).\n"
                  + " Expected:\n" + _infoTags + "\n"
                  + " Found:\n" + _existingTags);
        }
        // Key positions 1, 2 and 3 follow the declared order id, tag_id, product_id.
        final HashMap<String, TableInfo.Column> _columnsTagproductassns = new HashMap<String, TableInfo.Column>(8);
        _columnsTagproductassns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTagproductassns.put("tag_id", new TableInfo.Column("tag_id", "INTEGER", true, 2));
        _columnsTagproductassns.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 3));
        _columnsTagproductassns.put("ordinal", new TableInfo.Column("ordinal", "INTEGER", true, 0));
        _columnsTagproductassns.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsTagproductassns.put("cache_tag_start_time", new TableInfo.Column("cache_tag_start_time", "TEXT", false, 0));
        _columnsTagproductassns.put("cache_tag_end_time", new TableInfo.Column("cache_tag_end_time", "TEXT", false, 0));
        _columnsTagproductassns.put("cache_tag_price", new TableInfo.Column("cache_tag_price", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTagproductassns = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTagproductassns = new HashSet<TableInfo.Index>(3);
        _indicesTagproductassns.add(new TableInfo.Index("index_tagproductassns_tag_id_product_id", false, Arrays.asList("tag_id","product_id")));
        _indicesTagproductassns.add(new TableInfo.Index("index_tagproductassns_product_id", false, Arrays.asList("product_id")));
        _indicesTagproductassns.add(new TableInfo.Index("index_tagproductassns_tag_id", false, Arrays.asList("tag_id")));
        final TableInfo _infoTagproductassns = new TableInfo("tagproductassns", _columnsTagproductassns, _foreignKeysTagproductassns, _indicesTagproductassns);
        final TableInfo _existingTagproductassns = TableInfo.read(_db, "tagproductassns");
        if (! _infoTagproductassns.equals(_existingTagproductassns)) {
          throw new IllegalStateException("Migration didn't properly handle tagproductassns(com.selbetia.posmobile.data.entities.TagProduct).\n"
                  + " Expected:\n" + _infoTagproductassns + "\n"
                  + " Found:\n" + _existingTagproductassns);
        }
        // Fifteen batch columns are expected; batch_number at position 1 is the only key column.
        final HashMap<String, TableInfo.Column> _columnsBatches = new HashMap<String, TableInfo.Column>(15);
        _columnsBatches.put("batch_number", new TableInfo.Column("batch_number", "INTEGER", true, 1));
        _columnsBatches.put("creation_datetime", new TableInfo.Column("creation_datetime", "INTEGER", false, 0));
        _columnsBatches.put("creation_user_id", new TableInfo.Column("creation_user_id", "INTEGER", true, 0));
        _columnsBatches.put("revision_datetime", new TableInfo.Column("revision_datetime", "INTEGER", false, 0));
        _columnsBatches.put("revision_user_id", new TableInfo.Column("revision_user_id", "INTEGER", true, 0));
        _columnsBatches.put("process_id", new TableInfo.Column("process_id", "TEXT", false, 0));
        _columnsBatches.put("local_batch_number", new TableInfo.Column("local_batch_number", "INTEGER", true, 0));
        _columnsBatches.put("starting_cash", new TableInfo.Column("starting_cash", "TEXT", false, 0));
        _columnsBatches.put("open_date_time", new TableInfo.Column("open_date_time", "INTEGER", false, 0));
        _columnsBatches.put("open_user_id", new TableInfo.Column("open_user_id", "INTEGER", true, 0));
        _columnsBatches.put("close_datetime", new TableInfo.Column("close_datetime", "INTEGER", false, 0));
        _columnsBatches.put("close_user_id", new TableInfo.Column("close_user_id", "INTEGER", true, 0));
        _columnsBatches.put("notification_type", new TableInfo.Column("notification_type", "INTEGER", false, 0));
        _columnsBatches.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0));
        _columnsBatches.put("error_message", new TableInfo.Column("error_message", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBatches = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBatches = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBatches = new TableInfo("batches", _columnsBatches, _foreignKeysBatches, _indicesBatches);
        final TableInfo _existingBatches = TableInfo.read(_db, "batches");
        if (! _infoBatches.equals(_existingBatches)) {
          throw new IllegalStateException("Migration didn't properly handle batches(com.selbetia.posmobile.data.entities.Batch).\n"
                  + " Expected:\n" + _infoBatches + "\n"
                  + " Found:\n" + _existingBatches);
        }
        // Twelve columns are expected. The index added below is flagged unique, matching the
        // CREATE UNIQUE INDEX in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsAgencyRegisterTemplates = new HashMap<String, TableInfo.Column>(12);
        _columnsAgencyRegisterTemplates.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAgencyRegisterTemplates.put("agency_id", new TableInfo.Column("agency_id", "INTEGER", true, 0));
        _columnsAgencyRegisterTemplates.put("register_template_id", new TableInfo.Column("register_template_id", "INTEGER", true, 0));
        _columnsAgencyRegisterTemplates.put("device_type_id", new TableInfo.Column("device_type_id", "INTEGER", true, 0));
        _columnsAgencyRegisterTemplates.put("product_package_name", new TableInfo.Column("product_package_name", "TEXT", true, 0));
        _columnsAgencyRegisterTemplates.put("product_package_description", new TableInfo.Column("product_package_description", "TEXT", false, 0));
        _columnsAgencyRegisterTemplates.put("bluetooth_name", new TableInfo.Column("bluetooth_name", "TEXT", false, 0));
        _columnsAgencyRegisterTemplates.put("sub_id", new TableInfo.Column("sub_id", "INTEGER", true, 0));
        _columnsAgencyRegisterTemplates.put("sub_hardware_name", new TableInfo.Column("sub_hardware_name", "TEXT", true, 0));
        _columnsAgencyRegisterTemplates.put("sub_hardware_description", new TableInfo.Column("sub_hardware_description", "TEXT", false, 0));
        _columnsAgencyRegisterTemplates.put("sub_bluetooth_name", new TableInfo.Column("sub_bluetooth_name", "TEXT", false, 0));
        _columnsAgencyRegisterTemplates.put("sub_register_image_id", new TableInfo.Column("sub_register_image_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAgencyRegisterTemplates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAgencyRegisterTemplates = new HashSet<TableInfo.Index>(1);
        // The true here is what distinguishes this index from the non-unique ones. If a migration
        // creates it without UNIQUE, validation fails.
        _indicesAgencyRegisterTemplates.add(new TableInfo.Index("index_agency_register_templates_sub_id", true, Arrays.asList("sub_id")));
        final TableInfo _infoAgencyRegisterTemplates = new TableInfo("agency_register_templates", _columnsAgencyRegisterTemplates, _foreignKeysAgencyRegisterTemplates, _indicesAgencyRegisterTemplates);
        final TableInfo _existingAgencyRegisterTemplates = TableInfo.read(_db, "agency_register_templates");
        if (! _infoAgencyRegisterTemplates.equals(_existingAgencyRegisterTemplates)) {
          throw new IllegalStateException("Migration didn't properly handle agency_register_templates(com.selbetia.posmobile.data.entities.AgencyRegisterTemplate).\n"
                  + " Expected:\n" + _infoAgencyRegisterTemplates + "\n"
                  + " Found:\n" + _existingAgencyRegisterTemplates);
        }
        // Six columns are expected, plus one non-unique index on (id, register_template_id).
        final HashMap<String, TableInfo.Column> _columnsRegisterHardwareTemplates = new HashMap<String, TableInfo.Column>(6);
        _columnsRegisterHardwareTemplates.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRegisterHardwareTemplates.put("register_template_id", new TableInfo.Column("register_template_id", "INTEGER", true, 0));
        _columnsRegisterHardwareTemplates.put("hardware_type_id", new TableInfo.Column("hardware_type_id", "INTEGER", true, 0));
        _columnsRegisterHardwareTemplates.put("connection_type_id", new TableInfo.Column("connection_type_id", "INTEGER", true, 0));
        _columnsRegisterHardwareTemplates.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsRegisterHardwareTemplates.put("supported_hardware_id", new TableInfo.Column("supported_hardware_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegisterHardwareTemplates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRegisterHardwareTemplates = new HashSet<TableInfo.Index>(1);
        _indicesRegisterHardwareTemplates.add(new TableInfo.Index("index_register_hardware_templates_id_register_template_id", false, Arrays.asList("id","register_template_id")));
        final TableInfo _infoRegisterHardwareTemplates = new TableInfo("register_hardware_templates", _columnsRegisterHardwareTemplates, _foreignKeysRegisterHardwareTemplates, _indicesRegisterHardwareTemplates);
        final TableInfo _existingRegisterHardwareTemplates = TableInfo.read(_db, "register_hardware_templates");
        if (! _infoRegisterHardwareTemplates.equals(_existingRegisterHardwareTemplates)) {
          throw new IllegalStateException("Migration didn't properly handle register_hardware_templates(com.selbetia.posmobile.data.entities.RegisterHardwareTemplate).\n"
                  + " Expected:\n" + _infoRegisterHardwareTemplates + "\n"
                  + " Found:\n" + _existingRegisterHardwareTemplates);
        }
      }

      // No work after migrations; the tracker setup happens later in onOpen.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "7b0b61bb88c991fe4ac14b9411cecf00", "c9f2a349616ad0f69098696f986b7d85");
    // The helper configuration carries the file name from the Room configuration and the
    // RoomOpenHelper callback, so every open passes through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, so the builder decides which SQLite
    // implementation backs the helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every table whose writes should notify observers. A table left out here would never
  // trigger refreshes of queries that read it.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "users","userpermissions","categories","products","producttaxes","tags","tagproductassns","batches","agency_register_templates","register_hardware_templates");
  }

  // Removes every row from all ten tables while keeping the schema, then compacts the file.
  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, unless main-thread queries were allowed on the
    // builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so a failure midway rolls back and no table is left
      // half-cleared. No foreign keys are declared, so the delete order does not matter.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `userpermissions`");
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `products`");
      _db.execSQL("DELETE FROM `producttaxes`");
      _db.execSQL("DELETE FROM `tags`");
      _db.execSQL("DELETE FROM `tagproductassns`");
      _db.execSQL("DELETE FROM `batches`");
      _db.execSQL("DELETE FROM `agency_register_templates`");
      _db.execSQL("DELETE FROM `register_hardware_templates`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after an exception; without setTransactionSuccessful it rolls the
      // deletes back.
      super.endTransaction();
      // A full WAL checkpoint moves the logged changes into the main file before VACUUM. The
      // returned cursor is closed straight away because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If the caller had an outer transaction open,
      // it is still active after endTransaction, and the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Lazily creates the user DAO with double-checked locking. Most calls return on the unlocked
  // read, and only the first concurrent callers contend for the lock.
  @Override
  public MobileUserDao getUserDao() {
    if (_mobileUserDao != null) {
      return _mobileUserDao;
    } else {
      // All seven getters lock on this object, so creating one DAO briefly blocks first-time
      // creation of the others.
      synchronized(this) {
        // The second check stops two threads that both saw null from building two instances; the
        // later thread reuses the first one's object.
        if(_mobileUserDao == null) {
          _mobileUserDao = new MobileUserDao_Impl(this);
        }
        // Returning inside the lock gives the caller the field value that was just written.
        return _mobileUserDao;
      }
    }
  }

  // Same lazy pattern as getUserDao, producing a single category DAO bound to this database.
  @Override
  public MobileCategoryDao getCategoryDao() {
    if (_mobileCategoryDao != null) {
      return _mobileCategoryDao;
    } else {
      synchronized(this) {
        if(_mobileCategoryDao == null) {
          _mobileCategoryDao = new MobileCategoryDao_Impl(this);
        }
        return _mobileCategoryDao;
      }
    }
  }

  // Same lazy pattern, producing a single product DAO.
  @Override
  public MobileProductDao getProductDao() {
    if (_mobileProductDao != null) {
      return _mobileProductDao;
    } else {
      synchronized(this) {
        if(_mobileProductDao == null) {
          _mobileProductDao = new MobileProductDao_Impl(this);
        }
        return _mobileProductDao;
      }
    }
  }

  // Same lazy pattern, producing a single tag DAO.
  @Override
  public MobileTagDao getTagDao() {
    if (_mobileTagDao != null) {
      return _mobileTagDao;
    } else {
      synchronized(this) {
        if(_mobileTagDao == null) {
          _mobileTagDao = new MobileTagDao_Impl(this);
        }
        return _mobileTagDao;
      }
    }
  }

  // Same lazy pattern, producing a single batch DAO.
  @Override
  public MobileBatchDao getBatchDao() {
    if (_mobileBatchDao != null) {
      return _mobileBatchDao;
    } else {
      synchronized(this) {
        if(_mobileBatchDao == null) {
          _mobileBatchDao = new MobileBatchDao_Impl(this);
        }
        return _mobileBatchDao;
      }
    }
  }

  // Same lazy pattern, producing a single agency register template DAO.
  @Override
  public MobileAgencyRegisterTemplatesDao getAgencyRegisterTemplatesDao() {
    if (_mobileAgencyRegisterTemplatesDao != null) {
      return _mobileAgencyRegisterTemplatesDao;
    } else {
      synchronized(this) {
        if(_mobileAgencyRegisterTemplatesDao == null) {
          _mobileAgencyRegisterTemplatesDao = new MobileAgencyRegisterTemplatesDao_Impl(this);
        }
        return _mobileAgencyRegisterTemplatesDao;
      }
    }
  }

  // Same lazy pattern, producing a single register hardware template DAO. Once set, the field is
  // never reset, so the instance lives as long as this database object.
  @Override
  public MobileRegisterHardwareTemplatesDao getRegisterHardwareTemplatesDao() {
    if (_mobileRegisterHardwareTemplatesDao != null) {
      return _mobileRegisterHardwareTemplatesDao;
    } else {
      synchronized(this) {
        if(_mobileRegisterHardwareTemplatesDao == null) {
          _mobileRegisterHardwareTemplatesDao = new MobileRegisterHardwareTemplatesDao_Impl(this);
        }
        return _mobileRegisterHardwareTemplatesDao;
      }
    }
  }
}
