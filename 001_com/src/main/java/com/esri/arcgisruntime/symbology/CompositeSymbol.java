package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreCompositeSymbol;

import java.util.List;

/**
 * A composite symbol composed of layers or other symbols.
 */
public final class CompositeSymbol extends Symbol {
  
  private List<Symbol> mSymbols;

  /**
   * Create an empty CompositeSymbol.
   */
  public CompositeSymbol() {
    this(new CoreCompositeSymbol());
  }

  /**
   * Create a CompositeSymbol containing symbols.
   * @param symbols A collection of composite symbol subsymbols.
   */
  public CompositeSymbol(List<Symbol> symbols) {
    // Must call another constructor to assign the core and super field.
    this(createCoreSymbol(symbols));
  }

  /**
   * The parameter shares the type's name. Both the superclass and the final field must get the
   * same core object.
   */
  private CompositeSymbol(CoreCompositeSymbol CoreCompositeSymbol) {
    super(CoreCompositeSymbol);
    mCoreCompositeSymbol = CoreCompositeSymbol;
  }

  /**
   * Static because it runs inside this(...) before the instance exists. A null list is rejected
   * before conversion to a native list.
   */
  private static CoreCompositeSymbol createCoreSymbol(List<Symbol> symbols) {
    Preconditions.checkNotNull((Object) symbols, "symbols");
    return new CoreCompositeSymbol(ElementConverter.toCoreVector(symbols, Symbol.class));
  }

  /**
   * Final field assigned only in the private constructor, which every constructor and
   * createFromInternal reach.
   */
  private final CoreCompositeSymbol mCoreCompositeSymbol;

  /**
   * @return the collection of symbols that make up the composite symbol
   */
  public List<Symbol> getSymbols() {
    // The list view is created once over the core's symbol collection and then reused.
    if (mSymbols == null) {
      mSymbols = new NativeVectorList<Symbol>(mCoreCompositeSymbol.getSymbols());
    }
    return mSymbols;
  }

  /**
   * @param coreCompositeSymbol the core object
   * @return a CompositeSymbol object constructed from an existing CoreCompositeSymbol
   */
  public static CompositeSymbol createFromInternal(CoreCompositeSymbol coreCompositeSymbol) {
    // A null core yields null rather than an empty composite symbol.
    return (coreCompositeSymbol != null) ? new CompositeSymbol(coreCompositeSymbol) : null;
  }

  @Override
  public CoreCompositeSymbol getInternal() {
    return mCoreCompositeSymbol;
  }
}
