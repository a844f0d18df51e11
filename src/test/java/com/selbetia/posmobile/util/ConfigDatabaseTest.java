/*
 * Fills the config database the way a sync does, from server JSON parsed into transfer objects. It
 * then reads the data back through the app's DAOs, the login task and the user helper. Every
 * database call runs on the disk executor through onDisk and is awaited. Users are checked for
 * password and PIN sign-in, full name, permissions and accepted terms version. The catalogue is
 * checked for a tag's product order, availability, category names and search.
 */
package com.selbetia.posmobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.api.gson.GsonHelper;

import com.selbetia.pos.library.webservices.enums.GlyphType;
import com.selbetia.pos.library.webservices.enums.Permission;
import com.selbetia.pos.library.webservices.transferobjects.CategoryResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagProductAssnResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProductResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.UserResponseDto;
import com.selbetia.posmobile.AppExecutors;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.ProductOrdinalTuple;
import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.task.LoginTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The config database as the sync fills it from the server's JSON and the app reads it back, on
 * the disk executor as the app uses it (Room refuses the main thread).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosMobileApp.class)
public class ConfigDatabaseTest {

    /**
     * Submits the job to the disk executor and waits up to 20 seconds for its result; an exception
     * from the job comes back wrapped in an ExecutionException.
     */
    private static <T> T onDisk(Callable<T> job) throws Exception {
        FutureTask<T> task = new FutureTask<>(job);
        AppExecutors.getInstance().diskIO.execute(task);
        return task.get(20, TimeUnit.SECONDS);
    }

    /**
     * Parses a JSON array with the app's plain Gson into an array of the given type, then wraps it
     * in a fixed-size list.
     */
    private static <T> List<T> parse(String json, Class<T[]> type) {
        return Arrays.asList(GsonHelper.createPlainGson().fromJson(json, type));
    }

    @Test
    public void syncedUsersSignInByPasswordAndPinWithTheirPermissions() throws Exception {
        // A cost of 4, bcrypt's lowest, keeps hashing quick. The hash is stored for a user whose
        // PasswordFormat is 1, while user 8 keeps a plain password with format 0.
        String hash = BCrypt.hashpw("Counter#1", BCrypt.gensalt(4));
        List<UserResponseDto> users = parse("[{\"Id\":7,\"UserName\":\"Cashier\",\"FirstName\":\"Ann\",\"LastName\":\"Lee\","
                + "\"Password\":\"" + hash + "\",\"PasswordFormat\":1,\"Pin\":\"2468\",\"IsApproved\":true,\"Permissions\":[94]},"
                + "{\"Id\":8,\"UserName\":\"plain\",\"Password\":\"open\",\"PasswordFormat\":0,\"Pin\":\"1357\",\"Permissions\":[]}]",
                UserResponseDto[].class);
        onDisk(() -> {
            ConfigDatabase.getInstance().getUserDao().setAll(users);
            return null;
        });

        // The user name matches "Cashier" regardless of case, but the password is case-sensitive,
        // so "counter#1" yields null.
        User cashier = new LoginTask("cashier", "Counter#1").execute().get(20, TimeUnit.SECONDS);
        assertEquals(7, cashier.getId());
        assertNull(new LoginTask("cashier", "counter#1").execute().get(20, TimeUnit.SECONDS));
        assertEquals(8, new LoginTask("plain", "open").execute().get(20, TimeUnit.SECONDS).getId());

        // A PIN lookup returns the user with that PIN, or null for a PIN no user has.
        assertEquals(7, onDisk(() -> UserHelper.getUserByPin2("2468")).getId());
        assertNull(onDisk(() -> UserHelper.getUserByPin2("0000")));
        assertEquals("Ann Lee", onDisk(() -> UserHelper.getFullName(7, false)));
        // User 7's Permissions list holds one entry and user 8's is empty; only user 7 is reported
        // to have AccessApp.
        assertTrue(onDisk(() -> UserHelper.hasUserPermission(7, Permission.AccessApp)));
        assertFalse(onDisk(() -> UserHelper.hasUserPermission(8, Permission.AccessApp)));

        onDisk(() -> {
            // Stores terms version 3 as user 7's accepted version, which is read back below.
            ConfigDatabase.getInstance().getUserDao().updateTosAcceptanceForUser(7, 3);
            return null;
        });
        assertEquals(3, onDisk(() -> UserHelper.getUser(7)).getAcceptedTosVersion());
    }

