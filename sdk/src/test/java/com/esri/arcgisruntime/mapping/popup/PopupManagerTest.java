package com.esri.arcgisruntime.mapping.popup;

import static org.junit.Assert.*;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.FxRobolectricTestRunner;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.mapping.view.Graphic;
import java.lang.reflect.Method;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Job 18: the popup manager's strings and formatting from the Android resources. */
@RunWith(FxRobolectricTestRunner.class)
public class PopupManagerTest {

  @Test
  @SuppressWarnings("unchecked")
  public void editSummaryAndValidationTexts() throws Exception {
    Graphic graphic = new Graphic();
    PopupField popupField = new PopupField();
    popupField.setFieldName("NAME");
    PopupDefinition definition = new PopupDefinition();
    definition.getFields().add(popupField);
    Popup popup = new Popup(graphic, definition);
    // the stand-in does not give the definition back from the core popup; set what the core answers
    java.lang.reflect.Field popupDefinition = Popup.class.getDeclaredField("mPopupDefinition");
    popupDefinition.setAccessible(true);
    popupDefinition.set(popup, definition);
    PopupManager manager = new PopupManager(RuntimeEnvironment.getApplication(), popup);
    // a graphic has no feature table: no edit summary, and no field to validate
    assertFalse(manager.isShowEditSummary());
    assertNull(manager.getEditSummary());
    assertNull(manager.getValidationError(popupField));

    // the stand-in's tables have no fields, so the field comes in as a feature table's would
    Field field = Field.createString("NAME", "Name", 5);
    java.lang.reflect.Field fieldMap = PopupManager.class.getDeclaredField("mFieldMap");
    fieldMap.setAccessible(true);
    ((Map<String, Field>) fieldMap.get(manager)).put("NAME", field);
    // the stand-in's field is not nullable and answers no name, so the value looked up is null
    ArcGISRuntimeException error = manager.getValidationError(popupField);
    assertEquals("The field " + field.getName() + " needs a value", error.getMessage());
    assertFalse(manager.isGeoElementValid());

    // the summary text for an edit time, as getEditSummary formats it from the edit fields
    Method format = PopupManager.class.getDeclaredMethod("formatEditSummary", boolean.class, String.class, long.class, long.class);
    format.setAccessible(true);
    long now = System.currentTimeMillis();
    assertEquals("Edited by ann 5 minutes ago", format.invoke(manager, true, "ann", now, now - 300_000));
    assertEquals("Created just now", format.invoke(manager, false, null, now, now - 10_000));
    assertEquals("Edited by ann", format.invoke(manager, true, "ann", now, 0L));
  }
}
