/*
 * A plain stand-in for the SDK's native runtime core, not the engine.
 *
 * Built twice by the module's pom:
 *  - without RUNTIMECORE_JAVA: libruntimecore.so, next to empty; it exists so that the SDK's
 *    load order (libruntimecore.so, then libruntimecore_java.so) works.
 *  - with RUNTIMECORE_JAVA: libruntimecore_java.so. Its JNI_OnLoad asks the Java class
 *    runtimecore.RuntimeCore for every native method of the SDK and binds each one to a libffi
 *    closure that boxes the arguments, calls RuntimeCore.invoke(index, self, args) and unboxes
 *    the answer. Nothing here depends on the processor: libffi knows the calling convention.
 */
#ifndef RUNTIMECORE_JAVA

const char *runtimecore_stand_in(void) { return "plain stand-in for the runtime core"; }

#else

#include <jni.h>
#include <ffi.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* One bound method: its index in RuntimeCore's table and its JNI types (return first). */
typedef struct {
  ffi_cif cif;
  jint index;
  int argc;
  char kinds[];  /* kinds[0]: return, kinds[1..argc]: arguments; one of VZBCSIJFD or L */
} Stub;

static jclass core_class;
static jmethodID invoke_method;

/* Boxing and unboxing: class, valueOf and the xxxValue method per primitive kind. */
static const char *const KINDS = "ZBCSIJFD";
static const char *const BOX_CLASSES[] = {
  "java/lang/Boolean", "java/lang/Byte", "java/lang/Character", "java/lang/Short",
  "java/lang/Integer", "java/lang/Long", "java/lang/Float", "java/lang/Double"
};
static const char *const UNBOX_CLASSES[] = {
  "java/lang/Boolean", "java/lang/Number", "java/lang/Character", "java/lang/Number",
  "java/lang/Number", "java/lang/Number", "java/lang/Number", "java/lang/Number"
};
static const char *const UNBOX_NAMES[] = {
  "booleanValue", "byteValue", "charValue", "shortValue",
  "intValue", "longValue", "floatValue", "doubleValue"
};
static jclass box_class[8];
static jmethodID box_method[8];
static jmethodID unbox_method[8];
static jclass object_class;

static int kind_slot(char kind) {
  const char *at = strchr(KINDS, kind);
  return at != NULL && kind != '\0' ? (int) (at - KINDS) : -1;
}

static ffi_type *ffi_type_of(char kind) {
  switch (kind) {
    case 'V': return &ffi_type_void;
    case 'Z': return &ffi_type_uint8;
    case 'B': return &ffi_type_sint8;
    case 'C': return &ffi_type_uint16;
    case 'S': return &ffi_type_sint16;
    case 'I': return &ffi_type_sint32;
    case 'J': return &ffi_type_sint64;
    case 'F': return &ffi_type_float;
    case 'D': return &ffi_type_double;
    default: return &ffi_type_pointer;
  }
}

static jobject box(JNIEnv *env, char kind, void *value) {
  int slot = kind_slot(kind);
  switch (kind) {
    case 'Z': return (*env)->CallStaticObjectMethod(env, box_class[slot], box_method[slot], *(jboolean *) value);
    case 'B': return (*env)->CallStaticObjectMethod(env, box_class[slot], box_method[slot], *(jbyte *) value);
    case 'C': return (*env)->CallStaticObjectMethod(env, box_class[slot], box_method[slot], *(jchar *) value);
    case 'S': return (*env)->CallStaticObjectMethod(env, box_class[slot], box_method[slot], *(jshort *) value);
    case 'I': return (*env)->CallStaticObjectMethod(env, box_class[slot], box_method[slot], *(jint *) value);
    case 'J': return (*env)->CallStaticObjectMethod(env, box_class[slot], box_method[slot], *(jlong *) value);
    case 'F': return (*env)->CallStaticObjectMethod(env, box_class[slot], box_method[slot], (double) *(jfloat *) value);
    case 'D': return (*env)->CallStaticObjectMethod(env, box_class[slot], box_method[slot], *(jdouble *) value);
    default: return (*env)->NewLocalRef(env, *(jobject *) value);
  }
}

/* Writes a zero answer; libffi wants integers narrower than a register widened to ffi_arg. */
static void zero(char kind, void *ret) {
  switch (kind) {
    case 'V': break;
    case 'J': *(jlong *) ret = 0; break;
    case 'F': *(jfloat *) ret = 0; break;
    case 'D': *(jdouble *) ret = 0; break;
    case 'L': *(jobject *) ret = NULL; break;
    default: *(ffi_arg *) ret = 0; break;
  }
}

