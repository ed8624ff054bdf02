package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.jni.CoreSymbolStyleSearchParameters;

import java.util.List;

/**
 * Defines parameters used to search a symbol style by name, tag, symbol class, category, or key. String matching can be approximate or exact, as desired.
 *
 * @see SymbolStyle#searchSymbolsAsync(SymbolStyleSearchParameters)
 */
public final class SymbolStyleSearchParameters {

	/**
	 * Each list below is created on the first call to its getter and reused after that.
	 */
	private final CoreSymbolStyleSearchParameters mCoreSymbolStyleSearchParameters;
	/**
	 * There are no setters for the lists. Callers supply search terms by editing the lists the
	 * getters return.
	 */
	private List<String> mNames;
	private List<String> mTags;
	private List<String> mSymbolClasses;
	private List<String> mKeys;
	private List<String> mCategories;

	/**
	 * Creates a SymbolStyleSearchParameters from an internal Core.
	 *
	 * @param symbolStyleSearchParameters Core SymbolStyleSearchParameters
	 * @return a new SymbolStyleSearchParameters or null if symbolStyleSearchParameters is null
	 */
	@SuppressWarnings("WeakerAccess")
	public static SymbolStyleSearchParameters createFromInternal(CoreSymbolStyleSearchParameters symbolStyleSearchParameters) {
		// A null core yields null rather than a wrapper.
		return symbolStyleSearchParameters != null ? new SymbolStyleSearchParameters(symbolStyleSearchParameters) : null;
	}

	/**
	 * Constructs an empty SymbolStyleSearchParameters
	 */
	public SymbolStyleSearchParameters() {
		// All lists start unset, so the first getter call creates the wrapper over the core's
		// vector.
		this(new CoreSymbolStyleSearchParameters());
	}

	@SuppressWarnings("unused")
  private SymbolStyleSearchParameters(CoreSymbolStyleSearchParameters coreSymbolStyleSearchParameters) {
		// Only the core object is stored. The list fields stay null until they are first read.
		mCoreSymbolStyleSearchParameters = coreSymbolStyleSearchParameters;
	}

	/**
	 * Gets a list of pattern match strings used for matching symbols by name.
	 */
	public List<String> getNames() {
	  if(mNames == null){
      // Later calls return this same instance, so several callers editing the names all share one
      // list.
      mNames = new NativeVectorList<>(mCoreSymbolStyleSearchParameters.getNames());
    }
    return mNames;
	}

	/**
	 * Gets the value that controls whether the style performs exact matching of the name field.
	 */
	public boolean isNamesStrictlyMatch() {
		// The strict-match flags are read from and written to the core directly and are never
		// cached.
		return mCoreSymbolStyleSearchParameters.getNamesStrictlyMatch();
	}

	/**
	 * Sets the value that controls whether the style performs exact matching of the name field.
	 */
	public void setNamesStrictlyMatch(boolean namesStrictlyMatch) {
		mCoreSymbolStyleSearchParameters.setNamesStrictlyMatch(namesStrictlyMatch);
	}

	/**
	 * Gets a list of pattern match strings used for matching tags.
	 */
	public List<String> getTags() {
    if(mTags == null){
      mTags = new NativeVectorList<>(mCoreSymbolStyleSearchParameters.getTags());
    }
    return mTags;
	}

	/**
	 * Gets the value that controls whether the style performs exact matching of the tags field.
	 */
	public boolean isTagsStrictlyMatch() {
		return mCoreSymbolStyleSearchParameters.getTagsStrictlyMatch();
	}

	/**
	 * Sets the value that controls whether the style performs exact matching of the tags field.
	 */
	public void setTagsStrictlyMatch(boolean tagsStrictlyMatch) {
		mCoreSymbolStyleSearchParameters.setTagsStrictlyMatch(tagsStrictlyMatch);
	}

	/**
	 * Gets a list of pattern match strings used for matching symbol classes when searching a SymbolStyle.
	 */
	public List<String> getSymbolClasses() {
    if(mSymbolClasses == null){
      mSymbolClasses = new NativeVectorList<>(mCoreSymbolStyleSearchParameters.getSymbolClasses());
    }
    return mSymbolClasses;
	}

	/**
	 * Gets the value that controls whether the style performs exact matching of the symbol class field.
	 */
	public boolean isSymbolClassesStrictlyMatch() {
		return mCoreSymbolStyleSearchParameters.getSymbolClassesStrictlyMatch();
	}

	/**
	 * Sets the value that controls whether the style performs exact matching of the symbol class field.
	 */
	public void setSymbolClassesStrictlyMatch(boolean symbolClassesStrictlyMatch) {
		mCoreSymbolStyleSearchParameters.setSymbolClassesStrictlyMatch(symbolClassesStrictlyMatch);
	}

	/**
	 * Gets a list of pattern match strings used for matching symbol keys.
	 */
	public List<String> getKeys() {
    if(mKeys == null){
      mKeys =  new NativeVectorList<>(mCoreSymbolStyleSearchParameters.getKeys());
    }
    return mKeys;
	}

	/**
	 * Gets the value that controls whether the style performs exact matching of the key field.
	 */
	public boolean isKeysStrictlyMatch() {
		return mCoreSymbolStyleSearchParameters.getKeysStrictlyMatch();
	}

	/**
	 * Sets the value that controls whether the style performs exact matching of the key field.
	 */
	public void setKeysStrictlyMatch(boolean keysStrictlyMatch) {
		mCoreSymbolStyleSearchParameters.setKeysStrictlyMatch(keysStrictlyMatch);
	}

	/**
	 * Gets a list of pattern match strings used for matching symbol categories.
	 */
	public List<String> getCategories() {
    if(mCategories == null){
      mCategories = new NativeVectorList<>(mCoreSymbolStyleSearchParameters.getCategories());
    }
	  return mCategories;
	}

	/**
	 * Gets the value that controls whether the style performs exact matching of the category field.
	 */
	public boolean isCategoriesStrictlyMatch() {
		return mCoreSymbolStyleSearchParameters.getCategoriesStrictlyMatch();
	}

	/**
	 * Sets the value that controls whether the style performs exact matching of the category field.
	 */
	public void setCategoriesStrictlyMatch(boolean categoriesStrictlyMatch) {
		mCoreSymbolStyleSearchParameters.setCategoriesStrictlyMatch(categoriesStrictlyMatch);
	}

	/**
	 * Gets a boolean value that tells whether the search parameters contain no data to search on.
	 */
	public boolean isEmpty(){
		// Emptiness is decided by the core, not by the Java list fields, which may still be unset.
		return mCoreSymbolStyleSearchParameters.isEmpty();
	}

	@SuppressWarnings("WeakerAccess")
	public CoreSymbolStyleSearchParameters getInternal() {
		// searchSymbolsAsync passes this core object to the core search.
		return mCoreSymbolStyleSearchParameters;
	}


}
