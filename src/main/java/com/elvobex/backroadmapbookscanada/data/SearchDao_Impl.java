/*
 * Runs the two poi_search_index queries declared in SearchDao against a RoomDatabase and turns
 * each result row into a BRMBSearch. Each method builds its SQL, takes a pooled statement, binds
 * the name pattern and any categories in order, runs the query, reads the columns by name into new
 * objects and finally closes the cursor and hands the statement back. Both results are capped at
 * 500 rows by the SQL itself.
 */
package com.elvobex.backroadmapbookscanada.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchDao_Impl implements SearchDao {
    // The database both queries run against, passed in once at construction.
    private final RoomDatabase __db;

    public SearchDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<BRMBSearch> searchByName(final String brmbName) {
        final String _sql = "SELECT * FROM poi_search_index WHERE name LIKE ? LIMIT 500";
        // Takes a pooled statement sized for one argument; the release in the finally block hands
        // it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null pattern is bound as SQL NULL, and name LIKE NULL matches no row, so the list
        // comes back empty.
        if (brmbName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, brmbName);
        }
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied first and null means no cancellation signal; the
        // open cursor is read in the try below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name; a missing column throws instead of
            // reading the wrong data.
            final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            final int _cursorIndexOfBrmbName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBrmbCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfBrmbCategory2 = CursorUtil.getColumnIndexOrThrow(_cursor, "category2");
            final int _cursorIndexOfBrmbGrmnType = CursorUtil.getColumnIndexOrThrow(_cursor, "grmn_type");
            final int _cursorIndexOfBrmbProv = CursorUtil.getColumnIndexOrThrow(_cursor, "prov");
            final int _cursorIndexOfBrmbXCoord = CursorUtil.getColumnIndexOrThrow(_cursor, "xcoord");
            final int _cursorIndexOfBrmbYCoord = CursorUtil.getColumnIndexOrThrow(_cursor, "ycoord");
            // The list is sized to the row count up front; with no matches it is empty rather than
            // null.
            final List<BRMBSearch> _result = new ArrayList<BRMBSearch>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BRMBSearch _item;
                _item = new BRMBSearch();
                // gid is read without a null check, as the field is a primitive int.
                _item.gid = _cursor.getInt(_cursorIndexOfGid);
                if (_cursor.isNull(_cursorIndexOfBrmbName)) {
                    _item.brmbName = null;
                } else {
                    _item.brmbName = _cursor.getString(_cursorIndexOfBrmbName);
                }
                if (_cursor.isNull(_cursorIndexOfBrmbCategory)) {
                    _item.brmbCategory = null;
                } else {
                    _item.brmbCategory = _cursor.getString(_cursorIndexOfBrmbCategory);
                }
                if (_cursor.isNull(_cursorIndexOfBrmbCategory2)) {
                    _item.brmbCategory2 = null;
                } else {
                    _item.brmbCategory2 = _cursor.getString(_cursorIndexOfBrmbCategory2);
                }
                if (_cursor.isNull(_cursorIndexOfBrmbGrmnType)) {
                    _item.brmbGrmn_Type = null;
                } else {
                    _item.brmbGrmn_Type = _cursor.getString(_cursorIndexOfBrmbGrmnType);
                }
                if (_cursor.isNull(_cursorIndexOfBrmbProv)) {
                    _item.brmbProv = null;
                } else {
                    _item.brmbProv = _cursor.getString(_cursorIndexOfBrmbProv);
                }
                // The coordinate fields are boxed Doubles, so a NULL column stays null instead of
                // being read as a number.
                if (_cursor.isNull(_cursorIndexOfBrmbXCoord)) {
                    _item.brmbXCoord = null;
                } else {
                    _item.brmbXCoord = _cursor.getDouble(_cursorIndexOfBrmbXCoord);
                }
                if (_cursor.isNull(_cursorIndexOfBrmbYCoord)) {
                    _item.brmbYCoord = null;
                } else {
                    _item.brmbYCoord = _cursor.getDouble(_cursorIndexOfBrmbYCoord);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on normal return and on exceptions alike, so the cursor is closed and the
            // statement handed back either way.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BRMBSearch> searchByNameCategory(final String brmbName,
            final List<String> brmbCategory) {
        // The SQL is built per call because the IN list needs one placeholder for each category.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM poi_search_index WHERE name LIKE ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND category IN (");
        final int _inputSize = brmbCategory.size();
        // Adds one comma-separated ? per category; for three categories the text reads category IN
        // (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") LIMIT 500");
        final String _sql = _stringBuilder.toString();
        // One slot for the name plus one per category: three categories give 4 arguments.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (brmbName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, brmbName);
        }
        // Categories bind from slot 2 onward, after the name at slot 1, in list order; a null
        // category is bound as NULL and matches nothing.
        _argIndex = 2;
        for (String _item : brmbCategory) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column lookup, row reading and cleanup from here on follow the same steps as
            // searchByName.
            final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            final int _cursorIndexOfBrmbName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBrmbCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfBrmbCategory2 = CursorUtil.getColumnIndexOrThrow(_cursor, "category2");
            final int _cursorIndexOfBrmbGrmnType = CursorUtil.getColumnIndexOrThrow(_cursor, "grmn_type");
            final int _cursorIndexOfBrmbProv = CursorUtil.getColumnIndexOrThrow(_cursor, "prov");
            final int _cursorIndexOfBrmbXCoord = CursorUtil.getColumnIndexOrThrow(_cursor, "xcoord");
            final int _cursorIndexOfBrmbYCoord = CursorUtil.getColumnIndexOrThrow(_cursor, "ycoord");
            final List<BRMBSearch> _result = new ArrayList<BRMBSearch>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BRMBSearch _item_1;
                _item_1 = new BRMBSearch();
                _item_1.gid = _cursor.getInt(_cursorIndexOfGid);
                if (_cursor.isNull(_cursorIndexOfBrmbName)) {
                    _item_1.brmbName = null;
                } else {
                    _item_1.brmbName = _cursor.getString(_cursorIndexOfBrmbName);
                }
                if (_cursor.isNull(_cursorIndexOfBrmbCategory)) {
                    _item_1.brmbCategory = null;
                } else {
                    _item_1.brmbCategory = _cursor.getString(_cursorIndexOfBrmbCategory);
                }
                if (_cursor.isNull(_cursorIndexOfBrmbCategory2)) {
                    _item_1.brmbCategory2 = null;
                } else {
                    _item_1.brmbCategory2 = _cursor.getString(_cursorIndexOfBrmbCategory2);
                }
                if (_cursor.isNull(_cursorIndexOfBrmbGrmnType)) {
                    _item_1.brmbGrmn_Type = null;
                } else {
                    _item_1.brmbGrmn_Type = _cursor.getString(_cursorIndexOfBrmbGrmnType);
                }
                if (_cursor.isNull(_cursorIndexOfBrmbProv)) {
                    _item_1.brmbProv = null;
                } else {
                    _item_1.brmbProv = _cursor.getString(_cursorIndexOfBrmbProv);
                }
                if (_cursor.isNull(_cursorIndexOfBrmbXCoord)) {
                    _item_1.brmbXCoord = null;
                } else {
                    _item_1.brmbXCoord = _cursor.getDouble(_cursorIndexOfBrmbXCoord);
                }
                if (_cursor.isNull(_cursorIndexOfBrmbYCoord)) {
                    _item_1.brmbYCoord = null;
                } else {
                    _item_1.brmbYCoord = _cursor.getDouble(_cursorIndexOfBrmbYCoord);
                }
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // No type converters are needed, since every column maps to an int, String or Double.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
