package com.esri.arcgisruntime.internal.httpclient.pool;

/**
 * A callback for iteration over entries in the pool.
 */
public interface PoolEntryCallback<T, C> {

    void process(PoolEntry<T, C> entry);

}
