package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Specifies a query of an {@link com.esri.arcgisruntime.portal.Portal Portal} with an option to specify
 * a number of items to return in the query response, starting at an offset.
 */
public final class PortalQueryParameters {
  /**
   * Used when no limit is passed; the start index defaults to 1.
   */
  private static final int DEFAULT_RESULTS_LIMIT = 10;
  private boolean mCanSearchPublic = true;
  private String mQuery;
  private Envelope mBoundingBox;
  private String mSortField;
  private SortOrder mSortOrder;
  private int mStartIndex = 1;
  private int mLimit = DEFAULT_RESULTS_LIMIT;

  /**
   * Initializes a new instance. The default sort order is ascending.
   */
  public PortalQueryParameters() {
    mSortOrder = SortOrder.ASCENDING;
  }

  /**
   * Initializes a new instance with a {@code query} string. The {@code query} specifies which fields to search.
   * The default sort order is ascending.
   *
   * @param query the query to perform
   */
  public PortalQueryParameters(String query) {
    // this() runs first so the ascending default is in place before the query is set.
    this();
    setQuery(query);
  }

  /**
   * Initializes a new instance with a {@code boundingBox}. A bounding box may be used within a portal query to
   * include items within an area-of-interest, e.g. those within the extent visible in a map.
   * The default sort order is ascending.
   *
   * @param boundingBox a bounding box to use within a portal query
   */
  public PortalQueryParameters(Envelope boundingBox) {
    this();
    setBoundingBox(boundingBox);
  }

  /**
   * Initializes a new instance with a bounding box. A bounding box may be used within a portal query to include
   * items within an area-of-interest, e.g. those within the extent visible in a map.
   * The default sort order is ascending.
   *
   * @param query       a query to perform
   * @param boundingBox a bounding box to use within a portal query
   */
  public PortalQueryParameters(String query, Envelope boundingBox) {
    this();
    setQuery(query);
    setBoundingBox(boundingBox);
  }

  /**
   * Initializes a new instance with a {@code limit}. The {@code query} specifies which fields to search.
   * The default sort order is ascending.
   *
   * @param query the query to perform
   * @param limit the maximum number of results to fetch
   */
  public PortalQueryParameters(String query, int limit) {
    this(query);
    // The limit is stored as given, without a range check.
    mLimit = limit;
  }

  /**
   * Returns null for a negative start and does not throw. A start of 0 is accepted. The copy
   * shares the same Envelope reference as this instance.
   */
  public PortalQueryParameters withNextStart(int nextStart) {
    if (nextStart < 0) {
      return null;
    }

    // returns a copy with the new start index; this instance is left unchanged
    PortalQueryParameters portalQueryParameters = new PortalQueryParameters();
    portalQueryParameters.mQuery = mQuery;
    portalQueryParameters.mLimit = mLimit;
    portalQueryParameters.mSortField = mSortField;
    portalQueryParameters.mSortOrder = mSortOrder;
    portalQueryParameters.mStartIndex = nextStart;
    portalQueryParameters.mCanSearchPublic = mCanSearchPublic;
    portalQueryParameters.mBoundingBox = mBoundingBox;

    return portalQueryParameters;
  }

  /**
   * Sets the query to search for items in the specified {@code groupId}.
   *
   * @param groupId the ID of the group to query for items
   * @return the {@code PortalQueryParameters}
   */
  public PortalQueryParameters setQueryForItemsInGroup(String groupId) {
    Preconditions.checkNotNull(groupId, "groupId");

    // Produces exactly group:"<groupId>" and replaces any previous query.
    return setQuery(null, groupId, null);
  }

  /**
   * Sets the query to search for items owned by a user.
   *
   * @param owner       the ID of the user
   * @param type        the search result type
   * @param searchQuery the query to include the result
   * @return the {@code PortalQueryParameters}
   */
  public PortalQueryParameters setQueryForItemsWithOwner(String owner, PortalItem.Type type, String searchQuery) {
    Preconditions.checkNotNull(owner, "owner");

    StringBuilder queryBuilder = new StringBuilder();
    // The type clause is separated from the owner only by a space, not AND. An extra search query
    // is then added with AND in parentheses.
    queryBuilder.append("owner:\"").append(owner).append("\"");
    if (type != null) {
      queryBuilder.append(' ');
      appendTypeQuery(type, queryBuilder);
    }
    if (StringUtils.isNotEmpty(searchQuery)) {
      appendQueryClause(searchQuery, queryBuilder);
    }
    mQuery = queryBuilder.toString();

    return this;
  }

