package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreTableJoinSublayerSource;

/**
 * <p>Represents the sub layer source of a sub layer that is the result of a table join.</p> <p>The left and right
 * possibility of a join refers to the left and write possibility of a Venn diagram. The left and right possibility can
 * be any relational sub layer source (table, table query or table join).</p> <p>See {@link JoinType} for more
 * information on how different join types affect the output of the table join.</p>
 */
public final class TableJoinSublayerSource extends SublayerSource {

    private final CoreTableJoinSublayerSource mCoreTableJoinSublayerSource;
    /**
     * Caches for the two sides: set from the constructor arguments, or filled on first getter
     * call.
     */
    private SublayerSource mLeftTableSublayerSource;
    private SublayerSource mRightTableSublayerSource;

    /**
     * Representation of the join type.
     */
    public enum JoinType {
        /**
         * Inner join where only features present on both sides of the join are included in the output.
         */
        INNER_JOIN,
        /**
         * Left outer join where all features from the left side of the join are included in the output. Null values are
         * added for values coming from the right side dataset that are not present on the left.
         */
        LEFT_OUTER_JOIN;
    }

    /**
     * All five arguments are checked before the native join is built, so neither side's
     * getInternal is reached with null.
     */
    public TableJoinSublayerSource(String leftTableKey, SublayerSource leftTableSublayerSource, String rightTableKey,
            SublayerSource rightTableSublayerSource, JoinType joinType) {

        this(createCoreSource(leftTableKey, leftTableSublayerSource, rightTableKey, rightTableSublayerSource, joinType));

        // Keeping the caller's own objects makes the getters return these same instances instead
        // of new wrappers.
        mLeftTableSublayerSource = leftTableSublayerSource;
        mRightTableSublayerSource = rightTableSublayerSource;
    }

    /**
     * Returns the name of the field from the left side of the join.
     *
     * @return the name of the field from the left side of the join
     */
    public String getLeftFieldName() {

        return mCoreTableJoinSublayerSource.getLeftFieldName();
    }

    /**
     * Returns the name of the field from the right side of the join.
     *
     * @return the name of the field from the right side of the join
     */
    public String getRightFieldName() {

        return mCoreTableJoinSublayerSource.getRightFieldName();
    }

    /**
     * Returns the sub layer source that is present on the left side of the join.
     *
     * @return the sub layer source that is present on the left side of the join
     */
    public SublayerSource getLeftTableSublayerSource() {

        // Wrappers from createFromInternal start with no cached side, so it is converted from the
        // native source once and reused.
        if (mLeftTableSublayerSource == null) {
            mLeftTableSublayerSource = EnumConverter.convertToSublayerSource(
                    mCoreTableJoinSublayerSource.getLeftSublayerSource());
        }

        return mLeftTableSublayerSource;
    }

    /**
     * Returns the sub layer source that is present on the right side of the join.
     *
     * @return the sub layer source that is present on the right side of the join
     */
    public SublayerSource getRightTableSublayerSource() {

        // Same lazy conversion as the left side; after the first call the cached wrapper is always
        // returned.
        if (mRightTableSublayerSource == null) {
            mRightTableSublayerSource = EnumConverter.convertToSublayerSource(
                    mCoreTableJoinSublayerSource.getRightSublayerSource());
        }

        return mRightTableSublayerSource;
    }

    /**
     * Returns the join type.
     *
     * @return the join type.
     */
    public JoinType getJoinType() {

        // Converted on every call; the join type is not cached on the Java side.
        return EnumConverter.convertToJoinType(mCoreTableJoinSublayerSource.getJoinType());
    }

    private TableJoinSublayerSource(CoreTableJoinSublayerSource coreTableJoinSublayerSource) {

        super(coreTableJoinSublayerSource);
        mCoreTableJoinSublayerSource = coreTableJoinSublayerSource;
    }

    /**
     * The Java join type is mapped to the native enum, so a new JoinType constant needs a
     * converter mapping too.
     */
    private static CoreTableJoinSublayerSource createCoreSource(String leftTableKey,
            SublayerSource leftTableSublayerSource, String rightTableKey, SublayerSource rightTableSublayerSource,
            JoinType joinType) {

        Preconditions.checkNotNull(leftTableKey, "leftTableKey");
        Preconditions.checkNotNull(leftTableSublayerSource, "leftTableSublayerSource");
        Preconditions.checkNotNull(rightTableKey, "rightTableKey");
        Preconditions.checkNotNull(rightTableSublayerSource, "rightTableSublayerSource");
        Preconditions.checkNotNull(joinType, "joinType");

        return new CoreTableJoinSublayerSource(leftTableKey, leftTableSublayerSource.getInternal(), rightTableKey,
                rightTableSublayerSource.getInternal(), EnumConverter.convertToCoreJoinType(joinType));
    }

    /**
     * A null native source gives null; the sides are left to be filled lazily by the getters.
     */
    public static TableJoinSublayerSource createFromInternal(CoreTableJoinSublayerSource coreTableJoinSublayerSource) {

        return coreTableJoinSublayerSource != null ? new TableJoinSublayerSource(coreTableJoinSublayerSource) : null;
    }
}
