/*
 * Room access to userinfo: lookups, inserts, updates and deletes, some returning RxJava Flowable,
 * Single or Completable, the rest returning values directly.
 */
package com.elvobex.backroadmapbookscanada.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

@Dao
public interface UserDao {

    // RxJava
    @Query("SELECT * FROM userinfo")
    Flowable<User> getUser();

    @Query("SELECT * FROM userinfo WHERE uid LIKE :userId LIMIT 1")
    Single<User> loadUserById(int userId);

    @Query("SELECT * FROM userinfo")
    List<User> getAll();

    @Query("SELECT * FROM userinfo WHERE uid IN (:userIds)")
    List<User> loadAllByIds(int[] userIds);

    /**
     * Both name arguments are LIKE patterns, so they match ASCII letters without regard to case
     * and treat % and _ as wildcards.
     */
    @Query("SELECT * FROM userinfo WHERE first_name LIKE :first AND "
            + "last_name LIKE :last LIMIT 1")
    User findByName(String first, String last);

    /**
     * Unlike findByName this query has no LIMIT 1, yet it returns a single User.
     */
    @Query("SELECT * FROM userinfo WHERE user_name LIKE :userName")
    User findByUsername(String userName);

    /**
     * Uses the default abort strategy, so a row whose uid already exists makes the insert fail,
     * while insertUsers replaces it.
     */
    @Insert
    void insertUser(User user);

    // RxJava
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertUsers(List<User> users);

    @Update
    Completable updateUsers(List<User> users);

    @Insert
    void insertAll(User... users);

    @Delete
    void delete(User user);

    // RxJava
    @Delete
    Completable deleteUsers(List<User> users);

    @Query("DELETE FROM userinfo")
    void deleteAllUsers();

    /**
     * Matches user_name with = rather than LIKE, so only the exact name is updated.
     */
    @Query("UPDATE userinfo SET expiryDate = :expiryDate WHERE user_name = :userName")
    void updateExpiryForUsername(String userName, String expiryDate);

}
