package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.portal.PortalItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of a portal to an item search: one page of items, the total count and where the next page starts.
 */
public final class SearchResult {

  private int mTotal;
  private int mStart;
  private int mNum;
  private int mNextStart;
  private List<PortalItem> mResults = new ArrayList<>();

  public int getTotal() {
    return mTotal;
  }

  public int getStart() {
    return mStart;
  }

  public int getNum() {
    return mNum;
  }

  /**
   * @return the index of the first result of the next page, -1 if there is none
   */
  public int getNextStart() {
    return mNextStart;
  }

  public List<PortalItem> getResults() {
    return mResults;
  }
}
