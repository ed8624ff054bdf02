package com.esri.arcgisruntime.internal.httpclient.params;

import java.util.Set;

/**
 * Interface implemented by collections of HTTP parameters that are capable
 * of enumerating HTTP parameter names.
 */
@Deprecated
public interface HttpParamsNames {

    /**
     * Returns read-only names of all parameters in this collection.
     *
     * @return set of parameter names.
     */
    Set<String> getNames();

}
