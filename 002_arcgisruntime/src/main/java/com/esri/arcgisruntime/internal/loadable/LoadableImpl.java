package com.esri.arcgisruntime.internal.loadable;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.concurrent.RunnableExecutionList;
import com.esri.arcgisruntime.internal.jni.CoreDoneLoadingCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.CoreLoadStatus;
import com.esri.arcgisruntime.internal.jni.CoreLoadStatusChangedCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreLoadable;
import com.esri.arcgisruntime.internal.jni.CoreRequestRequiredCallbackListener;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;
import com.esri.arcgisruntime.internal.util.PlatformUtil;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedEvent;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;

/**
 * Implementation of a Loadable, for implementing loadable based objects that are based off a Core loadable.
 */
public final class LoadableImpl implements Loadable {

  private final Loadable mLoadable;
  private final CoreLoadable mCoreLoadable;
  private final RunnableExecutionList mDoneLoadingRunners = new RunnableExecutionList();
  private volatile Runnable mDoneLoadingListenerInternal;
  private final List<LoadStatusChangedListenerRunner> mLoadStatusChangedRunners =
      new CopyOnWriteArrayList<>();
  private ArcGISRuntimeException mLoadError;
  private final CoreRequestRequiredCallbackListener mCoreRequestRequiredCallbackListener;

  /**
   * Creates an instance of a LoadableImpl.
   *
   * @param loadable the loadable this is an internal implementation for
   * @param coreLoadable the CoreLoadable that backs this implementation
   * @param coreRequestRequiredCallbackListener callback listener for required requests, can be null
   */
  public LoadableImpl(Loadable loadable, CoreLoadable coreLoadable,
      CoreRequestRequiredCallbackListener coreRequestRequiredCallbackListener) {
    if (coreLoadable == null) {
      throw new IllegalArgumentException("coreLoadable argument must not be null");
    }
    mLoadable = loadable;
    mCoreLoadable = coreLoadable;
    mCoreRequestRequiredCallbackListener = coreRequestRequiredCallbackListener;

    // These listener fields are declared below the constructor. Field initializers still run
    // before the constructor body, so they are non-null here.
    mCoreLoadable.setRequestRequiredCallback(mCoreRequestRequiredCallbackListener);
    mCoreLoadable.setLoadStatusChangedCallback(mCoreLoadStatusChangedCallbackListener);
    mCoreLoadable.setDoneLoadingCallback(mCoreDoneLoadingCallbackListener);
  }

  private final CoreLoadStatusChangedCallbackListener mCoreLoadStatusChangedCallbackListener =
      new CoreLoadStatusChangedCallbackListener() {
        @Override
        public void loadStatusChanged(CoreLoadStatus load_status) {
          final LoadStatus newLoadStatus = CoreTypeConverterUtil.convertToPublic(load_status);

          // if the property is initialized, then set the load status (on the UI thread)
          if (mLoadStatusProperty != null) {
            // The property only changes on the FX thread. The listeners in the loop below run
            // synchronously on the core notification thread.
            PlatformUtil.runOnFxApplicationThread(() -> mLoadStatusProperty.set(newLoadStatus));
          }

          // fire the listeners on the calling thread
          final LoadStatusChangedEvent event =
              new LoadStatusChangedEvent(mLoadable, newLoadStatus);
          // The copy-on-write list lets listeners add or remove listeners while an event is being
          // dispatched, without a ConcurrentModificationException.
          for (LoadStatusChangedListenerRunner runner : mLoadStatusChangedRunners) {
            runner.run(event);
          }
        }
      };

  private final CoreDoneLoadingCallbackListener mCoreDoneLoadingCallbackListener =
      new CoreDoneLoadingCallbackListener() {

        @Override
        public void doneLoading(CoreError load_error) {

          try {
            // call the internal done loading listener - this will run on the notification thread
            if (mDoneLoadingListenerInternal != null) {
              // The internal listener always runs before any public done loading listener.
              mDoneLoadingListenerInternal.run();
            }

            // if neither of the properties are set, then no need to do any time consuming conversions
            if (mLoadErrorProperty == null && mLoadStatusProperty == null) {
              // With no property created, the listeners run directly on the notification thread.
              // Otherwise they run on the FX thread, after both properties are updated, so they
              // read the final status and error.
              mDoneLoadingRunners.execute();
            } else {
              final ArcGISRuntimeException loadError = ArcGISRuntimeException.createFromInternal(load_error);
              PlatformUtil.runOnFxApplicationThread(() -> {
                if (mLoadErrorProperty != null) {
                  mLoadErrorProperty.set(loadError);
                }
                if (mLoadStatusProperty != null) {
                  mLoadStatusProperty
                      .set(CoreTypeConverterUtil.convertToPublic(mCoreLoadable.getLoadStatus()));
                }
                // fire the done loading listeners on a FX thread
                mDoneLoadingRunners.execute();
              });
            }
          } finally {
            if (load_error != null) {
              load_error.dispose();
            }
          }
        }
      };

