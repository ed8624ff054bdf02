package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.async.TaskFuture;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.DictionaryConverter;
import com.esri.arcgisruntime.internal.util.TypeConverter;
import com.esri.arcgisruntime.internal.util.DictionaryMap;
import com.esri.arcgisruntime.internal.util.VectorConverter;
import com.esri.arcgisruntime.internal.jni.CoreDictionarySymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreTask;

import java.util.List;
import java.util.Map;

/**
 * A style representative of a symbol dictionary specification, such as 2525D.
 * <p>
 * Generates symbols from the dictionary for the given specification using a set of attributes whose names are given
 * by {@link #getSymbologyFieldNames()} and {@link #getTextFieldNames()}.
 */
public final class DictionarySymbolStyle extends SymbolStyle {
	
	/**
	 * Core style that every call forwards to. The three fields below are caches, each filled on
	 * its first getter call.
	 */
	private CoreDictionarySymbolStyle mCoreDictionarySymbolStyle;
	private Map<String, String> mConfigurationProperties;
	private List<String> mTextFieldNames;
	private List<String> mSymbologyFieldNames;

	/**
	 * Creates a symbol style for the given {@code specificationType} such as "2525D".
	 * 
	 * @param specificationType the expected specification type, such as 2525D
	 * @throws IllegalArgumentException if {@code specificationType} is null
	 */
	public DictionarySymbolStyle(String specificationType) {
		// Validation lives in a static helper because this(...) must be the first statement. That
		// lets the null check run before the core style is built.
		this(createCoreStyle(specificationType));
	}

	/**
	 * Creates a symbol style for the given {@code specificationType} such as "2525D", for a dictionary at the given
	 * {@code dictionaryPath}.
	 * 
	 * @param specificationType the expected specification type, such as "2525D"
	 * @param dictionaryPath a path which can be accessed from this style
	 * @throws IllegalArgumentException if {@code specificationType} is null or if {@code dictionaryPath} is null
	 */
	public DictionarySymbolStyle(String specificationType, String dictionaryPath) {
		this(createCoreStyleWithPath(specificationType, dictionaryPath));
	}

	/**
	 * Used by both public constructors and by createFromInternal. It stores the given core style
	 * as is and does not create a new one.
	 */
	private DictionarySymbolStyle(CoreDictionarySymbolStyle coreDictionarySymbolStyle) {
		super(coreDictionarySymbolStyle);
		mCoreDictionarySymbolStyle = coreDictionarySymbolStyle;
	}

	/**
	 * @return symbol dictionary specification type of this style, for example, 2525D
	 */
	public String getSpecificationType(){
		return mCoreDictionarySymbolStyle.getSpecificationType();
	}
	
	/**
	 * Returns a map of configuration properties supported by the internal symbol dictionary.
	 * 
	 * @return configuration properties as key-value mapping in a map.
	 */
	public Map<String, String> getConfigurationProperties(){
		// Lazy: the map is built on the first call only. Later calls return the same instance
		// without asking the core style again.
		if (mConfigurationProperties == null) {
			mConfigurationProperties = new DictionaryMap<>(mCoreDictionarySymbolStyle.getConfigurationProperties());
		}
		return mConfigurationProperties;
	}
	
	/**
	 * @return list of text fields that provide the values for a dictionary symbol.
	 */
	public List<String> getTextFieldNames() {
		// Lazy: the first call converts the core vector, and every later call returns that same
		// list.
		if (mTextFieldNames == null) {
			mTextFieldNames = VectorConverter.toStringList(mCoreDictionarySymbolStyle.getTextFieldNames());
		}
		return mTextFieldNames;
	}

	/**
	 * Asynchronously generates a symbol from the dictionary, using the given attributes.
	 * 
	 * @param attributes the attributes used to generate the symbol
	 * @return a future that provides the generated symbol
	 * @throws IllegalArgumentException if {@code attributes} is null
	 */
	public ListenableFuture<Symbol> getSymbolAsync(Map<String, Object> attributes) {
		// Rejects null before any conversion, so the caller gets the documented
		// IllegalArgumentException.
		Preconditions.checkNotNull((Object) attributes, "attributes");
		CoreTask coreTask = mCoreDictionarySymbolStyle.getSymbolAsync(DictionaryConverter.toCoreDictionary(attributes, String.class, Object.class));
		// The future converts when the core task completes. The result element is unwrapped to its
		// core symbol and turned into the public Symbol type.
		return new TaskFuture<Symbol>(coreTask) {
			@Override
			protected Symbol convertResult(CoreElement coreEntity) {
				return TypeConverter.toSymbol(coreEntity.getSymbol());
			}
		};
	}
	
	/**
	 * @return names of the attribute fields supporting symbol generation.
	 */
	public List<String> getSymbologyFieldNames() {
		// Same lazy caching as getTextFieldNames: converted once, then reused.
		if (mSymbologyFieldNames == null) {
			mSymbologyFieldNames = VectorConverter.toStringList(mCoreDictionarySymbolStyle.getSymbologyFieldNames());
		}
		return mSymbologyFieldNames;
	}
	
	/**
	 * Null in gives null out, so callers holding an optional core style need no null check of
	 * their own.
	 */
	public static DictionarySymbolStyle createFromInternal(CoreDictionarySymbolStyle coreDictionarySymbolStyle) {
		return coreDictionarySymbolStyle != null ? new DictionarySymbolStyle(coreDictionarySymbolStyle) : null;
	}

	@Override
	public CoreDictionarySymbolStyle getInternal() {
		return mCoreDictionarySymbolStyle;
	}

	private static CoreDictionarySymbolStyle createCoreStyle(String specificationType) {
		Preconditions.checkNotNull(specificationType, "specificationType");
		return new CoreDictionarySymbolStyle(specificationType);
	}

	/**
	 * Both arguments are checked before any core object is created, so a null path fails without
	 * side effects.
	 */
	private static CoreDictionarySymbolStyle createCoreStyleWithPath(String specificationType, String dictionaryPath) {
		Preconditions.checkNotNull(specificationType, "specificationType");
		Preconditions.checkNotNull(dictionaryPath, "dictionaryPath");
		return new CoreDictionarySymbolStyle(specificationType, dictionaryPath);
	}
}
