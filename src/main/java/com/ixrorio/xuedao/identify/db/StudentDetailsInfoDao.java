/*
 * Maps StudentDetailsInfo objects to rows of the STUDENT_DETAILS_INFO SQLite table through
 * greenDAO's AbstractDao, whose insert, update and load paths call the hooks defined here. The
 * Properties ordinals, the column order in createTable, the 1-based bind indexes in both
 * bindValues methods and the cursor offsets in both readEntity methods all describe one 38-column
 * layout: each column sits at ordinal n, bind index n + 1 and cursor position offset + n. The Long
 * dbId is the key. When it is null it is left unbound, so SQLite assigns a row id, and
 * updateKeyAfterInsert writes that id back into the entity. createTable must have run on a
 * database before rows are read or written there.
 */
package com.ixrorio.xuedao.identify.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixrorio.xuedao.identify.domain.StudentDetailsInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO keyed by the Long in the _id column. The base class supplies the public CRUD and query
 * methods and calls the overrides below to move values between entity fields and SQL statements or
 * cursors. Adding, removing or reordering a column means changing Properties, createTable, both
 * bindValues, both readEntity and the entity's constructor argument order together, since every
 * one of them relies on the same fixed positions.
 */
public class StudentDetailsInfoDao extends AbstractDao<StudentDetailsInfo, Long> {

    /**
     * Unquoted table name exposed for callers. createTable and dropTable write the same name out
     * again in quoted form, so renaming the table means editing all three strings.
     */
    public static final String TABLENAME = "STUDENT_DETAILS_INFO";

