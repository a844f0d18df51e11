package com.selbetia.pos.library.domainobjects;

/**
 * Marks the replies of the legacy loyalty web services.
 */
public interface LegacyLoyaltyBaseWebServicesResponse {
}
