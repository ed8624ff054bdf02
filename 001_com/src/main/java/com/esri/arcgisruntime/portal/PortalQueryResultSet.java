package com.esri.arcgisruntime.portal;

import java.util.Collections;
import java.util.List;

/**
 * One page of the results of a portal search, with the parameters that found it and those that find the next page.
 *
 * @param <T> the type of the results, PortalItem or PortalGroup
 */
public final class PortalQueryResultSet<T> {

  private final PortalQueryParameters mQueryParameters;
  private final PortalQueryParameters mNextQueryParameters;
  private final List<T> mResults;
  private final int mTotalResults;

  PortalQueryResultSet(PortalQueryParameters queryParameters, PortalQueryParameters nextQueryParameters,
      List<T> results, int totalResults) {
    mQueryParameters = queryParameters;
    mNextQueryParameters = nextQueryParameters;
    mResults = results == null ? Collections.<T>emptyList() : Collections.unmodifiableList(results);
    mTotalResults = totalResults;
  }

  /**
   * @return the parameters of the search that gave these results
   */
  public PortalQueryParameters getQueryParameters() {
    return mQueryParameters;
  }

  /**
   * @return the parameters that find the next page of results, or null if there is none
   */
  public PortalQueryParameters getNextQueryParameters() {
    return mNextQueryParameters;
  }

  /**
   * @return the results of this page
   */
  public List<T> getResults() {
    return mResults;
  }

  /**
   * @return the number of results of the whole search
   */
  public int getTotalResults() {
    return mTotalResults;
  }
}
