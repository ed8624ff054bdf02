/*
 * Checks the geometry classes end to end. Builders and constructors must produce points,
 * polylines, polygons and envelopes whose coordinates and spatial references read back unchanged.
 * JSON must parse into the matching subclass and be written with the standard keys, and
 * GeometryEngine operations must return the expected geometry classes. Parts are checked both when
 * built from a point collection, where n points give n minus 1 segments, and when built from a
 * list of segments. The last test requires null arguments to fail with a message that names the
 * parameter.
 */
package com.esri.arcgisruntime.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.Test;

/**
 * Job 6: geometries built with the builders read back their parts, coordinates and spatial
 * reference; JSON goes there and back; GeometryEngine is called, answers the type it returns and checks its
 * arguments; parts have segments between their points; units convert; geometry JSON is in the standard form.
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
    // Three points added to one builder form a single part of three points.
    Polyline line = lineBuilder.toGeometry();
    assertEquals(1, line.getParts().size());
    assertEquals(3, line.getParts().get(0).getPointCount());
    assertEquals(GeometryType.POLYLINE, line.getGeometryType());

    PolygonBuilder polygonBuilder = new PolygonBuilder(wgs84);
    polygonBuilder.addPoint(0, 0);
    polygonBuilder.addPoint(0, 3);
    polygonBuilder.addPoint(3, 3);
    polygonBuilder.addPoint(3, 0);
    // Four points are added and the part counts four, so building the polygon adds no closing
    // point to that count.
    Polygon polygon = polygonBuilder.toGeometry();
    assertEquals(4, polygon.getParts().get(0).getPointCount());
    assertEquals(GeometryType.POLYGON, polygon.getGeometryType());

    // The constructor takes xMin, yMin, xMax and yMax in that order, as the four getters confirm.
    Envelope envelope = new Envelope(1, 2, 3, 4, wgs84);
    assertEquals(1, envelope.getXMin(), 0);
    assertEquals(2, envelope.getYMin(), 0);
    assertEquals(3, envelope.getXMax(), 0);
    assertEquals(4, envelope.getYMax(), 0);

    // After a round trip through JSON, the parsed geometry must come back as a Point with the same
    // x.
    Geometry fromJson = Geometry.fromJson(point.toJson());
    assertTrue(fromJson instanceof Point);
    assertEquals(1, ((Point) fromJson).getX(), 0);

    // These checks look only at what is returned, not at coordinates: projection keeps a Point,
    // buffering a point gives a polygon, and combining the extents of a point and a line gives an
    // Envelope.
    assertTrue(GeometryEngine.project(point, SpatialReference.create(3857)) instanceof Point);
    assertTrue(GeometryBuilder.create(GeometryType.POLYGON, wgs84) instanceof PolygonBuilder);
    assertEquals(GeometryType.POLYGON, GeometryEngine.buffer(point, 1).getGeometryType());
    assertEquals(GeometryType.ENVELOPE, GeometryEngine.combineExtents(point, line).getGeometryType());
  }

  @Test
  public void engineAnswersTheClassItsMethodReturns() {
    SpatialReference nztm = SpatialReference.create(2193);
    PolygonBuilder polygonBuilder = new PolygonBuilder(nztm);
    polygonBuilder.addPoint(1750000, 5420000);
    polygonBuilder.addPoint(1750000, 5430000);
    polygonBuilder.addPoint(1760000, 5430000);
    Polygon zone = polygonBuilder.toGeometry();
    // The spatial reference is passed separately because the JSON string carries none, which puts
    // the line in wkid 2193 like the polygon.
    Polyline line = (Polyline) Geometry.fromJson("{\"paths\":[[[1750000,5420000],[1760000,5430000]]]}", nztm);

    // Each call is checked for the specific subclass it returns: combineExtents over a list gives
    // an Envelope, projecting a Polygon gives a Polygon, densifying a Polyline gives a Polyline,
    // and the union of polygons gives a Polygon.
    assertTrue(GeometryEngine.combineExtents(Arrays.<Geometry>asList(zone, line)) instanceof Envelope);
    assertTrue(GeometryEngine.project(zone, SpatialReferences.getWgs84()) instanceof Polygon);
    assertTrue(GeometryEngine.densify(line, 100) instanceof Polyline);
    assertTrue(GeometryEngine.union(Arrays.<Geometry>asList(zone, zone)) instanceof Polygon);
  }

  @Test
  public void partsHaveSegmentsBetweenTheirPointsAndUnitsConvert() {
    SpatialReference nztm = SpatialReference.create(2193);
    PointCollection points = new PointCollection(nztm);
    points.add(new Point(0, 0, nztm));
    points.add(new Point(1, 1, nztm));
    points.add(new Point(2, 0, nztm));
    // Three points give two segments, one between each consecutive pair, so size is 2 and segment
    // 1 runs from (1,1) to (2,0).
    Part part = new Part(points);
    assertEquals(2, part.size());
    assertEquals(2, part.get(1).getEndPoint().getX(), 0);
    assertEquals(0, part.get(1).getEndPoint().getY(), 0);
    // Each segment takes the spatial reference of the point collection it was built from.
    assertEquals(2193, part.get(1).getSpatialReference().getWkid());

    // The two segments share the point (1,1), which counts once, so three points result, not four.
    Part fromSegments = new Part(Arrays.<Segment>asList(new LineSegment(1, 0, 1, 1, nztm), new LineSegment(1, 1, 2, 0, nztm)));
    assertEquals(3, fromSegments.getPointCount());
    assertEquals(1, fromSegments.getStartPoint().getX(), 0);
    assertEquals(2, fromSegments.getEndPoint().getX(), 0);
    SpatialReference utm = SpatialReference.create(31983);
    // The extent spans every segment endpoint: x runs from 330000 to 332000, and y from 7389000,
    // the second segment's end, to 7391000, the shared middle point.
    Envelope extent = new Polyline(new Part(Arrays.<Segment>asList(new LineSegment(330000, 7390000, 331000, 7391000, utm),
        new LineSegment(331000, 7391000, 332000, 7389000, utm)))).getExtent();
    assertEquals(330000, extent.getXMin(), 0);
    assertEquals(7389000, extent.getYMin(), 0);
    assertEquals(332000, extent.getXMax(), 0);
    assertEquals(7391000, extent.getYMax(), 0);

    // Two miles at 1609.344 metres each make 3218.688 metres; the tolerance demands a near-exact
    // result.
    assertEquals(3218.688, new LinearUnit(LinearUnitId.MILES).toMeters(2), 1e-9);
  }

  @Test
  public void readsAndWritesStandardGeometryJson() {
    // Standard geometry JSON: paths is a list of paths, each a list of [x, y] pairs, and
    // spatialReference carries a wkid.
    Geometry read = Geometry.fromJson("{\"paths\":[[[1,2],[3,4]],[[5,6],[7,8],[9,10]]],\"spatialReference\":{\"wkid\":2193}}");
    assertTrue(read instanceof Polyline);
    ImmutablePartCollection paths = ((Polyline) read).getParts();
    assertEquals(2, paths.size());
    assertEquals(3, paths.get(1).getPointCount());
    // The second path's third point is [9,10], so its x is 9.
    assertEquals(9, paths.get(1).getPoint(2).getX(), 0);
    assertEquals(2193, read.getSpatialReference().getWkid());
    int pointsAfterEmptyPath = 0;
    // The empty first path adds no points, so iterating the points of all parts yields only the
    // two from the second path.
    for (Point point : ((Polyline) Geometry.fromJson("{\"paths\":[[],[[5,6],[7,8]]]}")).getParts().getPartsAsPoints()) {
      pointsAfterEmptyPath++;
    }
    assertEquals(2, pointsAfterEmptyPath);

    PolylineBuilder builder = new PolylineBuilder(SpatialReference.create(2193));
    builder.addPoint(1, 2);
    builder.addPoint(3, 4);
    JsonObject written = JsonParser.parseString(builder.toGeometry().toJson()).getAsJsonObject();
    // The written JSON is read as paths[0][1][1], the y of the first path's second point, which is
    // 4.
    assertEquals(4, written.getAsJsonArray("paths").get(0).getAsJsonArray().get(1).getAsJsonArray().get(1).getAsDouble(), 0);
    assertEquals(2193, written.getAsJsonObject("spatialReference").get("wkid").getAsInt());
    // The three-argument Point constructor sets z, which has to appear as a z key in the written
    // JSON.
    assertEquals(3, JsonParser.parseString(new Point(1, 2, 3).toJson()).getAsJsonObject().get("z").getAsDouble(), 0);
  }

  @Test
  public void rejectsNullArguments() {
    Point point = new Point(1, 2, SpatialReferences.getWgs84());
    // Projecting to a null spatial reference must fail with a NullPointerException naming
    // spatialReference; null JSON may fail with either exception type, as long as the message
    // names json.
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
