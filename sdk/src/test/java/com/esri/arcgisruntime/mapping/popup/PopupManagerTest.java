/*
 * Two tests drive a PopupManager over features made from a ServiceFeatureTable that a
 * TestJsonServer loads from canned service JSON. The first test builds its own PopupDefinition
 * with a formatted number field. It checks formatting, brace substitution and length validation,
 * and it reaches the private edit-summary text through reflection. The second test uses the
 * definition a Popup derives from the table and walks an edit session: domain validation, cancel
 * restoring values, and a save. The JSON body is the only service data each table sees, so every
 * field name, type, length and domain asserted comes from it.
 */
package com.esri.arcgisruntime.mapping.popup;

import static org.junit.Assert.*;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.FxRobolectricTestRunner;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.Attachment;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.io.TestJsonServer;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 18: a popup definition made from a service feature table lists its fields; a popup on a feature of the
 * table formats and validates its values by field type.
 */
@RunWith(FxRobolectricTestRunner.class)
public class PopupManagerTest {

  @Test
  public void formatsAndValidatesValuesByFieldType() throws Exception {
    // The server answers every request with this same body, declaring NAME as a string of length 3
    // and AREA as a double. That length is what makes the four-letter value below fail validation.
    TestJsonServer server = new TestJsonServer(request -> "{\"fields\":[{\"name\":\"NAME\",\"type\":"
        + "\"esriFieldTypeString\",\"length\":3},{\"name\":\"AREA\",\"type\":\"esriFieldTypeDouble\"}]}");
    // load hands back the table once it has loaded, so its field list is in place before any
    // feature is created from it.
    ServiceFeatureTable table = TestJsonServer.load(new ServiceFeatureTable(server.url + "/FeatureServer/0"));
    Map<String, Object> attributes = new HashMap<>();
    attributes.put("NAME", "Oslo");
    attributes.put("AREA", 1234.5);
    // The null second argument gives the feature no geometry; only attributes matter to the popup
    // checks.
    Feature feature = table.createFeature(attributes, null);
    assertTrue(feature instanceof ArcGISFeature);
    List<String> tableFields = new ArrayList<>();
    // A definition built straight from the table holds one popup field per service field, in the
    // JSON's order.
    new PopupDefinition(table).getFields().forEach(field -> tableFields.add(field.getFieldName()));
    assertEquals(List.of("NAME", "AREA"), tableFields);
    // Fresh popup fields named by hand rather than the table's, so the format set on AREA below
    // belongs only to this definition.
    PopupField name = popupField("NAME");
    PopupField area = popupField("AREA");
    PopupFieldFormat format = new PopupFieldFormat();
    // Two decimal places with a thousands separator turn 1234.5 into 1,234.50, as asserted below.
    format.setDecimalPlaces(2);
    format.setUseThousandsSeparator(true);
    area.setPopupFieldFormat(format);
    PopupDefinition definition = new PopupDefinition();
    definition.getFields().add(name);
    definition.getFields().add(area);
    // The manager takes an Android context, here Robolectric's application, and the popup that
    // pairs the feature with the hand-built definition.
    PopupManager manager = new PopupManager(RuntimeEnvironment.getApplication(), new Popup(feature, definition));

    assertEquals("Oslo", manager.getFormattedValue(name));
    assertEquals("1,234.50", manager.getFormattedValue(area));
    // substitute replaces each {FIELD} with that field's formatted value, so AREA's format applies
    // inside templates too.
    assertEquals("Oslo1,234.50", manager.substitute("{NAME}{AREA}"));
    // Oslo has four characters against NAME's declared length of 3, so validation yields an error
    // instead of null.
    ArcGISRuntimeException error = manager.getValidationError(name);
    assertEquals("The value is longer than 3 characters", error.getMessage());
    assertNull(manager.getValidationError(area));

    // the summary text for an edit time, as getEditSummary formats it from the edit fields
    Method formatSummary = PopupManager.class.getDeclaredMethod("formatEditSummary", boolean.class, String.class, long.class, long.class);
    formatSummary.setAccessible(true);
    long now = System.currentTimeMillis();
    // 300,000 ms before now is five minutes, giving the relative phrase; the next call's 10,000 ms
    // reads as just now.
    assertEquals("Edited by ann 5 minutes ago", formatSummary.invoke(manager, true, "ann", now, now - 300_000));
    assertEquals("Created just now", formatSummary.invoke(manager, false, null, now, now - 10_000));
    // An edit time of 0 leaves out the relative time, so only the editor's name follows the verb.
    assertEquals("Edited by ann", formatSummary.invoke(manager, true, "ann", now, 0L));
  }

