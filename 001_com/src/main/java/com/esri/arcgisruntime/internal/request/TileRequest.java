/*
 * Fetches one map tile with its response headers by appending the tile path to the resource's URL;
 * no parameters are passed, so the query holds only a token or redirect parameters when the base
 * builder adds them.
 */
package com.esri.arcgisruntime.internal.request;

import com.esri.arcgisruntime.internal.io.http.HttpRequestBuilder;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

public final class TileRequest extends BaseRequest {
  private static final String TILE_ENDPOINT = "%s/tile/%d/%d/%d";
  private final int mLevel;
  private final int mRow;
  private final int mCol;

  public TileRequest(RemoteResource remoteResource, int level, int row, int col) throws IOException {
    super(remoteResource, null);
    this.mLevel = level;
    this.mRow = row;
    this.mCol = col;
  }

  public HeadersAndBytesResponse execute() throws IOException {
    return this.fetchHeadersAndBytes();
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {
    return this.buildFormRequest(toParams((Map)null), false);
  }

  @Override
  protected String getUrl() {
    // Example: url "…/MapServer", level 3, row 5, col 7 gives "…/MapServer/tile/3/5/7";
    // Locale.ENGLISH keeps the digits ASCII whatever the default locale.
    return String.format(Locale.ENGLISH, "%s/tile/%d/%d/%d", new Object[]{this.url, Integer.valueOf(this.mLevel), Integer.valueOf(this.mRow), Integer.valueOf(this.mCol)});
  }

  @Override
  public Object load() throws IOException {
    return this.execute();
  }
}
