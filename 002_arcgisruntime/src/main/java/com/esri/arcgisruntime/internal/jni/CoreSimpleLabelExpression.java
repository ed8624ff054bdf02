package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleLabelExpression extends CoreLabelExpression
{

	//------------------------------- FACTORY ---------------------------------

	/**
	 * Creates a new instance using an existing native ArcGISSimpleLabelExpression
	 * handle.
	 */
	static public CoreSimpleLabelExpression createCoreSimpleLabelExpressionFromHandle(long handle)
	{
		CoreSimpleLabelExpression retVal = null;
		if (handle != 0)
		{
			// The no-argument constructor allocates a native expression, which is destroyed here
			// before the given handle is adopted. A handle of 0 yields null.
			retVal = new CoreSimpleLabelExpression();
			if (retVal.mHandle != 0)
			{
				nativeDestroy(retVal.mHandle);
			}
			retVal.mHandle = handle;
		}
		return retVal;
	}

	/**
	 * Instantiates an instance of SimpleLabelExpression.
	 */
	public CoreSimpleLabelExpression()
	{
		mHandle = nativeCreate();
	}

	/**
	 * Instantiates an instance of SimpleLabelExpression with the given
	 * simple_expression.
	 */
	public CoreSimpleLabelExpression(String simple_expression)
	{
		// The expression string is passed to native code unchanged.
		mHandle = nativeCreateWithExpression(simple_expression);
	}

	// JNI
	private static native long nativeCreate();

	private static native long nativeCreateWithExpression(String simple_expression);
}