  /**
   * Sets the query to search for groups owned by a {@code owner} and with title matching {@code title}.
   *
   * @param owner the ID of the user, or {@code null} to match all owners
   * @param title the search keyword, or {@code null} to match any title
   * @return the {@code PortalQueryParameters}
   */
  public PortalQueryParameters setQueryForGroups(String owner, String title) {
    // At least one of owner and title must be non-empty. Each given value is quoted, and the two
    // are joined with AND, e.g. owner:"a" AND title:"b".
    if (StringUtils.isEmpty(owner) && StringUtils.isEmpty(title)) {
      throw new IllegalArgumentException("owner and title must not both be null or empty");
    } else {
      StringBuilder queryBuilder = new StringBuilder();
      if (StringUtils.isNotEmpty(owner)) {
        queryBuilder.append("owner:\"").append(owner).append("\"");
      }
      if (StringUtils.isNotEmpty(title)) {
        if (queryBuilder.length() > 0) {
          queryBuilder.append(" AND ");
        }
        queryBuilder.append("title:\"").append(title).append("\"");
      }
      mQuery = queryBuilder.toString();
    }

    return this;
  }

  /**
   * Sets the query based on the specified parameters. Parameters with {@code null} values will be excluded from the
   * query.
   *
   * @param type        the item type
   * @param groupId     the ID of a {@link PortalGroup group}
   * @param searchQuery the query to include in the result
   * @return the {@code PortalQueryParameters}
   */
  public PortalQueryParameters setQuery(PortalItem.Type type, String groupId, String searchQuery) {
    // null or empty arguments are skipped. If all are skipped, mQuery becomes an empty string, and
    // createRequestParameters then falls back to the date-range query.
    StringBuilder queryBuilder = new StringBuilder();
    if (type != null) {
      appendTypeQuery(type, queryBuilder);
    }
    if (StringUtils.isNotEmpty(groupId)) {
      if (queryBuilder.length() > 0) {
        queryBuilder.append(" AND ");
      }
      queryBuilder.append("group:\"").append(groupId).append("\"");
    }
    if (StringUtils.isNotEmpty(searchQuery)) {
      appendQueryClause(searchQuery, queryBuilder);
    }
    mQuery = queryBuilder.toString();

    return this;
  }

  /**
   * Sets the query based on the specified parameters. Parameters with {@code null} values will be excluded from the
   * query.
   *
   * @param types       one or more item types
   * @param owner       the ID of the user
   * @param groupId     the ID of a {@link PortalGroup group}
   * @param searchQuery the query to include in the result
   * @return the {@code PortalQueryParameters}
   */
  public PortalQueryParameters setQuery(
      Iterable<PortalItem.Type> types, String owner, String groupId, String searchQuery) {
    Preconditions.checkNotNull(types, "types");

    StringBuilder queryBuilder = new StringBuilder();
    // The types group is always non-empty, so the later clauses can always start with " AND ".
    appendTypesQuery(types, queryBuilder);
    if (StringUtils.isNotEmpty(owner)) {
      queryBuilder.append(" AND ").append("owner:\"").append(owner).append("\"");
    }
    if (StringUtils.isNotEmpty(groupId)) {
      queryBuilder.append(" AND ").append("group:\"").append(groupId).append("\"");
    }
    if (StringUtils.isNotEmpty(searchQuery)) {
      appendQueryClause(searchQuery, queryBuilder);
    }
    mQuery = queryBuilder.toString();

    return this;
  }

  /**
   * Sets the query to search for items with the specified {@code itemId}.
   *
   * @param itemId the ID of the item
   * @return the {@code PortalQueryParameters}
   */
  public PortalQueryParameters setQueryForItemWithId(String itemId) {
    Preconditions.checkNotNull(itemId, "itemId");

    StringBuilder queryBuilder = new StringBuilder();
    // Replaces any earlier query with a single id clause. The id is quoted but not escaped.
    queryBuilder.append("id:\"").append(itemId).append("\"");
    mQuery = queryBuilder.toString();

    return this;
  }

  /**
   * Gets the query to perform.
   *
   * @return the query to perform
   */
  public String getQuery() {
    return mQuery;
  }

  /**
   * Sets the query to perform. The {@code query} specifies which fields to search.
   *
   * @param query the query to perform
   * @return the {@code PortalQueryParameters}
   */
  public PortalQueryParameters setQuery(String query) {
    // Goes through the three-argument form. A non-empty query therefore becomes the whole query
    // string unchanged, while null or empty clears it to "".
    return setQuery(null, null, query);
  }

