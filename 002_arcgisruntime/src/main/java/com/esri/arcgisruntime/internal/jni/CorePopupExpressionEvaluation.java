package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents the result from evaluating an expression used in a popup.
 */
public class CorePopupExpressionEvaluation {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Create a CorePopupExpressionEvaluation from a pre-existing handle.
     *
     * @return the instance of the CorePopupExpressionEvaluation for the handle
     */
    public static CorePopupExpressionEvaluation createCorePopupExpressionEvaluationFromHandle(long handle) {
        CorePopupExpressionEvaluation result = null;
        if (handle != 0) {
            // The protected constructor allocates nothing, so this destroy branch never runs.
            // Instances come only from this factory.
            result = new CorePopupExpressionEvaluation();
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            // The wrapper now owns the handle and destroys it on dispose or finalization, so wrap
            // a given handle only once.
            result.mHandle = handle;
        }
        return result;
    }

    protected CorePopupExpressionEvaluation() {
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Gets the handle to the native CorePopupExpressionEvaluation instance
     *
     * @return long
     */
    public long getHandle() {
        return mHandle;
    }

    protected static native void nativeDestroy(long handle);

    /**
     * Get any error codes or messages produced.
     *
     * @return error details
     */
    public CoreError getError() {
        return CoreError.fromHandle(nativeGetError(getHandle()));
    }
    private static native long nativeGetError(long handle);

    /**
     * Get the expression that was evaluated.
     *
     * @return popup expression
     */
    public CorePopupExpression getPopupExpression() {
        // Each call builds a new CorePopupExpression wrapper. Its public constructor first creates
        // a native expression, which the factory then destroys. A zero handle gives null.
        return CorePopupExpression.createCorePopupExpressionFromHandle(nativeGetPopupExpression(getHandle()));
    }
    private static native long nativeGetPopupExpression(long handle);

    /**
     * Get the result of the expression.
     *
     * @return expression result
     */
    public CoreElement getResult() {
        return CoreElement.fromHandle(nativeGetResult(getHandle()));
    }
    private static native long nativeGetResult(long handle);

    /**
     * {@inheritDoc}
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePopupExpressionEvaluation.\n" +
                    e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Disposes of the underlying Core instance.
     */
    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // compareAndSet makes nativeDestroy run at most once across dispose, finalize and repeated
        // calls.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }
}