/* The body of every bound native method. */
static void handle_call(ffi_cif *cif, void *ret, void **args, void *data) {
  Stub *stub = (Stub *) data;
  JNIEnv *env = *(JNIEnv **) args[0];
  jobject self = *(jobject *) args[1];
  char kind = stub->kinds[0];
  (void) cif;
  zero(kind, ret);
  if ((*env)->PushLocalFrame(env, stub->argc + 8) != 0) {
    return;
  }
  jobjectArray boxed = (*env)->NewObjectArray(env, stub->argc, object_class, NULL);
  for (int i = 0; boxed != NULL && i < stub->argc; i++) {
    jobject value = box(env, stub->kinds[i + 1], args[i + 2]);
    if ((*env)->ExceptionCheck(env)) {
      break;
    }
    (*env)->SetObjectArrayElement(env, boxed, i, value);
    (*env)->DeleteLocalRef(env, value);
  }
  jobject result = NULL;
  if (boxed != NULL && !(*env)->ExceptionCheck(env)) {
    result = (*env)->CallStaticObjectMethod(env, core_class, invoke_method, stub->index, self, boxed);
  }
  /* A Java exception stays pending for the caller; the answer is then 0. */
  if ((*env)->ExceptionCheck(env) || result == NULL) {
    (*env)->PopLocalFrame(env, NULL);
    return;
  }
  int slot = kind_slot(kind);
  switch (kind) {
    case 'V': break;
    case 'L': *(jobject *) ret = (*env)->PopLocalFrame(env, result); return;
    case 'Z': *(ffi_arg *) ret = (*env)->CallBooleanMethod(env, result, unbox_method[slot]); break;
    case 'B': *(ffi_sarg *) ret = (*env)->CallByteMethod(env, result, unbox_method[slot]); break;
    case 'C': *(ffi_arg *) ret = (*env)->CallCharMethod(env, result, unbox_method[slot]); break;
    case 'S': *(ffi_sarg *) ret = (*env)->CallShortMethod(env, result, unbox_method[slot]); break;
    case 'I': *(ffi_sarg *) ret = (*env)->CallIntMethod(env, result, unbox_method[slot]); break;
    case 'J': *(jlong *) ret = (*env)->CallLongMethod(env, result, unbox_method[slot]); break;
    case 'F': *(jfloat *) ret = (*env)->CallFloatMethod(env, result, unbox_method[slot]); break;
    case 'D': *(jdouble *) ret = (*env)->CallDoubleMethod(env, result, unbox_method[slot]); break;
  }
  if ((*env)->ExceptionCheck(env)) {
    zero(kind, ret);
  }
  (*env)->PopLocalFrame(env, NULL);
}

/* Builds the closure for one method from its JNI signature, e.g. "(JLjava/lang/String;)[B". */
static void *make_closure(jint index, const char *signature) {
  char kinds[256];
  int argc = 0;
  const char *p = signature + 1;
  while (*p != ')' && argc < 254) {
    char kind = *p;
    while (*p == '[') {
      kind = 'L';
      p++;
    }
    if (*p == 'L') {
      kind = 'L';
      p = strchr(p, ';');
    }
    kinds[1 + argc++] = kind;
    p++;
  }
  kinds[0] = (p[1] == '[' || p[1] == 'L') ? 'L' : p[1];

  Stub *stub = malloc(sizeof(Stub) + (size_t) argc + 1);
  ffi_type **types = malloc(sizeof(ffi_type *) * (size_t) (argc + 2));
  void *code = NULL;
  ffi_closure *closure = ffi_closure_alloc(sizeof(ffi_closure), &code);
  if (stub == NULL || types == NULL || closure == NULL) {
    return NULL;
  }
  stub->index = index;
  stub->argc = argc;
  memcpy(stub->kinds, kinds, (size_t) argc + 1);
  types[0] = &ffi_type_pointer; /* JNIEnv * */
  types[1] = &ffi_type_pointer; /* jclass or jobject */
  for (int i = 0; i < argc; i++) {
    types[i + 2] = ffi_type_of(kinds[i + 1]);
  }
  if (ffi_prep_cif(&stub->cif, FFI_DEFAULT_ABI, (unsigned) argc + 2, ffi_type_of(kinds[0]), types) != FFI_OK
      || ffi_prep_closure_loc(closure, &stub->cif, handle_call, stub, code) != FFI_OK) {
    return NULL;
  }
  return code;
}

