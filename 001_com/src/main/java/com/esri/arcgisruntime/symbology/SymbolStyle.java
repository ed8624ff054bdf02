package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreSymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.util.List;

/**
 * The base class for all symbol styles.
 *
 * <p>SymbolStyle is a specific collection of symbols that are treated as a group.
 */
public abstract class SymbolStyle implements Loadable {

  /**
   * The same core object is also given to the load adapter below, so loading and symbol queries
   * act on one style.
   */
  private final CoreSymbolStyle mCoreSymbolStyle;

  /**
   * Every Loadable method of this class forwards to this adapter and adds no logic of its own.
   */
  private final CoreLoadableAdapter mLoadableInner;

  @SuppressWarnings("WeakerAccess")
  protected SymbolStyle(CoreSymbolStyle coreSymbolStyle) {
    mCoreSymbolStyle = coreSymbolStyle;
    // The adapter receives this object as the source of load events, together with a listener for
    // core requests.
    mLoadableInner = new CoreLoadableAdapter(this, coreSymbolStyle, new RequestRequiredListener() {
      @Override
      public void onRequestRequired(CoreRequest coreRequest) {
        throw new UnsupportedOperationException("Not implemented");
      }
    });

  }

  /**
   * Returns a {@link Symbol symbol} that matches the provided keys.
   * @param keys the keys
   */
  public ListenableFuture<Symbol> getSymbolAsync(List<String> keys) {
    // A null list is rejected here. The keys are then copied into a core array of String before
    // the task starts.
    Preconditions.checkNotNull(keys, "keys");
    return new CoreTaskFuture<Symbol>(mCoreSymbolStyle.getSymbolAsync(ElementConverter.toCoreVector(keys, String.class))){
      @Override
      protected Symbol convertResult(CoreElement element) {
        // toSymbol gives the subclass that matches the core symbol's type. It gives null when the
        // core returns no symbol.
        return EnumConverter.toSymbol(element.asSymbol());
      }
    };
  }

  /**
   * Returns a list of symbols based on the search parameters provided.
   * @param styleSymbolSearchParameters the symbol style search parameters
   */
  public ListenableFuture<List<SymbolStyleSearchResult>> searchSymbolsAsync
      (SymbolStyleSearchParameters styleSymbolSearchParameters) {
    // The parameters are passed by their core object, so later changes to the same object are not
    // guarded against here.
    Preconditions.checkNotNull(styleSymbolSearchParameters, "styleSymbolSearchParameters");
    return new CoreTaskFuture<List<SymbolStyleSearchResult>>(mCoreSymbolStyle.searchSymbolsAsync(styleSymbolSearchParameters.getInternal())) {
      @Override
      protected List<SymbolStyleSearchResult> convertResult(CoreElement element) {
        // The result list is built by wrapping the array carried by the task's result element.
        return CoreArrayList.wrap(element.asArray());
      }
    };
  }

  /**
   * Returns a default search parameters object.
   * Though users can customize the SymbolStyleSearchParameters to exactly match their use cases, this method makes
   * it easier for them to specify parameters and match a specific symbol style.
   *
   * @return SymbolStyleSearchParameters
   */
  public ListenableFuture<SymbolStyleSearchParameters> getDefaultSearchParametersAsync() {
    // When the core result holds no parameters, createFromInternal turns that into a null result.
    final CoreTask task = mCoreSymbolStyle.getDefaultSearchParametersAsync();
    return new CoreTaskFuture<SymbolStyleSearchParameters>(task) {

      @Override
      protected SymbolStyleSearchParameters convertResult(CoreElement element) {
        return SymbolStyleSearchParameters.createFromInternal(element.asSymbolStyleSearchParameters());
      }
    };
  }

  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  @Override
  public void addDoneLoadingListener(Runnable runnable) {
    mLoadableInner.addDoneLoadingListener(runnable);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable runnable) {
    return mLoadableInner.removeDoneLoadingListener(runnable);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * This is the same object that was given to the load adapter.
   */
  public CoreSymbolStyle getInternal() {
    return mCoreSymbolStyle;
  }
}
