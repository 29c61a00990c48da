/*
 * Room entity for table userinfo holding one account's identity, name fields, account type and
 * start and expiry dates, the dates kept as plain strings.
 */
package com.elvobex.backroadmapbookscanada.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "userinfo")
public class User {

    /**
     * uid is assigned by Room when inserted as 0; there is no unique index, so the same user_name
     * can be stored more than once.
     */
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "user_id")
    public String userId;

    @ColumnInfo(name = "first_name")
    public String firstName;

    @ColumnInfo(name = "last_name")
    public String lastName;

    @ColumnInfo(name = "user_name")
    public String userName;

    @ColumnInfo(name = "accountType")
    public String accountType;

    @ColumnInfo(name="startDate")
    public String startDate;

    @ColumnInfo(name="expiryDate")
    public String expiryDate;

    // Constructor
    public User (int uid, String userId, String firstName, String lastName, String userName,
                 String accountType, String startDate, String expiryDate) {
        this.uid = uid;
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.userName = userName;
        this.accountType = accountType;
        this.startDate = startDate;
        this.expiryDate = expiryDate;
    }

    // Getters
    public String getUserName() {
        return this.userName;
    }

}
