/*
 * Builds in-memory feature collection tables from field lists and works them through the public
 * API: reading back the schema, awaiting async queries and adds with get, creating features,
 * running statistics queries and checking arguments. Each test makes its own table, so no state
 * carries from one test to the next. The adds are awaited one at a time before any count,
 * iteration or query runs, so the later assertions see all three rows in the order they were
 * inserted.
 */
package com.esri.arcgisruntime.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import org.junit.Test;

/**
 * Job 7: a feature collection table built from fields gives them back and answers a query; one with
 * features added counts and iterates them and answers a field by name, a where clause and statistics
 * over them; a feature made with attributes and a geometry keeps them and its table and is added; null
 * arguments are refused.
 */
public class FeatureCollectionTableTest {

  @Test
  public void tableBuiltFromFieldsAnswersQuery() throws Exception {
    // Three fields in a fixed order; the assertions on names and types below rely on getFields
    // returning them in this same order.
    FeatureCollectionTable table = new FeatureCollectionTable(
        Arrays.asList(Field.createString("name", "Name", 20), Field.createInteger("pop", "Population"),
            Field.createDouble("area", "Area")),
        GeometryType.POLYLINE, SpatialReferences.getWgs84());
    assertEquals(GeometryType.POLYLINE, table.getGeometryType());
    assertEquals(4326, table.getSpatialReference().getWkid());
    List<Field> fields = table.getFields();
    assertEquals(Arrays.asList("name", "pop", "area"), fields.stream().map(Field::getName).collect(Collectors.toList()));
    // createString, createInteger and createDouble give TEXT, INTEGER and DOUBLE, paired position
    // by position with the field list above.
    assertEquals(Arrays.asList(Field.Type.TEXT, Field.Type.INTEGER, Field.Type.DOUBLE),
        fields.stream().map(Field::getFieldType).collect(Collectors.toList()));

    QueryParameters query = new QueryParameters();
    query.setWhereClause("pop > 1000");
    FeatureQueryResult result = table.queryFeaturesAsync(query).get();
    // An empty result is still returned as an object; only its iterator has nothing to give.
    assertNotNull(result);
    // the stand-in holds no features, so the result iterates none
    assertFalse(result.iterator().hasNext());
  }

  @Test
  public void tableAnswersFromItsFeatures() throws Exception {
    FeatureCollectionTable table = new FeatureCollectionTable(
        Arrays.asList(Field.createString("name", "Name", 20), Field.createInteger("kpa", "Pressure"),
            Field.createDate("tested", "Tested")), GeometryType.POINT, SpatialReferences.getWgs84());
    assertEquals(Field.Type.INTEGER, table.getField("kpa").getFieldType());
    // Each row holds a name, a pressure and a test time in epoch milliseconds. H1 and H3 share
    // pressure 300, so the where clause below matches two rows. The middle row, H2, has the
    // smallest time, so the minimum and maximum do not simply follow insertion order.
    for (Object[] hydrant : new Object[][] {{"H1", 300, 1714564800000L}, {"H2", 450, 1700000000000L}, {"H3", 300, 1720000000000L}}) {
      Calendar tested = Calendar.getInstance();
      // The date field takes a Calendar, so the millisecond value is wrapped in one before it goes
      // into the attribute map.
      tested.setTimeInMillis((Long) hydrant[2]);
      // Each add is awaited, with a five-second limit, before the next one starts, so the total
      // count and the iteration below reflect all three adds in order.
      table.addFeatureAsync(table.createFeature(Map.of("name", hydrant[0], "kpa", hydrant[1], "tested", tested), new Point(174.78, -41.29)))
          .get(5, TimeUnit.SECONDS);
    }
    assertEquals(3, table.getTotalFeatureCount());
    // Iteration starts with the first feature added.
    assertEquals("H1", table.iterator().next().getAttributes().get("name"));

    QueryParameters query = new QueryParameters();
    query.setWhereClause("kpa = 300");
    query.getOrderByFields().add(new QueryParameters.OrderBy("name", QueryParameters.SortOrder.DESCENDING));
    // Round-tripping the parameters through their internal object checks that the order-by sort
    // order survives the conversion.
    assertEquals(QueryParameters.SortOrder.DESCENDING,
        QueryParameters.createFromInternal(query.getInternal()).getOrderByFields().get(0).getSortOrder());
    List<Object> names = new ArrayList<>();
    table.queryFeaturesAsync(query).get(5, TimeUnit.SECONDS).forEach(f -> names.add(f.getAttributes().get("name")));
    assertEquals(Arrays.asList("H1", "H3"), names);

    // Three statistics over one table yield a single record, keyed by each definition's output
    // name: total, first and last.
    StatisticsQueryParameters statistics = new StatisticsQueryParameters(
        List.of(new StatisticDefinition("kpa", StatisticType.SUM, "total"), new StatisticDefinition("tested", StatisticType.MINIMUM, "first"),
            new StatisticDefinition("tested", StatisticType.MAXIMUM, "last")));
    StatisticRecord record = table.queryStatisticsAsync(statistics).get(5, TimeUnit.SECONDS).iterator().next();
    // The sum of the pressures is 300 + 450 + 300 = 1050, returned as a Double even though the
    // field is an integer.
    assertEquals(1050.0, (Double) record.getStatistics().get("total"), 0);
    // The minimum over the date field comes back as a Calendar: 1700000000000 is H2's time, the
    // smallest of the three, and 1720000000000 is H3's, the largest.
    assertEquals(1700000000000L, ((Calendar) record.getStatistics().get("first")).getTimeInMillis());
    assertEquals(1720000000000L, ((Calendar) record.getStatistics().get("last")).getTimeInMillis());
  }

  @Test
  public void featureMadeWithAttributesAndGeometryIsAdded() throws Exception {
    FeatureCollectionTable table = new FeatureCollectionTable(
        Arrays.asList(Field.createString("name", "Name", 20)), GeometryType.POINT, SpatialReferences.getWgs84());
    // createFeature ties the feature to this table before it is added, which is why
    // getFeatureTable already returns the table below.
    Feature feature = table.createFeature(Collections.singletonMap("name", "Oslo"), new Point(10, 59));
    assertEquals("Oslo", feature.getAttributes().get("name"));
    assertEquals(10, ((Point) feature.getGeometry()).getX(), 0);
    assertSame(table, feature.getFeatureTable());
    // The add only has to complete within five seconds; get rethrows any failure, which would fail
    // the test.
    table.addFeatureAsync(feature).get(5, TimeUnit.SECONDS);
  }

  @Test
  public void refusesNullArguments() {
    FeatureCollectionTable table = new FeatureCollectionTable(
        Arrays.asList(Field.createString("name", "Name", 20)), GeometryType.POINT, SpatialReferences.getWgs84());
    // The checks are made on the calls themselves, not through get, so the exception has to be
    // thrown before any future is handed back.
    try {
      table.queryFeaturesAsync(null);
      fail("null query parameters must be refused");
    } catch (IllegalArgumentException e) {
      // The message has to name the refused parameter; both checks match it only as a substring.
      assertTrue(e.getMessage().contains("queryParameters"));
    }
    try {
      table.addFeatureAsync(null);
      fail("a null feature must be refused");
    } catch (IllegalArgumentException e) {
      assertTrue(e.getMessage().contains("feature"));
    }
  }
}
