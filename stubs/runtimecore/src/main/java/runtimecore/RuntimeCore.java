/*
 * A plain stand-in for the SDK's native runtime core, not the engine: it renders nothing and
 * makes no network request. libruntimecore_java.so binds every native method of the SDK to
 * invoke() below, which keeps each native object as a handle with its properties, lists and maps.
 */
package runtimecore;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * Receives every native call of the SDK. What a call does follows its name after "native":
 * <ul>
 * <li>Create* and From* make a new object, a non-zero handle; its arguments are kept by
 * parameter name. Destroy releases a handle (objects count their references).</li>
 * <li>Set*(handle, [keys...,] value) keeps a value, Get* / Is* / Has* / Can* / To* give it back
 * (unset: 0, false or null; a vector, array or dictionary property starts empty, and a static
 * getter of an object, such as CoreENCLayer.nativeGetEnvironmentSettings(), makes it once).</li>
 * <li>Set*Callback(handle, object) registers the Java object; events call its on* method.
 * Load / RetryLoad complete at once (loaded, then onLoadStatusChanged and onDoneLoading). A call
 * whose answer the SDK wraps as a CoreTask gives a finished task, before the Add/Get/Set rules
 * (a Set...Async call keeps its value as a setter does, and its task answers true): onTaskCompleted
 * is called when it is registered and the task's element holds a new object of whatever type is
 * asked of it.
 * A job's Start completes it at once (succeeded, then onJobChanged and onJobDone); its GetResult
 * then answers a new object of the type asked for.</li>
 * <li>Vectors, arrays, sets, dictionaries, iterators and elements hold their contents; so do
 * objects with Get{N}(index) and Get{N}Count or GetSize (parts, part and point collections), and
 * an Add{N} on an object holding such a collection (a builder's parts) goes to its last element.</li>
 * <li>Views (the section at the end): a view keeps its size from Resize and the last viewpoint or
 * camera set; screen and map points convert through them (none: the map's initial viewpoint,
 * its rotation too, else the whole world), current viewpoints are worked out from them, an
 * identify finds the visible graphics of visible overlays (visible until hidden) near the screen
 * point, and selection, spatial reference equality, colours and callout locations answer from
 * what was given.</li>
 * <li>To* on a builder answers its product (CorePolylineBuilder: CorePolyline) with a copy of what
 * it holds; a builder made from a geometry starts with a copy of it. ToJSON answers the JSON the
 * object was made from, else a JSON object of its properties, which FromJSON reads back.</li>
 * <li>An object made from JSON answers the JSON's top-level values through its getters (a portal
 * item from a search result: its id, title, owner and type), where nothing else was set; a JSON
 * colour [r, g, b(, a)] is a colour, and a renderer's uniqueValueInfos or classBreakInfos are its
 * unique values or class breaks (rendererJson).</li>
 * <li>Create arguments are kept where the made object's getters read them: by name, by a name that
 * shortens or ends with the getter's (v_align: VerticalAlignment), else by class (a table's
 * feature made with attributes and a geometry knows them and its table); a field's type is that
 * of its factory, or of its service JSON's type (esriFieldTypeDouble: FLOAT64). A base class made with an enum kind, or by a subclass's maker, is the subclass
 * (GeometryType POLYGON: CorePolygonBuilder; an ArcGIS feature table's feature: CoreArcGISFeature).
 * A vector is handed as an array where the caller reads one, and a geometry type read from a
 * kept value. A new answer is of the class the SDK's method of that name returns
 * (GeometryEngine.buffer: a polygon), else of its first argument's class. A job's start reports
 * progress (100) before it is done.</li>
 * <li>Load / RetryLoad of an object with a URL (a portal item: its address on its portal) asks the
 * SDK for it: a load request (GET of the URL, f=json) goes on another thread to the object's
 * onRequestRequired, or to ArcGISRuntimeEnvironment.onRequestRequired where it has none; the
 * request's HandleResponse ends the load (an error: FAILED_TO_LOAD with it; data: LOADED, the
 * getters answering the JSON, a list of objects as new objects); CancelLoad calls the request's
 * cancel callback.</li>
 * <li>A task's answer holds an item: a list of one, of the type the SDK's method lists
 * (LocatorTask.geocodeAsync: a GeocodeResult), and a result's lists hold one each (a route
 * result's route, its maneuvers). A job as it runs adds a message and, where it keeps them, a
 * sub-job.</li>
 * <li>Every licence is refused; the licence stays the initial one.</li>
 * <li>The licence's string is the JSON of what it holds (the local server is handed it).</li>
 * <li>Geometry (its section): engine answers of the class the SDK returns, segments between a
 * part's points, unit factors, standard geometry JSON, symbol and renderer classes from "type".</li>
 * <li>Tables and queries (its section): kept features, fields by name, queries by object id (the
 * field the table's JSON names) and `field = value`, statistics (dates: earliest, latest); a feature layer loads its table
 * first; a map from a basemap type, a preset basemap in Web Mercator.</li>
 * <li>Views, second part (at the end): navigation moves a map view's viewpoint, view callbacks
 * fire, visible areas, extents (a segment part's points too), a fresh scene's camera, Boolean futures.</li>
 * <li>Loaded JSON (its section): nested objects, lists of texts, other names, infos, edit
 * capabilities and default popup definitions from a loaded object's JSON; no JSON fails a load.</li>
 * <li>Also: a point made with a z or m has it; a table's geometry type from its JSON, its features
 * when iterated, a layer's name from its table; a domain's values of its field's type (a date
 * field's: dates of those Unix milliseconds, as is a JSON number read as a date); a scene's base
 * surface and a map's or scene's basemap (empty), there from the start; a feature's
 * attachments; a nested symbol's class from its JSON type; Get{N}(name) among Get{N}s (a network's
 * sources), the features elements were made from; a list's union, a segment part's ends, a sketch's
 * validity.</li>
 * </ul>
 * What type a long or int answer is read as (CoreTask, CoreVector, an enum) is found in the SDK's
 * bytecode: the static method its caller passes it to.
 */
public final class RuntimeCore {

  /** One bound native method. */
  private static final class Native {
    Method method;
    String cls;          // simple name of the declaring class, e.g. CoreVector
    String name;         // method name without "native", e.g. GetName
    String descriptor;   // JNI signature
    String[] params;     // parameter names, lower case without underscores
    Class<?> ret;
    boolean onHandle;    // the first argument is the handle of the object the call is about
    String consumer;     // class of the static method that takes the result (fromHandle, fromValue)
  }

  /** One native object. */
  private static final class Obj {
    final long handle;
    final String type;   // simple class name such as CoreFeatureLayer, or the element kind
    int refs = 1;
    final Map<String, Object> props = new HashMap<>();
    final Map<Long, Object[]> callbacks = new LinkedHashMap<>(); // id -> {event, callback object}
    List<Long> list;                 // elements of a vector, array, set or iterator
    Map<Object, long[]> map;         // dictionary: element value -> {key element, value element}
    boolean element;                 // an element: kind in type, value in value
    Object value;
    int position;                    // iterator position
    String noun;                     // what the list keeps when a part or point collection: Part, Point

    Obj(long handle, String type) {
      this.handle = handle;
      this.type = type;
    }

    List<Long> list() {
      return list != null ? list : (list = new ArrayList<>());
    }

    Map<Object, long[]> map() {
      return map != null ? map : (map = new LinkedHashMap<>());
    }
  }

  /** An enum constant by name, turned into the number of the enum the caller reads it with. */
  private static final class Sym {
    final String name;

    Sym(String name) {
      this.name = name.toUpperCase(Locale.ROOT);
    }
  }

  private static final Object LOCK = new Object();
  private static final List<Native> NATIVES = new ArrayList<>();
  private static final Map<String, Native> BY_NAME = new HashMap<>();
  private static final Map<Long, Obj> OBJECTS = new HashMap<>();
  private static final Map<String, Obj> STATICS = new HashMap<>();
  private static final Map<Long, Obj> CALLBACK_OWNERS = new HashMap<>();
  private static final Set<String> CLASSES = new HashSet<>(); // simple names of the SDK's classes
  private static final Map<String, Set<String>> NOUNS = new HashMap<>(); // class -> element nouns
  private static final Map<String, String> FULL_NAMES = new HashMap<>(); // simple -> full class name
  private static final Map<Class<?>, List<Native>> GETTERS = new HashMap<>();
  private static final Map<String, Class<?>> SDK_CLASSES = new HashMap<>();
  private static final Map<String, Long> JSON_SOURCES = new HashMap<>(); // JSON answered -> object
  /** Field types by the names of CoreField's factories and of a service's JSON. */
  private static final Map<String, String> FIELD_TYPES = Map.of("ShortInt", "INT16", "SmallInteger", "INT16",
      "LongInt", "INT32", "Integer", "INT32", "Float", "FLOAT32", "Single", "FLOAT32", "Double", "FLOAT64", "String", "TEXT", "Date", "DATE");
  private static final Map<String, Map<String, Integer>> ENUMS = new ConcurrentHashMap<>();
  private static final Object NOT_HANDLED = new Object();
  private static final Pattern A_PREFIX = Pattern.compile("^[aj](_|(?=[A-Z]))");
  private static final Pattern KIND = Pattern.compile("([A-Z][a-z]+)Type");
  private static final Pattern SUFFIX = Pattern.compile("(nativehandle|handle|value)$");
  private static ClassLoader sLoader;
  private static long sNextHandle = 1L << 36;

  private RuntimeCore() {
  }

  // ---------------------------------------------------------------------------------------------
  // Binding

  /**
   * Called once from JNI_OnLoad. Finds every native method of the SDK's classes (those beside
   * anchor in its classes folder or jar) and returns {class, name, JNI signature} per method,
   * grouped by class; the method's position in that list is its index in invoke().
   */
  public static Object[] bind(Class<?> anchor) throws Exception {
    long start = System.nanoTime();
    sLoader = anchor.getClassLoader();
    java.security.CodeSource source = anchor.getProtectionDomain().getCodeSource();
    Path root;
    if (source != null && source.getLocation() != null) {
      root = Path.of(source.getLocation().toURI());
    } else { // a class loader that keeps no code source (Robolectric's sandbox): find the class file
      String file = anchor.getName().replace('.', '/') + ".class";
      String url = anchor.getClassLoader().getResource(file).toString();
      root = url.startsWith("jar:") ? Path.of(java.net.URI.create(url.substring(4, url.indexOf("!/"))))
          : Path.of(java.net.URI.create(url.substring(0, url.length() - file.length())));
    }
    Map<String, byte[]> classFiles = new LinkedHashMap<>();
    if (Files.isDirectory(root)) {
      Path base = root.resolve("com/esri/arcgisruntime");
      try (Stream<Path> files = Files.walk(base)) {
        for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
          classFiles.put(root.relativize(p).toString().replace('\\', '/'), Files.readAllBytes(p));
        }
      }
    } else {
      try (JarFile jar = new JarFile(root.toFile())) {
        for (var e : Collections.list(jar.entries())) {
          if (e.getName().startsWith("com/esri/arcgisruntime/") && e.getName().endsWith(".class")) {
            try (InputStream in = jar.getInputStream(e)) {
              classFiles.put(e.getName(), in.readAllBytes());
            }
          }
        }
      }
    }
    Map<String, String> consumers = new HashMap<>();
    List<Object> out = new ArrayList<>();
    for (Map.Entry<String, byte[]> file : classFiles.entrySet()) {
      String className = file.getKey().substring(0, file.getKey().length() - 6).replace('/', '.');
      CLASSES.add(simpleName(className));
      FULL_NAMES.put(simpleName(className), className);
      boolean hasNative;
      try {
        hasNative = scanConsumers(file.getValue(), consumers);
      } catch (IOException | RuntimeException e) {
        hasNative = true; // a class file this reader does not follow: let reflection tell
      }
      if (!hasNative) {
        continue;
      }
      Method[] methods;
      try {
        // Not initialized: the SDK's static initializers call initialize().
        methods = Class.forName(className, false, sLoader).getDeclaredMethods();
      } catch (Throwable e) {
        continue; // a class that needs what is not on the class path (android.* and the like)
      }
      for (Method m : methods) {
        if (Modifier.isNative(m.getModifiers())) {
          Native n = describe(m);
          BY_NAME.putIfAbsent(n.cls + "." + n.name, n);
          NATIVES.add(n);
          Collections.addAll(out, m.getDeclaringClass(), m.getName(), n.descriptor);
        }
      }
    }
    for (Native n : NATIVES) {
      // Get{N}(handle, index) beside Get{N}Count or GetSize: the class keeps N elements in a list.
      Class<?>[] types = n.method.getParameterTypes();
      if (n.name.startsWith("Get") && types.length == 2 && types[0] == long.class && types[1] == long.class
          && n.ret == long.class && (BY_NAME.containsKey(n.cls + "." + n.name + "Count") || BY_NAME.containsKey(n.cls + ".GetSize"))) {
        NOUNS.computeIfAbsent(n.cls, c -> new HashSet<>()).add(n.name.substring(3));
      }
    }
    for (Native n : NATIVES) {
      String own = n.method.getDeclaringClass().getName().replace('.', '/') + ".";
      n.consumer = consumers.get(own + n.method.getName() + n.descriptor);
      for (String via : consumers.getOrDefault("via " + n.method.getName() + n.descriptor, "").split(" ")) { // called via a subclass
        if (n.consumer == null && !via.isEmpty() && n.method.getDeclaringClass().isAssignableFrom(loadQuietly(via))) {
          n.consumer = consumers.get(via + "." + n.method.getName() + n.descriptor);
        }
      }
    }
    System.out.printf("Runtime core stand-in: %d native methods of %d classes bound in %d ms%n",
        NATIVES.size(), classFiles.size(), (System.nanoTime() - start) / 1_000_000);
    return out.toArray();
  }

  /** Number of native methods bound. */
  public static int boundCount() {
    return NATIVES.size();
  }

  private static Native describe(Method m) {
    Native n = new Native();
    n.method = m;
    n.cls = m.getDeclaringClass().getSimpleName();
    n.name = m.getName().startsWith("native") ? m.getName().substring(6) : m.getName();
    n.ret = m.getReturnType();
    StringBuilder sig = new StringBuilder("(");
    Parameter[] ps = m.getParameters();
    n.params = new String[ps.length];
    for (int i = 0; i < ps.length; i++) {
      sig.append(descriptor(ps[i].getType()));
      n.params[i] = key(ps[i].getName());
    }
    n.descriptor = sig.append(')').append(descriptor(n.ret)).toString();
    // Parameters named arg0, p1 and the like: name them after the method, CreateWithGeometryAndSymbol.
    String[] words = Arrays.stream(n.name.replaceFirst("^(Create|From|Set)\\w*?(With|$)", "").split("(?=[A-Z])"))
        .filter(w -> !w.isEmpty() && !w.equals("And")).toArray(String[]::new);
    if (n.params.length == words.length && Arrays.stream(n.params).allMatch(p -> p.matches("(arg|p|param[a-z]*)\\d+"))) {
      for (int i = 0; i < words.length; i++) {
        n.params[i] = key(words[i]);
      }
    }
    Class<?>[] types = m.getParameterTypes();
    boolean makes = n.name.startsWith("Create") || n.name.startsWith("From");
    boolean setter = n.name.startsWith("Set");
    n.onHandle = types.length > (setter ? 1 : 0) && types[0] == long.class && !makes;
    return n;
  }

  private static String descriptor(Class<?> c) {
    if (c.isPrimitive()) {
      return String.valueOf("VZBCSIJFD".charAt(Arrays.asList(void.class, boolean.class, byte.class,
          char.class, short.class, int.class, long.class, float.class, double.class).indexOf(c)));
    }
    return c.isArray() ? c.getName().replace('.', '/') : "L" + c.getName().replace('.', '/') + ";";
  }

  /**
   * Reads a class file and, for each call of a native method, notes the static method that takes
   * its result next (after at most a store and load of it), like CoreTask.fromPointer(long) or
   * LoadStatus.fromValue(int): that method's return type tells what the native answers. Answers
   * whether the class declares a native method.
   */
  private static boolean scanConsumers(byte[] b, Map<String, String> consumers) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
    in.skipBytes(8);
    int count = in.readUnsignedShort();
    int[] tags = new int[count];
    int[] refs = new int[count];
    String[] utf = new String[count];
    for (int i = 1; i < count; i++) {
      tags[i] = in.readUnsignedByte();
      switch (tags[i]) {
        case 1: utf[i] = in.readUTF(); break;
        case 7: case 8: case 16: case 19: case 20: refs[i] = in.readUnsignedShort(); break;
        case 15: in.skipBytes(3); break;
        case 5: case 6: in.skipBytes(8); i++; break;
        default: refs[i] = in.readInt(); break; // two indexes: class and name-and-type, or the like
      }
    }
    in.skipBytes(6);
    in.skipBytes(2 * in.readUnsignedShort());
    boolean hasNative = false;
    for (int part = 0; part < 2; part++) { // fields, then methods
      for (int members = in.readUnsignedShort(); members > 0; members--) {
        hasNative |= part == 1 && (in.readUnsignedShort() & Modifier.NATIVE) != 0;
        in.skipBytes(part == 1 ? 4 : 6);
        for (int attributes = in.readUnsignedShort(); attributes > 0; attributes--) {
          String attribute = utf[in.readUnsignedShort()];
          int length = in.readInt();
          byte[] data = in.readNBytes(length);
          if (part == 1 && "Code".equals(attribute)) {
            int codeLength = ((data[4] & 0xff) << 24) | ((data[5] & 0xff) << 16) | ((data[6] & 0xff) << 8) | (data[7] & 0xff);
            scanCode(Arrays.copyOfRange(data, 8, 8 + codeLength), tags, refs, utf, consumers);
          }
        }
      }
    }
    return hasNative;
  }

  private static void scanCode(byte[] code, int[] tags, int[] refs, String[] utf, Map<String, String> consumers) {
    for (int i = 0; i + 2 < code.length; i++) {
      String called = (code[i] & 0xff) == 0xb8 ? methodRef(code, i + 1, tags, refs, utf) : null;
      if (called == null || !called.contains(".native")) {
        continue;
      }
      int p = i + 3;
      for (int skipped = 0; skipped < 2 && p < code.length; skipped++) { // lstore/istore, lload/iload
        int op = code[p] & 0xff;
        if (op == 0x15 || op == 0x16 || op == 0x36 || op == 0x37) {
          p += 2;
        } else if ((op >= 0x1a && op <= 0x21) || (op >= 0x3b && op <= 0x42)) {
          p += 1;
        } else {
          break;
        }
      }
      String next = p + 2 < code.length && (code[p] & 0xff) == 0xb8 ? methodRef(code, p + 1, tags, refs, utf) : null;
      if (next != null && (next.contains("(J)L") || next.contains("(I)L")) && !next.startsWith("java/")) {
        String type = next.substring(next.indexOf(")L") + 2, next.length() - 1).replace('/', '.');
        consumers.putIfAbsent(called, type);
        consumers.merge("via " + called.substring(called.lastIndexOf('.') + 1), called.substring(0, called.lastIndexOf('.')), (a, b) -> a + " " + b);
      }
    }
  }

  /** The class of that internal name, not initialized; Void for one that does not load. */
  private static Class<?> loadQuietly(String internalName) {
    try {
      return Class.forName(internalName.replace('/', '.'), false, sLoader);
    } catch (Throwable e) {
      return Void.class;
    }
  }

  /** "owner.nameDescriptor" of the method reference at code[at], or null. */
  private static String methodRef(byte[] code, int at, int[] tags, int[] refs, String[] utf) {
    int index = ((code[at] & 0xff) << 8) | (code[at + 1] & 0xff);
    if (index <= 0 || index >= tags.length || (tags[index] != 10 && tags[index] != 11)) {
      return null;
    }
    int owner = refs[refs[index] >>> 16];
    int nameAndType = refs[index] & 0xffff;
    if (owner <= 0 || owner >= utf.length || nameAndType <= 0 || nameAndType >= tags.length || tags[nameAndType] != 12) {
      return null;
    }
    return utf[owner] + "." + utf[refs[nameAndType] >>> 16] + utf[refs[nameAndType] & 0xffff];
  }

  // ---------------------------------------------------------------------------------------------
  // Dispatch

  /**
   * Called by every bound native method with its index from bind(), the object or class it was
   * called on, and its arguments boxed. Answers a value of the method's return type (boxed), or
   * null (read as 0 or false by the native side).
   */
  public static Object invoke(int index, Object self, Object[] args) throws Throwable {
    Native n = NATIVES.get(index);
    List<Object[]> calls = new ArrayList<>();
    Object result;
    synchronized (LOCK) {
      result = fit(dispatch(n, args, calls), n);
    }
    for (Object[] call : calls) { // callbacks run outside the lock, on the calling thread
      callBack(call);
    }
    return result;
  }

  private static Object dispatch(Native n, Object[] a, List<Object[]> calls) {
    String name = n.name;
    if (name.equals("GetPID")) {
      return ProcessHandle.current().pid();
    }
    if (n.cls.endsWith("RuntimeEnvironment") && name.startsWith("SetLicense")) {
      Obj result = create(n.consumer != null ? n.consumer : "CoreLicenseResult");
      result.props.put("licensestatus", new Sym("INVALID"));
      return result.handle; // the key is refused and the licence stays as it was
    }
    if (n.cls.endsWith("RuntimeEnvironment") && name.equals("GetLicense")) {
      Obj statics = statics(n.cls);
      Object licence = statics.props.get("license");
      if (licence == null) {
        Obj created = create(n.consumer != null ? n.consumer : "CoreLicense");
        Native expiry = BY_NAME.get(created.type + ".GetExpiry");
        if (expiry != null && expiry.consumer != null) {
          created.props.put("expiry", create(expiry.consumer).handle); // a date of 0 milliseconds
        }
        created.props.put("licensestring", toJson(created, 0)); // its string: what it holds, no key
        statics.props.put("license", licence = created.handle);
      }
      return handOut((Long) licence);
    }
    if (name.equals("Destroy")) {
      release((Long) a[0]);
      return null;
    }
    if (name.startsWith("Destroy") && name.endsWith("Callback")) {
      Obj owner = CALLBACK_OWNERS.remove((Long) a[a.length - 1]);
      if (owner != null) {
        owner.callbacks.remove((Long) a[a.length - 1]);
      }
      return null;
    }
    if (n.cls.equals("CoreElement") && name.startsWith("From")) {
      Obj element = create(name.substring(4));
      element.element = true;
      element.value = a[0];
      retain(a[0]);
      return element.handle;
    }
    if (isConversion(n)) {
      return convertUnits(n, a); // a unit's To..., From... and Convert...: through its factor to its base unit
    }
    if (name.startsWith("Create") || name.startsWith("From")) {
      Obj source = a.length == 1 && a[0] instanceof Long ? OBJECTS.get((Long) a[0]) : null;
      String json = name.toUpperCase(Locale.ROOT).contains("JSON") && a.length > 0 ? (String) convert(a[0], String.class) : null;
      Obj created;
      if (json != null && OBJECTS.containsKey(JSON_SOURCES.get(json))) {
        created = deepCopy(OBJECTS.get(JSON_SOURCES.get(json)), null); // JSON this stand-in wrote
      } else if (n.cls.endsWith("Builder") && source != null && CLASSES.contains(source.type + "Builder")) {
        created = deepCopy(source, source.type + "Builder"); // a builder starts as its geometry
      } else {
        created = create(madeType(n, a, n.consumer != null && !n.consumer.endsWith(".CoreElement") ? n.consumer : n.cls));
      }
      if (json != null) {
        created.props.put("json", json);
      }
      created.element = n.cls.equals("CoreElement");
      for (int i = 0; i < a.length; i++) {
        created.props.put(n.params[i], a[i]);
        retain(a[i]);
        if (n.params[i].matches("[zm]") && a[i] instanceof Number) {
          created.props.put("has" + n.params[i], true); // a point made with a z or m has one
        }
      }
      keepArguments(n, created, a);
      madeGeometry(created, a);
      popupFields(created, a);
      return created.handle;
    }
    Obj self = n.onHandle ? OBJECTS.get((Long) a[0]) : statics(n.cls);
    if (self == null) {
      return null; // handle 0 or released
    }
    Object[] rest = n.onHandle ? Arrays.copyOfRange(a, 1, a.length) : a;
    Object viewAnswer = viewCalls(n, self, rest, calls); // view(), navigation and the view's callbacks
    if (viewAnswer != NOT_HANDLED) {
      return viewAnswer;
    }
    Object tableAnswer = tables(n, self, rest);
    if (tableAnswer != NOT_HANDLED) {
      return tableAnswer;
    }
    if (n.ret == long.class && n.consumer != null && simpleName(n.consumer).equals("CoreTask")) {
      return task(n, self, rest); // before the Add/Get/Set rules: SetViewpointAsync answers a task
    }
    Object collection = n.cls.equals("CoreStringDictionary") ? stringEntries(n, self, rest) : collection(n, self, rest, calls);
    if (collection == NOT_HANDLED) {
      collection = elements(n, self, rest, calls);
    }
    if (collection != NOT_HANDLED) {
      return collection;
    }
    if (self.element && name.startsWith("GetValueAs")) {
      if (self.value == null && n.ret == long.class && n.consumer != null) {
        self.value = create(n.consumer).handle; // a task's result: a new object of the type asked for
        answered(self, OBJECTS.get(self.value));
      }
      return n.ret == long.class && self.value instanceof Long ? handOut((Long) self.value) : self.value;
    }
    if (name.equals("GetObjectType")) {
      return self.props.getOrDefault("objecttype", new Sym(self.type));
    }
    if (name.equals("GetGeometryType") && !self.props.containsKey("geometrytype")
        && jsonValue(n, self.props.get("json"), "geometrytype", null) == null) { // else a service table's, read from its JSON
      return new Sym(self.type.replaceFirst("Builder$", ""));
    }
    if (name.equals("GetInstanceId") || name.equals("Hash") || name.equals("GetHash")) {
      return self.handle;
    }
    if (name.equals("Equals") && rest.length == 1) {
      Obj other = OBJECTS.get((Long) rest[0]);
      return other == self || (other != null && self.element && other.element && Objects.equals(self.value, other.value));
    }
    if (name.equals("Clone") || name.equals("Copy")) {
      return copy(self).handle;
    }
    if (name.startsWith("Set") && name.endsWith("Callback") && rest.length > 0 && rest[rest.length - 1] != null) {
      String event = name.substring(3, name.length() - 8);
      long id = sNextHandle++;
      self.callbacks.put(id, new Object[] {event, rest[rest.length - 1]});
      CALLBACK_OWNERS.put(id, self);
      if (event.equals("TaskCompleted")) {
        calls.add(new Object[] {rest[rest.length - 1], event});
      }
      return id;
    }
    if (name.startsWith("Set") && rest.length > 0) {
      set(n, self, rest);
      return null;
    }
    if (name.equals("Load") || name.equals("RetryLoad")) {
      if (!requestLoad(n, self, calls)) {
        load(n, self, calls);
      }
      return null;
    }
    if (name.equals("HandleResponse") || name.equals("CancelLoad")) {
      return name.equals("CancelLoad") ? cancelLoad(self, calls) : handleResponse(self, rest, calls);
    }
    if (name.equals("Start") && n.onHandle && BY_NAME.containsKey(n.cls + ".GetStatus")) {
      return start(self, calls);
    }
    if (name.equals("GetResult") && n.ret == long.class && n.consumer != null && self.props.get("status") instanceof Sym) {
      Object result = self.props.get("result");
      if (result == null) {
        self.props.put("result", result = create(n.consumer).handle); // a new object of the type asked for
      }
      return handOut((Long) result);
    }
    if (name.equals("GetLoadStatus")) {
      Object status = self.props.get("loadstatus");
      return status != null ? status : new Sym("NOTLOADED");
    }
    if (n.cls.equals("CoreTask") && name.equals("Get")) {
      Object result = self.props.get("result");
      if (result == null) {
        Obj element = create("CoreElement");
        element.element = true;
        self.props.put("result", result = element.handle);
        listed(element.handle, LISTED.remove(self.handle));
      }
      return handOut((Long) result);
    }
    if (name.startsWith("Get") || name.startsWith("Is") || name.startsWith("Has") || name.startsWith("Can")) {
      return get(n, self, rest);
    }
    if (name.equalsIgnoreCase("ToJSON") && n.onHandle) { // the JSON it was made from, else its properties
      Object json = self.props.get("json");
      if (json == null) {
        json = toJson(self, 0);
        Long old = JSON_SOURCES.put((String) json, retainHandle(self.handle));
        if (old != null) {
          release(old);
        }
      }
      return json;
    }
    if (name.startsWith("To") && n.onHandle && self.type.endsWith("Builder") && n.ret == long.class) {
      // A builder's product (CorePolylineBuilder: CorePolyline) with a copy of what it holds.
      String product = self.type.substring(0, self.type.length() - 7);
      return deepCopy(self, CLASSES.contains(product) || n.consumer == null ? product : n.consumer).handle;
    }
    if (name.startsWith("To") && n.onHandle) { // a conversion reads what the object was made from
      Object value = self.props.get(key(name.substring(2)));
      if (value == null && self.props.size() == 1 && n.consumer == null) {
        value = convert(self.props.values().iterator().next(), n.ret);
      }
      if (value != null) {
        return n.ret == long.class && value instanceof Long ? handOut((Long) value) : value;
      }
    }
    // Any other call: what it answers with is a new object of the type its caller takes.
    if (n.ret == long.class && n.consumer != null && !name.startsWith("Add") && !name.equals("IndexOf")) {
      return create(answerType(n, BY_NAME.containsKey(n.cls + ".Destroy") ? rest : a)).handle; // an engine's: of its first argument too
    }
    return null;
  }

  private static void set(Native n, Obj self, Object[] rest) {
    Object value = rest[rest.length - 1];
    self.props.put(key(n.name.substring(3), rest, rest.length - 1), value);
    retain(value);
    for (int i = 0; rest.length > 1 && i < rest.length; i++) { // several values: each also by its parameter name
      self.props.put(n.params[i + (n.onHandle ? 1 : 0)], rest[i]);
    }
  }

  /**
   * A call whose answer the SDK reads as a CoreTask: a finished task. A Set... call keeps its value
   * as a setter does, and its task's result is true; a call handed items that hold objects of the
   * class it lists answers those (held).
   */
  private static long task(Native n, Obj self, Object[] rest) {
    String listed = listedType(n.cls, n.name, false);
    Obj held = held(listed, rest);
    if (held != null) {
      return finished(n, held.handle, "Array");
    }
    Obj task = create(n.consumer);
    listed(task.handle, listed);
    if (n.name.startsWith("Set") && rest.length > 0) {
      set(n, self, rest);
      Obj done = create("Bool");
      done.element = true;
      done.value = true;
      task.props.put("result", done.handle);
    }
    answerTrue(n, task);
    return task.handle;
  }

  private static Object get(Native n, Obj self, Object[] rest) {
    String property = n.name.startsWith("Get") ? n.name.substring(3)
        : n.name.startsWith("Is") ? n.name.substring(2) : n.name;
    String key = key(property, rest, rest.length);
    Object value = asArray(n, self.props.get(key));
    if (value == null) {
      value = self.props.get(key.startsWith("is") ? key.substring(2) : "is" + key);
    }
    for (Obj item : value == null && rest.length == 1 ? items(read(self, n.name + "s")) : List.<Obj>of()) { // Get{N}(name): the one of that name among Get{N}s
      JsonElement named = getter(item, "GetName") == null ? jsonMember(parseJson(item.props.get("json")), "name") : null; // no getter: its JSON's
      Object name = named != null && named.isJsonPrimitive() ? named.getAsString() : read(item, "GetName");
      if (value == null && String.valueOf(convert(name, String.class)).equalsIgnoreCase((String) convert(rest[0], String.class))) {
        value = item.handle;
      }
    }
    if (value == null) {
      value = loadedValue(n, self, key, rest);
    }
    if (value == null && self.type.matches("CorePoint(Builder)?") && key.matches("[xy]")) {
      value = Double.NaN; // an empty point
    }
    if (value == null && self.type.matches("CoreGraphic(sOverlay)?") && key.equals("isvisible")) {
      value = true; // shown until hidden
    }
    if (value == null && n.ret == long.class && n.consumer != null
        && (isCollection(n.consumer) || NOUNS.containsKey(simpleName(n.consumer)) || (self.handle == 0 && rest.length == 0)
            || n.name.equals("GetBaseSurface") || (n.cls.matches("Core(Map|Scene)") && n.name.equals("GetBasemap")))) {
      // A list or map property starts empty, and stays; so does a class-wide object (settings), a scene's base surface and a map's or scene's basemap.
      Obj created = create(n.consumer);
      inherit(created, self);
      listRead(self, n, created);
      self.props.put(key, value = created.handle);
    }
    return n.ret == long.class && value instanceof Long ? handOut((Long) value) : value;
  }

  // ---------------------------------------------------------------------------------------------
  // Feature data, symbology, tasks and portal items

  /**
   * The top-level value of a JSON object that a getter reads: the member whose key() is the
   * getter's, or is the getter's once its class noun is put before it (CoreItem.GetItemID reads
   * "id"). Text read as an enum is the constant of that name ("Web Map": WEBMAP). Null where the
   * JSON has no such simple value, or where the getter reads an object.
   */
  private static Object jsonValue(Native getter, Object json, String key, String kind) {
    JsonElement parsed;
    try {
      parsed = JsonParser.parseString(String.valueOf(convert(json, String.class)));
    } catch (JsonParseException e) {
      return null;
    }
    rendererJson(parsed);
    String noun = key(getter.cls.replaceFirst("^Core", ""));
    for (Map.Entry<String, JsonElement> member : parsed.isJsonObject() ? parsed.getAsJsonObject().entrySet()
        : Set.<Map.Entry<String, JsonElement>>of()) {
      String k = jsonKey(member.getKey(), key);
      if (k.equals(key) && member.getValue().isJsonArray() && getter.ret == long.class && isCollection(String.valueOf(getter.consumer))) {
        return jsonList(getter, member.getValue().getAsJsonArray()); // a list of objects, such as a table's fields
      }
      if (k.equals(key) && member.getValue().isJsonArray() && simpleName(String.valueOf(getter.consumer)).equals("CoreColor")) {
        return color(member.getValue().getAsJsonArray()); // a symbol's colour
      }
      if (k.equals(key) && member.getValue().isJsonObject() && getter.ret == long.class && getter.consumer != null) {
        return jsonObject(getter, member.getValue().getAsJsonObject()); // a nested object, such as a field's domain
      }
      if ((!k.equals(key) && !(noun + k).equals(key)) || !member.getValue().isJsonPrimitive()) {
        continue;
      }
      JsonPrimitive v = member.getValue().getAsJsonPrimitive();
      if (getter.ret == long.class && getter.consumer != null) {
        return jsonElement(getter, v, kind);
      }
      if (getter.ret == int.class && getter.consumer != null && v.isString()) {
        String text = v.getAsString().replaceFirst("^esriFieldType", ""); // a service's field type
        return new Sym(FIELD_TYPES.getOrDefault(text, JSON_TEXTS.getOrDefault(text, text)).replaceAll("[^A-Za-z0-9]", ""));
      }
      return v.isBoolean() ? (Object) v.getAsBoolean() : v.isNumber() ? (Object) v.getAsDouble() : v.getAsString();
    }
    return null;
  }

  /** A JSON colour, [r, g, b, a] or [r, g, b] (opaque), as an RGB colour of those channels. */
  private static long color(JsonArray rgba) {
    Obj color = create("CoreRGBColor");
    List<String> channels = List.of("red", "green", "blue", "alpha");
    for (int i = 0; i < channels.size(); i++) {
      color.props.put(channels.get(i), i < rgba.size() ? rgba.get(i).getAsInt() : 255);
    }
    return color.handle;
  }

  /**
   * A renderer's JSON with the members its getters read: uniqueValueInfos as its unique values
   * (an info's value as its one value) and field1..field3 as its field names; classBreakInfos as
   * its class breaks (classMaxValue as a break's max, the break before's max as its min, the
   * renderer's minValue for the first) and field as its field name.
   */
  private static void rendererJson(JsonElement parsed) {
    JsonElement type = jsonMember(parsed, "type");
    String kind = type != null && type.isJsonPrimitive() ? type.getAsString() : "";
    JsonObject json = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    if (kind.equals("uniqueValue")) {
      JsonArray fields = new JsonArray();
      Stream.of("field1", "field2", "field3").filter(json::has).forEach(f -> fields.add(json.get(f)));
      if (!fields.isEmpty()) {
        json.add("fieldNames", fields);
      }
    }
    if (kind.equals("uniqueValue") && json.has("uniqueValueInfos")) {
      json.add("uniqueValues", json.get("uniqueValueInfos"));
      for (JsonElement info : json.getAsJsonArray("uniqueValueInfos")) {
        JsonArray value = new JsonArray();
        value.add(info.getAsJsonObject().get("value"));
        info.getAsJsonObject().add("values", value);
      }
    }
    if (kind.equals("classBreaks") && json.has("field")) {
      json.add("fieldName", json.get("field"));
    }
    if (kind.equals("classBreaks") && json.has("classBreakInfos")) {
      JsonElement min = json.get("minValue");
      json.add("classBreaks", json.get("classBreakInfos"));
      for (JsonElement info : json.getAsJsonArray("classBreakInfos")) {
        info.getAsJsonObject().add("minValue", min);
        info.getAsJsonObject().add("maxValue", min = info.getAsJsonObject().get("classMaxValue"));
      }
    }
  }

  /** A vector handed where the caller reads an array: a new array of the same elements. */
  private static Object asArray(Native getter, Object value) {
    Obj vector = value instanceof Long ? OBJECTS.get(value) : null;
    if (vector == null || !vector.type.equals("CoreVector") || getter.consumer == null
        || !simpleName(getter.consumer).startsWith("CoreArray")) {
      return value;
    }
    Obj array = create(getter.consumer);
    vector.list().forEach(e -> array.list().add(retainHandle(e)));
    return array.handle;
  }

  /**
   * The class a Create makes where the declared one is a base: the kind an enum argument names
   * (CoreGeometryBuilder made with GeometryType POLYGON: CorePolygonBuilder), or the one named
   * after the class of the object that makes it (a CoreArcGISFeatureTable's feature: a
   * CoreArcGISFeature).
   */
  private static String madeType(Native n, Object[] a, String type) {
    String simple = simpleName(type);
    String fromJson = jsonType(n, a, simple); // the class the JSON names (esriSMS, uniqueValue, paths)
    if (fromJson != null) {
      return fromJson;
    }
    Matcher kind = KIND.matcher(n.name);
    while (kind.find()) {
      String enumClass = n.method.getDeclaringClass().getPackageName() + "." + kind.group();
      for (int i = 0; i < a.length && simple.contains(kind.group(1)); i++) {
        String constant = a[i] instanceof Integer ? enumName(enumClass, (Integer) a[i]) : null;
        String named = constant == null ? null : sdkName(simple.replace(kind.group(1), constant));
        if (named != null) {
          return named;
        }
      }
    }
    Class<?> base = sdkClass(simple);
    Obj maker = a.length > 0 && a[0] instanceof Long ? OBJECTS.get(a[0]) : null;
    for (Class<?> c = maker == null ? null : sdkClass(maker.type); base != null && c != null; c = c.getSuperclass()) {
      Class<?> named = sdkClass(c.getSimpleName().substring(0, Math.max(0, lastUpper(c.getSimpleName()))));
      if (named != null && base.isAssignableFrom(named) && named != base) {
        return named.getName();
      }
    }
    return type;
  }

  /**
   * Keeps each Create argument where a getter of the made object reads it: a field's type from
   * its factory (CreateText: TEXT), an argument whose name shortens or ends with a getter's (v_align:
   * VerticalAlignment, feature_collection_tables: Tables) or is its last words (order: SortOrder),
   * else an object where the one getter that reads its class does (a feature made by a table with
   * attributes and a geometry); then what madeWith() makes of them.
   */
  private static void keepArguments(Native n, Obj made, Object[] a) {
    if (made.type.equals("CoreField") && n.name.startsWith("Create")) {
      String factory = n.name.substring(6);
      made.props.put("fieldtype", new Sym(FIELD_TYPES.getOrDefault(factory, factory)));
      made.props.put("nullable", true);
      made.props.put("editable", true);
    }
    Class<?> madeClass = sdkClass(made.type);
    List<Native> getters = madeClass == null ? List.of() : getters(madeClass);
    Parameter[] parameters = n.method.getParameters();
    for (int i = 0; i < a.length; i++) {
      String param = n.params[i];
      Obj arg = a[i] instanceof Long ? OBJECTS.get(a[i]) : null;
      if (getters.stream().anyMatch(g -> key(g.name.replaceFirst("^(Get|Is)", "")).equals(param) && (arg == null || g.ret == long.class))) {
        continue;
      }
      List<String> words = words(parameters[i].getName());
      Class<?> argClass = arg == null ? null : sdkClass(arg.type);
      List<Native> byType = new ArrayList<>();
      for (Native g : getters) {
        List<String> property = words(g.name.replaceFirst("^(Get|Is)", ""));
        boolean shortened = words.size() > 1 && words.size() == property.size()
            && java.util.stream.IntStream.range(0, words.size()).allMatch(w -> property.get(w).startsWith(words.get(w)));
        boolean endsWith = words.size() > property.size() && words.subList(words.size() - property.size(), words.size()).equals(property);
        boolean lastWords = property.size() > words.size() && property.subList(property.size() - words.size(), property.size()).equals(words); // order: SortOrder
        if ((shortened || endsWith || lastWords) && (arg != null) == (g.ret == long.class)) {
          made.props.putIfAbsent(key(g.name.replaceFirst("^(Get|Is)", "")), retain(a[i]));
          byType.clear();
          break;
        }
        Class<?> read = argClass == null || g.ret != long.class || g.consumer == null ? null : sdkClass(simpleName(g.consumer));
        if (read != null && read.isAssignableFrom(argClass)) {
          byType.add(g);
        }
      }
      if (byType.size() == 1) {
        made.props.putIfAbsent(key(byType.get(0).name.replaceFirst("^(Get|Is)", "")), retain(a[i]));
      }
    }
    madeWith(n, made, a);
  }

  /**
   * The class of the object a call answers with: the one the SDK's own method of that name
   * returns (GeometryEngine.buffer: CorePolygon) where it narrows what the caller takes, or for a
   * base type, the class of the first argument of that type (a projected point is a point; for a
   * list, its first item's: a union of polygons is a polygon).
   */
  private static String answerType(Native n, Object[] args) {
    Class<?> base = sdkClass(simpleName(n.consumer));
    if (base == null) {
      return n.consumer;
    }
    String api = FULL_NAMES.get(n.cls.replaceFirst("^Core", ""));
    String method = apiMethod(api, n.name);
    Set<String> returned = new HashSet<>();
    try {
      for (Method m : api == null ? new Method[0] : Class.forName(api, false, sLoader).getMethods()) {
        Class<?> core = sdkClass("Core" + m.getReturnType().getSimpleName());
        if (m.getName().equals(method) && core != null && base.isAssignableFrom(core)) {
          returned.add(core.getName());
        }
      }
    } catch (ClassNotFoundException | LinkageError e) {
      returned.clear();
    }
    if (returned.size() == 1 && !returned.contains(base.getName())) {
      return returned.iterator().next();
    }
    for (Object arg : args) {
      Obj o = items(arg).stream().findFirst().orElse(null); // a list: its first item
      Class<?> c = o == null ? null : sdkClass(o.type);
      if (c != null && c != base && base.isAssignableFrom(c)) {
        return c.getName();
      }
    }
    return n.consumer;
  }

  /** The SDK's class of a simple name (one that declares a native method or extends one), or null. */
  private static Class<?> sdkClass(String simple) {
    if (SDK_CLASSES.isEmpty()) {
      NATIVES.forEach(x -> SDK_CLASSES.putIfAbsent(x.cls, x.method.getDeclaringClass()));
    }
    return SDK_CLASSES.containsKey(simple) ? SDK_CLASSES.get(simple) : withoutNatives(simple);
  }

  /** The simple name of the SDK class whose name is this one, ignoring case, or null. */
  private static String sdkName(String name) {
    return CLASSES.stream().filter(c -> c.equalsIgnoreCase(name)).findFirst().orElse(null);
  }

  /** The name of an enum's constant of a number, or null. */
  private static String enumName(String enumClass, int value) {
    Map<String, Integer> values = enumClass == null ? Map.of() : ENUMS.computeIfAbsent(enumClass, RuntimeCore::readEnum);
    return values.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
  }

  /** The getters of a class and its superclasses that take only the object's handle. */
  private static List<Native> getters(Class<?> c) {
    return GETTERS.computeIfAbsent(c, k -> NATIVES.stream().filter(x -> x.params.length == 1 && x.onHandle
        && x.name.matches("(Get|Is)[A-Z]\\w*") && x.method.getDeclaringClass().isAssignableFrom(k)).collect(Collectors.toList()));
  }

  /** The lower-case words of a name: v_align: v, align; featureTable: feature, table. */
  private static List<String> words(String name) {
    return Arrays.stream(name.split("_|(?<=[a-z0-9])(?=[A-Z])")).filter(w -> !w.isEmpty())
        .map(w -> w.toLowerCase(Locale.ROOT)).collect(Collectors.toList());
  }

  private static boolean isCollection(String type) {
    String simple = simpleName(type);
    return simple.equals("CoreVector") || simple.startsWith("CoreArray") || simple.equals("CoreDictionary")
        || simple.equals("CoreSet");
  }

  /** The calls of vectors, arrays, dictionaries, sets and iterators. */
  private static Object collection(Native n, Obj self, Object[] r, List<Object[]> calls) {
    String name = n.name;
    switch (n.cls) {
      case "CoreVector":
      case "CoreArray":
      case "CoreArrayObservable": {
        List<Long> list = self.list();
        switch (name) {
          case "Add":
            return add(self, list.size(), (Long) r[0], calls);
          case "AddArray": {
            Obj other = OBJECTS.get((Long) r[0]);
            for (Long e : other != null ? new ArrayList<>(other.list()) : List.<Long>of()) {
              add(self, list.size(), e, calls);
            }
            return (long) list.size();
          }
          case "Insert":
            return add(self, (int) (long) (Long) r[0], (Long) r[1], calls);
          case "At":
            return index(r[0], list) ? handOut(list.get((int) (long) (Long) r[0])) : 0L;
          case "Remove":
          case "RemoveAt":
            if (index(r[0], list)) {
              remove(self, (int) (long) (Long) r[0], calls);
            }
            return null;
          case "RemoveAll":
          case "Clear":
            while (!list.isEmpty()) {
              remove(self, list.size() - 1, calls);
            }
            return null;
          case "IndexOf":
            return (long) indexOf(list, (Long) r[0]);
          case "Contains":
            return indexOf(list, (Long) r[0]) >= 0;
          default:
            return sizeOrNot(name, list.size());
        }
      }
      case "CoreSet": {
        List<Long> list = self.list();
        switch (name) {
          case "Insert":
            if (indexOf(list, (Long) r[0]) >= 0) {
              return false;
            }
            list.add(retainHandle((Long) r[0]));
            return true;
          case "Erase": {
            int at = indexOf(list, (Long) r[0]);
            if (at >= 0) {
              release(list.remove(at));
            }
            return at >= 0;
          }
          case "Contains":
            return indexOf(list, (Long) r[0]) >= 0;
          case "Clear":
            list.forEach(RuntimeCore::release);
            list.clear();
            return null;
          case "Iterator": {
            Obj iterator = create(n.consumer != null ? n.consumer : "CoreIterator");
            list.forEach(e -> iterator.list().add(retainHandle(e)));
            return iterator.handle;
          }
          default:
            return sizeOrNot(name, list.size());
        }
      }
      case "CoreIterator":
        switch (name) {
          case "HasNext":
            return self.position < self.list().size();
          case "Next":
            return self.position < self.list().size() ? handOut(self.list().get(self.position++)) : 0L;
          case "Reset":
            self.position = 0;
            return null;
          default:
            return NOT_HANDLED;
        }
      case "CoreDictionary": {
        Map<Object, long[]> map = self.map();
        long[] entry = r.length > 0 && r[0] instanceof Long ? map.get(valueKey((Long) r[0])) : null;
        switch (name) {
          case "At":
            return entry != null ? handOut(entry[1]) : 0L;
          case "Contains":
            return entry != null;
          case "Insert":
          case "Replace": {
            long[] old = map.put(valueKey((Long) r[0]), new long[] {retainHandle((Long) r[0]), retainHandle((Long) r[1])});
            if (old != null) {
              release(old[0]);
              release(old[1]);
            }
            return null;
          }
          case "Remove":
            if (entry != null) {
              map.remove(valueKey((Long) r[0]));
              release(entry[0]);
              release(entry[1]);
            }
            return null;
          case "RemoveAll":
          case "Clear":
            map.values().forEach(e -> {
              release(e[0]);
              release(e[1]);
            });
            map.clear();
            return null;
          case "GetKeys": {
            Obj keys = create(n.consumer != null ? n.consumer : "CoreArray");
            map.values().forEach(e -> keys.list().add(retainHandle(e[0])));
            return keys.handle;
          }
          default:
            return sizeOrNot(name, map.size());
        }
      }
      default:
        return NOT_HANDLED;
    }
  }

  /**
   * The calls of objects that keep elements, such as parts and point collections: a class with
   * Get{N}(handle, index) beside Get{N}Count or GetSize keeps its N in a list, which Add{N}...,
   * Insert{N}..., Remove{N}, Set{N}, Get{N}(index), Get{N}Count, GetSize, IsEmpty, IndexOf and
   * RemoveAll work on. Add{N}... on an object that keeps no N but has a collection of elements that
   * do (a builder with its parts) goes to the last element, a new one when there is none.
   */
  private static Object elements(Native n, Obj self, Object[] r, List<Object[]> calls) {
    String name = n.name;
    Set<String> nouns = NOUNS.getOrDefault(n.cls, Set.of());
    String verb = name.replaceFirst("^(Add|Insert|Remove|Set|Get)?.*", "$1");
    if (nouns.isEmpty()) {
      return verb.equals("Add") ? addToLast(n, self, r, calls) : NOT_HANDLED;
    }
    String rest = name.substring(verb.length());
    String noun = null;
    for (String candidate : nouns) {
      if (rest.startsWith(candidate) && (noun == null || candidate.length() > noun.length())) {
        noun = candidate;
      }
    }
    List<Long> list = self.list();
    if (noun == null) {
      if (self.noun == null || nouns.contains(self.noun)) {
        switch (name) {
          case "IndexOf":
            return r.length == 1 && r[0] instanceof Long ? (long) indexOf(list, (Long) r[0]) : NOT_HANDLED;
          case "RemoveAll":
            list.forEach(RuntimeCore::release);
            list.clear();
            return null;
          default:
            return name.matches("Get(Start|End)[A-Z]\\w*") ? endElement(name, nouns, partPoints(self)) : sizeOrNot(name, list.size());
        }
      }
      return NOT_HANDLED;
    }
    if (self.noun != null && !self.noun.equals(noun)) {
      return partElements(self, verb, rest, noun, r); // points kept, segments asked for, or the reverse
    }
    boolean indexed = !verb.equals("Add") && r.length > 0 && r[0] instanceof Long;
    int at = indexed ? (int) (long) (Long) r[0] : list.size();
    if (rest.equals(noun + "Count") && verb.equals("Get")) {
      return (long) list.size();
    }
    if (rest.equals(noun) && verb.equals("Get") && r.length == 1) {
      return at >= 0 && at < list.size() ? handOut(list.get(at)) : 0L;
    }
    if (rest.equals(noun) && verb.equals("Remove") && r.length == 1) {
      if (at >= 0 && at < list.size()) {
        release(list.remove(at));
      }
      return null;
    }
    if (verb.equals("Add") || verb.equals("Insert") || (verb.equals("Set") && rest.equals(noun) && r.length == 2)) {
      Object[] values = indexed ? Arrays.copyOfRange(r, 1, r.length) : r;
      long element;
      if (values.length == 1 && values[0] instanceof Long && OBJECTS.containsKey(values[0])) {
        element = takeSpatialReference(self, retainHandle((Long) values[0]));
      } else { // given as values, such as AddPointXY(x, y): a new element with them
        Native getter = BY_NAME.get(n.cls + ".Get" + noun);
        Obj created = create(CLASSES.contains("Core" + noun) || getter.consumer == null ? "Core" + noun : getter.consumer);
        inherit(created, self);
        for (int i = 0; i < values.length; i++) {
          created.props.put(n.params[n.params.length - values.length + i], retain(values[i]));
        }
        element = created.handle;
      }
      self.noun = noun;
      at = Math.max(0, Math.min(at, list.size()));
      if (verb.equals("Set") && at < list.size()) {
        release(list.set(at, element));
      } else {
        list.add(at, element);
      }
      return (long) at;
    }
    return NOT_HANDLED;
  }

  /** Add{N}... on an object with a Get{M}s collection whose elements keep N: to its last element. */
  private static Object addToLast(Native n, Obj self, Object[] r, List<Object[]> calls) {
    for (Native getter : NATIVES) {
      Set<String> nouns = getter.consumer == null ? null : NOUNS.get(simpleName(getter.consumer));
      if (!getter.cls.equals(n.cls) || nouns == null || getter.params.length != 1 || !getter.name.startsWith("Get")
          || !nouns.contains(getter.name.substring(3).replaceFirst("s$", ""))) {
        continue;
      }
      String noun = getter.name.substring(3).replaceFirst("s$", "");
      Object held = get(getter, self, new Object[0]);
      Obj collection = held instanceof Long ? OBJECTS.get(held) : null;
      if (collection == null) {
        return NOT_HANDLED;
      }
      release(collection.handle); // get() handed out a reference
      if (n.name.startsWith("Add" + noun)) { // the collection keeps these itself (a multipoint's points)
        Native same = BY_NAME.get(collection.type + "." + n.name);
        if (same == null && r.length == 1 && r[0] instanceof Long && OBJECTS.containsKey(r[0])) {
          collection.noun = noun;
          collection.list().add(takeSpatialReference(collection, retainHandle((Long) r[0])));
          return (long) collection.list().size() - 1;
        }
        return same != null ? elements(same, collection, r, calls) : NOT_HANDLED;
      }
      if (collection.list().isEmpty()) {
        Native getElement = BY_NAME.get(simpleName(getter.consumer) + ".Get" + noun);
        Obj element = create(getElement.consumer != null ? getElement.consumer : "Core" + noun);
        inherit(element, self);
        collection.noun = noun;
        collection.list().add(element.handle);
      }
      Obj last = OBJECTS.get(collection.list().get(collection.list().size() - 1));
      Native same = BY_NAME.get(last.type + "." + n.name);
      return same != null ? elements(same, last, r, calls) : NOT_HANDLED;
    }
    return NOT_HANDLED;
  }

  /** A collection or element made for an object shares its spatial reference. */
  private static void inherit(Obj made, Obj owner) {
    Object sr = owner.props.get("spatialreference");
    if (sr != null && !made.props.containsKey("spatialreference")) {
      made.props.put("spatialreference", retain(sr));
    }
  }

  /** A JSON object of an object's simple properties (and those of the objects it holds). */
  private static String toJson(Obj o, int depth) {
    String geometry = geometryJson(o); // a geometry: in the standard form
    if (geometry != null) {
      return geometry;
    }
    StringBuilder json = new StringBuilder("{");
    for (Map.Entry<String, Object> e : new java.util.TreeMap<>(o.props).entrySet()) {
      Object v = e.getValue();
      Obj held = v instanceof Long ? OBJECTS.get(v) : null;
      String text = held != null ? (depth < 2 && !held.element ? toJson(held, depth + 1) : null)
          : v instanceof Number || v instanceof Boolean ? String.valueOf(v)
          : v instanceof String ? "\"" + ((String) v).replace("\\", "\\\\").replace("\"", "\\\"") + "\"" : null;
      if (text != null) {
        json.append(json.length() > 1 ? "," : "").append('"').append(e.getKey()).append("\":").append(text);
      }
    }
    return json.append('}').toString();
  }

  private static Object sizeOrNot(String name, int size) {
    switch (name) {
      case "GetSize":
      case "Size":
        return (long) size;
      case "IsEmpty":
      case "GetIsEmpty":
        return size == 0;
      default:
        return NOT_HANDLED;
    }
  }

  private static boolean index(Object i, List<Long> list) {
    long at = (Long) i;
    return at >= 0 && at < list.size();
  }

  private static long add(Obj self, int at, long element, List<Object[]> calls) {
    at = Math.max(0, Math.min(at, self.list().size()));
    self.list().add(at, retainHandle(element));
    for (int listeners = fire(self, "ElementAdded", calls, (long) at, element); listeners > 0; listeners--) {
      retain(element); // each receiver releases the element it is given
    }
    return at;
  }

  private static void remove(Obj self, int at, List<Object[]> calls) {
    long element = self.list().remove(at);
    // The list's reference goes to the first receiver, which releases it.
    for (int listeners = fire(self, "ElementRemoved", calls, (long) at, element); listeners != 1; listeners--) {
      if (listeners == 0) {
        release(element);
        break;
      }
      retain(element);
    }
  }

  private static int indexOf(List<Long> list, long element) {
    Object key = valueKey(element);
    for (int i = 0; i < list.size(); i++) {
      if (Objects.equals(valueKey(list.get(i)), key)) {
        return i;
      }
    }
    return -1;
  }

  /** What an element is compared by: its value (a handle for objects), else its own handle. */
  private static Object valueKey(long element) {
    Obj o = OBJECTS.get(element);
    if (o == null || !o.element || o.value == null) {
      return element;
    }
    return o.value instanceof byte[] ? new String((byte[]) o.value, StandardCharsets.UTF_8) : o.value;
  }

  /** A load completes at once: status loaded, then the load-status and done-loading callbacks. */
  private static void load(Native n, Obj self, List<Object[]> calls) {
    Sym loaded = new Sym("LOADED");
    Object old = self.props.put("loadstatus", loaded);
    if (old instanceof Sym && ((Sym) old).name.equals(loaded.name)) {
      return;
    }
    Native status = BY_NAME.get(n.cls + ".GetLoadStatus");
    String statusEnum = status != null ? status.consumer : null;
    fire(self, "LoadStatusChanged", calls, enumValue(statusEnum, new Sym("LOADING")));
    fire(self, "LoadStatusChanged", calls, enumValue(statusEnum, loaded));
    fire(self, "DoneLoading", calls, 0L);
  }

  /**
   * A job runs at once: started, then succeeded (the status the callbacks read), then the
   * job-changed and job-done callbacks. A job already started is not started again.
   */
  private static boolean start(Obj self, List<Object[]> calls) {
    if (self.props.get("status") != null) {
      return false;
    }
    self.props.put("status", new Sym("STARTED"));
    self.props.put("status", new Sym("SUCCEEDED"));
    self.props.put("progress", 100);
    jobRun(self, calls);
    fire(self, "ProgressChanged", calls);
    fire(self, "JobChanged", calls);
    fire(self, "JobDone", calls);
    return true;
  }

  /** Queues a call of every callback registered for the event; answers how many. */
  private static int fire(Obj self, String event, List<Object[]> calls, Object... args) {
    int count = 0;
    for (Object[] callback : self.callbacks.values()) {
      if (callback[0].equals(event)) {
        Object[] call = new Object[args.length + 2];
        call[0] = callback[1];
        call[1] = event;
        System.arraycopy(args, 0, call, 2, args.length);
        calls.add(call);
        count++;
      }
    }
    return count;
  }

  /**
   * Calls on{Event} of a callback object (the Java object that registered it, which the real
   * core calls back the same way), e.g. onDoneLoading(long error), onLoadStatusChanged(int),
   * onTaskCompleted(). Where no method has that name, the on* method ending with the event
   * (ProgressChanged: onJobProgressChanged), else with its last word (ElementAdded: onItemAdded).
   */
  private static void callBack(Object[] call) throws Throwable {
    Object target = call[0];
    if (target instanceof Thread) { // a request handed on once the calling thread's callbacks ran
      ((Thread) target).start();
      return;
    }
    String event = (String) call[1];
    Object[] args = Arrays.copyOfRange(call, 2, call.length);
    String lastWord = event.substring(Math.max(0, lastUpper(event)));
    Method found = null;
    // on{Event} of a superclass beats a subclass's last-word match (ViewpointChanged: not onRotationChanged)
    for (Class<?> c = target.getClass(); c != null && (found == null || !found.getName().endsWith(event)); c = c.getSuperclass()) {
      for (Method m : c.getDeclaredMethods()) {
        if (m.getParameterCount() == args.length && !Modifier.isStatic(m.getModifiers())
            && (m.getName().equals("on" + event) || (m.getName().startsWith("on") && m.getName().endsWith(event))
                || (found == null && m.getName().startsWith("on") && m.getName().endsWith(lastWord)))) {
          found = m;
          if (m.getName().equals("on" + event)) {
            break;
          }
        }
      }
    }
    if (found == null) {
      return;
    }
    Class<?>[] types = found.getParameterTypes();
    for (int i = 0; i < args.length; i++) {
      args[i] = convert(args[i], types[i]);
    }
    try {
      found.setAccessible(true);
      found.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }

  private static int lastUpper(String s) {
    for (int i = s.length() - 1; i > 0; i--) {
      if (Character.isUpperCase(s.charAt(i))) {
        return i;
      }
    }
    return 0;
  }

  // ---------------------------------------------------------------------------------------------
  // Builders

  /**
   * A builder whose geometry is replaced keeps the collections it holds (its parts or points,
   * which the SDK wraps once), refilled with the copy's elements.
   */
  private static void keepCollections(Obj builder, Obj copy) {
    copy.props.replaceAll((k, v) -> {
      if (!holdsElements(v) || !holdsElements(builder.props.get(k))) {
        return v;
      }
      Obj kept = OBJECTS.get(builder.props.get(k));
      Obj from = OBJECTS.get(v);
      kept.list().forEach(RuntimeCore::release);
      kept.list = from.list;
      from.list = null;
      release(from.handle);
      return retainHandle(kept.handle);
    });
  }

  /** GetStart{N} / GetEnd{N} on an object that keeps N (a part's start and end points, also where it keeps segments): its first / last N. */
  private static Object endElement(String name, Set<String> nouns, List<Long> list) {
    if (!nouns.contains(name.replaceFirst("^Get(Start|End)", ""))) {
      return NOT_HANDLED;
    }
    return list.isEmpty() ? 0L : handOut(list.get(name.startsWith("GetStart") ? 0 : list.size() - 1));
  }

  // ---------------------------------------------------------------------------------------------
  // Loaded JSON

  /**
   * JSON names the core reads under another name: a member's key and the getter's (a portal
   * item's numViews: GetViewCount, url: GetServiceURL, ownerFolder: GetFolderID; a table's name:
   * GetTableName; a tile info's rows, cols and lods: GetTileHeight, GetTileWidth,
   * GetLevelsOfDetail; a map service's mapName and copyrightText: a layer's GetName, GetAttribution).
   */
  private static final Map<String, String> JSON_NAMES = Map.of("numviews", "viewcount", "url", "serviceurl",
      "ownerfolder", "folderid", "name", "tablename", "rows", "tileheight", "cols", "tilewidth", "lods", "levelsofdetail",
      "mapname", "name", "copyrighttext", "attribution");
  /** JSON texts the enum read spells out (a portal item's access "org": ORGANIZATION). */
  private static final Map<String, String> JSON_TEXTS = Map.of("org", "organization");
  /** The service capability each edit check reads (CanAdd: Create, IsEditable: Editing). */
  private static final Map<String, String> CAPABILITIES = Map.of("canadd", "create", "canupdate", "update",
      "candelete", "delete", "iseditable", "editing");

  /**
   * What a getter without a kept value reads from its object's JSON: a member's value (an object
   * read from it is kept, so the getter answers it again), an edit check from the JSON's
   * capabilities, a file name read as an image, and for an object loaded from a URL an info or
   * definition it has no member for; a popup made from a geo-element without a definition gets
   * the default one. A field's numbers (its domain's codes, min and max) are of its type (SmallInteger: INT16).
   */
  private static Object loadedValue(Native n, Obj self, String key, Object[] rest) {
    Object json = self.props.get("json");
    JsonElement parsed = json == null ? null : parseJson(json);
    JsonElement type = jsonMember(parsed, "type");
    String kind = (String) self.props.getOrDefault("kind", type == null || !type.isJsonPrimitive() ? null
        : FIELD_TYPES.get(type.getAsString().replaceFirst("^esriFieldType", ""))); // a field's type, kept by what is read from it
    Object value = parsed == null ? null : rest.length == 0 ? jsonValue(n, json, key, kind) : null;
    Boolean capable = value == null ? capable(parsed, CAPABILITIES.get(key(n.name.replaceFirst("^Get", "")))) : null;
    if (capable != null) { // CanUpdate(feature) and the like: from the service's capabilities
      return capable;
    }
    boolean object = rest.length == 0 && n.ret == long.class && n.consumer != null && !isCollection(n.consumer);
    JsonElement member = value != null || !object || parsed == null ? null : jsonMember(parsed, key);
    if (member != null && member.isJsonPrimitive() && simpleName(n.consumer).equals("CoreLoadableImage")) { // a thumbnail's file
      value = jsonImage(self, n.consumer, member.getAsString());
    }
    JsonElement range = object && n.name.matches("Get(Min|Max)Value") ? jsonMember(parsed, "range") : null;
    if (value == null && range != null && range.isJsonArray() && range.getAsJsonArray().size() == 2) {
      value = jsonElement(n, range.getAsJsonArray().get(n.name.startsWith("GetMin") ? 0 : 1), kind); // a range domain's [min, max]
    }
    if (value == null && object && parsed != null && parsed.isJsonObject() && member == null && url(self) != null
        && n.name.matches("Get(\\w*Info|Definition)")) { // a loaded service describes itself: LocatorInfo, a network's Definition
      Obj info = create(n.consumer);
      info.props.put("json", String.valueOf(convert(json, String.class)));
      value = info.handle;
    }
    if (value == null && object && simpleName(n.consumer).equals("CorePopupDefinition")) { // a popup without one
      value = defaultPopupDefinition(self, n.consumer);
    }
    if (value instanceof Long) {
      self.props.put(key, value); // the same object when asked again
      items(kind != null ? value : null).forEach(o -> o.props.putIfAbsent("kind", kind)); // a field's domain, its coded values
    }
    return value;
  }

  /** Whether a JSON's "capabilities" ("Query,Create,Update") name the capability; null where it has none. */
  private static Boolean capable(JsonElement json, String capability) {
    JsonElement capabilities = capability == null ? null : jsonMember(json, "capabilities");
    return capabilities == null || !capabilities.isJsonPrimitive() ? null
        : Arrays.stream(capabilities.getAsString().split(",")).anyMatch(c -> key(c.trim()).equals(capability));
  }

  /** A JSON object read by a getter of an object: a new object of the class its "type" names (an outline's esriSLS: CoreSimpleLineSymbol), answering it. */
  private static Object jsonObject(Native getter, JsonObject json) {
    Class<?> base = sdkClass(simpleName(getter.consumer));
    String type = json.has("type") && json.get("type").isJsonPrimitive() ? key(json.get("type").getAsString()) : null;
    Class<?> made = null;
    for (Class<?> c : type == null || base == null ? List.<Class<?>>of() : SDK_CLASSES.values()) {
      // a base class read from JSON is the subclass its type names (a field's domain "range": CoreRangeDomain)
      if (c != base && base.isAssignableFrom(c) && (c.getSimpleName().toLowerCase(Locale.ROOT).contains(type) || esriNamed(json.get("type").getAsString(), c))
          && (made == null || c.getSimpleName().length() < made.getSimpleName().length())) {
        made = c;
      }
    }
    Obj o = create(made != null ? made.getName() : getter.consumer);
    o.props.put("json", json.toString());
    return o.handle;
  }

  /**
   * A JSON number, text or boolean read as an element (a coded value's code): an element holding it, a number of the kind given;
   * a JSON number read as a date (an item's created): a date of those Unix milliseconds.
   */
  private static Object jsonElement(Native getter, JsonElement json, String kind) {
    String consumer = simpleName(String.valueOf(getter.consumer));
    return consumer.equals("CoreElement") && json.isJsonPrimitive() ? (Object) element(json.getAsJsonPrimitive(), kind)
        : consumer.equals("CoreDateTime") && json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber() ? date(json.getAsLong()).handle : null;
  }

  /**
   * An element holding a JSON value: a number of the kind given (INT16: an Int16; DATE: a date of
   * those Unix milliseconds), else a whole number as an Int32 (a coded value's code 1), other numbers as Float64.
   */
  private static long element(JsonPrimitive v, String kind) {
    boolean whole = v.isNumber() && v.getAsString().matches("-?\\d{1,9}");
    Obj date = "DATE".equals(kind) && v.isNumber() ? date(v.getAsLong()) : null;
    Obj element = create(date != null ? "DateTime" : kind != null && v.isNumber() ? kind : whole ? "Int32" : v.isNumber() ? "Float64" : v.isBoolean() ? "Bool" : "String");
    element.element = true;
    element.value = date != null ? (Object) date.handle : whole ? (Object) v.getAsInt() : v.isNumber() ? (Object) v.getAsDouble()
        : v.isBoolean() ? (Object) v.getAsBoolean() : v.getAsString();
    return element.handle;
  }

  /** A date of those Unix milliseconds. */
  private static Obj date(long millis) {
    Obj date = create("CoreDateTime");
    date.props.put("unixmilliseconds", millis);
    return date;
  }

  /**
   * A JSON array whose getter's noun names no class: texts or numbers (an item's tags) as elements
   * holding them, objects as new objects of the class the SDK's getter lists (a tile info's lods:
   * TileInfo.getLevelsOfDetail, CoreLevelOfDetail), each answering its JSON.
   */
  private static Object jsonItems(Native getter, JsonArray array) {
    String type = listedType(getter.cls, getter.name.substring(3), true);
    Obj list = create(getter.consumer);
    for (JsonElement item : array) {
      if (!item.isJsonPrimitive() && (type == null || !item.isJsonObject())) {
        release(list.handle);
        return null;
      }
      Obj value = item.isJsonPrimitive() ? null : create(type);
      Obj element = value == null ? OBJECTS.get(element(item.getAsJsonPrimitive(), null)) : create(value.type.replaceFirst("^Core", ""));
      if (value != null) {
        value.props.put("json", item.toString());
        element.element = true;
        element.value = value.handle;
      }
      list.list().add(element.handle);
    }
    return list.handle;
  }

  /** A file name read as an image: the image of that name in the object's info folder (a portal item's thumbnail). */
  private static Object jsonImage(Obj self, String type, String name) {
    String address = url(self);
    JsonElement id = address != null ? null : jsonMember(parseJson(self.props.get("json")), "id");
    Obj portal = self.props.get("portal") instanceof Long ? OBJECTS.get(self.props.get("portal")) : null;
    if (address == null && id != null && portal != null && portal.props.get("url") != null) { // an item made from a search result
      address = convert(portal.props.get("url"), String.class) + "/sharing/rest/content/items/" + id.getAsString();
    }
    if (address == null) {
      return null;
    }
    Obj image = create(type);
    image.props.put("uri", address + "/info/" + name);
    return image.handle;
  }

  /**
   * The popup definition the core gives a popup made from a geo-element without one: a field for
   * each of its table's fields (its alias as label, editable as the field is, visible), editing and
   * deleting allowed as the table allows them. Null where the element has no table.
   */
  private static Object defaultPopupDefinition(Obj popup, String type) {
    Class<?> tableClass = sdkClass("CoreFeatureTable");
    Obj table = null;
    for (Object arg : popup.props.values()) {
      Obj element = arg instanceof Long ? OBJECTS.get(arg) : null;
      Obj geoElement = element != null && element.element && element.value instanceof Long ? OBJECTS.get(element.value) : null;
      for (Object held : geoElement == null ? List.of() : geoElement.props.values()) {
        Obj o = held instanceof Long ? OBJECTS.get(held) : null;
        Class<?> c = o == null ? null : sdkClass(o.type);
        table = c != null && tableClass != null && tableClass.isAssignableFrom(c) ? o : table;
      }
    }
    if (table == null) {
      return null;
    }
    Obj definition = create(type);
    addPopupFields(table, OBJECTS.get(read(definition, "GetFields")));
    definition.props.put("allowedit", Boolean.TRUE.equals(capable(parseJson(table.props.get("json")), "update")));
    definition.props.put("allowdelete", Boolean.TRUE.equals(capable(parseJson(table.props.get("json")), "delete")));
    return definition.handle;
  }

  /** A JSON object's member whose key() is the given one (or whose other name is), or null. */
  private static JsonElement jsonMember(JsonElement json, String key) {
    for (Map.Entry<String, JsonElement> member : json != null && json.isJsonObject() ? json.getAsJsonObject().entrySet()
        : Set.<Map.Entry<String, JsonElement>>of()) {
      if (jsonKey(member.getKey(), key).equals(key)) {
        return member.getValue();
      }
    }
    return null;
  }

  /** A member's key() as a getter reads it: its other name where that is the getter's (numViews: viewcount). */
  private static String jsonKey(String member, String getterKey) {
    String k = key(member);
    return getterKey.equals(JSON_NAMES.get(k)) ? getterKey : k;
  }

  /** Parsed JSON text, or null where it is none. */
  private static JsonElement parseJson(Object json) {
    try {
      return JsonParser.parseString(String.valueOf(convert(json, String.class)));
    } catch (JsonParseException e) {
      return null;
    }
  }

  /** A load's answer that is no JSON object or array (an HTML error page): an invalid JSON error, else null. */
  private static Obj jsonError(Obj owner, Object data) {
    String text = String.valueOf(convert(data, String.class));
    JsonElement parsed = parseJson(text);
    if (parsed != null && (parsed.isJsonObject() || parsed.isJsonArray())) {
      return null;
    }
    owner.props.remove("json");
    return invalidJsonError("Invalid JSON: " + text.substring(0, Math.min(text.length(), 80)).strip());
  }

  /** The core's error for JSON that does not parse (COMMON_INVALID_JSON), with its message. */
  private static Obj invalidJsonError(String message) {
    Obj coreError = create("CoreError");
    coreError.props.put("code", errorCode("COMMONINVALIDJSON"));
    coreError.props.put("message", message);
    return coreError;
  }

  // ---------------------------------------------------------------------------------------------
  // Popups

  /**
   * A popup definition made from a popup source (an element holding a table) lists a popup field
   * for each of the table's fields (addPopupFields), as a default popup definition does.
   */
  private static void popupFields(Obj made, Object[] a) {
    Obj element = made.type.equals("CorePopupDefinition") && a.length == 1 ? OBJECTS.get(a[0]) : null;
    Obj table = element != null && element.value instanceof Long ? OBJECTS.get(element.value) : null;
    if (table == null || getter(table, "GetFields") == null) {
      return;
    }
    addPopupFields(table, OBJECTS.get(read(made, "GetFields")));
  }

  /** Adds to a list a popup field for each of a table's fields: its name, its alias as label, editable as the field is, visible. */
  private static void addPopupFields(Obj table, Obj list) {
    for (Obj field : items(read(table, "GetFields"))) {
      Obj popupField = create("CorePopupField");
      popupField.props.put("fieldname", convert(read(field, "GetName"), String.class));
      popupField.props.put("label", convert(read(field, "GetAlias"), String.class));
      popupField.props.put("editable", Boolean.TRUE.equals(read(field, "GetEditable")));
      popupField.props.put("visible", true);
      Obj element = create("PopupField");
      element.element = true;
      element.value = popupField.handle;
      list.list().add(element.handle);
    }
  }

  /** The getter of this name (taking only the handle) of an object's class, or null. */
  private static Native getter(Obj o, String name) {
    Class<?> c = sdkClass(o.type);
    return c == null ? null : getters(c).stream().filter(g -> g.name.equals(name)).findFirst().orElse(null);
  }

  // ---------------------------------------------------------------------------------------------
  // Requests

  /**
   * Load / RetryLoad of an object with a URL asks the host for it, as the core does: the object
   * goes LOADING and a load request (a GET of the URL with f=json) goes, on another thread, to the
   * object's RequestRequired callback, or to ArcGISRuntimeEnvironment.onRequestRequired where it
   * has none. Its HandleResponse ends the load. Answers false for an object without a URL.
   */
  private static boolean requestLoad(Native n, Obj self, List<Object[]> calls) {
    if (loadTableFirst(n, self, calls)) {
      return true; // a layer waiting for its feature table
    }
    String url = url(self);
    if (url == null) {
      return false;
    }
    Object status = self.props.get("loadstatus");
    String now = status instanceof Sym ? ((Sym) status).name : "NOTLOADED";
    if (now.equals("LOADED") || now.equals("LOADING") || (now.equals("FAILEDTOLOAD") && n.name.equals("Load"))) {
      return true; // loaded, loading, or failed until retried
    }
    Object error = self.props.remove("loaderror");
    if (error != null) {
      release((Long) error);
    }
    Native getStatus = BY_NAME.get(n.cls + ".GetLoadStatus");
    Obj request = create("LoadRequest");
    request.props.put("uri", url);
    request.props.put("httpoperation", new Sym("GET"));
    request.props.put("sourcetype", new Sym(self.type));
    request.props.put("canceled", false);
    request.props.put("owner", self.handle);
    request.props.put("statusenum", getStatus != null ? getStatus.consumer : null);
    Obj parameters = create("CoreStringDictionary");
    parameters.props.put("entries", new LinkedHashMap<>(Map.of("f", "json")));
    request.props.put("parameters", parameters.handle);
    self.props.put("loadrequest", retainHandle(request.handle));
    setLoadStatus(self, request, "LOADING", null, calls);
    Object callback = null;
    for (Object[] registered : self.callbacks.values()) {
      callback = registered[0].equals("RequestRequired") ? registered[1] : callback;
    }
    Object target = callback;
    calls.add(new Object[] {new Thread(() -> {
      try {
        if (target != null) {
          callBack(new Object[] {target, "RequestRequired", request.handle});
        } else {
          Method global = BY_NAME.get("ArcGISRuntimeEnvironment.GetPID").method.getDeclaringClass()
              .getDeclaredMethod("onRequestRequired", long.class);
          global.setAccessible(true);
          global.invoke(null, request.handle);
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }, "core request " + url)});
    return true;
  }

  /** The URL an object loads from: its URL, URI or service URL, or a portal item's address on its portal. */
  private static String url(Obj self) {
    for (String k : new String[] {"url", "uri", "serviceurl"}) {
      Object value = convert(self.props.get(k), String.class);
      if (value != null && !((String) value).isEmpty()) {
        return (String) value;
      }
    }
    Obj portal = self.props.get("portal") instanceof Long ? OBJECTS.get(self.props.get("portal")) : null;
    Object portalUrl = portal != null ? convert(portal.props.get("url"), String.class) : null;
    Object itemId = convert(self.props.get("itemid"), String.class);
    return portalUrl != null && itemId != null ? portalUrl + "/sharing/rest/content/items/" + itemId : null;
  }

  /**
   * A request's answer: with an error its object ends FAILED_TO_LOAD with that error as its load
   * error; with data it ends LOADED and answers the JSON through its getters. An answer to a
   * canceled or already answered request is dropped.
   */
  private static Object handleResponse(Obj request, Object[] rest, List<Object[]> calls) {
    Obj owner = OBJECTS.get(request.props.remove("owner"));
    if (owner == null || Boolean.TRUE.equals(request.props.get("canceled"))) {
      return null;
    }
    Object data = rest[0];
    Throwable error = rest[1] instanceof Throwable ? (Throwable) rest[1] : null;
    if (error == null && data != null) {
      owner.props.put("json", convert(data, String.class));
    }
    Obj coreError = null;
    if (error != null || data == null) {
      coreError = create("CoreError");
      coreError.props.put("code", errorCode("COMMONUSERDEFINEDFAILURE"));
      coreError.props.put("message", error != null ? String.valueOf(error.getMessage()) : "No response");
      coreError.props.put("userdefinedfailure", error);
    }
    coreError = coreError != null ? coreError : jsonError(owner, data); // an answer that is no JSON fails the load
    setLoadStatus(owner, request, coreError == null ? "LOADED" : "FAILEDTOLOAD", coreError, calls);
    return null;
  }

  /** Cancelling a load cancels its request (its cancel callback is called); the load fails. */
  private static Object cancelLoad(Obj self, List<Object[]> calls) {
    Obj request = OBJECTS.get(self.props.get("loadrequest"));
    if (request == null || request.props.remove("owner") == null) {
      return null;
    }
    request.props.put("canceled", true);
    fire(request, "CancelRequest", calls);
    Obj coreError = create("CoreError");
    coreError.props.put("code", errorCode("COMMONUSERCANCELED"));
    coreError.props.put("message", "Canceled");
    setLoadStatus(self, request, "FAILEDTOLOAD", coreError, calls);
    return null;
  }

  /** A load's status, then its callbacks; an ended load keeps its error and lets its request go. */
  private static void setLoadStatus(Obj self, Obj request, String status, Obj error, List<Object[]> calls) {
    self.props.put("loadstatus", new Sym(status));
    fire(self, "LoadStatusChanged", calls, enumValue((String) request.props.get("statusenum"), new Sym(status)));
    if (!status.equals("LOADING")) {
      if (error != null) {
        self.props.put("loaderror", error.handle);
      }
      if (self.props.remove("loadrequest") != null) {
        release(request.handle);
      }
      fire(self, "DoneLoading", calls, error != null ? retainHandle(error.handle) : 0L);
      tableLoaded(self, calls); // a layer waiting for this table ends its load too
    }
  }

  /** The number of an error type of the SDK's CoreErrorType, beside its CoreError. */
  private static int errorCode(String type) {
    Native code = BY_NAME.get("CoreError.GetCode");
    return enumValue(code.method.getDeclaringClass().getPackageName() + ".CoreErrorType", new Sym(type));
  }

  /** A JSON array as a new list of new objects, each answering its JSON (GetFields: CoreField). */
  private static Object jsonList(Native getter, JsonArray array) {
    String noun = getter.name.substring(3).replaceFirst("s$", "");
    if (!CLASSES.contains("Core" + noun)) {
      return jsonItems(getter, array); // a list of texts (an item's tags) or of the SDK's listed class
    }
    Obj list = create(getter.consumer);
    for (JsonElement item : array) {
      Obj value = create("Core" + noun);
      value.props.put("json", item.toString());
      Obj element = create(noun);
      element.element = true;
      element.value = value.handle;
      list.list().add(element.handle);
    }
    return list.handle;
  }

  /** A request's parameters (a string dictionary): its keys as string elements, and At(key). */
  private static Object stringEntries(Native n, Obj self, Object[] rest) {
    @SuppressWarnings("unchecked")
    Map<String, String> entries = (Map<String, String>) self.props.getOrDefault("entries", Map.of());
    if (n.name.equals("At") && rest.length == 1) {
      return entries.get(convert(rest[0], String.class));
    }
    if (!n.name.equals("GetKeys")) {
      return NOT_HANDLED;
    }
    Obj keys = create(n.consumer != null ? n.consumer : "CoreArray");
    for (String key : entries.keySet()) {
      Obj element = create("String");
      element.element = true;
      element.value = key;
      keys.list().add(element.handle);
    }
    return keys.handle;
  }

  // ---------------------------------------------------------------------------------------------
  // Tables and queries

  /** A where clause of the form a = b, each side a quoted text, a number or a field name (1=1: all). */
  private static final Pattern WHERE = Pattern.compile("\\s*('(?:[^']|'')*'|[\\w.+-]+)\\s*=\\s*('(?:[^']|'')*'|[\\w.+-]+)\\s*");

  /**
   * The calls that answer from what an object keeps: an ...Iterator call answers an iterator over
   * its items as elements (a query result's features, a statistics result's records, a feature
   * table's features). A feature table keeps the features added to it (AddFeature(s),
   * DeleteFeature(s): then a finished task) and counts them (GetNumberOfFeatures); QueryFeatures...,
   * QueryFeatureCount and QueryStatistics answer a finished task over the kept features the query
   * matches. A class's preset maker (CoreBasemap.Streets) answers its preset. A feature's and an
   * attachment's attachment calls answer from what the feature keeps (attachments()). NOT_HANDLED else.
   */
  private static Object tables(Native n, Obj self, Object[] r) {
    Obj preset = !n.onHandle && r.length == 0 && n.ret == long.class ? preset(n.cls, n.name) : null;
    if (preset != null) {
      return preset.handle;
    }
    if (n.name.endsWith("Iterator") && r.length == 0 && n.consumer != null && simpleName(n.consumer).equals("CoreIterator")
        && !isCollection(self.type)) {
      Obj iterator = create(n.consumer);
      self.list().forEach(e -> iterator.list().add(OBJECTS.get(e).element ? retainHandle(e) : element(OBJECTS.get(e))));
      return iterator.handle;
    }
    if (n.name.matches("(Add|Update|Delete|Fetch)Attachments?|FetchData")) {
      return attachments(n, self, r);
    }
    Class<?> tables = sdkClass("CoreFeatureTable");
    if (tables == null || !tables.isAssignableFrom(n.method.getDeclaringClass())) {
      return NOT_HANDLED;
    }
    List<Long> kept = self.list();
    switch (n.name.replaceFirst("^QueryFeaturesWith\\w+$", "QueryFeatures")) {
      case "AddFeature":
      case "AddFeatures":
      case "DeleteFeature":
      case "DeleteFeatures":
        for (Obj feature : items(r[0])) {
          int at = kept.indexOf(feature.handle);
          if (n.name.startsWith("Add") && at < 0) {
            kept.add(retainHandle(feature.handle));
          } else if (n.name.startsWith("Delete") && at >= 0) {
            release(kept.remove(at));
          }
        }
        return task(n, self, r);
      case "GetNumberOfFeatures":
        return (long) kept.size();
      case "QueryFeatures":
      case "QueryFeatureCount":
      case "QueryStatistics": {
        Obj query = OBJECTS.get(r[0]);
        List<Obj> found = new ArrayList<>();
        Obj ids = query == null ? null : OBJECTS.get(read(query, "GetObjectIds"));
        Set<Object> wanted = ids == null || ids.list().isEmpty() ? null
            : ids.list().stream().map(e -> convert(OBJECTS.get(e).value, long.class)).collect(Collectors.toSet());
        JsonElement idField = jsonMember(parseJson(self.props.get("json")), "objectidfield"); // the table's own, else OBJECTID
        for (Long handle : kept) {
          Obj feature = OBJECTS.get(handle);
          Object id = convert(attribute(feature, idField != null && idField.isJsonPrimitive() ? idField.getAsString() : "OBJECTID"), long.class);
          if ((wanted == null || wanted.contains(id)) && (query == null || where(feature, (String) convert(read(query, "GetWhereClause"), String.class)))) {
            found.add(feature);
          }
        }
        if (n.name.equals("QueryFeatureCount")) {
          return finished(n, (long) found.size(), "Int64");
        }
        Obj result = create(n.name.equals("QueryStatistics") ? "CoreStatisticsQueryResult" : "CoreFeatureQueryResult");
        if (n.name.equals("QueryStatistics")) {
          Obj record = create("CoreStatisticRecord");
          Obj statistics = create("CoreDictionary");
          record.props.put("statistics", statistics.handle);
          for (Obj definition : query == null ? List.<Obj>of() : items(read(query, "GetStatisticDefinitions"))) {
            statistic(found, definition, statistics);
          }
          found = List.of(record);
        }
        found.forEach(item -> result.list().add(element(item))); // the result keeps its features or records as elements
        return finished(n, result.handle, result.type.substring(4));
      }
      default:
        return NOT_HANDLED;
    }
  }

  /**
   * A feature keeps the attachments added to it (none at first): AddAttachment(name, content type,
   * data) keeps a new one with them and its size, UpdateAttachment gives one new ones,
   * DeleteAttachment(s) drops them, FetchAttachments answers those kept and an attachment's
   * FetchData its data; each a finished task.
   */
  private static Object attachments(Native n, Obj self, Object[] r) {
    if (n.name.equals("FetchData")) {
      return finished(n, self.props.get("data"), "Buffer");
    }
    if (n.name.equals("FetchAttachments")) {
      Obj kept = create("CoreArray");
      self.list().forEach(e -> kept.list().add(retainHandle(e)));
      return finished(n, kept.handle, "Array");
    }
    for (Obj attachment : n.name.startsWith("Delete") ? items(r[0]) : List.<Obj>of()) {
      int at = indexOf(self.list(), attachment.handle);
      if (at >= 0) {
        release(self.list().remove(at));
      }
    }
    Obj attachment = n.name.startsWith("Add") ? create("CoreAttachment") : n.name.startsWith("Update") ? OBJECTS.get(r[0]) : null;
    if (attachment == null) {
      return task(n, self, r);
    }
    attachment.props.put("name", r[r.length - 3]);
    attachment.props.put("contenttype", r[r.length - 2]);
    attachment.props.put("data", r[r.length - 1]);
    attachment.props.put("size", (long) ((byte[]) r[r.length - 1]).length);
    if (n.name.startsWith("Update")) {
      return task(n, self, r);
    }
    self.list().add(element(attachment));
    return finished(n, attachment.handle, "Attachment");
  }

  /** A new element holding the item, as a query result keeps a feature (a Feature element) or a record. */
  private static long element(Obj item) {
    Obj element = create(item.type.replaceFirst("^Core(ArcGIS)?", ""));
    element.element = true;
    element.value = retainHandle(item.handle);
    return element.handle;
  }

  /** A feature table's handle: the loads waiting for its load to end (a feature layer's). */
  private static final Map<Long, List<Long>> WAITING = new HashMap<>();

  /**
   * A layer with a feature table (not itself loaded or loading) loads the table first, by the same
   * call (Load, RetryLoad); where the table's load does not end at once, the layer goes LOADING and
   * its load ends as the table's does (tableLoaded). Either way a layer without a name takes its
   * table's. Answers whether the layer's load waits or has ended.
   */
  private static boolean loadTableFirst(Native n, Obj self, List<Object[]> calls) {
    Obj table = self.props.get("featuretable") instanceof Long ? OBJECTS.get(self.props.get("featuretable")) : null;
    Object status = self.props.get("loadstatus");
    String now = status instanceof Sym ? ((Sym) status).name : "NOTLOADED";
    if (table == null || table == self || now.equals("LOADED")) {
      return false;
    }
    if (now.equals("LOADING") || (now.equals("FAILEDTOLOAD") && n.name.equals("Load"))) {
      return true; // loading, or failed until retried
    }
    Native tableLoad = null;
    for (Class<?> c = sdkClass(table.type); c != null && tableLoad == null; c = c.getSuperclass()) {
      tableLoad = BY_NAME.get(c.getSimpleName() + "." + n.name);
    }
    if (tableLoad != null && !requestLoad(tableLoad, table, calls)) {
      load(tableLoad, table, calls);
    }
    Object tableStatus = table.props.get("loadstatus");
    if (tableLoad == null || !(tableStatus instanceof Sym) || ((Sym) tableStatus).name.equals("LOADED")) {
      self.props.computeIfAbsent("name", k -> read(table, "GetTableName"));
      return false; // the table has loaded: the layer loads now, with its table's name unless it has one
    }
    Obj wait = create("LoadRequest"); // the layer's load waits as for a request: CancelLoad ends it
    Native getStatus = BY_NAME.get(n.cls + ".GetLoadStatus");
    wait.props.put("owner", self.handle);
    wait.props.put("statusenum", getStatus != null ? getStatus.consumer : null);
    self.props.put("loadrequest", wait.handle);
    WAITING.computeIfAbsent(table.handle, t -> new ArrayList<>()).add(wait.handle);
    setLoadStatus(self, wait, "LOADING", null, calls);
    if (!((Sym) tableStatus).name.equals("LOADING")) {
      tableLoaded(table, calls);
    }
    return true;
  }

  /**
   * A table's load has ended: each load waiting for it ends the same way, with a copy of its error;
   * a layer without a name takes its table's.
   */
  private static void tableLoaded(Obj table, List<Object[]> calls) {
    Object status = table.props.get("loadstatus");
    for (Long handle : status instanceof Sym && !((Sym) status).name.equals("LOADING") ? WAITING.getOrDefault(table.handle, List.of()) : List.<Long>of()) {
      Obj wait = OBJECTS.get(handle);
      Obj owner = wait == null ? null : OBJECTS.get(wait.props.remove("owner"));
      Obj error = OBJECTS.get(table.props.get("loaderror"));
      if (owner != null) { // not canceled meanwhile
        owner.props.computeIfAbsent("name", k -> read(table, "GetTableName"));
        setLoadStatus(owner, wait, ((Sym) status).name, error != null ? copy(error) : null, calls);
      }
    }
    WAITING.remove(table.handle);
  }

  /**
   * A class's static maker named after a constant of its {class}Type enum (CoreBasemap.Streets:
   * BasemapType STREETS) makes a new object named after it (Streets; a basemap in Web Mercator, its
   * layers' spatial reference), or null where there is none.
   */
  private static Obj preset(String cls, String constant) {
    String enumClass = FULL_NAMES.getOrDefault(cls, cls).replaceFirst("\\.Core(\\w+)$", ".$1Type");
    for (Native maker : NATIVES) {
      if (maker.cls.equals(cls) && !maker.onHandle && maker.params.length == 0 && maker.ret == long.class
          && maker.name.equalsIgnoreCase(constant.replace("_", "")) && ENUMS.computeIfAbsent(enumClass, RuntimeCore::readEnum)
              .containsKey(maker.name.toUpperCase(Locale.ROOT))) {
        Obj made = create(maker.cls);
        made.props.put("name", String.join(" ", maker.name.split("(?=[A-Z])")));
        if (made.type.equals("CoreBasemap")) {
          made.props.put("spatialreference", spatialReference(3857).handle);
        }
        return made;
      }
    }
    return null;
  }

  /**
   * Create arguments that stand for what a getter reads: an enum {N}Type argument the preset of
   * the class Get{N} reads (a map made with BasemapType STREETS: its basemap), a basemap its
   * spatial reference (a map made with a preset basemap: Web Mercator), and a latitude, longitude
   * and level of detail an initial viewpoint centred there (WGS 84) at that level's scale,
   * 591657527.591555 / 2^level.
   */
  private static void madeWith(Native n, Obj made, Object[] a) {
    Class<?> madeClass = sdkClass(made.type);
    for (Native g : madeClass == null ? List.<Native>of() : getters(madeClass)) {
      String noun = key(g.name.substring(3));
      int at = Arrays.asList(n.params).indexOf(noun + "type");
      Obj preset = at < 0 || !(a[at] instanceof Integer) || g.consumer == null ? null : preset(simpleName(g.consumer),
          String.valueOf(enumName(g.consumer.replaceFirst("\\.Core(\\w+)$", ".$1Type"), (Integer) a[at])));
      if (preset != null) {
        made.props.putIfAbsent(noun, preset.handle);
      }
    }
    if (OBJECTS.containsKey(made.props.get("basemap"))) {
      inherit(made, OBJECTS.get(made.props.get("basemap")));
    }
    Object lat = made.props.get("latitude");
    Object lon = made.props.get("longitude");
    Object level = made.props.get("levelofdetail");
    if (lat instanceof Number && lon instanceof Number && level instanceof Number && BY_NAME.containsKey(n.cls + ".GetInitialViewpoint")) {
      Obj wgs84 = spatialReference(4326);
      Obj center = point(((Number) lon).doubleValue(), ((Number) lat).doubleValue(), wgs84.handle);
      made.props.putIfAbsent("initialviewpoint", viewpoint(center.handle, 591657527.591555 / Math.pow(2, ((Number) level).doubleValue())).handle);
      release(center.handle);
      release(wgs84.handle);
    }
  }

  /** A finished task whose result element (of that kind) holds the value. */
  private static long finished(Native n, Object value, String kind) {
    Obj task = create(n.consumer);
    Obj done = create(kind);
    done.element = true;
    done.value = value;
    task.props.put("result", done.handle);
    return task.handle;
  }

  /**
   * One statistic of a definition (its field, type and output alias) over the features' values of
   * that field, kept under the alias: COUNT counts the values, MINIMUM and MAXIMUM of dates answer
   * the earliest and latest date, else SUM, MINIMUM, MAXIMUM and AVERAGE work on the numbers among
   * them (none: no entry).
   */
  private static void statistic(List<Obj> features, Obj definition, Obj statistics) {
    String field = (String) convert(read(definition, "GetOnFieldName"), String.class);
    String alias = (String) convert(read(definition, "GetOutputAlias"), String.class);
    Object type = read(definition, "GetStatisticType");
    Native getType = BY_NAME.get(definition.type + ".GetStatisticType");
    String kind = type instanceof Sym ? ((Sym) type).name : type instanceof Integer && getType != null ? enumName(getType.consumer, (Integer) type) : "COUNT";
    List<Object> values = features.stream().map(f -> attribute(f, field)).filter(Objects::nonNull).collect(Collectors.toList());
    List<Object> dates = values.stream().filter(v -> v instanceof Instant).sorted().collect(Collectors.toList());
    java.util.DoubleSummaryStatistics numbers = values.stream().filter(v -> v instanceof Number)
        .mapToDouble(v -> ((Number) v).doubleValue()).summaryStatistics();
    Object value = "COUNT".equals(kind) ? (Object) (long) values.size()
        : !dates.isEmpty() && kind.matches("MINIMUM|MAXIMUM") ? dates.get("MINIMUM".equals(kind) ? 0 : dates.size() - 1) : numbers.getCount() == 0 ? null
        : "SUM".equals(kind) ? numbers.getSum() : "MINIMUM".equals(kind) ? numbers.getMin()
        : "MAXIMUM".equals(kind) ? numbers.getMax() : "AVERAGE".equals(kind) ? (Object) numbers.getAverage() : null;
    if (value == null) {
      return;
    }
    String name = alias == null || alias.isEmpty() ? field : alias;
    Obj key = create("String");
    key.element = true;
    key.value = name;
    Obj element = create(value instanceof Instant ? "DateTime" : value instanceof Long ? "Int64" : "Float64");
    element.element = true;
    element.value = value instanceof Instant ? (Object) date(((Instant) value).toEpochMilli()).handle : value;
    statistics.map().put(name, new long[] {key.handle, element.handle});
  }

  /** Whether a feature matches a where clause: none, or a = b with both sides equal; another form matches nothing. */
  private static boolean where(Obj feature, String clause) {
    Matcher m = clause == null || clause.isBlank() ? null : WHERE.matcher(clause);
    if (m == null) {
      return true;
    }
    Object left = m.matches() ? operand(feature, m.group(1)) : null;
    return left != null && left.equals(operand(feature, m.group(2)));
  }

  /** A side of a where clause: a quoted text, a number, else the feature's value of the field of that name. */
  private static Object operand(Obj feature, String side) {
    if (side.startsWith("'")) {
      return side.substring(1, side.length() - 1).replace("''", "'");
    }
    Object value = side.matches("[+-]?[\\d.]+") ? Double.valueOf(side) : attribute(feature, side);
    return value instanceof Number ? (Object) ((Number) value).doubleValue() : value;
  }

  /** A feature's attribute value of a field name (in any case): a number, a text, a date (an Instant), or null. */
  private static Object attribute(Obj feature, String field) {
    Obj attributes = feature == null ? null : OBJECTS.get(read(feature, "GetAttributes"));
    for (long[] entry : attributes == null ? List.<long[]>of() : attributes.map().values()) {
      Obj value = OBJECTS.get(entry[1]);
      if (String.valueOf(valueKey(entry[0])).equalsIgnoreCase(field) && value != null) {
        Object date = value.type.equals("DateTime") ? dispatch(BY_NAME.get("CoreDateTime.ToUnixMilliseconds"), new Object[] {value.value}, new ArrayList<>()) : null;
        return date instanceof Long ? Instant.ofEpochMilli((Long) date) : value.value instanceof byte[] ? convert(value.value, String.class) : value.value;
      }
    }
    return null;
  }

  /** The objects a handle stands for: a collection's items (an element: the object it holds), else the object. */
  private static List<Obj> items(Object handle) {
    Obj o = handle instanceof Long ? OBJECTS.get(handle) : null;
    List<Obj> items = new ArrayList<>();
    for (Long e : o == null ? List.<Long>of() : isCollection(o.type) ? o.list() : List.of(o.handle)) {
      Obj item = OBJECTS.get(e);
      item = item != null && item.element && OBJECTS.containsKey(item.value) ? OBJECTS.get(item.value) : item;
      if (item != null) {
        items.add(item);
      }
    }
    return items;
  }

  /** What an object's getter of that name (one taking only its handle) answers, or null. */
  private static Object read(Obj o, String getter) {
    Native g = getter(o, getter);
    Object value = g == null ? null : get(g, o, new Object[0]);
    if (g != null && g.ret == long.class && value instanceof Long) {
      release((Long) value); // get() handed out a reference
    }
    return value;
  }

  // ---------------------------------------------------------------------------------------------
  // Objects and values

  private static Obj create(String type) {
    Obj o = new Obj(sNextHandle++, simpleName(type));
    OBJECTS.put(o.handle, o);
    if (o.type.equals("CoreTask")) {
      o.props.put("done", true); // a task is complete as soon as it exists
    }
    return o;
  }

  private static Obj copy(Obj from) {
    Obj o = create(from.type);
    from.props.forEach((k, v) -> o.props.put(k, retain(v)));
    if (from.list != null) {
      from.list.forEach(e -> o.list().add(retainHandle(e)));
    }
    if (from.map != null) {
      from.map.forEach((k, e) -> o.map().put(k, new long[] {retainHandle(e[0]), retainHandle(e[1])}));
    }
    o.element = from.element;
    o.value = retain(from.value);
    return o;
  }

  /** A copy of an object (of another type if given) with copies of the element lists it holds. */
  private static Obj deepCopy(Obj from, String type) {
    Obj o = create(type != null ? type : from.type);
    from.props.forEach((k, v) -> o.props.put(k, holdsElements(v) ? (Object) deepCopy(OBJECTS.get(v), null).handle : retain(v)));
    if (from.list != null) {
      from.list.forEach(e -> o.list().add(holdsElements(e) ? deepCopy(OBJECTS.get(e), null).handle : retainHandle(e)));
    }
    o.noun = from.noun;
    o.element = from.element;
    o.value = retain(from.value);
    return o;
  }

  private static boolean holdsElements(Object value) {
    Obj o = value instanceof Long ? OBJECTS.get(value) : null;
    return o != null && (o.noun != null || NOUNS.containsKey(o.type));
  }

  // ---------------------------------------------------------------------------------------------
  // Geometry

  /** Geometry JSON's members that name its class (paths: a polyline), as in the standard form. */
  private static final Map<String, String> GEOMETRY_MEMBERS = Map.of("xmin", "Envelope", "x", "Point", "points", "Multipoint",
      "paths", "Polyline", "rings", "Polygon");
  /** Units' factors to their base unit (metre, radian, square metre), by the names of the SDK's unit ids. */
  private static final Map<String, Double> UNIT_FACTORS = Map.ofEntries(Map.entry("METER", 1.0),
      Map.entry("CENTIMETER", 0.01), Map.entry("DECIMETER", 0.1), Map.entry("MILLIMETER", 0.001), Map.entry("KILOMETER", 1000.0),
      Map.entry("INCH", 0.0254), Map.entry("FOOT", 0.3048), Map.entry("FEET", 0.3048), Map.entry("YARD", 0.9144),
      Map.entry("MILE", 1609.344), Map.entry("NAUTICALMILE", 1852.0), Map.entry("POINT", 0.0254 / 72),
      Map.entry("USSURVEYINCH", 100 / 3937.0), Map.entry("USSURVEYFOOT", 1200 / 3937.0), Map.entry("USSURVEYYARD", 3600 / 3937.0),
      Map.entry("USSURVEYMILE", 6336000 / 3937.0), Map.entry("USNAUTICALMILE", 1852.0), Map.entry("RADIAN", 1.0),
      Map.entry("DEGREE", Math.PI / 180), Map.entry("MINUTE", Math.PI / 10800), Map.entry("SECOND", Math.PI / 648000),
      Map.entry("GRAD", Math.PI / 200), Map.entry("ACRE", 4046.8564224), Map.entry("HECTARE", 10000.0));
  /** Core classes that declare no native method but extend one that does (CorePolyline); null for others. */
  private static final Map<String, Class<?>> WITHOUT_NATIVES = new HashMap<>();

  /** A Core class that declares no native method of its own but extends one that does (CorePolyline), or null. */
  private static Class<?> withoutNatives(String simple) {
    if (!WITHOUT_NATIVES.containsKey(simple)) {
      String full = simple.startsWith("Core") ? FULL_NAMES.get(simple) : null;
      Class<?> c = full == null ? Void.class : loadQuietly(full.replace('.', '/'));
      WITHOUT_NATIVES.put(simple, null); // while its superclass is looked up
      WITHOUT_NATIVES.put(simple, c.getSuperclass() != null && sdkClass(c.getSuperclass().getSimpleName()) != null ? c : null);
    }
    return WITHOUT_NATIVES.get(simple);
  }

  /**
   * The SDK method a native call is of: the one of its name, else the longest one whose name it
   * starts with, then names what it takes (CombineExtentsCollection: combineExtents).
   */
  private static String apiMethod(String api, String nativeName) {
    String exact = Character.toLowerCase(nativeName.charAt(0)) + nativeName.substring(1);
    String found = exact;
    try {
      for (Method m : api == null ? new Method[0] : Class.forName(api, false, sLoader).getMethods()) {
        String name = m.getName();
        if (name.equals(exact)) {
          return exact;
        }
        boolean starts = exact.startsWith(name) && exact.length() > name.length() && Character.isUpperCase(exact.charAt(name.length()));
        if (starts && (found.equals(exact) || name.length() > found.length())) {
          found = name;
        }
      }
    } catch (ClassNotFoundException | LinkageError e) {
      return exact;
    }
    return found;
  }

  /** Whether a symbol's JSON "type" names the class by its initials (esriSMS: SimpleMarkerSymbol). */
  private static boolean esriNamed(String kind, Class<?> c) {
    return kind.startsWith("esri") && kind.substring(4).equals(c.getSimpleName().replaceFirst("^Core", "").replaceAll("[^A-Z]", ""));
  }

  /**
   * The class that JSON handed to a From...JSON call names where the declared one is a base: a
   * symbol's or renderer's "type" (esriSMS: the subclass of those initials, SimpleMarkerSymbol;
   * uniqueValue: UniqueValueRenderer), a geometry's members (GEOMETRY_MEMBERS). JSON that does not
   * parse as an object or array fails as in the core: an ArcGISRuntimeException of COMMON_INVALID_JSON.
   */
  private static String jsonType(Native n, Object[] a, String simple) {
    Object text = n.name.startsWith("From") && n.name.contains("JSON") && a.length > 0 ? convert(a[0], String.class) : null;
    if (text == null) {
      return null;
    }
    JsonElement parsed = parseJson(text);
    if (parsed == null || !(parsed.isJsonObject() || parsed.isJsonArray())) {
      throw invalidJson();
    }
    Class<?> base = sdkClass(simple);
    JsonElement type = parsed.isJsonObject() ? parsed.getAsJsonObject().get("type") : null;
    String kind = type != null && type.isJsonPrimitive() ? type.getAsString() : null;
    String word = simple.substring(lastUpper(simple)); // Symbol, Renderer
    for (Class<?> c : base == null || kind == null ? List.<Class<?>>of() : new ArrayList<>(SDK_CLASSES.values())) {
      String name = c.getSimpleName().replaceFirst("^Core", "");
      boolean named = key(kind + word).equals(key(name)) || esriNamed(kind, c);
      if (named && c != base && base.isAssignableFrom(c)) {
        return c.getName();
      }
    }
    Class<?> geometry = sdkClass("CoreGeometry");
    for (Map.Entry<String, String> member : GEOMETRY_MEMBERS.entrySet()) {
      Class<?> c = sdkClass("Core" + member.getValue());
      if (parsed.isJsonObject() && parsed.getAsJsonObject().has(member.getKey()) && c != null && base != null
          && geometry != null && geometry.isAssignableFrom(base) && base.isAssignableFrom(c)) {
        return c.getName();
      }
    }
    return null;
  }

  /** The core's error for JSON that does not parse, as the SDK makes it from a CoreError. */
  private static RuntimeException invalidJson() {
    Obj error = invalidJsonError("Invalid JSON.");
    try {
      java.lang.reflect.Constructor<?> made = Class.forName(FULL_NAMES.get("ArcGISRuntimeException"), true, sLoader)
          .getDeclaredConstructor(long.class);
      made.setAccessible(true);
      return (RuntimeException) made.newInstance(error.handle);
    } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
      release(error.handle);
      return new IllegalArgumentException("Invalid JSON.", e);
    }
  }

  /**
   * What a made geometry or segment holds besides its arguments: a geometry from standard JSON its
   * numbers (x, y, z, xmin...), points, paths or rings and spatialReference.wkid; a segment from
   * coordinates its start and end points; a segment from points with no spatial reference theirs.
   */
  private static void madeGeometry(Obj made, Object[] a) {
    Class<?> c = sdkClass(made.type);
    for (Native g : c == null ? List.<Native>of() : getters(c)) {
      String property = key(g.name.replaceFirst("^(Get|Is)", ""));
      String at = property.endsWith("point") ? property.substring(0, property.length() - 5) : "";
      if (!at.isEmpty() && made.props.get(at + "x") instanceof Number && made.props.get(at + "y") instanceof Number && made.props.get(property) == null) {
        Obj point = point(number(made, at + "x"), number(made, at + "y"), made.props.get("spatialreference"));
        point.props.put("z", made.props.get(at + "z"));
        point.props.put("hasz", made.props.get(at + "z") instanceof Number);
        made.props.put(property, point.handle);
      }
    }
    if (OBJECTS.containsKey(made.props.get("startpoint"))) {
      inherit(made, OBJECTS.get(made.props.get("startpoint")));
    }
    Class<?> geometry = sdkClass("CoreGeometry");
    Object json = convert(made.props.get("json"), String.class);
    JsonElement parsed = json == null || c == null || geometry == null || !geometry.isAssignableFrom(c) ? null : JsonParser.parseString((String) json);
    if (parsed == null || !parsed.isJsonObject()) {
      return;
    }
    JsonObject o = parsed.getAsJsonObject();
    JsonElement sr = o.get("spatialReference");
    JsonElement wkid = sr != null && sr.isJsonObject() ? sr.getAsJsonObject().get("wkid") : null;
    if (wkid != null && wkid.isJsonPrimitive() && wkid.getAsJsonPrimitive().isNumber()) {
      releaseValue(made.props.put("spatialreference", spatialReference(wkid.getAsInt()).handle));
    } else if (made.props.get("spatialreference") == null && a.length > 1 && OBJECTS.containsKey(a[1])) {
      made.props.put("spatialreference", retain(a[1])); // the spatial reference handed with JSON that has none
    }
    for (Map.Entry<String, JsonElement> member : o.entrySet()) {
      JsonElement v = member.getValue();
      if (v.isJsonPrimitive() && !v.getAsJsonPrimitive().isString()) {
        made.props.put(key(member.getKey()), v.getAsJsonPrimitive().isBoolean() ? (Object) v.getAsBoolean() : (Object) v.getAsDouble());
        if (member.getKey().matches("[zm]")) {
          made.props.put("has" + member.getKey(), true); // a point with a z or m has one
        }
      }
    }
    boolean hasM = o.has("hasM") && o.get("hasM").getAsBoolean();
    boolean hasZ = !hasM || (o.has("hasZ") && o.get("hasZ").getAsBoolean());
    if (o.get("points") instanceof JsonArray) {
      releaseValue(made.props.put("points", pointList((JsonArray) o.get("points"), made, hasZ, consumerOf("CoreMultipoint.GetPoints", "CoreImmutablePointCollection")).handle));
    }
    JsonElement paths = o.has("paths") ? o.get("paths") : o.get("rings");
    if (paths instanceof JsonArray) {
      Obj parts = create(consumerOf("CoreMultipart.GetParts", "CoreImmutablePartCollection"));
      parts.noun = "Part";
      inherit(parts, made);
      for (JsonElement path : (JsonArray) paths) {
        if (path instanceof JsonArray) {
          parts.list().add(pointList((JsonArray) path, made, hasZ, consumerOf(parts.type + ".GetPart", "CoreImmutablePart")).handle);
        }
      }
      releaseValue(made.props.put("parts", parts.handle));
    }
  }

  /** A new part or point collection of JSON's coordinates ([x, y, z or m, m]) in the geometry's spatial reference. */
  private static Obj pointList(JsonArray coordinates, Obj geometry, boolean hasZ, String type) {
    Obj list = create(type);
    list.noun = "Point";
    inherit(list, geometry);
    for (JsonElement xy : coordinates) {
      JsonArray values = xy instanceof JsonArray ? (JsonArray) xy : null;
      if (values != null && values.size() >= 2) {
        Obj point = point(values.get(0).getAsDouble(), values.get(1).getAsDouble(), geometry.props.get("spatialreference"));
        for (int i = 2; i < values.size() && i < 4; i++) {
          point.props.put(i == 2 && hasZ ? "z" : "m", values.get(i).getAsDouble());
          point.props.put(i == 2 && hasZ ? "hasz" : "hasm", true);
        }
        list.list().add(point.handle);
      }
    }
    return list;
  }

  private static String consumerOf(String nativeName, String fallback) {
    Native x = BY_NAME.get(nativeName);
    return x != null && x.consumer != null ? simpleName(x.consumer) : fallback;
  }

  /**
   * A geometry's JSON in the standard form: x, y (z) of a point, xmin, ymin, xmax, ymax of an
   * envelope, points, paths or rings ([x, y(, z)] each), and spatialReference.wkid; null for
   * anything that is not a point, envelope, multipoint, polyline or polygon.
   */
  private static String geometryJson(Obj o) {
    Class<?> c = sdkClass(o.type);
    String kind = GEOMETRY_MEMBERS.entrySet().stream().filter(e -> c != null && c == sdkClass("Core" + e.getValue()))
        .map(Map.Entry::getKey).findFirst().orElse(null);
    if (kind == null) {
      return null;
    }
    JsonObject json = new JsonObject();
    for (String k : kind.equals("x") ? List.of("x", "y", "z", "m") : kind.equals("xmin") ? List.of("xmin", "ymin", "xmax", "ymax", "zmin", "zmax") : List.<String>of()) {
      if (o.props.get(k) instanceof Number) {
        json.addProperty(k, number(o, k));
      }
    }
    Obj held = OBJECTS.get(o.props.get(kind.equals("points") ? "points" : "parts"));
    List<List<Long>> parts = new ArrayList<>();
    if (held != null && kind.equals("points")) {
      parts.add(held.list());
    }
    for (long part : held != null && !kind.equals("points") ? held.list() : List.<Long>of()) {
      parts.add(OBJECTS.containsKey(part) ? partPoints(OBJECTS.get(part)) : List.of());
    }
    JsonArray lists = new JsonArray();
    for (List<Long> part : parts) {
      JsonArray points = new JsonArray();
      for (long p : part) {
        Obj point = OBJECTS.get(p);
        JsonArray xy = new JsonArray();
        Stream.of("x", "y", "z").filter(k -> point != null && point.props.get(k) instanceof Number).forEach(k -> xy.add(number(point, k)));
        points.add(xy);
      }
      lists.add(points);
    }
    if (kind.equals("points")) {
      json.add("points", lists.size() > 0 ? lists.get(0) : new JsonArray());
    } else if (!kind.startsWith("x")) {
      json.add(kind, lists);
    }
    if (wkid(o) != 0) {
      JsonObject sr = new JsonObject();
      sr.addProperty("wkid", wkid(o));
      json.add("spatialReference", sr);
    }
    return json.toString();
  }

  /** The points of a part: those it keeps, or those of its segments (a start where it is not the last end, each end). */
  private static List<Long> partPoints(Obj part) {
    if (!"Segment".equals(part.noun)) {
      return part.list();
    }
    List<Long> points = new ArrayList<>();
    for (long s : part.list()) {
      Obj segment = OBJECTS.get(s);
      Obj start = segment == null ? null : OBJECTS.get(segment.props.get("startpoint"));
      Obj last = points.isEmpty() ? null : OBJECTS.get(points.get(points.size() - 1));
      if (start != null && (last == null || number(last, "x") != number(start, "x").doubleValue() || number(last, "y") != number(start, "y").doubleValue())) {
        points.add(start.handle);
      }
      if (segment != null && OBJECTS.containsKey(segment.props.get("endpoint"))) {
        points.add((Long) segment.props.get("endpoint"));
      }
    }
    return points;
  }

  /**
   * A part's segments where it keeps points (n points: n - 1 segments, segment i a line from point i
   * to point i + 1 in the part's spatial reference), and its points where it keeps segments: their
   * count and each by index.
   */
  private static Object partElements(Obj part, String verb, String rest, String noun, Object[] r) {
    boolean segments = noun.equals("Segment") && part.noun.equals("Point");
    if (!verb.equals("Get") || !(segments || (noun.equals("Point") && part.noun.equals("Segment")))) {
      return NOT_HANDLED;
    }
    List<Long> points = partPoints(part);
    int count = segments ? Math.max(0, points.size() - 1) : points.size();
    if (rest.equals(noun + "Count")) {
      return (long) count;
    }
    if (!rest.equals(noun) || r.length != 1 || !(r[0] instanceof Long)) {
      return NOT_HANDLED;
    }
    int at = (int) (long) (Long) r[0];
    if (at < 0 || at >= count) {
      return 0L;
    }
    if (!segments) {
      return handOut(points.get(at));
    }
    Obj segment = create("CoreLineSegment");
    segment.props.put("startpoint", retainHandle(points.get(at)));
    segment.props.put("endpoint", retainHandle(points.get(at + 1)));
    inherit(segment, part);
    return segment.handle;
  }

  /** Whether a call is a unit's conversion: To{Base}, From{Base}, ConvertTo or ConvertFrom of a unit. */
  private static boolean isConversion(Native n) {
    Class<?> unit = sdkClass("CoreUnit");
    return n.ret == double.class && n.name.matches("(To|From|Convert)[A-Z]\\w*") && unit != null && unit.isAssignableFrom(n.method.getDeclaringClass());
  }

  /** A unit's conversion through each unit's factor to its base unit (2 miles to metres: 2 * 1609.344). */
  private static double convertUnits(Native n, Object[] a) {
    double factor = unitFactor(OBJECTS.get(a[0]));
    double value = ((Number) a[a.length - 1]).doubleValue();
    Obj other = a.length > 2 ? OBJECTS.get(a[1]) : null;
    switch (n.name.replaceFirst("^(To|From|ConvertTo|ConvertFrom).*", "$1")) {
      case "To":
        return value * factor;
      case "From":
        return value / factor;
      case "ConvertTo":
        return value * factor / unitFactor(other);
      default:
        return value * unitFactor(other) / factor;
    }
  }

  /**
   * A unit's factor to its base unit: that of the name its id has in the enum its class is made with
   * (CoreLinearUnit(LinearUnitCode): 9093 is MILES), else from the unit it was made from (an area
   * unit from a linear one: its square); NaN for none.
   */
  private static double unitFactor(Obj unit) {
    Class<?> c = unit == null ? null : sdkClass(unit.type);
    for (java.lang.reflect.Constructor<?> made : c == null ? new java.lang.reflect.Constructor<?>[0] : c.getConstructors()) {
      Class<?>[] types = made.getParameterTypes();
      for (Object id : types.length == 1 && types[0].isEnum() ? unit.props.values() : List.of()) {
        String name = id instanceof Integer ? enumName(types[0].getName(), (Integer) id) : null;
        double factor = name == null ? Double.NaN : unitFactor(name);
        if (!Double.isNaN(factor)) {
          return factor;
        }
      }
    }
    for (Object held : unit == null ? List.of() : unit.props.values()) {
      Obj other = held instanceof Long && !held.equals(unit.handle) ? OBJECTS.get(held) : null;
      if (other != null && sdkClass(other.type) != null && sdkClass("CoreUnit") != null && sdkClass("CoreUnit").isAssignableFrom(sdkClass(other.type))) {
        return Math.pow(unitFactor(other), (unit.type.contains("Area") ? 2.0 : 1.0) / (other.type.contains("Area") ? 2 : 1));
      }
    }
    return Double.NaN;
  }

  /** The factor of a unit's name (MILES: MILE; SQUARE_FEET: FEET squared); NaN for one not known. */
  private static double unitFactor(String name) {
    String unit = name.toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "");
    boolean square = unit.startsWith("SQUARE");
    String bare = square ? unit.substring(6) : unit;
    String best = UNIT_FACTORS.keySet().stream().filter(bare::startsWith).max(java.util.Comparator.comparingInt(String::length)).orElse(null);
    return best == null ? Double.NaN : square ? UNIT_FACTORS.get(best) * UNIT_FACTORS.get(best) : UNIT_FACTORS.get(best);
  }

  // ---------------------------------------------------------------------------------------------
  // Results

  /** Objects a task answered with, and the items they hold: each list they read starts with an item. */
  private static final Set<Long> RESULTS = new HashSet<>();
  /** A task, then its result element: the class of the items of the list it answers (or null). */
  private static final Map<Long, String> LISTED = new HashMap<>();

  /** Keeps the class of the items of the list a task (or its element) answers, where there is one. */
  private static void listed(long handle, String type) {
    if (type != null) {
      LISTED.put(handle, type);
    }
  }

  /** A task's answer: a list holds one item of the type the task's call lists; a result holds some in its lists. */
  private static void answered(Obj element, Obj value) {
    String listed = LISTED.remove(element.handle);
    if (isCollection(value.type)) {
      holdItem(value, listed, null);
    } else if (value.type.endsWith("Result")) {
      RESULTS.add(value.handle);
    }
  }

  /**
   * The objects of the listed class that the items a call is handed hold (utility elements made
   * from features: those features), as a new array of them; null where they hold none.
   */
  private static Obj held(String type, Object[] handed) {
    Obj array = null;
    for (Obj item : type != null && handed.length == 1 ? items(handed[0]) : List.<Obj>of()) {
      for (Obj o : item.props.values().stream().flatMap(v -> items(v).stream()).filter(h -> h.type.equals(type)).collect(Collectors.toList())) {
        Obj element = create(o.type.replaceFirst("^Core", ""));
        element.element = true;
        element.value = retainHandle(o.handle);
        (array != null ? array : (array = create("CoreArray"))).list().add(element.handle);
      }
    }
    return array;
  }

  /** A list that a result or one of its items reads starts with an item of the type the SDK's getter lists. */
  private static void listRead(Obj self, Native getter, Obj list) {
    if (RESULTS.contains(self.handle) && getter.name.startsWith("Get")) {
      holdItem(list, listedType(self.type, getter.name.substring(3), true), null);
    }
  }

  /** A job as it runs adds an item to each list it reads that lists the SDK's objects: a message, a sub-job. */
  private static void jobRun(Obj job, List<Object[]> calls) {
    Class<?> c = sdkClass(job.type);
    for (Native g : c == null ? List.<Native>of() : getters(c)) {
      String item = g.consumer != null && isCollection(g.consumer) ? listedType(job.type, g.name.substring(3), true) : null;
      if (item != null) {
        Obj list = OBJECTS.get(job.props.get(key(g.name.substring(3))));
        if (list == null) {
          list = create(g.consumer);
          job.props.put(key(g.name.substring(3)), list.handle);
        }
        holdItem(list, item, calls);
      }
    }
  }

  /** Adds to a list an element holding a new object of the type (a CoreGeocodeResult as a GeocodeResult element). */
  private static void holdItem(Obj list, String type, List<Object[]> calls) {
    if (type == null) {
      return;
    }
    Obj item = create(type);
    RESULTS.add(item.handle);
    Obj element = create(item.type.replaceFirst("^Core", ""));
    element.element = true;
    element.value = item.handle;
    if (calls == null) {
      list.list().add(element.handle);
    } else {
      add(list, list.list().size(), element.handle, calls); // the list's listeners hear of it
      release(element.handle);
    }
  }

  /**
   * The class of the items of a list: the one the SDK's method lists, for a getter the one of its
   * name (Route.getDirectionManeuvers: List<DirectionManeuver>: CoreDirectionManeuver), else the
   * one the call's name starts with (GeocodeWithParameters: LocatorTask.geocodeAsync, a future of
   * List<GeocodeResult>; a Get... call, a fetch... method's); with no such method, the class a
   * getter's noun names (GetJobs: CoreJob). Null for a list of no SDK class. Any subtype of List
   * (a ListenableList) lists as a List does.
   */
  private static String listedType(String coreClass, String name, boolean getter) {
    String api = FULL_NAMES.get(coreClass.replaceFirst("^Core", ""));
    Method found = null;
    int longest = 0;
    try {
      for (Method m : api == null ? new Method[0] : Class.forName(api, false, sLoader).getMethods()) {
        String base = m.getName().replaceFirst("Async$", "").toLowerCase(Locale.ROOT);
        String call = name.toLowerCase(Locale.ROOT);
        if (getter ? m.getName().equalsIgnoreCase("get" + name)
            : (call.startsWith(base) || call.replaceFirst("^get", "fetch").startsWith(base)) && base.length() > longest) { // Get...: fetch...Async too
          found = m;
          longest = base.length();
        }
      }
    } catch (ClassNotFoundException | LinkageError e) {
      return null;
    }
    if (found == null) {
      return getter && name.endsWith("s") ? sdkName("Core" + name.substring(0, name.length() - 1)) : null;
    }
    Type t = found.getGenericReturnType();
    if (t instanceof ParameterizedType && !List.class.isAssignableFrom((Class<?>) ((ParameterizedType) t).getRawType())) {
      t = ((ParameterizedType) t).getActualTypeArguments()[0]; // the future's value
    }
    Type listed = t instanceof ParameterizedType && List.class.isAssignableFrom((Class<?>) ((ParameterizedType) t).getRawType())
        ? ((ParameterizedType) t).getActualTypeArguments()[0] : null;
    if (!(listed instanceof Class)) {
      return null;
    }
    Class<?> item = (Class<?>) listed;
    String named = sdkName("Core" + item.getSimpleName());
    return named != null || item.getEnclosingClass() == null ? named
        : sdkName("Core" + item.getEnclosingClass().getSimpleName() + item.getSimpleName()); // Job.Message: CoreJobMessage
  }

  private static Obj statics(String cls) {
    return STATICS.computeIfAbsent(cls, c -> new Obj(0, c));
  }

  /** A stored handle given to the Java side: that side releases it with Destroy. */
  private static long handOut(long handle) {
    return retainHandle(handle);
  }

  private static long retainHandle(long handle) {
    retain(handle);
    return handle;
  }

  private static Object retain(Object value) {
    Obj o = value instanceof Long ? OBJECTS.get(value) : null;
    if (o != null) {
      o.refs++;
    }
    return value;
  }

  private static void release(long handle) {
    Obj o = OBJECTS.get(handle);
    if (o != null && --o.refs <= 0) {
      OBJECTS.remove(handle);
    }
  }

  private static String simpleName(String type) {
    return type.substring(type.lastIndexOf('.') + 1);
  }

  /**
   * Property key: the name in lower case without underscores, an a_ / aName / jName prefix and a
   * NativeHandle / Handle / Value suffix (a_x_min: xmin, spatialReferenceNativeHandle:
   * spatialreference), the same for a parameter and for a getter's name.
   */
  private static String key(String name) {
    String k = A_PREFIX.matcher(name).replaceFirst("").replace("_", "").toLowerCase(Locale.ROOT);
    String stripped = SUFFIX.matcher(k).replaceFirst("");
    return stripped.isEmpty() ? k : stripped;
  }

  private static String key(String name, Object[] args, int count) {
    StringBuilder k = new StringBuilder(key(name));
    for (int i = 0; i < count; i++) {
      k.append('|').append(args[i] instanceof Long ? valueKey((Long) args[i]) : args[i]);
    }
    return k.toString();
  }

  /** The answer in the native method's return type; null stands for 0, false or null. */
  private static Object fit(Object value, Native n) {
    if (n.ret == void.class) {
      return null;
    }
    if (value instanceof Sym || (value == null && n.ret == int.class && n.consumer != null)) {
      value = enumValue(n.consumer, (Sym) value);
    }
    return convert(value, n.ret);
  }

  private static Object convert(Object value, Class<?> type) {
    if (value == null) {
      return null;
    }
    if (type == String.class) {
      return value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8) : value instanceof String ? value : null;
    }
    if (type == byte[].class) {
      return value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : value instanceof byte[] ? value : null;
    }
    if (!type.isPrimitive()) {
      return type.isInstance(value) ? value : null;
    }
    if (value instanceof Boolean) {
      value = (Boolean) value ? 1 : 0;
    }
    if (value instanceof Character) {
      value = (int) (Character) value;
    }
    if (!(value instanceof Number)) {
      return null;
    }
    Number v = (Number) value;
    if (type == long.class) {
      return v.longValue();
    } else if (type == int.class) {
      return v.intValue();
    } else if (type == boolean.class) {
      return v.doubleValue() != 0;
    } else if (type == double.class) {
      return v.doubleValue();
    } else if (type == float.class) {
      return v.floatValue();
    } else if (type == short.class) {
      return v.shortValue();
    } else if (type == byte.class) {
      return v.byteValue();
    } else if (type == char.class) {
      return (char) v.intValue();
    }
    return null;
  }

  /**
   * The number of a constant in the enum the caller reads the answer with: the constant of that
   * name, else the one the name ends with (CoreFeatureLayer: FEATURELAYER, LAYER), else the first
   * constant. Without a name: 0 if the enum has it, else its first constant.
   */
  private static int enumValue(String enumClass, Sym sym) {
    Map<String, Integer> values = enumClass == null ? null : ENUMS.computeIfAbsent(enumClass, RuntimeCore::readEnum);
    if (values == null || values.isEmpty()) {
      return sym == null ? 0 : fallbackValue(sym.name);
    }
    if (sym == null) {
      return values.containsValue(0) ? 0 : values.values().iterator().next();
    }
    String name = sym.name.startsWith("CORE") ? sym.name.substring(4) : sym.name;
    if (values.containsKey(name)) {
      return values.get(name);
    }
    String best = null;
    for (String constant : values.keySet()) {
      if (name.endsWith(constant) && (best == null || constant.length() > best.length())) {
        best = constant;
      }
    }
    return values.get(best != null ? best : values.keySet().iterator().next());
  }

  /** Load and licence statuses when the caller reads no enum: the numbers the SDK's enums use. */
  private static int fallbackValue(String name) {
    switch (name) {
      case "LOADING": return 1;
      case "FAILEDTOLOAD": return 2;
      case "NOTLOADED": return 3;
      default: return 0; // LOADED, INVALID
    }
  }

  private static Map<String, Integer> readEnum(String className) {
    Map<String, Integer> values = new LinkedHashMap<>();
    try {
      Class<?> c = Class.forName(className, true, sLoader);
      if (!c.isEnum()) {
        return values;
      }
      Method getter = null;
      for (Method m : c.getDeclaredMethods()) {
        if (m.getParameterCount() == 0 && m.getReturnType() == int.class && !Modifier.isStatic(m.getModifiers())
            && (getter == null || m.getName().equals("getValue"))) {
          getter = m;
        }
      }
      java.lang.reflect.Field field = null;
      for (java.lang.reflect.Field f : c.getDeclaredFields()) {
        if (f.getType() == int.class && !Modifier.isStatic(f.getModifiers()) && field == null) {
          field = f;
        }
      }
      for (Object constant : c.getEnumConstants()) {
        int value = ((Enum<?>) constant).ordinal();
        if (getter != null) {
          getter.setAccessible(true);
          value = (Integer) getter.invoke(constant);
        } else if (field != null) {
          field.setAccessible(true);
          value = field.getInt(constant);
        }
        values.put(((Enum<?>) constant).name().toUpperCase(Locale.ROOT), value);
      }
    } catch (ReflectiveOperationException | LinkageError e) {
      values.clear();
    }
    return values;
  }

  // ---------------------------------------------------------------------------------------------
  // Views

  private static final double EARTH_RADIUS = 6378137;
  private static final double METRES_PER_DEGREE = Math.PI * EARTH_RADIUS / 180;
  private static final double METRES_PER_DIP = 0.0254 / 96;

  /** What a view shows: its centre, map units per DIP and size, in the spatial reference sr. */
  private static final class Frame {
    double cx;
    double cy;
    double unitsPerDip;
    double width;
    double height;
    int wkid;
    Object sr;
  }

  /**
   * The calls of map and scene views and of what they show that work out an answer from what they
   * were given (view size, viewpoints, selection, spatial references, colours); NOT_HANDLED else.
   * A viewpoint or camera set on a view is kept, then the call goes on to the setter or task rule.
   */
  private static Object view(Native n, Obj self, Object[] r) {
    if ((n.cls.equals("CoreViewpoint") || n.cls.equals("CoreCamera")) && !self.element) {
      madeForView(self); // then the getter or MoveTo reads what it was made with
    }
    boolean isView = n.cls.equals("CoreGeoView") || n.cls.equals("CoreMapView") || n.cls.equals("CoreSceneView");
    switch (isView ? n.name : "") {
      case "Resize":
        self.props.put("width", r[0]);
        self.props.put("height", r[1]);
        return null;
      case "SetViewpoint":
      case "SetViewpointAsync":
      case "SetViewpointWithDurationAsync":
      case "SetViewpointWithDurationAndCurveAsync":
        keepViewpoint(self, OBJECTS.get(r[0]));
        return NOT_HANDLED;
      case "SetBookmarkAsync": {
        Obj bookmark = OBJECTS.get(r[0]);
        keepViewpoint(self, bookmark != null ? OBJECTS.get(bookmark.props.get("viewpoint")) : null);
        return NOT_HANDLED;
      }
      case "SetViewpointCenterAsync":
      case "SetViewpointCenterWithScaleAsync":
      case "SetViewpointScaleAsync":
      case "SetViewpointGeometryAsync":
      case "SetViewpointGeometryWithPaddingAsync":
      case "SetViewpointRotationAsync": {
        Frame f = frame(self, 0);
        boolean scaleOnly = n.name.equals("SetViewpointScaleAsync");
        Object geometry = n.name.equals("SetViewpointRotationAsync") || scaleOnly ? (f != null ? point(f.cx, f.cy, f.sr).handle : 0L) : r[0];
        double scale = scaleOnly ? (Double) r[0] : n.name.contains("WithScale") ? (Double) r[1] : f != null ? scale(f) : 0;
        Obj viewpoint = viewpoint(geometry, n.name.contains("Geometry") ? Double.NaN : scale);
        viewpoint.props.put("rotation", n.name.contains("Rotation") ? r[0] : self.props.get("rotation"));
        keepViewpoint(self, viewpoint);
        release(viewpoint.handle);
        return NOT_HANDLED;
      }
      case "SetViewpointCamera":
      case "SetViewpointCameraAsync":
      case "SetViewpointCameraWithDurationAsync":
        self.props.put("currentviewpointcamera", retain(r[0]));
        return NOT_HANDLED;
      case "GetCurrentViewpoint": {
        Frame f = frame(self, 0);
        if (f == null) {
          return self.props.get("currentviewpoint") instanceof Long ? handOut((Long) self.props.get("currentviewpoint")) : null;
        }
        boolean extent = (Integer) r[0] == enumValue(BY_NAME.get("CoreViewpoint.GetObjectType").consumer, new Sym("BOUNDINGGEOMETRY"));
        Obj geometry = extent ? envelope(f) : point(f.cx, f.cy, f.sr);
        Obj viewpoint = viewpoint(geometry.handle, extent ? Double.NaN : scale(f));
        release(geometry.handle);
        viewpoint.props.put("rotation", self.props.get("rotation"));
        return viewpoint.handle;
      }
      case "LocationToScreen": {
        Obj location = OBJECTS.get(r[0]);
        Frame f = location != null ? frame(self, wkid(location)) : null;
        double[] xy = f != null ? project(number(location, "x"), number(location, "y"), wkid(location), f.wkid) : null;
        double[] screen = f != null ? new double[] {f.width / 2 + (xy[0] - f.cx) / f.unitsPerDip, f.height / 2 - (xy[1] - f.cy) / f.unitsPerDip} : null;
        if (n.ret != long.class) {
          return screen;
        }
        Obj result = create(n.consumer); // a scene view's answer: the point and whether it is on screen
        result.props.put("screenpoint", screen);
        boolean onScreen = screen != null && screen[0] >= 0 && screen[1] >= 0 && screen[0] <= f.width && screen[1] <= f.height;
        result.props.put("visibility", new Sym(onScreen ? "VISIBLE" : "NOTONSCREEN"));
        return result.handle;
      }
      case "ScreenToLocation": {
        Frame f = frame(self, 0);
        double[] screen = (double[]) r[0];
        return f == null || screen == null ? null
            : point(f.cx + (screen[0] - f.width / 2) * f.unitsPerDip, f.cy - (screen[1] - f.height / 2) * f.unitsPerDip, f.sr).handle;
      }
      case "GetScale":
      case "GetUnitsPerDIP": {
        Frame f = frame(self, 0);
        return f == null ? NOT_HANDLED : n.name.equals("GetScale") ? scale(f) : f.unitsPerDip;
      }
      case "IdentifyGraphicsOverlay":
      case "IdentifyGraphicsOverlayWithMaxResults":
      case "IdentifyGraphicsOverlays":
      case "IdentifyGraphicsOverlaysWithMaxResults":
        return identify(n, self, r);
      case "GetLayerViewState": {
        Obj layer = OBJECTS.get(r[0]);
        Obj state = create(n.consumer);
        state.props.put("status", layer != null && Boolean.FALSE.equals(layer.props.get("isvisible")) ? 2 : 1); // not visible, active
        return state.handle;
      }
      default:
        break;
    }
    switch (n.cls + "." + n.name) {
      case "CoreGraphicsOverlay.ClearSelection":
        for (long graphic : elementValues(OBJECTS.get(self.props.get("graphics")))) {
          OBJECTS.get(graphic).props.put("isselected", false);
        }
        return null;
      case "CoreSpatialReference.Equals": {
        Obj other = OBJECTS.get(r[0]);
        return other != null && wkid(self) == wkid(other) && Objects.equals(self.props.get("wktext"), other.props.get("wktext"));
      }
      case "CoreGeometryEngine.Project": { // the geometry is the handle the call is on
        Obj sr = OBJECTS.get(r[0]);
        if (sr != null && wkid(self) == wkid(sr)) {
          return deepCopy(self, null).handle;
        }
        if (sr == null || !self.type.equals("CorePoint") || !Set.of(4326, 3857, 102100).containsAll(List.of(wkid(self), wkid(sr)))) {
          return NOT_HANDLED;
        }
        double[] xy = project(number(self, "x"), number(self, "y"), wkid(self), wkid(sr));
        return point(xy[0], xy[1], r[0]).handle;
      }
      case "CoreGraphic.ComputeCalloutLocation": { // a point graphic's own point, else where it was tapped
        Obj geometry = OBJECTS.get(self.props.get("geometry"));
        Obj at = geometry != null && geometry.type.equals("CorePoint") ? geometry : OBJECTS.get(r[0]);
        return at != null ? deepCopy(at, null).handle : NOT_HANDLED;
      }
      case "CoreCamera.MoveTo": { // the same camera at the new location
        Obj moved = copy(self);
        releaseValue(moved.props.put("location", retain(r[0])));
        return moved.handle;
      }
      case "CoreRGBColor.GetRGBA":
        return (number(self, "alpha").longValue() << 24) | (number(self, "blue").longValue() << 16)
            | (number(self, "green").longValue() << 8) | number(self, "red").longValue();
      default:
        break;
    }
    if (n.name.equals("ReplaceGeometry") && self.type.endsWith("Builder") && OBJECTS.containsKey(r[0])) {
      Obj geometry = OBJECTS.get(r[0]);
      Object sr = self.props.get("spatialreference");
      if (sr == null || wkid(geometry) == 0 || wkid(OBJECTS.get(sr)) == wkid(geometry)) {
        Obj copy = deepCopy(geometry, self.type); // its contents move into the builder
        keepCollections(self, copy);
        self.props.values().forEach(RuntimeCore::releaseValue);
        self.list().forEach(RuntimeCore::release);
        self.props.clear();
        self.props.putAll(copy.props);
        self.list = copy.list;
        self.noun = copy.noun;
        OBJECTS.remove(copy.handle);
      }
      return null;
    }
    return NOT_HANDLED;
  }

  private static void releaseValue(Object value) {
    if (value instanceof Long) {
      release((Long) value);
    }
  }

  /**
   * A viewpoint's or camera's create parameters under the names its getters read: its place
   * (centre, extent, latitude and longitude), rotation and type.
   */
  private static void madeForView(Obj o) {
    String placeKey = o.type.equals("CoreCamera") ? "location" : "targetgeometry";
    if (o.props.containsKey(placeKey) || (!o.type.equals("CoreViewpoint") && !o.type.equals("CoreCamera"))) {
      return;
    }
    Object place = o.props.containsKey("latitude")
        ? point(number(o, "longitude"), number(o, "latitude"), spatialReference(4326).handle).handle
        : Stream.of("centerpoint", "center", "targetextent", "fromlocation").map(o.props::get).filter(Objects::nonNull).findFirst().orElse(null);
    if (place != null && o.props.containsKey("latitude")) {
      OBJECTS.get(place).props.put("z", o.props.get("altitude"));
      OBJECTS.get(place).props.put("hasz", o.props.containsKey("altitude"));
    }
    if (place != null) {
      o.props.put(placeKey, retain(place));
    }
    if (o.type.equals("CoreViewpoint")) {
      o.props.putIfAbsent("rotation", o.props.get("targetrotation"));
      o.props.putIfAbsent("objecttype", new Sym(o.props.containsKey("targetextent") ? "BOUNDINGGEOMETRY" : "CENTERANDSCALE"));
    }
  }

  private static void keepViewpoint(Obj view, Obj viewpoint) {
    if (viewpoint != null) {
      madeForView(viewpoint);
      view.props.put("currentviewpoint", retain(viewpoint.handle));
      view.props.put("rotation", viewpoint.props.get("rotation"));
      if (OBJECTS.containsKey(viewpoint.props.get("camera"))) {
        view.props.put("currentviewpointcamera", retain(viewpoint.props.get("camera")));
      }
    }
  }

  /**
   * The view's frame from its size and its last viewpoint (centre and scale, or extent), else its
   * map's initial viewpoint (the view taking its rotation); with neither, the whole world in the
   * map's spatial reference, else in the given one (degrees for 4326, Web Mercator metres
   * otherwise). Null before the view has a size.
   */
  private static Frame frame(Obj view, int wkid) {
    Frame f = new Frame();
    f.width = number(view, "width");
    f.height = number(view, "height");
    if (f.width <= 0 || f.height <= 0) {
      return null;
    }
    Obj map = OBJECTS.get(view.props.get("map"));
    Obj viewpoint = OBJECTS.get(view.props.containsKey("currentviewpoint") || map == null ? view.props.get("currentviewpoint") : read(map, "GetInitialViewpoint"));
    if (viewpoint != null && !view.props.containsKey("currentviewpoint")) {
      view.props.put("rotation", viewpoint.props.get("rotation"));
    }
    Obj target = viewpoint != null ? OBJECTS.get(viewpoint.props.get("targetgeometry")) : null;
    f.sr = map != null && map.props.get("spatialreference") != null ? map.props.get("spatialreference")
        : target != null ? target.props.get("spatialreference") : null;
    f.wkid = f.sr != null ? wkid(OBJECTS.get(f.sr)) : wkid != 0 ? wkid : 3857;
    if (f.sr == null) {
      f.sr = spatialReference(f.wkid).handle;
    }
    boolean degrees = f.wkid == 4326;
    if (target != null && target.props.containsKey("xmin")) {
      double[] min = project(number(target, "xmin"), number(target, "ymin"), wkid(target), f.wkid);
      double[] max = project(number(target, "xmax"), number(target, "ymax"), wkid(target), f.wkid);
      f.cx = (min[0] + max[0]) / 2;
      f.cy = (min[1] + max[1]) / 2;
      f.unitsPerDip = Math.max((max[0] - min[0]) / f.width, (max[1] - min[1]) / f.height);
    } else if (target != null && target.props.containsKey("x") && number(viewpoint, "targetscale") > 0) {
      double[] centre = project(number(target, "x"), number(target, "y"), wkid(target), f.wkid);
      f.cx = centre[0];
      f.cy = centre[1];
      f.unitsPerDip = number(viewpoint, "targetscale") * METRES_PER_DIP / (degrees ? METRES_PER_DEGREE : 1);
    } else {
      double half = degrees ? 180 : Math.PI * EARTH_RADIUS;
      f.unitsPerDip = Math.max(2 * half / f.width, (degrees ? half : 2 * half) / f.height);
    }
    return f;
  }

  private static double scale(Frame f) {
    return f.unitsPerDip * (f.wkid == 4326 ? METRES_PER_DEGREE : 1) / METRES_PER_DIP;
  }

  /** A point between WGS 84 degrees and Web Mercator metres; unchanged between others. */
  private static double[] project(double x, double y, int from, int to) {
    boolean mercator = to == 3857 || to == 102100;
    if (from == 4326 && mercator) {
      return new double[] {Math.toRadians(x) * EARTH_RADIUS, Math.log(Math.tan(Math.PI / 4 + Math.toRadians(y) / 2)) * EARTH_RADIUS};
    }
    if ((from == 3857 || from == 102100) && to == 4326) {
      return new double[] {Math.toDegrees(x / EARTH_RADIUS), Math.toDegrees(2 * Math.atan(Math.exp(y / EARTH_RADIUS)) - Math.PI / 2)};
    }
    return new double[] {x, y};
  }

  private static Obj viewpoint(Object geometry, double scale) {
    Obj viewpoint = create("CoreViewpoint");
    viewpoint.props.put("targetgeometry", retain(geometry));
    viewpoint.props.put("targetscale", Double.isNaN(scale) ? 0.0 : scale);
    viewpoint.props.put("objecttype", new Sym(Double.isNaN(scale) ? "BOUNDINGGEOMETRY" : "CENTERANDSCALE"));
    return viewpoint;
  }

  private static Obj point(double x, double y, Object sr) {
    Obj point = create("CorePoint");
    point.props.put("x", x);
    point.props.put("y", y);
    point.props.put("spatialreference", retain(sr));
    return point;
  }

  private static Obj envelope(Frame f) {
    Obj envelope = create("CoreEnvelope");
    envelope.props.put("xmin", f.cx - f.width / 2 * f.unitsPerDip);
    envelope.props.put("ymin", f.cy - f.height / 2 * f.unitsPerDip);
    envelope.props.put("xmax", f.cx + f.width / 2 * f.unitsPerDip);
    envelope.props.put("ymax", f.cy + f.height / 2 * f.unitsPerDip);
    envelope.props.put("spatialreference", retain(f.sr));
    return envelope;
  }

  private static Obj spatialReference(int wkid) {
    Obj sr = create("CoreSpatialReference");
    sr.props.put("wkid", wkid);
    return sr;
  }

  /** The well-known id of a spatial reference, or of a geometry's; 0 when there is none. */
  private static int wkid(Obj o) {
    Obj sr = o == null || o.type.equals("CoreSpatialReference") ? o : OBJECTS.get(o.props.get("spatialreference"));
    return sr != null ? number(sr, "wkid").intValue() : 0;
  }

  private static Double number(Obj o, String key) {
    Object v = o.props.get(key);
    return v instanceof Number ? ((Number) v).doubleValue() : 0.0;
  }

  /**
   * A finished task holding what an identify finds: for the overlay (or each of the view's
   * overlays) the visible graphics with a point within the tolerance (DIP) of the screen point, at
   * most maxResults a overlay; a hidden overlay's graphics are not found.
   */
  private static long identify(Native n, Obj view, Object[] r) {
    boolean all = n.name.startsWith("IdentifyGraphicsOverlays");
    double[] screen = (double[]) r[all ? 0 : 1];
    double tolerance = (Double) r[all ? 1 : 2];
    long max = n.name.endsWith("WithMaxResults") ? ((Number) r[r.length - 1]).longValue() : Long.MAX_VALUE;
    Obj found = all ? create("CoreArray") : null;
    Obj result = null;
    List<Long> overlays = all ? elementValues(OBJECTS.get(view.props.get("graphicsoverlays"))) : List.of((Long) r[0]);
    Frame f = frame(view, 0);
    for (long overlay : overlays) {
      result = create("CoreIdentifyGraphicsOverlayResult");
      result.props.put("graphicsoverlay", retainHandle(overlay));
      Obj hits = create(BY_NAME.get("CoreIdentifyGraphicsOverlayResult.GetGraphics").consumer);
      result.props.put("graphics", hits.handle);
      for (long graphic : f != null && OBJECTS.containsKey(overlay) && !Boolean.FALSE.equals(OBJECTS.get(overlay).props.get("isvisible")) ? elementValues(OBJECTS.get(OBJECTS.get(overlay).props.get("graphics"))) : List.<Long>of()) {
        List<Obj> points = new ArrayList<>();
        pointsOf(OBJECTS.get(OBJECTS.get(graphic).props.get("geometry")), points, 0);
        boolean hit = points.stream().anyMatch(p -> {
          double[] xy = project(number(p, "x"), number(p, "y"), wkid(p), f.wkid);
          return Math.hypot(f.width / 2 + (xy[0] - f.cx) / f.unitsPerDip - screen[0], f.height / 2 - (xy[1] - f.cy) / f.unitsPerDip - screen[1]) <= tolerance;
        });
        if (hit && !Boolean.FALSE.equals(OBJECTS.get(graphic).props.get("isvisible")) && hits.list().size() < max) {
          Obj element = create("Graphic");
          element.element = true;
          element.value = retainHandle(graphic);
          hits.list().add(element.handle);
        }
      }
      if (all && !hits.list().isEmpty()) {
        Obj element = create("IdentifyGraphicsOverlayResult");
        element.element = true;
        element.value = result.handle;
        found.list().add(element.handle);
      }
    }
    Obj task = create("CoreTask");
    Obj done = create("CoreElement");
    done.element = true;
    done.value = all ? found.handle : result.handle;
    task.props.put("result", done.handle);
    return task.handle;
  }

  /** The points of a geometry: itself, or those its parts hold (a part of segments: its segments' points). */
  private static void pointsOf(Obj o, List<Obj> points, int depth) {
    if (o == null || depth > 3) {
      return;
    }
    if (o.props.containsKey("x")) {
      points.add(o);
      return;
    }
    for (Object held : "Segment".equals(o.noun) ? new ArrayList<Object>(partPoints(o)) : o.list != null ? new ArrayList<Object>(o.list) : o.props.values()) {
      pointsOf(held instanceof Long ? OBJECTS.get(held) : null, points, depth + 1);
    }
  }

  /** The objects a vector holds or its elements refer to. */
  private static List<Long> elementValues(Obj vector) {
    List<Long> values = new ArrayList<>();
    for (long e : vector != null ? vector.list() : List.<Long>of()) {
      Obj o = OBJECTS.get(e);
      Object value = o != null && o.element ? o.value : e;
      if (OBJECTS.containsKey(value)) {
        values.add((Long) value);
      }
    }
    return values;
  }

  // ---------------------------------------------------------------------------------------------
  // Views: navigation, view callbacks, visible area, extents and a fresh scene's camera

  /** A fresh scene's camera altitude: the globe just fills a 45 degree field of view. */
  private static final double GLOBE_ALTITUDE = EARTH_RADIUS / Math.sin(Math.toRadians(22.5)) - EARTH_RADIUS;

  /**
   * A call on a view or what it shows, then what it changed told to the view's callbacks:
   * navigation moves the kept viewpoint and reports navigating, then not; a new viewpoint or camera
   * calls the viewpoint-changed callback (and a map view's scale and rotation ones where those
   * changed), then draw status COMPLETED, as nothing is drawn. A layer's visibility change reports
   * its layer view state to the views that show it.
   */
  private static Object viewCalls(Native n, Obj self, Object[] r, List<Object[]> calls) {
    boolean isView = self.type.equals("CoreMapView") || self.type.equals("CoreSceneView");
    List<Object> before = isView ? viewState(self) : null;
    Object answer = isView ? navigate(n, self, r) : NOT_HANDLED;
    boolean navigation = answer != NOT_HANDLED;
    answer = navigation ? answer : workedOut(n, self, r);
    answer = answer != NOT_HANDLED || navigation ? answer : view(n, self, r);
    List<Object> after = isView ? viewState(self) : null;
    if (isView && !before.equals(after)) {
      if (navigation) {
        fire(self, "NavigationChanged", calls, true);
      }
      fire(self, "ViewpointChanged", calls);
      if (!Objects.equals(before.get(2), after.get(2))) {
        fire(self, "ScaleChanged", calls);
      }
      if (!Objects.equals(before.get(3), after.get(3))) {
        fire(self, "RotationChanged", calls);
      }
      Native drawStatus = BY_NAME.get("CoreGeoView.GetDrawStatus");
      self.props.put("drawstatus", new Sym("COMPLETED"));
      fire(self, "DrawStatusChanged", calls, enumValue(drawStatus != null ? drawStatus.consumer : null, new Sym("COMPLETED")));
      if (navigation) {
        fire(self, "NavigationChanged", calls, false);
      }
    }
    if (n.cls.equals("CoreLayer") && n.name.equals("SetIsVisible") && r.length == 1) {
      layerShown(self, Boolean.TRUE.equals(r[0]), calls);
    }
    return answer;
  }

  /** What a view's callbacks are told of: its viewpoint and camera objects, scale and rotation. */
  private static List<Object> viewState(Obj view) {
    Frame f = frame(view, 0);
    return Arrays.asList(view.props.get("currentviewpoint"), view.props.get("currentviewpointcamera"),
        f != null ? scale(f) : null, view.props.get("rotation"));
  }

  /**
   * Navigation of a map view: a drag (also a pan key's) by a screen delta moves the centre against
   * it by as many map units as DIPs; a zoom in or out at a screen point halves or doubles the
   * scale, the map point there staying under it. Null where the view has no frame (no size, or a
   * scene view, whose navigation is not worked out here); NOT_HANDLED for other calls.
   */
  private static Object navigate(Native n, Obj self, Object[] r) {
    boolean zoom = n.name.equals("InteractionZoomInAnimated") || n.name.equals("InteractionZoomOutAnimated");
    if (!zoom && !n.name.equals("InteractionDrag")) {
      return NOT_HANDLED;
    }
    Frame f = self.type.equals("CoreMapView") ? frame(self, 0) : null;
    double[] at = zoom ? (double[]) r[0] : null;
    if (f == null || (zoom && at == null)) {
      return null;
    }
    double factor = zoom ? (n.name.contains("ZoomIn") ? 0.5 : 2) : 1;
    double dx = zoom ? (at[0] - f.width / 2) * f.unitsPerDip * (1 - factor) : -((Number) r[0]).doubleValue() * f.unitsPerDip;
    double dy = zoom ? -(at[1] - f.height / 2) * f.unitsPerDip * (1 - factor) : ((Number) r[1]).doubleValue() * f.unitsPerDip;
    Obj centre = point(f.cx + dx, f.cy + dy, f.sr);
    Obj viewpoint = viewpoint(centre.handle, scale(f) * factor);
    viewpoint.props.put("rotation", self.props.get("rotation"));
    keepViewpoint(self, viewpoint);
    release(centre.handle);
    release(viewpoint.handle);
    return null;
  }

  /**
   * Answers worked out from what was given: a map view's visible area (its corners converted as
   * ScreenToLocation does), a fresh scene view's camera (the whole globe), a geometry's extent
   * (the min and max of its points), whether a builder holds enough points for its type (a point
   * or multipoint 1, a polyline 2, a polygon 3; a point with x or y NaN is none) and an envelope's
   * corners, width, height and centre (from its corners, or its centre with width and height);
   * NOT_HANDLED for other calls.
   */
  private static Object workedOut(Native n, Obj self, Object[] r) {
    switch (n.cls + "." + n.name) {
      case "CoreMapView.GetVisibleArea": {
        Frame f = frame(self, 0);
        return f == null ? NOT_HANDLED : visibleArea(f);
      }
      case "CoreSceneView.GetCurrentViewpointCamera":
        return self.props.containsKey("currentviewpointcamera") ? NOT_HANDLED : globeCamera().handle;
      case "CoreGeometry.GetExtent":
      case "CoreGeometryBuilder.GetExtent":
        return extent(self);
      case "CoreGeometryBuilder.GetIsSketchValid": {
        List<Obj> points = new ArrayList<>();
        pointsOf(self, points, 0);
        points.removeIf(p -> Double.isNaN(number(p, "x")) || Double.isNaN(number(p, "y"))); // x or y NaN: no point
        return points.size() >= (self.type.equals("CorePolygonBuilder") ? 3 : self.type.equals("CorePolylineBuilder") ? 2 : 1);
      }
      case "CoreEnvelope.GetXMin":
      case "CoreEnvelope.GetYMin":
      case "CoreEnvelope.GetXMax":
      case "CoreEnvelope.GetYMax":
      case "CoreEnvelope.GetWidth":
      case "CoreEnvelope.GetHeight":
      case "CoreEnvelope.GetCenter": {
        String k = key(n.name.substring(3));
        double[] box = box(self);
        if (self.props.containsKey(k) || box == null) {
          return NOT_HANDLED;
        }
        List<String> names = List.of("xmin", "ymin", "xmax", "ymax");
        return names.contains(k) ? (Object) box[names.indexOf(k)] : k.equals("width") ? (Object) (box[2] - box[0])
            : k.equals("height") ? (Object) (box[3] - box[1]) : point((box[0] + box[2]) / 2, (box[1] + box[3]) / 2, spatialReferenceOf(self)).handle;
      }
      default:
        return NOT_HANDLED;
    }
  }

  /** An envelope's xmin, ymin, xmax and ymax: kept, or from its centre, width and height, or from its min and max points. */
  private static double[] box(Obj envelope) {
    Obj centre = OBJECTS.get(envelope.props.get("center"));
    Obj min = OBJECTS.get(envelope.props.get("min"));
    Obj max = OBJECTS.get(envelope.props.get("max"));
    if (envelope.props.containsKey("xmin")) {
      return new double[] {number(envelope, "xmin"), number(envelope, "ymin"), number(envelope, "xmax"), number(envelope, "ymax")};
    } else if (centre != null && envelope.props.containsKey("width")) {
      double halfWidth = number(envelope, "width") / 2;
      double halfHeight = number(envelope, "height") / 2;
      double x = number(centre, "x");
      double y = number(centre, "y");
      return new double[] {x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight};
    } else if (min != null && max != null) {
      return new double[] {number(min, "x"), number(min, "y"), number(max, "x"), number(max, "y")};
    }
    return null;
  }

  /** The spatial reference a geometry keeps, or that of the point it was made from. */
  private static Object spatialReferenceOf(Obj geometry) {
    for (String k : new String[] {"spatialreference", "center", "min"}) {
      Object value = geometry.props.get(k);
      if (OBJECTS.containsKey(value) && !k.equals("spatialreference")) {
        value = OBJECTS.get(value).props.get("spatialreference");
      }
      if (OBJECTS.containsKey(value)) {
        return value;
      }
    }
    return null;
  }

  /** A geometry's extent: an envelope around its points (an envelope's own box); NOT_HANDLED when it has none. */
  private static Object extent(Obj geometry) {
    double[] box = box(geometry);
    if (box == null) {
      List<Obj> points = new ArrayList<>();
      pointsOf(geometry, points, 0);
      for (Obj p : points) {
        double x = number(p, "x");
        double y = number(p, "y");
        box = box == null ? new double[] {x, y, x, y}
            : new double[] {Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x), Math.max(box[3], y)};
      }
    }
    if (box == null) {
      return NOT_HANDLED;
    }
    Obj envelope = create("CoreEnvelope");
    for (int i = 0; i < 4; i++) {
      envelope.props.put(new String[] {"xmin", "ymin", "xmax", "ymax"}[i], box[i]);
    }
    envelope.props.put("spatialreference", retain(spatialReferenceOf(geometry)));
    return envelope.handle;
  }

  /** A polygon of the view's four corners, as a polygon builder holding them makes it. */
  private static long visibleArea(Frame f) {
    Obj builder = create("CorePolygonBuilder");
    builder.props.put("spatialreference", retain(f.sr));
    Native add = BY_NAME.get("CoreMultipartBuilder.AddPoint");
    for (double[] corner : new double[][] {{0, 0}, {f.width, 0}, {f.width, f.height}, {0, f.height}}) {
      Obj p = point(f.cx + (corner[0] - f.width / 2) * f.unitsPerDip, f.cy - (corner[1] - f.height / 2) * f.unitsPerDip, f.sr);
      addToLast(add, builder, new Object[] {p.handle}, new ArrayList<>());
      release(p.handle);
    }
    Obj polygon = deepCopy(builder, "CorePolygon");
    release(builder.handle);
    return polygon.handle;
  }

  /** The whole-globe camera of a scene view with none set: over 0, 0, looking straight down, heading north. */
  private static Obj globeCamera() {
    Obj camera = create("CoreCamera");
    camera.props.put("latitude", 0.0);
    camera.props.put("longitude", 0.0);
    camera.props.put("altitude", GLOBE_ALTITUDE);
    for (String k : new String[] {"heading", "pitch", "roll"}) {
      camera.props.put(k, 0.0);
    }
    return camera;
  }

  /** Tells each view whose map or scene holds the layer (operational, base or reference) its new layer view state. */
  private static void layerShown(Obj layer, boolean visible, List<Object[]> calls) {
    Native getState = BY_NAME.get("CoreGeoView.GetLayerViewState");
    for (Obj view : new ArrayList<>(OBJECTS.values())) {
      Obj model = (view.type.equals("CoreMapView") || view.type.equals("CoreSceneView")) && getState != null
          ? OBJECTS.get(view.props.getOrDefault("map", view.props.get("scene"))) : null;
      Obj basemap = model != null ? OBJECTS.get(model.props.get("basemap")) : null;
      boolean shown = false;
      for (Obj holder : model != null ? new Obj[] {model, basemap} : new Obj[0]) {
        for (String list : new String[] {"operationallayers", "baselayers", "referencelayers"}) {
          shown |= holder != null && elementValues(OBJECTS.get(holder.props.get(list))).contains(layer.handle);
        }
      }
      if (shown) {
        Obj state = create(getState.consumer);
        state.props.put("status", visible ? 1 : 2); // active, not visible (as GetLayerViewState)
        fire(view, "LayerViewStateChanged", calls, retainHandle(layer.handle), state.handle);
      }
    }
  }

  /** A task of a call whose SDK method answers a future of Boolean (moveCameraAsync): holds true. */
  private static void answerTrue(Native n, Obj task) {
    String api = FULL_NAMES.get(n.cls.replaceFirst("^Core", ""));
    if (task.props.containsKey("result") || api == null) {
      return;
    }
    try {
      for (Method m : Class.forName(api, false, sLoader).getMethods()) {
        Type t = m.getGenericReturnType();
        if ((m.getName().equalsIgnoreCase(n.name) || m.getName().equalsIgnoreCase(n.name + "Async")) && t instanceof ParameterizedType
            && ((ParameterizedType) t).getActualTypeArguments()[0] == Boolean.class && m.getReturnType().getSimpleName().endsWith("Future")) {
          Obj done = create("Bool");
          done.element = true;
          done.value = true;
          task.props.put("result", done.handle);
          return;
        }
      }
    } catch (ClassNotFoundException | LinkageError e) {
      // no SDK class of that name: the task's element holds a new object as before
    }
  }

  /** A point without a spatial reference put in a collection or part that has one: a copy that takes it. */
  private static long takeSpatialReference(Obj owner, long element) {
    Obj point = OBJECTS.get(element);
    Object sr = owner.props.get("spatialreference");
    if (point == null || !point.props.containsKey("x") || !OBJECTS.containsKey(sr) || OBJECTS.containsKey(point.props.get("spatialreference"))) {
      return element;
    }
    Obj copy = copy(point);
    releaseValue(copy.props.put("spatialreference", retain(sr)));
    release(element);
    return copy.handle;
  }
}
