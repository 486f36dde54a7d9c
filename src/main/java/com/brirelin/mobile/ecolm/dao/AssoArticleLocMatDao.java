/*
 * Maps AssoArticleLocMat objects to and from rows of the ECOLM_ASSO_ART_LOC_MAT table for
 * greenDAO. createTable and dropTable manage the schema. The two bindValues overloads copy entity
 * fields into a prepared statement, and readKey and both readEntity methods rebuild values from a
 * Cursor. Properties, the CREATE TABLE column list, the bind indices and the cursor offsets all
 * follow one column order: bind index = property ordinal + 1, and cursor column = offset +
 * ordinal. After an insert, greenDAO hands the new row id to updateKeyAfterInsert, which stores it
 * in the entity as its key.
 */
package com.brirelin.mobile.ecolm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ECOLM_ASSO_ART_LOC_MAT".
*/
public class AssoArticleLocMatDao extends AbstractDao<AssoArticleLocMat, Long> {

    /**
     * Table name used by the SQL below; the CREATE and DROP statements also spell it out, so a
     * rename has to change all three.
     */
    public static final String TABLENAME = "ECOLM_ASSO_ART_LOC_MAT";

    /**
     * Properties of entity AssoArticleLocMat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, entity field name, primary-key flag and
         * column name. The ordinal is the column's position in the table and in every Cursor read,
         * so reordering these without the SQL and bind code breaks the mapping. Id is the only
         * primary key and maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefBon = new Property(1, Integer.class, "clefBon", false, "CLEF_BON");
        /**
         * For numeric and boolean fields, a primitive type (long, int, boolean) marks a column the
         * table declares NOT NULL and a boxed type marks a nullable one. LIBELLE_ARTICLE and
         * NUM_BSDDTRACKDECHETS are also NOT NULL, although String cannot show it.
         */
        public final static Property IdEvent = new Property(2, long.class, "IdEvent", false, "ID_EVENT");
        public final static Property ClefArticle = new Property(3, int.class, "clefArticle", false, "CLEF_ARTICLE");
        public final static Property ClefExutoire = new Property(4, Integer.class, "clefExutoire", false, "CLEF_EXUTOIRE");
        public final static Property NomExutoire = new Property(5, String.class, "nomExutoire", false, "NOM_EXUTOIRE");
        public final static Property CodeArticle = new Property(6, String.class, "codeArticle", false, "CODE_ARTICLE");
        public final static Property LibelleArticle = new Property(7, String.class, "libelleArticle", false, "LIBELLE_ARTICLE");
        public final static Property TarifArticle = new Property(8, Double.class, "tarifArticle", false, "TARIF_ARTICLE");
        public final static Property LibelleUnite = new Property(9, String.class, "libelleUnite", false, "LIBELLE_UNITE");
        public final static Property QteArticle = new Property(10, Double.class, "qteArticle", false, "QTE_ARTICLE");
        public final static Property QtePrevisionnelle = new Property(11, String.class, "qtePrevisionnelle", false, "QTE_PREVISIONNELLE");
        /**
         * Stored as INTEGER 1 or 0 and never NULL. IsMorePrest, IsFicheArticleParPage and IsDIS,
         * by contrast, may also be stored as NULL.
         */
        public final static Property IsTransfertToServeur = new Property(12, boolean.class, "isTransfertToServeur", false, "IS_TRANSFERT_TO_SERVEUR");
        public final static Property ClefLocMateriel = new Property(13, Integer.class, "clefLocMateriel", false, "CLEF_LOC_MATERIEL");
        public final static Property IsMorePrest = new Property(14, Boolean.class, "isMorePrest", false, "IS_MORE_PREST");
        public final static Property PositionPourcentage = new Property(15, Integer.class, "positionPourcentage", false, "POSITION_POURCENTAGE");
        public final static Property IsFicheArticleParPage = new Property(16, Boolean.class, "isFicheArticleParPage", false, "IS_FICHE_ARTICLE_PAR_PAGE");
        public final static Property IsDIS = new Property(17, Boolean.class, "isDIS", false, "IS_DIS");
        public final static Property NumBSDDTrackdechets = new Property(18, String.class, "numBSDDTrackdechets", false, "NUM_BSDDTRACKDECHETS");
    }


    /**
     * Both constructors only pass their arguments on to AbstractDao.
     */
    public AssoArticleLocMatDao(DaoConfig config) {
        super(config);
    }
    
    public AssoArticleLocMatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so a call on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so a row inserted
        // without an id gets one assigned. The NOT NULL columns match the fields that bindValues
        // binds without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_ASSO_ART_LOC_MAT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_BON\" INTEGER," + // 1: clefBon
                "\"ID_EVENT\" INTEGER NOT NULL ," + // 2: IdEvent
                "\"CLEF_ARTICLE\" INTEGER NOT NULL ," + // 3: clefArticle
                "\"CLEF_EXUTOIRE\" INTEGER," + // 4: clefExutoire
                "\"NOM_EXUTOIRE\" TEXT," + // 5: nomExutoire
                "\"CODE_ARTICLE\" TEXT," + // 6: codeArticle
                "\"LIBELLE_ARTICLE\" TEXT NOT NULL ," + // 7: libelleArticle
                "\"TARIF_ARTICLE\" REAL," + // 8: tarifArticle
                "\"LIBELLE_UNITE\" TEXT," + // 9: libelleUnite
                "\"QTE_ARTICLE\" REAL," + // 10: qteArticle
                "\"QTE_PREVISIONNELLE\" TEXT," + // 11: qtePrevisionnelle
                "\"IS_TRANSFERT_TO_SERVEUR\" INTEGER NOT NULL ," + // 12: isTransfertToServeur
                "\"CLEF_LOC_MATERIEL\" INTEGER," + // 13: clefLocMateriel
                "\"IS_MORE_PREST\" INTEGER," + // 14: isMorePrest
                "\"POSITION_POURCENTAGE\" INTEGER," + // 15: positionPourcentage
                "\"IS_FICHE_ARTICLE_PAR_PAGE\" INTEGER," + // 16: isFicheArticleParPage
                "\"IS_DIS\" INTEGER," + // 17: isDIS
                "\"NUM_BSDDTRACKDECHETS\" TEXT NOT NULL );"); // 18: numBSDDTrackdechets
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there is not an error; in both
        // cases all rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_ASSO_ART_LOC_MAT\"";
        db.execSQL(sql);
    }

    /**
     * Fills a statement from the entity in column order: bind index n holds the column with
     * Property ordinal n-1, so clefBon (ordinal 1) goes to index 2. A nullable field that is null
     * is skipped, so it stays unbound after clearBindings and is written as SQL NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AssoArticleLocMat entity) {
        // Removes values left from a previous entity. Without it, a null field would keep the last
        // value bound on this statement instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer clefBon = entity.getClefBon();
        if (clefBon != null) {
            stmt.bindLong(2, clefBon);
        }
        // IdEvent and clefArticle are primitives and are always bound; a value of 0 is written as
        // 0, not as NULL.
        stmt.bindLong(3, entity.getIdEvent());
        stmt.bindLong(4, entity.getClefArticle());
 
        Integer clefExutoire = entity.getClefExutoire();
        if (clefExutoire != null) {
            stmt.bindLong(5, clefExutoire);
        }
 
        String nomExutoire = entity.getNomExutoire();
        if (nomExutoire != null) {
            stmt.bindString(6, nomExutoire);
        }
 
        String codeArticle = entity.getCodeArticle();
        if (codeArticle != null) {
            stmt.bindString(7, codeArticle);
        }
        // Bound with no null check, so libelleArticle must be set before saving, matching its NOT
        // NULL column.
        stmt.bindString(8, entity.getLibelleArticle());
 
        Double tarifArticle = entity.getTarifArticle();
        if (tarifArticle != null) {
            stmt.bindDouble(9, tarifArticle);
        }
 
        String libelleUnite = entity.getLibelleUnite();
        if (libelleUnite != null) {
            stmt.bindString(10, libelleUnite);
        }
 
        Double qteArticle = entity.getQteArticle();
        if (qteArticle != null) {
            stmt.bindDouble(11, qteArticle);
        }
 
        String qtePrevisionnelle = entity.getQtePrevisionnelle();
        if (qtePrevisionnelle != null) {
            stmt.bindString(12, qtePrevisionnelle);
        }
        // true is stored as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(13, entity.getIsTransfertToServeur() ? 1L: 0L);
 
        Integer clefLocMateriel = entity.getClefLocMateriel();
        if (clefLocMateriel != null) {
            stmt.bindLong(14, clefLocMateriel);
        }
 
        Boolean isMorePrest = entity.getIsMorePrest();
        if (isMorePrest != null) {
            // A set Boolean is written as 1 or 0, and a null one stays unbound. This way true,
            // false and null all survive a round trip through the table.
            stmt.bindLong(15, isMorePrest ? 1L: 0L);
        }
 
        Integer positionPourcentage = entity.getPositionPourcentage();
        if (positionPourcentage != null) {
            stmt.bindLong(16, positionPourcentage);
        }
 
        Boolean isFicheArticleParPage = entity.getIsFicheArticleParPage();
        if (isFicheArticleParPage != null) {
            stmt.bindLong(17, isFicheArticleParPage ? 1L: 0L);
        }
 
        Boolean isDIS = entity.getIsDIS();
        if (isDIS != null) {
            stmt.bindLong(18, isDIS ? 1L: 0L);
        }
        // Like libelleArticle, numBSDDTrackdechets is bound unchecked and must be non-null for its
        // NOT NULL column.
        stmt.bindString(19, entity.getNumBSDDTrackdechets());
    }

    /**
     * Same bindings as the DatabaseStatement overload, but on Android's SQLiteStatement. Both must
     * change together, or the stored row would depend on which statement type greenDAO uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AssoArticleLocMat entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer clefBon = entity.getClefBon();
        if (clefBon != null) {
            stmt.bindLong(2, clefBon);
        }
        stmt.bindLong(3, entity.getIdEvent());
        stmt.bindLong(4, entity.getClefArticle());
 
        Integer clefExutoire = entity.getClefExutoire();
        if (clefExutoire != null) {
            stmt.bindLong(5, clefExutoire);
        }
 
        String nomExutoire = entity.getNomExutoire();
        if (nomExutoire != null) {
            stmt.bindString(6, nomExutoire);
        }
 
        String codeArticle = entity.getCodeArticle();
        if (codeArticle != null) {
            stmt.bindString(7, codeArticle);
        }
        stmt.bindString(8, entity.getLibelleArticle());
 
        Double tarifArticle = entity.getTarifArticle();
        if (tarifArticle != null) {
            stmt.bindDouble(9, tarifArticle);
        }
 
        String libelleUnite = entity.getLibelleUnite();
        if (libelleUnite != null) {
            stmt.bindString(10, libelleUnite);
        }
 
        Double qteArticle = entity.getQteArticle();
        if (qteArticle != null) {
            stmt.bindDouble(11, qteArticle);
        }
 
        String qtePrevisionnelle = entity.getQtePrevisionnelle();
        if (qtePrevisionnelle != null) {
            stmt.bindString(12, qtePrevisionnelle);
        }
        stmt.bindLong(13, entity.getIsTransfertToServeur() ? 1L: 0L);
 
        Integer clefLocMateriel = entity.getClefLocMateriel();
        if (clefLocMateriel != null) {
            stmt.bindLong(14, clefLocMateriel);
        }
 
        Boolean isMorePrest = entity.getIsMorePrest();
        if (isMorePrest != null) {
            stmt.bindLong(15, isMorePrest ? 1L: 0L);
        }
 
        Integer positionPourcentage = entity.getPositionPourcentage();
        if (positionPourcentage != null) {
            stmt.bindLong(16, positionPourcentage);
        }
 
        Boolean isFicheArticleParPage = entity.getIsFicheArticleParPage();
        if (isFicheArticleParPage != null) {
            stmt.bindLong(17, isFicheArticleParPage ? 1L: 0L);
        }
 
        Boolean isDIS = entity.getIsDIS();
        if (isDIS != null) {
            stmt.bindLong(18, isDIS ? 1L: 0L);
        }
        stmt.bindString(19, entity.getNumBSDDTrackdechets());
    }

    /**
     * Reads only the key. offset is the cursor column where this entity's columns begin, and _id
     * comes first, so it sits at offset + 0; a NULL yields null rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AssoArticleLocMat readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the 19-argument constructor, whose parameters follow the
        // column order. Each nullable column is tested with isNull first because the primitive
        // getters cannot return null; for example, a NULL TARIF_ARTICLE gives null, not a number.
        // Columns 2, 3, 7, 12 and 18 are NOT NULL and are read directly.
        AssoArticleLocMat entity = new AssoArticleLocMat( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // clefBon
            cursor.getLong(offset + 2), // IdEvent
            cursor.getInt(offset + 3), // clefArticle
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // clefExutoire
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nomExutoire
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // codeArticle
            cursor.getString(offset + 7), // libelleArticle
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // tarifArticle
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // libelleUnite
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // qteArticle
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // qtePrevisionnelle
            cursor.getShort(offset + 12) != 0, // isTransfertToServeur
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // clefLocMateriel
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isMorePrest
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // positionPourcentage
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // isFicheArticleParPage
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // isDIS
            cursor.getString(offset + 18) // numBSDDTrackdechets
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AssoArticleLocMat entity, int offset) {
        // Performs the same reads as the other readEntity, but writes them into an existing entity
        // through its setters, overwriting every field including the id. offset works the same
        // way: with offset 19, clefBon comes from column 20.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefBon(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setIdEvent(cursor.getLong(offset + 2));
        entity.setClefArticle(cursor.getInt(offset + 3));
        entity.setClefExutoire(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setNomExutoire(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCodeArticle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLibelleArticle(cursor.getString(offset + 7));
        entity.setTarifArticle(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setLibelleUnite(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setQteArticle(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setQtePrevisionnelle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsTransfertToServeur(cursor.getShort(offset + 12) != 0);
        entity.setClefLocMateriel(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        // The isNull test comes before getShort, so a NULL stays null instead of reading as false.
        entity.setIsMorePrest(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setPositionPourcentage(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setIsFicheArticleParPage(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setIsDIS(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setNumBSDDTrackdechets(cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AssoArticleLocMat entity, long rowId) {
        // rowId is the id of the inserted row, whether SQLite assigned it or it was bound. Storing
        // it in the entity lets later updates and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AssoArticleLocMat entity) {
        // Returns null for a null entity; otherwise returns the entity's id, which is null until
        // the entity has one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AssoArticleLocMat entity) {
        // Unlike getKey, this dereferences entity, so the argument must not be null. true means
        // the entity already carries an id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update existing rows of this table through this DAO.
        return true;
    }
    
}
