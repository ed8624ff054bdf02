package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreSymbolStyleSearchResult;

import java.util.List;

/**
 * The properties of an entry in the SymbolStyle.
 *
 * @see SymbolStyle#searchSymbolsAsync(SymbolStyleSearchParameters)
 */
public final class SymbolStyleSearchResult {

	private final CoreSymbolStyleSearchResult mCoreSymbolStyleSearchResult;
	/**
	 * The tags are wrapped on the first call and the same list is returned afterwards.
	 */
	private List<String> mTags;
	/**
	 * This caches the converted symbol. A null result is not remembered, so the core is asked
	 * again.
	 */
	private Symbol mSymbol;

	/**
	 * Creates a SymbolStyleSearchResult from an internal Core.
	 *
	 * @param symbolStyleSearchResult Core SymbolStyleSearchResult
	 * @return a new SymbolStyleSearchResult or null if symbolStyleSearchResult is null
	 */
	public static SymbolStyleSearchResult createFromInternal(CoreSymbolStyleSearchResult symbolStyleSearchResult) {
		return symbolStyleSearchResult != null ? new SymbolStyleSearchResult(symbolStyleSearchResult) : null;
	}

	/**
	 * This can only be reached through createFromInternal, which turns a null core into a null
	 * result.
	 */
	private SymbolStyleSearchResult(CoreSymbolStyleSearchResult coreSymbolStyleSearchResult) {
		mCoreSymbolStyleSearchResult = coreSymbolStyleSearchResult;
	}

	/**
	 * Tags allow related symbols to be grouped together across categories and symbol classes.
	 */
	public List<String> getTags() {
	  if(mTags == null){
	    // The core tags are wrapped in a list only once; every later call returns that same list.
	    mTags = CoreArrayList.wrap(mCoreSymbolStyleSearchResult.getTags());
    }
		return mTags;
	}

	/**
	 * The name of the search result.
	 */
	public String getName() {
		return mCoreSymbolStyleSearchResult.getName();
	}

	/**
	 * The symbol class of the search result.
	 */
	public String getSymbolClass() {
		return mCoreSymbolStyleSearchResult.getSymbolClass();
	}


	/**
	 * The category of the search result.
	 */
	public String getCategory() {
		return mCoreSymbolStyleSearchResult.getCategory();
	}

	/**
	 * The key of the search result.
	 */
	public String getKey() {
		return mCoreSymbolStyleSearchResult.getKey();
	}

	/**
	 * The symbol.
	 */
	public Symbol getSymbol() {
	  if(mSymbol == null){
			// Like SymbolStyle.getSymbolAsync, this uses EnumConverter.toSymbol, so the result
			// can be a concrete subclass.
			mSymbol = EnumConverter.toSymbol(mCoreSymbolStyleSearchResult.getSymbol());
		}
		return mSymbol;
	}

	@SuppressWarnings("WeakerAccess")
	public CoreSymbolStyleSearchResult getInternal() {
		return mCoreSymbolStyleSearchResult;
	}


}