  private ReadOnlyObjectWrapper<LoadStatus> mLoadStatusProperty;

  private ReadOnlyObjectWrapper<ArcGISRuntimeException> mLoadErrorProperty;

  @Override
  public LoadStatus getLoadStatus() {
    if (mLoadStatusProperty == null) {
      // Without a property this reads the core status directly. Once the property exists, it
      // returns the value last set on the FX thread, which may lag the core status.
      return CoreTypeConverterUtil.convertToPublic(mCoreLoadable.getLoadStatus());
    } else {
      return mLoadStatusProperty.get();
    }
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    if (mLoadErrorProperty == null) {
      // The converted error is cached until a retry after a failed load clears it. Once
      // loadErrorProperty() has been called, the property is used instead.
      if (mLoadError == null) {
        // lazily initialize the load error
        mLoadError = ArcGISRuntimeException.createFromInternal(mCoreLoadable.getLoadError());
      }
      return mLoadError;
    } else {
      return mLoadErrorProperty.get();
    }
  }

  @Override
  public void loadAsync() {
    mCoreLoadable.load();
  }

  @Override
  public void retryLoadAsync() {
    // clear the cached load error and reset the done loading listeners after a failed load
    if (mCoreLoadable.getLoadStatus() == CoreLoadStatus.FAILEDTOLOAD) {
      mLoadError = null;
      mDoneLoadingRunners.reset();
    }
    mCoreLoadable.retryLoad();
  }

  @Override
  public void cancelLoad() {
    mCoreLoadable.cancelLoad();
  }

  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mDoneLoadingRunners.add(listener);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mDoneLoadingRunners.remove(listener);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    if (listener == null) {
      throw new IllegalArgumentException("listener must not be null");
    } else {
      // Null is rejected here. Each add wraps the listener in a new runner, so adding the same
      // listener twice notifies it twice.
      mLoadStatusChangedRunners.add(new LoadStatusChangedListenerRunnerImpl(listener));
    }
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    if (listener == null) {
      return false;
    } else {
      boolean modified = false;
      // Listeners are matched by identity, and only the first matching runner is removed. A
      // listener added twice needs two removals.
      for (LoadStatusChangedListenerRunner runner : LoadableImpl.this.mLoadStatusChangedRunners) {
        if (runner.getLoadStatusChangedListener() == listener) {
          modified = LoadableImpl.this.mLoadStatusChangedRunners.remove(runner);
          break;
        }
      }
      return modified;
    }
  }

  /**
   * Sets the internal done loading listener. It runs on the notification thread before the done
   * loading listeners are fired. Only one internal listener can be set at a time; it must be cleared
   * by passing null before another one can be set.
   *
   * @param listener Runnable to run internally, or null to clear the current listener
   * @throws IllegalStateException if a non-null listener is set while another one is already set
   */
  public void setDoneLoadingListenerInternal(Runnable listener) {
    if (listener == null || mDoneLoadingListenerInternal == null) {
      // valid states for this method to be called with the above logic:
      // 1. when clearing (setting null)
      // 2. setting first listener (internal listener is currently null)
      mDoneLoadingListenerInternal = listener;
    } else {
      throw new IllegalStateException("Internal done loading listener has already been set");
    }
  }

  @Override
  public ReadOnlyObjectProperty<LoadStatus> loadStatusProperty() {
    if (mLoadStatusProperty == null) {
      // The initial value is taken from the wrapped loadable. From then on, only the core
      // callbacks update the property, on the FX thread.
      mLoadStatusProperty = new ReadOnlyObjectWrapper<>(mLoadable.getLoadStatus());
    }
    return mLoadStatusProperty.getReadOnlyProperty();
  }

  @Override
  public ReadOnlyObjectProperty<ArcGISRuntimeException> loadErrorProperty() {
    if (mLoadErrorProperty == null) {
      // The initial value is taken from the wrapped loadable. From then on, only the done loading
      // callback updates it.
      mLoadErrorProperty = new ReadOnlyObjectWrapper<>(mLoadable.getLoadError());
    }
    return mLoadErrorProperty.getReadOnlyProperty();
  }
}
