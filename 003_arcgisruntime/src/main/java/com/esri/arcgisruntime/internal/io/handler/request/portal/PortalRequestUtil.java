/*
 * Builds the form parameters for adding or updating a portal item from a PortalItem's metadata,
 * appending them to a list the caller supplies. When updating, missing text fields and empty tag
 * or keyword lists are still sent as empty strings; when adding, they are left out. The extent is
 * always sent in WGS84 coordinates.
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

public class PortalRequestUtil {

  private static final String ACCESS_INFORMATION = "accessInformation";
  private static final String DESCRIPTION = "description";
  private static final String SNIPPET = "snippet";
  private static final String TITLE = "title";
  private static final String LICENSE_INFO = "licenseInfo";
  private static final String EXTENT = "extent";
  private static final String TAGS = "tags";
  private static final String TYPE_KEYWORDS = "typeKeywords";

  /**
   * The item must be non-null and its tag and type-keyword lists must be non-null, since their
   * sizes are read directly; params is changed in place.
   */
  public static void addParamsForPortalItemAddOrUpdate(List<NameValuePair> params, PortalItem portalItem, boolean updating) {

    if (portalItem.getAccessInformation() != null) {
      params.add(new BasicNameValuePair(ACCESS_INFORMATION, portalItem.getAccessInformation()));
    } else if (updating) {
      params.add(new BasicNameValuePair(ACCESS_INFORMATION, ""));
    }

    if (portalItem.getDescription() != null) {
      params.add(new BasicNameValuePair(DESCRIPTION, portalItem.getDescription()));
    } else if (updating) {
      params.add(new BasicNameValuePair(DESCRIPTION, ""));
    }

    if (portalItem.getSnippet() != null) {
      params.add(new BasicNameValuePair(SNIPPET, portalItem.getSnippet()));
    } else if (updating) {
      params.add(new BasicNameValuePair(SNIPPET, ""));
    }

    if (portalItem.getTitle() != null) {
      params.add(new BasicNameValuePair(TITLE, portalItem.getTitle()));
    } else if (updating) {
      params.add(new BasicNameValuePair(TITLE, ""));
    }

    if (portalItem.getTermsOfUse() != null) {
      params.add(new BasicNameValuePair(LICENSE_INFO, portalItem.getTermsOfUse()));
    } else if (updating) {
      params.add(new BasicNameValuePair(LICENSE_INFO, ""));
    }

    Envelope extent = portalItem.getExtent();
    if (extent != null) {
      // The spatial reference is compared by reference, and any extent that does not hold the
      // WGS84 instance is projected into it.
      if (extent.getSpatialReference() != SpatialReferences.getWgs84()) {
        extent = (Envelope) GeometryEngine.project(extent, SpatialReferences.getWgs84());
      }
      // Locale.ROOT keeps a dot as the decimal separator, and %f gives six decimals, so an xmin of
      // -118.5 becomes "-118.500000".
      String extentValue = String.format(Locale.ROOT, "%f, %f, %f, %f",
          extent.getXMin(), extent.getYMin(),
          extent.getXMax(), extent.getYMax());
      params.add(new BasicNameValuePair(EXTENT, extentValue));
    }

    List<String> tags = portalItem.getTags();
    StringBuilder tagsValue = new StringBuilder();
    // The values are joined with comma-space, so the tags ["roads", "city"] become "roads, city".
    for (int i = 0; i < tags.size(); i++) {
      if (i > 0) {
        tagsValue.append(", ");
      }
      tagsValue.append(tags.get(i));
    }
    // An empty list gives an empty string, which is sent only when updating.
    if (updating || tags.size() > 0) {
      params.add(new BasicNameValuePair(TAGS, tagsValue.toString()));
    }

    List<String> typeKeywords = portalItem.getTypeKeywords();
    StringBuilder typeKeywordsValue = new StringBuilder();
    for (int i = 0; i < typeKeywords.size(); i++) {
      if (i > 0) {
        typeKeywordsValue.append(", ");
      }
      typeKeywordsValue.append(typeKeywords.get(i));
    }
    if (updating || typeKeywords.size() > 0) {
      params.add(new BasicNameValuePair(TYPE_KEYWORDS, typeKeywordsValue.toString()));
    }
  }
}
