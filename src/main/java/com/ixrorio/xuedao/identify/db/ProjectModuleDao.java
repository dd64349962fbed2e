/*
 * Maps ProjectModule entities to the PROJECT_MODULE SQLite table through greenDAO. Properties
 * gives each column's ordinal and name, createTable and dropTable manage the schema, bindValues
 * writes an entity into a prepared statement, and readKey and readEntity rebuild it from a cursor.
 * Sixteen list-valued fields pass through their own converter instances and are stored as TEXT,
 * class_name is plain TEXT, and the four int fields are INTEGER NOT NULL. All of these must keep
 * one column order: property ordinal n is cursor column offset + n and statement bind index n + 1.
 */
package com.ixrorio.xuedao.identify.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.domain.ProjectModule.ProjectModuleInfo;
import com.ixrorio.xuedao.identify.domain.ProjectModule.VerifaceClassify;
import com.ixrorio.xuedao.identify.domain.ProjectModuleInfoConver;
import com.ixrorio.xuedao.identify.domain.VerifaceClassifyConver;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PROJECT_MODULE".
*/
public class ProjectModuleDao extends AbstractDao<ProjectModule, Long> {

    /**
     * Table name constant; createTable and dropTable spell the same name as a literal, so renaming
     * the table means changing all three places.
     */
    public static final String TABLENAME = "PROJECT_MODULE";

