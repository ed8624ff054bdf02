package com.esri.arcgisruntime.internal.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.esri.arcgisruntime.internal.jni.HasInstanceId;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * Checks that one core object always comes back as the same wrapper.
 */
public class WrapperCacheTest {

  private static final class Core implements HasInstanceId {
    private final Long mId;

    Core(long id) {
      mId = id;
    }

    @Override
    public Long getInstanceId() {
      return mId;
    }
  }

  @Test
  public void sameCoreObjectGivesSameWrapper() {
    final AtomicInteger created = new AtomicInteger();
    final WrapperCache<Core, Object> cache = new WrapperCache<>(core -> {
      created.incrementAndGet();
      return new Object();
    });
    final Object first = cache.get(new Core(1));
    // a second Java object for the same core instance finds the same wrapper
    assertSame(first, cache.get(new Core(1)));
    assertNotSame(first, cache.get(new Core(2)));
    assertEquals(2, created.get());
  }

  @Test
  public void putWrapperIsFoundAndRemoved() {
    final WrapperCache<Core, Object> cache = new WrapperCache<>();
    final Object wrapper = new Object();
    final Core core = new Core(7);
    cache.put(wrapper, core);
    assertSame(wrapper, cache.get(new Core(7)));
    assertSame(wrapper, cache.remove(core));
    assertNull(cache.get(core));
  }
}
