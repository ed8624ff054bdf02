package com.esri.arcgisruntime.internal.concurrent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hooks run at steps of a portal's load. A portal calls {@link #onPortalInfoFetched()} once it has
 * fetched its portal info; each hook added for that step then runs on the loading thread.
 */
public final class PortalLoadHooks {

  private static final List<Runnable> PORTAL_INFO_FETCHED_HOOKS = new CopyOnWriteArrayList<>();

  private PortalLoadHooks() {
  }

  /**
   * Adds a hook run each time a portal has fetched its portal info.
   *
   * @param hook the hook
   */
  public static void addPortalInfoFetchedHook(Runnable hook) {
    if (hook == null) {
      throw new IllegalArgumentException("hook must not be null");
    }
    PORTAL_INFO_FETCHED_HOOKS.add(hook);
  }

  /**
   * Removes a portal info fetched hook.
   *
   * @param hook the hook
   * @return true if the hook was removed
   */
  public static boolean removePortalInfoFetchedHook(Runnable hook) {
    return PORTAL_INFO_FETCHED_HOOKS.remove(hook);
  }

  /**
   * Called by a portal once it has fetched its portal info; runs the hooks in the order added.
   */
  public static void onPortalInfoFetched() {
    for (Runnable hook : PORTAL_INFO_FETCHED_HOOKS) {
      hook.run();
    }
  }
}
