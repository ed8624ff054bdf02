package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreRenderingRuleInfo;

/**
 * Defines the rendering rule that determines how pixels are rendered for an image service.
 */
public final class RenderingRuleInfo {

	private final CoreRenderingRuleInfo mCoreRenderingRuleInfo;

	/**
	 * Creates a rendering rule with the given name.
	 *
	 * @param name The rendering rule name.
	 */
	public RenderingRuleInfo(String name) {
		// Validation sits in a static helper because Java requires this(...) to be the first
		// statement. The helper lets the null check run before delegation.
		this(createCoreRenderingRuleInfo(name));
	}

	private RenderingRuleInfo(CoreRenderingRuleInfo coreRenderingRuleInfo) {
		mCoreRenderingRuleInfo = coreRenderingRuleInfo;
	}

	private static CoreRenderingRuleInfo createCoreRenderingRuleInfo(String name) {
		// A null name is rejected before any core object is created.
		Preconditions.checkNotNull(name, "name");

		return new CoreRenderingRuleInfo(name);
	}

	/**
	 * Gets the rendering rule's description.
	 *
	 * @return The rendering rule description.
	 */
	public String getDescription() {
		return mCoreRenderingRuleInfo.getDescription();
	}

	/**
	 * Gets the rendering rule's help.
	 *
	 * @return The rendering rule help.
	 */
	public String getHelp() {
		return mCoreRenderingRuleInfo.getHelp();
	}

	/**
	 * Gets the rendering rule's name.
	 *
	 * @return The rendering rule name.
	 */
	public String getName() {
		return mCoreRenderingRuleInfo.getName();
	}

	/**
	 * A null core info yields null. The public constructor is the path that insists on a name.
	 */
	public static RenderingRuleInfo createFromInternal(CoreRenderingRuleInfo coreRenderingRuleInfo) {
		return (coreRenderingRuleInfo != null) ? new RenderingRuleInfo(coreRenderingRuleInfo) : null;
	}

	public CoreRenderingRuleInfo getInternal() {
		return mCoreRenderingRuleInfo;
	}
}