  /**
   * Gets the bounding box
   *
   * @return the bounding box
   */
  public Envelope getBoundingBox() {
    return mBoundingBox;
  }

  /**
   * Sets the bounding box. A bounding box may be used within a portal query to include
   * items within an area-of-interest, e.g. those within the extent visible in a map.
   *
   * @param boundingBox the bounding box
   * @return the {@code PortalQueryParameters}
   * @throws IllegalArgumentException if the {@code boundingBox} does not have a {@code SpatialReference}
   */
  public PortalQueryParameters setBoundingBox(Envelope boundingBox) {
    // null is accepted and clears the box. A non-null box needs a spatial reference because it is
    // projected to WGS84 when the request is built.
    if (boundingBox != null && boundingBox.getSpatialReference() == null) {
      throw new IllegalArgumentException("boundingBox must have a SpatialReference");
    }

    mBoundingBox = boundingBox;

    return this;
  }

  /**
   * Gets the field to sort the results.
   *
   * @return the field to sort the results
   */
  public String getSortField() {
    return mSortField;
  }

  /**
   * Sets the field to sort the results.
   *
   * @param sortField the field to sort the results
   * @return the {@code PortalQueryParameters}
   */
  public PortalQueryParameters setSortField(String sortField) {
    mSortField = sortField;
    return this;
  }

  /**
   * Gets the sort order.
   *
   * @return the sort order
   */
  public SortOrder getSortOrder() {
    return mSortOrder;
  }

  /**
   * Sets the sort order of the results. The default is {@link SortOrder#ASCENDING ascending}.
   *
   * @param sortOrder the sort order
   * @return the {@code PortalQueryParameters}
   */
  public PortalQueryParameters setSortOrder(SortOrder sortOrder) {
    mSortOrder = sortOrder;
    return this;
  }

  /**
   * Gets the starting position of the data to fetch.
   *
   * @return the starting position of the data to fetch
   */
  public int getStartIndex() {
    return mStartIndex;
  }

  /**
   * Sets the starting position of the data to fetch. The default is 1.
   * <p>
   * This is most useful to skip the first n items.
   *
   * @param startIndex the starting position of the data to fetch
   * @return the {@code PortalQueryParameters}
   */
  public PortalQueryParameters setStartIndex(int startIndex) {
    mStartIndex = startIndex;
    return this;
  }

  /**
   * Gets the maximum number of results to fetch. The default is 10.
   *
   * @return the maximum number of results to fetch
   */
  public int getLimit() {
    return mLimit;
  }

  /**
   * Sets the maximum number of results to fetch.
   *
   * @param limit the maximum number of results to fetch
   * @return the {@code PortalQueryParameters}
   */
  public PortalQueryParameters setLimit(int limit) {
    mLimit = limit;
    return this;
  }

  /**
   * Gets whether to searches for items that can be accessed publicly.
   *
   * @return {@code true} to search for items that can be accessed publicly
   */
  public boolean isCanSearchPublic() {
    return mCanSearchPublic;
  }

  /**
   * Specifies whether to searches for items that can be accessed publicly.
   *
   * @param canSearchPublic {@code true} to search for items that can be accessed publicly, or {@code false} to exclude
   *                        publicly accessible items
   */
  public void setCanSearchPublic(boolean canSearchPublic) {
    mCanSearchPublic = canSearchPublic;
  }

  /**
   * A LinkedHashMap keeps the parameters in insertion order: q, sortOrder, num, start, then bbox
   * and sortField only when set.
   */
  Map<String, String> createRequestParameters(boolean searchByUploaded,
      String organizationId) {
    Map<String, String> requestParameters = new LinkedHashMap<>();
    String query;
    if (StringUtils.isNotEmpty(mQuery)) {
      query = mQuery;
    } else {
      // With no query, this matches every item whose created or uploaded time lies between 0 and
      // the current time in milliseconds.
      long now = System.currentTimeMillis();
      if (searchByUploaded) {
        query = "uploaded: [0000000000000000000 TO 000000" + now + "]";
      } else {
        query = "created: [0000000000000000000 TO 000000" + now + "]";
      }
    }
    // The organization filter is added with AND, unquoted, after either the caller's query or the
    // default range.
    if (StringUtils.isNotEmpty(organizationId)) {
      query = new StringBuilder(query).append(" AND orgid:").append(organizationId).toString();
    }
    requestParameters.put("q", query);
    // Needs a non-null sort order; the constructors set ascending, but setSortOrder stores
    // whatever it is given.
    requestParameters.put("sortOrder", mSortOrder.toString());
    requestParameters.put("num", String.valueOf(mLimit));
    requestParameters.put("start", String.valueOf(mStartIndex));
    if (mBoundingBox != null) {
      requestParameters.put("bbox", envelopeToWgs84String(mBoundingBox));
    }
    if (mSortField != null) {
      requestParameters.put("sortField", mSortField);
    }

    return requestParameters;
  }

