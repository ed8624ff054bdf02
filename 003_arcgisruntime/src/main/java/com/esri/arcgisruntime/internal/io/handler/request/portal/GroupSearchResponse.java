/*
 * Holds one page of a group search: the total match count, the start index of the next page and
 * the groups found.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.portal.PortalGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Portal group query search response.
 * 
 */
public final class GroupSearchResponse {

  private String mQuery;
  private int mNum;
  private int mStart;
  private int mTotal;
  private int mNextStart;
  /**
   * Initialised to an empty list when the object is constructed.
   */
  private final List<PortalGroup> mResults = new ArrayList<>();

  GroupSearchResponse() {}

  public int getTotal() {
    return mTotal;
  }

  public int getNextStart() {
    return mNextStart;
  }

  public List<PortalGroup> getResults() {
    return mResults;
  }
}
