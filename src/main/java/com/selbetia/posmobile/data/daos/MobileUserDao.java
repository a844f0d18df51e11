/*
 * Declares Room queries and inserts for user rows and their permission rows, plus one written-out
 * method that replaces both tables from a list of server user records. Each other method is a
 * single SQL statement carried out by Room. setAll chains the deletes, the mapping and the inserts
 * inside one transaction, so a failure partway leaves the earlier users and permissions in place.
 */
package com.selbetia.posmobile.data.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.TypeConverters;

import com.selbetia.pos.library.webservices.enums.Permission;
import com.selbetia.pos.library.webservices.transferobjects.UserResponseDto;
import com.selbetia.posmobile.data.converters.PermissionConverter;
import com.selbetia.posmobile.data.entities.NameTuple;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.entities.UserPermission;
import com.selbetia.posmobile.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class MobileUserDao {
    // Users

    @Insert
    abstract void add(User user);

    @Insert
    abstract void addUsers(User... users);

    /**
     * Returns null when no user has this id.
     */
    @Query("SELECT * FROM users WHERE id = :userId")
    public abstract User getUser(int userId);

    @Query("SELECT * FROM users WHERE username = :username")
    public abstract User getUser(String username);

    @Query("SELECT * FROM users")
    public abstract List<User> getUsers();

    /**
     * If several users share a pin, only the first row returned is mapped.
     */
    @Query("SELECT * FROM users WHERE pin = :pin")
    public abstract User getUserByPin(String pin);

    @Query("SELECT first_name, last_name FROM users WHERE id = :userId")
    public abstract NameTuple getUserFirstAndLastName(int userId);

    @Query("SELECT pin FROM users WHERE id = :userId")
    public abstract String getPinByUserId(int userId);

    /**
     * Returns the number of rows changed, so 0 means no user has that id.
     */
    @Query("UPDATE users SET password = :password WHERE id = :userId")
    public abstract int setUserPassword(int userId, String password);

    @Query("UPDATE users SET pin = :pin WHERE id = :userId")
    public abstract int setUserPin(int userId, String pin);

    @Query("DELETE FROM users")
    abstract void deleteUsers();

    @Query("SELECT COUNT(*) FROM users")
    public abstract int getUserCount();

    /**
     * Example: two records with three and zero permissions produce two user rows and three
     * permission rows after both tables are emptied. Each permission row takes its user id from
     * its record, linking it to the user inserted in the same call.
     */
    @Transaction
    public void setAll(List<UserResponseDto> users) {
        // Both tables are cleared first, so users missing from the list lose their row and their
        // permissions.
        deleteUsers();
        deleteUserPermissions();
        User userEntities[] = new User[users.size()];
        List<UserPermission> allUserPermissionEntities = new ArrayList<>();
        for (int i = 0; i < userEntities.length; i++) {
            UserResponseDto responseDto = users.get(i);
            User userEntity = new User();
            userEntity.setId(responseDto.getUserId());
            userEntity.setUsername(responseDto.getUserName());
            userEntity.setFirstName(responseDto.getFirstName());
            userEntity.setLastName(responseDto.getLastName());
            userEntity.setPasswordFormat(responseDto.getPasswordFormat());
            userEntity.setPassword(responseDto.getPassword());
            userEntity.setPin(responseDto.getPin());
            userEntity.setEmail(responseDto.getEmail());
            userEntity.setIsApproved(responseDto.isApproved());
            userEntity.setAcceptedTosVersion(responseDto.getAcceptedTosVersion());

            List<Permission> userPermissions = responseDto.getPermissions();
            // A null or empty permission list adds no rows for that user instead of failing.
            if (!CollectionUtils.isNullOrEmpty(userPermissions)) {
                for (Permission permission : userPermissions) {
                    UserPermission userPermissionEntity = new UserPermission();
                    userPermissionEntity.setPermission(permission);
                    userPermissionEntity.setUserId(userEntity.getId());
                    allUserPermissionEntities.add(userPermissionEntity);
                }
            }

            userEntities[i] = userEntity;
        }
        // Users are inserted before permissions; a duplicate user id makes the insert throw and
        // the transaction undoes the deletes as well. An empty permission list passes an empty
        // array, which writes nothing.
        addUsers(userEntities);
        addUserPermissions(allUserPermissionEntities.toArray(new UserPermission[allUserPermissionEntities.size()]));
    }

    // User Permissions

    @Insert
    abstract void addUserPermission(UserPermission permission);

    @Insert
    abstract void addUserPermissions(UserPermission... permissions);

    @Query("DELETE FROM userpermissions")
    abstract void deleteUserPermissions();

    @TypeConverters({PermissionConverter.class})
    @Query("SELECT permission FROM userpermissions WHERE user_id = :userId")
    public abstract List<Permission> getUserPermissions(int userId);

    /**
     * Room maps the count to a boolean, true when at least one matching row exists.
     */
    @Query("SELECT COUNT(*) FROM userpermissions WHERE user_id = :userId AND permission = :permission")
    public abstract boolean hasPermission(int userId, int permission);

    /**
     * Returns nothing, so an unknown user id changes no row and goes unnoticed.
     */
    @Query("UPDATE users SET accepted_tos_version = :currentTosVersion WHERE id = :userId")
    public abstract void updateTosAcceptanceForUser(int userId, int currentTosVersion);
}