  private String envelopeToWgs84String(Envelope boundingBox) {
    // Uses a reference comparison, so any envelope whose spatial reference is not the very
    // instance returned by getWgs84() goes through project. setBoundingBox guarantees a spatial
    // reference is present here.
    boundingBox =
        boundingBox.getSpatialReference() == SpatialReferences.getWgs84() ?
            boundingBox : (Envelope) GeometryEngine.project(boundingBox, SpatialReferences.getWgs84());

    StringBuilder sb = new StringBuilder();

    // Output order is xmin,ymin,xmax,ymax, for example "-120.5,30.0,-110.0,40.25".
    sb.append(boundingBox.getXMin());
    sb.append(',');
    sb.append(boundingBox.getYMin());
    sb.append(',');
    sb.append(boundingBox.getXMax());
    sb.append(',');
    sb.append(boundingBox.getYMax());

    return sb.toString();
  }

  /**
   * Appends +type:"T", then a -type:"X" clause for every other type whose lowercase name contains
   * T's lowercase name. For example, a type "Map" alongside a type "Web Map" yields +type:"Map"
   * -type:"Web Map", so the broader match is cut back to the exact type.
   */
  private void appendTypeQuery(PortalItem.Type type, StringBuilder builder) {
    builder.append(QUERY_PLUS_TYPE).append(type.toString()).append("\"");
    // exclude every other type whose name contains this type's name
    String typeWithoutSpaces = type.toString().toLowerCase(Locale.ROOT);
    for (PortalItem.Type otherType : PortalItem.Type.values()) {
      String otherTypeString = otherType.toString().toLowerCase(Locale.ROOT);
      if (otherTypeString.contains(typeWithoutSpaces) && otherType != type) {
        builder.append(' ').append(QUERY_MINUS_TYPE).append(otherType.toString()).append("\"");
      }
    }
  }

  /**
   * Requires at least one type: next() on an empty iterable throws NoSuchElementException before
   * anything useful is appended. Two types A and B give "((+type:"A"...) OR (+type:"B"...))", each
   * group carrying its own exclusions.
   */
  private void appendTypesQuery(Iterable<PortalItem.Type> types, StringBuilder builder) {
    builder.append("((");
    Iterator<PortalItem.Type> iterator = types.iterator();
    appendTypeQuery(iterator.next(), builder);
    while (iterator.hasNext()) {
      builder.append(") OR (");
      appendTypeQuery(iterator.next(), builder);
    }
    builder.append("))");
  }

  /**
   * When something is already in the builder, the search text is joined with AND and wrapped in
   * parentheses, so an OR inside it cannot widen the earlier clauses. When the builder is empty,
   * the text is used as the whole query, unwrapped.
   */
  private void appendQueryClause(String searchQuery, StringBuilder queryBuilder) {
    boolean insertBrackets = queryBuilder.length() > 0;
    if (insertBrackets) {
      queryBuilder.append(" AND (");
    }
    queryBuilder.append(searchQuery);
    if (insertBrackets) {
      queryBuilder.append(')');
    }
  }

  /**
   * The sort order.
   */
  public enum SortOrder {
    /**
     * Ascending sort order.
     */
    @SerializedName("asc") ASCENDING("asc"),
    /**
     * Descending sort order.
     */
    @SerializedName("desc") DESCENDING("desc");

    /**
     * This value ("asc" or "desc") is what toString returns, and so what goes into the sortOrder
     * request parameter.
     */
    private final String mStringValue;

    SortOrder(String stringValue) {
      mStringValue = stringValue;
    }

    /**
     * {@inheritDoc}
     */
    @Override public String toString() {
      return mStringValue;
    }
  }

  private static final String QUERY_GROUP = "group:\"";

  private static final String QUERY_PLUS_TYPE = "+type:\"";
  private static final String QUERY_MINUS_TYPE = "-type:\"";
}
