/*
 * Adds a portal item's descriptive fields to a form parameter list for item requests such as
 * UpdateItemRequest. Text fields are added when set; with includeEmpty they are also sent as empty
 * strings when null, so stored values can be cleared. The extent is reprojected to WGS84 when
 * needed, and tags and type keywords are joined into comma-separated strings.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.httpclient.message.BasicNameValuePair;
import com.esri.arcgisruntime.portal.PortalItem;

import java.util.List;
import java.util.Locale;

public class PortalItemParams {
  private static final String ACCESS_INFORMATION = "accessInformation";

  private static final String DESCRIPTION = "description";

  private static final String SNIPPET = "snippet";

  private static final String TITLE = "title";

  private static final String LICENSE_INFO = "licenseInfo";

  private static final String EXTENT = "extent";

  private static final String TAGS = "tags";

  private static final String TYPE_KEYWORDS = "typeKeywords";

  /**
   * item must be non-null and its tag and type keyword lists must be non-null, because their sizes
   * are read.
   */
  public static void addItemParams(List<NameValuePair> params, PortalItem item, boolean includeEmpty) {
    if (item.getAccessInformation() != null) {
      params.add(new BasicNameValuePair(ACCESS_INFORMATION, item.getAccessInformation()));
    } else if (includeEmpty) {
      params.add(new BasicNameValuePair(ACCESS_INFORMATION, ""));
    }
    if (item.getDescription() != null) {
      params.add(new BasicNameValuePair(DESCRIPTION, item.getDescription()));
    } else if (includeEmpty) {
      params.add(new BasicNameValuePair(DESCRIPTION, ""));
    }
    if (item.getSnippet() != null) {
      params.add(new BasicNameValuePair(SNIPPET, item.getSnippet()));
    } else if (includeEmpty) {
      params.add(new BasicNameValuePair(SNIPPET, ""));
    }
    if (item.getTitle() != null) {
      params.add(new BasicNameValuePair(TITLE, item.getTitle()));
    } else if (includeEmpty) {
      params.add(new BasicNameValuePair(TITLE, ""));
    }
    // The item's terms of use are sent under the licenseInfo key.
    if (item.getTermsOfUse() != null) {
      params.add(new BasicNameValuePair(LICENSE_INFO, item.getTermsOfUse()));
    } else if (includeEmpty) {
      params.add(new BasicNameValuePair(LICENSE_INFO, ""));
    }
    // The extent is sent in WGS84, so reproject it if needed
    Envelope extent = item.getExtent();
    if (extent != null) {
      // The spatial references are compared by reference, so an extent held in any other
      // SpatialReference instance is projected.
      if (extent.getSpatialReference() != SpatialReferences.getWgs84()) {
        extent = (Envelope) GeometryEngine.project(extent, SpatialReferences.getWgs84());
      }
      // Locale.ROOT keeps '.' as the decimal separator, and %f gives six decimals; e.g. an xmin of
      // -117.5 becomes "-117.500000".
      String serialized = String.format(Locale.ROOT, "%f, %f, %f, %f", extent.getXMin(), extent.getYMin(),
          extent.getXMax(), extent.getYMax());
      params.add(new BasicNameValuePair(EXTENT, serialized));
    }

    List<String> tags = item.getTags();
    StringBuilder sb = new StringBuilder();
    // Entries are joined with ", " between them, e.g. [a, b] becomes "a, b".
    for (int i = 0; i < tags.size(); ++i) {
      if (i > 0) {
        sb.append(", ");
      }
      sb.append(tags.get(i));
    }
    // An empty list is sent as an empty string only with includeEmpty; otherwise the field is left
    // out.
    if (includeEmpty || tags.size() > 0) {
      params.add(new BasicNameValuePair(TAGS, sb.toString()));
    }

    List<String> typeKeywords = item.getTypeKeywords();
    sb = new StringBuilder();
    for (int i = 0; i < typeKeywords.size(); ++i) {
      if (i > 0) {
        sb.append(", ");
      }
      sb.append(typeKeywords.get(i));
    }
    if (includeEmpty || typeKeywords.size() > 0) {
      params.add(new BasicNameValuePair(TYPE_KEYWORDS, sb.toString()));
    }
  }
}
