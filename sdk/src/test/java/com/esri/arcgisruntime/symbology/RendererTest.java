/*
 * Checks renderers and symbols built in code, brought back through toJson and fromJson, and parsed
 * from hand-written JSON. Each test stands alone and asserts on getters after the round trip.
 * Symbols are compared through their JSON strings or their classes, never by object identity. Two
 * tests reach past plain JSON: one loads a picture symbol from an in-process server, and one gets
 * a symbol from a dictionary style.
 */
package com.esri.arcgisruntime.symbology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.jni.CoreSimpleFillSymbol;
import com.esri.arcgisruntime.io.TestJsonServer;
import com.esri.arcgisruntime.mapping.view.Graphic;
import org.junit.Test;

/**
 * Job 9: a unique value renderer is built from field names, unique values and a default symbol and
 * holds them and comes back from its JSON as one; so does a class breaks renderer with its breaks; a symbol's JSON comes back as the same kind of symbol; a null graphic is refused.
 * A scene symbol keeps its width and height, a picture symbol from JSON its size, and one from a URL loads; a style's symbol is of its core's class.
 * Hand-written JSON gives the class its "type" names, its colours ([r, g, b, a]) and its renderer infos, and JSON that does not parse fails.
 */
public class RendererTest {

  @Test
  public void uniqueValueRendererHoldsItsValuesAndSymbolJsonRoundTrips() {
    SimpleMarkerSymbol other = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, 0xFFFF0000, 10);
    SimpleMarkerSymbol big = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.SQUARE, 0xFF0000FF, 12);
    // The second argument is the label, as the assertion reading "Big" shows. The last argument is
    // the list of field values this symbol stands for.
    UniqueValueRenderer.UniqueValue bigValue = new UniqueValueRenderer.UniqueValue(
        "big towns", "Big", big, Collections.singletonList("big"));
    UniqueValueRenderer renderer = new UniqueValueRenderer(Collections.singletonList("size"),
        Collections.singletonList(bigValue), "Other", other);

    assertEquals(Collections.singletonList("size"), renderer.getFieldNames());
    assertEquals(1, renderer.getUniqueValues().size());
    assertEquals("Big", renderer.getUniqueValues().get(0).getLabel());
    assertEquals("Other", renderer.getDefaultLabel());
    // The default symbol is compared through its JSON rather than by identity.
    assertEquals(other.toJson(), renderer.getDefaultSymbol().toJson());
    // The renderer's JSON type picks the subclass on the way back, and the default label survives
    // the trip.
    Renderer rendererBack = Renderer.fromJson(renderer.toJson());
    assertEquals(UniqueValueRenderer.class, rendererBack.getClass());
    assertEquals("Other", ((UniqueValueRenderer) rendererBack).getDefaultLabel());

    Symbol back = Symbol.fromJson(big.toJson());
    assertTrue(back instanceof SimpleMarkerSymbol);
    assertEquals(SimpleMarkerSymbol.Style.SQUARE, ((SimpleMarkerSymbol) back).getStyle());
    assertEquals(12, ((SimpleMarkerSymbol) back).getSize(), 0);

    try {
      // The cast picks the Graphic overload. The refusal must name the graphic in its message.
      renderer.getSymbol((Graphic) null);
      fail("a null graphic must be refused");
    } catch (IllegalArgumentException e) {
      assertTrue(e.getMessage().contains("graphic"));
    }
  }

  @Test
  public void classBreaksRendererKeepsItsBreaksThroughJson() {
    SimpleFillSymbol low = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, 0xFF00FF00, null);
    // A single break on the population field, running from 0 to 1000 with a solid fill.
    ClassBreaksRenderer renderer = new ClassBreaksRenderer("population",
        Collections.singletonList(new ClassBreaksRenderer.ClassBreak("small towns", "Small", 0, 1000, low)));

    assertEquals("population", renderer.getFieldName());
    ClassBreaksRenderer back = (ClassBreaksRenderer) Renderer.fromJson(renderer.toJson());
    assertEquals(1, back.getClassBreaks().size());
    assertEquals("Small", back.getClassBreaks().get(0).getLabel());
    assertEquals(1000, back.getClassBreaks().get(0).getMaxValue(), 0);
  }

  @Test
  public void jsonTypeNamesTheClassAndUnparseableJsonFails() {
    Symbol symbol = Symbol.fromJson("{\"type\":\"esriSMS\",\"style\":\"esriSMSCircle\",\"size\":8}");
    assertTrue(symbol instanceof SimpleMarkerSymbol);
    assertEquals(8, ((SimpleMarkerSymbol) symbol).getSize(), 0);
    // One field1 is enough for the "uniqueValue" type to give a UniqueValueRenderer.
    assertTrue(Renderer.fromJson("{\"type\":\"uniqueValue\",\"field1\":\"kind\"}") instanceof UniqueValueRenderer);
    assertTrue(((FillSymbol) Symbol.fromJson("{\"type\":\"esriSFS\",\"outline\":{\"type\":\"esriSLS\"}}")).getOutline() instanceof SimpleLineSymbol);
    assertTrue(((SimpleRenderer) Renderer.fromJson("{\"type\":\"simple\",\"symbol\":{\"type\":\"esriSLS\"}}")).getSymbol() instanceof SimpleLineSymbol);
    FillSymbol fill = (FillSymbol) Symbol.fromJson("{\"type\":\"esriSFS\",\"color\":[34,139,34,200],\"outline\":{\"type\":\"esriSLS\",\"color\":[139,69,19,255]}}");
    // Trace: [r, g, b, a] = [34, 139, 34, 200] packs alpha first as 0xAARRGGBB. Alpha 200 becomes
    // C8, then 34 becomes 22, 139 becomes 8B and 34 becomes 22, giving 0xC8228B22. The outline's
    // alpha of 255 gives the leading FF.
    assertEquals(0xC8228B22, fill.getColor());
    assertEquals(0xFF8B4513, fill.getOutline().getColor());
    UniqueValueRenderer unique = (UniqueValueRenderer) Renderer.fromJson("{\"type\":\"uniqueValue\",\"field1\":\"kind\",\"field2\":\"size\",\"uniqueValueInfos\":["
        + "{\"value\":\"a\",\"label\":\"A\",\"symbol\":{\"type\":\"esriSMS\"}},{\"value\":\"b\",\"label\":\"B\"},{\"value\":\"c\",\"label\":\"C\"}]}");
    // Infos without a symbol still count as unique values. field1 and field2 become the field
    // names in that order.
    assertEquals(3, unique.getUniqueValues().size());
    assertEquals("B", unique.getUniqueValues().get(1).getLabel());
    assertEquals(Collections.singletonList("b"), unique.getUniqueValues().get(1).getValues());
    assertEquals(java.util.Arrays.asList("kind", "size"), unique.getFieldNames());
    // Only the first break gets minValue 5. Each later break starts at the previous classMaxValue,
    // giving 5 to 10, 10 to 20 and 20 to 30.
    ClassBreaksRenderer breaks = (ClassBreaksRenderer) Renderer.fromJson("{\"type\":\"classBreaks\",\"field\":\"pop\",\"minValue\":5,\"classBreakInfos\":["
        + "{\"classMaxValue\":10,\"label\":\"Low\"},{\"classMaxValue\":20,\"label\":\"Mid\"},{\"classMaxValue\":30,\"label\":\"High\"}]}");
    assertEquals(3, breaks.getClassBreaks().size());
    assertEquals(5, breaks.getClassBreaks().get(0).getMinValue(), 0);
    assertEquals(10, breaks.getClassBreaks().get(1).getMinValue(), 0);
    assertEquals(20, breaks.getClassBreaks().get(1).getMaxValue(), 0);
    assertEquals("pop", breaks.getFieldName());
    try {
      // Input that does not parse fails with an ArcGISRuntimeException whose message mentions
      // JSON.
      Symbol.fromJson("");
      fail("JSON that does not parse must fail");
    } catch (ArcGISRuntimeException e) {
      assertTrue(e.getMessage().contains("JSON"));
    }
  }

  @Test
  public void symbolsKeepTheirSizesAndAPictureSymbolLoads() throws Exception {
    // The last two arguments come back as the width and the height, in that order.
    SimpleMarkerSceneSymbol cone = SimpleMarkerSceneSymbol.createCone(0xFFFF0000, 2, 5);
    assertEquals(2, cone.getWidth(), 0);
    assertEquals(5, cone.getHeight(), 0);
    PictureFillSymbol picture = (PictureFillSymbol) Symbol.fromJson("{\"type\":\"esriPFS\",\"width\":20,\"height\":10}");
    assertEquals(20, picture.getWidth(), 0);

    // The server replies "{}" to any request. Only the done-loading callback within five seconds
    // is checked, not whether the load succeeded.
    TestJsonServer server = new TestJsonServer(request -> "{}");
    PictureFillSymbol fromUrl = new PictureFillSymbol(server.url + "/fill.png");
    CountDownLatch done = new CountDownLatch(1);
    // The listener is added before loadAsync so the completion cannot be missed.
    fromUrl.addDoneLoadingListener(done::countDown);
    fromUrl.loadAsync();
    assertTrue(done.await(5, TimeUnit.SECONDS));
    server.stop();
  }

  @Test
  public void aStyleSymbolIsOfItsCoreClass() throws Exception {
    Symbol symbol = new DictionarySymbolStyle("mil2525d").getSymbolAsync(Collections.singletonList("key"))
        .get(5, TimeUnit.SECONDS);
    // The Java class of the returned symbol follows the class of its core object, here a
    // CoreSimpleFillSymbol giving a SimpleFillSymbol.
    assertTrue(symbol.getInternal() instanceof CoreSimpleFillSymbol); // the stand-in's answer
    assertTrue(symbol instanceof SimpleFillSymbol);
  }
}
