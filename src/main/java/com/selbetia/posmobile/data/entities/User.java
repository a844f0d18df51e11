/*
 * Stores a user as a row of the users Room table: username, first and last name, a password with
 * an int format code, email, pin, an approval flag and an accepted_tos_version number. The
 * username column uses NOCASE collation, and two indices cover the name pair and the username,
 * password and pin triple. equals and hashCode cover all ten fields, and every string field is
 * compared in a null-safe way.
 */
package com.selbetia.posmobile.data.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

/**
 * The second index is composite with username first, so it serves queries that match on username
 * alone or on username together with password and pin.
 */
@Entity(primaryKeys = {"id"},
        tableName = "users",
        indices = {@Index(value = {"first_name", "last_name"}), @Index(value = {"username", "password", "pin"})})
public class User
{
    @ColumnInfo(name = "id")
    private int mId;

    // NOCASE applies only to comparisons inside SQLite; equals uses String.equals, so usernames
    // ADMIN and admin match the same SQL comparison yet make two User objects unequal.
    @ColumnInfo(name = "username", collate = ColumnInfo.NOCASE)
    private String mUsername;

    @ColumnInfo(name = "first_name")
    private String mFirstName;

    @ColumnInfo(name = "last_name")
    private String mLastName;

    @ColumnInfo(name = "password")
    private String mPassword;

    @ColumnInfo(name = "password_format")
    private int mPasswordFormat;

    @ColumnInfo(name = "email")
    private String mEmail;

    @ColumnInfo(name = "pin")
    private String mPin;

    // SQLite has no boolean type, so Room stores this flag as 0 or 1.
    @ColumnInfo(name = "is_approved")
    private boolean mIsApproved;

    // This plain int reads as 0 until it is set or filled from a row.
    @ColumnInfo(name = "accepted_tos_version")
    private int mAcceptedTosVersion;


    @Override
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (other == null || getClass() != other.getClass())
        {
            return false;
        }
        User user = (User) other;
        if (mId != user.mId)
        {
            return false;
        }
        if (mPasswordFormat != user.mPasswordFormat)
        {
            return false;
        }
        if (mIsApproved != user.mIsApproved)
        {
            return false;
        }
        // Each string field follows the same pattern: two nulls are equal, a null against a value
        // is unequal, and otherwise the text must match exactly, case included.
        if (mUsername != null ? !mUsername.equals(user.mUsername) : user.mUsername != null)
        {
            return false;
        }
        if (mFirstName != null ? !mFirstName.equals(user.mFirstName) : user.mFirstName != null)
        {
            return false;
        }
        if (mLastName != null ? !mLastName.equals(user.mLastName) : user.mLastName != null)
        {
            return false;
        }
        if (mPassword != null ? !mPassword.equals(user.mPassword) : user.mPassword != null)
        {
            return false;
        }
        if (mEmail != null ? !mEmail.equals(user.mEmail) : user.mEmail != null)
        {
            return false;
        }
        if (mAcceptedTosVersion != user.mAcceptedTosVersion)
        {
            return false;
        }
        return mPin != null ? mPin.equals(user.mPin) : user.mPin == null;
    }

    public int getAcceptedTosVersion()
    {
        return mAcceptedTosVersion;
    }

    public String getEmail()
    {
        return mEmail;
    }

    public String getFirstName()
    {
        return mFirstName;
    }

    public int getId()
    {
        return mId;
    }

    public String getLastName()
    {
        return mLastName;
    }

    public String getPassword()
    {
        return mPassword;
    }

    public int getPasswordFormat()
    {
        return mPasswordFormat;
    }

    public String getPin()
    {
        return mPin;
    }

    public String getUsername()
    {
        return mUsername;
    }

    @Override
    public int hashCode()
    {
        int result = mId;
        result = 31 * result + (mUsername != null ? mUsername.hashCode() : 0);
        result = 31 * result + (mFirstName != null ? mFirstName.hashCode() : 0);
        result = 31 * result + (mLastName != null ? mLastName.hashCode() : 0);
        result = 31 * result + (mPassword != null ? mPassword.hashCode() : 0);
        result = 31 * result + mPasswordFormat;
        result = 31 * result + (mEmail != null ? mEmail.hashCode() : 0);
        result = 31 * result + (mPin != null ? mPin.hashCode() : 0);
        // The flag adds 1 or 0 to fit the int chain; the hash uses the same fields as equals, so
        // equal users always get equal hashes.
        result = 31 * result + (mIsApproved ? 1 : 0);
        result = 31 * result + mAcceptedTosVersion;
        return result;
    }

    public boolean isApproved()
    {
        return mIsApproved;
    }

    public void setAcceptedTosVersion(int acceptedTosVersion)
    {
        mAcceptedTosVersion = acceptedTosVersion;
    }

    public void setEmail(String email)
    {
        mEmail = email;
    }

    public void setFirstName(String firstName)
    {
        mFirstName = firstName;
    }

    public void setId(int id)
    {
        mId = id;
    }

    public void setIsApproved(boolean isApproved)
    {
        mIsApproved = isApproved;
    }

    public void setLastName(String lastName)
    {
        mLastName = lastName;
    }

    public void setPassword(String password)
    {
        mPassword = password;
    }

    public void setPasswordFormat(int passwordFormat)
    {
        mPasswordFormat = passwordFormat;
    }

    public void setPin(String pin)
    {
        mPin = pin;
    }

    public void setUsername(String username)
    {
        mUsername = username;
    }
}