    /**
     * Properties of entity ProjectModule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary-key property (the true flag); its column is "_id",
         * declared INTEGER PRIMARY KEY AUTOINCREMENT in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Index_nav = new Property(1, String.class, "index_nav", false, "INDEX_NAV");
        public final static Property Index_page = new Property(2, String.class, "index_page", false, "INDEX_PAGE");
        public final static Property Exam_bank = new Property(3, String.class, "exam_bank", false, "EXAM_BANK");
        public final static Property Class_detail = new Property(4, String.class, "class_detail", false, "CLASS_DETAIL");
        public final static Property Subject_detail = new Property(5, String.class, "subject_detail", false, "SUBJECT_DETAIL");
        public final static Property Zs_detail = new Property(6, String.class, "zs_detail", false, "ZS_DETAIL");
        public final static Property My_study = new Property(7, String.class, "my_study", false, "MY_STUDY");
        public final static Property Face_check = new Property(8, String.class, "face_check", false, "FACE_CHECK");
        public final static Property Show_check = new Property(9, String.class, "show_check", false, "SHOW_CHECK");
        public final static Property Online_study = new Property(10, String.class, "online_study", false, "ONLINE_STUDY");
        /**
         * int-typed properties cannot hold null, so their columns are NOT NULL and they are read
         * with getInt without an isNull check; ordinals 11, 18, 20 and 21 follow this pattern.
         */
        public final static Property Online_study_switch = new Property(11, int.class, "online_study_switch", false, "ONLINE_STUDY_SWITCH");
        public final static Property Class_name = new Property(12, String.class, "class_name", false, "CLASS_NAME");
        public final static Property Zs_online_study = new Property(13, String.class, "zs_online_study", false, "ZS_ONLINE_STUDY");
        public final static Property Study_system = new Property(14, String.class, "study_system", false, "STUDY_SYSTEM");
        /**
         * The one list column whose elements are VerifaceClassify rather than ProjectModuleInfo,
         * so it uses a different converter type.
         */
        public final static Property Veriface_classify = new Property(15, String.class, "veriface_classify", false, "VERIFACE_CLASSIFY");
        public final static Property Agreement = new Property(16, String.class, "agreement", false, "AGREEMENT");
        public final static Property Live_module = new Property(17, String.class, "live_module", false, "LIVE_MODULE");
        public final static Property Live_module_show = new Property(18, int.class, "live_module_show", false, "LIVE_MODULE_SHOW");
        public final static Property Video_module = new Property(19, String.class, "video_module", false, "VIDEO_MODULE");
        public final static Property Video_module_show = new Property(20, int.class, "video_module_show", false, "VIDEO_MODULE_SHOW");
        public final static Property Is_protocol_update = new Property(21, int.class, "is_protocol_update", false, "IS_PROTOCOL_UPDATE");
    }

    /**
     * One converter instance per list column, each shared by both bindValues overloads and both
     * readEntity methods for that column only; a new list column needs its own field here plus
     * matching code in all four methods.
     */
    private final ProjectModuleInfoConver index_navConverter = new ProjectModuleInfoConver();
    private final ProjectModuleInfoConver index_pageConverter = new ProjectModuleInfoConver();
    private final ProjectModuleInfoConver exam_bankConverter = new ProjectModuleInfoConver();
    private final ProjectModuleInfoConver class_detailConverter = new ProjectModuleInfoConver();
    private final ProjectModuleInfoConver subject_detailConverter = new ProjectModuleInfoConver();
    private final ProjectModuleInfoConver zs_detailConverter = new ProjectModuleInfoConver();
    private final ProjectModuleInfoConver my_studyConverter = new ProjectModuleInfoConver();
    private final ProjectModuleInfoConver face_checkConverter = new ProjectModuleInfoConver();
    private final ProjectModuleInfoConver show_checkConverter = new ProjectModuleInfoConver();
    private final ProjectModuleInfoConver online_studyConverter = new ProjectModuleInfoConver();
    private final ProjectModuleInfoConver zs_online_studyConverter = new ProjectModuleInfoConver();
    private final ProjectModuleInfoConver study_systemConverter = new ProjectModuleInfoConver();
    /**
     * Only converter of type VerifaceClassifyConver, paired with the List<VerifaceClassify> read
     * from getVeriface_classify.
     */
    private final VerifaceClassifyConver veriface_classifyConverter = new VerifaceClassifyConver();
    private final ProjectModuleInfoConver agreementConverter = new ProjectModuleInfoConver();
    private final ProjectModuleInfoConver live_moduleConverter = new ProjectModuleInfoConver();
    private final ProjectModuleInfoConver video_moduleConverter = new ProjectModuleInfoConver();

    /**
     * Builds the DAO from configuration alone, with no session passed to the superclass.
     */
    public ProjectModuleDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the session to the superclass.
     */
    public ProjectModuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, SQLite skips creation when the table exists instead of failing
        // with a "table already exists" error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals; AUTOINCREMENT on _id makes SQLite
        // never reuse a rowid from a deleted row, and the NOT NULL columns are exactly the four
        // int properties, which bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"PROJECT_MODULE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"INDEX_NAV\" TEXT," + // 1: index_nav
                "\"INDEX_PAGE\" TEXT," + // 2: index_page
                "\"EXAM_BANK\" TEXT," + // 3: exam_bank
                "\"CLASS_DETAIL\" TEXT," + // 4: class_detail
                "\"SUBJECT_DETAIL\" TEXT," + // 5: subject_detail
                "\"ZS_DETAIL\" TEXT," + // 6: zs_detail
                "\"MY_STUDY\" TEXT," + // 7: my_study
                "\"FACE_CHECK\" TEXT," + // 8: face_check
                "\"SHOW_CHECK\" TEXT," + // 9: show_check
                "\"ONLINE_STUDY\" TEXT," + // 10: online_study
                "\"ONLINE_STUDY_SWITCH\" INTEGER NOT NULL ," + // 11: online_study_switch
                "\"CLASS_NAME\" TEXT," + // 12: class_name
                "\"ZS_ONLINE_STUDY\" TEXT," + // 13: zs_online_study
                "\"STUDY_SYSTEM\" TEXT," + // 14: study_system
                "\"VERIFACE_CLASSIFY\" TEXT," + // 15: veriface_classify
                "\"AGREEMENT\" TEXT," + // 16: agreement
                "\"LIVE_MODULE\" TEXT," + // 17: live_module
                "\"LIVE_MODULE_SHOW\" INTEGER NOT NULL ," + // 18: live_module_show
                "\"VIDEO_MODULE\" TEXT," + // 19: video_module
                "\"VIDEO_MODULE_SHOW\" INTEGER NOT NULL ," + // 20: video_module_show
                "\"IS_PROTOCOL_UPDATE\" INTEGER NOT NULL );"); // 21: is_protocol_update
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent is a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROJECT_MODULE\"";
        db.execSQL(sql);
    }

    /**
     * Each bind index is the property ordinal plus one, since statement indices start at 1; for
     * example exam_bank, ordinal 3, binds at index 4. Nullable fields are simply not bound when
     * null.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProjectModule entity) {
        // Statements may be reused across entities, so clearing first makes every skipped nullable
        // field bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, so SQLite assigns a new rowid for the INTEGER PRIMARY
        // KEY on insert; updateKeyAfterInsert then copies it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A non-null list, including an empty one, is turned into a String by its converter and
        // stored as TEXT; only a null list becomes a NULL column.
        List<ProjectModuleInfo> index_nav = entity.getIndex_nav();
        if (index_nav != null) {
            stmt.bindString(2, index_navConverter.convertToDatabaseValue(index_nav));
        }
 
        List<ProjectModuleInfo> index_page = entity.getIndex_page();
        if (index_page != null) {
            stmt.bindString(3, index_pageConverter.convertToDatabaseValue(index_page));
        }
 
        List<ProjectModuleInfo> exam_bank = entity.getExam_bank();
        if (exam_bank != null) {
            stmt.bindString(4, exam_bankConverter.convertToDatabaseValue(exam_bank));
        }
 
        List<ProjectModuleInfo> class_detail = entity.getClass_detail();
        if (class_detail != null) {
            stmt.bindString(5, class_detailConverter.convertToDatabaseValue(class_detail));
        }
 
        List<ProjectModuleInfo> subject_detail = entity.getSubject_detail();
        if (subject_detail != null) {
            stmt.bindString(6, subject_detailConverter.convertToDatabaseValue(subject_detail));
        }
 
        List<ProjectModuleInfo> zs_detail = entity.getZs_detail();
        if (zs_detail != null) {
            stmt.bindString(7, zs_detailConverter.convertToDatabaseValue(zs_detail));
        }
 
        List<ProjectModuleInfo> my_study = entity.getMy_study();
        if (my_study != null) {
            stmt.bindString(8, my_studyConverter.convertToDatabaseValue(my_study));
        }
 
        List<ProjectModuleInfo> face_check = entity.getFace_check();
        if (face_check != null) {
            stmt.bindString(9, face_checkConverter.convertToDatabaseValue(face_check));
        }
 
        List<ProjectModuleInfo> show_check = entity.getShow_check();
        if (show_check != null) {
            stmt.bindString(10, show_checkConverter.convertToDatabaseValue(show_check));
        }
 
        List<ProjectModuleInfo> online_study = entity.getOnline_study();
        if (online_study != null) {
            stmt.bindString(11, online_studyConverter.convertToDatabaseValue(online_study));
        }
        // Primitive int, so it is bound every time with no null check; 0 is stored as 0, not as
        // NULL.
        stmt.bindLong(12, entity.getOnline_study_switch());
 
        // The only nullable field stored as-is, with no converter.
        String class_name = entity.getClass_name();
        if (class_name != null) {
            stmt.bindString(13, class_name);
        }
 
        List<ProjectModuleInfo> zs_online_study = entity.getZs_online_study();
        if (zs_online_study != null) {
            stmt.bindString(14, zs_online_studyConverter.convertToDatabaseValue(zs_online_study));
        }
 
        List<ProjectModuleInfo> study_system = entity.getStudy_system();
        if (study_system != null) {
            stmt.bindString(15, study_systemConverter.convertToDatabaseValue(study_system));
        }
 
        // Uses the VerifaceClassify converter; the other list fields all use ProjectModuleInfo
        // converters.
        List<VerifaceClassify> veriface_classify = entity.getVeriface_classify();
        if (veriface_classify != null) {
            stmt.bindString(16, veriface_classifyConverter.convertToDatabaseValue(veriface_classify));
        }
 
        List<ProjectModuleInfo> agreement = entity.getAgreement();
        if (agreement != null) {
            stmt.bindString(17, agreementConverter.convertToDatabaseValue(agreement));
        }
 
        List<ProjectModuleInfo> live_module = entity.getLive_module();
        if (live_module != null) {
            stmt.bindString(18, live_moduleConverter.convertToDatabaseValue(live_module));
        }
        // Bound unconditionally like the other int fields, satisfying the NOT NULL constraint.
        stmt.bindLong(19, entity.getLive_module_show());
 
        List<ProjectModuleInfo> video_module = entity.getVideo_module();
        if (video_module != null) {
            stmt.bindString(20, video_moduleConverter.convertToDatabaseValue(video_module));
        }
        stmt.bindLong(21, entity.getVideo_module_show());
        // Last slot: ordinal 21 plus one gives index 22, matching the 22 columns created in
        // createTable.
        stmt.bindLong(22, entity.getIs_protocol_update());
    }

    /**
     * Same binding as the DatabaseStatement overload, for the Android SQLiteStatement type; any
     * column change must be repeated here in the same order and indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProjectModule entity) {
        // Cleared for the same reason as the other overload: a reused statement could otherwise
        // keep stale values in the slots of null fields.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        List<ProjectModuleInfo> index_nav = entity.getIndex_nav();
        if (index_nav != null) {
            stmt.bindString(2, index_navConverter.convertToDatabaseValue(index_nav));
        }
 
        List<ProjectModuleInfo> index_page = entity.getIndex_page();
        if (index_page != null) {
            stmt.bindString(3, index_pageConverter.convertToDatabaseValue(index_page));
        }
 
        List<ProjectModuleInfo> exam_bank = entity.getExam_bank();
        if (exam_bank != null) {
            stmt.bindString(4, exam_bankConverter.convertToDatabaseValue(exam_bank));
        }
 
        List<ProjectModuleInfo> class_detail = entity.getClass_detail();
        if (class_detail != null) {
            stmt.bindString(5, class_detailConverter.convertToDatabaseValue(class_detail));
        }
 
        List<ProjectModuleInfo> subject_detail = entity.getSubject_detail();
        if (subject_detail != null) {
            stmt.bindString(6, subject_detailConverter.convertToDatabaseValue(subject_detail));
        }
 
        List<ProjectModuleInfo> zs_detail = entity.getZs_detail();
        if (zs_detail != null) {
            stmt.bindString(7, zs_detailConverter.convertToDatabaseValue(zs_detail));
        }
 
        List<ProjectModuleInfo> my_study = entity.getMy_study();
        if (my_study != null) {
            stmt.bindString(8, my_studyConverter.convertToDatabaseValue(my_study));
        }
 
        List<ProjectModuleInfo> face_check = entity.getFace_check();
        if (face_check != null) {
            stmt.bindString(9, face_checkConverter.convertToDatabaseValue(face_check));
        }
 
        List<ProjectModuleInfo> show_check = entity.getShow_check();
        if (show_check != null) {
            stmt.bindString(10, show_checkConverter.convertToDatabaseValue(show_check));
        }
 
        List<ProjectModuleInfo> online_study = entity.getOnline_study();
        if (online_study != null) {
            stmt.bindString(11, online_studyConverter.convertToDatabaseValue(online_study));
        }
        stmt.bindLong(12, entity.getOnline_study_switch());
 
        String class_name = entity.getClass_name();
        if (class_name != null) {
            stmt.bindString(13, class_name);
        }
 
        List<ProjectModuleInfo> zs_online_study = entity.getZs_online_study();
        if (zs_online_study != null) {
            stmt.bindString(14, zs_online_studyConverter.convertToDatabaseValue(zs_online_study));
        }
 
        List<ProjectModuleInfo> study_system = entity.getStudy_system();
        if (study_system != null) {
            stmt.bindString(15, study_systemConverter.convertToDatabaseValue(study_system));
        }
 
        List<VerifaceClassify> veriface_classify = entity.getVeriface_classify();
        if (veriface_classify != null) {
            stmt.bindString(16, veriface_classifyConverter.convertToDatabaseValue(veriface_classify));
        }
 
        List<ProjectModuleInfo> agreement = entity.getAgreement();
        if (agreement != null) {
            stmt.bindString(17, agreementConverter.convertToDatabaseValue(agreement));
        }
 
        List<ProjectModuleInfo> live_module = entity.getLive_module();
        if (live_module != null) {
            stmt.bindString(18, live_moduleConverter.convertToDatabaseValue(live_module));
        }
        stmt.bindLong(19, entity.getLive_module_show());
 
        List<ProjectModuleInfo> video_module = entity.getVideo_module();
        if (video_module != null) {
            stmt.bindString(20, video_moduleConverter.convertToDatabaseValue(video_module));
        }
        stmt.bindLong(21, entity.getVideo_module_show());
        stmt.bindLong(22, entity.getIs_protocol_update());
    }

    /**
     * The key is column offset + 0; a NULL _id yields a null key rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Arguments follow the Properties order, each read at offset + ordinal, so offset lets this
     * entity's columns start partway through a wider cursor; with offset 0, class_name comes from
     * column 12. A NULL text column gives a null field without calling the converter.
     */
    @Override
    public ProjectModule readEntity(Cursor cursor, int offset) {
        ProjectModule entity = new ProjectModule(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : index_navConverter.convertToEntityProperty(cursor.getString(offset + 1)), // index_nav
            cursor.isNull(offset + 2) ? null : index_pageConverter.convertToEntityProperty(cursor.getString(offset + 2)), // index_page
            cursor.isNull(offset + 3) ? null : exam_bankConverter.convertToEntityProperty(cursor.getString(offset + 3)), // exam_bank
            cursor.isNull(offset + 4) ? null : class_detailConverter.convertToEntityProperty(cursor.getString(offset + 4)), // class_detail
            cursor.isNull(offset + 5) ? null : subject_detailConverter.convertToEntityProperty(cursor.getString(offset + 5)), // subject_detail
            cursor.isNull(offset + 6) ? null : zs_detailConverter.convertToEntityProperty(cursor.getString(offset + 6)), // zs_detail
            cursor.isNull(offset + 7) ? null : my_studyConverter.convertToEntityProperty(cursor.getString(offset + 7)), // my_study
            cursor.isNull(offset + 8) ? null : face_checkConverter.convertToEntityProperty(cursor.getString(offset + 8)), // face_check
            cursor.isNull(offset + 9) ? null : show_checkConverter.convertToEntityProperty(cursor.getString(offset + 9)), // show_check
            cursor.isNull(offset + 10) ? null : online_studyConverter.convertToEntityProperty(cursor.getString(offset + 10)), // online_study
            cursor.getInt(offset + 11), // online_study_switch
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // class_name
            cursor.isNull(offset + 13) ? null : zs_online_studyConverter.convertToEntityProperty(cursor.getString(offset + 13)), // zs_online_study
            cursor.isNull(offset + 14) ? null : study_systemConverter.convertToEntityProperty(cursor.getString(offset + 14)), // study_system
            cursor.isNull(offset + 15) ? null : veriface_classifyConverter.convertToEntityProperty(cursor.getString(offset + 15)), // veriface_classify
            cursor.isNull(offset + 16) ? null : agreementConverter.convertToEntityProperty(cursor.getString(offset + 16)), // agreement
            cursor.isNull(offset + 17) ? null : live_moduleConverter.convertToEntityProperty(cursor.getString(offset + 17)), // live_module
            cursor.getInt(offset + 18), // live_module_show
            cursor.isNull(offset + 19) ? null : video_moduleConverter.convertToEntityProperty(cursor.getString(offset + 19)), // video_module
            cursor.getInt(offset + 20), // video_module_show
            cursor.getInt(offset + 21) // is_protocol_update
        );
        // The constructor receives all 22 values in ordinal order, so its parameter order must
        // match this call exactly.
        return entity;
    }
     
    /**
     * Refills an existing entity through setters with the same column-to-field mapping as the
     * constructor-based readEntity; the two must stay in step.
     */
    @Override
    public void readEntity(Cursor cursor, ProjectModule entity, int offset) {
        // A NULL _id sets the id to null, making hasKey return false for this entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIndex_nav(cursor.isNull(offset + 1) ? null : index_navConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setIndex_page(cursor.isNull(offset + 2) ? null : index_pageConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setExam_bank(cursor.isNull(offset + 3) ? null : exam_bankConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setClass_detail(cursor.isNull(offset + 4) ? null : class_detailConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setSubject_detail(cursor.isNull(offset + 5) ? null : subject_detailConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setZs_detail(cursor.isNull(offset + 6) ? null : zs_detailConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setMy_study(cursor.isNull(offset + 7) ? null : my_studyConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setFace_check(cursor.isNull(offset + 8) ? null : face_checkConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setShow_check(cursor.isNull(offset + 9) ? null : show_checkConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setOnline_study(cursor.isNull(offset + 10) ? null : online_studyConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        // getInt is called without an isNull check because the column is NOT NULL; the same holds
        // for offsets 18, 20 and 21.
        entity.setOnline_study_switch(cursor.getInt(offset + 11));
        // Plain string read, no converter, mirroring how class_name is bound.
        entity.setClass_name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setZs_online_study(cursor.isNull(offset + 13) ? null : zs_online_studyConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setStudy_system(cursor.isNull(offset + 14) ? null : study_systemConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        // Decoded with the VerifaceClassify converter, matching the one used when binding column
        // 16.
        entity.setVeriface_classify(cursor.isNull(offset + 15) ? null : veriface_classifyConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setAgreement(cursor.isNull(offset + 16) ? null : agreementConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setLive_module(cursor.isNull(offset + 17) ? null : live_moduleConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setLive_module_show(cursor.getInt(offset + 18));
        entity.setVideo_module(cursor.isNull(offset + 19) ? null : video_moduleConverter.convertToEntityProperty(cursor.getString(offset + 19)));
        entity.setVideo_module_show(cursor.getInt(offset + 20));
        // Last column, offset + 21, read last just as it is bound last.
        entity.setIs_protocol_update(cursor.getInt(offset + 21));
     }
    
    /**
     * After an insert, copies the rowid SQLite assigned into the entity's id so later calls to
     * getKey and hasKey see the stored key; for example an insert that gets rowid 7 leaves the
     * entity with id 7 and returns 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(ProjectModule entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null-tolerant: a null entity yields a null key instead of throwing.
     */
    @Override
    public Long getKey(ProjectModule entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, since it calls getId directly; a present id means the entity
     * already has a row key.
     */
    @Override
    public boolean hasKey(ProjectModule entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base DAO run updates on stored ProjectModule rows.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
