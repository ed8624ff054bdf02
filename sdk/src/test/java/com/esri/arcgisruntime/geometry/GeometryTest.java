package com.esri.arcgisruntime.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Job 6: geometries built with the builders read back their parts, coordinates and spatial
 * reference; JSON goes there and back; GeometryEngine is called, answers the type it returns and checks its
 * arguments.
 */
public class GeometryTest {

  @Test
  public void buildsGeometriesAndReadsThemBack() {
    SpatialReference wgs84 = SpatialReferences.getWgs84();
    Point point = new Point(1, 2, wgs84);
    assertEquals(1, point.getX(), 0);
    assertEquals(2, point.getY(), 0);
    assertEquals(4326, point.getSpatialReference().getWkid());

    PolylineBuilder lineBuilder = new PolylineBuilder(wgs84);
    lineBuilder.addPoint(0, 0);
    lineBuilder.addPoint(1, 1);
    lineBuilder.addPoint(2, 0);
    Polyline line = lineBuilder.toGeometry();
    assertEquals(1, line.getParts().size());
    assertEquals(3, line.getParts().get(0).getPointCount());
    assertEquals(GeometryType.POLYLINE, line.getGeometryType());

    PolygonBuilder polygonBuilder = new PolygonBuilder(wgs84);
    polygonBuilder.addPoint(0, 0);
    polygonBuilder.addPoint(0, 3);
    polygonBuilder.addPoint(3, 3);
    polygonBuilder.addPoint(3, 0);
    Polygon polygon = polygonBuilder.toGeometry();
    assertEquals(4, polygon.getParts().get(0).getPointCount());
    assertEquals(GeometryType.POLYGON, polygon.getGeometryType());

    Envelope envelope = new Envelope(1, 2, 3, 4, wgs84);
    assertEquals(1, envelope.getXMin(), 0);
    assertEquals(2, envelope.getYMin(), 0);
    assertEquals(3, envelope.getXMax(), 0);
    assertEquals(4, envelope.getYMax(), 0);

    Geometry fromJson = Geometry.fromJson(point.toJson());
    assertTrue(fromJson instanceof Point);
    assertEquals(1, ((Point) fromJson).getX(), 0);

    assertTrue(GeometryEngine.project(point, SpatialReference.create(3857)) instanceof Point);
    assertTrue(GeometryBuilder.create(GeometryType.POLYGON, wgs84) instanceof PolygonBuilder);
    assertEquals(GeometryType.POLYGON, GeometryEngine.buffer(point, 1).getGeometryType());
    assertEquals(GeometryType.ENVELOPE, GeometryEngine.combineExtents(point, line).getGeometryType());
  }

  @Test
  public void rejectsNullArguments() {
    Point point = new Point(1, 2, SpatialReferences.getWgs84());
    try {
      GeometryEngine.project(point, null);
      fail("a null spatial reference must be refused");
    } catch (NullPointerException e) {
      assertTrue(e.getMessage().contains("spatialReference"));
    }
    try {
      Geometry.fromJson(null);
      fail("null JSON must be refused");
    } catch (IllegalArgumentException | NullPointerException e) {
      assertTrue(e.getMessage().contains("json"));
    }
  }
}
