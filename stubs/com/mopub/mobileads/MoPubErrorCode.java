// Stand-in for the MoPub ad SDK (an ad service, not rebuilt): the reasons a load fails.
package com.mopub.mobileads;

public enum MoPubErrorCode {
	/**
	 * Only NO_FILL exists here, unlike the SDK enum, which has many failure codes.
	 */
	NO_FILL
}
