/*
 * Holds the per-item results of a batch move reply and returns them as stored.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import java.util.List;

@SuppressWarnings("unused")
public final class MoveItemsResponse {

  private List<MoveItemResult> mResults;

  public List<MoveItemResult> getResults() {
    return mResults;
  }
}
