/*
 * Maps UserInfo objects to rows of the SQLite table USER_INFO and back, through the hooks that the
 * greenDAO AbstractDao base class calls when it inserts, updates, loads and queries. Properties
 * gives each field a position from 0 to 49. createTable lays out the columns in that same order.
 * Both bindValues overloads write field N into statement slot N+1, and readKey and the two
 * readEntity overloads read field N from cursor column offset+N. A new object's _id key starts as
 * null and is filled in by updateKeyAfterInsert with the row id that SQLite assigns. Adding,
 * removing or reordering a field means changing all of these places together, or values land in
 * the wrong columns.
 */
package com.ixrorio.xuedao.identify.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixrorio.xuedao.identify.domain.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "USER_INFO". */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which write the name
     * literally instead of using this constant.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are the position, the Java type, the entity property name,
         * whether the property is the primary key, and the SQL column name. Id is the only
         * property whose primary-key flag is true, and its column is "_id" rather than an
         * upper-cased name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each int property has an INTEGER NOT NULL column, and bindValues always binds it. A
         * primitive can't be null, so no null check is needed in either direction.
         */
        public final static Property User_id = new Property(1, int.class, "user_id", false, "USER_ID");
        public final static Property Student_id = new Property(2, int.class, "student_id", false, "STUDENT_ID");
        /**
         * Each String property has a nullable TEXT column. bindValues skips the slot when the
         * value is null, and readEntity turns a NULL column back into null.
         */
        public final static Property User_account = new Property(3, String.class, "user_account", false, "USER_ACCOUNT");
        public final static Property User_phone = new Property(4, String.class, "user_phone", false, "USER_PHONE");
        public final static Property User_email = new Property(5, String.class, "user_email", false, "USER_EMAIL");
        public final static Property User_true_name = new Property(6, String.class, "user_true_name", false, "USER_TRUE_NAME");
        public final static Property User_image = new Property(7, String.class, "user_image", false, "USER_IMAGE");
        public final static Property User_addtime = new Property(8, String.class, "user_addtime", false, "USER_ADDTIME");
        public final static Property User_prower = new Property(9, int.class, "user_prower", false, "USER_PROWER");
        public final static Property Pass_word = new Property(10, String.class, "pass_word", false, "PASS_WORD");
        public final static Property User_name = new Property(11, String.class, "user_name", false, "USER_NAME");
        public final static Property Session_id = new Property(12, String.class, "session_id", false, "SESSION_ID");
        public final static Property Login_type = new Property(13, int.class, "login_type", false, "LOGIN_TYPE");
        public final static Property User_code = new Property(14, String.class, "user_code", false, "USER_CODE");
        public final static Property User_from = new Property(15, String.class, "user_from", false, "USER_FROM");
        public final static Property Is_active = new Property(16, String.class, "is_active", false, "IS_ACTIVE");
        public final static Property User_freeze = new Property(17, String.class, "user_freeze", false, "USER_FREEZE");
        public final static Property Major_title = new Property(18, String.class, "major_title", false, "MAJOR_TITLE");
        public final static Property Major_code = new Property(19, String.class, "major_code", false, "MAJOR_CODE");
        public final static Property User_major_code = new Property(20, String.class, "user_major_code", false, "USER_MAJOR_CODE");
        public final static Property Major_id = new Property(21, String.class, "major_id", false, "MAJOR_ID");
        public final static Property User_id_card = new Property(22, String.class, "user_id_card", false, "USER_ID_CARD");
        public final static Property Class_number = new Property(23, String.class, "class_number", false, "CLASS_NUMBER");
        public final static Property School_point = new Property(24, String.class, "school_point", false, "SCHOOL_POINT");
        public final static Property User_last_sign_time = new Property(25, String.class, "user_last_sign_time", false, "USER_LAST_SIGN_TIME");
        public final static Property User_muke_type = new Property(26, int.class, "user_muke_type", false, "USER_MUKE_TYPE");
        public final static Property User_project_type = new Property(27, int.class, "user_project_type", false, "USER_PROJECT_TYPE");
        public final static Property User_project_name = new Property(28, String.class, "user_project_name", false, "USER_PROJECT_NAME");
        public final static Property User_faceid_check = new Property(29, int.class, "user_faceid_check", false, "USER_FACEID_CHECK");
        public final static Property User_muke_id = new Property(30, int.class, "user_muke_id", false, "USER_MUKE_ID");
        public final static Property Base_url = new Property(31, String.class, "base_url", false, "BASE_URL");
        /**
         * float properties are stored in REAL NOT NULL columns, which hold doubles. The value is
         * widened on write and narrowed on read.
         */
        public final static Property Face_check_scale = new Property(32, float.class, "face_check_scale", false, "FACE_CHECK_SCALE");
        public final static Property Face_check_living = new Property(33, float.class, "face_check_living", false, "FACE_CHECK_LIVING");
        public final static Property User_info_check = new Property(34, int.class, "user_info_check", false, "USER_INFO_CHECK");
        public final static Property Undertaking_switch = new Property(35, int.class, "undertaking_switch", false, "UNDERTAKING_SWITCH");
        public final static Property Personal_info_switch = new Property(36, int.class, "personal_info_switch", false, "PERSONAL_INFO_SWITCH");
        public final static Property User_is_admin = new Property(37, int.class, "user_is_admin", false, "USER_IS_ADMIN");
        public final static Property System_notice = new Property(38, String.class, "system_notice", false, "SYSTEM_NOTICE");
        public final static Property Shutoff_function = new Property(39, int.class, "shutoff_function", false, "SHUTOFF_FUNCTION");
        public final static Property Except_project = new Property(40, String.class, "except_project", false, "EXCEPT_PROJECT");
        public final static Property User_status = new Property(41, String.class, "user_status", false, "USER_STATUS");
        public final static Property State = new Property(42, String.class, "state", false, "STATE");
        public final static Property Explain = new Property(43, String.class, "explain", false, "EXPLAIN");
        public final static Property Reset_str = new Property(44, String.class, "reset_str", false, "RESET_STR");
        public final static Property User_study_type = new Property(45, String.class, "user_study_type", false, "USER_STUDY_TYPE");
        public final static Property User_study_type_name = new Property(46, String.class, "user_study_type_name", false, "USER_STUDY_TYPE_NAME");
        public final static Property Wx_name = new Property(47, String.class, "wx_name", false, "WX_NAME");
        public final static Property Unionid = new Property(48, String.class, "unionid", false, "UNIONID");
        /**
         * Position 49 is the last one, so a row has 50 columns. Its bind slot is 50 and its cursor
         * column is offset+49.
         */
        public final static Property Is_set_password = new Property(49, int.class, "is_set_password", false, "IS_SET_PASSWORD");
    }


    /**
     * Builds the DAO with only the table configuration and no session.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor, but also passes a DaoSession to the base class.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS "USER_INFO" (",
        // so it does nothing when the table is already there. With false, creating an existing
        // table makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in position order 0 to 49, and each trailing comment gives that position.
        // Only the primitive fields are NOT NULL. AUTOINCREMENT on _id makes SQLite never hand out
        // a row id that was used before, even after that row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: user_id
                "\"STUDENT_ID\" INTEGER NOT NULL ," + // 2: student_id
                "\"USER_ACCOUNT\" TEXT," + // 3: user_account
                "\"USER_PHONE\" TEXT," + // 4: user_phone
                "\"USER_EMAIL\" TEXT," + // 5: user_email
                "\"USER_TRUE_NAME\" TEXT," + // 6: user_true_name
                "\"USER_IMAGE\" TEXT," + // 7: user_image
                "\"USER_ADDTIME\" TEXT," + // 8: user_addtime
                "\"USER_PROWER\" INTEGER NOT NULL ," + // 9: user_prower
                "\"PASS_WORD\" TEXT," + // 10: pass_word
                "\"USER_NAME\" TEXT," + // 11: user_name
                "\"SESSION_ID\" TEXT," + // 12: session_id
                "\"LOGIN_TYPE\" INTEGER NOT NULL ," + // 13: login_type
                "\"USER_CODE\" TEXT," + // 14: user_code
                "\"USER_FROM\" TEXT," + // 15: user_from
                "\"IS_ACTIVE\" TEXT," + // 16: is_active
                "\"USER_FREEZE\" TEXT," + // 17: user_freeze
                "\"MAJOR_TITLE\" TEXT," + // 18: major_title
                "\"MAJOR_CODE\" TEXT," + // 19: major_code
                "\"USER_MAJOR_CODE\" TEXT," + // 20: user_major_code
                "\"MAJOR_ID\" TEXT," + // 21: major_id
                "\"USER_ID_CARD\" TEXT," + // 22: user_id_card
                "\"CLASS_NUMBER\" TEXT," + // 23: class_number
                "\"SCHOOL_POINT\" TEXT," + // 24: school_point
                "\"USER_LAST_SIGN_TIME\" TEXT," + // 25: user_last_sign_time
                "\"USER_MUKE_TYPE\" INTEGER NOT NULL ," + // 26: user_muke_type
                "\"USER_PROJECT_TYPE\" INTEGER NOT NULL ," + // 27: user_project_type
                "\"USER_PROJECT_NAME\" TEXT," + // 28: user_project_name
                "\"USER_FACEID_CHECK\" INTEGER NOT NULL ," + // 29: user_faceid_check
                "\"USER_MUKE_ID\" INTEGER NOT NULL ," + // 30: user_muke_id
                "\"BASE_URL\" TEXT," + // 31: base_url
                "\"FACE_CHECK_SCALE\" REAL NOT NULL ," + // 32: face_check_scale
                "\"FACE_CHECK_LIVING\" REAL NOT NULL ," + // 33: face_check_living
                "\"USER_INFO_CHECK\" INTEGER NOT NULL ," + // 34: user_info_check
                "\"UNDERTAKING_SWITCH\" INTEGER NOT NULL ," + // 35: undertaking_switch
                "\"PERSONAL_INFO_SWITCH\" INTEGER NOT NULL ," + // 36: personal_info_switch
                "\"USER_IS_ADMIN\" INTEGER NOT NULL ," + // 37: user_is_admin
                "\"SYSTEM_NOTICE\" TEXT," + // 38: system_notice
                "\"SHUTOFF_FUNCTION\" INTEGER NOT NULL ," + // 39: shutoff_function
                "\"EXCEPT_PROJECT\" TEXT," + // 40: except_project
                "\"USER_STATUS\" TEXT," + // 41: user_status
                "\"STATE\" TEXT," + // 42: state
                "\"EXPLAIN\" TEXT," + // 43: explain
                "\"RESET_STR\" TEXT," + // 44: reset_str
                "\"USER_STUDY_TYPE\" TEXT," + // 45: user_study_type
                "\"USER_STUDY_TYPE_NAME\" TEXT," + // 46: user_study_type_name
                "\"WX_NAME\" TEXT," + // 47: wx_name
                "\"UNIONID\" TEXT," + // 48: unionid
                "\"IS_SET_PASSWORD\" INTEGER NOT NULL );"); // 49: is_set_password
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this builds DROP TABLE IF EXISTS "USER_INFO". With false, dropping a
        // missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        // Drops every stored UserInfo row along with the table. Nothing here copies rows aside
        // first.
        db.execSQL(sql);
    }

    /**
     * Writes every field of the entity into an insert or update statement made through greenDAO's
     * Database wrapper. Field N goes to slot N+1, because statement slots are numbered from 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Without this, a slot skipped below for a null value would keep whatever an earlier bind
        // left in it instead of reading as NULL.
        stmt.clearBindings();
 
        // When id is null, slot 1 stays NULL, so on insert SQLite picks the next row id itself. A
        // non-null id is written as the row's key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound every time. For example, user_id has position 1 and goes to
        // slot 2, and student_id has position 2 and goes to slot 3.
        stmt.bindLong(2, entity.getUser_id());
        stmt.bindLong(3, entity.getStudent_id());
 
        // A null account leaves slot 4 NULL. The same null-skip pattern holds for every String
        // field that follows.
        String user_account = entity.getUser_account();
        if (user_account != null) {
            stmt.bindString(4, user_account);
        }
 
        String user_phone = entity.getUser_phone();
        if (user_phone != null) {
            stmt.bindString(5, user_phone);
        }
 
        String user_email = entity.getUser_email();
        if (user_email != null) {
            stmt.bindString(6, user_email);
        }
 
        String user_true_name = entity.getUser_true_name();
        if (user_true_name != null) {
            stmt.bindString(7, user_true_name);
        }
 
        String user_image = entity.getUser_image();
        if (user_image != null) {
            stmt.bindString(8, user_image);
        }
 
        String user_addtime = entity.getUser_addtime();
        if (user_addtime != null) {
            stmt.bindString(9, user_addtime);
        }
        // user_prower has position 9, so it goes to slot 10, between the strings in slots 9 and
        // 11.
        stmt.bindLong(10, entity.getUser_prower());
 
        String pass_word = entity.getPass_word();
        if (pass_word != null) {
            stmt.bindString(11, pass_word);
        }
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(12, user_name);
        }
 
        String session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindString(13, session_id);
        }
        // login_type has position 13 and goes to slot 14, always bound because the column is NOT
        // NULL.
        stmt.bindLong(14, entity.getLogin_type());
 
        String user_code = entity.getUser_code();
        if (user_code != null) {
            stmt.bindString(15, user_code);
        }
 
        String user_from = entity.getUser_from();
        if (user_from != null) {
            stmt.bindString(16, user_from);
        }
 
        String is_active = entity.getIs_active();
        if (is_active != null) {
            stmt.bindString(17, is_active);
        }
 
        String user_freeze = entity.getUser_freeze();
        if (user_freeze != null) {
            stmt.bindString(18, user_freeze);
        }
 
        String major_title = entity.getMajor_title();
        if (major_title != null) {
            stmt.bindString(19, major_title);
        }
 
        String major_code = entity.getMajor_code();
        if (major_code != null) {
            stmt.bindString(20, major_code);
        }
 
        String user_major_code = entity.getUser_major_code();
        if (user_major_code != null) {
            stmt.bindString(21, user_major_code);
        }
 
        String major_id = entity.getMajor_id();
        if (major_id != null) {
            stmt.bindString(22, major_id);
        }
 
        String user_id_card = entity.getUser_id_card();
        if (user_id_card != null) {
            stmt.bindString(23, user_id_card);
        }
 
        String class_number = entity.getClass_number();
        if (class_number != null) {
            stmt.bindString(24, class_number);
        }
 
        String school_point = entity.getSchool_point();
        if (school_point != null) {
            stmt.bindString(25, school_point);
        }
 
        String user_last_sign_time = entity.getUser_last_sign_time();
        if (user_last_sign_time != null) {
            stmt.bindString(26, user_last_sign_time);
        }
        // user_muke_type and user_project_type have positions 26 and 27, so they fill slots 27 and
        // 28.
        stmt.bindLong(27, entity.getUser_muke_type());
        stmt.bindLong(28, entity.getUser_project_type());
 
        String user_project_name = entity.getUser_project_name();
        if (user_project_name != null) {
            stmt.bindString(29, user_project_name);
        }
        stmt.bindLong(30, entity.getUser_faceid_check());
        stmt.bindLong(31, entity.getUser_muke_id());
 
        String base_url = entity.getBase_url();
        if (base_url != null) {
            stmt.bindString(32, base_url);
        }
        // The float is widened to double with no loss. For example, 0.8f is stored as
        // 0.800000011920929, and getFloat in readEntity narrows it back to exactly 0.8f.
        stmt.bindDouble(33, entity.getFace_check_scale());
        stmt.bindDouble(34, entity.getFace_check_living());
        // Slots 35 to 38 are the four int fields at positions 34 to 37, bound in that order.
        stmt.bindLong(35, entity.getUser_info_check());
        stmt.bindLong(36, entity.getUndertaking_switch());
        stmt.bindLong(37, entity.getPersonal_info_switch());
        stmt.bindLong(38, entity.getUser_is_admin());
 
        String system_notice = entity.getSystem_notice();
        if (system_notice != null) {
            stmt.bindString(39, system_notice);
        }
        // shutoff_function has position 39 and goes to slot 40.
        stmt.bindLong(40, entity.getShutoff_function());
 
        String except_project = entity.getExcept_project();
        if (except_project != null) {
            stmt.bindString(41, except_project);
        }
 
        String user_status = entity.getUser_status();
        if (user_status != null) {
            stmt.bindString(42, user_status);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(43, state);
        }
 
        String explain = entity.getExplain();
        if (explain != null) {
            stmt.bindString(44, explain);
        }
 
        String reset_str = entity.getReset_str();
        if (reset_str != null) {
            stmt.bindString(45, reset_str);
        }
 
        String user_study_type = entity.getUser_study_type();
        if (user_study_type != null) {
            stmt.bindString(46, user_study_type);
        }
 
        String user_study_type_name = entity.getUser_study_type_name();
        if (user_study_type_name != null) {
            stmt.bindString(47, user_study_type_name);
        }
 
        String wx_name = entity.getWx_name();
        if (wx_name != null) {
            stmt.bindString(48, wx_name);
        }
 
        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(49, unionid);
        }
        // Slot 50 is the last one and matches the 50 columns created by createTable.
        stmt.bindLong(50, entity.getIs_set_password());
    }

    /**
     * Mirror of the overload above, for Android's own SQLiteStatement. The slot numbers and null
     * checks must stay identical to the other overload, or rows written by the two paths would
     * differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Clears leftover values for the same reason as the other overload, so skipped null
        // strings end up as NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound so that SQLite assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUser_id());
        stmt.bindLong(3, entity.getStudent_id());
 
        String user_account = entity.getUser_account();
        if (user_account != null) {
            stmt.bindString(4, user_account);
        }
 
        String user_phone = entity.getUser_phone();
        if (user_phone != null) {
            stmt.bindString(5, user_phone);
        }
 
        String user_email = entity.getUser_email();
        if (user_email != null) {
            stmt.bindString(6, user_email);
        }
 
        String user_true_name = entity.getUser_true_name();
        if (user_true_name != null) {
            stmt.bindString(7, user_true_name);
        }
 
        String user_image = entity.getUser_image();
        if (user_image != null) {
            stmt.bindString(8, user_image);
        }
 
        String user_addtime = entity.getUser_addtime();
        if (user_addtime != null) {
            stmt.bindString(9, user_addtime);
        }
        stmt.bindLong(10, entity.getUser_prower());
 
        String pass_word = entity.getPass_word();
        if (pass_word != null) {
            stmt.bindString(11, pass_word);
        }
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(12, user_name);
        }
 
        String session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindString(13, session_id);
        }
        stmt.bindLong(14, entity.getLogin_type());
 
        String user_code = entity.getUser_code();
        if (user_code != null) {
            stmt.bindString(15, user_code);
        }
 
        String user_from = entity.getUser_from();
        if (user_from != null) {
            stmt.bindString(16, user_from);
        }
 
        String is_active = entity.getIs_active();
        if (is_active != null) {
            stmt.bindString(17, is_active);
        }
 
        String user_freeze = entity.getUser_freeze();
        if (user_freeze != null) {
            stmt.bindString(18, user_freeze);
        }
 
        String major_title = entity.getMajor_title();
        if (major_title != null) {
            stmt.bindString(19, major_title);
        }
 
        String major_code = entity.getMajor_code();
        if (major_code != null) {
            stmt.bindString(20, major_code);
        }
 
        String user_major_code = entity.getUser_major_code();
        if (user_major_code != null) {
            stmt.bindString(21, user_major_code);
        }
 
        String major_id = entity.getMajor_id();
        if (major_id != null) {
            stmt.bindString(22, major_id);
        }
 
        String user_id_card = entity.getUser_id_card();
        if (user_id_card != null) {
            stmt.bindString(23, user_id_card);
        }
 
        String class_number = entity.getClass_number();
        if (class_number != null) {
            stmt.bindString(24, class_number);
        }
 
        String school_point = entity.getSchool_point();
        if (school_point != null) {
            stmt.bindString(25, school_point);
        }
 
        String user_last_sign_time = entity.getUser_last_sign_time();
        if (user_last_sign_time != null) {
            stmt.bindString(26, user_last_sign_time);
        }
        stmt.bindLong(27, entity.getUser_muke_type());
        stmt.bindLong(28, entity.getUser_project_type());
 
        String user_project_name = entity.getUser_project_name();
        if (user_project_name != null) {
            stmt.bindString(29, user_project_name);
        }
        stmt.bindLong(30, entity.getUser_faceid_check());
        stmt.bindLong(31, entity.getUser_muke_id());
 
        String base_url = entity.getBase_url();
        if (base_url != null) {
            stmt.bindString(32, base_url);
        }
        // The two float fields are widened to double here too, in slots 33 and 34.
        stmt.bindDouble(33, entity.getFace_check_scale());
        stmt.bindDouble(34, entity.getFace_check_living());
        stmt.bindLong(35, entity.getUser_info_check());
        stmt.bindLong(36, entity.getUndertaking_switch());
        stmt.bindLong(37, entity.getPersonal_info_switch());
        stmt.bindLong(38, entity.getUser_is_admin());
 
        String system_notice = entity.getSystem_notice();
        if (system_notice != null) {
            stmt.bindString(39, system_notice);
        }
        stmt.bindLong(40, entity.getShutoff_function());
 
        String except_project = entity.getExcept_project();
        if (except_project != null) {
            stmt.bindString(41, except_project);
        }
 
        String user_status = entity.getUser_status();
        if (user_status != null) {
            stmt.bindString(42, user_status);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(43, state);
        }
 
        String explain = entity.getExplain();
        if (explain != null) {
            stmt.bindString(44, explain);
        }
 
        String reset_str = entity.getReset_str();
        if (reset_str != null) {
            stmt.bindString(45, reset_str);
        }
 
        String user_study_type = entity.getUser_study_type();
        if (user_study_type != null) {
            stmt.bindString(46, user_study_type);
        }
 
        String user_study_type_name = entity.getUser_study_type_name();
        if (user_study_type_name != null) {
            stmt.bindString(47, user_study_type_name);
        }
 
        String wx_name = entity.getWx_name();
        if (wx_name != null) {
            stmt.bindString(48, wx_name);
        }
 
        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(49, unionid);
        }
        // is_set_password fills the final slot, 50.
        stmt.bindLong(50, entity.getIs_set_password());
    }

    /**
     * Returns the primary key of the row whose columns begin at offset in the cursor, or null when
     * that _id column holds NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is at position 0, so with offset 5 the key is read from cursor column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new UserInfo from the 50 cursor columns that start at offset. The offset lets this
     * entity's columns sit anywhere in a wider result row.
     */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // The arguments are passed in position order, from 0 to 49, and must match the parameter
        // order of the UserInfo constructor. Strings and the id get a NULL check. Primitive
        // columns are read directly, because they are NOT NULL. With offset 3, for example,
        // user_id is read from column 4 and is_set_password from column 52.
        UserInfo entity = new UserInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // user_id
            cursor.getInt(offset + 2), // student_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // user_account
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // user_phone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // user_email
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // user_true_name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // user_image
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // user_addtime
            cursor.getInt(offset + 9), // user_prower
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pass_word
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // user_name
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // session_id
            cursor.getInt(offset + 13), // login_type
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // user_code
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // user_from
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // is_active
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // user_freeze
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // major_title
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // major_code
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // user_major_code
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // major_id
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // user_id_card
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // class_number
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // school_point
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // user_last_sign_time
            cursor.getInt(offset + 26), // user_muke_type
            cursor.getInt(offset + 27), // user_project_type
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // user_project_name
            cursor.getInt(offset + 29), // user_faceid_check
            cursor.getInt(offset + 30), // user_muke_id
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // base_url
            cursor.getFloat(offset + 32), // face_check_scale
            cursor.getFloat(offset + 33), // face_check_living
            cursor.getInt(offset + 34), // user_info_check
            cursor.getInt(offset + 35), // undertaking_switch
            cursor.getInt(offset + 36), // personal_info_switch
            cursor.getInt(offset + 37), // user_is_admin
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // system_notice
            cursor.getInt(offset + 39), // shutoff_function
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // except_project
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // user_status
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // state
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // explain
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // reset_str
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // user_study_type
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // user_study_type_name
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // wx_name
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // unionid
            cursor.getInt(offset + 49) // is_set_password
        );
        // Returns an object no other code holds yet. The base class decides whether to cache it by
        // its key.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing object with the row at offset, so code that already
     * holds this object sees the stored values without getting a new instance.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Reads the same columns in the same order as the constructor-based overload. The two
        // overloads must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.getInt(offset + 1));
        entity.setStudent_id(cursor.getInt(offset + 2));
        entity.setUser_account(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUser_phone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUser_email(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_true_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUser_image(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUser_addtime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // A primitive setter receives getInt directly, which matches the NOT NULL columns written
        // by bindValues.
        entity.setUser_prower(cursor.getInt(offset + 9));
        entity.setPass_word(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUser_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSession_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLogin_type(cursor.getInt(offset + 13));
        entity.setUser_code(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUser_from(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIs_active(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUser_freeze(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMajor_title(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMajor_code(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUser_major_code(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMajor_id(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUser_id_card(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setClass_number(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSchool_point(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setUser_last_sign_time(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setUser_muke_type(cursor.getInt(offset + 26));
        entity.setUser_project_type(cursor.getInt(offset + 27));
        entity.setUser_project_name(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setUser_faceid_check(cursor.getInt(offset + 29));
        entity.setUser_muke_id(cursor.getInt(offset + 30));
        entity.setBase_url(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        // Narrows the stored double back to float, which returns exactly the float that bindValues
        // widened.
        entity.setFace_check_scale(cursor.getFloat(offset + 32));
        entity.setFace_check_living(cursor.getFloat(offset + 33));
        entity.setUser_info_check(cursor.getInt(offset + 34));
        entity.setUndertaking_switch(cursor.getInt(offset + 35));
        entity.setPersonal_info_switch(cursor.getInt(offset + 36));
        entity.setUser_is_admin(cursor.getInt(offset + 37));
        entity.setSystem_notice(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setShutoff_function(cursor.getInt(offset + 39));
        entity.setExcept_project(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setUser_status(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setState(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setExplain(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setReset_str(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setUser_study_type(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setUser_study_type_name(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setWx_name(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setUnionid(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        // Column offset+49 is the last one this entity reads, so any columns after it in the
        // cursor belong to other data.
        entity.setIs_set_password(cursor.getInt(offset + 49));
     }
    
    /**
     * Called after an insert with the row id SQLite returned. The id is written into the entity so
     * that later updates and deletes find the same row.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // If an entity inserted with a null id gets row id 12, then getId() returns 12 from here
        // on.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Gives the base class the key it uses to find the row for an update or delete, and to cache
     * the object.
     */
    @Override
    public Long getKey(UserInfo entity) {
        // A null entity yields a null key instead of throwing. An entity not yet inserted also
        // yields null, because its id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity already carries a primary key. In greenDAO's save, true leads to
     * an update and false to an insert.
     */
    @Override    
    public boolean hasKey(UserInfo entity) {
        // Unlike getKey, this expects a non-null entity, because it calls getId() without a check.
        return entity.getId() != null;
    }

    /**
     * Tells the base class that stored UserInfo rows may be changed in place, which lets the
     * update paths run for this entity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
