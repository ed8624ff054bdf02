/**
 * Declares the module for the SDK's public API: it names the JavaFX, logging, Gson, Apache
 * HttpClient 5 and Commons Codec modules it reads, exports the public packages, and opens some
 * packages for reflection. Exports control what other modules can compile against, while opens
 * only grant runtime reflective access to the named modules.
 */
module com.esri.arcgisruntime {
  // Transitive, so any module reading this one also reads the JavaFX base, graphics and controls
  // modules; javafx.graphics provides javafx.application.Platform, which the Arcade listener
  // runner uses for thread checks.
  requires transitive javafx.base;
  requires transitive javafx.graphics;
  requires transitive javafx.controls;
  requires javafx.media;
  requires javafx.fxml;
  requires javafx.web;
  requires java.logging;
  requires com.google.gson;
  requires org.apache.httpcomponents.client5.httpclient5;
  requires org.apache.httpcomponents.client5.httpclient5.cache;
  requires org.apache.httpcomponents.core5.httpcore5;
  requires org.apache.commons.codec;

  // Only the listed packages are exported, so internal packages such as the JNI bridge stay hidden
  // from callers.
  exports com.esri.arcgisruntime;
  exports com.esri.arcgisruntime.arcade;
  exports com.esri.arcgisruntime.arcgisservices;
  exports com.esri.arcgisruntime.concurrent;
  exports com.esri.arcgisruntime.data;
  exports com.esri.arcgisruntime.geoanalysis;
  exports com.esri.arcgisruntime.geometry;
  exports com.esri.arcgisruntime.geotriggers;
  exports com.esri.arcgisruntime.hydrography;
  exports com.esri.arcgisruntime.io;
  exports com.esri.arcgisruntime.layers;
  exports com.esri.arcgisruntime.loadable;
  exports com.esri.arcgisruntime.localserver;
  exports com.esri.arcgisruntime.location;
  exports com.esri.arcgisruntime.mapping;
  exports com.esri.arcgisruntime.mapping.view;
  exports com.esri.arcgisruntime.mapping.floor;
  exports com.esri.arcgisruntime.mapping.labeling;
  exports com.esri.arcgisruntime.mapping.popup;
  exports com.esri.arcgisruntime.ogc.kml;
  exports com.esri.arcgisruntime.ogc.wfs;
  exports com.esri.arcgisruntime.ogc.wms;
  exports com.esri.arcgisruntime.ogc.wmts;
  exports com.esri.arcgisruntime.portal;
  exports com.esri.arcgisruntime.raster;
  exports com.esri.arcgisruntime.security;
  exports com.esri.arcgisruntime.symbology;
  exports com.esri.arcgisruntime.tasks.geodatabase;
  exports com.esri.arcgisruntime.tasks.offlinemap;
  exports com.esri.arcgisruntime.tasks.geocode;
  exports com.esri.arcgisruntime.tasks.geoprocessing;
  exports com.esri.arcgisruntime.tasks.networkanalysis;
  exports com.esri.arcgisruntime.tasks.tilecache;
  exports com.esri.arcgisruntime.tasks.vectortilecache;
  exports com.esri.arcgisruntime.util;
  exports com.esri.arcgisruntime.utilitynetworks;

  // Gson needs deep reflection to read and set fields when (de)serializing, so these packages are
  // opened to it, including some internal ones that are never exported.
  opens com.esri.arcgisruntime.portal to com.google.gson;
  opens com.esri.arcgisruntime.internal.portal to com.google.gson;
  opens com.esri.arcgisruntime.security to com.google.gson;
  // javafx.fxml is also given reflective access here, as the FXML loader needs it.
  opens com.esri.arcgisruntime.internal.security to com.google.gson, javafx.fxml;
  opens com.esri.arcgisruntime.internal.io to com.google.gson;
  opens com.esri.arcgisruntime.internal.io.handler.request.portal to com.google.gson;
  opens com.esri.arcgisruntime.localserver to com.google.gson;
}