    @Test
    public void syncedCatalogueListsATagsProductsInOrderWithTheirCategory() throws Exception {
        List<CategoryResponseDto> categories = parse("[{\"Id\":3,\"CategoryName\":\"Drinks\",\"Active\":true,\"Color\":255}]",
                CategoryResponseDto[].class);
        List<ProductResponseDto> products = parse("[{\"Id\":11,\"ProductName\":\"Tea\",\"UnitPrice\":2.50,\"Available\":true,\"CategoryId\":3,\"ProductCode\":\"T1\"},"
                + "{\"Id\":12,\"ProductName\":\"Coffee\",\"UnitPrice\":3.10,\"Available\":true,\"CategoryId\":3},"
                + "{\"Id\":13,\"ProductName\":\"Cocoa\",\"UnitPrice\":2.00,\"Available\":false,\"CategoryId\":3}]",
                ProductResponseDto[].class);
        // Tag 5 links Coffee at ordinal 1, Tea at 2 and the unavailable Cocoa at 3.
        List<OrderEntryTagProductAssnResponseDto> assns = parse("[{\"Id\":1,\"OrderEntryTagId\":5,\"ProductId\":12,\"Ordinal\":1},"
                + "{\"Id\":2,\"OrderEntryTagId\":5,\"ProductId\":11,\"Ordinal\":2},{\"Id\":3,\"OrderEntryTagId\":5,\"ProductId\":13,\"Ordinal\":3}]",
                OrderEntryTagProductAssnResponseDto[].class);
        Tag hot = new Tag();
        hot.setId(5);
        hot.setName("Hot");
        hot.setOrdinal(1);
        hot.setGlyph("h");
        hot.setGlyphType(GlyphType.Restaurant);
        hot.setPrice(BigDecimal.ZERO);

        List<ProductOrdinalTuple> tagged = onDisk(() -> {
            ConfigDatabase db = ConfigDatabase.getInstance();
            db.getCategoryDao().setCategories(categories);
            db.getProductDao().setProducts(products, true);
            // Fills the cache after categories and products are stored; cached category names are
            // read from it.
            db.getProductDao().setProductsCache();
            // Clears any stored tags so tag 5 goes into an empty table.
            db.getTagDao().deleteTags();
            db.getTagDao().addTags(hot);
            db.getTagDao().setTagProductAssociations(assns, true);
            return db.getProductDao().getProductsWithTag(5, 0, 10, true);
        });

        // Cocoa, marked unavailable, is left out, leaving Coffee and Tea in ordinal order.
        assertEquals(2, tagged.size());
        assertEquals("Coffee", tagged.get(0).getProductName());
        // BigDecimal.equals compares scale, so the price must come back as 3.10, not 3.1.
        assertEquals(new BigDecimal("3.10"), tagged.get(0).getUnitPrice());
        assertEquals(2, tagged.get(1).getOrdinal());
        assertEquals("Drinks", tagged.get(1).getCachedCategoryName());
        assertEquals("Hot", onDisk(() -> ConfigDatabase.getInstance().getTagDao().getTagsByProductId(11)).get(0).getName());
        // The search matches part of a name, so "ea" finds Tea.
        assertEquals("Tea", onDisk(() -> ConfigDatabase.getInstance().getProductDao().getProductsBySearch("ea", true)).get(0).getProductName());
    }

    @Test
    public void theCatalogueCacheKeepsGoingPastAnUncolouredCategoryAndAMissingOne() throws Exception {
        // Sets Color -1 on the only category and points product 12 at category 99, which is never
        // stored.
        List<CategoryResponseDto> categories = parse("[{\"Id\":3,\"CategoryName\":\"Drinks\",\"Active\":true,\"Color\":-1}]",
                CategoryResponseDto[].class);
        List<ProductResponseDto> products = parse("[{\"Id\":11,\"ProductName\":\"Tea\",\"UnitPrice\":2.50,\"Available\":true,\"CategoryId\":3},"
                + "{\"Id\":12,\"ProductName\":\"Coffee\",\"UnitPrice\":3.10,\"Available\":true,\"CategoryId\":99}]",
                ProductResponseDto[].class);
        onDisk(() -> {
            ConfigDatabase db = ConfigDatabase.getInstance();
            db.getCategoryDao().setCategories(categories);
            db.getProductDao().setProducts(products, true);
            db.getProductDao().setProductsCache();
            return null;
        });

        assertEquals("Drinks", onDisk(() -> ConfigDatabase.getInstance().getProductDao().getProductsBySearch("Tea", true)).get(0).getCachedCategoryName());
        // The product with no stored category gets a null cached name, while Tea still gets
        // "Drinks".
        assertNull(onDisk(() -> ConfigDatabase.getInstance().getProductDao().getProductsBySearch("Coffee", true)).get(0).getCachedCategoryName());
    }
}
