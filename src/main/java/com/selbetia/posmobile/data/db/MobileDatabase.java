/*
 * Declares the Room database for the mobile app. The entity list becomes its tables, and each
 * abstract getter returns a DAO that Room generates at build time. Users, tags, categories,
 * products, batches and the two template tables are reached through these DAOs.
 */
package com.selbetia.posmobile.data.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.selbetia.posmobile.data.daos.MobileAgencyRegisterTemplatesDao;
import com.selbetia.posmobile.data.daos.MobileBatchDao;
import com.selbetia.posmobile.data.daos.MobileCategoryDao;
import com.selbetia.posmobile.data.daos.MobileProductDao;
import com.selbetia.posmobile.data.daos.MobileRegisterHardwareTemplatesDao;
import com.selbetia.posmobile.data.daos.MobileTagDao;
import com.selbetia.posmobile.data.daos.MobileUserDao;
import com.selbetia.posmobile.data.entities.AgencyRegisterTemplate;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.entities.Category;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.ProductTax;
import com.selbetia.posmobile.data.entities.RegisterHardwareTemplate;
import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.data.entities.TagProduct;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.entities.UserPermission;

/**
 * An entity left out of this list gets no table, and Room fails the build on DAO queries against
 * it.
 */
@Database(entities = {
    User.class,
    UserPermission.class,
    Category.class,
    Product.class,
    ProductTax.class,
    Tag.class,
    TagProduct.class,
    Batch.class,
    AgencyRegisterTemplate.class,
    RegisterHardwareTemplate.class
}, version = MobileDatabase.VERSION)
public abstract class MobileDatabase extends RoomDatabase {

    // Room compares this number with the one stored on the device, so any change to a listed
    // entity's columns needs a higher value.
    public static final int VERSION = 4;

    public abstract MobileUserDao getUserDao();

    public abstract MobileTagDao getTagDao();

    public abstract MobileCategoryDao getCategoryDao();

    public abstract MobileProductDao getProductDao();

    public abstract MobileBatchDao getBatchDao();

    public abstract MobileAgencyRegisterTemplatesDao getAgencyRegisterTemplatesDao();

    public abstract MobileRegisterHardwareTemplatesDao getRegisterHardwareTemplatesDao();

}