    /**
     * Properties of entity StudentDetailsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal doubles as the cursor offset used by readEntity, and adding one gives the
         * bind index used by bindValues. This entry is the only one flagged as primary key, and
         * its column is _id rather than a name derived from the field.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property Jszc = new Property(1, String.class, "jszc", false, "JSZC");
        public final static Property LevelFieldDict = new Property(2, String.class, "levelFieldDict", false, "LEVEL_FIELD_DICT");
        public final static Property UserPhone = new Property(3, String.class, "userPhone", false, "USER_PHONE");
        public final static Property MinzuName = new Property(4, String.class, "minzuName", false, "MINZU_NAME");
        public final static Property SubjectId = new Property(5, String.class, "subjectId", false, "SUBJECT_ID");
        public final static Property XfzzmUrl = new Property(6, String.class, "xfzzmUrl", false, "XFZZM_URL");
        public final static Property XfzfmUrl = new Property(7, String.class, "xfzfmUrl", false, "XFZFM_URL");
        public final static Property Zyzg = new Property(8, String.class, "zyzg", false, "ZYZG");
        public final static Property FzdwId = new Property(9, String.class, "fzdwId", false, "FZDW_ID");
        /**
         * This id field is an ordinary TEXT column at ordinal 10 and is not the table key; the key
         * is DbId in _id. Lookups by key use dbId, while this value has to be matched through a
         * query on the ID column.
         */
        public final static Property Id = new Property(10, String.class, "id", false, "ID");
        public final static Property Qq = new Property(11, String.class, "qq", false, "QQ");
        public final static Property Zip = new Property(12, String.class, "zip", false, "ZIP");
        public final static Property UserSex = new Property(13, String.class, "userSex", false, "USER_SEX");
        public final static Property IdentityCard = new Property(14, String.class, "identityCard", false, "IDENTITY_CARD");
        public final static Property StudentPhotoUrl = new Property(15, String.class, "studentPhotoUrl", false, "STUDENT_PHOTO_URL");
        public final static Property Unit = new Property(16, String.class, "unit", false, "UNIT");
        public final static Property Huji = new Property(17, String.class, "huji", false, "HUJI");
        public final static Property SubjectCode = new Property(18, String.class, "subjectCode", false, "SUBJECT_CODE");
        public final static Property TeachId = new Property(19, String.class, "teachId", false, "TEACH_ID");
        public final static Property TeachName = new Property(20, String.class, "teachName", false, "TEACH_NAME");
        public final static Property ZzmmFieldDict = new Property(21, String.class, "zzmmFieldDict", false, "ZZMM_FIELD_DICT");
        public final static Property ZhiwuFieldDict = new Property(22, String.class, "zhiwuFieldDict", false, "ZHIWU_FIELD_DICT");
        public final static Property UserNamePy = new Property(23, String.class, "userNamePy", false, "USER_NAME_PY");
        public final static Property SchoolId = new Property(24, String.class, "schoolId", false, "SCHOOL_ID");
        public final static Property SchoolName = new Property(25, String.class, "schoolName", false, "SCHOOL_NAME");
        public final static Property Email = new Property(26, String.class, "email", false, "EMAIL");
        public final static Property SubjectName = new Property(27, String.class, "subjectName", false, "SUBJECT_NAME");
        public final static Property SublevelIdFieldDict = new Property(28, String.class, "sublevelIdFieldDict", false, "SUBLEVEL_ID_FIELD_DICT");
        public final static Property Address = new Property(29, String.class, "address", false, "ADDRESS");
        public final static Property SourceMode = new Property(30, String.class, "sourceMode", false, "SOURCE_MODE");
        public final static Property UserName = new Property(31, String.class, "userName", false, "USER_NAME");
        public final static Property Yzymc = new Property(32, String.class, "yzymc", false, "YZYMC");
        public final static Property BirthdayDate = new Property(33, String.class, "birthdayDate", false, "BIRTHDAY_DATE");
        public final static Property KsZkz = new Property(34, String.class, "ksZkz", false, "KS_ZKZ");
        /**
         * The one primitive property. Its column is declared NOT NULL, so it is always bound on
         * write and read without a null check. As a worked case, ordinal 35 means bind index 36
         * and cursor position offset + 35.
         */
        public final static Property Status = new Property(35, int.class, "status", false, "STATUS");
        public final static Property Info_title = new Property(36, String.class, "info_title", false, "INFO_TITLE");
        public final static Property Info_content = new Property(37, String.class, "info_content", false, "INFO_CONTENT");
    }


    /**
     * Builds the DAO from the config alone, with no session attached. The base class takes the
     * table metadata and statements from the DaoConfig.
     */
    public StudentDetailsInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument form but also hands the DaoSession to the base class, which
     * keeps it for session-level use.
     */
    public StudentDetailsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses the optional clause. With ifNotExists true the statement starts "CREATE TABLE IF
        // NOT EXISTS", and running it against an existing table does nothing. With false it fails
        // if the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because inserts and cursor reads
        // go by position. Only _id and STATUS carry constraints; every other column is nullable
        // TEXT. AUTOINCREMENT makes SQLite hand out ids that are not reused after rows are
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDENT_DETAILS_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"JSZC\" TEXT," + // 1: jszc
                "\"LEVEL_FIELD_DICT\" TEXT," + // 2: levelFieldDict
                "\"USER_PHONE\" TEXT," + // 3: userPhone
                "\"MINZU_NAME\" TEXT," + // 4: minzuName
                "\"SUBJECT_ID\" TEXT," + // 5: subjectId
                "\"XFZZM_URL\" TEXT," + // 6: xfzzmUrl
                "\"XFZFM_URL\" TEXT," + // 7: xfzfmUrl
                "\"ZYZG\" TEXT," + // 8: zyzg
                "\"FZDW_ID\" TEXT," + // 9: fzdwId
                "\"ID\" TEXT," + // 10: id
                "\"QQ\" TEXT," + // 11: qq
                "\"ZIP\" TEXT," + // 12: zip
                "\"USER_SEX\" TEXT," + // 13: userSex
                "\"IDENTITY_CARD\" TEXT," + // 14: identityCard
                "\"STUDENT_PHOTO_URL\" TEXT," + // 15: studentPhotoUrl
                "\"UNIT\" TEXT," + // 16: unit
                "\"HUJI\" TEXT," + // 17: huji
                "\"SUBJECT_CODE\" TEXT," + // 18: subjectCode
                "\"TEACH_ID\" TEXT," + // 19: teachId
                "\"TEACH_NAME\" TEXT," + // 20: teachName
                "\"ZZMM_FIELD_DICT\" TEXT," + // 21: zzmmFieldDict
                "\"ZHIWU_FIELD_DICT\" TEXT," + // 22: zhiwuFieldDict
                "\"USER_NAME_PY\" TEXT," + // 23: userNamePy
                "\"SCHOOL_ID\" TEXT," + // 24: schoolId
                "\"SCHOOL_NAME\" TEXT," + // 25: schoolName
                "\"EMAIL\" TEXT," + // 26: email
                "\"SUBJECT_NAME\" TEXT," + // 27: subjectName
                "\"SUBLEVEL_ID_FIELD_DICT\" TEXT," + // 28: sublevelIdFieldDict
                "\"ADDRESS\" TEXT," + // 29: address
                "\"SOURCE_MODE\" TEXT," + // 30: sourceMode
                "\"USER_NAME\" TEXT," + // 31: userName
                "\"YZYMC\" TEXT," + // 32: yzymc
                "\"BIRTHDAY_DATE\" TEXT," + // 33: birthdayDate
                "\"KS_ZKZ\" TEXT," + // 34: ksZkz
                "\"STATUS\" INTEGER NOT NULL ," + // 35: status
                "\"INFO_TITLE\" TEXT," + // 36: info_title
                "\"INFO_CONTENT\" TEXT);"); // 37: info_content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false and no table present, the DROP fails; passing true makes a missing
        // table a no-op. The data is lost either way, and createTable is needed before the DAO can
        // be used again.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDENT_DETAILS_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement from the entity for inserts and updates through greenDAO's
     * Database wrapper. Parameter indexes are 1-based, so each field binds at its Properties
     * ordinal plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentDetailsInfo entity) {
        // Statements can be reused between calls. Because null fields below are skipped rather
        // than bound, clearing is what turns a skipped parameter into SQL NULL; without it, the
        // previous entity's value at that index would be written again.
        stmt.clearBindings();
 
        // A null dbId leaves parameter 1 as NULL, and SQLite then allocates a fresh id for the
        // INTEGER PRIMARY KEY column on insert. A non-null value is stored as given.
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String jszc = entity.getJszc();
        if (jszc != null) {
            stmt.bindString(2, jszc);
        }
 
        String levelFieldDict = entity.getLevelFieldDict();
        if (levelFieldDict != null) {
            stmt.bindString(3, levelFieldDict);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(4, userPhone);
        }
 
        String minzuName = entity.getMinzuName();
        if (minzuName != null) {
            stmt.bindString(5, minzuName);
        }
 
        String subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindString(6, subjectId);
        }
 
        String xfzzmUrl = entity.getXfzzmUrl();
        if (xfzzmUrl != null) {
            stmt.bindString(7, xfzzmUrl);
        }
 
        String xfzfmUrl = entity.getXfzfmUrl();
        if (xfzfmUrl != null) {
            stmt.bindString(8, xfzfmUrl);
        }
 
        String zyzg = entity.getZyzg();
        if (zyzg != null) {
            stmt.bindString(9, zyzg);
        }
 
        String fzdwId = entity.getFzdwId();
        if (fzdwId != null) {
            stmt.bindString(10, fzdwId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(11, id);
        }
 
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(12, qq);
        }
 
        String zip = entity.getZip();
        if (zip != null) {
            stmt.bindString(13, zip);
        }
 
        String userSex = entity.getUserSex();
        if (userSex != null) {
            stmt.bindString(14, userSex);
        }
 
        String identityCard = entity.getIdentityCard();
        if (identityCard != null) {
            stmt.bindString(15, identityCard);
        }
 
        String studentPhotoUrl = entity.getStudentPhotoUrl();
        if (studentPhotoUrl != null) {
            stmt.bindString(16, studentPhotoUrl);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(17, unit);
        }
 
        String huji = entity.getHuji();
        if (huji != null) {
            stmt.bindString(18, huji);
        }
 
        String subjectCode = entity.getSubjectCode();
        if (subjectCode != null) {
            stmt.bindString(19, subjectCode);
        }
 
        String teachId = entity.getTeachId();
        if (teachId != null) {
            stmt.bindString(20, teachId);
        }
 
        String teachName = entity.getTeachName();
        if (teachName != null) {
            stmt.bindString(21, teachName);
        }
 
        String zzmmFieldDict = entity.getZzmmFieldDict();
        if (zzmmFieldDict != null) {
            stmt.bindString(22, zzmmFieldDict);
        }
 
        String zhiwuFieldDict = entity.getZhiwuFieldDict();
        if (zhiwuFieldDict != null) {
            stmt.bindString(23, zhiwuFieldDict);
        }
 
        String userNamePy = entity.getUserNamePy();
        if (userNamePy != null) {
            stmt.bindString(24, userNamePy);
        }
 
        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(25, schoolId);
        }
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(26, schoolName);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(27, email);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(28, subjectName);
        }
 
        String sublevelIdFieldDict = entity.getSublevelIdFieldDict();
        if (sublevelIdFieldDict != null) {
            stmt.bindString(29, sublevelIdFieldDict);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(30, address);
        }
 
        String sourceMode = entity.getSourceMode();
        if (sourceMode != null) {
            stmt.bindString(31, sourceMode);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(32, userName);
        }
 
        String yzymc = entity.getYzymc();
        if (yzymc != null) {
            stmt.bindString(33, yzymc);
        }
 
        String birthdayDate = entity.getBirthdayDate();
        if (birthdayDate != null) {
            stmt.bindString(34, birthdayDate);
        }
 
        String ksZkz = entity.getKsZkz();
        if (ksZkz != null) {
            stmt.bindString(35, ksZkz);
        }
        // Bound without a null test because status is a primitive int, widened here to long. This
        // matches the NOT NULL constraint on STATUS.
        stmt.bindLong(36, entity.getStatus());
 
        // From here on the bind indexes continue after STATUS, so the last field, info_content,
        // ends at 38, equal to the column count.
        String info_title = entity.getInfo_title();
        if (info_title != null) {
            stmt.bindString(37, info_title);
        }
 
        String info_content = entity.getInfo_content();
        if (info_content != null) {
            stmt.bindString(38, info_content);
        }
    }

    /**
     * Same binding logic as the DatabaseStatement overload, but against Android's SQLiteStatement
     * directly. The base class picks which overload it calls, so the two bodies must stay
     * identical in index and null handling or rows would differ depending on the path taken.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentDetailsInfo entity) {
        // Clearing is required for the same reason as in the other overload: skipped nulls would
        // otherwise keep the previous entity's bound values.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String jszc = entity.getJszc();
        if (jszc != null) {
            stmt.bindString(2, jszc);
        }
 
        String levelFieldDict = entity.getLevelFieldDict();
        if (levelFieldDict != null) {
            stmt.bindString(3, levelFieldDict);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(4, userPhone);
        }
 
        String minzuName = entity.getMinzuName();
        if (minzuName != null) {
            stmt.bindString(5, minzuName);
        }
 
        String subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindString(6, subjectId);
        }
 
        String xfzzmUrl = entity.getXfzzmUrl();
        if (xfzzmUrl != null) {
            stmt.bindString(7, xfzzmUrl);
        }
 
        String xfzfmUrl = entity.getXfzfmUrl();
        if (xfzfmUrl != null) {
            stmt.bindString(8, xfzfmUrl);
        }
 
        String zyzg = entity.getZyzg();
        if (zyzg != null) {
            stmt.bindString(9, zyzg);
        }
 
        String fzdwId = entity.getFzdwId();
        if (fzdwId != null) {
            stmt.bindString(10, fzdwId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(11, id);
        }
 
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(12, qq);
        }
 
        String zip = entity.getZip();
        if (zip != null) {
            stmt.bindString(13, zip);
        }
 
        String userSex = entity.getUserSex();
        if (userSex != null) {
            stmt.bindString(14, userSex);
        }
 
        String identityCard = entity.getIdentityCard();
        if (identityCard != null) {
            stmt.bindString(15, identityCard);
        }
 
        String studentPhotoUrl = entity.getStudentPhotoUrl();
        if (studentPhotoUrl != null) {
            stmt.bindString(16, studentPhotoUrl);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(17, unit);
        }
 
        String huji = entity.getHuji();
        if (huji != null) {
            stmt.bindString(18, huji);
        }
 
        String subjectCode = entity.getSubjectCode();
        if (subjectCode != null) {
            stmt.bindString(19, subjectCode);
        }
 
        String teachId = entity.getTeachId();
        if (teachId != null) {
            stmt.bindString(20, teachId);
        }
 
        String teachName = entity.getTeachName();
        if (teachName != null) {
            stmt.bindString(21, teachName);
        }
 
        String zzmmFieldDict = entity.getZzmmFieldDict();
        if (zzmmFieldDict != null) {
            stmt.bindString(22, zzmmFieldDict);
        }
 
        String zhiwuFieldDict = entity.getZhiwuFieldDict();
        if (zhiwuFieldDict != null) {
            stmt.bindString(23, zhiwuFieldDict);
        }
 
        String userNamePy = entity.getUserNamePy();
        if (userNamePy != null) {
            stmt.bindString(24, userNamePy);
        }
 
        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(25, schoolId);
        }
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(26, schoolName);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(27, email);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(28, subjectName);
        }
 
        String sublevelIdFieldDict = entity.getSublevelIdFieldDict();
        if (sublevelIdFieldDict != null) {
            stmt.bindString(29, sublevelIdFieldDict);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(30, address);
        }
 
        String sourceMode = entity.getSourceMode();
        if (sourceMode != null) {
            stmt.bindString(31, sourceMode);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(32, userName);
        }
 
        String yzymc = entity.getYzymc();
        if (yzymc != null) {
            stmt.bindString(33, yzymc);
        }
 
        String birthdayDate = entity.getBirthdayDate();
        if (birthdayDate != null) {
            stmt.bindString(34, birthdayDate);
        }
 
        String ksZkz = entity.getKsZkz();
        if (ksZkz != null) {
            stmt.bindString(35, ksZkz);
        }
        // Status is the only unconditional bind in this overload as well; keep it at 36 to match
        // the other method and the column order.
        stmt.bindLong(36, entity.getStatus());
 
        String info_title = entity.getInfo_title();
        if (info_title != null) {
            stmt.bindString(37, info_title);
        }
 
        String info_content = entity.getInfo_content();
        if (info_content != null) {
            stmt.bindString(38, info_content);
        }
    }

    /**
     * Reads only the key from the first column of this entity's block in the cursor. A NULL _id
     * yields null rather than 0, since getLong would report 0 for NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the row, which allows reading from
        // results where other columns come first. For example, with offset 4 the key is read from
        // cursor column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StudentDetailsInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity with the all-arguments constructor, passing values in ordinal order.
        // Each nullable column is checked with isNull first, because getString and getLong cannot
        // express SQL NULL on their own, and nulls are passed through as null. With offset 0,
        // column 31 becomes userName and column 35 becomes status.
        StudentDetailsInfo entity = new StudentDetailsInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jszc
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // levelFieldDict
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userPhone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // minzuName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // subjectId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // xfzzmUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // xfzfmUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // zyzg
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fzdwId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // qq
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // zip
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userSex
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // identityCard
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // studentPhotoUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // unit
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // huji
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // subjectCode
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // teachId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // teachName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // zzmmFieldDict
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // zhiwuFieldDict
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // userNamePy
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // schoolId
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // schoolName
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // email
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // subjectName
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // sublevelIdFieldDict
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // address
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // sourceMode
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // userName
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // yzymc
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // birthdayDate
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // ksZkz
            cursor.getInt(offset + 35), // status
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // info_title
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37) // info_content
        );
        // The returned object is new on each call. The overload below fills an existing instance
        // instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StudentDetailsInfo entity, int offset) {
        // Overwrites every field of the given entity from the current cursor row, using the same
        // offsets as the constructor-based readEntity. Fields whose column is NULL are set to null
        // rather than left as they were, so no earlier value survives a reload.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJszc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLevelFieldDict(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMinzuName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubjectId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setXfzzmUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setXfzfmUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setZyzg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFzdwId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setQq(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setZip(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserSex(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIdentityCard(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStudentPhotoUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUnit(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setHuji(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSubjectCode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTeachId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTeachName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setZzmmFieldDict(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setZhiwuFieldDict(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setUserNamePy(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSchoolId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSchoolName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setEmail(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setSubjectName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSublevelIdFieldDict(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setAddress(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setSourceMode(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setUserName(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setYzymc(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setBirthdayDate(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setKsZkz(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        // No isNull test because STATUS is NOT NULL. If the cursor does not include this column at
        // offset + 35, the read fails instead of yielding a default.
        entity.setStatus(cursor.getInt(offset + 35));
        entity.setInfo_title(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setInfo_content(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StudentDetailsInfo entity, long rowId) {
        // Called after an insert with the row id SQLite returned. Storing it in dbId makes later
        // updates and deletes of the same object target that row. When dbId was bound explicitly,
        // the returned row id is that same value for an INTEGER PRIMARY KEY column.
        entity.setDbId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StudentDetailsInfo entity) {
        // A null entity yields a null key instead of an exception, so callers can pass results
        // that may be missing.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(StudentDetailsInfo entity) {
        // Unlike getKey, this dereferences the entity without a check, so a null argument throws
        // NullPointerException. An entity that has been inserted through this DAO reports true,
        // because updateKeyAfterInsert has set dbId.
        return entity.getDbId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Constant answer given to the AbstractDao base class that this entity type is updateable;
        // the base class decides what follows from it.
        return true;
    }
    
}