  @Test
  public void defaultPopupEditsWithTheServicesDomainAndCapabilities() throws Exception {
    // The metadata gives a layer name, Query and Update capabilities, and edit-tracking fields
    // naming EDITOR and EDITED. It also declares a 1 to 8 range domain on BEDS, a coded-value
    // domain on KIND and a range domain on BUILT, and marks EDITOR as not editable.
    TestJsonServer server = new TestJsonServer(request -> "{\"name\":\"Huts\",\"capabilities\":\"Query,Update\","
        + "\"editFieldsInfo\":{\"editorField\":\"EDITOR\",\"editDateField\":\"EDITED\"},\"fields\":["
        + "{\"name\":\"NAME\",\"type\":\"esriFieldTypeString\",\"alias\":\"Name\",\"editable\":true,\"nullable\":true},"
        + "{\"name\":\"BEDS\",\"type\":\"esriFieldTypeSmallInteger\",\"alias\":\"Beds\",\"editable\":true,\"nullable\":true,"
        + "\"domain\":{\"type\":\"range\",\"name\":\"Beds\",\"range\":[1,8]}},"
        + "{\"name\":\"KIND\",\"type\":\"esriFieldTypeSmallInteger\",\"editable\":true,"
        + "\"domain\":{\"type\":\"codedValue\",\"name\":\"Kinds\",\"codedValues\":[{\"name\":\"Serviced\",\"code\":1}]}},"
        + "{\"name\":\"BUILT\",\"type\":\"esriFieldTypeDate\",\"editable\":true,\"domain\":{\"type\":\"range\",\"range\":[-631152000000,1924905600000]}},"
        + "{\"name\":\"EDITOR\",\"type\":\"esriFieldTypeString\",\"alias\":\"Editor\",\"editable\":false,\"nullable\":true}]}");
    ServiceFeatureTable table = TestJsonServer.load(new ServiceFeatureTable(server.url + "/Huts/FeatureServer/0"));
    // The server stops as soon as the table has loaded, so every later step, including the
    // attachment calls and the save, runs without it.
    server.stop();
    assertEquals("Huts", table.getTableName());
    Map<String, Object> attributes = new HashMap<>();
    attributes.put("NAME", "Kea Hut");
    attributes.put("BEDS", 4);
    attributes.put("KIND", (short) 1);
    attributes.put("BUILT", new GregorianCalendar(1990, 5, 15));
    attributes.put("EDITOR", "ann");
    Feature feature = table.createFeature(attributes, null);
    // With no definition given, the popup uses one derived from the table, which is why the
    // displayed fields below follow the service's field order.
    PopupManager manager = new PopupManager(RuntimeEnvironment.getApplication(), new Popup(feature));

    // All five fields are displayed, EDITOR included even though it is not editable.
    assertEquals(List.of("NAME", "BEDS", "KIND", "BUILT", "EDITOR"),
        manager.getDisplayedFields().stream().map(PopupField::getFieldName).collect(Collectors.toList()));
    // The summary draws on the edit fields named in editFieldsInfo: EDITOR supplies the name, and
    // EDITED has no value, so no time follows.
    assertEquals("Edited by ann", manager.getEditSummary());
    assertTrue(manager.getAttachmentManager().fetchAttachmentsAsync().get().isEmpty()); // a new feature has none
    ((ArcGISFeature) feature).addAttachmentAsync(new byte[] {7}, "image/png", "hut.png").get();
    Attachment photo = ((ArcGISFeature) feature).fetchAttachmentsAsync().get().get(0);
    assertEquals(List.of("hut.png", "image/png", 1L), List.of(photo.getName(), photo.getContentType(), photo.getSize()));
    assertArrayEquals(new byte[] {7}, photo.fetchDataAsync().get().readAllBytes());
    // Displayed fields are indexed in service order: 0 NAME, 1 BEDS, 2 KIND, 3 BUILT.
    PopupField beds = manager.getDisplayedFields().get(1);
    // KIND's stored code 1 is formatted as its coded-value name.
    assertEquals("Serviced", manager.getFormattedValue(manager.getDisplayedFields().get(2)));
    // Values can only be updated inside an edit session, and opening one is asserted to succeed.
    assertTrue(manager.startEditing());
    assertEquals((short) 1, feature.getAttributes().get("KIND")); // a valid code is kept
    // 12 lies outside BEDS's range domain of 1 to 8, so updateValue returns an error whose message
    // quotes that range.
    assertEquals("Enter a value from 1 to 8", manager.updateValue(12, beds).getMessage());
    PopupField built = manager.getDisplayedFields().get(3); // a date range, 1950 to 2030
    assertEquals(11002, manager.updateValue(new GregorianCalendar(2040, 0, 1), built).getErrorCode()); // VALUE_OUT_OF_RANGE
    // An accepted value makes updateValue return null instead of an error.
    assertNull(manager.updateValue(new GregorianCalendar(2000, 0, 1), built));
    // Cancelling puts back the attribute values held before startEditing, so BEDS reads 4 again.
    manager.cancelEditing();
    assertEquals(4, feature.getAttributes().get("BEDS"));
    assertTrue(manager.isGeoElementValid()); // the restored 4 is valid again
    // A second session checks that a save after a cancelled, invalid edit goes through.
    assertTrue(manager.startEditing());
    // NAME has no domain and no declared length in this service, so the shorter name is accepted.
    assertNull(manager.updateValue("Kea", manager.getDisplayedFields().get(0)));
    assertNull(manager.finishEditingAsync().get()); // saved, no stale "Feature isn't valid."
  }

  /**
   * Builds a popup field carrying only a field name, with every other setting left at its default.
   */
  private static PopupField popupField(String name) {
    PopupField field = new PopupField();
    field.setFieldName(name);
    return field;
  }
}