static int prepare_boxing(JNIEnv *env) {
  char signature[64];
  object_class = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Object"));
  for (int i = 0; i < 8; i++) {
    jclass box_type = (*env)->FindClass(env, BOX_CLASSES[i]);
    jclass unbox_type = (*env)->FindClass(env, UNBOX_CLASSES[i]);
    if (box_type == NULL || unbox_type == NULL) {
      return -1;
    }
    box_class[i] = (*env)->NewGlobalRef(env, box_type);
    snprintf(signature, sizeof signature, "(%c)L%s;", KINDS[i], BOX_CLASSES[i]);
    box_method[i] = (*env)->GetStaticMethodID(env, box_type, "valueOf", signature);
    snprintf(signature, sizeof signature, "()%c", KINDS[i]);
    unbox_method[i] = (*env)->GetMethodID(env, unbox_type, UNBOX_NAMES[i], signature);
    if (box_method[i] == NULL || unbox_method[i] == NULL) {
      return -1;
    }
  }
  return 0;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
  JNIEnv *env;
  (void) reserved;
  if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_8) != JNI_OK) {
    return JNI_ERR;
  }
  /* FindClass here uses the class loader of the class that called System.load: the SDK's. */
  jclass core = (*env)->FindClass(env, "runtimecore/RuntimeCore");
  jclass anchor = core != NULL ? (*env)->FindClass(env, "com/esri/arcgisruntime/ArcGISRuntimeEnvironment") : NULL;
  if (core == NULL || anchor == NULL || prepare_boxing(env) != 0) {
    fprintf(stderr, "runtime core stand-in: runtimecore.RuntimeCore or the SDK is not on the class path\n");
    return JNI_ERR;
  }
  core_class = (*env)->NewGlobalRef(env, core);
  invoke_method = (*env)->GetStaticMethodID(env, core, "invoke",
      "(ILjava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
  jmethodID bind = (*env)->GetStaticMethodID(env, core, "bind", "(Ljava/lang/Class;)[Ljava/lang/Object;");
  if (invoke_method == NULL || bind == NULL) {
    return JNI_ERR;
  }
  /* {class, name, signature} per native method, grouped by class. */
  jobjectArray table = (*env)->CallStaticObjectMethod(env, core, bind, anchor);
  if (table == NULL || (*env)->ExceptionCheck(env)) {
    (*env)->ExceptionDescribe(env);
    return JNI_ERR;
  }
  jsize count = (*env)->GetArrayLength(env, table) / 3;
  JNINativeMethod *methods = calloc((size_t) count + 1, sizeof(JNINativeMethod));
  if (methods == NULL) {
    return JNI_ERR;
  }
  jsize group = 0;
  jclass group_class = NULL;
  for (jsize i = 0; i <= count; i++) {
    jclass cls = i < count ? (*env)->GetObjectArrayElement(env, table, i * 3) : NULL;
    if (group_class != NULL && (cls == NULL || !(*env)->IsSameObject(env, cls, group_class))) {
      /* Register the finished group of one class. */
      if ((*env)->RegisterNatives(env, group_class, methods, i - group) != 0) {
        (*env)->ExceptionClear(env);
        fprintf(stderr, "runtime core stand-in: could not bind the native methods of a class\n");
      }
      for (jsize j = 0; j < i - group; j++) {
        free(methods[j].name);
        free(methods[j].signature);
      }
      (*env)->DeleteLocalRef(env, group_class);
      group_class = NULL;
    }
    if (cls == NULL) {
      continue;
    }
    if (group_class == NULL) {
      group_class = cls;
      group = i;
    } else {
      (*env)->DeleteLocalRef(env, cls);
    }
    JNINativeMethod *m = &methods[i - group];
    for (int part = 1; part <= 2; part++) {
      jstring text = (*env)->GetObjectArrayElement(env, table, i * 3 + part);
      const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
      char *copy = chars != NULL ? malloc(strlen(chars) + 1) : NULL;
      if (copy != NULL) {
        strcpy(copy, chars);
      }
      if (chars != NULL) {
        (*env)->ReleaseStringUTFChars(env, text, chars);
      }
      (*env)->DeleteLocalRef(env, text);
      if (part == 1) {
        m->name = copy;
      } else {
        m->signature = copy;
      }
    }
    m->fnPtr = m->name != NULL && m->signature != NULL ? make_closure(i, m->signature) : NULL;
    if (m->fnPtr == NULL) {
      fprintf(stderr, "runtime core stand-in: out of memory\n");
      return JNI_ERR;
    }
  }
  free(methods);
  return JNI_VERSION_1_8;
}

#endif
