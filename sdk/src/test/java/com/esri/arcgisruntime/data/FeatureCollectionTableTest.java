package com.esri.arcgisruntime.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import org.junit.Test;

/**
 * Job 7: a feature collection table built from fields answers a query; null arguments are refused.
 */
public class FeatureCollectionTableTest {

  @Test
  public void tableBuiltFromFieldsAnswersQuery() throws Exception {
    FeatureCollectionTable table = new FeatureCollectionTable(
        Arrays.asList(Field.createString("name", "Name", 20), Field.createInteger("pop", "Population")),
        GeometryType.POINT, SpatialReferences.getWgs84());
    assertEquals(GeometryType.POINT, table.getGeometryType());
    assertEquals(4326, table.getSpatialReference().getWkid());

    QueryParameters query = new QueryParameters();
    query.setWhereClause("pop > 1000");
    FeatureQueryResult result = table.queryFeaturesAsync(query).get();
    assertNotNull(result);
    // the stand-in holds no features, so the result iterates none
    assertFalse(result.iterator().hasNext());
  }

  @Test
  public void refusesNullArguments() {
    FeatureCollectionTable table = new FeatureCollectionTable(
        Arrays.asList(Field.createString("name", "Name", 20)), GeometryType.POINT, SpatialReferences.getWgs84());
    try {
      table.queryFeaturesAsync(null);
      fail("null query parameters must be refused");
    } catch (IllegalArgumentException e) {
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
